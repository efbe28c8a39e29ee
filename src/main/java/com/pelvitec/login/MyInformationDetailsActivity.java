/*
 * Runs a profile-completion screen that swaps one of three inflated pages into ll_my_info_details:
 * the main form, a job picker and a city picker. setViewGroup is the only place that changes the
 * page. Values typed on the form or picked on the sub-pages are held in the temp* fields, so each
 * newly inflated form can be refilled. Every server call goes through getData, and its type code
 * (0 all cities, 1 hot cities, 2 submit profile, 3 jobs, 4 avatar upload) chooses the response
 * handler. After the first full download the cities are cached in a local SQLite table, and a
 * shared-preference flag decides whether later visits read that table or ask the server.
 */
package com.pelvitec.login;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.alrono.app.base.SysApplication;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.database.CitySQLiteHelper;
import com.pelvitec.entity.common.ProvinceItem;
import com.pelvitec.entity.login.LoginBean;
import com.pelvitec.home.MainActivity;
import com.pelvitec.rong.utils.RongUtils;
import com.pelvitec.utils.BitmapUtil;
import com.pelvitec.utils.CompleteInfoDataUtils;
import com.pelvitec.utils.DateUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.FileUtils;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.LetterUtil;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.PictureUtil;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.TitlebarUtils;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.FlowLayout;
import com.soundcloud.android.crop.Crop;
import com.pelvitec.widget.pinnedlistview.BladeView;
import com.pelvitec.widget.pinnedlistview.City;
import com.pelvitec.widget.pinnedlistview.CityListAdapter;
import com.pelvitec.widget.pinnedlistview.MySectionIndexer;
import com.pelvitec.widget.pinnedlistview.PinnedHeaderListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProxySelector;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的信息详情页
 */
public class MyInformationDetailsActivity extends BaseActivity implements View.OnClickListener, CompleteInfoDataUtils.FlowLayoutListener{
    /**
     * Page currently shown, one of PERFECT_INFO, JOB or AREA. Back navigation reads it to choose
     * between finishing and returning to the form. It stays -1 until the first setViewGroup call.
     */
    private int currentIndex = -1;
    private LinearLayout ll_top_back;
    private TextView tv_top_title;
    private LinearLayout ll_my_info_details;
    private DialogHelper dialogHelper;
    /**
     * Page view most recently inflated by setViewGroup; it is the single child of
     * ll_my_info_details.
     */
    private View child_layout;
    private LinearLayout.LayoutParams params;
    private CompleteInfoDataUtils dataUtils;
    private EditText et_perfect_info_name;
    private EditText et_perfect_info_company;
    /**
     * Holds the "select" extra from the launching intent; submitResult replaces an empty or null
     * value with an empty string.
     */
    private String userStyle="";
    private TextView tv_perfect_info_job;
    /**
     * Cursor behind the search results list. It is replaced on every keystroke and closed before
     * each replacement and in onDestroy.
     */
    private Cursor cursor;
    private SQLiteDatabase db;
    private CitySQLiteHelper helper;
    private SimpleCursorAdapter city_adapter;
    private ListView lv_search_result;
    private EditText et_search_area;
    private TextView tv_current_city;
    private FlowLayout flow_hot_city;

    /**
     * Choices are kept here across page switches, because each switch inflates a new form whose
     * views start empty. tempTextArea is written by the location callback, a hot-city chip, a
     * search result, the current-city row or the letter-indexed list.
     */
    private String tempTextArea = "";
    private String tempTextJob = "";
    /**
     * Id of the chosen job. submitResult requires it and sends it as the position parameter, while
     * tempTextJob only holds the label shown on the form.
     */
    private String tempTextJobId = "";
    private String tempUserRealName = "";
    private String tempCompany = "";
    private FlowLayout flow_kinds1;
    private FlowLayout flow_kinds2;
    private FlowLayout flow_kinds3;

    /**
     * Letters in section order. A city's sortkey position in this string is its section index, so
     * it has to stay in step with sections.
     */
    private static final String ALL_CHARACTER = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private CityListAdapter mAdapter;
    /**
     * Number of cities in each section, indexed like ALL_CHARACTER; initRequestData fills it and
     * hands it to mIndexer.
     */
    private int[] counts;
    private MySectionIndexer mIndexer;

    /**
     * Page codes passed to setViewGroup and setTopTitle; AREA is 3, not 2.
     */
    private final int PERFECT_INFO = 0;
    private final int JOB = 1;
    private final int AREA = 3;

    /**
     * Lets the status-bar offset in onResume run only on the first resume.
     */
    private boolean isFirstIn = true;
    private TextView divider;

