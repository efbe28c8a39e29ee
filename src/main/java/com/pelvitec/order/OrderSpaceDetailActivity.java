/*
 * Shows the detail of one bookable space and lets the user book it. launch passes a space guid and
 * a date as extras. onCreate binds the views, then initdata posts the guid and stored token, and
 * excutedata fills the views and picture from the first record of the reply and hides the loading
 * frame. The book button sends a separate GET built from stored user, time-slot and token values,
 * and executeOrderData turns its state field into a toast. Both requests share one Volley queue
 * that is created on first use and stopped in onDestroy.
 */
package com.pelvitec.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.R;
import com.pelvitec.entity.SpaceDetailModel;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSpaceDetailActivity extends Activity {

  private TextView                tv_orderdetail_date;
  // ========空间详情数据============
  private ImageView               t_OrderSet_Pic;
  private TextView                t_OrderSet_Counts;
  private TextView                CityName;
  private TextView                t_Style_Name;
  private TextView                t_OrderSet_Instruction;
  private TextView                t_OrderSet_Rules;
  private Button                  bt_order;
  /**
   * Date taken from the "date" extra in initdata; it is written to tv_orderdetail_date only after
   * a successful detail load.
   */
  private String                  sDate;
  /**
   * Form parameters for the detail POST. Volley reads them through getParams when the request is
   * sent, so getParams_2 must fill this map before getdata queues the request.
   */
  private HashMap<String, String> sendParams;
  private CircleProgressBar       loadingProgress;
  /**
   * Loading overlay, visible from onCreate until the detail request either finishes or fails.
   */
  private RelativeLayout          main_frame;
  private ImageLoader             imageLoader;
  private DisplayImageOptions     options;
  /**
   * Shared by both requests, created lazily by getdata or getorderdata, and stopped in onDestroy.
   */
  private RequestQueue            mQueue;

  /**
   * Opens this screen; "guid" selects the space for the detail request, and "date" is only
   * displayed.
   */
  public static void launch(Context mContext, String guid, String date) {
    Intent intent = new Intent(mContext, OrderSpaceDetailActivity.class);
    intent.putExtra("guid", guid);
    intent.putExtra("date", date);
    mContext.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_space_detail);
    main_frame = (RelativeLayout) findViewById(R.id.main_frame);
    main_frame.setVisibility(View.VISIBLE);
    loadingProgress = (CircleProgressBar) findViewById(R.id.load_progress);
    int[] colors = getResources().getIntArray(R.array.google_colors);
    loadingProgress.setColorSchemeColors(colors);
    AppUtils.BackTitle(this, "预约空间详情");
    // Views must be bound before initdata starts the request, because the reply handler writes
    // into them.
    initView();
    initdata();
  }

  private void initView() {
    tv_orderdetail_date = (TextView) findViewById(R.id.tv_orderdetail_date);
    t_OrderSet_Pic = (ImageView) findViewById(R.id.t_OrderSet_Pic);
    CityName = (TextView) findViewById(R.id.CityName);
    t_OrderSet_Counts = (TextView) findViewById(R.id.t_OrderSet_Counts);
    t_Style_Name = (TextView) findViewById(R.id.t_Style_Name);
    t_OrderSet_Instruction = (TextView) findViewById(R.id.t_OrderSet_Instruction);
    t_OrderSet_Rules = (TextView) findViewById(R.id.t_OrderSet_Rules);
    bt_order = (Button) findViewById(R.id.bt_order);
    bt_order.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Each stored value falls back to an empty string when missing. timePartGuid is the slot
        // guid saved by OrderTimeSelectActivity when a time is picked, and the place-type label is
        // fixed.
        String url = UrlGetUtils.getAddOrder(
            MyAppUtils.getShderStr("userGuid", OrderSpaceDetailActivity.this) != null ? MyAppUtils.getShderStr("userGuid",
                OrderSpaceDetailActivity.this) : "",
            MyAppUtils.getuserInfo("timePartGuid", OrderSpaceDetailActivity.this) != null ? MyAppUtils.getuserInfo(
                "timePartGuid", OrderSpaceDetailActivity.this) : "", "场地", MyAppUtils.getShderStr("token",
                OrderSpaceDetailActivity.this) != null ? MyAppUtils.getShderStr("token",
                OrderSpaceDetailActivity.this) : "");
        getorderdata(url);
      }

    });
  }

  /**
   * Reads only the first object of the reply array. "true" toasts success. "illegal" asks
   * HttpUtils for a new token using the stored user name and password, then tells the user to
   * retry. "false" toasts the server's result text, and any other state shows nothing. A reply
   * that is not an array, is empty or lacks either key ends in the JSONException branch with no
   * message to the user.
   */
  protected void executeOrderData(UIDATAListener mListener, String response) {
    try {
      JSONArray arr = new JSONArray(response);
      JSONObject json = arr.getJSONObject(0);
      String state = json.getString("state"); // 网络请求状态 true false
      String result = json.getString("result");// 网路请求返回数据或错误信息
      System.out.println(state);
      if ("true".equals(state)) { // 调取数据真实没错误
        MyAppUtils.makeToast(OrderSpaceDetailActivity.this, "预约成功！");
      } else if ("illegal".equals(state)) {
        // 重新获取token网络请求
        HttpUtils u = new HttpUtils(this, MyAppUtils.getShderStr("userName", this), MyAppUtils.getShderStr("pwd", this));
        u.getToken();
        MyAppUtils.makeToast(OrderSpaceDetailActivity.this, "服务器开小差了，点击重试一下");
      } else if ("false".equals(state)) {
        MyAppUtils.makeToast(OrderSpaceDetailActivity.this, result);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends the booking as a GET, which the two-listener StringRequest constructor uses, and leaves
   * the loading frame alone because the detail is already shown.
   */
  private void getorderdata(String url) {
    if (mQueue == null) {
      mQueue = Volley.newRequestQueue(this);
    }
    StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {

      @Override
      public void onResponse(String response) {
        executeOrderData(new DataUtils(), response);
      }
    }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        // Only transport or HTTP errors land here; refusals from the server arrive through
        // onResponse.
        MyAppUtils.makeToast(OrderSpaceDetailActivity.this, "预约失败，请重试");
      }
    });
    mQueue.add(mStringRequest);

  }

  // ===============http网络请求==========================
  private void getdata(String url) {
    if (mQueue == null) {
      mQueue = Volley.newRequestQueue(this);
    }
    StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

      @Override
      public void onResponse(String response) {
        excutedata(new DataUtils(), response);
      }
    }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        main_frame.setVisibility(View.GONE);
        MyAppUtils.makeToast(OrderSpaceDetailActivity.this, "加载失败，请重试");
      }
    }) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        return sendParams;
      }

      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Charset", "utf-8");
        return headers;
      }

    };
    mQueue.add(mStringRequest);
  }

  private void initdata() {
    Intent intent = this.getIntent();
    if (intent != null) {
      sDate = intent.getStringExtra("date");
    }
    // Must run before getdata; otherwise getParams returns null and the guid and token are not
    // sent.
    getParams_2();
    getdata("http://203.0.113.10:8001/webservice/OrderSet_WebService.asmx/OrderSetView");
  }

  /**
   * On state "true" the listener parses the whole reply into a list of SpaceDetailModel, and only
   * the first entry fills the views; any other state toasts the result text. The loading frame is
   * hidden after either branch and after a JSONException, because that line sits outside the try.
   */
  private void excutedata(UIDATAListener mListener, String response) {
    try {
      JSONArray arr = new JSONArray(response);
      JSONObject json = arr.getJSONObject(0);
      String state = json.getString("state"); // 网络请求状态 true false
      String result = json.getString("result");// 网路请求返回数据或错误信息
      System.out.println(state);
      if ("true".equals(state)) { // 调取数据真实没错误
        System.out.println("---------response--" + response);
        TypeToken<List<SpaceDetailModel>> typeToken = new TypeToken<List<SpaceDetailModel>>() {
        };
        List<SpaceDetailModel> mDatas = mListener.handlerData(response, typeToken);
        SpaceDetailModel mSpaceDetailModel = mDatas.get(0);
        String cityName_2 = mSpaceDetailModel.getCityName();
        String t_OrderSet_Counts_2 = mSpaceDetailModel.getT_OrderSet_Counts();
        String t_OrderSet_Instruction_2 = mSpaceDetailModel.getT_OrderSet_Instruction();
        String t_OrderSet_Rules_2 = mSpaceDetailModel.getT_OrderSet_Rules();
        String t_Style_Name_2 = mSpaceDetailModel.getT_Style_Name();
        String t_OrderSet_Pic_2 = mSpaceDetailModel.getT_OrderSet_Pic();
        t_Style_Name.setText(getNoNullStr(t_Style_Name_2));
        CityName.setText(getNoNullStr(cityName_2));
        t_OrderSet_Counts.setText(getNoNullStr(t_OrderSet_Counts_2));
        t_OrderSet_Instruction.setText(getNoNullStr(t_OrderSet_Instruction_2));
        // The rules text marks line breaks with "===", so "A===B" shows as A and B on two lines.
        t_OrderSet_Rules.setText(getNoNullStr(t_OrderSet_Rules_2).replaceAll("===", "\n"));
        tv_orderdetail_date.setText(sDate);
        options = AppUtils.getBigRectOptions();
        imageLoader = ImageLoader.getInstance();
        // The image loader is a process-wide singleton, so it gets a default configuration only if
        // nothing has initialised it yet.
        if (!imageLoader.isInited()) {
          imageLoader.init(ImageLoaderConfiguration.createDefault(OrderSpaceDetailActivity.this));
        }
        System.out.println("------IMGURL-http://203.0.113.10:8001/files/upload/"
            + getNoNullStr(t_OrderSet_Pic_2));
        // The picture name is appended to a fixed upload path; an empty name requests the bare
        // directory.
        imageLoader.displayImage("http://203.0.113.10:8001/files/upload/" + getNoNullStr(t_OrderSet_Pic_2),
            t_OrderSet_Pic, options);
      } else {
        MyAppUtils.makeToast(OrderSpaceDetailActivity.this, result);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    main_frame.setVisibility(View.GONE);
  }

  @Override
  protected void onDestroy() {
    // Stopping the queue halts its dispatchers, so queued requests are no longer processed once
    // the screen is gone.
    if (mQueue != null) {
      mQueue.stop();
    }
    super.onDestroy();
  }

  // 转换非空
  private String getNoNullStr(String str) {
    // Maps both null and "" to "", so setText and string concatenation never receive null.
    return TextUtils.isEmpty(str) ? "" : str;
  }

  /**
   * Builds the detail POST body; a missing guid or token is sent as an empty value rather than
   * null.
   */
  private void getParams_2() {
    sendParams = new HashMap<>();
    String guid = getIntent().getStringExtra("guid");
    String token = MyAppUtils.getShderStr("token", this);
    System.out.println("----guid---" + guid);
    sendParams.put("guid", TextUtils.isEmpty(guid) ? "" : guid);
    sendParams.put("Token", TextUtils.isEmpty(token) ? "" : token);
  }

}
