/*
 * Collects a resume-style listing on one screen and posts it to a web service through Volley.
 * Picker choices come back through onActivityResult as display text plus ids, while
 * work-experience rows (a start date, an end date and a text box each) are kept in SparseArrays
 * keyed by row number from 1. Pressing publish checks title and keywords, joins each row set into
 * one "№"-separated string, fills sendParams and only then queues a POST that reads those params
 * when it is sent. The reply's state decides between finishing the screen, requesting a new token,
 * or asking the user to try again.
 */
package com.pelvitec.talent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.bigkoo.pickerview.TimePopupWindow;
import com.bigkoo.pickerview.TimePopupWindow.OnTimeSelectListener;
import com.bigkoo.pickerview.TimePopupWindow.Type;
import com.alrono.app.R;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布信息
 *
 */
public class PublishTalentActivity extends Activity implements OnClickListener {

	private RelativeLayout bt_select_iprovide, bt_select_ineeds;
	private RelativeLayout bt_select_industry,bt_select_goodat;
	private RelativeLayout bt_select_location;
	private TextView tv_result_iprovide, tv_result_ineeds, tv_result_industry,
			tv_result_goodat,tv_result_location;
	private Button bt_publish_ensure;
	private EditText et_publish_talent_title, et_publish_talent_keywords,
			et_publish_expirence;
	/**
	 * Ids returned by the pickers; they stay null until a choice is made and are turned into ""
	 * just before publishing, so the parameter map never receives null for them.
	 */
	private String provideid, needsid, industryid, bestid;
	private String locationid;
	/**
	 * Read from the launching Intent's "guid" extra and sent as the "style" parameter.
	 */
	private String guid;
	private LinearLayout iv_startselect_arrowdown, iv_endselect_arrowdown;
	private LinearLayout ll_content;
	// 日期选择
	private TimePopupWindow pwTime;
	private TextView tv_startdateresult, tv_enddateresult;
	/**
	 * Formatted date text per row, keyed 1..n, joined into sArrDate (start) or eArrDate (end) on
	 * publish.
	 */
	private SparseArray<String> startDates;
	private SparseArray<String> endDates;
	/**
	 * Raw Date per row, used only to compare a row's start against its end; kept in step with the
	 * text maps above.
	 */
	private SparseArray<Date> startTempDates;
	private SparseArray<Date> endTempDates;
	/**
	 * Accumulators for the joined strings; they are cleared after each publish so a second press
	 * starts empty instead of appending to the last request's text.
	 */
	private String starts = "", ends = "", expirence = "";
	private RequestQueue mQueue;
	/**
	 * Built by getParams and returned by the request when Volley encodes the body, so it has to be
	 * filled before the request is queued.
	 */
	private Map<String, String> sendParams;
	private TextView add_another;
	/**
	 * Number of the newest row; all three counters start at 1 for the row already in the layout
	 * and rise together in addView.
	 */
	private int startTag = 1;
	private int endTag = 1;
	private int editTag = 1;
	/**
	 * Maps row number to that row's experience box, read in key order when publishing.
	 */
	private SparseArray<EditText> edits;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publis_talent);
		AppUtils.BackTitle(this, "发布信息");
		initview();
		initdata();

	}

	private void initview() {
		startDates = new SparseArray<String>();
		endDates = new SparseArray<String>();
		startTempDates = new SparseArray<Date>();
		endTempDates = new SparseArray<Date>();
		edits = new SparseArray<EditText>();
		et_publish_talent_title = (EditText) findViewById(R.id.et_publish_talent_title);
		et_publish_talent_keywords = (EditText) findViewById(R.id.et_publish_talent_keywords);
		et_publish_expirence = (EditText) findViewById(R.id.et_publish_expirence);
		// The layout's own experience box is row 1; rows added later get keys 2, 3 and so on.
		edits.put(editTag, et_publish_expirence);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		tv_result_location = (TextView) findViewById(R.id.tv_result_location);
		tv_result_industry = (TextView) findViewById(R.id.tv_result_industry);
		tv_result_ineeds = (TextView) findViewById(R.id.tv_result_ineeds);
		tv_result_iprovide = (TextView) findViewById(R.id.tv_result_iprovide);
		tv_result_goodat = (TextView) findViewById(R.id.tv_result_goodat);
		tv_enddateresult = (TextView) findViewById(R.id.tv_enddateresult);
		tv_startdateresult = (TextView) findViewById(R.id.tv_startdateresult);
		bt_publish_ensure = (Button) findViewById(R.id.bt_publish_ensure);
		bt_select_iprovide = (RelativeLayout) findViewById(R.id.bt_select_iprovide);
		bt_select_ineeds = (RelativeLayout) findViewById(R.id.bt_select_ineeds);
		bt_select_industry = (RelativeLayout) findViewById(R.id.bt_select_industry);
		bt_select_goodat = (RelativeLayout) findViewById(R.id.bt_select_goodat);
		bt_select_location = (RelativeLayout) findViewById(R.id.bt_select_location);
		add_another = (TextView) findViewById(R.id.add_another);
		iv_startselect_arrowdown = (LinearLayout) findViewById(R.id.iv_startselect_arrowdown);
		iv_endselect_arrowdown = (LinearLayout) findViewById(R.id.iv_endselect_arrowdown);
		bt_publish_ensure.setOnClickListener(this);
		bt_select_iprovide.setOnClickListener(this);
		bt_select_ineeds.setOnClickListener(this);
		bt_select_industry.setOnClickListener(this);
		bt_select_goodat.setOnClickListener(this);
		bt_select_location.setOnClickListener(this);
		add_another.setOnClickListener(this);
		iv_startselect_arrowdown.setOnClickListener(this);
		iv_endselect_arrowdown.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end calls are paired across onResume and onPause so the analytics can
		// time each visit to this screen.
		MobclickAgent.onPageStart("PublishTalent");
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PublishTalent");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The queue exists only after a publish; stopping it halts its dispatchers when the screen
		// is destroyed.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	private void initdata() {

		guid = getIntent().getStringExtra("guid");

	}

	// 获取数据
	private void getdata(String url) {

		System.out.println(url);
		// Created on the first publish and reused for later ones.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(Method.POST, url,

		new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// The reply must be a JSON array whose first object holds the fields; a
					// non-array body, an empty array or a missing key throws into the catch and
					// shows the retry toast.
					JSONArray jsonArray = new JSONArray(response);
					JSONObject ob = jsonArray.getJSONObject(0);
					// The value is discarded, but a missing "result" key still throws and ends in
					// the catch.
					ob.getString("result");
					String state = ob.getString("state");
					// Only "true", "illegal" and "false" are handled; any other state gives no
					// feedback and leaves the screen open.
					if ("true".equals(state)) {
						MyAppUtils.makeToast(PublishTalentActivity.this,
								"发布成功！");
						finish();

					} else if ("illegal".equals(state)) {
						// An "illegal" state requests a new token with the stored user name and
						// password; the user must press publish again, and that press re-reads the
						// stored token in getParams.
						HttpUtils utils = new HttpUtils(PublishTalentActivity.this,
								MyAppUtils.getShderStr("userName",
										PublishTalentActivity.this),
								MyAppUtils.getShderStr("pwd",
										PublishTalentActivity.this));
						utils.getToken();
						MyAppUtils.makeToast(PublishTalentActivity.this,
								"服务器开小差了，再点一下试试");

					} else if ("false".equals(state)) {
						MyAppUtils.makeToast(PublishTalentActivity.this,
								"服务器开小差了，再点一下试试");

					}

				} catch (JSONException e) {
					e.printStackTrace();
					MyAppUtils.makeToast(PublishTalentActivity.this,
							"服务器开小差了，再点一下试试");
				}

			}
		},

		new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				MyAppUtils.makeToast(PublishTalentActivity.this,
						"服务器开小差了，再点一下试试");

			}
		}) {

			// Volley calls this while building the body, so it sends whatever sendParams holds at
			// that moment.
			protected Map<String, String> getParams()
					throws AuthFailureError {
				return sendParams;
			}

			public Map<String, String> getHeaders()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Charset", "utf-8");

				return params;
			}

		};

		mQueue.add(mStringRequest);
	}

	private void getParams(String resumeName, String style, String industry,
			String best, String want, String provide, String city, String key,
			String sArrDate, String eArrDate, String ArrContent) {

		// A new map on each call, so nothing from an earlier publish carries over.
		sendParams = new HashMap<String, String>();

		sendParams.put("resumeName", resumeName);
		sendParams.put("style", style);
		sendParams.put("industry", industry);
		sendParams.put("best", best);
		sendParams.put("want", want);
		sendParams.put("provide", provide);
		sendParams.put("city", city);
		sendParams.put("key", key);
		sendParams.put("sArrDate", sArrDate);
		sendParams.put("eArrDate", eArrDate);
		sendParams.put("ArrContent", ArrContent);//userGuid Token
		// Both stored values fall back to "" when the lookup returns null.
		sendParams.put("userGuid",
				MyAppUtils.getShderStr("userGuid", this) != null ? MyAppUtils
						.getShderStr("userGuid", this) : "");
		sendParams.put("Token",
				MyAppUtils.getShderStr("token", this) != null ? MyAppUtils
						.getShderStr("token", this) : "");
	}

	@Override
	public void onClick(View v) {
		// Each picker row opens the same selection screen with a tag naming the list and a request
		// code from 1 to 5 that onActivityResult uses to route the reply.
		switch (v.getId()) {
		case R.id.bt_select_iprovide:
			Intent intent1 = new Intent(this, PublishItemSelectActivity.class);
			intent1.putExtra("tag", "provide");
			startActivityForResult(intent1, 1);
			break;
		case R.id.bt_select_ineeds:
			Intent intent2 = new Intent(this, PublishItemSelectActivity.class);
			intent2.putExtra("tag", "needs");
			startActivityForResult(intent2, 2);

			break;
		case R.id.bt_select_industry:
			Intent intent3 = new Intent(this, PublishItemSelectActivity.class);
			intent3.putExtra("tag", "industry");
			startActivityForResult(intent3, 3);
			break;
		case R.id.bt_select_goodat:
			Intent intent4 = new Intent(this, PublishItemSelectActivity.class);
			intent4.putExtra("tag", "best");
			startActivityForResult(intent4, 4);
			break;
		case R.id.bt_select_location:
			Intent intent5 = new Intent(this, PublishItemSelectActivity.class);
			intent5.putExtra("tag", "location");
			startActivityForResult(intent5, 5);
			break;
		case R.id.bt_publish_ensure:
			// Title is checked first, then keywords; both are trimmed, so input made only of
			// spaces counts as empty.
			if ("".equals(et_publish_talent_title.getText().toString().trim())) {
				MyAppUtils.makeToast(this, "请输入标题");
			} else if ("".equals(et_publish_talent_keywords.getText()
					.toString().trim())) {
				MyAppUtils.makeToast(this, "请输入关键词");

			} else {
				// Unpicked selections become "" so the request carries empty values rather than
				// null.
				if (provideid == null) {
					provideid = "";
				}
				if (needsid == null) {
					needsid = "";
				}
				if (industryid == null) {
					industryid = "";
				}
				if (bestid == null) {
					bestid = "";
				}
				if (locationid == null) {
					locationid = "";
				}
				// Keys run from 1 to size, so rows must be numbered without gaps; two rows holding
				// "A" and "B" give "A№B", and a single row gives its text with no separator.
				for (int i = 1; i < edits.size() + 1; i++) {
					if (i == edits.size()) {
						expirence += edits.get(i).getText().toString();
					} else {
						expirence += edits.get(i).getText().toString() + "№";
					}
				}
				// Start and end dates are joined the same way; size counts only stored entries, so
				// a row without a date adds nothing to the count.
				for (int i = 1; i < startDates.size() + 1; i++) {
					if (i == startDates.size()) {
						starts += startDates.get(i);
					} else {
						starts += startDates.get(i) + "№";
					}
				}
				for (int i = 1; i < endDates.size() + 1; i++) {
					if (i == endDates.size()) {
						ends += endDates.get(i);
					} else {
						ends += endDates.get(i) + "№";
					}
				}
				System.out.println(starts);
				System.out.println(ends);
				System.out.println(expirence);

				// Argument order matters: needsid fills "want", provideid fills "provide" and guid
				// fills "style".
				getParams(et_publish_talent_title.getText().toString().trim(),
						guid, industryid, bestid, needsid, provideid,
						locationid, et_publish_talent_keywords.getText()
								.toString().trim(), starts, ends, expirence);
				// getParams must run before this call, because the request pulls sendParams lazily
				// when it is sent.
				getdata("http://203.0.113.10:8001/webservice/Resume_WebService.asmx/AddResume");
				// Reset so the next publish rebuilds the joined strings from the maps.
				starts = "";
				ends = "";
				expirence = "";
			}
			break;
		case R.id.iv_startselect_arrowdown:
			// A fresh picker on each tap, limited to years 1950 through the current year and
			// opened at today's date.
			pwTime = new TimePopupWindow(this, Type.YEAR_MONTH_DAY);

			int year = Calendar.getInstance().get(Calendar.YEAR);
			pwTime.setRange(1950, year);
			pwTime.setOnTimeSelectListener(new OnTimeSelectListener() {

				@Override
				public void onTimeSelect(Date date) {
					// These locals shadow the fields, so this picker always edits row 1 whatever
					// rows have been added since.
					int startTag = 1, endTag = 1;
					// With no end date stored the start is accepted as is; with an end stored, a
					// start later than it is rejected, while an equal date passes because after is
					// strict. For example, with an end of 1 March a start of 2 March shows the
					// error toast and 1 March is accepted.
					if (null == startDates.get(startTag)) {

						if (null == endDates.get(endTag)) {

							tv_startdateresult.setText(MyAppUtils.getTime(date));
							startDates.put(startTag,
									MyAppUtils.getYMTime(date));
							startTempDates.put(startTag, date);
						} else {

							System.out.println("start:-------------->"
									+ startTag);
							System.out.println("startdates:-------------->"
									+ endDates.get(endTag));

							if (date.after(endTempDates.get(endTag))) {
								MyAppUtils.makeToast(PublishTalentActivity.this,
										"日期不对");
							} else {

								tv_startdateresult
										.setText(MyAppUtils.getTime(date));
								startDates.put(startTag,
										MyAppUtils.getYMTime(date));
								startTempDates.put(startTag, date);

							}
						}

					} else {
						System.out.println("start:-------------->" + startTag);
						System.out.println("startdates:-------------->"
								+ startDates);
						// An existing start is dropped from both maps first, then the new date
						// goes through the same end check as above.
						startDates.remove(startTag);
						startTempDates.remove(startTag);
						if (null == endDates.get(endTag)) {

							tv_startdateresult.setText(MyAppUtils.getTime(date));
							startDates.put(startTag,
									MyAppUtils.getYMTime(date));
							startTempDates.put(startTag, date);
						} else {
							if (date.after(endTempDates.get(endTag))) {
								MyAppUtils.makeToast(PublishTalentActivity.this,
										"日期不对");
							} else {
								tv_startdateresult
										.setText(MyAppUtils.getTime(date));
								startDates.put(startTag,
										MyAppUtils.getYMTime(date));
								startTempDates.put(startTag, date);

							}
						}

					}

				}
			});
			pwTime.showAtLocation(iv_startselect_arrowdown, Gravity.BOTTOM, 0,
					0, new Date());
			break;
		case R.id.iv_endselect_arrowdown:
			pwTime = new TimePopupWindow(this, Type.YEAR_MONTH_DAY);

			int years = Calendar.getInstance().get(Calendar.YEAR);
			pwTime.setRange(1950, years);
			pwTime.setOnTimeSelectListener(new OnTimeSelectListener() {

				@Override
				public void onTimeSelect(Date date) {
					int startTag = 1, endTag = 1;
					// Mirror of the start picker: an end is rejected only when the stored start of
					// the same row is later than it.
					if (null == endDates.get(endTag)) {

						if (null == startDates.get(startTag)) {
							tv_enddateresult.setText(MyAppUtils.getTime(date));
							endDates.put(endTag, MyAppUtils.getYMTime(date));
							endTempDates.put(endTag, date);
						} else {
							if (startTempDates.get(startTag).after(date)) {
								MyAppUtils.makeToast(PublishTalentActivity.this,
										"日期不对");
							} else {
								tv_enddateresult.setText(MyAppUtils.getTime(date));
								endDates.put(endTag, MyAppUtils.getYMTime(date));
								endTempDates.put(endTag, date);

							}
						}
					} else {
						// An existing end is dropped from both maps first, then the new date is
						// checked against the row's start.
						endDates.remove(endTag);
						endTempDates.remove(endTag);
						System.out.println("end:-------------->" + endTag);
						System.out.println("enddates:-------------->"
								+ endDates);
						if (null == startDates.get(startTag)) {
							tv_enddateresult.setText(MyAppUtils.getTime(date));
							endDates.put(endTag, MyAppUtils.getYMTime(date));
							endTempDates.put(endTag, date);
						} else {
							if (startTempDates.get(startTag).after(date)) {
								MyAppUtils.makeToast(PublishTalentActivity.this,
										"日期不对");
							} else {
								tv_enddateresult.setText(MyAppUtils.getTime(date));
								endDates.put(endTag, MyAppUtils.getYMTime(date));
								endTempDates.put(endTag, date);

							}
						}
					}

				}
			});
			pwTime.showAtLocation(iv_endselect_arrowdown, Gravity.BOTTOM, 0, 0,
					new Date());
			break;
		case R.id.add_another:
			// Adds one more experience row below the existing ones.
			addView();
			break;

		}

	}

	private void addView() {
		// A new row is allowed only once the counts of stored starts and ends have reached the
		// current row number; with startTag at 2, both rows need a start and an end (sizes of 2)
		// before row 3 can be added.
		if (endDates.size() < endTag || startDates.size() < startTag) {
			MyAppUtils.makeToast(PublishTalentActivity.this, "请先将当前填写完整");
		} else {
			startTag++;
			endTag++;
			editTag++;
			// Captured so this row's listeners keep their own key after the shared counters move
			// on.
			final int rowTag = startTag;
			View view = View.inflate(this, R.layout.work_edit_expirence, null);
			LinearLayout imgstart = (LinearLayout) view
					.findViewById(R.id.iv_startselect_arrowdown);
			LinearLayout imgend = (LinearLayout) view
					.findViewById(R.id.iv_endselect_arrowdown);
			final TextView tv_start = (TextView) view
					.findViewById(R.id.tv_startdateresult);
			final TextView tv_end = (TextView) view
					.findViewById(R.id.tv_enddateresult);
			EditText edit = (EditText) view
					.findViewById(R.id.et_publish_expirence);
			// The new row's text box joins edits under the new editTag, which equals rowTag
			// because the three counters rise together.
			edits.put(editTag, edit);
			imgstart.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					pwTime = new TimePopupWindow(PublishTalentActivity.this,
							Type.YEAR_MONTH_DAY);

					int year = Calendar.getInstance().get(Calendar.YEAR);
					pwTime.setRange(1950, year);
					pwTime.setOnTimeSelectListener(new OnTimeSelectListener() {

						@Override
						public void onTimeSelect(Date date) {
							// Both start and end use the row's own key, so the rules match row 1's
							// pickers but act on this row only.
							int startTag = rowTag, endTag = rowTag;
							if (null == startDates.get(startTag)) {

								if (null == endDates.get(endTag)) {

									tv_start.setText(MyAppUtils.getTime(date));
									startDates.put(startTag,
											MyAppUtils.getYMTime(date));
									startTempDates.put(startTag, date);
								} else {

									System.out.println("start:-------------->"
											+ startTag);
									System.out
											.println("startdates:-------------->"
													+ endDates.get(endTag));

									if (date.after(endTempDates.get(endTag))) {
										MyAppUtils.makeToast(
												PublishTalentActivity.this, "日期不对");
									} else {
										tv_start.setText(MyAppUtils
												.getTime(date));
										startDates.put(startTag,
												MyAppUtils.getYMTime(date));
										startTempDates.put(startTag, date);
									
									}
								}

							} else {
								System.out.println("start:-------------->"
										+ startTag);
								System.out
										.println("startdates:-------------->"
												+ startDates);
								startDates.remove(startTag);
								startTempDates.remove(startTag);
								if (null == endDates.get(endTag)) {

									tv_start.setText(MyAppUtils.getTime(date));
									startDates.put(startTag,
											MyAppUtils.getYMTime(date));
									startTempDates.put(startTag, date);
								} else {
									if (date.after(endTempDates.get(endTag))) {
										MyAppUtils.makeToast(
												PublishTalentActivity.this, "日期不对");
									} else {
										tv_start.setText(MyAppUtils
												.getTime(date));
										startDates.put(startTag,
												MyAppUtils.getYMTime(date));
										startTempDates.put(startTag, date);
									
									}
								}

							}

						}
					});
					pwTime.showAtLocation(iv_startselect_arrowdown,
							Gravity.BOTTOM, 0, 0, new Date());

				}
			});
			imgend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					pwTime = new TimePopupWindow(PublishTalentActivity.this,
							Type.YEAR_MONTH_DAY);

					int years = Calendar.getInstance().get(Calendar.YEAR);
					pwTime.setRange(1950, years);
					pwTime.setOnTimeSelectListener(new OnTimeSelectListener() {

						@Override
						public void onTimeSelect(Date date) {
							// Same end-date rules as row 1, checked against this row's stored
							// start.
							int startTag = rowTag, endTag = rowTag;
							if (null == endDates.get(endTag)) {

								if (null == startDates.get(startTag)) {
									tv_end.setText(MyAppUtils.getTime(date));
									endDates.put(endTag,
											MyAppUtils.getYMTime(date));
									endTempDates.put(endTag, date);
								} else {
									if (startTempDates.get(startTag).after(date)) {
										MyAppUtils.makeToast(
												PublishTalentActivity.this, "日期不对");
									} else {
										tv_end.setText(MyAppUtils.getTime(date));
										endDates.put(endTag,
												MyAppUtils.getYMTime(date));
										endTempDates.put(endTag, date);
									
									}
								}
							} else {
								endDates.remove(endTag);
								endTempDates.remove(endTag);
								System.out.println("end:-------------->"
										+ endTag);
								System.out
										.println("enddates:-------------->"
												+ endDates);
								if (null == startDates.get(startTag)) {
									tv_end.setText(MyAppUtils.getTime(date));
									endDates.put(endTag,
											MyAppUtils.getYMTime(date));
									endTempDates.put(endTag, date);
								} else {
									if (startTempDates.get(startTag).after(date)) {
										MyAppUtils.makeToast(
												PublishTalentActivity.this, "日期不对");
									} else {
										tv_end.setText(MyAppUtils.getTime(date));
										endDates.put(endTag,
												MyAppUtils.getYMTime(date));
										endTempDates.put(endTag, date);
									
									}
								}
							}

						}
					});
					pwTime.showAtLocation(iv_endselect_arrowdown,
							Gravity.BOTTOM, 0, 0, new Date());

				}
			});
			// The row is shown only after its listeners are wired; its views are reached later
			// only through the maps and the captured TextViews.
			ll_content.addView(view);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Data is null when the picker returns without a choice, for example on back, and then
		// only a toast is shown.
		if (null != data) {

			// A branch runs when either the result code or the request code equals its number, so
			// the codes 1 to 5 line up with the five pickers opened in onClick.
			if (1 == resultCode || 1 == requestCode) {
				String provide = data.getExtras().getString("provide");

				provideid = data.getExtras().getString("provideid");
				tv_result_iprovide.setText(provide);

			}
			if (2 == resultCode || 2 == requestCode) {
				String needs = data.getExtras().getString("needs");
				needsid = data.getExtras().getString("needsid");
				tv_result_ineeds.setText(needs);
			}
			if (3 == resultCode || 3 == requestCode) {
				String industry = data.getExtras().getString("industry");
				industryid = data.getExtras().getString("industryid");

				tv_result_industry.setText(industry);
			}
			if (4 == resultCode || 4 == requestCode) {
				String best = data.getExtras().getString("best");
				bestid = data.getExtras().getString("bestid");
				tv_result_goodat.setText(best);
			}
			if (5 == resultCode || 5 == requestCode) {
				// The location picker returns a province name and id, stored as locationid and
				// sent as "city".
				String province = data.getExtras().getString("province");
				locationid = data.getExtras().getString("provinceid");

				tv_result_location.setText(province);

			}
		} else {
			Toast.makeText(this, "您没有选择结果", Toast.LENGTH_SHORT).show();
		}
	}

}
