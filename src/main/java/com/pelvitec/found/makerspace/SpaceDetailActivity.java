/*
 * Shows one place's detail page. It reads the guid and title extras sent by MakerSpaceActivity,
 * puts the title in the header, and hosts SpaceDetailsFirstFragment in R.id.first with the guid as
 * its argument. The back control finishes the activity.
 */
package com.pelvitec.found.makerspace;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.widget.pulltonextpage.DragLayout;

public class SpaceDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_top_back;
    private TextView tv_name;
    private String guid = "";
    private String title = "";
    private SpaceDetailsFirstFragment fragment1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_detail);
        initView();
    }

    private void initView() {
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        tv_name = (TextView) findViewById(R.id.tv_name);

        // getStringExtra returns null for an absent extra, which overwrites the empty defaults
        // with null.
        guid = this.getIntent().getStringExtra("guid");
        title = this.getIntent().getStringExtra("title");

        tv_name.setText(title);
        fragment1 = new SpaceDetailsFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putString("guid", guid);
        fragment1.setArguments(bundle);

        new DragLayout.ShowNextPageNotifier() {

            @Override
            public void onDragNext() {
            }
        };
        // After a configuration change the fragment manager restores the earlier fragment into
        // R.id.first. Adding only when none is found avoids stacking a second copy; in that case
        // the new fragment1 goes unused.
        if (getSupportFragmentManager().findFragmentById(R.id.first) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.first, fragment1).commit();
        }
        ll_top_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
            default:
                break;
        }
    }
}
