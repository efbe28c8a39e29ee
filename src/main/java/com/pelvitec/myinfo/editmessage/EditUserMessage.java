/*
 * Shows a profile-editing screen and submits the profile to a web service. The form is filled from
 * values kept by SharePreUtils and from best, focus-area and work-history lists passed in the
 * launching intent. Each field is changed through a dialog, a year-month picker, a child picker
 * activity or a camera/gallery-plus-crop flow, and the results come back through onActivityResult
 * into both the views and the string fields that getParams reads. Saving first runs isLegal, which
 * copies view text into those fields and sets isIncomplete. Only when isIncomplete is false does
 * getData post the SUBMITMESSAGE parameters; on success the returned profile is written back to
 * local storage and the activity finishes.
 */
package com.pelvitec.myinfo.editmessage;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.pelvitec.enterprise.partner.DeleteWorkExpAdapter;
import com.pelvitec.enterprise.partner.PartnerDetailsEntity;
import com.pelvitec.enterprise.partner.PartnerHelperActivity;
import com.pelvitec.enterprise.partner.WorkExpEntity;
import com.pelvitec.utils.BitmapUtil;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.PictureUtil;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.CityPiker.CityPickerActivity;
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
 * Implements View.OnClickListener so initView can register this activity as the one click handler
 * for every tappable row; onClick tells the rows apart by view id.
 */
