/*
 * Lets the user pick a course type and a teacher, each through TeacherItemSelectActivity told
 * apart by a "tag" extra and by request codes 4 and 5, and then asks the server for the matching
 * courses. The chosen ids come back through onActivityResult and are kept in classtypeID and
 * nameID until commit. The server reply sets the result handed back: code 1 with the parsed list
 * under "data", or code 2 otherwise. The activity finishes after either one.
 */
package com.pelvitec.course;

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
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.CourseListBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseSelectActivity extends Activity implements
		View.OnClickListener {

	/** 课程类型选择，老师选择，确定按钮 */
	private RelativeLayout bt_select_classtype, bt_select_teacher;
	private Button bt_classselect_commit;
	private TextView tv_result_teacher, tv_result_classtype;
	/** volley请求队列 */
	private RequestQueue mQueue;

	/** 课程类型ID */
	private String classtypeID;
	/** 老师id */
	private String nameID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseselect);
		initview();
	}

	private void initview() {
		bt_select_classtype = (RelativeLayout) findViewById(R.id.bt_select_classtype);
		bt_select_teacher = (RelativeLayout) findViewById(R.id.bt_select_teacher);
		tv_result_teacher = (TextView) findViewById(R.id.tv_result_teacher);
		tv_result_classtype = (TextView) findViewById(R.id.tv_result_classtype);
		bt_classselect_commit = (Button) findViewById(R.id.bt_classselect_commit);
		bt_select_classtype.setOnClickListener(this);
		bt_select_teacher.setOnClickListener(this);
		bt_classselect_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_select_classtype:
			Intent intent_classtypeselect = new Intent(this,
					TeacherItemSelectActivity.class);
			intent_classtypeselect.putExtra("tag", "classtype");
			startActivityForResult(intent_classtypeselect, 4);
			break;
		case R.id.bt_select_teacher:
			Intent intent_teacherselect = new Intent(this,
					TeacherItemSelectActivity.class);
			intent_teacherselect.putExtra("tag", "teacher");
			startActivityForResult(intent_teacherselect, 5);
			break;
		case R.id.bt_classselect_commit:
			// An unchosen filter is sent as an empty string instead of null, so the URL carries an
			// empty value for it.
			if (classtypeID == null) {
				classtypeID = "";

			}
			if (nameID == null) {
				nameID = "";

			}
			// Keyword and page are empty, so the server filters only by type and teacher.
			getdata(UrlGetUtils.getCourseListUrl(classtypeID, nameID, "", "",
					MyAppUtils.aesEncode("style")));
			break;

		}

	}

	/** 解析并且处理数据 */
	private void excuteData(UIDATAListener uidataListener, String response) {
		try {
			JSONArray array = new JSONArray(response);
			JSONObject object = array.getJSONObject(0);
			String state = object.getString("state");
			System.out.println(state);
			// Only "true" produces a list. Any other state, "illegal" included, returns result
			// code 2, which CourseListActivity shows as an empty grid.
			if ("true".equals(state)) {

				TypeToken<List<CourseListBean>> typeToken = new TypeToken<List<CourseListBean>>() {
				};
				List<CourseListBean> mdatas = uidataListener.handlerData(
						response, typeToken);

				Intent classtypes = new Intent(this, CourseListActivity.class);
				// The list travels as a Serializable extra and is read back in CourseListActivity
				// with getSerializable("data").
				classtypes.putExtra("data", (Serializable) mdatas);
				CourseSelectActivity.this.setResult(1, classtypes);
				CourseSelectActivity.this.finish();

			} else {

				Intent classtypeitem = new Intent(this, CourseListActivity.class);
				classtypeitem.putExtra("data", "none");
				CourseSelectActivity.this.setResult(2, classtypeitem);
				CourseSelectActivity.this.finish();

			}
		} catch (JSONException e) {
			// On a parse error the screen stays open with a toast, and no result is set.
			e.printStackTrace();
			MyAppUtils.makeToast(CourseSelectActivity.this, "数据解析错误");
		}

	}

	private void getdata(String str) {
		System.out.println(str);
		// The queue is created on first use and reused for later commits.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(str,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						excuteData(new DataUtils(), response);

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyAppUtils.makeToast(CourseSelectActivity.this,
								"网络请求错误");
					}
				});
		mQueue.add(mStringRequest);
	}

	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null != data) {
			// A branch runs when either the request code or the result code matches, e.g. request
			// 4 with result 0 still reads the "classtype" and "classtypeid" extras.
			if (4 == resultCode || 4 == requestCode) {
				String classtype = data.getExtras().getString("classtype");
				classtypeID = data.getExtras().getString("classtypeid");
				tv_result_classtype.setText(classtype);
			}
			if (5 == resultCode || 5 == requestCode) {
				String name = data.getExtras().getString("teacherName");
				nameID = data.getExtras().getString("nameid");
				tv_result_teacher.setText(name);
			}
		} else {
			// A null intent, as when the picker closes without returning data, keeps the earlier
			// choice and shows a toast.
			Toast.makeText(this, "您没有选择结果", Toast.LENGTH_SHORT).show();
		}
	}

}
