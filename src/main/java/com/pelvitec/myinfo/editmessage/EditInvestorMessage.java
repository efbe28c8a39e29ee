/*
 * Lets an investor review, edit and submit a profile. Form views are filled from values stored
 * through SharePreUtils and from lists in the launching Intent. Changes come in through dialogs, a
 * year-month picker and activities started for a result, and each choice is held in a string field
 * (sex, birth, investarea, investphase, the Base64 images). isLegal copies the remaining text
 * views into those fields and checks them before getParams packs them for the submit request.
 * Replies arrive in getData: a successful submit writes the returned profile back to local storage
 * and closes the screen, and a case deletion redraws the case list.
 */
package com.pelvitec.myinfo.editmessage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import com.pelvitec.found.investor.DeleteInvestorCaseAdapter;
import com.pelvitec.found.investor.InvestorCasesEntity;
import com.pelvitec.found.investor.InvestorDetailsEntity;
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
 * 投资人修改信息
 *
 */
public class EditInvestorMessage extends BaseActivity implements View.OnClickListener {

    private LinearLayout             ll_top_back;

    private LinearLayout             ll_save;

    private LinearLayout             ll_change_userhead;

    private CircleImageView          circle_img;

    private EditText                 et_name;

    private TextView                 tv_sex;

    private TextView                 tv_birthday;

    private TextView                 tv_area;

    private EditText                 et_company;

    private TextView                 tv_position;

    private TextView                 tv_instruction;

    private NoScrollListView         lv_invest_case;

    private EditText                 et_invest_money;

    private LinearLayout             rl_invest_pharanse;

    private LinearLayout             ll_invest_foces;

    private FlowLayout               flow_invest_pharanse;

    private FlowLayout               flow_invest_focus;

    private RelativeLayout           no_word_data_add;

    private LinearLayout       have_word_data_add;

    private RelativeLayout           rl_add_card;

    private ImageView              iv_card;

    /**
     * Base64 (NO_WRAP) form of the cropped avatar. It stays empty until handleBgCrop succeeds, and
     * isLegal reads an empty value as "no new avatar chosen".
     */
    private String                   base64Bgimg      = "";

    /**
     * Base64 form of the cropped card image. It starts empty on each launch and isLegal refuses to
     * submit while it is empty, so a card must be cropped in every session.
     */
    private String                   base64CardPic    = "";

    private DialogHelper             dialogHelper;

    private ImageLoader              imageLoader;

    private DisplayImageOptions      options;

    private String                   textArea         = "";

    /**
     * Lets onResume apply the status-bar offset to the divider only on the first resume.
     */
    private boolean                  isFirstIn        = true;

    private TextView                 divider;

    /**
     * Request code for the city picker. The reply is matched against
     * CityPickerActivity.RESULT_CITY, not against AREARESULTCODE.
     */
    private final int                AREAREQUESTCODE  = 12;

    private final int                AREARESULTCODE   = 13;

    /**
     * Request code for the position picker in PartnerHelperActivity. onActivityResult reads the
     * reply only when the result code equals JOBRESULTCODE.
     */
    private final int                JOBREQUESTCODE   = 14;

    private final int                JOBRESULTCODE    = 15;

    private String                   tempTextJob;

    /**
     * ID of the chosen position. It starts as the stored t_User_Position, and this ID, not the
     * displayed name, is what getParams sends as position.
     */
    private String                   tempTextJobId;

    /**
     * Used as both the request code and the expected result code for the add-investment-case
     * screen.
     */
    public static final int          INVESTORCASES    = 16;

    private List<InvestorCasesEntity>        investEntity;

    private DeleteInvestorCaseAdapter         delWorkadapter;

    private String                   tempTextField;

    private String                   tempTextBest;

    private String                   tempTextFieldId;

    private String                   tempTextBestId;

    /**
     * Guid of the case the user tapped last. The list item listeners set it and
     * getParams(DELETEINVESTORCASES) reads it.
     */
    private String                   delGuid          = "";

    /**
     * Type codes shared by getParams and getData: one picks the parameter set and the other picks
     * how the reply is handled.
     */
    private final int                ADDHISTORYWORK   = 0;

    private final int                DELHISTORYWORK   = 1;

    private final int                MYBEST           = 2;

    private final int                FOCUSAREA        = 3;

    private final int                SUBMITMESSAGE    = 4;

    private final int                DELETEINVESTORCASES    = 5;

    private String                   userStyle        = "";

    private String                   realName         = "";

    private String                   city             = "";

    private String                   commpany         = "";

    private String                   position         = "";

    /**
     * This default is overwritten from storage in fillTempDatas before any dialog reads it.
     */
    private String                   sex              = "男";

    private String                   birth            = "";

    private String                   oneWord          = "";

    private String                   focusArea        = "";

    private String                   best             = "";

    /**
     * Semicolon-joined investment-area IDs, such as "3;7". They come from the Intent lists at
     * start or from SelectActivity's "id" extra later.
     */
    private String                   investarea       = "";