    private PinnedHeaderListView mListView;
    private final int Radius=25;
    private TextView tv_top_right;
    private TextView tv_perfect_info_area;
    private DisplayImageOptions options;
    private CircleImageView circle_img;
    /**
     * Avatar most recently cropped or downloaded; setChooseResult puts it back on each new form.
     */
    private Bitmap bitmapImg;
    private ImageLoader imageLoader;
    private ImageView iv_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo_details);
        options = ImageLoderUtils.getHeadRectOptions();
        imageLoader=ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        userPic= SharePreUtils.getuserInfo("t_User_Pic", this);
        tempUserRealName=SharePreUtils.getuserInfo("t_User_RealName", this);
        initView();
        SysApplication.getInstance().addActivity(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On KitKat and later, the top of the visible display frame is the status bar height. It
        // becomes the divider's top margin, so a frame top of 72 px gives a 72 px margin.
        if (isFirstIn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            divider = (TextView) findViewById(R.id.divider);
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dividerParams.setMargins(0, statusBarHeight, 0, 0);
            divider.setLayoutParams(dividerParams);
            isFirstIn = false;
        }
    }

    /**
     * Inflates the form first and then runs initMethod. initMethod creates dialogHelper and the
     * database that the JOB and AREA pages use, so neither page can open before it has run.
     */
    private void initView() {
        iv_parent = (ImageView)findViewById(R.id.iv_parent);
        ll_top_back = (LinearLayout)findViewById(R.id.ll_top_back);
        tv_top_title = (TextView)findViewById(R.id.tv_top_title);
        tv_top_right= (TextView) findViewById(R.id.tv_top_right);
        ll_my_info_details = (LinearLayout)findViewById(R.id.ll_my_info_details);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dataUtils = new CompleteInfoDataUtils();
        setViewGroup(PERFECT_INFO);
        initMethod();
    }
    /**
     * @param index 代表显示哪个页面
     * */
    private void setViewGroup(int index) {
        if (index==-1) {
            finish();
        }
        // Each case records the page, inflates its layout and wires its views; currentIndex
        // changes only for the three known codes.
        switch (index) {
            case PERFECT_INFO:
                currentIndex = index;
                getLayoutInflater();
                child_layout = LayoutInflater.from(this).inflate(R.layout.item_perfect_info, null);
                initPerfectInfo(child_layout);
                break;
            case JOB:
                currentIndex = index;
                getLayoutInflater();
                child_layout = LayoutInflater.from(this).inflate(R.layout.item_job, null);
                initJobFlowLayout(child_layout);
                break;
            case AREA:
                currentIndex = index;
                getLayoutInflater();
                child_layout = LayoutInflater.from(this).inflate(R.layout.item_area, null);
                initAreaDatas(child_layout);
                break;
        }
        // The old page is removed before the new one is added, so the container always holds one
        // page. setChooseResult then copies the held choices into the form views.
        if (ll_my_info_details.getChildCount() != 0) {
            ll_my_info_details.removeAllViews();
        }
        ll_my_info_details.addView(child_layout, params);
        setTopTitle(index);
        setChooseResult();
    }

    /**
     * Writes the held job, area and avatar into the form views found by the latest initPerfectInfo
     * call. These references are kept even while the JOB or AREA page is displayed.
     */
    private void setChooseResult() {
        tv_perfect_info_job.setText(tempTextJob);
        tv_perfect_info_area.setText(tempTextArea);
        if (bitmapImg!=null){
            circle_img.setImageBitmap(bitmapImg);
        }
    }

    /**
     * Reads the optional "select" extra, opens the city database for reading and sets the blurred
     * background. The database stays open for the activity's lifetime and is closed in onDestroy.
     */
    private void initMethod() {
        //接收intent传递过来得数据
        Intent intent = getIntent();
        if (intent != null) {
            userStyle = intent.getStringExtra("select");
        }
        dialogHelper = new DialogHelper();
        TitlebarUtils.initInfoTitle(this, "完善资料",R.mipmap.back_white_bg);
        //初始化数据库
        helper = new CitySQLiteHelper(this);
        db = helper.getReadableDatabase();
        // The background bitmap comes from FileUtils.getBgBitmap under the name "blurImg".
        Bitmap bitmap = FileUtils.getBgBitmap("blurImg");
        iv_parent.setImageBitmap(bitmap);
        ll_top_back.setOnClickListener(this);
        tv_top_right.setOnClickListener(this);
    }

    /**
     * The form page hides the top-right button. The job page shows it labelled confirm, and
     * clicking it returns to the form. The area page only hides the button and leaves the title as
     * it is, so the "当前城市-" title set by the location callback stays visible.
     */
    private void setTopTitle(int index) {
        switch (index) {
            case PERFECT_INFO:
                tv_top_title.setText(getResources().getString(R.string.perfect_info));
                tv_top_right.setVisibility(View.GONE);
                break;

            case JOB:
                tv_top_title.setText(getResources().getString(R.string.job));
                if(tv_top_right.getVisibility()==View.GONE){
                    tv_top_right.setVisibility(View.VISIBLE);
                }
                tv_top_right.setText(getResources().getString(R.string.confirm));
                break;

            case AREA:
                tv_top_right.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows a loading dialog and requests the job list as type 3. The reply fills the three flow
     * layouts under ids 10 to 12 and closes the dialog. Tapping a job stores its label and id,
     * then returns to the form.
     */
    private  void initJobFlowLayout(View parent) {
        flow_kinds1 = (FlowLayout) parent.findViewById(R.id.flow_kinds1);
        flow_kinds2 = (FlowLayout) parent.findViewById(R.id.flow_kinds2);
        flow_kinds3 = (FlowLayout) parent.findViewById(R.id.flow_kinds3);
        dialogHelper.showLodingDialog(MyInformationDetailsActivity.this, "加载中");
        getData("http://203.0.113.10:8002/webservice/Style_WebService.asmx/GetStyle", 3, getTokenParams());
        dataUtils.setOnJobFlowLayoutListener(new CompleteInfoDataUtils.JObFlowLayoutListener() {
            @Override
            public void onJobFlowLayoutChildClickListener(int flowkindsIndex, View view, FlowLayout flow_kinds, JobBean.ChildrenEntity.GrandChildrenEntity grandChildren) {
                TextView tv = (TextView) view;
                tv.setBackgroundResource(R.drawable.deepgray_circle);
                tempTextJob = tv.getText().toString();
                tempTextJobId = grandChildren.getId();
                setViewGroup(PERFECT_INFO);
            }
        });
    }

    /**
     * Starts location and puts the hot-city flow into a list header. The letter-indexed list is
     * filled from the local table when the isHaveCityDatas flag is "true", and from the server as
     * type 0 otherwise. The search box is wired last and queries the same table.
     */
    @SuppressLint("DefaultLocale")
    private  void initAreaDatas(View parent) {
        et_search_area = (EditText)parent.findViewById(R.id.et_search_area);
        lv_search_result = (ListView)parent.findViewById(R.id.lv_search_result);
        tv_current_city = (TextView)parent.findViewById(R.id.tv_current_city);
        tv_current_city.setOnClickListener(this);
        // startLocation is inherited; its results arrive in MyReceiveLocation.
        startLocation();
        mListView = (PinnedHeaderListView) parent.findViewById(R.id.mListView);
        BladeView mLetterListView = (BladeView) parent.findViewById(R.id.mLetterListView);
        View  headView = View.inflate(this, R.layout.item_citylist_headview, null);

        flow_hot_city = (FlowLayout)headView.findViewById(R.id.flow_hot_city);
        // The header takes list position 0, which is why item clicks in initRequestData subtract
        // one.
        mListView.addHeaderView(headView);
        adapter=new CityListAdapter(R.layout.select_city_item);
        mListView.setAdapter(adapter);
        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String str) {
                if (str != null) {
                    if(mListView.getVisibility()==View.GONE){
                        mListView.setVisibility(View.VISIBLE);
                    }
                    if(lv_search_result.getVisibility()==View.VISIBLE){
                        lv_search_result.setVisibility(View.GONE);
                    }
                    // A tapped side-bar letter is turned into its section number by its position
                    // in ALL_CHARACTER, so "C" becomes 3. The indexer converts that into a list
                    // row, and -1 means there is no row to jump to. The full list is shown and the
                    // search results hidden first.
                    int select = ALL_CHARACTER.indexOf(str);
                    int position = mIndexer.getPositionForSection(select);
                    if (position != -1)
                        mListView.setSelection(position);
                }
            }
        });

        dataUtils.setOnFlowLayoutListener(this);
        getData("http://203.0.113.10:8002/webservice/HotCity_WebService.asmx/GetHotCity", 1, getTokenParams());//请求热门城市数据
        if(SharePreUtils.getConfig("isHaveCityDatas", this)!=null
                &&SharePreUtils.getConfig("isHaveCityDatas", this).equals("true")){
            // Reading the table is posted to the main thread's queue, so it runs after
            // setViewGroup has attached this page.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    getDatasFromDB();//从数据库中获取数据
                }
            });
        }else {
            dialogHelper.showLodingDialog(MyInformationDetailsActivity.this, "正在加载更多城市");
            // Without cached cities, the whole list is requested as type 0 under a loading dialog.
            // getProvinceProject stores the cities and fills the list.
            getData("http://203.0.113.10:8002/webservice/China_WebService.asmx/GetCity", 0, getTokenParams());//请求所有城市数据
        }
        initCitySearchFromDb();

    }

    @Override
    protected void MyReceiveLocation(BDLocation location, LocationClient mLocationClient) {
        if (!"".equals(location.getCity()) && location.getCity() != null) {
            tempTextArea = location.getCity();
            if (!TextUtils.isEmpty(tempTextArea) && tempTextArea.endsWith("市")) { //去除市
                tempTextArea = tempTextArea.substring(0, tempTextArea.length() - 1);
            }
            tv_current_city.setText(tempTextArea);
            tv_top_title.setText("当前城市-" + tempTextArea);
            mLocationClient.stop();
        }
    }

    /**
     * 设置搜索框的提示文字和背景
     */
    public void setSearchViewBackground(SearchView searchView) {
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + getResources().getString(R.string.current_area_hint) + "</font>"));
        try {
            Field field = searchView.getClass().getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            View ownField = (View) field.get(searchView);
            ownField.setBackgroundDrawable(getResources().getDrawable(R.drawable.et_emptyframe));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each text change hides the indexed list, shows the results list and reruns a prefix query on
     * cityDb with a new adapter.
     */
    private void initCitySearchFromDb() {
        et_search_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(mListView.getVisibility()==View.VISIBLE){
                    mListView.setVisibility(View.GONE);
                }
                if(lv_search_result.getVisibility()==View.GONE){
                    lv_search_result.setVisibility(View.VISIBLE);
                }
                // The previous cursor is closed before the new query replaces it.
                if (cursor != null) {
                    cursor.close();
                }
                // Prefix match: typing "上" queries "上%" and lists every name that starts with it.
                // "_id" is selected because CursorAdapter requires that column.
                cursor = db.query("cityDb", new String[]{"_id", "cityname"}, new String("cityname like ?"), new String[]{s + "%"}, null, null, null);
                city_adapter = new SimpleCursorAdapter(MyInformationDetailsActivity.this, R.layout.item_city_search_listview, cursor, new String[]{"_id", "cityname"}, new int[]{R.id.tv_id, R.id.tv_city_name}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
                lv_search_result.setAdapter(city_adapter);
                lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped row's cityname is read from the adapter's cursor and becomes
                        // the area before the form returns.
                        SQLiteCursor sCursor=(SQLiteCursor)city_adapter.getItem(position);
                        tempTextArea = sCursor.getString(sCursor.getColumnIndex("cityname"));
                        setViewGroup(PERFECT_INFO);
                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Runs on every return to the form, so it refills the fields from the temp* values and reloads
     * the avatar. A server picture path in userPic is shown through the image loader. A separate
     * icon stored under "userIcon" is downloaded and uploaded only while no Base64 avatar is held.
     */
    private void initPerfectInfo(View parent) {
        TitlebarUtils.initInfoTitle(this, "完善资料",R.mipmap.back_white_bg);
        et_perfect_info_name = (EditText)parent.findViewById(R.id.et_perfect_info_name);
        et_perfect_info_company = (EditText)parent.findViewById(R.id.et_perfect_info_company);
        tv_perfect_info_job = (TextView)parent.findViewById(R.id.tv_perfect_info_job);
        tv_perfect_info_area = (TextView)parent.findViewById(R.id.tv_perfect_info_area);
        circle_img = (CircleImageView) parent.findViewById(R.id.circle_img);
        Button btn_finish = (Button)parent.findViewById(R.id.btn_finish);
        circle_img.setOnClickListener(this);
        tv_perfect_info_job.setOnClickListener(this);
        tv_perfect_info_area.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        et_perfect_info_company.setText(tempCompany);
        tv_perfect_info_area.setText(tempTextArea);
        tv_perfect_info_job.setText(tempTextJob);
        et_perfect_info_name.setText(tempUserRealName);
        String icon= SharePreUtils.getThreeuserInfo("userIcon",this);
        if(!TextUtils.isEmpty(userPic)){
            imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/" + userPic, circle_img, options);
        }
        if (icon!=null && TextUtils.isEmpty(base64Bgimg)){
            // DownLoadBitmap runs off the main thread, and the result is applied back on the main
            // thread.
            new AsyncTask<String, Void,Bitmap >(){
                @Override
                protected Bitmap doInBackground(String... urls) {
                    return DownLoadBitmap(urls);
                }
                @Override
                protected void onPostExecute(Bitmap result) {
                    // base64Bgimg is checked again because a cropped picture may have been set
                    // while the download ran. In that case, or when the download failed, the icon
                    // is dropped.
                    if (result==null || !TextUtils.isEmpty(base64Bgimg)){
                        return;
                    }
                    bitmapImg=result;
                    circle_img.setImageBitmap(result);
                    // NO_WRAP keeps line breaks out of the string. The value must be set before
                    // getUpdateParams reads it for the type 4 upload.
                    base64Bgimg=Base64.encodeToString(MyAppUtils.Bitmap2Bytes(result), Base64.NO_WRAP);
                    getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/UpdatePic", 4, getUpdateParams());
                }
            }.execute(icon);
        }

    }
    @Nullable
    private Bitmap DownLoadBitmap(String... urls) {
        Bitmap bitmap = null;
        HttpGet httpRequest = new HttpGet(urls[0]);
        HttpClient httpclient = new DefaultHttpClient();
        ((DefaultHttpClient) httpclient).setRoutePlanner(new ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        try {
            HttpResponse httpResponse = httpclient.execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream is = httpEntity.getContent();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                if (currentIndex == PERFECT_INFO) {
                    finish();
                }else{
                    setViewGroup(PERFECT_INFO);
                }
                break;
            case R.id.circle_img:
                // The soft keyboard is hidden after 100 ms, and the photo-source popup opens at
                // once.
                hidenKeyboard(new Handler(),100);
                showPopuwindow();
                break;
            case R.id.tv_current_city:
                // Tapping the located city takes its displayed, trimmed text as the area.
                tempTextArea = tv_current_city.getText().toString().trim();
                setViewGroup(PERFECT_INFO);
                break;
            case R.id.tv_perfect_info_area:
                hidenKeyboard(new Handler(), 100);
                tempUserRealName = et_perfect_info_name.getText().toString();
                tempCompany = et_perfect_info_company.getText().toString();
                setViewGroup(AREA);
                break;
            case R.id.tv_perfect_info_job:
                hidenKeyboard(new Handler(), 100);
                tempUserRealName = et_perfect_info_name.getText().toString();
                tempCompany = et_perfect_info_company.getText().toString();
                setViewGroup(JOB);
                break;
            case R.id.btn_finish:
                hidenKeyboard(new Handler(),100);
                submitResult();
                break;
            case R.id.tv_top_right:
                setViewGroup(PERFECT_INFO);
                break;

        }

    }

    @Override
    public void onFlowLayoutChildClickListener(int flowkindsIndex, View view, FlowLayout flowLayout, int currentPosition) {
        TextView tv = (TextView) view;
        if (flowkindsIndex == 13) {//热门城市
            dataUtils.initCurrentState(flowLayout);
            tv.setBackgroundResource(R.drawable.deepgray_circle);
            tempTextArea = tv.getText().toString();
            setViewGroup(PERFECT_INFO);
        }
    }
    /**
     * Trims the name and company, then checks name, avatar, company, job id and the area text on
     * the form, in that order. The avatar check passes with either a new Base64 image or an
     * existing userPic. The first empty value shows a toast and stops. When all checks pass, the
     * profile is posted as type 2 under a loading dialog.
     */
    private void submitResult() {
        tempUserRealName = et_perfect_info_name.getText().toString().trim();
        tempCompany = et_perfect_info_company.getText().toString().trim();
        System.out.println("ti jiao de ="+userStyle+tempUserRealName+tempTextArea+tempCompany+tempTextJob);
        if (TextUtils.isEmpty(tempUserRealName)) {
            MyAppUtils.makeToast(this, "姓名不能为空");
        } else if(TextUtils.isEmpty(base64Bgimg) && TextUtils.isEmpty(userPic)){
            MyAppUtils.makeToast(this,"头像不能为空");
        }
        else if(TextUtils.isEmpty(tempCompany)){
            MyAppUtils.makeToast(this,"公司名称不能为空");
        }else if(TextUtils.isEmpty(tempTextJobId)){
            MyAppUtils.makeToast(this,"职位不能为空");
        }else if(TextUtils.isEmpty(tv_perfect_info_area.getText().toString().trim())){
            MyAppUtils.makeToast(this,"地区不能为空");
        }
        else {
            if (TextUtils.isEmpty(userStyle)){
                userStyle="";
            }
            if (TextUtils.isEmpty(tempUserRealName)){
                tempUserRealName="";
            }
            if (TextUtils.isEmpty(tempTextArea)){
                tempTextArea="";
            }
            if (TextUtils.isEmpty(tempCompany)){
                tempCompany="";
            }
            if (TextUtils.isEmpty(tempTextJobId)){
                tempTextJobId="";
            }
            dialogHelper.showLodingDialog(MyInformationDetailsActivity.this,"提交中");
            getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/CompleteUser",2,getCompleteUserParams(userStyle,tempUserRealName,tempTextArea,tempCompany,tempTextJob));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (currentIndex == PERFECT_INFO) {
                ret = super.onKeyDown(keyCode, event);
            } else {
                setViewGroup(PERFECT_INFO);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    /**
     * Parses the reply as a ProvinceItem list and keeps only the city names. A null or empty parse
     * gives an empty list.
     */
    private ArrayList<String> getHotCityDatas(UIDATAListener uidataListener, String response) {
        ArrayList<String>datas=new ArrayList<>();
        TypeToken<List<ProvinceItem>>typeToken=new TypeToken<List<ProvinceItem>>(){};
        List<ProvinceItem>mdatas= uidataListener.handlerData(response,typeToken);
        if (mdatas!=null && mdatas.size()>0){
            for (int i=0;i<mdatas.size();i++){
                String cityName=mdatas.get(i).getCityName();
                datas.add(cityName);
            }
        }
        return datas;
    }
    /**
     * Parses the reply as a JobBean list; a null result is returned unchanged.
     */
    private ArrayList<JobBean> getJobDatas(UIDATAListener uidataListener, String response) {
        TypeToken<ArrayList<JobBean>> typeToken=new TypeToken<ArrayList<JobBean>>(){};
        ArrayList<JobBean>mdatas=uidataListener.handlerData(response,typeToken);
        System.out.println("mdatas="+mdatas);
        return mdatas;
    }
///////////////////////////////////////////////////////////////////////////////////
    /**
     * 获取Token请求参数
     */
    private Map<String, String>getTokenParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token",MyAppUtils.aesEncode("Token"));
      return params;
    }

    /**
     * 完善用户信息请求参数
     */
    private Map<String, String> getCompleteUserParams(String userStyle, String realName, String city, String commpany, String position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", MyInformationDetailsActivity.this));
        params.put("userStyle", "0");
        params.put("realName", realName);
        params.put("city", city);
        params.put("commpany", commpany);
        params.put("position", tempTextJobId);
        params.put("sex", "");
        params.put("birth", "");
        params.put("remark", "");
        params.put("focusarea", "");
        params.put("best","");
        params.put("investarea", "");
        params.put("investphase", "");
        params.put("investmoney", "");
        params.put("base64Pic","");
        params.put("base64CardPic", "");
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        return params;
    }
    /**
     * Posts the parameters through RequestManager and, on reply, dispatches by type. Type 3 parses
     * the same reply three times, once for each flow layout. Any network error closes the loading
     * dialog and shows a timeout toast when the error has no message, or a failure toast
     * otherwise.
     */
    private void getData(String loginPath,final int type,Map<String,String> sendParams){
        RequestManager.Post(loginPath, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                switch (type){
                    case 1:
                        dataUtils.setFlowLayout(13, flow_hot_city, MyInformationDetailsActivity.this, getHotCityDatas(new DataUtils(),response));
                        break;
                    case 3:
                        dataUtils.setJobFlowLayout(10, flow_kinds1, MyInformationDetailsActivity.this, getJobDatas(new DataUtils(), response));
                        dataUtils.setJobFlowLayout(11, flow_kinds2, MyInformationDetailsActivity.this, getJobDatas(new DataUtils(), response));
                        dataUtils.setJobFlowLayout(12, flow_kinds3, MyInformationDetailsActivity.this, getJobDatas(new DataUtils(), response));
                        dialogHelper.dismissDialog();
                        break;
                    case 2:
                        executeData(new DataUtils(),response);
                        break;
                    case 0:
                        getProvinceProject(new DataUtils(), response);
                        dialogHelper.dismissDialog();
                        break;
                    case 4:
                        // For the avatar upload reply, the first element's state decides
                        // isComplete. "true" sets it; any other value clears it and shows a toast.
                        // A JSON error leaves the flag as it was.
                        try {
                            JSONArray array=new JSONArray(response);
                            JSONObject object=array.getJSONObject(0);
                            String state=object.getString("state");
                            String  result = object.getString("result");
                            if ("true".equals(state)) {
                                isComplete=true;
                            } else{
                                isComplete=false;
                                MyAppUtils.makeToast(MyInformationDetailsActivity.this, "头像上传失败，请检查网络");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogHelper.dismissDialog();
                if (error.getMessage()==null){
                    MyAppUtils.makeToast(MyInformationDetailsActivity.this, "请求超时");
                } else {
                    MyAppUtils.makeToast(MyInformationDetailsActivity.this, "请求失败");
                }
            }
        }, sendParams);
    }

    /**
     * Copies of the profile returned by the submit call; executeData writes them to preferences.
     */
    private String Guid="";
    private String t_RongCloud_Token="";
    private String t_User_LoginId="";
    private String t_User_Mobile="";
    private String t_User_Pic="";
    private String t_User_RealName="";
    private String t_User_Complete="";
    private String rongToken="";
    private String t_User_Style="";
    private String t_User_Company="";
    private String t_User_Position="";
    private String t_User_Area="";
    private String PositionName="";
    private String t_User_Date="";
    private String t_User_Birth="";
    private String t_User_Remark="";
    private String t_User_Sex="";

    /**
     * Server path of an existing avatar, read from preferences in onCreate. A non-empty value
     * counts as having an avatar in submitResult and executeData.
     */
    private String userPic="";

    /**
     * Handles the submit reply. On state "true", the first LoginBean is saved to preferences field
     * by field, and the messaging token is taken from the reply or requested separately. If an
     * avatar exists, the app then opens MainActivity and calls SysApplication's exit. On state
     * "false", the server's result text is shown.
     */
    private void executeData(UIDATAListener uidataListener, String response) {
        try {
            JSONArray array=new JSONArray(response);
            JSONObject object=array.getJSONObject(0);
            String state=object.getString("state");
            String result=object.getString("result");
            System.out.println(state);
            if ("true".equals(state)){//成功
                TypeToken<List<LoginBean>> typeToken=new TypeToken<List<LoginBean>>(){};
                List<LoginBean> datas= uidataListener.handlerData(response, typeToken);
                LoginBean detail=datas.get(0);
                Guid=detail.getGuid();

                t_User_LoginId=detail.getT_User_LoginId();
                t_User_Mobile = detail.getT_User_Mobile();
                t_User_Pic = detail.getT_User_Pic();
                t_User_RealName=detail.getT_User_RealName();
                t_User_Complete = detail.getT_User_Complete();
                t_User_Style = detail.getT_User_Style();
                t_User_Company = detail.getT_User_Commpany();
                t_User_Position=detail.getT_User_Position();
                t_User_Area=detail.getT_User_City();
                PositionName=detail.getPositionName();
                t_User_Birth=detail.getT_User_Birth();
                t_User_Remark=detail.getT_User_Remark();
                t_User_Sex=detail.getT_User_Sex();
                if (detail.getT_User_Date()!=null){
                     t_User_Date =DateUtils.getSqlDate2JavaDate(detail.getT_User_Date());
                }
                // With no token in the reply, getRongdata requests one. With a token, it is used
                // only when its code is 200: it is then passed to RongUtils.RongConn and saved.
                if (detail.getT_RongCloud_Token()==null||detail.getT_RongCloud_Token().size()<=0){
                    getRongdata("http://203.0.113.10:8002/webservice/RongCloud_WebService.asmx/GetRongCloudToken", getRongParams(Guid));
                }else{
                    if (200 == detail.getT_RongCloud_Token().get(0).getCode()) {
                        rongToken = detail.getT_RongCloud_Token().get(0).getToken();
                        RongUtils.RongConn(rongToken);
                        SharePreUtils.saveRongUserInfo(rongToken,"rongtoken",getApplicationContext());
                    }
                }
                SharePreUtils.saveUserInfo(Guid,"Guid",getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_LoginId,"t_User_LoginId",getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Date,"t_User_Date",getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Mobile,"t_User_Mobile",getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Pic,"t_User_Pic",getApplicationContext());
                System.out.println("t_User_Pic=save="+t_User_Pic);
                SharePreUtils.saveUserInfo(t_User_RealName,"t_User_RealName",getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Complete, "t_User_Complete", getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Style, "t_User_Style", getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Company, "t_User_Company", getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Position,"t_User_Position",getApplicationContext());
                SharePreUtils.saveUserInfo(PositionName,"PositionName",getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Area,"t_User_Area",getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Birth,"t_User_Birth",getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Remark,"t_User_Remark",getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Sex,"t_User_Sex",getApplicationContext());

                String t_User_Remark=detail.getT_User_Remark();
                SharePreUtils.saveUserInfo(t_User_Remark,"t_User_Remark",getApplicationContext());

                String FCount=detail.getFCount();
                SharePreUtils.saveUserInfo(FCount,"FCount",getApplicationContext());
                String PCount=detail.getPCount();
                SharePreUtils.saveUserInfo(PCount,"PCount",getApplicationContext());
                Log.e("isComplete",""+isComplete);
                Log.e("userPic",""+userPic);
                Log.e("base64Bgimg",""+base64Bgimg);
                // Any of three signals counts as having an avatar: a confirmed upload, a known
                // server path or a held Base64 image. Otherwise the user is told the upload is
                // still running and stays on the page.
                if(isComplete || !"".equals(userPic) || !TextUtils.isEmpty(base64Bgimg)){//已有头像或头像已上传
                    if(dialogHelper!=null){
                        dialogHelper.dismissDialog();
                    }
                    MyAppUtils.makeToast(MyInformationDetailsActivity.this, "完善信息成功!");
                    Intent intent11=new Intent(this, MainActivity.class);
                    startActivity(intent11);
                    SysApplication.getInstance().exit();
                }else {
                    if(!isComplete){
                        MyAppUtils.makeToast(MyInformationDetailsActivity.this, "头像正在上传,请稍候");
                        if(dialogHelper!=null){
                            dialogHelper.dismissDialog();
                        }
                    }else{
                        if(dialogHelper!=null){
                            dialogHelper.dismissDialog();
                        }
                    }
                }
            }else if("false".equals(state)){
                MyAppUtils.makeToast(this,result);
                if(dialogHelper!=null){
                    dialogHelper.dismissDialog();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化城市列表
     */
    private CityListAdapter adapter;
    /**
     * Backing list for the indexed adapter, hot entries first and then all cities sorted by
     * sortkey. List row n below the header shows cityList[n-1].
     */
    private List<City> cityList = new ArrayList<City>();
    /**
     * Rebuilds the list from cityDb using column 1 as the name and column 2 as the stored sortkey,
     * with the placeholder "选择城市" under "#". The returned list is the empty one created at the
     * top; the data reaches the screen through initRequestData.
     */
    public List<ProvinceItem> getDatasFromDB() {
        List<ProvinceItem> mdatas = new ArrayList<ProvinceItem>();
        List<City> hot = new ArrayList<City>();
        City city0 = new City();
        city0.setName("选择城市");
        city0.setSortkey("#");
        hot.add(city0);
        List<City> all = new ArrayList<City>();
        Cursor cursor = db.query("cityDb", new String[]{"_id", "cityname", "sortkey"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            City city = new City();
            String cityName = cursor.getString(1);
            city.setName(cityName);
            String upperCase = cursor.getString(2);
            city.setSortkey(upperCase);
            all.add(city);
        }
        cursor.close();
        initRequestData(all, hot, "result", "provinceid", 3);
        return mdatas;
    }
    @SuppressLint("DefaultLocale")
    private void getProvinceProject(UIDATAListener uidataListener, String requestCityDatas) {
        TypeToken<List<ProvinceItem>>typeToken=new TypeToken<List<ProvinceItem>>(){};
        List<ProvinceItem> mdatas= uidataListener.handlerData(requestCityDatas,typeToken);
        if (mdatas != null && mdatas.size() > 0) {
            /*********************************对数据进行处理*****************************************/
            List<City> hot = new ArrayList<City>();
            City city0 = new City();
            city0.setName("选择城市");
            city0.setSortkey("#");
            hot.add(city0);
            List<City> all = new ArrayList<City>();
            for (int i = 0; i < mdatas.size(); i++) {
                City city = new City();
                final String cityName = mdatas.get(i).getCityName();
                city.setName(cityName);
                city.setId(mdatas.get(i).getCityID());
                // For example, a getFirstPinyin result of "beijing" gives the sortkey "B".
                final String upperCase = LetterUtil.getFirstPinyin(cityName.toCharArray()[0]).substring(0, 1).toUpperCase();
                city.setSortkey(upperCase);
                if(SharePreUtils.getConfig("isHaveCityDatas",this)==null
                        ||SharePreUtils.getConfig("isHaveCityDatas",this).equals("false")){
                    new AsyncTask<Void, Void, Void>(){
                        @Override
                        protected Void doInBackground(Void... voids) {
                            // The insert runs in an AsyncTask, so the main thread does not wait on
                            // the write. Name and sortkey are bound as parameters.
                            db.execSQL("insert into cityDb(cityname,sortkey)values(?,?)", new Object[]{cityName, upperCase});
                            return null;
                        }
                    }.execute();
                }
                all.add(city);
            }
            SharePreUtils.saveConfig("true","isHaveCityDatas",this);
            /********************************对数据进行处理********************************************/
            initRequestData(all, hot, "result", "provinceid",3);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initRequestData(List<City> all, List<City> hot, String dataStr, String idStr, int reqCode) {
        if (all != null) {
            Collections.sort(all, new MyComparator());
            cityList.clear();
            cityList.addAll(hot);
            cityList.addAll(all);
            counts = new int[sections.length];
            counts[0] = hot.size();
            for (City city : all) {
                String firstCharacter = city.getSortkey();
                int index = ALL_CHARACTER.indexOf(firstCharacter);
                // A sortkey missing from ALL_CHARACTER is counted under "#".
                if (index == -1)
                    index = 0;
                counts[index]++;
            }
        }
        mIndexer = new MySectionIndexer(sections, counts);
        if (adapter != null) {
            adapter.setDataList(cityList, mIndexer, getApplicationContext());
            Log.e("citylist:", cityList + "");
        }
        if (mListView != null) {
            mListView.setOnScrollListener(adapter);
            mListView.setPinnedHeaderView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_group_item, mListView, false));
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the hot-city header. Picking the "选择城市" placeholder clears the
                    // area instead of storing its text.
                    if (position != 0) {
                        if ("选择城市".equals(cityList.get(position - 1).getName())) {
                            tempTextArea=("");
                        } else {
                            tempTextArea=(cityList.get(position - 1).getName());
                        }
                        setViewGroup(PERFECT_INFO);
                    }
                }
            });
        }

    }

    /**
     * Orders cities by sortkey with String.compareTo, so "#" sorts before the letters.
     * Collections.sort is stable, so cities with equal keys keep their input order.
     */
    public class MyComparator implements Comparator<City> {

        @Override
        public int compare(City c1, City c2) {
            return c1.getSortkey().compareTo(c2.getSortkey());
        }
    }

    /**
     * Section titles in the same order as ALL_CHARACTER; the array's length sizes counts.
     */
    private String[] sections = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",};

    /**
     * Builds a full-screen popup with cancel, camera and gallery buttons. Camera and gallery both
     * use request code 111, so onActivityResult handles them together. A background drawable is
     * set so touches outside the popup and the back key dismiss it.
     */
    public void  showPopuwindow(){
        View view = LayoutInflater.from(MyInformationDetailsActivity.this).inflate(R.layout.bgselect_popwindow,null);
        final PopupWindow m_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        m_popupWindow.getContentView().measure(0, 0);
        m_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_popupWindow.setOutsideTouchable(true);
        m_popupWindow.setTouchable(true);
        m_popupWindow.setFocusable(true);
        Button btn1 = (Button) view.findViewById(R.id.pictureselect_pop_cancel);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_popupWindow.dismiss();
            }
        });

        Button btn2 = (Button) view.findViewById(R.id.pictureselect_pop_camera);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoImage(111);//打开系统相机
                m_popupWindow.dismiss();
            }
        });
        Button btn3 = (Button) view.findViewById(R.id.pictureselect_pop_Photo);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Crop.pickImage(MyInformationDetailsActivity.this, 111);//从系统相册中选中
                m_popupWindow.dismiss();

            }
        });
        if (m_popupWindow.isShowing()){
        }else{
            m_popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
    private Uri cameraFileUri;
    /**
     * Creates the qchdata folder and an empty jpg named by the current time on external storage.
     * It keeps the file's Uri in cameraFileUri and asks a camera app to write there. Failures
     * creating the folder or file are ignored; if no camera app exists, a toast is shown.
     */
    private void takePhotoImage(int CAMERACODE) {
        File dirFile=new File(Environment.getExternalStorageDirectory()+"/qchdata/");
        if(!dirFile.exists()){
            try {
                dirFile.mkdirs();
            }catch (Exception e){

            }
        }
        File decare=new File(Environment.getExternalStorageDirectory()+"/qchdata/"+System.currentTimeMillis()+".jpg");
        if(!decare.exists()){
            // 创建文件
            try {
                decare.createNewFile();
            }catch (Exception e){

            }
        }
        cameraFileUri = Uri.fromFile(decare);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,	cameraFileUri);
        try {
            startActivityForResult(intent,	CAMERACODE);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(this,	R.string.crop__pick_error,Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {

                beginBgCrop(data.getData());
            } else {
                Uri	destination	= Uri.fromFile(new	File(getCacheDir(),"Bgimg"));
                Crop.of(cameraFileUri, destination).asSquare().start(MyInformationDetailsActivity.this, 112);

            }
        }
        if (data != null && requestCode == 112) {
            handleBgCrop(resultCode, data);
        }
    }
    /**
     * Reads the cropped image and compresses it with PictureUtil.compLighterToBytes. It then
     * stores the Base64 NO_WRAP form, shows the bitmap and starts the type 4 upload. A crop error
     * is shown as a toast; a cancelled crop changes nothing.
     */
    private void handleBgCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try{
                bitmapImg= BitmapUtil.getBitmap(this.getContentResolver(), Crop.getOutput(result));
            }catch (Exception e){
                e.printStackTrace();
            }
            base64Bgimg= Base64.encodeToString(PictureUtil.compLighterToBytes(bitmapImg), Base64.NO_WRAP);
            circle_img.setImageBitmap(bitmapImg);
            getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/UpdatePic", 4, getUpdateParams());
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(getApplicationContext(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Base64 avatar waiting to be uploaded or already uploaded; empty means none was chosen or
     * downloaded in this session. It gates the icon download and counts as an avatar in
     * submitResult and executeData.
     */
    private String base64Bgimg="";
    private void beginBgCrop(Uri source) {
        Uri	destination	= Uri.fromFile(new	File(getCacheDir(),"Bgimg"));
        Crop.of(source, destination).asSquare().start(MyInformationDetailsActivity.this, 112);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        helper.close();
    }

    /**
     * Set by the type 4 reply; true only after the server has confirmed the last avatar upload.
     */
    private boolean isComplete=false;
    /**
     * Hides the soft keyboard after the delay, using the window token of the decor view returned
     * by peekDecorView.
     */
    private void hidenKeyboard(Handler mHandler,int delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(),0);
            }
        }, delayMillis);
    }

    /**
     * Posts the request and passes the reply to excuteRongData; errors are ignored.
     */
    private void getRongdata(String loginPath,Map<String,String> sendParams){
        RequestManager.Post(loginPath, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                excuteRongData(new DataUtils(), response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, sendParams);
    }
    /**
     * The reply nests the token. The "getToken" field is a JSON string holding an array whose
     * first element has a "code" and a "token" object with its own "token" field. The token is
     * saved to preferences only on code 200, and no connection is made here.
     */
    private void excuteRongData(DataUtils uidataListener, String requestRongData) {
        try {
            JSONArray array=new JSONArray(requestRongData);
            JSONObject object=array.getJSONObject(0);
            String state=object.getString("state");
            System.out.println(state);
            if ("true".equals(state)){//成功
                String tokenStr=object.getString("getToken");
                JSONArray tokenArray=new JSONArray(tokenStr);
                JSONObject tokenObject=tokenArray.getJSONObject(0);
                int code=tokenObject.getInt("code");
                JSONObject tokenDetailObject=tokenObject.getJSONObject("token");
                String rongToken="";
                if (200 == code) {
                    rongToken = tokenDetailObject.getString("token");
                    SharePreUtils.saveRongUserInfo(rongToken,"rongtoken",this);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the user guid with a Token value that MyAppUtils.aesEncode returns for the literal
     * "userGuid".
     */
    private Map<String, String> getRongParams(String userguid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userGuid", userguid);
        params.put("Token",MyAppUtils.aesEncode("userGuid"));
        return params;
    }
    /**
     * Reads base64Bgimg at call time, so callers must set the image before building these
     * parameters.
     */
    private Map<String, String> getUpdateParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", MyInformationDetailsActivity.this));
        params.put("base64Pic", base64Bgimg);
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        return params;
    }
}
