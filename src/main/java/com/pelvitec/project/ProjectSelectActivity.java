/*
 * Lets the user pick a location, a needs category and an industry, and shows each chosen label on
 * screen. Clicking a row starts ItemSelectActivity with a "tag" extra naming the list and a
 * request code: industry 1, needs 2, location 3. onActivityResult then stores the id that comes
 * back in the matching field and writes the returned label into that row's TextView. guid is read
 * from the launching intent. getdata and getProjectList form a fetch-and-parse path that hands a
 * Volley string response to DataUtils.
 */
package com.pelvitec.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelvitec.home.MainActivity;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.RaiseProjectItem;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.UIDATAListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProjectSelectActivity extends Activity implements View.OnClickListener{
	private RelativeLayout project_select_needs,project_select_industry,project_select_location;
	private TextView tv_result_loaction,tv_result_industry,tv_result_needs;
	private Button bt_project_select_commit;
	private RequestQueue mQueue;
	/**
	 * Ids chosen so far; each stays null until its picker returns data, and guid stays null when
	 * the intent lacks the extra.
	 */
	private String guid,locationid,industryid,needsid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_projectselect);
		initdata();
		initview();
	}
	
	private void initdata() {
		Intent data = getIntent();
		if(data!=null){
			guid = data.getStringExtra("guid");
		}
	}

	private void initview() {
		project_select_location = (RelativeLayout) findViewById(R.id.project_select_location);
		project_select_needs = (RelativeLayout) findViewById(R.id.project_select_needs);
		project_select_industry = (RelativeLayout) findViewById(R.id.project_select_industry);
		tv_result_loaction = (TextView) findViewById(R.id.tv_result_loaction);
		tv_result_industry = (TextView) findViewById(R.id.tv_result_industry);
		bt_project_select_commit = (Button) findViewById(R.id.bt_project_select_commit);
		tv_result_needs = (TextView) findViewById(R.id.tv_result_needs);
		
		bt_project_select_commit.setOnClickListener(this);
		project_select_location.setOnClickListener(this);
		project_select_needs.setOnClickListener(this);
		project_select_industry.setOnClickListener(this);
	}

	/**
	 * The request code picked here decides which block of onActivityResult takes the returned
	 * extras.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		case R.id.project_select_location:
			intent = new Intent(ProjectSelectActivity.this,ItemSelectActivity.class);
			intent.putExtra("tag", "location");
			startActivityForResult(intent, 3);			
			break;
		case R.id.project_select_needs:
			intent = new Intent(ProjectSelectActivity.this,ItemSelectActivity.class);
			intent.putExtra("tag", "needs");
			startActivityForResult(intent, 2);			
			break;
		case R.id.project_select_industry:
			intent = new Intent(ProjectSelectActivity.this,ItemSelectActivity.class);
			intent.putExtra("tag", "industry");
			startActivityForResult(intent, 1);			
			break;
		// The commit button opens MainActivity with the same tag and request code as the industry
		// picker, so a result from it is handled by the industry block.
		case R.id.bt_project_select_commit:
			intent = new Intent(ProjectSelectActivity.this,MainActivity.class);
			intent.putExtra("tag", "industry");
			startActivityForResult(intent, 1);			
			break;
		}
	}
	/**
	 * 处理返回对象
	 */
	private void getProjectList(UIDATAListener uidataListener, String string) {
		// mdatas only receives the parsed list when the first JSON element's state is "true"; on
		// any other state a toast is shown and nothing is parsed.
		List<RaiseProjectItem> mdatas = null;
		try {
			// The response must be a JSON array whose first object holds a "state" string;
			// otherwise a JSONException is thrown and only the stack trace is printed.
			String state = new JSONArray(string).getJSONObject(0).getString("state");
			System.out.println(state);
			if("true".equals(state)){
				TypeToken<List<RaiseProjectItem>> typeToken = new TypeToken<List<RaiseProjectItem>>() {
				};
				mdatas = uidataListener.handlerData(string, typeToken);
				System.out.println(mdatas);
				}else{
					Toast.makeText(ProjectSelectActivity.this, "网络错误", Toast.LENGTH_LONG).show();
				}
		
			} catch (JSONException e) {
			e.printStackTrace();
			}		
		
	}

	/**
	 * 请求数据
	 */
	private void getdata(String url) {
		// A new RequestQueue is built on each call rather than reused.
		mQueue = Volley.newRequestQueue(ProjectSelectActivity.this);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						//解析数据
						getProjectList(new DataUtils(),response);

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(ProjectSelectActivity.this, "网络请求错误", Toast.LENGTH_LONG).show();
					}
				});
		mQueue.add(mStringRequest);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			// A block runs when either code matches, so one result can fill several rows; for
			// example, requestCode 3 with resultCode 1 runs both the industry block and the
			// location block.
			if(1==resultCode||1==requestCode){
				String result = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据
				industryid = data.getExtras().getString("industryid");
				tv_result_industry.setText(result);
			}
			if(2==resultCode||2==requestCode){
				String result = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据
				needsid = data.getExtras().getString("needsid");
				tv_result_needs.setText(result);
			}
			if(3==resultCode||3==requestCode){
				String result = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据
				locationid = data.getExtras().getString("provinceid");
				tv_result_loaction.setText(result);
			}
		}else{
			// Pressing back in a picker returns no Intent, so no field changes and only this toast
			// appears.
			Toast.makeText(ProjectSelectActivity.this,"您没有选择结果", Toast.LENGTH_SHORT).show();	
		}
		
	}
}
