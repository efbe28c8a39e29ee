/*
 * Collects a project submission form and posts it to a web service. The form has text fields, a
 * square-cropped cover image and partner-need tags. City, field, phase and finance phase are
 * picked in other activities, and onActivityResult stores the returned ids and names. The cover
 * image comes from the camera or the gallery under request 111, goes through the Crop library
 * under request 112, and is kept as a Base64 string. initView wires the listeners and fires a
 * type-1 request whose response fills the FlowLayout with toggleable tags. publishProject
 * validates the fields in a fixed order, then posts a type-0 request; the two types share getData
 * and are told apart by its type argument.
 */
package com.pelvitec.found.project;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.enterprise.SelectActivity;
import com.pelvitec.entity.StyleModel;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.PictureUtil;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.CityPiker.CityPickerActivity;
import com.pelvitec.widget.FlowLayout;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectPulishActivity extends BaseActivity implements OnClickListener {

	private LinearLayout ll_pro_publish_back;
	private Button btn_pro_publish;
	private CircleImageView iv_pro_publish_addimg;
	private EditText et_pro_publish_name;
	private EditText et_pro_publish_des;
	private EditText et_pro_publish_describle;
	private RelativeLayout rl_pro_publish_city;
	private RelativeLayout rl_pro_publish_parse;
	private RelativeLayout rl_pro_publish_financeparse;
	private RelativeLayout rl_pro_publish_area;
	private EditText et_pro_accept_finance;
	private EditText et_pro_publish_use;
	private FlowLayout partner_needs;
	/**
	 * Stays empty until handleBgCrop succeeds; publishProject sends it as coverpic, so a project
	 * without a picked image goes out with an empty cover.
	 */
	private String base64Bgimg = "";
	private Map<String, String> publishParams;
	/**
	 * Holds the ids of the currently selected tags, added and removed by the tag click listeners
	 * in initField; publishProject joins them with ";".
	 */
	private ArrayList<String> partnerWants;

	private TextView tv_pro_publish_city;
	private TextView tv_pro_publish_area;
	private TextView tv_pro_publish_parse;
	private TextView tv_pro_publish_financeparse;
	private String city = "";
	private String area = "";
	private String parse = "";
	private TextView tv_current_text_num;
	/**
	 * Request code for the city picker; onActivityResult only accepts a city when this code
	 * arrives together with CityPickerActivity.RESULT_CITY.
	 */
	private final int AREAREQUESTCODE = 12;
	private final int AREARESULTCODE = 13;
	/**
	 * Created only in publishProject, so it is still null while the initial style request runs;
	 * the error listener checks for that before dismissing.
	 */
	private DialogHelper dialogHelper;
	/**
	 * Length of the description text, refreshed by the watcher on every edit.
	 */
	private int currentNums = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_publish);
		// Must run after setContentView, because every findViewById call in initView depends on
		// the inflated layout.
		initView();
	}

	private void initView() {
		// Created before the style request is sent, so the list exists by the time tag views can
		// be tapped.
		partnerWants = new ArrayList<String>();
		ll_pro_publish_back = (LinearLayout) findViewById(R.id.ll_pro_publish_back);
		btn_pro_publish = (Button) findViewById(R.id.btn_pro_publish);
		iv_pro_publish_addimg = (CircleImageView) findViewById(R.id.iv_pro_publish_addimg);
		et_pro_publish_name = (EditText) findViewById(R.id.et_pro_publish_name);
		et_pro_publish_des = (EditText) findViewById(R.id.et_pro_publish_des);
		et_pro_publish_describle = (EditText) findViewById(R.id.et_pro_publish_describle);
		et_pro_accept_finance = (EditText) findViewById(R.id.et_pro_accept_finance);
		et_pro_publish_use = (EditText) findViewById(R.id.et_pro_publish_use);
		rl_pro_publish_city = (RelativeLayout) findViewById(R.id.rl_pro_publish_city);
		rl_pro_publish_area = (RelativeLayout) findViewById(R.id.rl_pro_publish_area);
		rl_pro_publish_parse = (RelativeLayout) findViewById(R.id.rl_pro_publish_parse);
		rl_pro_publish_financeparse = (RelativeLayout) findViewById(R.id.rl_pro_publish_financeparse);
		partner_needs = (FlowLayout) findViewById(R.id.partner_needs);
		tv_current_text_num = (TextView) findViewById(R.id.tv_current_text_num);

		tv_pro_publish_city = (TextView) findViewById(R.id.tv_pro_publish_city);
		tv_pro_publish_area = (TextView) findViewById(R.id.tv_pro_publish_area);
		tv_pro_publish_parse = (TextView) findViewById(R.id.tv_pro_publish_parse);
		tv_pro_publish_financeparse = (TextView) findViewById(R.id.tv_pro_publish_financeparse);

		ll_pro_publish_back.setOnClickListener(this);
		btn_pro_publish.setOnClickListener(this);
		rl_pro_publish_area.setOnClickListener(this);
		rl_pro_publish_city.setOnClickListener(this);
		rl_pro_publish_parse.setOnClickListener(this);
		rl_pro_publish_financeparse.setOnClickListener(this);
		iv_pro_publish_addimg.setOnClickListener(this);
		et_pro_publish_describle.addTextChangedListener(watcher);
		// Type 1 routes the response to executeStyleData, which builds the partner-need tags; the
		// body comes from getStyleParams.
		getData("http://203.0.113.10:8002/webservice/Style_WebService.asmx/GetStyleByIds", 1, getStyleParams());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_pro_publish_back:
			finish();
			break;
		case R.id.btn_pro_publish:
			publishProject();
			break;
		case R.id.iv_pro_publish_addimg:
			// The keyboard hide is posted with no delay and the popup 100 ms later, so the hide
			// runs before the popup appears.
			hidenKeyboard(new Handler(), 0);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showPopuwindow();
				}
			}, 100);
			break;
		case R.id.rl_pro_publish_city:
			hidenKeyboard(new Handler(), 0);
			Intent intent_city = new Intent(ProjectPulishActivity.this, CityPickerActivity.class);
			// The picker answers with resultCode CityPickerActivity.RESULT_CITY; the city text is
			// read from the "area" extra.
			startActivityForResult(intent_city, AREAREQUESTCODE);
			break;
		case R.id.rl_pro_publish_area:
			hidenKeyboard(new Handler(), 0);
			Intent intent = new Intent(ProjectPulishActivity.this, SelectActivity.class);
			intent.putExtra("tag", SelectActivity.PFILED);
			intent.putExtra("title", "项目领域");
			// The request code equals the tag, but onActivityResult matches these selections on
			// resultCode, so SelectActivity has to return its tag as the result code.
			startActivityForResult(intent, SelectActivity.PFILED);
			break;
		case R.id.rl_pro_publish_parse:
			hidenKeyboard(new Handler(), 0);
			Intent intent_parse = new Intent(ProjectPulishActivity.this, SelectActivity.class);
			intent_parse.putExtra("tag", SelectActivity.PPHASE);
			intent_parse.putExtra("title", "项目阶段");
			startActivityForResult(intent_parse, SelectActivity.PPHASE);
			break;
		case R.id.rl_pro_publish_financeparse:
			hidenKeyboard(new Handler(), 0);
			Intent intent_financeparse = new Intent(ProjectPulishActivity.this, SelectActivity.class);
			intent_financeparse.putExtra("tag", SelectActivity.PFINANCEPHASE);
			intent_financeparse.putExtra("title", "融资阶段");
			startActivityForResult(intent_financeparse, SelectActivity.PFINANCEPHASE);
			break;
		default:
			break;
		}
	}

	/**
	 * All three callbacks recompute the count from the whole text. For example, typing one
	 * character into a 10-character description shows 10/2500 in beforeTextChanged, then 11/2500.
	 * The 2500 is only shown; nothing here limits the length.
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			currentNums = s.length();
			tv_current_text_num.setText(currentNums + "/2500");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			currentNums = s.length();
			tv_current_text_num.setText(currentNums + "/2500");
		}

		@Override
		public void afterTextChanged(Editable s) {
			currentNums = s.length();
			tv_current_text_num.setText(currentNums + "/2500");
		}
	};

	/**
	 * Shows a full-screen chooser with cancel, camera and gallery buttons. Camera and gallery both
	 * use request code 111, and onActivityResult tells them apart by whether the result carries a
	 * data URI.
	 */
	public void showPopuwindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.bgselect_popwindow, null);
		final PopupWindow m_popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		m_popupWindow.getContentView().measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		// A background drawable is set together with outsideTouchable and focusable so that
		// touches outside the content can close the popup.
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
				takePhotoImage(111);
				m_popupWindow.dismiss();
			}
		});
		Button btn3 = (Button) view.findViewById(R.id.pictureselect_pop_Photo);
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Crop.pickImage(ProjectPulishActivity.this, 111);
				m_popupWindow.dismiss();
			}
		});
		if (!m_popupWindow.isShowing()) {
			m_popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * Set by takePhotoImage and read in onActivityResult when a 111 result comes back without a
	 * data URI; it stays null if the camera was never launched.
	 */
	private Uri cameraFileUri;

	/**
	 * Creates a file named after the current time in milliseconds, for example 12345.jpg under
	 * qchdata, and asks the camera app to write into it. Failures from mkdirs or createNewFile are
	 * swallowed, and the URI is passed to the camera either way.
	 */
	private void takePhotoImage(int requestCode) {
		// 判断文件夹是否存在，不存在则需要先创建
		File saveDir = new File(Environment.getExternalStorageDirectory() + "/qchdata/");
		if (!saveDir.exists()) {
			try {
				saveDir.mkdirs();
			} catch (Exception e) {
			}
		}
		// 文件名采用当前时间命名
		File tempFile = new File(Environment.getExternalStorageDirectory() + "/qchdata/" + System.currentTimeMillis()
				+ ".jpg");
		if (!tempFile.exists()) {
			try {
				tempFile.createNewFile();
			} catch (Exception e) {
			}
		}
		// Stored in a field because the camera result usually returns no URI, so the crop step
		// needs this one.
		cameraFileUri = Uri.fromFile(tempFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			// Reached when no app on the device handles ACTION_IMAGE_CAPTURE; the request is
			// dropped and only a toast is shown.
			Toast.makeText(this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
		}
	}

	private void hidenKeyboard(Handler mHandler, int delayMillis) {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Uses the decor view's window token, so this works whichever EditText currently
				// holds focus.
				imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
			}
		}, delayMillis);
	}

	private void beginBgCrop(Uri source) {
		// Every crop writes to the same "Bgimg" file in the cache directory, replacing the
		// previous image; the result comes back as request 112.
		Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
		Crop.of(source, destination).asSquare().start(ProjectPulishActivity.this, 112);
	}

	/**
	 * On RESULT_OK the cropped file is loaded, shown in the round image view, compressed through
	 * PictureUtil and Base64-encoded with NO_WRAP, so the string contains no line breaks. On
	 * Crop.RESULT_ERROR the error message is toasted. Any other result code, such as a cancel,
	 * leaves the earlier image and base64Bgimg unchanged.
	 */
	private void handleBgCrop(int resultCode, Intent result) {
		Bitmap bitmap = null;
		if (resultCode == RESULT_OK) {
			try {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Crop.getOutput(result));
				iv_pro_publish_addimg.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			base64Bgimg = Base64.encodeToString(PictureUtil.compLighterToBytes(bitmap), Base64.NO_WRAP);
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	// 拍照或者相册的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A gallery pick returns the chosen image as data.getData(); a camera capture with
		// EXTRA_OUTPUT normally returns none, so the else branch crops the file at cameraFileUri
		// instead.
		if (requestCode == 111 && resultCode == RESULT_OK) {
			if (data != null && data.getData() != null) {
				beginBgCrop(data.getData());
			} else {
				Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
				Crop.of(cameraFileUri, destination).asSquare().start(ProjectPulishActivity.this, 112);
			}
		}
		// Only results that carry an intent are examined below, so a cancelled selection screen
		// with no data leaves the earlier choice in place.
		if (data != null) {
			switch (requestCode) {
			case 112:
				handleBgCrop(resultCode, data);
				break;
			default:
				break;
			}
			// Each selection stores the returned id for the request and shows the returned name.
			if (resultCode == SelectActivity.PPHASE) {
				pPhase = data.getExtras().getString("id");
				tv_pro_publish_parse.setText(data.getExtras().getString("name"));
			}

			if (resultCode == SelectActivity.PFILED) {
				pField = data.getExtras().getString("id");
				tv_pro_publish_area.setText(data.getExtras().getString("name"));
			}

			if (resultCode == SelectActivity.PFINANCEPHASE) {
				pFinancePhase = data.getExtras().getString("id");
				tv_pro_publish_financeparse.setText(data.getExtras().getString("name"));
			}
			if (requestCode == AREAREQUESTCODE && resultCode == CityPickerActivity.RESULT_CITY) {
				// Choosing the all-cities entry clears cityName, which then fails the city check
				// in publishProject.
				if ("全部城市".equals(data.getStringExtra("area"))) {
					cityName = "";
				} else {
					cityName = data.getStringExtra("area");
				}
				tv_pro_publish_city.setText(cityName);
			}

		}
	}

	/**
	 * These selection values are written only by onActivityResult; an empty string means nothing
	 * has been chosen yet.
	 */
	private String cityName = "";
	private String pField = "";
	private String pPhase = "";
	/**
	 * Rebuilt from partnerWants on every successful validation, so earlier attempts leave nothing
	 * behind.
	 */
	private String parterWant = "";
	private String pFinancePhase = "";

	/**
	 * Each text field becomes "" when it is blank after trimming; otherwise its untrimmed text is
	 * kept. Fields that pass are sent as typed, leading and trailing spaces included.
	 */
	private void publishProject() {
		publishParams = new HashMap<String, String>();

		String userGuid;
		if (SharePreUtils.getuserInfo("Guid", this) != null) {
			userGuid = SharePreUtils.getuserInfo("Guid", this);
		} else {
			userGuid = "";
		}
		String pName;
		if (TextUtils.isEmpty(et_pro_publish_name.getText().toString().trim())) {
			pName = "";
		} else {
			pName = et_pro_publish_name.getText().toString();
		}
		String pInstruction;
		if (TextUtils.isEmpty(et_pro_publish_describle.getText().toString().trim())) {
			pInstruction = "";
		} else {
			pInstruction = et_pro_publish_describle.getText().toString();
		}
		String pOneWord;
		if (TextUtils.isEmpty(et_pro_publish_des.getText().toString().trim())) {
			pOneWord = "";
		} else {
			pOneWord = et_pro_publish_des.getText().toString();
		}
		String pFinance;
		if (TextUtils.isEmpty(et_pro_accept_finance.getText().toString().trim())) {
			pFinance = "";
		} else {
			pFinance = et_pro_accept_finance.getText().toString();
		}
		String pFinanceUse;
		if (TextUtils.isEmpty(et_pro_publish_use.getText().toString().trim())) {
			pFinanceUse = "";
		} else {
			pFinanceUse = et_pro_publish_use.getText().toString();
		}
		String coverpic;
		if (!TextUtils.isEmpty(base64Bgimg)) {
			coverpic = base64Bgimg;
		} else {
			coverpic = "";
		}
		String Token;
		// Token is whatever MyAppUtils.aesEncode returns, or an empty string when it returns null.
		if (MyAppUtils.aesEncode("userGuid") != null) {
			Token = MyAppUtils.aesEncode("userGuid");
		} else {
			Token = "";
		}

		// The checks run in form order and stop at the first failure, so only one toast is shown
		// and nothing is sent until every check passes.
		if (pName.trim().equals("")) {
			Toast.makeText(this, "请输入项目题目", Toast.LENGTH_SHORT).show();
		} else if (pOneWord.trim().equals("")) {
			Toast.makeText(this, "请输入您的项目简介", Toast.LENGTH_SHORT).show();
		} else if (pInstruction.trim().equals("")) {
			Toast.makeText(this, "请输入项目描述", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(cityName)) {
			Toast.makeText(this, "请选择所在城市", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(pField)) {
			Toast.makeText(this, "请选择项目领域", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(pPhase)) {
			Toast.makeText(this, "请选择项目阶段", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(pFinancePhase)) {
			Toast.makeText(this, "请选择融资阶段", Toast.LENGTH_SHORT).show();
		} else if (pFinance.trim().equals("")) {
			Toast.makeText(this, "请输入融资金额", Toast.LENGTH_SHORT).show();
		} else if (pFinanceUse.trim().equals("")) {
			Toast.makeText(this, "请输入资金用途", Toast.LENGTH_SHORT).show();
		} else if (partnerWants.size() < 1) {
			Toast.makeText(this, "请选择合伙人需求", Toast.LENGTH_SHORT).show();
		} else {
			parterWant = "";
			// Joins the ids with ";" and no trailing separator. For example, ["3","7","9"] gives
			// "3;7;9", and a single "3" gives "3".
			for (int i = 0; i < partnerWants.size(); i++) {
				if (i == partnerWants.size() - 1) {
					parterWant = parterWant + partnerWants.get(i);
				} else {
					parterWant = parterWant + partnerWants.get(i) + ";";
				}
			}
			publishParams.put("userGuid", userGuid);
			publishParams.put("pName", pName);
			publishParams.put("pOneWord", pOneWord);
			publishParams.put("pInstruction", pInstruction);
			publishParams.put("cityName", cityName);
			publishParams.put("pField", pField);
			publishParams.put("pPhase", pPhase);
			publishParams.put("pFinancePhase", pFinancePhase);
			publishParams.put("pFinance", pFinance);
			publishParams.put("pFinanceUse", pFinanceUse);
			publishParams.put("parterWant", parterWant);
			publishParams.put("coverpic", coverpic);
			publishParams.put("Token", Token);
			// The loading dialog is dismissed by getData's success and error callbacks for type 0.
			dialogHelper = new DialogHelper();
			dialogHelper.showLodingDialog(ProjectPulishActivity.this, "请稍后...");
			getData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/AddProject", 0, publishParams);
			// Prints the whole parameter map to standard output, including the Base64 cover image.
			System.out.println("publishParams=" + publishParams);
		}

	}

	/**
	 * 获取数据
	 * 
	 * @param url
	 */
	private void getData(String url, final int type, final Map<String, String> sendParams) {

		// Posts sendParams to url through RequestManager. The same listeners serve both requests,
		// and type picks the branch: 0 handles the publish result, 1 loads the style tags.
		RequestManager.Post(url, ProjectPulishActivity.this, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				switch (type) {
				case 0:
					JSONArray jsonArray;
					String state;
					try {
						jsonArray = new JSONArray(response);
						// Expects a JSON array whose first object has a "state" string; only the
						// exact value "true" counts as success.
						state = jsonArray.getJSONObject(0).getString("state");
						if ("true".equals(state)) {
							// The activity finishes on success; the toast is still shown through
							// its context, and the dialog is dismissed afterwards.
							finish();
							MyAppUtils.makeToast(ProjectPulishActivity.this, "发布成功,请等待系统审核!");
							dialogHelper.dismissDialog();

						} else {
							MyAppUtils.makeToast(ProjectPulishActivity.this, "发布失败!");
							dialogHelper.dismissDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						MyAppUtils.makeToast(ProjectPulishActivity.this, "发布失败!");
						dialogHelper.dismissDialog();
					}
					break;
				case 1:
					executeStyleData(new DataUtils(), response);
					break;

				default:
					break;
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A null error message is reported as a timeout for both request types. Otherwise
				// only the publish request (type 0) shows a message, so other failed style loads
				// are silent.
				if (error.getMessage() == null) {
					MyAppUtils.makeToast(ProjectPulishActivity.this, "发布超时");
				} else if (type == 0) {
					MyAppUtils.makeToast(ProjectPulishActivity.this, "发布失败!");
				}
				// 加载style数据时尚未创建对话框
				if (dialogHelper != null) {
					dialogHelper.dismissDialog();
				}
			}
		} , sendParams);
	}

	/**
	 * 解析style数据
	 * 
	 * @param uidataListener
	 * @param response
	 */
	private void executeStyleData(final UIDATAListener uidataListener, String response) {

		TypeToken<List<StyleModel>> typeToken;

		List<StyleModel> mDatas;

		try {
			// Reads "state" and "result" from the first array element; a missing key throws
			// JSONException, which skips building the tags.
			JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
			String state = jsonObject.getString("state");
			jsonObject.getString("result");
			System.out.println(state);
			if ("true".equals(state)) {
				typeToken = new TypeToken<List<StyleModel>>() {
				};

				// DataUtils parses the same raw response into StyleModel objects through the
				// TypeToken. Only the children of the first model become tags.
				mDatas = uidataListener.handlerData(response, typeToken);

				initField(partner_needs, mDatas.get(0).getChildren());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 加载领域模块数据
	 * 
	 * @param field
	 * @param datas
	 */
	private void initField(final FlowLayout field, final List<StyleModel.ChildrenEntity> datas) {

		// Each tag is a third of the window width minus a tenth of it. For example, 1080 px gives
		// 360 − 108 = 252 px. One params object, with 10 dp above and below and 20 dp on the
		// right, is shared by every tag.
		LinearLayout.LayoutParams params = new LayoutParams(
				(MyAppUtils.getWindownWidth(ProjectPulishActivity.this) / 3)
						- (MyAppUtils.getWindownWidth(ProjectPulishActivity.this) / 10), LayoutParams.WRAP_CONTENT);
		params.setMargins(0, MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));
		for (int i = 0; i < datas.size(); i++) {
			final int temp = i;
			final TextView tv = new TextView(this);
			tv.setText(datas.get(i).getT_Style_Name());
			tv.setPadding(MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 8), MyAppUtils.dip2px(this, 0),
					MyAppUtils.dip2px(this, 8));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.bt_gray_frame);
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping toggles both the view's selected state and the id's presence in
					// partnerWants, so each tag's id appears in the list at most once.
					if (tv.isSelected()) {
						if (partnerWants != null && partnerWants.size() > 0) {
							// remove(Object) drops the first entry equal to this tag's id.
							partnerWants.remove(datas.get(temp).getId());

						}
						tv.setSelected(false);
					} else {
						partnerWants.add(datas.get(temp).getId());

						tv.setSelected(true);
					}
				}
			});

			field.addView(tv, params);
		}
	}

	/**
	 * Builds the body for the type-1 style request: the fixed Ids value plus a Token from
	 * MyAppUtils.aesEncode.
	 */
	private HashMap<String, String> getStyleParams() {
		HashMap<String, String> params = new HashMap<String, String>();

		String Ids = "85";

		params.put("Ids", Ids);
		params.put("Token", MyAppUtils.aesEncode("Ids"));
		return params;
	}
}
