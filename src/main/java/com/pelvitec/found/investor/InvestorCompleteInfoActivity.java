/*
 * Collects an investor's profile (name, area, company, position, sex, birth month, one-line
 * remark, investment fields, phases, amount and an avatar), posts it to a web service and, on
 * success, caches the accepted values locally. Startup runs onCreate → initView → initMethod →
 * fillTempDatas, which pre-fills widgets from SharePreUtils. Taps reach onClick, which launches
 * picker activities for result, and onActivityResult writes each choice back into widgets, string
 * fields or flow containers. Saving calls isLegal, which copies widget text into the shared string
 * fields that getParams and saveDataToLocal later read, so it must run before the request is
 * built. Request codes 111 and 112 chain a photo pick or capture into a square crop whose bytes
 * become base64Bgimg.
 */
package com.pelvitec.found.investor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePopupWindow;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.enterprise.SelectActivity;
import com.pelvitec.enterprise.partner.PartnerHelperActivity;
import com.pelvitec.enterprise.partner.WorkExpEntity;
import com.pelvitec.home.MainActivity;
import com.pelvitec.utils.BitmapUtil;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.PictureUtil;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.FlowLayout;
import com.pelvitec.widget.NoScrollListView;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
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
 * 投资人完善信息
 */
public class InvestorCompleteInfoActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_name, et_company, et_invest_money, et_person_brief;
    private TextView tv_birthday, tv_area, tv_save;
    private TextView tv_man, tv_women;
    private LinearLayout ll_top_back, ll_women, ll_man, ll_add_invest_cases, ll_invest_foces;
    private RelativeLayout rl_head, rl_invest_pharanse;
    private CircleImageView circle_img;
    private TextView divider;
    private Uri cameraFileUri;
    /**
     * Base64 of the cropped avatar. It stays empty unless a crop succeeds, and getParams sends it
     * as "base64Pic" whatever its value.
     */
    private String base64Bgimg = "";
    private RelativeLayout rl_top_back;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Makes the status-bar margin adjustment in onResume run only on the first resume, not on
     * every return to this screen.
     */
    private boolean isFirstIn = true;
    private TimePopupWindow pwTime;
    private Date startDate;
    private String tempTextJob;
    private String tempTextJobId, tempFocusIdId, tempTextBestId, tempTime;
    private String tempFocusId, tempTextBest;
    private NoScrollListView lv_invest_case;
    private List<InvestorCasesEntity> investEntity;
    private DialogHelper dialogHelper;
    /**
     * Type codes passed to getData and getParams. getParams builds parameters for ADDHISTORYWORK,
     * SUBMITMESSAGE and DELETEINVESTORCASES, while getData's response switch handles only
     * SUBMITMESSAGE and DELETEINVESTORCASES.
     */
    private final int ADDHISTORYWORK = 0;
    private final int DELHISTORYWORK = 1;
    private final int MYBEST = 2;
    private final int FOCUSAREA = 3;
    private final int SUBMITMESSAGE = 4;
    private final int DELETEINVESTORCASES = 5;
    /**
     * Request/result code pairs; each onActivityResult branch requires both codes of a pair to
     * match before it reads the returned data.
     */
    private final int ADDWORKREQUESTCODE = 10;
    private final int ADDWORKRESULTCODE = 11;
    private final int AREAREQUESTCODE = 12;
    private final int AREARESULTCODE = 13;
    private final int JOBREQUESTCODE = 14;
    private final int JOBRESULTCODE = 15;
    /**
     * Serves as both request code and expected result code for the add-investment-case screen.
     */
    public static final int INVESTORCASES = 16;
    /**
     * Taken from getIntent and retargeted to MainActivity in initMethod; onClick builds its own
     * local intent instead of using this one.
     */
    private Intent intent;
    private String textArea = "";
    private DeleteInvestorCaseAdapter delWorkadapter;
    /**
     * Guid of the case chosen for deletion. It is set in the adapter callback just before
     * getParams(DELETEINVESTORCASES) reads it.
     */
    private String delGuid = "";
    /**
     * sex starts as "男", matching the selected man background that initView applies.
     */
    private String userStyle = "", realName = "", city = "", commpany = "", position = "", sex = "男", birth = "", oneWord = "";
    /**
     * investarea and investphase hold the "id" strings returned by SelectActivity. These, not the
     * display names, are what get submitted.
     */
    private String focusArea = "", best = "", investarea = "", investphase = "", investmoney = "";
    /**
     * Starts true and is set only by isLegal; the save branch submits only when it has become
     * false.
     */
    private boolean isIncomplete = true;
    private FlowLayout flow_invest_focus, flow_invest_pharanse;
    /**
     * Display names from SelectActivity, rendered as chips by initInvestFocus and initPharanse.
     */
    private ArrayList<String> investFocus, investParse;
    private TextView tv_position;
    private ArrayList<WorkExpEntity> expricesDatas;
    private List<WorkExpEntity> workExpEntitys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investor_complete_info);
        initView();
    }

    private void initView() {
        rl_top_back = (RelativeLayout) findViewById(R.id.rl_top_back);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        circle_img = (CircleImageView) findViewById(R.id.circle_img);

        ll_women = (LinearLayout) findViewById(R.id.ll_women);
        // Women starts unselected and men selected, matching the default sex value.
        ll_women.setBackgroundResource(R.drawable.partner_sax_unselected);
        tv_women = (TextView) findViewById(R.id.tv_women);
        iv_women = (ImageView) findViewById(R.id.iv_women);

        ll_man = (LinearLayout) findViewById(R.id.ll_man);
        ll_man.setBackgroundResource(R.drawable.partner_sax_selected);
        tv_man = (TextView) findViewById(R.id.tv_man);
        iv_man = (ImageView) findViewById(R.id.iv_man);

        et_name = (EditText) findViewById(R.id.et_name);
        et_company = (EditText) findViewById(R.id.et_company);
        tv_position = (TextView) findViewById(R.id.tv_position);
        et_invest_money = (EditText) findViewById(R.id.et_invest_money);
        et_person_brief = (EditText) findViewById(R.id.et_person_brief);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_area = (TextView) findViewById(R.id.tv_area);
        lv_invest_case = (NoScrollListView) findViewById(R.id.lv_invest_case);
        // This field is bound to the ll_add_workEx id, which is also the id onClick switches on to
        // open the add-case screen.
        ll_add_invest_cases = (LinearLayout) findViewById(R.id.ll_add_workEx);
        rl_invest_pharanse = (RelativeLayout) findViewById(R.id.rl_invest_pharanse);
        ll_invest_foces = (LinearLayout) findViewById(R.id.ll_invest_foces);
        flow_invest_pharanse = (FlowLayout) findViewById(R.id.flow_invest_pharanse);
        flow_invest_focus = (FlowLayout) findViewById(R.id.flow_invest_focus);

        // Listeners are attached only after every view above is bound, because initMethod
        // dereferences them.
        initMethod();
    }

    private void initMethod() {
        dialogHelper = new DialogHelper();
        ll_top_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        rl_head.setOnClickListener(this);
        ll_women.setOnClickListener(this);
        ll_man.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_position.setOnClickListener(this);
        ll_add_invest_cases.setOnClickListener(this);
        rl_invest_pharanse.setOnClickListener(this);
        ll_invest_foces.setOnClickListener(this);

        intent = getIntent();
        // Retargets the received intent to MainActivity; nothing else in the shown code uses it
        // afterwards.
        intent.setClass(this, MainActivity.class);
        expricesDatas = new ArrayList<WorkExpEntity>();
        workExpEntitys = new ArrayList<WorkExpEntity>();
        investFocus = new ArrayList<String>();
        investParse = new ArrayList<String>();
        investEntity = new ArrayList<InvestorCasesEntity>();

        // Pre-filling runs last because it writes into the views bound in initView.
        fillTempDatas();
    }

    /**
     * 本地信息填入
     */
    private void fillTempDatas() {
        // 初始化显示图片的设置
        options = ImageLoderUtils.getHeadRectOptions();
        // 通过ImageLoader显示图片
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so it is configured only if no earlier screen
        // has initialised it.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        // 头像
        String t_User_Pic = SharePreUtils.getuserInfo("t_User_Pic", this);
        // An empty stored picture name skips loading and leaves the layout's default image.
        // Otherwise the name is appended to the server's attachment path.
        if (!"".equals(t_User_Pic)) {
            imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/" + t_User_Pic, circle_img, options);
        }
        userStyle = SharePreUtils.getuserInfo("t_User_Style", this);
        // 用户名
        realName = SharePreUtils.getuserInfo("t_User_RealName", this);
        et_name.setText(realName);
        // 城市
        city = SharePreUtils.getuserInfo("t_User_Area", this);
        tv_area.setText(city);
        // 公司
        commpany = SharePreUtils.getuserInfo("t_User_Company", this);
        et_company.setText(commpany);
        // 职位
        position = SharePreUtils.getuserInfo("PositionName", this);
        // The stored position id is loaded into tempTextJobId so that a save without reopening the
        // position picker still submits the earlier id; only the name is displayed.
        tempTextJobId = SharePreUtils.getuserInfo("t_User_Position", this);
        tv_position.setText(position);

    }

    /**
     * 投资案例列表
     */
    private void initInvestCases(final List<InvestorCasesEntity> casesEntities) {
        System.out.println("initInvestCases====" + casesEntities);
        // Rebuilds the adapter from the given list each time. The callback removes nothing
        // locally; it asks the server to delete the case, and the server's reply repopulates the
        // list.
        delWorkadapter = new DeleteInvestorCaseAdapter(this, casesEntities, R.layout.investor_case_candel, 4, new DeleteInvestorCaseAdapter.DeleteDatasListener() {

            @Override
            public void onDeleteDatasListener(int position) {
                // The row index is resolved against the list captured at adapter creation. delGuid
                // must be set before getParams reads it on the next line.
                delGuid = casesEntities.get(position).getGuid();
                // The loading dialog is dismissed in getData's response branches or in its error
                // listener.
                dialogHelper.showLodingDialog(InvestorCompleteInfoActivity.this, "");
                getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/DelInvestCase", DELETEINVESTORCASES, getParams(DELETEINVESTORCASES));
            }
        });
        lv_invest_case.setAdapter(delWorkadapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 状态栏将View顶上去
        if (isFirstIn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 获得状态栏高度
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            divider = (TextView) findViewById(R.id.divider);
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dividerParams.setMargins(0, statusBarHeight, 0, 0);
            divider.setLayoutParams(dividerParams);
            isFirstIn = false;
        }
    }

    /**
     * 时间控件
     */
    private void getTimeWindow() {
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH);
        // The picker covers 1950 through the year after the current one; if the current year is Y,
        // the range ends at Y+1.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pwTime.setRange(1950, year);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                startDate = date;
                tempTime = MyAppUtils.getYMSTime(date);
                // Assuming tempTime begins "YYYY年MM月DD日", the first 10 characters become
                // "YYYY-MM-DD" for submission. The first 7 become "YYYY.MM" for the label below.
                birth = tempTime.substring(0, 10).replace("年", "-").replace("月", "-");
                String time = tempTime.substring(0, 7).replace("年", ".");
                tv_birthday.setText(time);
            }
        });
        // Shown at the bottom of the screen with today's date preselected.
        pwTime.showAtLocation(tv_birthday, Gravity.BOTTOM, 0, 0, new Date());

    }

    private ImageView iv_man;

    private ImageView iv_women;

    /**
     * 弹出头像选择窗口
     */
    public void showPopuwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.bgselect_popwindow, null);
        // A full-screen popup; the empty background drawable is what lets the outside-touch
        // setting dismiss it on older platform versions.
        final PopupWindow m_popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        m_popupWindow.getContentView().measure(0, 0);
        m_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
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

                // Camera and gallery both use request code 111, so onActivityResult handles either
                // source in a single branch and then starts the crop.
                takePhotoImage(111);
                m_popupWindow.dismiss();
            }
        });
        Button btn3 = (Button) view.findViewById(R.id.pictureselect_pop_Photo);
        btn3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Crop.pickImage(InvestorCompleteInfoActivity.this, 111);

                m_popupWindow.dismiss();
            }
        });
        // Guards against showing the same popup twice.
        if (!m_popupWindow.isShowing()) {
            m_popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void takePhotoImage(int requestCode) {
        // Makes sure the capture directory exists; failures are swallowed and the camera launch
        // goes ahead anyway.
        File file = new File(Environment.getExternalStorageDirectory() + ("/qchdata/"));

        if (!file.exists())
            try {
                file.mkdirs();
            } catch (Exception e) {

            }
        // A timestamped name gives each capture its own file.
        File dir = new File(Environment.getExternalStorageDirectory() + ("/qchdata/") + System.currentTimeMillis() + ".jpg");
        if (!dir.exists())
            try {
                dir.createNewFile();
            } catch (Exception e) {

            }

        // Kept in a field because a camera result may arrive with no data URI; onActivityResult
        // then crops this file instead.
        cameraFileUri = Uri.fromFile(dir);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);

        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(InvestorCompleteInfoActivity.this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 裁剪图片
     * 
     * @param source
     */
    private void beginBgCrop(Uri source) {

        // Every crop writes to the same cache file "Bgimg", overwriting the previous one. Request
        // code 112 routes the result to handleBgCrop.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
        Crop.of(source, destination).asSquare().start(this, 112);

    }

    /**
     * 裁剪处理
     * 
     * @param resultCode
     * @param result
     */
    private void handleBgCrop(int resultCode, Intent result) {

        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            try {
                // Loads the cropped file and shows it in the round avatar before it is encoded.
                bitmap = BitmapUtil.getBitmap(getContentResolver(), Crop.getOutput(result));
                circle_img.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Compresses the bitmap and encodes it with NO_WRAP, so the Base64 is one line with no
            // line breaks. The printed size is length/1024 in integer division; for example, 51200
            // characters prints 50.
            base64Bgimg = Base64.encodeToString(PictureUtil.compLighterToBytes(bitmap), Base64.NO_WRAP);
            System.out.println("---------base64Bgimg------------->>>" + base64Bgimg.length() / 1024);

        } else if (resultCode == Crop.RESULT_ERROR) {

            Toast.makeText(InvestorCompleteInfoActivity.this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // A gallery pick returns the image URI in data. A camera capture with EXTRA_OUTPUT may
            // return none, so the saved cameraFileUri is cropped instead.
            if (data != null && data.getData() != null) {
                beginBgCrop(data.getData());
            } else {
                Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
                Crop.of(cameraFileUri, destination).asSquare().start(this, 112);

            }

        }
        // Every remaining branch needs result data; a picker closed without returning data changes
        // nothing here.
        if (data != null) {
            if (requestCode == 112) {
                handleBgCrop(resultCode, data);
            } else if (requestCode == INVESTORCASES && resultCode == INVESTORCASES) {// 增加投资案例界面返回，这里接收返回的list的数据
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<InvestorCasesEntity> entity = (ArrayList<InvestorCasesEntity>) bundle.getParcelableArrayList("list_invest").get(0);
                    initInvestCases(entity);
                }
            } else if (requestCode == AREAREQUESTCODE && resultCode == AREARESULTCODE) {
                textArea = data.getStringExtra("area");
                // "全部城市" is treated as no specific choice, so the label reverts to the stored
                // area. isLegal later re-reads city from this label on save.
                if ("全部城市".equals(textArea)) {
                    city = SharePreUtils.getuserInfo("t_User_Area", this);
                    tv_area.setText(city);
                } else {
                    tv_area.setText(textArea);
                }
            } else if (requestCode == JOBREQUESTCODE && resultCode == JOBRESULTCODE) {
                tempTextJob = data.getStringExtra("position");
                // The id goes into tempTextJobId, which getParams submits as "position"; the name
                // is only displayed and checked as non-empty.
                tempTextJobId = data.getStringExtra("positionId");
                tv_position.setText(tempTextJob);
            } else if (requestCode == SelectActivity.INVESTORFOCUS && resultCode == SelectActivity.INVESTORFOCUS) {
                // Names go to the chip container. The id string is what gets submitted and checked
                // in isLegal.
                investFocus = (ArrayList<String>) data.getSerializableExtra("name");
                investarea = data.getStringExtra("id");
                initInvestFocus();
            } else if (requestCode == SelectActivity.INVESTORPARSE && resultCode == SelectActivity.INVESTORPARSE) {
                investParse = (ArrayList<String>) data.getSerializableExtra("name");
                investphase = data.getStringExtra("id");
                initPharanse();
            }
        }
    }

    /**
     * Posts the hide request to the main looper, so even a zero delay runs after the current click
     * handling returns. It uses the decor view's window token.
     */
    private void hidenKeyboard(Handler mHandler, int delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(InvestorCompleteInfoActivity.this.getWindow().peekDecorView().getWindowToken(), 0);
            }
        }, delayMillis);
    }

    /**
     * Volley框架POST方式请求
     * 
     * @param url
     * @param type
     * @param sendParams
     */
    private void getData(String url, final int type, Map<String, String> sendParams) {
        // 请求
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The final type captured from the caller decides how this response is read.
                switch (type) {
                // 完善用户信息界面
                case SUBMITMESSAGE:
                    System.out.println("/投资人提交信息response=" + response);
                    try {
                        // Expects a JSON array whose first object carries "state" and "result"
                        // strings. "true" caches the values, toasts and closes the screen; "false"
                        // shows the server's result text.
                        JSONArray ja = new JSONArray(response);
                        JSONObject jo = ja.getJSONObject(0);
                        String state = jo.getString("state");
                        String result = jo.getString("result");
                        if ("true".equals(state)) {
                            saveDataToLocal();
                            MyAppUtils.makeToast(InvestorCompleteInfoActivity.this, "信息完善成功");
                            dialogHelper.dismissDialog();
                            finish();
                        } else if ("false".equals(state)) {
                            MyAppUtils.makeToast(InvestorCompleteInfoActivity.this, result);
                            dialogHelper.dismissDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialogHelper.dismissDialog();
                        MyAppUtils.makeToast(InvestorCompleteInfoActivity.this, "信息完善失败");
                    }
                    break;
                case DELETEINVESTORCASES:
                    System.out.println("/删除投资案例response=" + response);
                    try {
                        JSONArray ja = new JSONArray(response);
                        JSONObject jo = ja.getJSONObject(0);
                        String state = jo.getString("state");
                        String result = jo.getString("result");
                        if ("true".equals(state)) {
                            // With state "true", an empty result means no cases remain, so the
                            // list is cleared. Otherwise the whole response is parsed as the new
                            // case list through DataUtils and rebound.
                            if ("".equals(result)) {
                                investEntity.clear();
                                initInvestCases(investEntity);
                                dialogHelper.dismissDialog();
                            } else {
                                investEntity = getInvestCasespDatas(new DataUtils(), response);
                                initInvestCases(investEntity);
                                dialogHelper.dismissDialog();
                            }
                        } else if ("false".equals(state)) {
                            MyAppUtils.makeToast(InvestorCompleteInfoActivity.this, result);
                            dialogHelper.dismissDialog();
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
            }
        }, sendParams);
    }

    /**
     * 投资案例展示的解析
     * 
     * @param listener
     * @param response
     */
    private List<InvestorCasesEntity> getInvestCasespDatas(UIDATAListener listener, String response) {
        // The anonymous TypeToken subclass keeps the List<InvestorCasesEntity> generic type at
        // runtime, so the parser can build typed elements.
        TypeToken<List<InvestorCasesEntity>> typeToken = new TypeToken<List<InvestorCasesEntity>>() {
        };
        return listener.handlerData(response, typeToken);
    }

    private Map<String, String> getParams(int type) {
        // Builds the form fields for one request type; a type with no case here returns an empty
        // map.
        Map<String, String> params = new HashMap<String, String>();
        switch (type) {
        case ADDHISTORYWORK:
            params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
            params.put("sdate", "");
            params.put("edate", "");
            params.put("commpany", "");
            params.put("position", "");
            params.put("Token", MyAppUtils.aesEncode("userGuid"));
            break;
        case SUBMITMESSAGE:
            params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
            // userStyle is always sent as "2", independent of the userStyle field loaded from
            // preferences.
            params.put("userStyle", "2");
            params.put("realName", realName);
            params.put("city", city);
            params.put("commpany", commpany);
            // Sends the position id from the picker or from preferences, not the displayed name.
            params.put("position", tempTextJobId);
            params.put("sex", sex);
            params.put("birth", birth);
            params.put("remark", oneWord);
            // focusarea and best go out empty; the investment selections travel in investarea and
            // investphase.
            params.put("focusarea", "");
            params.put("best", "");
            params.put("investarea", investarea);
            params.put("investphase", investphase);
            params.put("investmoney", investmoney);
            params.put("base64Pic", base64Bgimg);
            params.put("base64CardPic", "");
            params.put("Token", MyAppUtils.aesEncode("userGuid"));
            System.out.println("CompleteUser params =====" + params);
            break;
        case DELETEINVESTORCASES:
            params.put("guid", delGuid);
            params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
            params.put("Token", MyAppUtils.aesEncode("guid"));
            break;
        }
        System.out.println(type + "params=" + params);
        return params;
    }

    /**
     * 初始化投资阶段容器
     */
    private void initPharanse() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins of 5dp top and bottom and 10dp right space the chips apart; left is 0.
        params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 5));
        // Old chips are cleared first, so a repeated selection replaces the container's contents
        // rather than appending to it.
        if (flow_invest_pharanse.getChildCount() > 0) {
            flow_invest_pharanse.removeAllViews();
        }
        for (int i = 0; i < investParse.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(investParse.get(i));
            tv.setPadding(MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5));
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.black_frame);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            flow_invest_pharanse.addView(tv, params);
        }
    }

    /**
     * 初始化投资领域容器
     */
    private void initInvestFocus() {
        // Builds the chips for the investment fields the same way initPharanse builds the phase
        // chips.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 5));
        if (flow_invest_focus.getChildCount() > 0) {
            flow_invest_focus.removeAllViews();
        }
        for (int i = 0; i < investFocus.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(investFocus.get(i));
            tv.setPadding(MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5));
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.black_frame);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            flow_invest_focus.addView(tv, params);
        }
    }

    /**
     * 校验输入，有空项时提示并将isIncomplete置为true，全部填写后置为false
     */
    private void isLegal() {
        // Copies widget text into the fields that getParams and saveDataToLocal read. sex, birth,
        // investarea and investphase come from pickers instead.
        realName = et_name.getText().toString();
        city = tv_area.getText().toString();
        commpany = et_company.getText().toString();
        position = tv_position.getText().toString();
        oneWord = et_person_brief.getText().toString();
        investmoney = et_invest_money.getText().toString();

        // Checks run in a fixed order and stop at the first empty value, so only one toast
        // appears; with both name and company empty, only the name message is shown.
        if ("".equals(realName)) {
            MyAppUtils.makeToast(this, "用户名不能为空");
            isIncomplete = true;
        } else if ("".equals(city)) {
            MyAppUtils.makeToast(this, "地区不能为空");
            isIncomplete = true;
        } else if ("".equals(commpany)) {
            MyAppUtils.makeToast(this, "公司不能为空");
            isIncomplete = true;
        } else if ("".equals(position)) {
            MyAppUtils.makeToast(this, "职位不能为空");
            isIncomplete = true;
        } else if ("".equals(sex)) {
            MyAppUtils.makeToast(this, "性别不能为空");
            isIncomplete = true;
        } else if ("".equals(birth)) {
            MyAppUtils.makeToast(this, "生日不能为空");
            isIncomplete = true;
        }else if ("".equals(oneWord)) {
            MyAppUtils.makeToast(this, "一句话不能为空");
            isIncomplete = true;
        } else if ("".equals(investarea)) {
            MyAppUtils.makeToast(this, "投资领域不能为空");
            isIncomplete = true;
        } else if ("".equals(investphase)) {
            MyAppUtils.makeToast(this, "投资阶段不能为空");
            isIncomplete = true;
        } else if ("".equals(investmoney)) {
            MyAppUtils.makeToast(this, "投资金额不能为空");
            isIncomplete = true;
        } else {
            isIncomplete = false;
        }

    }

    /**
     * Called only after the server reports success. The keys match those fillTempDatas reads, so
     * the next visit pre-fills with the accepted values.
     */
    private void saveDataToLocal() {
        SharePreUtils.saveUserInfo(userStyle, "t_User_Style", getApplicationContext());
        SharePreUtils.saveUserInfo(realName, "t_User_RealName", getApplicationContext());
        SharePreUtils.saveUserInfo(city, "t_User_Area", getApplicationContext());
        SharePreUtils.saveUserInfo(commpany, "t_User_Company", getApplicationContext());
        // Both the position id and its display name are stored, mirroring the two keys
        // fillTempDatas loads.
        SharePreUtils.saveUserInfo(tempTextJobId, "t_User_Position", getApplicationContext());
        SharePreUtils.saveUserInfo(position, "PositionName", getApplicationContext());
        SharePreUtils.saveUserInfo(sex, "t_User_Sex", getApplicationContext());
        SharePreUtils.saveUserInfo(birth, "t_User_Date", getApplicationContext());
        SharePreUtils.saveUserInfo(oneWord, "t_User_Remark", getApplicationContext());
        SharePreUtils.saveUserInfo(investarea, "t_User_InvestArea", getApplicationContext());
        SharePreUtils.saveUserInfo(investphase, "t_User_InvestPhase", getApplicationContext());
        SharePreUtils.saveUserInfo(investmoney, "t_User_InvestMoney", getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        // One intent to PartnerHelperActivity is shared by the area, position and add-case
        // branches, each setting a different "type" extra; the other branches never launch it.
        Intent intent = new Intent(this, PartnerHelperActivity.class);
        switch (v.getId()) {
        case R.id.ll_top_back:
            finish();
            break;
        case R.id.tv_area:
            hidenKeyboard(new Handler(), 0);
            intent.putExtra("type", "area");
            startActivityForResult(intent, AREAREQUESTCODE);
            break;
        case R.id.tv_birthday:
            hidenKeyboard(new Handler(), 0);
            getTimeWindow();
            break;
        case R.id.tv_position:
            hidenKeyboard(new Handler(), 0);
            intent.putExtra("type", "position");
            startActivityForResult(intent, JOBREQUESTCODE);
            break;
        case R.id.ll_invest_foces:
            // A multi-choice SelectActivity whose tag doubles as the request code;
            // onActivityResult also expects that value back as the result code.
            Intent intent_best = new Intent(this, SelectActivity.class);
            intent_best.putExtra("tag", SelectActivity.INVESTORFOCUS);
            intent_best.putExtra("isSingleChose", false);
            intent_best.putExtra("title", "投资领域");
            startActivityForResult(intent_best, SelectActivity.INVESTORFOCUS);
            break;
        case R.id.rl_invest_pharanse:
            Intent intent_best1 = new Intent(this, SelectActivity.class);
            intent_best1.putExtra("tag", SelectActivity.INVESTORPARSE);
            intent_best1.putExtra("isSingleChose", false);
            intent_best1.putExtra("title", "投资阶段");
            startActivityForResult(intent_best1, SelectActivity.INVESTORPARSE);
            break;
        case R.id.ll_add_workEx: // 在这里去增加投资案例
            hidenKeyboard(new Handler(), 0);
            intent.putExtra("type", "add_invest_case");
            startActivityForResult(intent, INVESTORCASES);
            break;
        case R.id.rl_head:
            hidenKeyboard(new Handler(), 0);
            // Both runnables go on the main looper, and this one has the longer delay, so the
            // keyboard-hide request runs before the avatar popup appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPopuwindow();
                }
            }, 100);
            break;
        case R.id.ll_man:
            // These exact strings are submitted as "sex" and cached under t_User_Sex.
            sex = "男";
            iv_man.setImageResource(R.mipmap.man_selected);
            iv_women.setImageResource(R.mipmap.woman_unselected);
            tv_man.setTextColor(getResources().getColor(R.color.lightblue));
            tv_women.setTextColor(getResources().getColor(R.color.light_gray));
            ll_man.setBackgroundResource(R.drawable.partner_sax_selected);
            ll_women.setBackgroundResource(R.drawable.partner_sax_unselected);
            break;
        case R.id.ll_women:
            sex = "女";
            iv_man.setImageResource(R.mipmap.man_unselected);
            iv_women.setImageResource(R.mipmap.woman_selected);
            tv_women.setTextColor(getResources().getColor(R.color.lightred));
            tv_man.setTextColor(getResources().getColor(R.color.light_gray));
            ll_man.setBackgroundResource(R.drawable.partner_sax_unselected);
            ll_women.setBackgroundResource(R.drawable.partner_sax_woman_selected);
            break;
        case R.id.tv_save:
            // isLegal must run first: it refreshes the fields that getParams(SUBMITMESSAGE) reads,
            // and it sets isIncomplete.
            isLegal();
            if (!isIncomplete) {
                dialogHelper.showLodingDialog(this, "");
                getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/CompleteUser", SUBMITMESSAGE, getParams(SUBMITMESSAGE));
            }
            break;
        }

    }
}
