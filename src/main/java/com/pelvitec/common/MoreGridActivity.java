/*
 * Shows a grid of projects passed in through the launching intent. The "type" extra sets the title
 * and picks the adapter: 1 for followed projects, 2 for incubated projects, and 0 for the title
 * "更多" with no grid data. The list itself arrives as the serializable "data" extra. Tapping a cell
 * opens ProjectDetailActivity with that item's guid, and the back bar closes the screen.
 */
package com.pelvitec.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.entity.enterprice.makerspace.HatchProEntity;
import com.pelvitec.found.investor.CareProAdapter;
import com.pelvitec.found.investor.InvestorDetailsEntity;
import com.pelvitec.found.makerspace.HatchProAdpter;
import com.pelvitec.found.project.ProjectDetailActivity;

import java.util.List;

public class MoreGridActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_top_back;
    public static final int TYPEMOREINVESPRO = 1;       //关注的项目
    public static final int TYPEMORESPACEPRO = 2;       //孵化项目
    private CareProAdapter adpter; //关注项目 adpter
    /**
     * getIntExtra falls back to this same 0 when the caller sends no "type" extra.
     */
    private int type = 0;         //跳转界面的类型 默认为更多
    private GridView grid_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_layout);
        initView();
    }

    private TextView tv_title;

    /**
     * The views must be looked up before initData runs, because initData writes to tv_title and
     * grid_view.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        grid_view = (GridView) findViewById(R.id.grid_view);
        ll_top_back.setOnClickListener(this);
        initData();
    }

    /**
     * 绑定数据
     */
    private void initData() {
        Intent data = getIntent();
        if (data != null) {
            type = data.getIntExtra("type", 0);
            switch (type) {
                case 0:
                    tv_title.setText("更多");
                    break;
                case TYPEMOREINVESPRO:
                    tv_title.setText("关注的项目");
                    // The extra is read back with an unchecked cast. The sender must therefore put
                    // a serializable List of this element type under "data", or reading an element
                    // later fails.
                    final List<InvestorDetailsEntity.UserProjectEntity> tempDatas = (List<InvestorDetailsEntity.UserProjectEntity>) data.getSerializableExtra("data");
                    bindData(tempDatas);
                    break;
                case TYPEMORESPACEPRO:
                    tv_title.setText("孵化项目");
                    final List<HatchProEntity> tempDatas1 = (List<HatchProEntity>) data.getSerializableExtra("data");
                    bindHatchData(tempDatas1);
                    break;
                // Any other type value leaves the title and the grid as the layout defines them.
                default:
                    return;
            }
        }
    }

    /**
     * 绑定孵化数据
     */
    private void bindHatchData(final List<HatchProEntity> tempDatas1) {
        // This adapter is held only locally, unlike the followed-projects adapter, which is kept
        // in the adpter field.
        HatchProAdpter adpter = new HatchProAdpter(this, tempDatas1, R.layout.circleimage_layout, 5);
        grid_view.setAdapter(adpter);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the same list given to the adapter, so both must
                // keep the same order. The guid is the only value sent on to the detail screen.
                String guid = tempDatas1.get(position).getGuid();
                Intent intent = new Intent(MoreGridActivity.this, ProjectDetailActivity.class);
                intent.putExtra("guid", guid);
                startActivity(intent);

            }
        });
    }

    /**
     * 绑定关注数据
     */
    private void bindData(final List<InvestorDetailsEntity.UserProjectEntity> tempDatas) {
        // The trailing 5 is passed straight into the adapter's constructor, as in bindHatchData.
        adpter = new CareProAdapter(this, tempDatas, R.layout.circleimage_layout, 5);
        grid_view.setAdapter(adpter);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String guid = tempDatas.get(position).getGuid();
                Intent intent = new Intent(MoreGridActivity.this, ProjectDetailActivity.class);
                intent.putExtra("guid", guid);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only ll_top_back registers this listener, so every other id falls through to default.
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
            default:
                break;

        }
    }
}
