/*
 * Shows the screen built from the conversationlist layout as a FragmentActivity, passing its title
 * text to AppUtils.BackTitle.
 */
package com.pelvitec.myinfo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bavariama.base.utils.AppUtils;
import com.alrono.app.R;

public class ConversationListStaticActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversationlist);
		AppUtils.BackTitle(this, "会话列表");
		
	}

	
	 
}
