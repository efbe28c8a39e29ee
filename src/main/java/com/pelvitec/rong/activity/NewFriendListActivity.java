/*
 * A screen for answering a new friend request. initView looks up the agree and disagree buttons by
 * id after BaseActivity's onCreate has done its setup.
 */
package com.pelvitec.rong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;

public class NewFriendListActivity extends BaseActivity implements View.OnClickListener {


    private Button bt_agree;
    private Button bt_disagree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The buttons are found only if the content view set by the base class holds bt_agree and
     * bt_disagree; otherwise both fields are null.
     */
    private void initView() {
        bt_agree = (Button) findViewById(R.id.bt_agree);
        bt_disagree = (Button) findViewById(R.id.bt_disagree);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