public class EditUserMessage extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_top_back;
    private LinearLayout ll_save;
    private LinearLayout ll_change_userhead;
    private CircleImageView circle_img;
    private EditText et_name;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView tv_area;
    private EditText et_company;
    private TextView tv_position;
    private TextView tv_instruction;
    private LinearLayout ll_message;
    private LinearLayout ll_field_best;
    private NoScrollListView work_expirence;
    private RelativeLayout ll_add_workEx;
    /**
     * Shared ImageLoader singleton, set up in fillTempDatas with a default configuration if
     * nothing has initialised it yet.
     */
    private ImageLoader imageLoader;
    private RelativeLayout no_word_data_add;
    private LinearLayout have_word_data_add;
    private TextView tv_best;
    private TextView tv_field;
    private FlowLayout flow_field;
    private FlowLayout flow_best;
    /**
     * These three lists are replaced by intent extras in initView, so any of them is null when the
     * launching intent lacks that extra.
     */
    private List<PartnerDetailsEntity.HistoryWorkEntity> workExps;
    private List<PartnerDetailsEntity.BestEntity> BeatLists;
    private List<PartnerDetailsEntity.FoucsAreaEntity> fieldLists;
    /**
     * Display name returned by the position picker; the id sent to the server is kept separately
     * in tempTextJobId.
     */
    private String tempTextJob;
    private String tempTime;
    /**
     * Avatar as Base64 text, sent as base64Pic. It stays empty until a cropped image has been
     * compressed in the background, and isLegal accepts it empty only when a stored picture name
     * exists.
     */
    private String base64Bgimg = "";
    /**
     * Display names returned by SelectActivity; initBest and initField draw them as chips, while
     * the matching ids go into best and focusArea.
     */
    private ArrayList<String> selectBest;
    private ArrayList<String> selectfocus;
    /**
     * Raw area string returned by the city picker, before the all-cities case is mapped back to
     * the stored area.
     */
    private String textArea = "";
    /**
     * Request types shared by getParams and getData: the same value chooses both the form fields
     * sent and the branch that parses the response, so each must stay distinct.
     */
    private  final int ADDHISTORYWORK = 0; //添加工作经历
    private final int DELHISTORYWORK = 1; //删除工作经历
    private final int MYBEST = 2; //我的擅长
    private final int FOCUSAREA = 3; //关注领域
    private final int SUBMITMESSAGE = 4; //提交用户信息

    /**
     * Request and result codes come in pairs, and onActivityResult acts only when both match, e.g.
     * 10 with 11 for an added work entry.
     */
    private final int ADDWORKREQUESTCODE = 10; //添加工作经历请求code
    private final int ADDWORKRESULTCODE = 11; //添加工作经历结果code

    private final int AREAREQUESTCODE = 12; //区域选择请求code
    private final int AREARESULTCODE = 13; //区域选择的结果code

    private final int JOBREQUESTCODE = 14; //职位选择信息请求
    private final int JOBRESULTCODE = 15; //职位选择信息结果

    private String tempTextJobId;
    /**
     * File Uri the camera writes to. It is kept across the camera activity because a capture that
     * used EXTRA_OUTPUT may return no data Uri, and the crop then starts from this file.
     */
    private Uri cameraFileUri;
    private Date startDate;
    /**
     * Lets onResume apply the status bar margin only on the first resume.
     */
    private boolean isFirstIn = true;
    private TextView divider;
    private DialogHelper dialogHelper;
    private DeleteWorkExpAdapter delWorkadapter;
    /**
     * Adapter for the work history passed in the intent; after a server reply or an added entry,
     * initWorkExperices replaces it with delWorkadapter.
     */
    private DeletePartnerWorkExpAdapter initdelWorkadapter;
    private ArrayList<WorkExpEntity> expricesDatas;
    /**
     * Latest work list parsed from a server reply; it is cleared when a delete reply has an empty
     * result.
     */
    private List<WorkExpEntity> workExpEntitys;
    private TimePopupWindow pwTime;
    /**
     * Guid of the work row last tapped. getParams(DELHISTORYWORK) reads it, so the item click must
     * set it before the delete dialog's confirm button sends the request.
     */
    private String delGuid = "";
    /**
     * Profile values start as empty strings, are filled from storage, and are then overwritten by
     * dialogs, pickers and isLegal. Because they are never null, the "".equals checks in isLegal
     * need no null guards.
     */
    private String userStyle = "";
    private String realName = "";
    private String city = "";
    private String commpany = "";
    private String position = "";
    private String sex = "";
    private String birth = "";
    private String oneWord = "";
    private String focusArea = "";
    private String best = "";
    private String t_User_Pic = "";
    /**
     * Last decoded crop result; it stays set after an earlier crop even if a later decode fails.
     */
    private Bitmap bitmap = null;
    private String tempTextField;
    private String tempTextBest;
    private String tempTextFieldId;
    private String tempTextBestId;
    private DisplayImageOptions options;
    /**
     * Result of the last isLegal run. It starts true, so a save is sent only after a check has
     * passed.
     */
    private boolean isIncomplete = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_partner_user_msg);
        // initView looks views up by id, so it must run after setContentView has inflated the
        // layout.
        initView();
    }

    private void initView() {
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        ll_save = (LinearLayout) findViewById(R.id.ll_save);
        ll_change_userhead = (LinearLayout) findViewById(R.id.ll_change_userhead);
        circle_img = (CircleImageView) findViewById(R.id.circle_img);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_area = (TextView) findViewById(R.id.tv_area);
        et_company = (EditText) findViewById(R.id.et_company);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_instruction = (TextView) findViewById(R.id.tv_instruction);
        ll_message = (LinearLayout) findViewById(R.id.ll_message);
        ll_field_best = (LinearLayout) findViewById(R.id.ll_field_best);
        work_expirence = (NoScrollListView) findViewById(R.id.work_expirence);
        ll_add_workEx = (RelativeLayout) findViewById(R.id.ll_add_workEx);
        no_word_data_add = (RelativeLayout) findViewById(R.id.no_word_data_add);
        have_word_data_add = (LinearLayout) findViewById(R.id.have_word_data_add);
        tv_best = (TextView) findViewById(R.id.tv_best);
        tv_field = (TextView) findViewById(R.id.tv_field);
        flow_field = (FlowLayout) findViewById(R.id.flow_field);
        flow_best = (FlowLayout) findViewById(R.id.flow_best);
        // Every row is routed to this activity's onClick, which switches on the view id.
        ll_top_back.setOnClickListener(this);
        ll_save.setOnClickListener(this);
        ll_change_userhead.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_position.setOnClickListener(this);
        tv_instruction.setOnClickListener(this);
        no_word_data_add.setOnClickListener(this);
        have_word_data_add.setOnClickListener(this);
        tv_best.setOnClickListener(this);
        tv_field.setOnClickListener(this);
        dialogHelper = new DialogHelper();
        expricesDatas = new ArrayList<WorkExpEntity>();
        workExpEntitys = new ArrayList<WorkExpEntity>();
        selectBest = new ArrayList<String>();
        selectfocus = new ArrayList<String>();
        workExps = new ArrayList<PartnerDetailsEntity.HistoryWorkEntity>();
        BeatLists = new ArrayList<PartnerDetailsEntity.BestEntity>();
        fieldLists = new ArrayList<PartnerDetailsEntity.FoucsAreaEntity>();
        // The intent extras replace the empty lists built just above. A missing extra gives null,
        // which is why later code checks these lists for null before using them.
        workExps = (List<PartnerDetailsEntity.HistoryWorkEntity>) getIntent().getSerializableExtra("work");
        BeatLists = (List<PartnerDetailsEntity.BestEntity>) getIntent().getSerializableExtra("best");
        fieldLists = (List<PartnerDetailsEntity.FoucsAreaEntity>) getIntent().getSerializableExtra("field");

        // Because && binds tighter than ||, the sections hide when the best list is non-null and
        // empty, or the field list is non-null and empty. With two best items and an empty field
        // list they hide; with both lists null they stay visible.
        if (BeatLists != null && BeatLists.size() == 0 || fieldLists != null && fieldLists.size() == 0) {
            ll_message.setVisibility(View.GONE);
            work_expirence.setVisibility(View.GONE);
            ll_add_workEx.setVisibility(View.GONE);
            ll_field_best.setVisibility(View.GONE);
        }
        // Runs after the intent lists are read, because it renders them into chips and the work
        // list.
        fillTempDatas();
    }

    private void fillTempDatas() {
        options = ImageLoderUtils.getHeadRectOptions();
        imageLoader = ImageLoader.getInstance();
        // displayImage below needs an initialised loader; init is skipped if another screen has
        // already configured the singleton.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }

        // Each stored value is read through SharePreUtils with null mapped to "", so every field
        // here ends up non-null.
        t_User_Pic = SharePreUtils.getuserInfo("t_User_Pic", this) == null ? "" : SharePreUtils.getuserInfo("t_User_Pic", this);
        // The avatar is requested only when a stored picture name exists; the name is appended to
        // a fixed attachment base path.
        if (!"".equals(t_User_Pic)) {
            imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/" + t_User_Pic, circle_img, options); //用户头像
        }
        userStyle = SharePreUtils.getuserInfo("t_User_Style", this) == null ? "" : SharePreUtils.getuserInfo("t_User_Style", this);
        realName = SharePreUtils.getuserInfo("t_User_RealName", this) == null ? "" : SharePreUtils.getuserInfo("t_User_RealName", this);
        et_name.setText(realName);
        sex = SharePreUtils.getuserInfo("t_User_Sex", this)== null ? "" : SharePreUtils.getuserInfo("t_User_Sex", this);
        tv_sex.setText(sex);
        oneWord = SharePreUtils.getuserInfo("t_User_Remark", this)== null ? "" : SharePreUtils.getuserInfo("t_User_Remark", this);
        tv_instruction.setText(oneWord);
        String tempBirth = SharePreUtils.getuserInfo("t_User_Birth", this)== null ? "" : SharePreUtils.getuserInfo("t_User_Birth", this);
        String showBirth = "";
        // Only values longer than 7 characters are kept as birth. The view shows the first 7
        // characters with dashes turned to dots, so "1990-05-12" shows as "1990.05". Shorter
        // values leave birth empty, and isLegal then blocks saving until the picker sets it.
        if (tempBirth.length() > 7 ) {
            birth = tempBirth;
            showBirth = tempBirth.substring(0,7).replace("-", ".");
        }
        tv_birthday.setText(showBirth);
        city = SharePreUtils.getuserInfo("t_User_Area", this) == null ? "" : SharePreUtils.getuserInfo("t_User_Area", this);
        tv_area.setText(city);
        commpany = SharePreUtils.getuserInfo("t_User_Company", this)== null ? "" : SharePreUtils.getuserInfo("t_User_Company", this);
        et_company.setText(commpany);
        position = SharePreUtils.getuserInfo("PositionName", this)== null ? "" : SharePreUtils.getuserInfo("PositionName", this);
        // The stored position id is what getParams sends; position holds only the display text
        // shown in tv_position.
        tempTextJobId = SharePreUtils.getuserInfo("t_User_Position", this)== null ? "" : SharePreUtils.getuserInfo("t_User_Position", this);
        tv_position.setText(position);
        sex = SharePreUtils.getuserInfo("t_User_Sex",this)== null ? "" : SharePreUtils.getuserInfo("t_User_Sex",this);
        tv_sex.setText(sex);
        // When the intent carries work history, the list section replaces the empty-state add row.
        // Tapping a row records its guid and opens delete dialog type 2.
        if (workExps != null && workExps.size() > 0) {
            no_word_data_add.setVisibility(View.GONE);
            have_word_data_add.setVisibility(View.VISIBLE);
            initdelWorkadapter = new DeletePartnerWorkExpAdapter(this, workExps, R.layout.work_expirence_candelete, -1);
            work_expirence.setAdapter(initdelWorkadapter);
            work_expirence.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position parameter here is the tapped row index, which hides the
                    // position field inside this listener.
                    delGuid = workExps.get(position).getGuid();
                    Dialog dialog = getDialog(2);
                    dialog.show();
                }
            });
        } else {
            have_word_data_add.setVisibility(View.GONE);
            no_word_data_add.setVisibility(View.VISIBLE);
        }

        // Collects best ids joined by semicolons; it becomes the best field sent on submit.
        StringBuilder bestId = new StringBuilder();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins and padding are given in dp and converted to pixels by MyAppUtils.dip2px, so
        // chips keep the same spacing across screen densities.
        params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 5));
        // Existing chips are cleared so running this again does not draw duplicates.
        if (flow_best.getChildCount() > 0) {
            flow_best.removeAllViews();
        }
        if (BeatLists != null) {
            for (int i = 0; i < BeatLists.size(); i++) {
                TextView tv = new TextView(this);
                tv.setText(BeatLists.get(i).getBestName());
                tv.setPadding(MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5));
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.black_frame);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                flow_best.addView(tv, params);
                // Each id is followed by ";" and the last one is cut off afterwards, so ids 3 and
                // 7 give "3;7;" and then "3;7". An empty list leaves best at its previous value.
                bestId.append(BeatLists.get(i).getBestID()+";");
            }
            if (bestId.length() > 0) {
                best = bestId.toString().substring(0, bestId.toString().length()-1);
            }
        }

        if (flow_field.getChildCount() > 0) {
            flow_field.removeAllViews();
        }

        if (fieldLists != null) {
            // Same joining as for best: focus ids 5 and 9 become "5;9" in focusArea.
            StringBuilder focusAreaId = new StringBuilder();
            for (int i = 0; i < fieldLists.size(); i++) {
                TextView tv = new TextView(this);
                tv.setText(fieldLists.get(i).getFoucsName());
                tv.setPadding(MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5));
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.black_frame);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                flow_field.addView(tv, params);
                focusAreaId.append(fieldLists.get(i).getFoucsID()+";");
            }
            if (focusAreaId.length() > 0) {
                focusArea = focusAreaId.toString().substring(0, focusAreaId.toString().length()-1);
            }
        }
    }

    /**
     * Posts sendParams to url through RequestManager and handles the reply according to type.
     * Every branch expects a JSON array whose first object has a "state" string of "true" or
     * "false"; any other shape throws JSONException, which is caught. A network error only closes
     * the loading dialog.
     */
    private void getData(String url, final int type, final Map<String, String> sendParams){
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                switch (type){
                    case ADDHISTORYWORK:
                        System.out.println("添加工作经历执行了response="+response);

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String state = jsonObject.getString("state");
                            if ("true".equals(state)) {
                                // On success the whole reply is parsed by DataUtils into
                                // WorkExpEntity objects, and the list view is rebuilt from them.
                                workExpEntitys = getWorkExpDatas(new DataUtils(), response);
                                initWorkExperices(workExpEntitys);
                                dialogHelper.dismissDialog();
                            } else if ("false".equals(state)) {
                                dialogHelper.dismissDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialogHelper.dismissDialog();
                        }
                        break;
                    case DELHISTORYWORK:
                        System.out.println("/删除工作经历response="+response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String state = jsonObject.getString("state");
                            String result =  jsonObject.getString("result");
                            if ("true".equals(state)) {
                                // An empty result after a successful delete means no rows remain,
                                // so the local list is cleared and rebound instead of being
                                // parsed.
                                if ("".equals(result)) {
                                    workExpEntitys.clear();
                                    initWorkExperices(workExpEntitys);
                                    dialogHelper.dismissDialog();
                                } else {
                                    workExpEntitys = getWorkExpDatas(new DataUtils(), response);
                                    initWorkExperices(workExpEntitys);
                                    dialogHelper.dismissDialog();
                                }
                            } else if ("false".equals(state)){

                                // On failure the server's result text is shown to the user as a
                                // toast.
                                MyAppUtils.makeToast(EditUserMessage.this, result);
                                dialogHelper.dismissDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialogHelper.dismissDialog();
                        }
                        break;
                    case MYBEST:
                        System.out.println("/我最擅长response="+response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String state = jsonObject.getString("state");
                            if ("true".equals(state)) {
                                  dialogHelper.dismissDialog();
                            } else if ("false".equals(state)) {
                                dialogHelper.dismissDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case FOCUSAREA:
                        System.out.println("/关注领域response="+response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String state = jsonObject.getString("state");
                            if ("true".equals(state)) {
                                dialogHelper.dismissDialog();
                            } else if ("false".equals(state)) {
                                dialogHelper.dismissDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case SUBMITMESSAGE:
                        System.out.println("/合伙人提交信息response="+response);
                        List<PartnerDetailsEntity> partnerDatas;
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String state = jsonObject.getString("state");
                            String result = jsonObject.getString("result");
                            if ("true".equals(state)) {
                                // A successful submit saves the first returned profile locally,
                                // shows a toast and calls finish, so the next time this screen
                                // opens it reads the updated values.
                                partnerDatas = getPartnerDatas(new DataUtils(), response);
                                if (partnerDatas != null && partnerDatas.size() != 0) {
                                    saveDataToLocal(partnerDatas.get(0));
                                }
                                MyAppUtils.makeToast(EditUserMessage.this, "信息完善成功");
                                finish();
                                dialogHelper.dismissDialog();
                            } else if ("false".equals(state)) {
                                MyAppUtils.makeToast(EditUserMessage.this, result);
                                dialogHelper.dismissDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyAppUtils.makeToast(EditUserMessage.this, "信息完善失败");
                            dialogHelper.dismissDialog();
                        }
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Any Volley error ends here: the loading dialog closes and no message is shown.
                dialogHelper.dismissDialog();
            }
        }, sendParams);
    }

    /**
     * Builds the form map for one request type. Each Token is MyAppUtils.aesEncode applied to a
     * parameter name, not to the parameter's value.
     */
    private Map<String, String> getParams(int type) {
        Map<String, String> params = new HashMap<String, String>();
        switch (type)
        {
            case ADDHISTORYWORK:
                // The user guid always comes from the stored "Guid" value, not from a field on
                // this screen.
                params.put("userGuid", SharePreUtils.getuserInfo("Guid",this));
                params.put("sdate", "");
                params.put("edate", "");
                params.put("commpany", "");
                params.put("position", "");
                params.put("Token", MyAppUtils.aesEncode("userGuid"));
                break;
            case DELHISTORYWORK:
                // delGuid must already hold the tapped row's guid when this is built.
                params.put("guid", delGuid);
                params.put("userGuid", SharePreUtils.getuserInfo("Guid",this));
                params.put("Token", MyAppUtils.aesEncode("guid"));
                break;
            case MYBEST:
                params.put("Ids", "81");
                params.put("Token", MyAppUtils.aesEncode("Ids"));
                break;
            case FOCUSAREA:
                params.put("Ids", "82");
                params.put("Token", MyAppUtils.aesEncode("Ids"));
                break;
            case SUBMITMESSAGE:
                // Sends the fields as last set by isLegal, the pickers and the dialogs. userStyle
                // is sent as the literal "3", not the userStyle value read from storage.
                params.put("userGuid", SharePreUtils.getuserInfo("Guid",this));
                params.put("userStyle","3");
                params.put("realName", realName);
                params.put("city", city);
                params.put("commpany", commpany);
                // The position parameter carries the id from storage or from the position picker,
                // not the text shown in tv_position.
                params.put("position",tempTextJobId);
                params.put("sex", sex);
                params.put("birth", birth);
                params.put("remark", oneWord);
                params.put("focusarea", focusArea);
                params.put("best", best);
                params.put("investarea", "");
                params.put("investphase", "");
                params.put("investmoney", "");
                // Empty unless a new avatar has been cropped and encoded, in which case it holds
                // the Base64 JPEG text.
                params.put("base64Pic", base64Bgimg);
                params.put("base64CardPic", "");
                params.put("Token", MyAppUtils.aesEncode("userGuid"));
                break;
        }
        // Logs only the parameter names, not their values.
        System.out.println(type+"params="+params.keySet());
        return params;
    }

    /**
     * Rebinds the work list with a new DeleteWorkExpAdapter. The click listener captures this
     * call's list, so a row's guid is looked up in the same data the adapter shows.
     */
    private void initWorkExperices(List<WorkExpEntity> workExperices) {
        System.out.println("workExperices===="+workExperices);
        delWorkadapter = new DeleteWorkExpAdapter(EditUserMessage.this,workExperices, R.layout.work_expirence_candelete, -1,
                new DeleteWorkExpAdapter.DeleteDatasListener() {
                    @Override
                    public void onDeleteDatasListener(int position) {
                    }
                });
        work_expirence.setAdapter(delWorkadapter);
        work_expirence.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                delGuid = workExperices.get(position).getGuid();
                Dialog dialog = getDialog(2);
                dialog.show();
            }
        });
    }

    /**
     * The anonymous TypeToken subclass keeps the generic list type at runtime for Gson; parsing is
     * delegated to the given UIDATAListener.
     */
    private List<PartnerDetailsEntity> getPartnerDatas(UIDATAListener uidataListener, String response) {
        TypeToken<List<PartnerDetailsEntity>> typeToken = new TypeToken<List<PartnerDetailsEntity>>() {
        };
        return uidataListener.handlerData(response, typeToken);
    }

    /**
     * Same pattern as getPartnerDatas, typed for WorkExpEntity lists.
     */
    private List<WorkExpEntity> getWorkExpDatas(UIDATAListener uidataListener, String response) {
        TypeToken<List<WorkExpEntity>> typeToken = new TypeToken<List<WorkExpEntity>>() {
        };
        return uidataListener.handlerData(response, typeToken);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On API 19 and above, the top of the visible display frame is taken as the status bar
        // height and applied as the divider's top margin. isFirstIn keeps this from being applied
        // again on later resumes.
        if (isFirstIn && Build.VERSION.SDK_INT >= 19) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top; //状态栏高度
            divider = (TextView) findViewById(R.id.divider);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(0, statusBarHeight,0,0);
            divider.setLayoutParams(linearParams); //使设置好的布置参数应用到布局中

            isFirstIn = false;
        }
    }


    private void saveDataToLocal(PartnerDetailsEntity partnerDatas) {
        // Writes the returned profile under the same keys that fillTempDatas reads, so the next
        // visit shows saved data. The returned city goes under the t_User_Area key.
        SharePreUtils.saveUserInfo(partnerDatas.getT_User_Style(), "t_User_Style", getApplicationContext());
        SharePreUtils.saveUserInfo(partnerDatas.getT_User_RealName(), "t_User_RealName", getApplicationContext());
        SharePreUtils.saveUserInfo(partnerDatas.getT_User_City(), "t_User_Area", getApplicationContext());
        SharePreUtils.saveUserInfo(partnerDatas.getT_User_Commpany(), "t_User_Company", getApplicationContext());
        SharePreUtils.saveUserInfo(partnerDatas.getT_User_Position(), "t_User_Position", getApplicationContext());
        SharePreUtils.saveUserInfo(partnerDatas.getPositionName(), "PositionName", getApplicationContext());
        // Sex and birth are saved from this screen's own fields rather than from the server reply.
        SharePreUtils.saveUserInfo(sex, "t_User_Sex", getApplicationContext());
        SharePreUtils.saveUserInfo(birth, "t_User_Birth", getApplicationContext());
        SharePreUtils.saveUserInfo(partnerDatas.getT_User_Remark(), "t_User_Remark", getApplicationContext());
        // The focus areas and best items are stored as the toString text of the returned objects.
        SharePreUtils.saveUserInfo(partnerDatas.getFoucsArea().toString(), "t_User_FocusArea", getApplicationContext());
        SharePreUtils.saveUserInfo(partnerDatas.getBest().toString(), "Best", getApplicationContext());
        SharePreUtils.saveUserInfo(partnerDatas.getT_User_Pic(), "t_User_Pic", getApplicationContext());
    }
