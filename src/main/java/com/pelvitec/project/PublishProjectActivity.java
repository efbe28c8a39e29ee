/*
 * Collects a project's details, tags and images and posts them as a form to the AddProject web
 * service. Pickers launched through ItemSelectActivity fill the industry, needs, location and
 * phase ids, using request codes 1, 2, 3 and 8. Image picks go through Crop in two steps. Codes 5
 * and 7 handle one square cover image, and codes 4 and 6 handle up to six wide gallery images.
 * When the user presses publish, the form is checked, getParams fills sendParams, and getdata
 * sends it; Volley's getParams override then reads that shared map. The server's state decides
 * whether the screen closes or a token refresh runs.
 */
package com.pelvitec.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.alrono.app.R;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.soundcloud.android.crop.Crop;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishProjectActivity extends Activity implements View.OnClickListener {
	private RelativeLayout bt_select_industry, bt_select_location,
			bt_select_needs,bt_select_phase;
	private TextView tv_select_industry, tv_select_location, tv_select_needs,tv_select_phase;
	private EditText et_publish_proname, et_publish_projectdesc,
			et_publish_keywords, et_publish_prospect, et_publish_advance,
			et_publish_team;
	private Button bt_publish_ensure;
	private String industryid, provinceid, needsid,phaseid;
	private Map<String, String> sendParams;
	private RequestQueue mQueue;
	/**
	 * Comma-joined Base64 strings of the gallery images, rebuilt from base64imgs on each publish
	 * press.
	 */
	private String sendimgs = "";
	private ImageView img_big, img_small;
	/**
	 * base64Square is sent as the cover picture; base64Rect holds only the most recently cropped
	 * gallery image.
	 */
	private String base64Square, base64Rect;// base64最原始字符串，发送服务器用
	private ArrayList<String> base64imgs;// 保存多张图片的Base64code
	private RelativeLayout upload_small, upload_big;
	private LinearLayout img_content,img_content1;
	/**
	 * Counts the gallery images added so far; images 1–3 (tag 0–2) go to the first row and later
	 * ones to the second row.
	 */
	private int tag = 0;//第四张图开始换行  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_project);
		AppUtils.BackTitle(this, "发布项目");
		initview();
	}

	private void initview() {
		base64imgs = new ArrayList<String>();
		upload_small = (RelativeLayout) findViewById(R.id.upload_small);
		upload_big = (RelativeLayout) findViewById(R.id.upload_big);
		img_big = (ImageView) findViewById(R.id.img_big);
		img_small = (ImageView) findViewById(R.id.img_small);

		bt_select_industry = (RelativeLayout) findViewById(R.id.bt_select_industry);
		bt_select_location = (RelativeLayout) findViewById(R.id.bt_select_location);
		bt_select_needs = (RelativeLayout) findViewById(R.id.bt_select_needs);
		bt_select_phase = (RelativeLayout) findViewById(R.id.bt_select_phase);
		img_content1 = (LinearLayout)findViewById(R.id.img_content1);
		img_content  = (LinearLayout)findViewById(R.id.img_content);
		
		tv_select_phase = (TextView) findViewById(R.id.tv_select_phase);
		tv_select_industry = (TextView) findViewById(R.id.tv_select_industry);
		tv_select_location = (TextView) findViewById(R.id.tv_select_location);
		tv_select_needs = (TextView) findViewById(R.id.tv_select_needs);
		et_publish_proname = (EditText) findViewById(R.id.et_publish_proname);
		et_publish_keywords = (EditText) findViewById(R.id.et_publish_keywords);
		et_publish_prospect = (EditText) findViewById(R.id.et_publish_prospect);
		et_publish_advance = (EditText) findViewById(R.id.et_publish_advance);
		et_publish_team = (EditText) findViewById(R.id.et_publish_team);
		et_publish_projectdesc = (EditText) findViewById(R.id.et_publish_projectdesc);
		et_publish_keywords = (EditText) findViewById(R.id.et_publish_keywords);
		bt_publish_ensure = (Button) findViewById(R.id.bt_publish_ensure);

		bt_publish_ensure.setOnClickListener(this);
		bt_select_industry.setOnClickListener(this);
		bt_select_location.setOnClickListener(this);
		bt_select_needs.setOnClickListener(this);
		bt_select_phase.setOnClickListener(this);
		upload_big.setOnClickListener(this);
		upload_small.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PublishProject");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PublishProject");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.bt_select_phase:
			intent = new Intent(PublishProjectActivity.this,ItemSelectActivity.class);
			intent.putExtra("tag", "phase");
			startActivityForResult(intent, 8);			
			break;
		case R.id.bt_select_industry:
			intent = new Intent(PublishProjectActivity.this,
					ItemSelectActivity.class);
			intent.putExtra("tag", "industry");
			startActivityForResult(intent, 1);

			break;

		case R.id.bt_select_location:
			intent = new Intent(PublishProjectActivity.this,
					ItemSelectActivity.class);
			intent.putExtra("tag", "location");
			startActivityForResult(intent, 3);

			break;
		case R.id.bt_select_needs:
			intent = new Intent(PublishProjectActivity.this,
					ItemSelectActivity.class);
			intent.putExtra("tag", "needs");
			startActivityForResult(intent, 2);

			break;
		// The ids are set to "" before validation so that no null values reach the form map. The
		// picker labels are read here but not sent.
		case R.id.bt_publish_ensure:
			String projectname = et_publish_proname.getText().toString();
			String industryname = tv_select_industry.getText().toString();
			String local = tv_select_location.getText().toString();
			String needs = tv_select_needs.getText().toString();
			String perspect = et_publish_prospect.getText().toString();
			String advatage = et_publish_advance.getText().toString();
			String team = et_publish_team.getText().toString();
			String key = et_publish_keywords.getText().toString();
			String projectdesc = et_publish_projectdesc.getText().toString();
			
			if (industryid == null) {// 点击确定的时候非空判断
				industryid = "";
			}
			if (provinceid == null) {
				provinceid = "";
			}
			if (needsid == null) {
				needsid = "";
			}
			if (base64Square == null) {
				base64Square = "";
			}
			if (base64Rect == null) {
				base64Rect = "";
			}
			if(phaseid ==null){
				phaseid = "";
			}
			sendimgs = "";
			// For three images a, b and c the loop yields "a,b,c"; with no images sendimgs stays
			// "".
			if (base64imgs.size() > 0) {
				for (int i = 0; i < base64imgs.size(); i++) {
					System.out.println(base64imgs.get(i));
					if (i == base64imgs.size() - 1)// 最后一项无逗号
					{
						sendimgs += base64imgs.get(i);
					} else {
						sendimgs += base64imgs.get(i) + ",";
					}
				}
			}
			// Only the project name and keywords are required; the empty-check uses break, so the
			// request is never sent.
			if ("".equals(projectname)) {
				MyAppUtils.makeToast(PublishProjectActivity.this, "请输入项目名称");
				break;
			}
			if ("".equals(key)) {
				MyAppUtils.makeToast(PublishProjectActivity.this, "请输入关键词");
				break;
			}
			// getParams must run before getdata, because the request's parameter override returns
			// the sendParams map built here.
			getParams(projectname,phaseid, industryid, base64Square, provinceid,
					projectdesc, team,needsid, perspect, key, sendimgs);
			getdata("http://203.0.113.10:8001/webservice/Projects_WebService.asmx/AddProject");
			break;
		// Each pick returns to onActivityResult with code 5 (square) or 4 (wide), which then
		// starts the matching crop.
		case R.id.upload_small:
			Crop.pickImage(PublishProjectActivity.this, 5);	
			break;
		case R.id.upload_big:
			Crop.pickImage(PublishProjectActivity.this, 4);
			break;
		}
	}

	/**
	 * 组装发布项目的请求参数
	 */
	private void getParams(String pName, String phaseGuid, String industryGuid,
			String converPic, String cityID, String pInstruction, String pTeam,
			String call, String pProspect, String Key, String associatePic) {
		sendParams = new HashMap<String, String>();
		sendParams.put("pName", pName);
		sendParams.put("phaseGuid", phaseGuid);
		sendParams.put("industryGuid", industryGuid);
		sendParams.put("converPic", converPic);
		sendParams.put("cityID", cityID);
		sendParams.put("pInstruction", pInstruction);
		sendParams.put("pTeam", pTeam);
		sendParams.put("call", call);
		sendParams.put("pProspect", pProspect);
		sendParams.put("Key", Key);
		
		// The stored user guid and token are read from MyAppUtils.getShderStr, and each falls back
		// to "" when that returns null.
		sendParams.put("pOriginator", MyAppUtils.getShderStr("userGuid",
				this) != null ? MyAppUtils.getShderStr("userGuid", this) : "");
		sendParams.put("associatePic", associatePic);
		// The publish date is whatever MyAppUtils.getYMTime formats for the current moment.
		sendParams.put("pOriginDate", MyAppUtils.getYMTime(new Date()));
		sendParams.put("Token", MyAppUtils.getShderStr("token", this) != null ? MyAppUtils
				.getShderStr("token", this) : "");
	}

	private void getdata(String url) {
		System.out.println(url);
		// The queue is made on the first publish and reused for later attempts, such as the retry
		// after a token refresh.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(PublishProjectActivity.this);
		}
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							System.out.println(response);
							// The first object of the JSON array must contain both "result" and
							// "state"; if either is missing, getString throws and the failure
							// toast is shown.
							JSONObject object1 = new JSONArray(response)
									.getJSONObject(0);
							String result = object1.getString("result");
							String state = object1.getString("state");
							if ("true".equals(state)) {
								MyAppUtils.makeToast(
										PublishProjectActivity.this, "发布成功！");
								PublishProjectActivity.this.finish();

							} else if ("illegal".equals(state)) {
								HttpUtils httpUtils = new HttpUtils(
										PublishProjectActivity.this,
										MyAppUtils.getShderStr("userName",
												PublishProjectActivity.this),
										MyAppUtils.getShderStr("pwd",
												PublishProjectActivity.this));
								httpUtils.getToken();
								MyAppUtils.makeToast(
										PublishProjectActivity.this, "网络错误，再点一下试试");
							}

						} catch (JSONException e) {
							e.printStackTrace();
							MyAppUtils.makeToast(
									PublishProjectActivity.this, "发布失败，请重试");
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyAppUtils.makeToast(
								PublishProjectActivity.this, "网络错误，发布失败");
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// This returns the shared map filled by the activity's own getParams(...), not a
				// copy, so a later publish press replaces what an unsent request would send.
				Map<String, String> map = sendParams;
				System.out.println(map);
				return map;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Charset", "utf-8");
				return headers;
			}
		};
		mQueue.add(mStringRequest);
	}

	private void beginSquareCrop(Uri source) {
		Uri destination = Uri.fromFile(new File(getCacheDir(), "cropedsquare"));
		// Its result comes back as request code 7, which routes to handleSquareCrop.
		Crop.of(source, destination).asSquare().start(this, 7);
	}

	private void handleSquareCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			// Clearing the URI first makes ImageView reload, since setting the same URI again
			// would be ignored and the crop always writes the same cache file.
			img_small.setImageURI(null);
			img_small.setImageURI(Crop.getOutput(result));
			Drawable d = img_small.getDrawable();
			Bitmap b = MyAppUtils.drawableToBitmap(d);
			// NO_WRAP keeps the Base64 text on one line, with no newlines inside the form value.
			base64Square = Base64.encodeToString(MyAppUtils.Bitmap2Bytes(b),
					Base64.NO_WRAP);

		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(PublishProjectActivity.this,
					Crop.getError(result).getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void beginCrop(Uri source) {
		// The crop frame uses the screen width against the pixel height that dip2px returns for
		// 200; for example, 1080 and 600 give a 1080:600 frame. The result returns as code 6.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = MyAppUtils.dip2px(PublishProjectActivity.this, 200);
		Uri destination = Uri.fromFile(new File(getCacheDir(), "cropedrect"));
		Crop.of(source, destination).withAspect(width, height).start(this, 6);
	}

	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			// Once six images are stored, further crops are rejected with a toast and tag stops
			// advancing.
			if (base64imgs.size() < 6) {// 限制上传的张数
			ImageView img = new ImageView(getApplicationContext());
			img.setImageURI(Crop.getOutput(result));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(MyAppUtils.dip2px(PublishProjectActivity.this, 5),
					0, 0, 0); // 设置控件之间的距离
			img.setLayoutParams(params);
				if (tag < 3) {
					img_content.addView(img);
				}else{// 剩余的图片到下一行
					img_content1.addView(img);
				}
			// The image is encoded right away, because the next wide crop overwrites the same
			// cache file.
			Drawable d = img.getDrawable();
			Bitmap b = MyAppUtils.drawableToBitmap(d);
			base64Rect = Base64.encodeToString(MyAppUtils.Bitmap2Bytes(b),
					Base64.NO_WRAP);
			System.out.println(resultCode + "resultcode");
			base64imgs.add(base64Rect);
			tag++;
			
			} else {
				MyAppUtils.makeToast(PublishProjectActivity.this, "最多只能上传6张内页展示");
			}
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(PublishProjectActivity.this,
					Crop.getError(result).getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Crop flow also returns through data, so a null Intent skips the crop handlers as
		// well as the picker blocks.
		if (data != null) {
			// A block runs when either code matches, so a picker result can also update another
			// row whose number equals the result code.
			if (1 == resultCode || 1 == requestCode) {
				String result = data.getExtras().getString("result");// 得到新Activity
																		// 关闭后返回的数据
				industryid = data.getExtras().getString("industryid");
				tv_select_industry.setText(result);
			}
			if (2 == resultCode || 2 == requestCode) {
				String result = data.getExtras().getString("result");// 得到新Activity
																		// 关闭后返回的数据
				tv_select_needs.setText(result);
				needsid = data.getExtras().getString("needsid");
			}
			if (3 == resultCode || 3 == requestCode) {
				String result = data.getExtras().getString("result");// 得到新Activity
																		// 关闭后返回的数据
				provinceid = data.getExtras().getString("provinceid");
				tv_select_location.setText(result);
			}
			if (8 == resultCode || 8 == requestCode) {
				String result = data.getExtras().getString("result");// 得到新Activity
																		// 关闭后返回的数据
				phaseid = data.getExtras().getString("phaseid");
				tv_select_phase.setText(result);
			} 
			// Steps 5 and 4 only start a crop after a successful pick; steps 7 and 6 handle the
			// crop's outcome for any result code.
			if (requestCode == 5 && resultCode == RESULT_OK) {
				beginSquareCrop(data.getData());
			} else if (requestCode == 7) {
				handleSquareCrop(resultCode, data);
			}
			if (requestCode == 4 && resultCode == RESULT_OK) {
				beginCrop(data.getData());
			} else if (requestCode == 6) {
				handleCrop(resultCode, data);
			}
		} else {
			Toast.makeText(PublishProjectActivity.this, "您没有选择结果",
					Toast.LENGTH_SHORT).show();
		}

	}

}
