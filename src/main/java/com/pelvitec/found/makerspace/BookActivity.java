/*
 * Lets a user book one site of a maker space. onCreate sets up two hour pickers and asks
 * GetPlaceOrder for the space's sites. showSites fills a single-choice list and keeps each site's
 * Guid in siteGuids at the same index. The date popup stores the picked day in orderDate, and
 * book() checks login, site, date and hours in that order before posting AddOrderPlace. A
 * successful answer closes the screen.
 */
package com.pelvitec.found.makerspace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePopupWindow;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Books a site of a maker space (extra "guid"): one of its sites, a day and the hours; the
 * booking then shows under "my spaces".
 */
public class BookActivity extends BaseActivity implements View.OnClickListener {
	private ListView lv_book_sites;
	private TextView tv_book_date;
	private NumberPicker np_book_start, np_book_end;
	/**
	 * Site Guids in the order of the list rows, so a checked row position indexes straight into
	 * this list; only showSites fills it.
	 */
	private final List<String> siteGuids = new ArrayList<String>();
	/**
	 * Picked day as "yyyy-MM-dd"; it stays empty until the date popup returns, and book() treats
	 * empty as no date chosen.
	 */
	private String orderDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book);
		lv_book_sites = (ListView) findViewById(R.id.lv_book_sites);
		tv_book_date = (TextView) findViewById(R.id.tv_book_date);
		// Both pickers span hours 8 to 22. Start defaults to 9 and end to 10, so the defaults
		// already pass book()'s end-after-start check.
		np_book_start = hourPicker(R.id.np_book_start, 9);
		np_book_end = hourPicker(R.id.np_book_end, 10);
		findViewById(R.id.ll_top_back).setOnClickListener(this);
		findViewById(R.id.rl_book_date).setOnClickListener(this);
		findViewById(R.id.bt_book).setOnClickListener(this);

		Map<String, String> params = new HashMap<String, String>();
		// The space's Guid comes from the "guid" extra of the starting intent.
		params.put("placeGuid", getIntent().getStringExtra("guid"));
		params.put("Token", MyAppUtils.aesEncode("placeGuid"));
		RequestManager.Post("http://203.0.113.10:8002/webservice/Place_WebService.asmx/GetPlaceOrder", this,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						showSites(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MyAppUtils.makeToast(BookActivity.this, "加载场地失败,请检查网络");
					}
				}, params);
	}

	/**
	 * Looks up the picker by id, limits it to whole hours 8 to 22 and preselects the given hour.
	 */
	private NumberPicker hourPicker(int id, int hour) {
		NumberPicker picker = (NumberPicker) findViewById(id);
		picker.setMinValue(8);
		picker.setMaxValue(22);
		picker.setValue(hour);
		return picker;
	}

	private void showSites(String response) {
		try {
			// The answer is a JSON array whose first object holds "state" and "result". Any state
			// other than "true" shows result as the message and leaves the site list empty.
			JSONObject object = new JSONArray(response).getJSONObject(0);
			if (!"true".equals(object.getString("state"))) {
				MyAppUtils.makeToast(this, object.getString("result"));
				return;
			}
			// On success, result is itself JSON text (an array of sites), so it is parsed a second
			// time.
			JSONArray sites = new JSONArray(object.getString("result"));
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < sites.length(); i++) {
				JSONObject site = sites.getJSONObject(i);
				siteGuids.add(site.getString("Guid"));
				// Each row shows the style name, two spaces, then the hourly price followed by
				// 元/小时.
				names.add(site.getString("t_Place_StyleName") + "  " + site.getString("t_Place_Money") + "元/小时");
			}
			((TextView) findViewById(R.id.tv_book_place)).setText(sites.length() > 0
					? sites.getJSONObject(0).getString("t_Place_Name") : "");
			lv_book_sites.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		} catch (JSONException e) {
			// A malformed answer is only logged, and the screen stays without sites.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_back:
			finish();
			break;
		case R.id.rl_book_date:
			// A day-only picker limited to this year and next; the chosen day is shown and kept in
			// orderDate.
			TimePopupWindow picker = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
			int year = Calendar.getInstance().get(Calendar.YEAR);
			picker.setRange(year, year + 1);
			picker.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date) {
					orderDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
					tv_book_date.setText(orderDate);
				}
			});
			picker.showAtLocation(v, Gravity.BOTTOM, 0, 0, new Date());
			break;
		case R.id.bt_book:
			book();
			break;
		default:
			break;
		}
	}

	private void book() {
		String userGuid = SharePreUtils.getuserInfo("Guid", this);
		// This is INVALID_POSITION when no row is checked, and the checks below turn that into the
		// "choose a site" message.
		int site = lv_book_sites.getCheckedItemPosition();
		if (TextUtils.isEmpty(userGuid)) {
			MyAppUtils.makeToast(this, "请先登录");
		} else if (site == AdapterView.INVALID_POSITION) {
			MyAppUtils.makeToast(this, "请选择场地");
		} else if (TextUtils.isEmpty(orderDate)) {
			MyAppUtils.makeToast(this, "请选择日期");
		} else if (np_book_end.getValue() <= np_book_start.getValue()) {
			MyAppUtils.makeToast(this, "结束时间须晚于开始时间");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userGuid", userGuid);
			// The checked row's position picks the matching Guid from siteGuids.
			params.put("placeOrderGuid", siteGuids.get(site));
			params.put("orderDate", orderDate);
			// Hours go as plain numbers, e.g. sTime "9" and eTime "10".
			params.put("sTime", String.valueOf(np_book_start.getValue()));
			params.put("eTime", String.valueOf(np_book_end.getValue()));
			params.put("Token", MyAppUtils.aesEncode("userGuid"));
			RequestManager.Post("http://203.0.113.10:8002/webservice/Place_WebService.asmx/AddOrderPlace", this,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								JSONObject object = new JSONArray(response).getJSONObject(0);
								// The server's result text is always shown. Only state "true"
								// closes the screen, so a refused booking keeps the user's choices
								// for another try.
								MyAppUtils.makeToast(BookActivity.this, object.getString("result"));
								if ("true".equals(object.getString("state"))) {
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							MyAppUtils.makeToast(BookActivity.this, "预约失败,请检查网络");
						}
					}, params);
		}
	}
}
