/*
 * Shows places near a given coordinate both as map markers and as a swipeable card pager, and
 * keeps the two in step. initData reads the coordinate and city from the intent, centers the map
 * and posts one request. On success, executeData builds one page and one marker per place in the
 * same order, so pager position i and markers.get(i) are the same place. Selecting a page
 * highlights and centers its marker and shows its info window; tapping a marker shows its window
 * and selects its page. Card buttons open the detail screen or start driving directions in an
 * external map app.
 */
package com.pelvitec.found.makerspace;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.enterprice.makerspace.BaiDuBean;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.SystemUtils;
import com.pelvitec.widget.HackyViewPager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpacesInMapActivity extends BaseActivity implements View.OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Icon given to every marker when it is created, and to the selected marker in
	 * ChangeMarkerIcon.
	 */
	private BitmapDescriptor bd;
	/**
	 * Icon the currently selected marker had before it received bd, put back when another marker
	 * is selected.
	 */
	private BitmapDescriptor tempbd;
	private List<CloudPoiInfo> poiInfos;
	/**
	 * initMarkers overwrites this and latitude with each place's coordinates. After loading they
	 * hold the last place processed.
	 */
	private double langitude = 113.776605;
	private double latitude = 34.767508;
	/**
	 * Coordinate read from the intent, or these defaults when the extras are absent. It is sent as
	 * the request position and used as the navigation origin.
	 */
	private double mLangitude = 113.776605;
	private double mLatitude = 34.767508;
	private String cityName="";
	/**
	 * Sent as the page parameter; nothing in this class changes it.
	 */
	private int pageIndex = 1;

	private InfoWindow mInfoWindow;
	private LinearLayout ll_top_back;

	private List<MakerSpaceEntity> LocationDatas;

	private HackyViewPager mViewPager;
	private LocationPageAdapter lAdapter;
	/**
	 * Prebuilt card pages, in the same order as markers; the pager adapter serves these views
	 * directly.
	 */
	private List<View> viewlist;

	private ArrayList<Marker> markers;
	/**
	 * Marker currently highlighted by ChangeMarkerIcon, or null before the first page selection.
	 */
	Marker tempMarker;

	private ImageLoader imageloader;
	private DisplayImageOptions options;
	/**
	 * Last marker an info window was shown for, so the window can be rebuilt when the zoom
	 * changes.
	 */
	private Marker infoTempMarker;
	/**
	 * Zoom level at the end of the last map movement; it starts at 0.
	 */
	private float tempZoom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spaces_in_map);
		init();

	}

	private void init() {
		options = ImageLoderUtils.getBigRectOptions();
		imageloader = ImageLoader.getInstance();
		// Initializes the shared ImageLoader with default settings before initViewPager calls
		// displayImage.
		imageloader.init(ImageLoaderConfiguration.createDefault(this));
		viewlist = new ArrayList<View>();
		markers = new ArrayList<Marker>();
		mMapView = (MapView) findViewById(R.id.mymapView);
		ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
		ll_top_back.setOnClickListener(this);
		mBaiduMap = mMapView.getMap();
		// Only the on-screen zoom buttons are hidden.
		mMapView.showZoomControls(false);

		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
				// The info window sits 60 screen pixels above its marker, and that gap covers a
				// different map distance at each zoom. While the zoom differs from the last
				// settled value, the window is rebuilt so it stays attached to the marker.
				if (mapStatus.zoom != tempZoom) {
					if (infoTempMarker != null) {
						showInfoWindown(infoTempMarker);
					}
				}
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				tempZoom = mapStatus.zoom;
			}
		});

		mViewPager = (HackyViewPager) findViewById(R.id.location_viewpager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Page position indexes markers directly, which depends on initViewPager and
				// initMarkers walking the same list in the same order.
				if (markers != null) {
					Marker marker = markers.get(position);
					ChangeMarkerIcon(marker);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Must run after the pager and listeners are set up, because the response fills the pager
		// and the map.
		initData();
	}

	private void initData() {
		Intent data = getIntent();
		if (data != null) {
			mLangitude = data.getDoubleExtra("lng", 113.776605);
			mLatitude = data.getDoubleExtra("lat", 34.767508);
			cityName = data.getStringExtra("cityName");
			LatLng ll = new LatLng(mLatitude, mLangitude);
			setMapCenter(ll);
			// Request type 0 makes the response go to executeData.
			getData("http://203.0.113.1:8002/webservice/Place_WebService.asmx/GetPlace",0,getParams_2());
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_back:
			SpacesInMapActivity.this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Converts the marker position to screen pixels, moves it up 60 pixels and converts it back.
	 * The window is then placed at that geographic point with a zero offset, which puts it just
	 * above the marker icon.
	 */
	private void showInfoWindown(Marker marker) {
		infoTempMarker = marker;
		View infoView = View.inflate(getApplicationContext(), R.layout.infowindow_layout, null);
		TextView tv_location_name = (TextView) infoView.findViewById(R.id.tv_location_name);
		tv_location_name.setText(marker.getTitle());

		LatLng ll = marker.getPosition();
		Point p = mBaiduMap.getProjection().toScreenLocation(ll);
		p.y -= 60;
		LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
		// 参数依次为 显示的infowindow view，地理坐标位置，infowindow显示相对地理坐标y轴的位移量（默认：0）
		mInfoWindow = new InfoWindow(infoView, llInfo, 0);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	// 改变标记图标和地图中心点
	private void ChangeMarkerIcon(Marker marker) {
		// Order matters: the previous marker gets its saved icon back first, then this marker's
		// current icon is saved before being replaced with bd.
		if (tempMarker != null) {
			tempMarker.setIcon(tempbd);
		}
		tempbd = marker.getIcon();
		tempMarker = marker;
		// Centers on the coordinates stored in the marker's extra bundle by initMarkers, under the
		// key "info".
		BaiDuBean info = (BaiDuBean) marker.getExtraInfo().get("info");
		LatLng ll = new LatLng(info.getLatitude(), info.getLongitude());
		setMapCenter(ll);
		marker.setIcon(bd);
		showInfoWindown(marker);
	}

	private void setMapCenter(LatLng ll) {
		MapStatusUpdate u = MapStatusUpdateFactory
				.newLatLng(ll);
		// Jumps the map to the point and then also animates to the same point.
		mBaiduMap.setMapStatus(u);
		mBaiduMap.animateMapStatus(u);
	}


	/**
	 * Builds an intent URI that asks the map app for a driving route from a fixed-label origin to
	 * the named destination; only the destination name is URI-encoded.
	 */
	private String getIntentUrl(String mLat1, String mLon1, String mLat2, String mLon2,String deString) {
		String url = "intent://map/direction?"
		        + "origin="+"latlng:"+mLat1+","+mLon1+"|name:当前位置" // 起点
		        + "&destination="+"latlng:"+mLat2+","+mLon2+"|name:"+Uri.encode(deString) // 终点
		        + "&mode=driving" 						// 導航路線方式
		        + "&src=yourCompanyName|yourAppName"    // 导航来源
		        + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
		return url;
	}

	/**
	 * The origin is the coordinate from the intent, not the marker or page currently selected.
	 */
	private void startNavi(MakerSpaceEntity info) {
		String mLat1 = "" + mLatitude ;
	    String mLon1 =  "" + mLangitude;
		String mLat2 = "" + info.getT_Place_Latitude();
		String mLon2 = "" + info.getT_Place_Longitude();
		String deString= info.getT_Place_Name();
	    if (SystemUtils.isInstallByread("com.baidu.BaiduMap")) {
			String url;
			try {
				 url = getIntentUrl(mLat1, mLon1,mLat2, mLon2,deString);
				// Intent.getIntent parses the "#Intent;...;end" form, taking the scheme and target
				// package from it; a malformed string is caught below and only printed.
				Intent intent = Intent.getIntent(url);
				startActivity(intent);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else {
			// When the map app is not installed, control goes to the map SDK helper instead of
			// launching a route.
			OpenClientUtil.getLatestBaiduMapApp(SpacesInMapActivity.this);
		}
	}

    private void getData(String url, final int type, final Map<String, String> sendParams){
		RequestManager.Post(url, this, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Only type 0 is handled; a response for any other type is dropped.
				switch (type) {
				case 0:
					executeData(new DataUtils(),response);
					break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request changes nothing on screen: the pager keeps no adapter and no
				// markers are added.
				if(error.getMessage()==null){

				}
			}
		}, sendParams);
	}
	/**
	 * Expects a JSON array whose first object has "state" and "result" keys. An empty array or a
	 * missing key throws JSONException, which is caught here and only printed.
	 */
	private void executeData(UIDATAListener uidataListener, String response) {
		 try {
			JSONArray jsonArr = new JSONArray(response);
			JSONObject obj = jsonArr.getJSONObject(0);
			String state = obj.getString("state");
			String message = obj.getString("result");
			 System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<MakerSpaceEntity>> typeToken = new TypeToken<List<MakerSpaceEntity>>() {
    			};
    			// DataUtils converts the full response into entities using the TypeToken's list
    			// type.
    			List<MakerSpaceEntity> mDatas = uidataListener.handlerData(response, typeToken);
				LocationDatas = mDatas;
				// Pages and markers are built from the same list before the adapter is attached,
				// because getCount reads viewlist.
				initViewPager(mDatas);
				initMarkers(mDatas);
				lAdapter = new LocationPageAdapter();
				mViewPager.setAdapter(lAdapter);
			} else if ("false".equals(state)) {
    		}  
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces all map overlays with one marker per place and animates the map to a view that
	 * frames them all.
	 */
	private void initMarkers(List<MakerSpaceEntity> mDatas) {
		if (mDatas != null) {
			mBaiduMap.clear();
			bd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_bdmarker);
			// The builder collects every place, so the single animation after the loop frames
			// all markers.
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (int i = 0; i < mDatas.size(); i++) {
				final int tempPosition = i;
				// An empty coordinate keeps the previous value, so the place gets the prior
				// place's coordinate, or the field default 34.767508 for the first place. A
				// non-empty value must be numeric text, otherwise Double.valueOf throws.
				if (!TextUtils.isEmpty(mDatas.get(i).getT_Place_Latitude()))
					latitude = Double.valueOf(mDatas.get(i).getT_Place_Latitude());
				if (!TextUtils.isEmpty(mDatas.get(i).getT_Place_Longitude()))
					langitude = Double.valueOf(mDatas.get(i).getT_Place_Longitude());

				// The bundle carries the place's coordinates and index on the marker, for
				// ChangeMarkerIcon to read back.
				Bundle bundle = new Bundle();
				BaiDuBean baiDuBean = new BaiDuBean();
				baiDuBean.setLatitude(latitude);
				baiDuBean.setLongitude(langitude);
				baiDuBean.setPosition(i);
				bundle.putSerializable("info", baiDuBean);
				LatLng ll = new LatLng(latitude, langitude);

				MarkerOptions mMOptions = new MarkerOptions();
				OverlayOptions oo = mMOptions.title(mDatas.get(i).getT_Place_Name()).zIndex(6).position(ll).extraInfo(bundle);
				// title, zIndex, position and extraInfo are chained on mMOptions itself, so this
				// icon call lands on the same options that addOverlay receives.
				mMOptions.icon(bd);
				Marker marker = (Marker) mBaiduMap.addOverlay(oo);
				markers.add(marker);
				builder.include(ll);
				// This is registered again on every pass, each time with the same behavior.
				mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

					@Override
					public boolean onMarkerClick(Marker marker) {
						showInfoWindown(marker);
						// markers.indexOf maps the tapped marker to its page. If that page is
						// already selected, the pager fires no page event, so only the info window
						// is shown.
						mViewPager.setCurrentItem(markers.indexOf(marker));
						return false;
					}
				});

			}
			// With no places the bounds step is skipped, and the map stays centered on the intent
			// coordinate.
			if (mDatas.size() > 0) {
				LatLngBounds bounds = builder.build();
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLngBounds(bounds);
				mBaiduMap.animateMapStatus(u);
			}

		}

	}


	/**
	 * Inflates one card per place, appending to viewlist in list order. Each click listener
	 * captures its own final data.
	 */
	private void initViewPager(List<MakerSpaceEntity> mDatas) {
		if (mDatas != null) {
			for (int i = 0; i < mDatas.size(); i++) {
				final MakerSpaceEntity data = mDatas.get(i);
				View infoPage = View.inflate(getApplicationContext(), R.layout.map_page_item, null);
				LinearLayout ll_startnavi = (LinearLayout) infoPage.findViewById(R.id.ll_startnavi);
				FrameLayout pager_content = (FrameLayout) infoPage.findViewById(R.id.pager_content);
				TextView tvDes = (TextView) infoPage.findViewById(R.id.map_page_des);
				TextView tvTitle = (TextView) infoPage.findViewById(R.id.map_page_title);
				TextView tvService = (TextView) infoPage.findViewById(R.id.tv_his_service);
				ImageView map_personImg = (ImageView) infoPage.findViewById(R.id.map_placeImg);
				tvTitle.setText(data.getT_Place_Name());
				tvDes.setText(data.getT_Place_OneWord());

				List<MakerSpaceEntity.ProvideServiceEntity> services = data.getProvideService();
				String strService = "";
				// Joins service names with slashes and leaves the slash off the last one, so A and
				// B give "A/B". A null or empty list gives an empty line.
				if (services != null && services.size() > 0) {
					for (int j = 0; j < services.size(); j++) {
						MakerSpaceEntity.ProvideServiceEntity serviceEntity = services.get(j);
						if (j == services.size() - 1) {
							strService = strService + serviceEntity.getServiceName();
						}else {
							strService = strService + serviceEntity.getServiceName()+"/";
						}
					}
				}
				tvService.setText(strService);



				// Shows the first picture when the list is non-null and non-empty; otherwise the
				// card gets a placeholder background.
				if (data.getPic() != null && data.getPic().size() > 0) {
					imageloader.displayImage("http://203.0.113.1:8002/Attach/Images/" + data.getPic().get(0).getT_Pic_Url(), map_personImg, options);
				}else {
					map_personImg.setBackgroundResource(R.drawable.loading_big);
				}


				// Opening the card's body starts the detail screen with the place's guid and name
				// as extras.
				pager_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SpacesInMapActivity.this, SpaceDetailActivity.class);
						intent.putExtra("guid", data.getGuid());
						intent.putExtra("title", data.getT_Place_Name());
						startActivity(intent);
					}
				});
				ll_startnavi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startNavi(data);
					}
				});
				// The page index equals the place's index, which is the same index its marker gets
				// in markers.
				viewlist.add(infoPage);
			}
		}

	}

	/**
	 * Serves the prebuilt views from viewlist instead of creating pages on demand.
	 */
	class LocationPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewlist.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the stored view and returns the view itself as the page key.
			View view = viewlist.get(position);
			((HackyViewPager) container).addView(view);
			return view;
		}

		/**
		 * Removes the stored view for this position; the view stays in viewlist for reuse.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((HackyViewPager) container).removeView(viewlist.get(position));
		}

		/**
		 * Identity comparison works because instantiateItem returns the view itself.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}


	/**
	 * Builds the POST form: the stored user Guid, the city, the intent coordinate, page and a page
	 * size of 20.
	 */
	private Map<String,String> getParams_2(){
		Map<String,String> params=new HashMap<String, String>();
		params.put("userGuid", SharePreUtils.getuserInfo("Guid",this));
		params.put("cityName", cityName);
		params.put("lat", mLatitude + "");
		params.put("lng", mLangitude + "");
		params.put("page", pageIndex + "");
		params.put("pagesize", "20");
		// Token is MyAppUtils.aesEncode of the fixed text "userGuid", not of the stored Guid
		// value.
		params.put("Token", MyAppUtils.aesEncode("userGuid"));
		return params;
	}


	/**
	 * Forwards destruction to the MapView, tears down the cloud manager and recycles both bitmap
	 * descriptors.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		CloudManager.getInstance().destroy();
		if (bd != null) {
			bd.recycle();
		}
		if (tempbd != null) {
			tempbd.recycle();
		}
		viewlist = null;
	}

	/**
	 * The MapView must receive the activity's pause and resume calls, which is why they are
	 * forwarded here and in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();

	}
}
