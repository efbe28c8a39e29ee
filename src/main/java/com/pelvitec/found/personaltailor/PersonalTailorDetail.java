/*
 * Builds a request form for one customization type and posts it to a web service. onCreate reads
 * the title and type extras, then initView inflates either the enterprise-service layout (type
 * "0") or a single comment box whose hint depends on the type. For type "0", services chosen in
 * SelectActivity come back through onActivityResult, which stores their names and ids and redraws
 * them as tags in flow_server. Submitting checks the inputs and shows a loading dialog. It then
 * sends getParams(ADDPERSONAL) through getData, and executeData dismisses the dialog and reports
 * the server's reply.
 */
package com.pelvitec.found.personaltailor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.enterprise.SelectActivity;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人定制
 * 
 */
public class PersonalTailorDetail extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ll_back;
	private String title = "";
	private TextView tv_title;
	private RelativeLayout rl_add_project, no_word_data_add;// 附加项目，企业服务
	private ArrayList<String> investBusiness;// 企业服务的集合
	private View child_layout;// 动态添加的view
	private DialogHelper dialogHelper;
	private FlowLayout flow_server;//  企业服务
	private TextView tv_tips;// 企业服务提示语突出显示
	private RelativeLayout ll_submit;// 提交按钮 
	private LinearLayout ll_loading_content;
	private EditText et_request;// 服务需求描述
	private EditText et_comment;// 服务需求期望
	private String type = "";// 服务类型
	private String contents = "";//  填写的内容描述
	/**
	 * Holds the id string returned by SelectActivity and is sent as the style parameter.
	 */
	private String style = "";//  添加的企业服务
	/**
	 * Request code that getData's response switch and getParams both key on.
	 */
	private static final int ADDPERSONAL=0;//  提交需求接口
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		setContentView(R.layout.activity_tailor_detail);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		ll_back=(LinearLayout)findViewById(R.id.ll_back);
		ll_submit=(RelativeLayout)findViewById(R.id.ll_submit);
		ll_loading_content = (LinearLayout) findViewById(R.id.ll_loading_content);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText(title);
		investBusiness = new ArrayList<String>();
		dialogHelper = new DialogHelper();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The container is emptied first, so only the one form inflated below ends up inside it.
		if (ll_loading_content.getChildCount() != 0) {
			ll_loading_content.removeAllViews();
		}
		// 如果是提交需求就添加下面的view
		if ("0".equals(type)) {
			getLayoutInflater();
			child_layout = LayoutInflater.from(
					PersonalTailorDetail.this).inflate(
					R.layout.tailor_business_services, null);
			no_word_data_add = (RelativeLayout) child_layout
					.findViewById(R.id.no_word_data_add);
			no_word_data_add.setOnClickListener(this);
			rl_add_project = (RelativeLayout) child_layout
					.findViewById(R.id.rl_add_project);
			flow_server = (FlowLayout) child_layout
					.findViewById(R.id.flow_server);
			et_request = (EditText) child_layout.findViewById(R.id.et_request);
			tv_tips = (TextView) child_layout.findViewById(R.id.tv_tips);
			// Recolors the last five characters of the tip text. The tip must have at least five
			// characters, since the span starts at length - 5; a 12-character tip is colored from
			// 7 to 12.
			SpannableString spanString = new SpannableString(tv_tips.getText()
					.toString());
			ForegroundColorSpan span = new ForegroundColorSpan(getResources()
					.getColor(R.color.person_text_color));
			spanString.setSpan(span, tv_tips.getText().toString().length() - 5,
					tv_tips.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_tips.setText(spanString);
			et_request.setHint(getResources().getString(
					R.string.business_services_hint));
			rl_add_project.setOnClickListener(this);
		} else {
			getLayoutInflater();
			child_layout = LayoutInflater.from(
					PersonalTailorDetail.this).inflate(R.layout.tailor_commit,
					null);
			et_comment = (EditText) child_layout.findViewById(R.id.et_comment);
			// A type outside "1" to "4" keeps the hint from the tailor_commit layout.
			if ("1".equals(type)) {
				et_comment
						.setHint(getResources().getString(
								R.string.technique_coach));
			} else if ("2".equals(type)) {
				et_comment.setHint(getResources().getString(
						R.string.business_diagnosis_hint));
			} else if ("3".equals(type)) {
				et_comment.setHint(getResources().getString(
						R.string.promation_hint));
			} else if ("4".equals(type)) {
				et_comment.setHint(getResources().getString(
						R.string.consult_hint));
			}
		}
		// Both branches set child_layout, so exactly one form is added, sized to fill the
		// container.
		ll_loading_content.addView(child_layout, params);
		ll_back.setOnClickListener(this);
		ll_submit.setOnClickListener(this);
	}

	/**
	 * 获取POST数据
	 * 
	 * @param url
	 * @param type
	 * @param sendParams
	 */
	private void getData(String url, final int type,
			Map<String, String> sendParams) {
		// The switch on type chooses how to handle the reply; only ADDPERSONAL has a case, so
		// other codes get no handling.
		RequestManager.Post(url, this, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("dev 定制  response", response);
				switch (type) {
				case ADDPERSONAL://  提交需求
					executeData(new DataUtils(), response);
					break;
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error.getMessage() == null) {
				}
				// On a network error the loading dialog opened by onClick is closed and a retry
				// toast is shown, and the form stays open for another attempt.
				dialogHelper.dismissDialog();
				MyAppUtils.makeToast(PersonalTailorDetail.this, "提交失败，请稍后重试");
			}

		}, sendParams);
	}

	/**
	 * 解析post数据
	 * 
	 * @param dataListener
	 * @param response
	 */
	private void executeData(UIDATAListener dataListener, String response) {
		try {
			// The reply is read as a JSON array whose first object carries string fields state and
			// result. Non-JSON text, an empty array or a missing field throws JSONException and
			// ends in the catch below.
			JSONObject object = new JSONArray(response).getJSONObject(0);
			String state = object.getString("state");
			String result = object.getString("result");
			System.out.println(state);
			// Both "true" and "false" show the server's result text, dismiss the dialog and close
			// the screen; any other state value takes neither branch.
			if ("true".equals(state)) {// 成功
				MyAppUtils.makeToast(PersonalTailorDetail.this, result);
				dialogHelper.dismissDialog();
				finish();
			} else if ("false".equals(state)) {// 失败
				MyAppUtils.makeToast(PersonalTailorDetail.this, result);
				dialogHelper.dismissDialog();
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			dialogHelper.dismissDialog();
			MyAppUtils.makeToast(PersonalTailorDetail.this, "提交失败，请稍后重试");
		}
	}

	/**
	 * 获取post参数
	 * 
	 * @param type
	 * @return
	 */
	private HashMap<String, String> getParams(int type) {
		HashMap<String, String> params = new HashMap<String, String>();
		switch (type) {
		case ADDPERSONAL://  提交需求
			// contents is filled by onClick just before this runs, and this.type is the screen's
			// type field, not the int parameter.
			params.put("contents", contents);
			params.put("type", this.type);
			params.put("style", style);
			// Sends an empty string when no Guid is stored for the user.
			params.put(
					"userGuid",
					SharePreUtils.getuserInfo("Guid", PersonalTailorDetail.this) == null ? ""
							: SharePreUtils.getuserInfo("Guid",
									PersonalTailorDetail.this));
			params.put("Token",
					MyAppUtils.aesEncode("contents"));
			break;
		default:
			break;
		}
		return params;
	}

	/**
	 * view的点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		Intent intent_best;
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		// Opens SelectActivity for multiple choice; the chosen names and ids return in
		// onActivityResult under the same request code.
		case R.id.no_word_data_add:
			intent_best = new Intent(PersonalTailorDetail.this,
					SelectActivity.class);
			intent_best.putExtra("tag", SelectActivity.SERVERREQUEST);
			intent_best.putExtra("isSingleChose", false);
			intent_best.putExtra("title", "企业服务");
			startActivityForResult(intent_best, SelectActivity.SERVERREQUEST);
			break;
		case R.id.ll_submit:
			// Type "0" needs both a description and at least one child in flow_server. Once any
			// service has been chosen, flow_server also holds the add image, so its count is then
			// at least two.
			if ("0".equals(type)) {
				contents = et_request.getText().toString();
				if ("".equals(contents)) {
					MyAppUtils.makeToast(PersonalTailorDetail.this, "请输入您的需求描述");
					break;
				}
				if (flow_server.getChildCount() <= 0) {
					MyAppUtils.makeToast(PersonalTailorDetail.this, "请添加服务需求");
					break;
				}
			} else {
				contents = et_comment.getText().toString();
				if ("".equals(contents)) {
					MyAppUtils.makeToast(PersonalTailorDetail.this, "请输入您的需求描述");
					break;
				}
			}
			// This dialog is dismissed in executeData or in onErrorResponse, depending on how the
			// request ends.
			dialogHelper.showLodingDialog(PersonalTailorDetail.this, "");
			getData(
					"http://203.0.113.10:8002/webservice/Personal_WebService.asmx/AddPersonal",
					ADDPERSONAL, getParams(ADDPERSONAL));
			break;
		}
	}

	/**
	 * 处理企业服务的选择结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SelectActivity must answer with SERVERREQUEST as both request and result code. A null
		// intent or any other code keeps the previous selection and tags.
		if (data != null && requestCode == SelectActivity.SERVERREQUEST && resultCode == SelectActivity.SERVERREQUEST) {
			no_word_data_add.setVisibility(View.GONE);
			// Replaces the previous selection rather than adding to it; the names list must arrive
			// as a serialized ArrayList of strings, or the cast fails.
			investBusiness = (ArrayList<String>) data
					.getSerializableExtra("name");
			style = data.getStringExtra("id");
			initBusinessServer();
		}
	}

	/**
	 * 显示已选的企业服务
	 */
	private void initBusinessServer() {
		// Each tag gets 5dp top and bottom margins and a 10dp right margin, converted to pixels
		// for the screen density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, MyAppUtils.dip2px(PersonalTailorDetail.this, 5), MyAppUtils.dip2px(PersonalTailorDetail.this, 10), MyAppUtils.dip2px(
				PersonalTailorDetail.this, 5));
		// Old tags are cleared so a new selection replaces them. For example, choosing two
		// services and then three leaves three tags plus the add image.
		if (flow_server.getChildCount() > 0) {
			flow_server.removeAllViews();
		}
		for (int i = 0; i < investBusiness.size(); i++) {
			TextView tv = new TextView(PersonalTailorDetail.this);
			tv.setText(investBusiness.get(i));
			tv.setPadding(MyAppUtils.dip2px(PersonalTailorDetail.this, 20), MyAppUtils.dip2px(
					PersonalTailorDetail.this, 5), MyAppUtils.dip2px(PersonalTailorDetail.this, 20), MyAppUtils.dip2px(PersonalTailorDetail.this, 5));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.black_frame);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			flow_server.addView(tv, params);

		}
		// Each redraw ends the row with an add image that reopens the same multi-select screen, so
		// the selection can be changed later.
		ImageView img = new ImageView(PersonalTailorDetail.this);
		img.setPadding(MyAppUtils.dip2px(PersonalTailorDetail.this, 20),
				0, MyAppUtils.dip2px(PersonalTailorDetail.this, 20), MyAppUtils.dip2px(
						PersonalTailorDetail.this, 5));
		img.setImageResource(R.mipmap.add_continue);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_best = new Intent(PersonalTailorDetail.this,
						SelectActivity.class);
				intent_best.putExtra("tag", SelectActivity.SERVERREQUEST);
				intent_best.putExtra("isSingleChose", false);
				intent_best.putExtra("title", "企业服务");
				startActivityForResult(intent_best, SelectActivity.SERVERREQUEST);
			}
		});
		flow_server.addView(img, params);
		// The description box is shown once the selected services are listed.
		et_request.setVisibility(View.VISIBLE);
	}
}