    private String                   investphase      = "";

    private String                   investmoney      = "";

    /**
     * Stored avatar file name. When it is non-empty, isLegal accepts a submit without a new avatar
     * crop.
     */
    private String                   t_User_Pic       = "";

    private DeleteInvestorCasesAdapter          tempDelWorkadapter;

    private ArrayList<String>        investFocus;

    private ArrayList<String>        investParse;

    /**
     * Result of the last isLegal run. It starts true, so nothing is sent until a check passes.
     */
    private boolean                  isIncomplete     = true;

    /**
     * Lists handed over by the launching activity through Intent extras; initView reads them.
     */
    List<InvestorDetailsEntity.InvestPhaseEntity>          phraseLists;
    List<InvestorDetailsEntity.InvestAreaEntity>           fieldLists;
    List<InvestorDetailsEntity.InvestCaseEntity>           investCases;

    /**
     * File Uri given to the camera as its output. onActivityResult crops this file when the camera
     * reply carries no data Uri.
     */
    private Uri cameraFileUri;
    private Date startDate;
    private TimePopupWindow pwTime;
    private String tempTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_edit_investor_msg);
	// Views must be bound before fillTempDatas writes stored values into them, and initView calls
	// it last for that reason.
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
	lv_invest_case = (NoScrollListView) findViewById(R.id.lv_invest_case);
	et_invest_money = (EditText) findViewById(R.id.et_invest_money);
	rl_invest_pharanse = (LinearLayout) findViewById(R.id.rl_invest_pharanse);
	ll_invest_foces = (LinearLayout) findViewById(R.id.ll_invest_foces);
	flow_invest_pharanse = (FlowLayout) findViewById(R.id.flow_invest_pharanse);
	flow_invest_focus = (FlowLayout) findViewById(R.id.flow_invest_focus);
	no_word_data_add = (RelativeLayout) findViewById(R.id.no_word_data_add);
	have_word_data_add = (LinearLayout) findViewById(R.id.have_word_data_add);
	rl_add_card = (RelativeLayout) findViewById(R.id.rl_add_card);
	iv_card = (ImageView) findViewById(R.id.iv_card);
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
	rl_invest_pharanse.setOnClickListener(this);
	rl_add_card.setOnClickListener(this);
	ll_invest_foces.setOnClickListener(this);
	dialogHelper = new DialogHelper();
	investEntity = new ArrayList<InvestorCasesEntity>();
	investFocus = new ArrayList<String>();
	investParse = new ArrayList<String>();
	phraseLists = new ArrayList<InvestorDetailsEntity.InvestPhaseEntity>();
	fieldLists = new ArrayList<InvestorDetailsEntity.InvestAreaEntity>();
	investCases = new ArrayList<InvestorDetailsEntity.InvestCaseEntity>();
	// These casts replace the lists created just above and give null when an extra is missing,
	// which is why fillTempDatas null-checks each list.
	phraseLists = (List<InvestorDetailsEntity.InvestPhaseEntity>) getIntent().getSerializableExtra("pharse");
	fieldLists = (List<InvestorDetailsEntity.InvestAreaEntity>) getIntent().getSerializableExtra("field");
	investCases = (List<InvestorDetailsEntity.InvestCaseEntity>) getIntent().getSerializableExtra("invest");
	// A missing "money" extra gives null here, and setText(null) then shows an empty field.
	investmoney = getIntent().getStringExtra("money");

	fillTempDatas();
    }

    private void fillTempDatas() {
	// Universal Image Loader is a singleton that must be initialised once before displayImage. A
	// default configuration is built only when no earlier screen has done it.
	options = ImageLoderUtils.getHeadRectOptions();
	imageLoader = ImageLoader.getInstance();
	if (!imageLoader.isInited()) {
	    imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}
	t_User_Pic = SharePreUtils.getuserInfo("t_User_Pic", this);
	// The avatar is fetched only when a file name is stored; the name is appended to the server's
	// attachment path.
	if (!"".equals(t_User_Pic)) {
	    imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/" + t_User_Pic, circle_img, options);
	}
	userStyle = SharePreUtils.getuserInfo("t_User_Style", this);
	realName = SharePreUtils.getuserInfo("t_User_RealName", this);
	et_name.setText(realName);
	city = SharePreUtils.getuserInfo("t_User_Area", this);
	tv_area.setText(city);
	// getuserInfo is called twice so that a null stored value becomes "" before it reaches the
	// view and the sex field.
	sex = SharePreUtils.getuserInfo("t_User_Sex", this) == null ? "" : SharePreUtils.getuserInfo(
		"t_User_Sex", this);
	tv_sex.setText(sex);
	oneWord = SharePreUtils.getuserInfo("t_User_Remark", this) == null ? "" : SharePreUtils.getuserInfo(
		"t_User_Remark", this);
	tv_instruction.setText(oneWord);
	String tempBirth;
	tempBirth = (SharePreUtils.getuserInfo("t_User_Birth", this) == null ? "" : SharePreUtils.getuserInfo(
		"t_User_Birth", this));
	// The date is cut to its first ten characters. For example, "1985-06-15T00:00:00" gives birth
	// "1985-06-15". A value of seven characters or fewer leaves birth as "".
	if (tempBirth.length() > 7) {
	    birth = tempBirth.substring(0, Math.min(10, tempBirth.length()));
	}
	// Only year and month are shown, with dots: "1985-06-15" is cut to "1985-06" and shown as
	// "1985.06". A value of seven characters or fewer is shown as is.
	tv_birthday.setText(birth.length() > 7 ? birth.substring(0, 7).replace("-", ".") : birth);
	commpany = SharePreUtils.getuserInfo("t_User_Company", this);
	et_company.setText(commpany);
	position = SharePreUtils.getuserInfo("PositionName", this);
	// The position name is shown to the user, but its ID is kept separately because that is what
	// the submit sends.
	tempTextJobId = SharePreUtils.getuserInfo("t_User_Position", this);
	tv_position.setText(position);
	sex = SharePreUtils.getuserInfo("t_User_Sex", this);
	tv_sex.setText(sex);
	et_invest_money.setText(investmoney);
	// With existing cases the filled list section is shown and taps on a row open the delete
	// dialog; otherwise only the "add" placeholder is shown.
	if (investCases != null && investCases.size() > 0) {
	    no_word_data_add.setVisibility(View.GONE);
	    have_word_data_add.setVisibility(View.VISIBLE);
	    tempDelWorkadapter = new DeleteInvestorCasesAdapter(this, investCases,
		    R.layout.investor_case_candel, 4, new DeleteInvestorCasesAdapter.DeleteDatasListener() {
		@Override
		public void onDeleteDatasListener(int position) {
		}
	    });
	    lv_invest_case.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    // Reads from investCases. After a deletion, initInvestCases installs a new listener
		    // that reads the refreshed list instead.
		    delGuid = investCases.get(position).getGuid();
		    Dialog dialog = getDialog(2);
		    dialog.show();
		}
	    });
	} else {
	    have_word_data_add.setVisibility(View.GONE);
	    no_word_data_add.setVisibility(View.VISIBLE);
	}
	// When there were no cases, tempDelWorkadapter is still null at this point.
	lv_invest_case.setAdapter(tempDelWorkadapter);
	StringBuilder investareaId = new StringBuilder();
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	// Tag margins are 0 on the left, 5dp on top, 10dp on the right and 5dp at the bottom; the same
	// values are used for both tag rows.
	params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 5));
	if (flow_invest_focus.getChildCount() > 0) {
	    flow_invest_focus.removeAllViews();
	}
	if (fieldLists != null) {
	    for (int i = 0; i < fieldLists.size(); i++) {
		TextView tv = new TextView(this);
		tv.setText(fieldLists.get(i).getInvestAreaName());
		tv.setPadding(MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5),
			MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5));
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundResource(R.drawable.black_frame);
		// Tags are display-only; changing them goes through ll_invest_foces and SelectActivity.
		tv.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {

		    }
		});
		flow_invest_focus.addView(tv, params);
		// Each ID is appended with a trailing separator. For IDs 3 and 7 the builder holds "3;7;".
		investareaId.append(fieldLists.get(i).getInvestAreaID() + ";");
	    }
	    if (investareaId.length() > 0) {
		// Drops the last ";", so "3;7;" becomes "3;7". An empty list leaves investarea as "".
		investarea = investareaId.toString().substring(0, investareaId.toString().length() - 1);
	    }
	}

	StringBuilder investphaseId = new StringBuilder();
	if (flow_invest_pharanse.getChildCount() > 0) {
	    flow_invest_pharanse.removeAllViews();
	}
	if (phraseLists != null) {
	    for (int i = 0; i < phraseLists.size(); i++) {
		TextView tv = new TextView(this);
		tv.setText(phraseLists.get(i).getInvestPhaseName());
		tv.setPadding(MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5),
			MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5));
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundResource(R.drawable.black_frame);
		tv.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {

		    }
		});
		flow_invest_pharanse.addView(tv, params);
		// Phase IDs are joined the same way as area IDs; for example, 1 and 2 give investphase
		// "1;2".
		investphaseId.append(phraseLists.get(i).getInvestPhaseID() + ";");
	    }
	    if (investphaseId.length() > 0) {
		investphase = investphaseId.toString().substring(0, investphaseId.toString().length() - 1);
	    }
	}
    }

    private void hidenKeyboard(Handler mHandler, int delayMillis) {
	// Posting through the handler runs the hide after the current click has been handled, even
	// with a delay of 0.
	mHandler.postDelayed(new Runnable() {
	    @Override
	    public void run() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The token comes from the decor view, so the keyboard is hidden for whichever field in
		// this window holds focus.
		imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
	    }
	}, delayMillis);
    }

    private void getData(String url, final int type, Map<String, String> sendParams) {
	// Sends a Volley POST with sendParams as form fields. Volley delivers both listeners on the
	// main thread, so views can be updated directly.
	RequestManager.Post(url, this, new Response.Listener<String>() {

	    @Override
	    public void onResponse(String response) {
		switch (type) {
		case SUBMITMESSAGE:
		    System.out.println("/投资人提交信息response=" + response);
		    try {
			// The reply is expected to be a JSON array whose first object carries string fields
			// "state" and "result". A parse failure goes to the catch below.
			JSONObject object = new JSONArray(response).getJSONObject(0);
			String state = object.getString("state");
			String result = object.getString("result");
			if ("true".equals(state)) {
			    // The whole response is parsed a second time as a list of profile entities, and
			    // the first one is written back to local storage.
			    List<InvestorDetailsEntity> entities = getInvestDatas(new DataUtils(), response);
			    if(entities != null && entities.size() != 0){
				saveDataToLocal(entities.get(0));
			    }
			    MyAppUtils.makeToast(EditInvestorMessage.this, "信息完善成功");
			    dialogHelper.dismissDialog();
			    // The screen closes only on success; on a "false" state the user stays on the form
			    // to correct it.
			    finish();
			} else if ("false".equals(state)) {
			    MyAppUtils.makeToast(EditInvestorMessage.this, result);
			    dialogHelper.dismissDialog();
			}
		    } catch (JSONException e) {
			e.printStackTrace();
			dialogHelper.dismissDialog();
			MyAppUtils.makeToast(EditInvestorMessage.this, "信息完善失败");
		    }
		    break;
		case DELETEINVESTORCASES:
		    try {
			JSONObject object = new JSONArray(response).getJSONObject(0);
			String state = object.getString("state");
			String result = object.getString("result");
			if ("true".equals(state)) {
			    // An empty result means no cases are left, so the list is cleared. Otherwise the
			    // full response is parsed into the remaining cases and shown.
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
			    MyAppUtils.makeToast(EditInvestorMessage.this, result);
			    dialogHelper.dismissDialog();
			}
		    } catch (JSONException e) {
			e.printStackTrace();
			dialogHelper.dismissDialog();
		    }
		    break;

		default:
		    break;
		}

	    }
	}, new Response.ErrorListener() {

	    @Override
	    public void onErrorResponse(VolleyError error) {
		// On any network error only the loading dialog is closed; no message is shown.
		dialogHelper.dismissDialog();
	    }
	}, sendParams);

    }

    /**
     * Builds a new adapter on each call. The row listener captures casesEntities, so delGuid is
     * always taken from the list that is currently shown.
     */
    private void initInvestCases(final List<InvestorCasesEntity> casesEntities) {
	delWorkadapter = new DeleteInvestorCaseAdapter(this, casesEntities, R.layout.investor_case_candel, 4,
		new DeleteInvestorCaseAdapter.DeleteDatasListener() {
	    @Override
	    public void onDeleteDatasListener(int position) {
	    }
	});
	lv_invest_case.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		delGuid = casesEntities.get(position).getGuid();
		Dialog dialog = getDialog(2);
		dialog.show();
	    }
	});
	lv_invest_case.setAdapter(delWorkadapter);
    }

    private List<InvestorDetailsEntity> getInvestDatas(UIDATAListener uidataListener, String response) {
	// The anonymous TypeToken subclass keeps the generic List element type at runtime, so Gson can
	// build typed entities.
	TypeToken<List<InvestorDetailsEntity>> typeToken = new TypeToken<List<InvestorDetailsEntity>>() {
	};
	return uidataListener.handlerData(response, typeToken);

    }


    private List<InvestorCasesEntity> getInvestCasespDatas(UIDATAListener uidataListener, String response) {
	TypeToken<List<InvestorCasesEntity>> typeToken = new TypeToken<List<InvestorCasesEntity>>() {
	};
	return uidataListener.handlerData(response, typeToken);

    }

    /**
     * Builds the form map for a request type. An unknown type gives an empty map.
     */
    private Map<String, String> getParams(int type) {
	Map<String, String> params = new HashMap<String, String>();
	switch (type) {
	case ADDHISTORYWORK:
	    params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
	    params.put("sdate", "");
	    params.put("edate", "");
	    params.put("commpany", "");
	    params.put("position", "");
	    // Token is MyAppUtils.aesEncode applied to the fixed text "userGuid", not to the guid
	    // value.
	    params.put("Token", MyAppUtils.aesEncode("userGuid"));
	    break;
	case SUBMITMESSAGE:
	    params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
	    // User style is always sent as "2", whatever userStyle holds.
	    params.put("userStyle", "2");
	    params.put("realName", realName);
	    params.put("city", city);
	    params.put("commpany", commpany);
	    // The position ID is sent, not the position name.
	    params.put("position", tempTextJobId);
	    params.put("sex", sex);
	    params.put("birth", birth);
	    params.put("remark", oneWord);
	    // Focus area and strengths are always sent empty; the investment areas go in investarea.
	    params.put("focusarea", "");
	    params.put("best", "");
	    params.put("investarea", investarea);
	    params.put("investphase", investphase);
	    params.put("investmoney", investmoney);
	    params.put("base64Pic", base64Bgimg);
	    params.put("base64CardPic", base64CardPic);
	    params.put("Token", MyAppUtils.aesEncode("userGuid"));
	    break;
	case DELETEINVESTORCASES:
	    params.put("guid", delGuid);
	    params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
	    // For deletion the token is built from the fixed text "guid".
	    params.put("Token", MyAppUtils.aesEncode("guid"));
	    break;
	default:
	    break;
	}
	// only the keys are logged, the values contain the token
	System.out.println(type + "params=" + params.keySet());
	return params;
    }

    /**
     * Redraws the phase tags from the names returned by SelectActivity. The old tags are removed
     * first so that repeated picks do not stack.
     */
    private void initPharanse() {

	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 5));
	if (flow_invest_pharanse.getChildCount() > 0) {
	    flow_invest_pharanse.removeAllViews();
	}
	for (int i = 0; i < investParse.size(); i++) {
	    TextView tv = new TextView(this);
	    tv.setText(investParse.get(i));
	    tv.setPadding(MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5),
		    MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5));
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
     * actionbar(titlebar)根据当前手机Api更改状态栏高度
     */
    @Override
    protected void onResume() {
        super.onResume();
        // On API 19 and later, the top of the visible display frame is the status bar height. For
        // example, a frame top of 72px pushes the divider down 72px.
        if (isFirstIn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            divider = (TextView) findViewById(R.id.divider);
            RelativeLayout.LayoutParams dividerParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            dividerParams.setMargins(0, statusBarHeight, 0, 0);
            divider.setLayoutParams(dividerParams);
            isFirstIn = false;
        }
    }

    /**
     * Redraws the focus-area tags from the names in investFocus, removing the old ones first.
     */
    private void initInvestFocus() {
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 5));
	if (flow_invest_focus.getChildCount() > 0) {
	    flow_invest_focus.removeAllViews();
	}
	for (int i = 0; i < investFocus.size(); i++) {
	    TextView tv = new TextView(this);
	    tv.setText(investFocus.get(i));
	    tv.setPadding(MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5),
		    MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5));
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

    private void getTimeWindow() {
	pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH);
	// The picker allows years from 1950 through the year after the current one.
	int year = Calendar.getInstance().get(Calendar.YEAR)+1;
	pwTime.setRange(1950, year);
	pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

	    @Override
	    public void onTimeSelect(Date date) {
		startDate = date;
		tempTime = MyAppUtils.getYMSTime(date);
		// Keeps the first ten characters with the year and month markers turned into hyphens. If
		// the text begins "1990年05月20", birth becomes "1990-05-20" and the view shows "1990.05".
		birth = tempTime.substring(0, 10).replace("年", "-").replace("月", "-");
		String time = tempTime.substring(0, 7).replace("年", ".");
		tv_birthday.setText(time);
	    }
	});
	// 时间选择弹窗
	pwTime.showAtLocation(tv_birthday, Gravity.BOTTOM, 0, 0, new Date());
    }

    // type 1 头像 2 名片
    public void showPopuwindow(final int type) {
	// Opens a full-screen sheet offering camera, gallery or cancel for the avatar or the card.
	View view = LayoutInflater.from(this).inflate(R.layout.bgselect_popwindow, null);
	final PopupWindow m_popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.MATCH_PARENT);
	m_popupWindow.getContentView().measure(0, 0);
	// On older Android versions a PopupWindow closes on an outside touch only when it has a
	// background, so an empty BitmapDrawable is set.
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
		// The camera path uses request code 111 for the avatar and 222 for the card;
		// onActivityResult tells the two flows apart by this code.
		if(type == 1){
		    takePhotoImage(111);
		    m_popupWindow.dismiss();
		}else if(type == 2){
		    takePhotoImage(222);
		    m_popupWindow.dismiss();
		}


	    }
	});
	Button btn3 = (Button) view.findViewById(R.id.pictureselect_pop_Photo);
	btn3.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		if(type == 1){
		    Crop.pickImage(EditInvestorMessage.this,111);
		    m_popupWindow.dismiss();
		}else if(type == 2){
		    Crop.pickImage(EditInvestorMessage.this,222);
		    m_popupWindow.dismiss();
		}

	    }
	});
	if (!m_popupWindow.isShowing()) {
	    m_popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
    }
    private void takePhotoImage(int requestCode) {
	// Makes sure the photo folder exists on external storage; any failure is ignored.
	File file = new File(Environment.getExternalStorageDirectory()+"/qchdata/");
	if(!file.exists()){
	    try {
		file.mkdirs();
	    } catch (Exception e) {
	    }
	}
	// A millisecond timestamp names each shot, so every photo gets its own file.
	File dir = new File(Environment.getExternalStorageDirectory()+"/qchdata/"+System.currentTimeMillis()+".jpg");
	if (!dir.exists()) {
	    try {
		dir.createNewFile();
	    } catch (Exception e) {
	    }
	}
	// Kept in a field because the camera reply may carry no Uri, and onActivityResult then crops
	// this file.
	cameraFileUri = Uri.fromFile(dir);
	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
	try {
	    startActivityForResult(intent, requestCode);
	} catch (ActivityNotFoundException e) {
	    // Shown when no camera app can handle the capture intent.
	    Toast.makeText(this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
	}
    }

    private void beginBgCrop(Uri source) {
	// The avatar and card crops write to the same cache file. Each result is read and encoded as
	// soon as its crop returns, before another crop can start.
	Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
	Crop.of(source, destination).asSquare().start(this,112);
    }
    private void beginCardCrop(Uri source) {
	Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
	// A square crop whose result comes back under request code 223 for the card.
	Crop.of(source, destination).asSquare().start(this,223);
    }

    private void handleCardCrop(int resultCode, Intent result) {
	if (resultCode == RESULT_OK) {
	    Bitmap bitmap = null;
	    try {
		// If reading fails, bitmap stays null and the error is only printed.
		bitmap = BitmapUtil.getBitmap(getContentResolver(), Crop.getOutput(result));
		iv_card.setImageBitmap(bitmap);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	    // The bitmap is compressed to bytes by PictureUtil and encoded without line breaks, so it
	    // fits in a single form field.
	    base64CardPic = Base64.encodeToString(PictureUtil.compLighterToBytes(bitmap), Base64.NO_WRAP);
	}
    }

    private void handleBgCrop(int resultCode, Intent result) {
	if (resultCode == RESULT_OK) {
	    Bitmap bitmap = null;
	    try {
		bitmap = BitmapUtil.getBitmap(getContentResolver(), Crop.getOutput(result));
		circle_img.setImageBitmap(bitmap);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	    base64Bgimg = Base64.encodeToString(PictureUtil.compLighterToBytes(bitmap), Base64.NO_WRAP);
	    // Logs the encoded size in kilobytes of Base64 text; for example, 153600 characters print
	    // 150.
	    System.out.println("---------base64Bgimg------------->>>"+base64Bgimg.length()/1024);
	} else if (resultCode == Crop.RESULT_ERROR) {
	    // A failed crop shows the library's error message.
	    Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
	}
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// The 111 and 222 branches run before the data null check because a camera that wrote to
	// EXTRA_OUTPUT may return a null intent. In that case cameraFileUri is cropped instead.
	if (requestCode == 111 && resultCode == RESULT_OK) {
	    if (data != null && data.getData() != null){
		beginBgCrop(data.getData());
	    }else{
		Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
		Crop.of(cameraFileUri, destination).asSquare().start(this,112);
	    }
	}
	if (requestCode == 222 && resultCode == RESULT_OK) {
	    if (data != null && data.getData() != null){
		beginCardCrop(data.getData());
	    }else{
		Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
		Crop.of(cameraFileUri, destination).asSquare().start(this,223);
	    }
	}
	// The remaining results all need extras from the reply intent, so they are skipped when it is
	// null.
	if (data != null) {
	    if (requestCode == 112) {
		handleBgCrop(resultCode, data);
	    } else if (requestCode == 223) {
		handleCardCrop(resultCode, data);
	    } else if (requestCode == INVESTORCASES && resultCode == INVESTORCASES) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
		    no_word_data_add.setVisibility(View.GONE);
		    have_word_data_add.setVisibility(View.VISIBLE);
		    ArrayList list = bundle.getParcelableArrayList("list_invest");
		    // The first element of the "list_invest" list is itself the list of case entities.
		    ArrayList<InvestorCasesEntity> entity = (ArrayList<InvestorCasesEntity>) list.get(0);
		    initInvestCases(entity);
		}
	    } else if (requestCode == AREAREQUESTCODE && resultCode == CityPickerActivity.RESULT_CITY) {
		textArea = data.getStringExtra("area");
		// Picking the "all cities" entry puts back the stored area instead of showing that entry.
		if ("全部城市".equals(textArea)) {
		    city = SharePreUtils.getuserInfo("t_User_Area", this);
		    tv_area.setText(city);
		} else {
		    tv_area.setText(textArea);
		}

	    } else if (requestCode == JOBREQUESTCODE && resultCode == JOBRESULTCODE) {
		tempTextJob = data.getStringExtra("position");
		tempTextJobId = data.getStringExtra("positionId");
		tv_position.setText(tempTextJob);
	    } else if (requestCode == SelectActivity.INVESTORFOCUS && resultCode == SelectActivity.INVESTORFOCUS) {
		// The names are used to draw tags, and the "id" string replaces the joined IDs that are
		// sent on submit.
		investFocus = (ArrayList<String>) data.getSerializableExtra("name");
		investarea = data.getStringExtra("id");
		initInvestFocus();
	    }else if (requestCode == SelectActivity.INVESTORPARSE && resultCode == SelectActivity.INVESTORPARSE) {
		investParse = (ArrayList<String>) data.getSerializableExtra("name");
		investphase = data.getStringExtra("id");
		initPharanse();
	    }
	}
    }

    /**
     * Builds a dialog by type: 0 picks sex, 1 edits the description, 2 confirms a case deletion.
     * The caller must call show(), and an unknown type gives an empty dialog.
     */
    private Dialog getDialog(int type) {
	final Dialog dialog = new Dialog(this, R.style.StyleForSexDialog);
	LayoutInflater inflater = LayoutInflater.from(this);
	switch (type) {
	case 0:// 选着性别
	    View view = inflater.inflate(R.layout.item_choose_sex, null);
	    dialog.setContentView(view);
	    Window dialogWindow = dialog.getWindow();
	    WindowManager.LayoutParams wl = dialogWindow.getAttributes();
	    dialogWindow.setGravity(Gravity.CENTER);
	    wl.width = MyAppUtils.dip2px(this, 300);
	    dialogWindow.setAttributes(wl);
	    TextView man = (TextView) view.findViewById(R.id.man);
	    TextView woman = (TextView) view.findViewById(R.id.woman);
	    // Highlights the current choice. Any value other than the male entry, "" included,
	    // highlights the female option.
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
	    break;
	case 1:// 完善个人人生履历
	    View view_complete = inflater.inflate(R.layout.item_complete_brief, null);
	    dialog.setContentView(view_complete);
	    Window dialogWindow_complete = dialog.getWindow();
	    WindowManager.LayoutParams win = dialogWindow_complete.getAttributes();
	    dialogWindow_complete.setGravity(Gravity.CENTER);
	    win.width = MyAppUtils.dip2px(this, 300);
	    dialogWindow_complete.setAttributes(win);
	    final EditText et_instruction = (EditText) view_complete.findViewById(R.id.et_instruction);
	    TextView confirm = (TextView) view_complete.findViewById(R.id.confirm);
	    TextView cancle = (TextView) view_complete.findViewById(R.id.cancle);
	    String hint = tv_instruction.getText().toString();
	    // Prefills the editor with the current description unless it is the placeholder prompt,
	    // which is cleared.
	    if (hint != null && !"".equals(hint)) {
		et_instruction.setText(hint);
	    }
	    if ("请输入200字以内的个人描述".equals(hint)) {
		et_instruction.setText("");
	    }

	    confirm.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		    // The description needs at least 10 characters after trimming; 9 keeps the dialog open
		    // and shows a toast.
		    if (et_instruction.getText().toString().trim().length() > 9) {
			tv_instruction.setText(et_instruction.getText().toString().trim());
			dialog.dismiss();
		    } else {
			MyAppUtils.makeToast(EditInvestorMessage.this, "你的人生阅历怎能少于10个字");
		    }
		}
	    });
	    cancle.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    dialog.dismiss();
		}
	    });
	    break;
	case 2:// 删除投资案例
	    View view_delete = inflater.inflate(R.layout.item_delete_workexp, null);
	    dialog.setContentView(view_delete);
	    Window dialogWindow_del = dialog.getWindow();
	    WindowManager.LayoutParams wm = dialogWindow_del.getAttributes();
	    dialogWindow_del.setGravity(Gravity.CENTER);
	    wm.width = MyAppUtils.dip2px(this, 300);
	    dialogWindow_del.setAttributes(wm);
	    TextView delete = (TextView) view_delete.findViewById(R.id.delete);
	    TextView cancel = (TextView) view_delete.findViewById(R.id.cancle);
	    delete.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    dialogHelper.showLodingDialog(EditInvestorMessage.this, "");
		    // The confirm dialog closes at once, while the loading dialog stays up until getData
		    // receives a reply or an error.
		    getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/DelInvestCase", DELETEINVESTORCASES,
			    getParams(DELETEINVESTORCASES));
		    dialog.dismiss();
		}
	    });
	    cancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    dialog.dismiss();
		}
	    });
	    break;
	default:
	    break;
	}
	return dialog;
    }

    /**
     * Writes the returned profile under the same keys fillTempDatas reads, so the next launch
     * shows it. Sex and birth are taken from this screen's fields, not from the reply.
     */
    private void saveDataToLocal(InvestorDetailsEntity entity){
	SharePreUtils.saveUserInfo(entity.getT_User_Style(),"t_User_Style",getApplicationContext());
	SharePreUtils.saveUserInfo(entity.getT_User_RealName(),"t_User_RealName",getApplicationContext());
	SharePreUtils.saveUserInfo(entity.getT_User_City(),"t_User_Area",getApplicationContext());
	SharePreUtils.saveUserInfo(entity.getT_User_Commpany(),"t_User_Company",getApplicationContext());
	SharePreUtils.saveUserInfo(entity.getT_User_Position(),"t_User_Position",getApplicationContext());
	SharePreUtils.saveUserInfo(entity.getPositionName(),"PositionName",getApplicationContext());
	SharePreUtils.saveUserInfo(sex,"t_User_Sex",getApplicationContext());
	SharePreUtils.saveUserInfo(birth,"t_User_Birth",getApplicationContext());
	SharePreUtils.saveUserInfo(entity.getT_User_Remark(),"t_User_Remark",getApplicationContext());
	// The area and phase lists are stored as their toString text.
	SharePreUtils.saveUserInfo(entity.getInvestArea().toString(),"t_User_InvestArea",getApplicationContext());
	SharePreUtils.saveUserInfo(entity.getInvestPhase().toString(),"t_User_InvestPhase",getApplicationContext());
	SharePreUtils.saveUserInfo(entity.getT_User_InvestMoney()+"","t_User_InvestMoney",getApplicationContext());
	SharePreUtils.saveUserInfo(entity.getT_User_Pic(),"t_User_Pic",getApplicationContext());
    }
    /**
     * Copies the text views into fields, then runs the checks in order. Only the first failure
     * shows a toast and sets isIncomplete; isIncomplete becomes false only when every check
     * passes.
     */
    private void isLegal() {
	realName = et_name.getText().toString();
	city = tv_area.getText().toString();
	commpany = et_company.getText().toString();
	position = tv_position.getText().toString();
	oneWord = tv_instruction.getText().toString();
	investmoney = et_invest_money.getText().toString();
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
	} else if (("".equals(base64Bgimg))&&(TextUtils.isEmpty(t_User_Pic))) {
	    MyAppUtils.makeToast(this, "头像不能为空");
	    isIncomplete = true;
	} else if ("".equals(base64CardPic)) {
	    MyAppUtils.makeToast(this, "名片不能为空");
	    isIncomplete = true;
	} else if ("".equals(oneWord)
		|| "请输入200字以内的个人描述".equals(oneWord)) {
	    // The placeholder prompt counts as an empty description and is cleared from the field.
	    oneWord = "";
	    MyAppUtils.makeToast(this, "个人描述不能为空");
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
	} else if (lv_invest_case != null && lv_invest_case.getChildCount()<=0) {
	    MyAppUtils.makeToast(this, "投资案例不能为空");
	    isIncomplete = true;
	} else {
	    isIncomplete = false;
	}

    }

    @Override
    public void onClick(View v) {
	// One PartnerHelperActivity intent is shared by the position and add-case buttons; the "type"
	// extra tells that screen which list to show.
	Intent intent = new Intent(this,PartnerHelperActivity.class);
	switch (v.getId()) {
	case R.id.ll_top_back:
	    finish();
	    break;
	case R.id.tv_area:
	    hidenKeyboard(new Handler(), 0);
	    Intent intent1 = new Intent(this, CityPickerActivity.class);
	    this.startActivityForResult(intent1, AREAREQUESTCODE);
	    break;
	case R.id.ll_change_userhead://头像
	    showPopuwindow(1);
	    break;
	case R.id.tv_sex:
	    Dialog dialog = getDialog(0);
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
	    Dialog dialog_instruction = getDialog(1);
	    dialog_instruction.show();
	    break;
	case R.id.ll_invest_foces:
	    Intent intent_best = new Intent(this,SelectActivity.class);
	    intent_best.putExtra("tag", SelectActivity.INVESTORFOCUS);
	    intent_best.putExtra("isSingleChose", false);
	    intent_best.putExtra("title", "投资领域");
	    startActivityForResult(intent_best, SelectActivity.INVESTORFOCUS);
	    break;
	case R.id.rl_invest_pharanse:
	    Intent intent_best1 = new Intent(this,SelectActivity.class);
	    intent_best1.putExtra("tag", SelectActivity.INVESTORPARSE);
	    intent_best1.putExtra("isSingleChose", false);
	    intent_best1.putExtra("title", "投资阶段");
	    startActivityForResult(intent_best1, SelectActivity.INVESTORPARSE);
	    break;
	case R.id.no_word_data_add:
	    hidenKeyboard(new Handler(), 0);
	    intent.putExtra("type", "add_invest_case");
	    // Both add-case buttons start the same screen; initInvestCases redraws the list from its
	    // reply.
	    startActivityForResult(intent, INVESTORCASES);
	    break;
	case R.id.have_word_data_add:
	    hidenKeyboard(new Handler(), 0);
	    intent.putExtra("type", "add_invest_case");
	    startActivityForResult(intent, INVESTORCASES);
	    break;
	case R.id.rl_add_card://名片
	    showPopuwindow(2);
	    break;
	case R.id.ll_save:
	    isLegal();
	    // The request is sent only after isLegal has cleared isIncomplete; the loading dialog is
	    // closed in getData.
	    if (!isIncomplete) {
		dialogHelper.showLodingDialog(this, "");
		getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/CompleteUser", SUBMITMESSAGE,
			getParams(SUBMITMESSAGE));
	    }
	    break;
	default:
	    break;
	}
    }


}
