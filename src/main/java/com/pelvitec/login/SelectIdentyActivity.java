/*
 * An identity-choice screen with two mutually exclusive text options, a next button, and a blurred
 * background. isCreatorSelect and the two views' selected states are kept in step by onClick. Next
 * opens MyInformationDetailsActivity with "select" set to "1" or "2". On the first resume, the
 * divider is pushed below the status bar.
 */
package com.pelvitec.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.alrono.app.base.SysApplication;
import com.pelvitec.utils.FileUtils;
import com.pelvitec.utils.MyAppUtils;

public class SelectIdentyActivity extends BaseActivity implements View.OnClickListener {
    private TextView select_creater;
    /**
     * Starts true to match initView, which marks select_creater as selected.
     */
    private boolean isCreatorSelect = true;
    private Button bt_next;
    private TextView select_enter;
    private TextView divider;
    private boolean notFirstin;
    private ImageView move_background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_identy);
        initView();
        // Adds this activity to the SysApplication instance's activity list.
        SysApplication.getInstance().addActivity(this);
    }

    private void initView() {
        divider = (TextView) findViewById(R.id.divider);
        move_background = (ImageView) findViewById(R.id.move_background);
        select_creater = (TextView) findViewById(R.id.select_creater);
        select_enter = (TextView) findViewById(R.id.select_enter);
        bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
        select_creater.setOnClickListener(this);
        select_enter.setOnClickListener(this);
        select_enter.setSelected(false);
        select_creater.setSelected(true);
        initbackground();
        MyAppUtils.initTitle(this, "完善资料");
    }

    private void initbackground() {
        //得到模糊背景的bitmap
        Bitmap bitmap = FileUtils.getBgBitmap("blurImg");
        move_background.setImageBitmap(bitmap);
        move_background.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Unlike the register screen there is no version check, so the margin is applied once on
        // any API level.
        if (!notFirstin) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            divider = (TextView) findViewById(R.id.divider);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, //宽度
                    ViewGroup.LayoutParams.WRAP_CONTENT//高度
            );
            params2.setMargins(0, statusBarHeight,0,0 );
            divider.setLayoutParams(params2);
            notFirstin = true;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each option sets the flag and flips both views' selected state together, so exactly
            // one shows as selected.
            case R.id.select_creater:
                isCreatorSelect = true;
                select_enter.setSelected(false);
                select_creater.setSelected(true);
                break;
            case R.id.select_enter:
                isCreatorSelect = false;
                select_enter.setSelected(true);
                select_creater.setSelected(false);
                break;
            case R.id.bt_next:
                Intent intent = new Intent(this, MyInformationDetailsActivity.class);
                // "1" is sent for the select_creater option, "2" for select_enter; this activity
                // is not finished, so back returns here.
                if (isCreatorSelect){
                    intent.putExtra("select","1");
                }else {
                    intent.putExtra("select","2");
                }
                startActivity(intent);
                break;
        }
    }
}
