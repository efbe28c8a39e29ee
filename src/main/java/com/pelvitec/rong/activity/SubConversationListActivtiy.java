/*
 * Shows the sub-conversation list by inflating its layout after BaseActivity's setup, and holds no
 * state or logic of its own.
 */
package com.pelvitec.rong.activity;

import android.os.Bundle;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;

/**
 *  子会话列表页面
 */
public class SubConversationListActivtiy extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subconversationlist);
    }
}
