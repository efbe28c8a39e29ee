package com.pelvitec.myinfo;

import android.app.Activity;
import android.os.Bundle;

import io.rong.imkit.RongIM;

/**
 * Chat with the customer service ("call the waiter"): opens the private chat with the service
 * account, the one the My info tab's customer-service row talks to, and closes itself.
 */
public class ConversationServiceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RongIM.getInstance().startPrivateChat(this, "27817752-6daf-4a6d-b922-c99692dbc821", "客服");
		finish();
	}
}
