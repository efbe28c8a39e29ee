/*
 * Shows a screen with one button that opens a two-button dialog, and holds a request path that
 * fetches a URL with Volley and hands the body to executeData. executeData reads the state and
 * result fields of the first object in a JSON array and acts on the state: illegal asks for a new
 * token, false shows the result as a toast, and true does nothing.
 */
package com.pelvitec.Test;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alrono.app.R;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends Activity {

	private Button button1;
	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyAppUtils.showDialog(TestActivity.this, "Test", "哈哈", "Left", "Right", new MyAppUtils.onDialogButtonClick() {
					
					@Override
					public void onEnsureClick(AlertDialog dialog) {
						dialog.dismiss();
					}
					
					// Only shows a toast; unlike onEnsureClick, this callback does not dismiss the
					// dialog.
					@Override
					public void onCancelClick(AlertDialog dialog) {
						MyAppUtils.makeToast(TestActivity.this, "大的阿达");
					}
				});

				
			}
		});
	}

	protected void executeData(UIDATAListener uidataListener,
			String response) {
		System.out.println(response);
		JSONObject jsonObject;
		try {
			// The body must be a JSON array whose first element is an object holding both keys,
			// e.g. [{"state":"false","result":"msg"}] gives a toast of msg. Any other shape throws
			// JSONException, which is caught below, so nothing is shown.
			jsonObject = new JSONArray(response).getJSONObject(0);
			String state = jsonObject.getString("state");
			String result = jsonObject.getString("result");
			System.out.println(state);
			// A true state, or any state other than illegal and false, falls through with no
			// action.
			if (!"true".equals(state)) {
				if ("illegal".equals(state)) {
					// Builds an HttpUtils from the stored userName and pwd strings and calls
					// getToken; the request that got this answer is not sent again here.
					HttpUtils httpUtils = new HttpUtils(this, MyAppUtils.getShderStr(
							"userName", this), MyAppUtils.getShderStr("pwd", this));
					httpUtils.getToken();
				} else if ("false".equals(state)) {
					MyAppUtils.makeToast(this, result);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getdata(String url) {
		// A new queue is created on every call and replaces the one kept in mQueue.
		mQueue = Volley.newRequestQueue(this);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Volley delivers this on the main thread, and a fresh DataUtils is passed
						// as the listener each time.
						executeData(new DataUtils(), response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});
		mQueue.add(mStringRequest);
	}
}
