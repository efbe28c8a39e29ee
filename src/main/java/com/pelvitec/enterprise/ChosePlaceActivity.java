/*
 * Shows points of interest near a given coordinate and returns the one the user taps. The starting
 * Intent's lng and lat extras feed a Baidu reverse geocode request. Its asynchronous result
 * arrives in onGetReverseGeoCodeResult, which fills the list. A tap sends the POI name back with
 * RESULT_LOCATION and closes the screen. The GeoCoder is created in init and released in
 * onDestroy.
 */
package com.pelvitec.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.TitlebarUtils;

import java.util.List;

public class ChosePlaceActivity extends BaseActivity implements OnGetGeoCoderResultListener {
    private ListView lv_pois;
    private PoisAdapter adapter;
    /**
     * This is the result code the caller checks; the chosen name travels in the name extra.
     */
    public static final int RESULT_LOCATION = 3;
    private double longitude;
    private double latiitude;
    private GeoCoder geoCoder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locationlist_activity);
        lv_pois = (ListView) findViewById(R.id.lv_pois);
        TitlebarUtils.initLeftTitle(this,"所在位置");
        initData();
    }

    private void initData(){
        Intent data = getIntent();
        if(data!=null){
            // The fallback coordinates are used when the caller leaves out lng or lat.
            longitude = data.getDoubleExtra("lng",113.776605);
            latiitude = data.getDoubleExtra("lat",34.767508);
            init();
        }
    }
    private void init(){

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        // LatLng takes latitude first, then longitude.
        LatLng ll = new LatLng(latiitude,longitude);
        option.location(ll);
        geoCoder.reverseGeoCode(option);
    }

    @Override
    protected void onDestroy() {
        if(geoCoder!=null){
            // This releases the search client. The null check covers an activity started without
            // an Intent, where init never ran.
            geoCoder.destroy();
            geoCoder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        final List<PoiInfo> poiInfos = reverseGeoCodeResult.getPoiList();
        // With a null or empty POI list no adapter is set, and the list stays empty.
        if(poiInfos!=null && poiInfos.size()>0){
            adapter = new PoisAdapter(getApplicationContext(),poiInfos,R.layout.pois_list_item,-1);
            lv_pois.setAdapter(adapter);
            lv_pois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent result = new Intent();
                    // poiInfos is both the adapter's data and the lookup list here, so the tapped
                    // row position indexes it directly.
                    result.putExtra("name", poiInfos.get(position).name);
                    setResult(RESULT_LOCATION,result);
                    finish();
                    MyAppUtils.makeToast(getApplicationContext(),poiInfos.get(position).name);
                }
            });
        }
    }
}
