/*
 * Builds a list of cities with pinned section headers from the bundled SQLite table and adds rows
 * on top for all cities, the located city and the hot cities. onCreate copies the database, reads
 * it once into dbCities, draws the list, then starts location and a hot-city request. The location
 * result and the hot-city response each rebuild the list through showCities, which recomputes the
 * section counts from the current contents. Tapping a row returns its name, except the location
 * row, which retries after a failure.
 */
package com.pelvitec.widget.CityPiker;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.entity.common.ProvinceItem;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.widget.CityPiker.db.DBManager;
import com.pelvitec.widget.CityPiker.model.LocateState;
import com.pelvitec.widget.CityPiker.utils.PinyinUtils;
import com.pelvitec.widget.pinnedlistview.BladeView;
import com.pelvitec.widget.pinnedlistview.City;
import com.pelvitec.widget.pinnedlistview.CityListAdapter;
import com.pelvitec.widget.pinnedlistview.MySectionIndexer;
import com.pelvitec.widget.pinnedlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Picks a city: "全部城市", the located city, the hot cities and every city of the city database
 * (assets/china_cities.db) by letter. The choice goes back as result code 11 with extra "area".
 */
public class CityPickerActivity extends BaseActivity {
	/**
	 * Result code given to setResult; the caller reads the chosen name from the extra "area".
	 */
	public static final int RESULT_CITY = 11;
	public static final String ALL_CITY = "全部城市";

	/** Section labels: PinyinUtils turns the pinyin prefixes "0", "1", "2" into the first three. */
	private static final String[] SECTIONS = { "全部", "定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private PinnedHeaderListView mListView;
	private CityListAdapter adapter;
	private MySectionIndexer indexer;
	/**
	 * The rows as shown, rebuilt by showCities; onCityClick reads it by the clicked list position.
	 */
	private final List<City> cities = new ArrayList<City>();
	/**
	 * Filled once by readCities and appended unchanged on every rebuild.
	 */
	private final List<City> dbCities = new ArrayList<City>();
	private final List<String> hotCities = new ArrayList<String>();
	/**
	 * Decides the text of row 1 and whether tapping it returns a city or restarts location.
	 */
	private int locateState = LocateState.LOCATING;
	private String locatedCity = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_picker);
		findViewById(R.id.ll_top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (PinnedHeaderListView) findViewById(R.id.mListView);
		adapter = new CityListAdapter(R.layout.city_picker_item);
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(adapter);
		mListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.city_picker_group, mListView, false));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onCityClick(position);
			}
		});
		BladeView letters = (BladeView) findViewById(R.id.mLetterListView);
		letters.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {
				// "#" maps to section 0; the position check below skips sections the indexer
				// reports as -1.
				int section = "#".equals(s) ? 0 : Arrays.asList(SECTIONS).indexOf(s);
				int position = indexer.getPositionForSection(section);
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});

		// The database must be in place before readCities opens it read-only; copyDBFile skips the
		// copy when the file already exists.
		new DBManager(this).copyDBFile();
		readCities();
		showCities();
		startLocation();
		// Both the location and the hot-city results arrive later and each trigger another
		// showCities.
		getHotCities();
	}

	private void readCities() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath(DBManager.DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// MySectionIndexer is given only per-section counts, so each letter's rows must be
		// adjacent and in SECTIONS order; sorting by pinyin gives that.
		Cursor cursor = db.rawQuery("SELECT name, pinyin FROM city ORDER BY pinyin", null);
		while (cursor.moveToNext()) {
			City city = new City();
			city.setName(cursor.getString(0));
			city.setSortkey(PinyinUtils.getFirstLetter(cursor.getString(1)));
			dbCities.add(city);
		}
		cursor.close();
		db.close();
	}

	/** Rebuilds the list: all, located, hot, then the database cities, counted per section. */
	private void showCities() {
		cities.clear();
		// The pseudo-pinyin "0", "1" and "2" map to the first three section labels, so these rows
		// sit before A.
		cities.add(city(ALL_CITY, "0"));
		String located = locateState == LocateState.SUCCESS ? locatedCity
				: locateState == LocateState.LOCATING ? "正在定位…" : "定位失败，点击重试";
		cities.add(city(located, "1"));
		for (String name : hotCities) {
			cities.add(city(name, "2"));
		}
		cities.addAll(dbCities);
		int[] counts = new int[SECTIONS.length];
		for (City city : cities) {
			// Any sort key not in SECTIONS is counted in section 0, so the counts still add up to
			// cities.size().
			int index = Arrays.asList(SECTIONS).indexOf(city.getSortkey());
			counts[index < 0 ? 0 : index]++;
		}
		// A new indexer is built on each rebuild, and the letter bar reads the field, so it always
		// uses the latest one.
		indexer = new MySectionIndexer(SECTIONS, counts);
		adapter.setDataList(cities, indexer, this);
	}

	private City city(String name, String pinyin) {
		City city = new City();
		city.setName(name);
		city.setSortkey(PinyinUtils.getFirstLetter(pinyin));
		return city;
	}

	private void onCityClick(int position) {
		// Row 1 is the location row: while locating, a tap is ignored; after a failure, a tap
		// resets the state, redraws the list and locates again.
		if (position == 1 && locateState != LocateState.SUCCESS) {
			if (locateState == LocateState.FAILED) {
				locateState = LocateState.LOCATING;
				showCities();
				startLocation();
			}
			return;
		}
		Intent data = new Intent();
		// For row 0 this returns ALL_CITY itself.
		data.putExtra("area", cities.get(position).getName());
		setResult(RESULT_CITY, data);
		finish();
	}

	@Override
	protected void MyReceiveLocation(BDLocation location, LocationClient client) {
		// Stops the client after the first answer, so each startLocation yields one result.
		client.stop();
		String city = location == null ? null : location.getCity();
		if (TextUtils.isEmpty(city)) {
			locateState = LocateState.FAILED;
		} else {
			locateState = LocateState.SUCCESS;
			// A trailing "市" is dropped, e.g. "杭州市" becomes "杭州".
			locatedCity = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
		}
		showCities();
	}

	private void getHotCities() {
		Map<String, String> params = new HashMap<String, String>();
		// The token is the aesEncode of the literal word "Token".
		params.put("Token", MyAppUtils.aesEncode("Token"));
		RequestManager.Post("http://203.0.113.10:8002/webservice/HotCity_WebService.asmx/GetHotCity", this,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// Only when the first object's "state" is the string "true" is the
							// array parsed into ProvinceItem; otherwise, or on a JSONException,
							// the hot list is left as it was.
							if ("true".equals(new JSONArray(response).getJSONObject(0).getString("state"))) {
								List<ProvinceItem> items = new DataUtils().handlerData(response,
										new TypeToken<List<ProvinceItem>>() {
										});
								for (ProvinceItem item : items) {
									hotCities.add(item.getCityName());
								}
								// Redraws so the new rows appear under the "热门" section.
								showCities();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}, params);
	}
}
