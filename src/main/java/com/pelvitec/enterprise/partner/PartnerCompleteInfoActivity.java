/*
 * Collects a user's profile (name, area, company, position, sex, birth month, one-line remark,
 * focus areas, specialties and avatar) and posts it to a web service. initView binds the views,
 * initMethod attaches listeners and creates the lists, and fillTempDatas prefills fields from
 * values stored through SharePreUtils. Each picker is opened with startActivityForResult, and its
 * result comes back through onActivityResult into fields that getParams later reads. The avatar
 * comes from the camera or gallery (request 111), is then cropped (request 112) and is kept as a
 * Base64 string. Saving runs isLegal and then getData; a true state writes the values back to
 * local storage and finishes with result 100.
 */
package com.pelvitec.enterprise.partner;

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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * 完善资料界面
 */
public class PartnerCompleteInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rl_top_back, rl_head;
	private LinearLayout ll_top_back, ll_women, ll_man, ll_add_workEx;
	private TextView tv_save, tv_women, tv_man, tv_position, tv_birthday,
			tv_area, divider;
	private CircleImageView circle_img;
	private RelativeLayout rl_best, rl_field;
	private ImageView iv_man, iv_women;
	private EditText et_oneWord, et_name, et_company;
	private FlowLayout flow_field, flow_best;
	private Uri cameraFileUri;
	/**
	 * Stays empty until a crop succeeds, and is sent unchanged as base64Pic either way.
	 */
	private String base64Bgimg = "";
	/**
	 * Lets onResume apply the status-bar margin on the first resume only.
	 */
	private boolean isFirstIn = true;// 是否首次进入
	private NoScrollListView work_expirence;// 工作经历
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private List<WorkExpEntity> workExpEntitys;
	private ArrayList<WorkExpEntity> expricesDatas;
	private DialogHelper dialogHelper;
	/**
	 * Type codes with two uses: getParams uses them to build the form, and getData's listener uses
	 * them to pick a response branch. getParams matches 0 as a literal, which equals this
	 * constant.
	 */
	private final int ADDHISTORYWORK = 0;// 添加工作经历
	private final int DELHISTORYWORK = 1;// 删除工作经历
	private final int MYBEST = 2;// 我最擅长
	private final int FOCUSAREA = 3;// 关注领域
	private final int SUBMITMESSAGE = 4;// 提交信息
	/**
	 * Request/result pairs: onActivityResult acts only when both codes match, so a picker opened
	 * with 10 must finish with 11, and likewise 12 with 13 and 14 with 15.
	 */
	private final int ADDWORKREQUESTCODE = 10;
	private final int ADDWORKRESULTCODE = 11;
	private final int AREAREQUESTCODE = 12;
	private final int AREARESULTCODE = 13;
	private final int JOBREQUESTCODE = 14;
	private final int JOBRESULTCODE = 15;
	private String textArea = "";
	/**
	 * Written by the delete callback just before getParams(DELHISTORYWORK) reads it into the
	 * "guid" parameter.
	 */
	private String delGuid = "";// 待删除的guid
	private String userStyle = "";
	private String realName = "";
	private String city = "";
	private String commpany = "";
	private String position = "";
	/**
	 * The default matches the male option that initView shows as selected, so isLegal's sex check
	 * passes even if the user never taps either option.
	 */
	private String sex = "男";
	/**
	 * Empty until a date is picked in getTimeWindow, so isLegal blocks saving until then.
	 */
	private String birth = "";
	private String oneWord = "";
	/**
	 * Both this and best hold the id string returned by SelectActivity, not the display names,
	 * which go to selectfocus and selectBest.
	 */
	private String focusArea = "";
	private String best = "";
	private Date startDate;
	private String tempTime;
	private String tempTextJob;
	private String tempTextBest;
	private String tempTextBestId;
	private String tempTextField;
	private String tempTextFieldId;
	/**
	 * Sent as the position parameter and saved locally. It is prefilled from storage, so a save
	 * without re-picking still sends the stored id.
	 */
	private String tempTextJobId;
	private TimePopupWindow pwTime;
	private ArrayList<String> selectBest;
	private ArrayList<String> selectfocus;
	/**
	 * The launching intent, redirected to MainActivity and used only as the result carrier on a
	 * successful submit.
	 */
	private Intent intent;
	/**
	 * Written by isLegal and read by the save click; starts true so nothing is submitted before
	 * validation runs.
	 */
	private boolean isIncomplete = true;
	private DeleteWorkExpAdapter delWorkadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, whose findViewById calls would otherwise return
		// null.
		setContentView(R.layout.activity_partner_complete_info);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		rl_top_back = (RelativeLayout) findViewById(R.id.rl_top_back);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
		tv_save = (TextView) findViewById(R.id.tv_save);
		circle_img = (CircleImageView) findViewById(R.id.circle_img);
		ll_women = (LinearLayout) findViewById(R.id.ll_women);
		// The initial backgrounds mirror the default sex value: man selected, woman unselected.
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
		et_oneWord = (EditText) findViewById(R.id.et_oneWord);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		tv_area = (TextView) findViewById(R.id.tv_area);
		work_expirence = (NoScrollListView) findViewById(R.id.work_expirence);
		ll_add_workEx = (LinearLayout) findViewById(R.id.ll_add_workEx);
		rl_best = (RelativeLayout) findViewById(R.id.rl_best);
		rl_field = (RelativeLayout) findViewById(R.id.rl_field);
		flow_field = (FlowLayout) findViewById(R.id.flow_field);
		flow_best = (FlowLayout) findViewById(R.id.flow_best);
		// Runs after every view is bound, because initMethod attaches listeners to those views.
		initMethod();
	}

	/**
	 * 执行一些方法
	 */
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
		ll_add_workEx.setOnClickListener(this);
		rl_best.setOnClickListener(this);
		rl_field.setOnClickListener(this);
		intent = getIntent();
		// Changing the target class keeps the extras the activity was started with; the intent is
		// later returned through setResult.
		intent.setClass(this, MainActivity.class);
		expricesDatas = new ArrayList<>();
		workExpEntitys = new ArrayList<>();
		selectBest = new ArrayList<>();
		selectfocus = new ArrayList<>();

		// Prefill needs the views bound above and runs last in the setup chain.
		fillTempDatas();
	}

	private void fillTempDatas() {
		options = ImageLoderUtils.getHeadRectOptions();
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so it is configured only if no earlier screen
		// did so.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		String t_User_Pic = SharePreUtils
				.getuserInfo("t_User_Pic", this);
		// The avatar is loaded only when a stored picture name exists; the name is appended to the
		// fixed attachment path.
		if (!"".equals(t_User_Pic)) {
			imageLoader.displayImage(
					"http://203.0.113.10:8002/Attach/User/" + t_User_Pic,
					circle_img, options);
		}
		userStyle = SharePreUtils.getuserInfo("t_User_Style", this);
		realName = SharePreUtils.getuserInfo("t_User_RealName", this);
		et_name.setText(realName);
		city = SharePreUtils.getuserInfo("t_User_Area", this);
		tv_area.setText(city);
		commpany = SharePreUtils.getuserInfo("t_User_Company", this);
		et_company.setText(commpany);
		position = SharePreUtils.getuserInfo("PositionName", this);
		// The stored position id is loaded alongside the position name so the two stay paired if
		// the user does not pick again.
		tempTextJobId = SharePreUtils
				.getuserInfo("t_User_Position", this);
		tv_position.setText(position);

	}

	/**
	 * Builds a fresh adapter on every call instead of updating the old one. The delete callback
	 * captures this exact list, so the position it gets indexes into the list that was shown.
	 */
	private void initWorkExperices(final List<WorkExpEntity> workExperices) {
		System.out.println("workExperices====" + workExperices);
		delWorkadapter = new DeleteWorkExpAdapter(this, workExperices,
				R.layout.work_expirence_candelete,
				-1, new DeleteWorkExpAdapter.DeleteDatasListener() {
					@Override
					public void onDeleteDatasListener(int position) {
						// The guid must be stored before getParams runs, because getParams reads
						// the field, not an argument.
						delGuid = workExperices.get(position).getGuid();
						dialogHelper.showLodingDialog(
								PartnerCompleteInfoActivity.this,
								"");
						getData(
								"http://203.0.113.10:8002/webservice/User_WebService.asmx/DelHistoryWork",
								DELHISTORYWORK, getParams(DELHISTORYWORK));
					}
				});
		work_expirence.setAdapter(delWorkadapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs once, and only from API 19. The top of the visible display frame is taken as the
		// status bar height and set as the divider's top margin, so the content below starts under
		// the bar.
		if (isFirstIn && Build.VERSION.SDK_INT >= 19) {
			// 获取状态栏高度
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;
			divider = (TextView) findViewById(R.id.divider);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, statusBarHeight,
					0, 0);
			divider.setLayoutParams(params);
			isFirstIn = false;
		}
	}

	private void getTimeWindow() {
		pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH);
		// The selectable years run from 1950 up to the current year plus one.
		int end_year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		pwTime.setRange(1950, end_year);
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				startDate = date;
				tempTime = MyAppUtils.getYMSTime(date);
				// For a formatted text such as 1990年05月01日, the first ten characters become
				// 1990-05-01 for the request, and the first seven become 1990.05 for the label.
				birth = tempTime.substring(0, 10).replace("年", "-")
						.replace("月", "-");
				String time = tempTime.substring(0, 7).replace("年", ".");
				tv_birthday.setText(time);
			}
		});
		// The picker is anchored to the bottom of the window and starts at the current date.
		pwTime.showAtLocation(tv_birthday, Gravity.BOTTOM, 0, 0, new Date());
	}

	/**
	 * 显示背景图
	 */
	public void showPopuwindow() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.bgselect_popwindow, null);
		// A full-screen popup whose buttons sit in the inflated layout. The BitmapDrawable
		// background lets outside touches and the back key dismiss it on older platform versions.
		final PopupWindow m_popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		m_popupWindow.getContentView().measure(
				View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		m_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		m_popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		m_popupWindow.setTouchable(true); // 设置非PopupWindow中控件可触摸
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
				// Camera and gallery both use request 111, so onActivityResult handles the two
				// through one branch and tells them apart by whether a data Uri is present.
				takePhotoImage(111);
				m_popupWindow.dismiss();
			}
		});
		Button btn3 = (Button) view.findViewById(R.id.pictureselect_pop_Photo);
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The crop library launches the system picker; the chosen image Uri returns as the
				// result intent's data.
				Crop.pickImage(PartnerCompleteInfoActivity.this, 111);
				m_popupWindow.dismiss();
			}
		});
		if (!m_popupWindow.isShowing()) {
			m_popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * 从相机获取照片
	 **/
	private void takePhotoImage(int requestCode) {
		// Creates the capture directory on external storage if it is missing; a failure is
		// ignored, and the camera launch then has no valid target.
		File mfile = new File(Environment.getExternalStorageDirectory()
				+ "/qchdata/");
		if (!mfile.exists()) {
			try {
				mfile.mkdirs();
			} catch (Exception e) {
			}
		}
		// A timestamped name gives each capture its own file. The Uri is kept in cameraFileUri
		// because a camera given EXTRA_OUTPUT often returns no data Uri.
		File imgfile = new File(Environment.getExternalStorageDirectory()
				+ "/qchdata/" + System.currentTimeMillis() + ".jpg");
		if (!imgfile.exists())
			try {
				imgfile.createNewFile();
			} catch (Exception e) {
			}
		cameraFileUri = Uri.fromFile(imgfile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
		try {
			// If no camera app can handle the intent, the crop library's pick-error text is shown
			// instead of crashing.
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.crop__pick_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 开始剪切
	 * 
	 * @param source
	 */
	private void beginBgCrop(Uri source) {
		// Each crop writes to the same cache file, so a new crop replaces the previous one.
		Uri destination = Uri
				.fromFile(new File(this.getCacheDir(), "Bgimg"));
		// Square cropping suits the round avatar view; request 112 routes the result to
		// handleBgCrop.
		Crop.of(source, destination).asSquare().start(this, 112);
	}

	/**
	 * 裁切图片的处理结果
	 */
	private void handleBgCrop(int resultCode, Intent result) {
		Bitmap bitmap = null;
		if (resultCode == RESULT_OK) {
			try {
				// The cropped file is read back through the content resolver and shown at once in
				// the avatar.
				bitmap = BitmapUtil.getBitmap(this.getContentResolver(),Crop.getOutput(result));
				circle_img.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 把图片转成字节流
			byte[] bgbuff = PictureUtil.compLighterToBytes(bitmap);
			base64Bgimg = Base64.encodeToString(bgbuff, Base64.NO_WRAP);
			// Logs the encoded length divided by 1024, roughly its size in kilobytes.
			System.out.println("---------base64Bgimg------------->>>"
					+ (base64Bgimg.length() / 1024));
		} else if (resultCode == Crop.RESULT_ERROR) {
			// Error results carry a Throwable that the crop library extracts for the toast.
			Toast.makeText(this, Crop.getError(result).getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * activity回调，在这里调用各自的回来的数据处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A gallery pick carries its Uri in data. A camera capture usually has none, so the crop
		// starts from cameraFileUri with the same destination and request code as beginBgCrop.
		if (requestCode == 111 && resultCode == RESULT_OK) {
			if (data != null && data.getData() != null) {
				beginBgCrop(data.getData());
			} else {
				Uri destination = Uri.fromFile(new File(
						this.getCacheDir(), "Bgimg"));
				Crop.of(cameraFileUri, destination).asSquare()
						.start(this, 112);
			}
		}

		// Every branch below needs a result intent; with no intent, a canceled picker or crop
		// changes nothing.
		if (data != null) {
			if (requestCode == 112) {
				handleBgCrop(resultCode, data);
			} else if (requestCode == ADDWORKREQUESTCODE
					&& resultCode == ADDWORKRESULTCODE) {// 添加工作经历
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// 列表的第一项即为工作经历列表
					ArrayList<WorkExpEntity> entity = (ArrayList<WorkExpEntity>) bundle
							.getParcelableArrayList("list").get(0);
					initWorkExperices(entity);
				}
			} else if (requestCode == AREAREQUESTCODE
					&& resultCode == AREARESULTCODE) {// 地区
				textArea = data.getStringExtra("area");
				// The all-cities choice does not set an area; the previously stored area is
				// restored instead.
				if ("全部城市".equals(textArea)) {
					city = SharePreUtils.getuserInfo(
							"t_User_Area",
							PartnerCompleteInfoActivity.this);
					tv_area.setText(city);
				} else {
					tv_area.setText(textArea);
				}
			} else if (requestCode == JOBREQUESTCODE
					&& resultCode == JOBRESULTCODE) {// 职务
				tempTextJob = data.getStringExtra("position");
				tempTextJobId = data.getStringExtra("positionId");
				tv_position.setText(tempTextJob);
			} else if (requestCode == SelectActivity.BEST && resultCode == SelectActivity.BEST) {// 我最擅长
				selectBest = (ArrayList<String>) data
						.getSerializableExtra("name");
				tempTextBestId = data.getStringExtra("id");
				// Only the ids are submitted, while the names in selectBest are used just to draw
				// the tags.
				best = data.getStringExtra("id");// 这里只用到了ids
				initBest();
			} else if (requestCode == SelectActivity.FIELD && resultCode == SelectActivity.FIELD) {// 关注领域
				selectfocus = (ArrayList<String>) data
						.getSerializableExtra("name");
				tempTextFieldId = data.getStringExtra("id");
				focusArea = data.getStringExtra("id");
				initField();
			}
		}
	}

	/**
	 * Hides the keyboard from a posted Runnable; even a zero delay runs after the current click
	 * handling finishes.
	 */
	private void hidenKeyboard(Handler mHandler, int delayMillis) {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().peekDecorView()
						.getWindowToken(), 0);

			}
		}, delayMillis);

	}

	/**
	 * 获取网络数据
	 * 
	 */
	private void getData(String url, final int type,
			final Map<String, String> sendParams) {
		// One listener serves every request type. Each branch expects a JSON array whose first
		// object carries "state", and most read "result" too; the loading dialog is closed in each
		// branch.
		com.android.volley.Response.Listener<String> completeUserListener = new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String result = "";
				String state = "";
				switch (type) {
				case ADDHISTORYWORK:// 添加经历
					System.out.println("添加工作经历执行了response=" + response);
					try {
						JSONArray array = new JSONArray(response);
						JSONObject object = array.getJSONObject(0);
						state = object.getString("state");
						if ("true".equals(state)) {// 数据请求成功
							// The success response is parsed into the full work-experience list,
							// which replaces the displayed one.
							workExpEntitys = getWorkExpDatas(new DataUtils(),
									response);
							initWorkExperices(workExpEntitys);
							dialogHelper.dismissDialog();
						} else if ("false".equals(state)) {
							dialogHelper.dismissDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case DELHISTORYWORK:// 删除工作经历
					System.out.println("/删除工作经历response=" + response);
					try {
						JSONArray array = new JSONArray(response);
						JSONObject object = array.getJSONObject(0);
						state = object.getString("state");
						result = object.getString("result");
						if ("true".equals(state)) {// 数据请求成功
							// An empty result means the server returned no remaining entries, so
							// the local list is cleared rather than parsed.
							if ("".equals(result)) {// 当前列表中只有一个时生效
								workExpEntitys.clear();
								initWorkExperices(workExpEntitys);
								dialogHelper.dismissDialog();
							} else {
								workExpEntitys = getWorkExpDatas(new DataUtils(),
										response);
								initWorkExperices(workExpEntitys);
								dialogHelper.dismissDialog();
							}
						} else if ("false".equals(state)) {
							MyAppUtils.makeToast(PartnerCompleteInfoActivity.this, result);
							dialogHelper.dismissDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case MYBEST:// 我最擅长
					System.out.println("/我最擅长response=" + response);
					try {
						JSONArray array = new JSONArray(response);
						JSONObject object = array.getJSONObject(0);
						state = object.getString("state");
						if ("true".equals(state)) {// 数据请求成功
							dialogHelper.dismissDialog();
						} else if ("false".equals(state)) {
							dialogHelper.dismissDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case FOCUSAREA:// 关注领域
					System.out.println("/关注领域response=" + response);
					try {
						JSONArray array = new JSONArray(response);
						JSONObject object = array.getJSONObject(0);
						state = object.getString("state");
						if ("true".equals(state)) {// 数据请求成功
							dialogHelper.dismissDialog();
						} else if ("false".equals(state)) {
							dialogHelper.dismissDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case SUBMITMESSAGE:// 合伙人提交信息
					System.out.println("/合伙人提交信息response=" + response);
					try {
						JSONArray array = new JSONArray(response);
						JSONObject object = array.getJSONObject(0);
						state = object.getString("state");
						result = object.getString("result");
						if ("true".equals(state)) {// 数据请求成功
							// Local storage is updated before finishing so the next screen reads
							// the new values. The result intent carries isBecomePartner=yes with
							// code 100.
							saveDataToLocal();
							MyAppUtils.makeToast(
									PartnerCompleteInfoActivity.this,
									"信息完善成功");
							intent.putExtra("isBecomePartner", "yes");
							setResult(100, intent);
							finish();
							dialogHelper.dismissDialog();
						} else if ("false".equals(state)) {
							MyAppUtils.makeToast(
									PartnerCompleteInfoActivity.this,
									result);
							dialogHelper.dismissDialog();
						}
					} catch (JSONException e) {
						// A response that cannot be parsed on submit closes the dialog and shows a
						// failure toast.
						e.printStackTrace();
						dialogHelper.dismissDialog();
						MyAppUtils.makeToast(
								PartnerCompleteInfoActivity.this,
								"提交失败");
					}
					break;
				}

			}
		};
		// Network or server errors only close the loading dialog; no message is shown and the form
		// is kept.
		com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialogHelper.dismissDialog();
			}
		};
		// Sends a POST with sendParams as form fields; the response arrives in one of the two
		// listeners.
		RequestManager.Post(url, this, completeUserListener,
				errorListener, sendParams);
	}

	/**
	 * Parsing goes through the UIDATAListener interface, and the TypeToken carries the generic
	 * element type so the list is built as WorkExpEntity items.
	 */
	private List<WorkExpEntity> getWorkExpDatas(UIDATAListener uidataListener,
			String response) {
		TypeToken<List<WorkExpEntity>> typeToken = new TypeToken<List<WorkExpEntity>>() {
		};
		return uidataListener.handlerData(response, typeToken);
	}

	/**
	 * Builds the form fields for each request type. The Token is aesEncode applied to the literal
	 * parameter name, not its value; an unknown type returns an empty map.
	 */
	private Map<String, String> getParams(int type) {
		Map<String, String> map = new HashMap<String, String>();
		switch (type) {
		case 0:// 获取工作经历
			map.put("userGuid", SharePreUtils.getuserInfo("Guid",
					this));
			map.put("sdate", "");
			map.put("edate", "");
			map.put("commpany", "");
			map.put("position", "");
			map.put("Token", MyAppUtils.aesEncode("userGuid"));
			break;
		case DELHISTORYWORK:// 删除工作经历
			map.put("guid", delGuid);
			map.put("userGuid",
					SharePreUtils.getuserInfo("Guid", this));
			map.put("Token", MyAppUtils.aesEncode("guid"));
			break;
		case MYBEST:// 我最擅长
			map.put("Ids", String.valueOf(8 * 10 + 1));
			map.put("Token", MyAppUtils.aesEncode("Ids"));
			break;
		case FOCUSAREA:
			map.put("Ids", String.valueOf(8 * 10 + 2));
			map.put("Token", MyAppUtils.aesEncode("Ids"));
			break;
		case SUBMITMESSAGE:
			map.put("userGuid",
					SharePreUtils.getuserInfo("Guid", this));
			// The user style is sent as "3", while saveDataToLocal stores the userStyle value read
			// from storage.
			map.put("userStyle", "3");
			map.put("realName", realName);
			map.put("city", city);
			map.put("commpany", commpany);
			// The position id is sent, not the displayed name held in position.
			map.put("position", tempTextJobId);
			map.put("sex", sex);
			map.put("birth", birth);
			map.put("remark", oneWord);// 这里是一句话
			map.put("focusarea", focusArea);
			map.put("best", best);
			map.put("investarea", "");// 这里为空
			map.put("investphase", "");// 投资阶段
			map.put("investmoney", "");// 投资金额
			map.put("base64Pic", base64Bgimg);// 头像
			map.put("base64CardPic", "");// 名片
			map.put("Token", MyAppUtils.aesEncode("userGuid"));
			System.out.println("CompleteUser params =====" + map);
			break;
		}
		System.out.println(type + "params=" + map);
		return map;
	}

	/**
	 * Rebuilds the focus-area tags from selectfocus, first removing the old ones so repeated picks
	 * do not pile up. Margins and padding are converted from dp to px.
	 */
	private void initField() {// 关注领域
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, MyAppUtils.dip2px(
				PartnerCompleteInfoActivity.this, 5),
				MyAppUtils.dip2px(PartnerCompleteInfoActivity.this, 10),
				MyAppUtils.dip2px(PartnerCompleteInfoActivity.this, 5));
		if (flow_field.getChildCount() > 0) {
			flow_field.removeAllViews();
		}
		for (int i = 0; i < selectfocus.size(); i++) {
			TextView itemTag = new TextView(this);
			final String tag = selectfocus.get(i);
			itemTag.setText(tag);
			itemTag.setPadding(
					MyAppUtils.dip2px(PartnerCompleteInfoActivity.this,
							20),
					MyAppUtils.dip2px(PartnerCompleteInfoActivity.this,
							5),
					MyAppUtils.dip2px(PartnerCompleteInfoActivity.this,
							20),
					MyAppUtils.dip2px(PartnerCompleteInfoActivity.this,
							5));
			itemTag.setGravity(Gravity.CENTER);
			itemTag.setBackgroundResource(R.drawable.black_frame);
			itemTag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			flow_field.addView(itemTag, layoutParams);
		}
	}

	/**
	 * Same tag rebuilding as initField, but for selectBest into flow_best.
	 */
	private void initBest() {// 我最擅长
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, MyAppUtils.dip2px(
				PartnerCompleteInfoActivity.this, 5),
				MyAppUtils.dip2px(PartnerCompleteInfoActivity.this, 10),
				MyAppUtils.dip2px(PartnerCompleteInfoActivity.this, 5));
		if (flow_best.getChildCount() > 0) {
			flow_best.removeAllViews();
		}
		for (int i = 0; i < selectBest.size(); i++) {
			TextView itemTag = new TextView(this);
			final String tag = selectBest.get(i);
			itemTag.setText(tag);
			itemTag.setPadding(
					MyAppUtils.dip2px(PartnerCompleteInfoActivity.this,
							20),
					MyAppUtils.dip2px(PartnerCompleteInfoActivity.this,
							5),
					MyAppUtils.dip2px(PartnerCompleteInfoActivity.this,
							20),
					MyAppUtils.dip2px(PartnerCompleteInfoActivity.this,
							5));
			itemTag.setGravity(Gravity.CENTER);
			itemTag.setBackgroundResource(R.drawable.black_frame);
			itemTag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			flow_best.addView(itemTag, layoutParams);
		}
	}

	/**
	 * Reads the current view text into the shared fields, then checks them in a fixed order; only
	 * the first empty one is reported. For example, a filled name and an empty area show just the
	 * area toast and leave isIncomplete true.
	 */
	private void isLegal() {// 数据合法性
		realName = et_name.getText().toString();
		city = tv_area.getText().toString();
		commpany = et_company.getText().toString();
		position = tv_position.getText().toString();
		oneWord = et_oneWord.getText().toString();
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
		} else if ("".equals(oneWord)) {
			MyAppUtils.makeToast(this, "一句话不能为空");
			isIncomplete = true;
		} else if ("".equals(focusArea)) {
			MyAppUtils.makeToast(this, "关注领域不能为空");
			isIncomplete = true;
		} else if ("".equals(best)) {
			MyAppUtils.makeToast(this, "我最擅长不能为空");
			isIncomplete = true;
		} else {
			isIncomplete = false;
		}
	}

	/**
	 * Called only after a true submit state. It uses the same keys that fillTempDatas reads, so
	 * the next visit prefills the saved values.
	 */
	private void saveDataToLocal() {// 保存本地
		SharePreUtils.saveUserInfo(userStyle, "t_User_Style", getApplicationContext());
		SharePreUtils.saveUserInfo(realName, "t_User_RealName", getApplicationContext());
		SharePreUtils.saveUserInfo(city, "t_User_Area", getApplicationContext());
		SharePreUtils.saveUserInfo(commpany, "t_User_Company", getApplicationContext());
		SharePreUtils.saveUserInfo(tempTextJobId, "t_User_Position", getApplicationContext());
		SharePreUtils.saveUserInfo(position, "PositionName", getApplicationContext());
		SharePreUtils.saveUserInfo(sex, "t_User_Sex", getApplicationContext());
		SharePreUtils.saveUserInfo(birth, "t_User_Date", getApplicationContext());
		SharePreUtils.saveUserInfo(oneWord, "t_User_Remark", getApplicationContext());
		SharePreUtils.saveUserInfo(focusArea, "t_User_FocusArea", getApplicationContext());
		SharePreUtils.saveUserInfo(best, "Best", getApplicationContext());
	}

	@Override
	public void onClick(View v) {
		// A new PartnerHelperActivity intent is built for every click; its "type" extra chooses
		// the helper's mode. It is launched only in the area, position and work-experience cases.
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
		case R.id.tv_position:// 职务
			hidenKeyboard(new Handler(), 0);
			intent.putExtra("type", "position");
			startActivityForResult(intent, JOBREQUESTCODE);
			break;
		case R.id.ll_add_workEx:// 添加工作经历
			hidenKeyboard(new Handler(), 0);
			intent.putExtra("type", "add_workExp");
			startActivityForResult(intent, ADDWORKREQUESTCODE);
			break;
		case R.id.rl_head:// 设置头像
			hidenKeyboard(new Handler(), 0);// 隐藏软键盘
			// The popup is shown 100 ms later so the keyboard hide, posted just before, runs
			// first.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					showPopuwindow();
				}
			}, 100);
			break;
		case R.id.ll_man:// 男
			// Each sex option updates the value sent to the server and switches the icons, text
			// colors and backgrounds of both options.
			sex = "男";
			iv_man.setImageResource(R.mipmap.man_selected);
			iv_women.setImageResource(R.mipmap.woman_unselected);
			tv_man.setTextColor(getResources().getColor(R.color.lightblue));
			tv_women.setTextColor(getResources().getColor(R.color.light_gray));
			ll_man.setBackgroundResource(R.drawable.partner_sax_selected);
			ll_women.setBackgroundResource(R.drawable.partner_sax_unselected);
			break;
		case R.id.ll_women:// 女
			sex = "女";
			iv_man.setImageResource(R.mipmap.man_unselected);
			iv_women.setImageResource(R.mipmap.woman_selected);
			tv_women.setTextColor(getResources().getColor(R.color.lightred));
			tv_man.setTextColor(getResources().getColor(R.color.light_gray));
			ll_man.setBackgroundResource(R.drawable.partner_sax_unselected);
			ll_women.setBackgroundResource(R.drawable.partner_sax_woman_selected);
			break;
		case R.id.tv_save:// 保存
			// isLegal must run first, since it refreshes the fields that getParams reads and sets
			// isIncomplete.
			isLegal();
			if (!isIncomplete) {
				dialogHelper.showLodingDialog(this,"");
				getData(
						"http://203.0.113.10:8002/webservice/User_WebService.asmx/CompleteUser",
						SUBMITMESSAGE, getParams(SUBMITMESSAGE));
			}
			break;
		case R.id.rl_best:// 我最擅长
			// Multi-choice selection; the request code equals the tag, and onActivityResult
			// expects that same code back as the result code.
			Intent intent_best = new Intent(this, SelectActivity.class);
			intent_best.putExtra("tag", SelectActivity.BEST);
			intent_best.putExtra("isSingleChose", false);
			intent_best.putExtra("title", "我最擅长");
			startActivityForResult(intent_best, SelectActivity.BEST);
			break;
		case R.id.rl_field:// 关注领域
			Intent intent_best1 = new Intent(this, SelectActivity.class);
			intent_best1.putExtra("tag", SelectActivity.FIELD);
			intent_best1.putExtra("isSingleChose", false);
			intent_best1.putExtra("title", "关注领域");
			startActivityForResult(intent_best1, SelectActivity.FIELD);
			break;
		}
	}
}