//==========================================以下是图片选择=========================================================================================

    public void showPopuwindow() {
        // Opens a full-screen bottom popup with cancel, camera and gallery buttons. Camera and
        // gallery both use request code 111, so onActivityResult handles both kinds of picked
        // image the same way.
        View view = LayoutInflater.from(this).inflate(R.layout.bgselect_popwindow, null);
        final PopupWindow m_popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        m_popupWindow.getContentView().measure(0, 0);
        // A background drawable is set along with outside-touchable and focusable, so touches
        // outside the content can close the popup.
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
                // Camera capture writes to a new file whose Uri is kept in cameraFileUri.
                takePhotoImage(111);
                m_popupWindow.dismiss();
            }
        });

        Button btn3 = (Button) view.findViewById(R.id.pictureselect_pop_Photo);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery picking through the Crop library returns the chosen image's Uri as the
                // result data.
                Crop.pickImage(EditUserMessage.this, 111);
                m_popupWindow.dismiss();
            }
        });
        if (!m_popupWindow.isShowing()) {
            m_popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        }

    }

    private void takePhotoImage(int requestCode) {
        // Creates the capture folder and an empty file named with the current milliseconds, so
        // each photo gets its own file. Errors from mkdirs or createNewFile are swallowed and the
        // capture still starts.
        File dir = new File(Environment.getExternalStorageDirectory() + "/qchdata/");
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {

            }
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/qchdata/" + System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {

            }
        }
        // The same Uri goes to the camera as EXTRA_OUTPUT and into cameraFileUri, so the crop step
        // can find the photo later.
        cameraFileUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void beginBgCrop(Uri source) {
        // Every crop writes to the same cache file, so a new crop overwrites the last one.
        // asSquare fixes the aspect ratio, and request code 112 routes the result to handleBgCrop.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
        Crop.of(source, destination).asSquare().start(this, 112);
    }

    private void handleBgCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                // Decodes the cropped file and shows it in the avatar right away; an IOException
                // leaves the old bitmap and view unchanged.
                bitmap = BitmapUtil.getBitmap(getContentResolver(), Crop.getOutput(result));
                circle_img.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                // Save is disabled while encoding runs in the background, so a submit cannot send
                // base64Pic before onPostExecute has filled base64Bgimg.
                ll_save.setEnabled(false);
                new AsyncTask<Bitmap, Void, String>() {
                    @Override
                    protected String doInBackground(Bitmap... params) {
                        // PictureUtil compresses the bitmap to bytes, and NO_WRAP keeps the Base64
                        // text on one line for the form field.
                        return Base64.encodeToString(PictureUtil.compLighterToBytes(params[0]), Base64.NO_WRAP);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        base64Bgimg = result;
                        ll_save.setEnabled(true);
                    }
                }.execute(bitmap);
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop failures show the library's error message; a cancelled crop does nothing.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 111, a gallery result carries a data Uri that is cropped directly. A camera
        // result usually has no data, so the crop starts from cameraFileUri into the same cache
        // file.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                beginBgCrop(data.getData());
            } else {
                final Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
                Crop.of(cameraFileUri, destination).asSquare().start(this, 112);
            }
        }
        // Every branch below needs a result intent; a child activity that returns none changes
        // nothing.
        if (data != null) {
            if (requestCode == 112) {
               handleBgCrop(resultCode, data);
            }else if (requestCode == ADDWORKREQUESTCODE && resultCode == ADDWORKRESULTCODE) {
                Bundle bundle = data.getExtras();
                if (bundle != null){
                    no_word_data_add.setVisibility(View.GONE);
                    have_word_data_add.setVisibility(View.VISIBLE);
                    // The "list" extra is a parcelable list whose first element is itself the
                    // ArrayList of work entries to show.
                    ArrayList dataLists = bundle.getParcelableArrayList("list");
                    ArrayList<WorkExpEntity> entity = (ArrayList<WorkExpEntity>)dataLists.get(0);
                    initWorkExperices(entity);
                }
            } else if (requestCode == AREAREQUESTCODE && resultCode == CityPickerActivity.RESULT_CITY) {
                textArea = data.getStringExtra("area");
                // When the city picker returns the all-cities entry, the stored area is shown
                // instead. isLegal later reads the text in tv_area, not textArea.
                if ("全部城市".equals(textArea)) {
                    city = SharePreUtils.getuserInfo("t_User_Area", this);
                    tv_area.setText(city);
                } else {
                    tv_area.setText(textArea);
                }
            }  else if(requestCode == JOBREQUESTCODE && resultCode == JOBRESULTCODE) {
                // The position picker returns both the display name and the id; only the id is
                // sent on submit.
                tempTextJob = data.getStringExtra("position");
                tempTextJobId = data.getStringExtra("positionId");
                tv_position.setText(tempTextJob);

            } else if (requestCode == SelectActivity.BEST && resultCode == SelectActivity.BEST ) {
                selectBest = (ArrayList<String>) data.getSerializableExtra("name");
                tempTextBestId = data.getStringExtra("id");
                best = data.getStringExtra("id");
                initBest();
            } else if (requestCode == SelectActivity.FIELD && resultCode == SelectActivity.FIELD) {
                selectfocus = (ArrayList<String>) data.getSerializableExtra("name");
                tempTextFieldId = data.getStringExtra("id");
                focusArea = data.getStringExtra("id");
                initField();
            }
        }

    }

    /**
     * Redraws the best chips from the names in selectBest; the ids are kept separately in best.
     */
    private void initBest() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 5));
        if (flow_best.getChildCount() > 0) {
            flow_best.removeAllViews();
        }
        for (int i = 0; i < selectBest.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(selectBest.get(i));
            tv.setPadding(MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5));
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.black_frame);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            flow_best.addView(tv, params);
        }
    }

    /**
     * Redraws the focus-area chips from selectfocus, using the same chip style as initBest.
     */
    private void initField() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 5));
        if (flow_field.getChildCount() > 0) {
            flow_field.removeAllViews();
        }
        for (int i = 0; i < selectfocus.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(selectfocus.get(i));
            tv.setPadding(MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5));
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.black_frame);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            flow_field.addView(tv, params);
        }
    }

    /**
     * Hides the soft keyboard through the decor view's window token. Even with a delay of 0 it
     * runs after the current click handling, because it is posted to the handler.
     */
    private void hidenKeyboard(Handler mHandler, int delayMillis) {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        getWindow().peekDecorView().getWindowToken(), 0);
            }
        }, delayMillis);
    }

    /**
     * Opens a year-month picker whose range runs from 1950 to next year.
     */
    private void getTimeWindow() {

        /**时间选择器**/
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pwTime.setRange(1950, year);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                startDate = date;
                // The formatted time is cut twice: the first 10 characters, with 年 and 月 turned
                // into dashes, become birth; the first 7, with 年 turned into a dot, are shown. A
                // string beginning 1990年05月12 gives birth "1990-05-12" and the display "1990.05".
                tempTime = MyAppUtils.getYMSTime(date);
                String completeTime = tempTime.substring(0, 10).replace("年", "-").replace("月", "-");
                birth = completeTime;
                String subTime = tempTime.substring(0, 7).replace("年", ".");
                tv_birthday.setText(subTime);
            }
        });
        // Anchored to the bottom of the birthday row, with the current date preselected.
        pwTime.showAtLocation(tv_birthday, Gravity.BOTTOM, 0,0, new Date());
    }

    /**
     * Builds dialog 0 (sex choice), 1 (description edit) or 2 (work-entry delete) in the same
     * style; the caller must call show. Any other type returns a dialog with no content.
     */
    private Dialog getDialog(int type) {
        final Dialog dialog = new Dialog(this, R.style.StyleForSexDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        switch (type) {
            case 0:{
                final View view = inflater.inflate(R.layout.item_choose_sex, null);
                dialog.setContentView(view);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = MyAppUtils.dip2px(this, 250);
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setAttributes(params);
                final TextView man = (TextView) view.findViewById(R.id.man);
                final TextView woman = (TextView) view.findViewById(R.id.woman);
                // The current sex is highlighted. Any value other than the male option, including
                // empty, highlights the female option.
                if ("男".equals(sex)) {
                    man.setTextColor(getResources().getColor(R.color.grayblue));
                    woman.setTextColor(getResources().getColor(R.color.tab_gray));
                } else {
                    woman.setTextColor(getResources().getColor(R.color.grayblue));
                    man.setTextColor(getResources().getColor(R.color.tab_gray));
                }

                man.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing an option updates both the sex field sent on submit and the
                        // visible row.
                        sex = "男";
                        tv_sex.setText(sex);
                        dialog.dismiss();
                    }
                });
                woman.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sex = "女";
                        tv_sex.setText(sex);
                        dialog.dismiss();
                    }
                });
            }
            break;
            case 1:{
                final View view_complete = inflater.inflate(R.layout.item_complete_brief, null);
                dialog.setContentView(view_complete);
                Window dialogWindow_complete = dialog.getWindow();
                WindowManager.LayoutParams win = dialogWindow_complete.getAttributes();
                dialogWindow_complete.setGravity(Gravity.CENTER);
                win.width = MyAppUtils.dip2px(this, 300);
                dialogWindow_complete.setAttributes(win);
                final EditText et_instruction = (EditText) view_complete.findViewById(R.id.et_instruction);
                TextView confirm = (TextView) view_complete.findViewById(R.id.confirm);
                TextView cancle = (TextView) view_complete.findViewById(R.id.cancle);
                // The editor is pre-filled with the current description unless that text is the
                // placeholder prompt, which is cleared.
                String hint = tv_instruction.getText().toString();
                if (hint != null && !"".equals(hint)) {
                    et_instruction.setText(hint);
                }
                if ("请输入200字以内的个人描述".equals(hint)) {
                    et_instruction.setText("");
                }
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed text must be at least 10 characters; 9 is rejected with a
                        // toast. The untrimmed text is what gets stored in tv_instruction.
                        if (et_instruction.getText().toString().trim().length() > 9) {
                            tv_instruction.setText(et_instruction.getText().toString());
                            dialog.dismiss();
                        } else {
                            MyAppUtils.makeToast(EditUserMessage.this, "你的人生阅历怎能少于10个字");
                        }

                    }
                });
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            break;
            case 2: {
                final View view_delete = inflater.inflate(R.layout.item_delete_workexp, null);
                dialog.setContentView(view_delete);
                Window dialogWindow_del = dialog.getWindow();
                WindowManager.LayoutParams wm = dialogWindow_del.getAttributes();
                dialogWindow_del.setGravity(Gravity.CENTER);
                wm.width = MyAppUtils.dip2px(this, 300);
                dialogWindow_del .setAttributes(wm);
                TextView delete = (TextView) view_delete.findViewById(R.id.delete);
                TextView cancel = (TextView) view_delete.findViewById(R.id.cancle);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows a loading dialog and sends the delete for delGuid. The reply is
                        // handled in the DELHISTORYWORK branch of getData, which closes the
                        // loading dialog.
                        dialogHelper.showLodingDialog(EditUserMessage.this,"");
                        getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/DelHistoryWork", DELHISTORYWORK, getParams(DELHISTORYWORK));
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            break;

        }
        return  dialog;
    }

    /**
     * Copies the view text into the profile fields, then checks them in a fixed order and toasts
     * only the first failure. Sex, birth, focusArea and best come from fields set by pickers and
     * dialogs rather than from views.
     */
    private void isLegal(){
        realName = et_name.getText().toString();
        city = tv_area.getText().toString();
        commpany = et_company.getText().toString();
        position = tv_position.getText().toString();
        oneWord = tv_instruction.getText().toString();
        if ("".equals(realName)){
            MyAppUtils.makeToast(this, "用户名不能为空");
            isIncomplete = true;
        }else if ("".equals(city)){
            MyAppUtils.makeToast(this, "地区不能为空");
            isIncomplete = true;
        }else if ("".equals(commpany)){
            MyAppUtils.makeToast(this, "公司不能为空");
            isIncomplete = true;
        }else if ("".equals(position)){
            MyAppUtils.makeToast(this, "职位不能为空");
            isIncomplete = true;
        }else if ("".equals(sex)){
            MyAppUtils.makeToast(this, "性别不能为空");
            isIncomplete = true;
        }else if ("".equals(birth)){
            MyAppUtils.makeToast(this, "生日不能为空");
            isIncomplete = true;
        }else if ("".equals(base64Bgimg) && TextUtils.isEmpty(t_User_Pic)){
            MyAppUtils.makeToast(this, "头像不能为空");
            isIncomplete = true;
        }else if ("".equals(oneWord) || "请输入200字以内的个人描述".equals(oneWord)){
            oneWord = "";
            MyAppUtils.makeToast(this, "个人描述不能为空");
            isIncomplete = true;
        }else if (work_expirence != null && work_expirence.getChildCount() <= 0) {
            MyAppUtils.makeToast(this, "工作经历不能为空");
            isIncomplete = true;
        } else if ("".equals(focusArea)) {
            MyAppUtils.makeToast(this, "关注领域不能为空");
            isIncomplete = true;
        } else if ("".equals(best)) {
            MyAppUtils.makeToast(this, "我最擅长不能为空");
            isIncomplete = true;
        }else {
            // Only when every check passes does isIncomplete become false, which lets onClick send
            // the submit.
            isIncomplete = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Built for every click but used only by the position and work-entry rows, which pass a
        // "type" extra to choose the helper screen's mode.
        Intent intent = new Intent(this, PartnerHelperActivity.class);
        switch(v.getId())
        {
           case R.id.ll_top_back:
                finish();
                break;
            case R.id.tv_area:
                hidenKeyboard(new Handler(), 0);
                Intent intent1 = new Intent(this, CityPickerActivity.class);
                startActivityForResult(intent1, AREAREQUESTCODE);
                break;
            case R.id.ll_change_userhead:
                showPopuwindow();
                break;
            case R.id.tv_sex:
                Dialog dialog =  getDialog(0);
                dialog.show();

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
            case R.id.tv_instruction:
                Dialog dialog_instruction =  getDialog(1);
                dialog_instruction.show();
                break;
            case R.id.no_word_data_add:
                hidenKeyboard(new Handler(), 0);
                intent.putExtra("type", "add_workExp");
                startActivityForResult(intent, ADDWORKREQUESTCODE);
                break;
            case R.id.have_word_data_add:
                hidenKeyboard(new Handler(), 0);
                intent.putExtra("type", "add_workExp");
                startActivityForResult(intent, ADDWORKREQUESTCODE);
                break;
            case R.id.ll_save:
                // isLegal must run first: it refreshes the fields that getParams(SUBMITMESSAGE)
                // reads and sets isIncomplete.
                isLegal();
                if (!isIncomplete) {
                    dialogHelper.showLodingDialog(EditUserMessage.this,"");
                    getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/CompleteUser",SUBMITMESSAGE, getParams(SUBMITMESSAGE));
                }
                break;
            case R.id.tv_field:
                // Opens SelectActivity for multiple choice, with the tag doubling as the request
                // code, which onActivityResult matches together with the result code.
                Intent intent_best = new Intent(EditUserMessage.this, SelectActivity.class);
                intent_best.putExtra("tag", SelectActivity.FIELD);
                intent_best.putExtra("isSingleChose", false);
                intent_best.putExtra("title", "关注领域");
                startActivityForResult(intent_best, SelectActivity.FIELD);
                break;
            case R.id.tv_best:
                 intent_best = new Intent(EditUserMessage.this, SelectActivity.class);
                intent_best.putExtra("tag", SelectActivity.BEST);
                intent_best.putExtra("isSingleChose", false);
                intent_best.putExtra("title", "我最擅长");
                startActivityForResult(intent_best, SelectActivity.BEST);
                break;
        }
    }
}
