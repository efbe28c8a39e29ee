/*
 * Edits the signed-in user's profile and up to three verification pictures, then posts them as one
 * form to a member web service. initview fills the fields from values stored through MyAppUtils,
 * and initImgData shows the stored pictures and sets tag, the next free picture slot. A picture
 * goes from a PictureUtil popup through onActivityResult and determineType to a crop, whose
 * handler keeps the compressed image as Base64 in one of three fields. The confirm button
 * validates the input, builds sendParams with getParams and sends it with getdata, which stores
 * the values locally and closes the page when the server answers state "true".
 */
package com.pelvitec.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.bigkoo.pickerview.TimePopupWindow;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.R;
import com.pelvitec.entity.LoginBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.DialogFactory;
import com.pelvitec.utils.FileUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.PictureUtil;
import com.pelvitec.utils.UIDATAListener;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*************
 * 编辑个人资料页
 *
 */
public class ActivityEditInfo extends Activity implements
		View.OnClickListener {
	/**
	 * Request codes 0, 1 and 2 (CAMERA_REQUEST_CODE + 1) select the first, second and third
	 * picture slot in onActivityResult and determineType; they do not tell gallery from camera.
	 */
	protected static final int GALLERY_REQUEST_CODE = 0;
	protected static final int CAMERA_REQUEST_CODE = 1;
	// 三张认证图片各自的裁剪请求码
	private static final int REQUEST_CROP_IMG1 = 3;
	/**
	 * Crop codes 3 to 5 must differ from 0 to 2, so that each result code in onActivityResult
	 * matches exactly one branch.
	 */
	private static final int REQUEST_CROP_IMG2 = 4;
	private static final int REQUEST_CROP_IMG3 = 5;
	/**
	 * Created again on every birthday click; only its callback writes userBirth.
	 */
	private TimePopupWindow pwTime;
	private Button bt_commplete_ensure;
	private EditText ed_realname;
	private EditText ed_nickname;
	private EditText ed_phonedesc;
	private EditText ed_emaildesc;
	private Spinner sp_sex;

	/**
	 * The order matters: initview selects index 0 for the first label and index 1 for the second.
	 */
	private String[] spinnerdatas = { "男", "女" };
	private RelativeLayout bt_chosebirthday;
	private TextView tv_birthdayresult;
	private EditText ed_indentification;
	/**
	 * Stays null until the first valid submit, which is why the callbacks and onKeyDown check it
	 * before dismissing.
	 */
	private DialogFactory dialogFactory;
	/**
	 * Created lazily by getdata, replaced by a new queue in getImageData, and stopped in
	 * onDestroy.
	 */
	private RequestQueue mQueue;
	/**
	 * Form body that both request subclasses return from getParams when the queue sends, so the
	 * map present at send time is what goes out.
	 */
	private Map<String, String> sendParams;
	private TextView bt_upload;
	private ImageView auth_img1;
	private ImageView auth_img2;
	private ImageView auth_img3;
	/**
	 * Index of the next empty picture slot used by the upload button: 0, 1 or 2, and 3 once all
	 * are filled; changeTag raises it only after an add.
	 */
	private int tag;
	/**
	 * Starts as the stored picture name read in initImgData and becomes Base64 image data after a
	 * successful crop, so arrPic can mix both forms.
	 */
	private String base64img1 = "";
	private String base64img2 = "";
	private String base64img3 = "";
	/**
	 * Shared by initview, the date picker, the submit request and the success handler that saves
	 * it back.
	 */
	private String userBirth = "";
	/**
	 * Copies of the last submitted values; the success callback in getdata saves these to local
	 * storage.
	 */
	String userNO,userRealName, userNickName,userMobile,userEmail,userSex;
	private String sendimgs = "";
	/**
	 * True when the picker was opened from the upload button, false when an existing picture is
	 * being replaced; changeTag reads it.
	 */
	private boolean isAddOrChangeImage = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_myinfo);
		initview();
		AppUtils.BackTitle(this, "完善信息");
	}

	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			// Stops the queue's dispatchers so that no pending request is processed after the page
			// is gone.
			mQueue.stop();
		}
		super.onDestroy();
	}

	private void initview() {
		// These locals shadow the same-named fields, so the fields stay null until the confirm
		// button fills them.
		String userMoble,userEmail,userNo,userSex,userRealName,userNickName;
		if (MyAppUtils.getuserInfo("userName", this)!=null) {
			MyAppUtils.getuserInfo("userName", this);
		}
		
		// Each stored value that is null becomes "" so the setText calls and the equals checks
		// below always get a string.
		if (MyAppUtils.getuserInfo("userBirth", this)!=null) {
			userBirth = MyAppUtils.getuserInfo("userBirth", this);
		}else {
			userBirth = "";
		}
		if (MyAppUtils.getuserInfo("userMoble", this)!=null) {
			userMoble = MyAppUtils.getuserInfo("userMoble", this);
		}else {
			userMoble = "";
		}
		if (MyAppUtils.getuserInfo("userEmail", this)!=null) {
			userEmail = MyAppUtils.getuserInfo("userEmail", this);
		}else {
			userEmail = "";
		}

		if (MyAppUtils.getuserInfo("userNo", this)!=null) {
			userNo = MyAppUtils.getuserInfo("userNo", this);
		}else {
			userNo = "";
		}
		if (MyAppUtils.getuserInfo("userSex", this)!=null) {
			userSex = MyAppUtils.getuserInfo("userSex", this);
		}else {
			userSex = "";
		}
		if (MyAppUtils.getuserInfo("userRealName", this)!=null) {
			userRealName = MyAppUtils.getuserInfo("userRealName", this);
		}else {
			userRealName = "";
		}
		if (MyAppUtils.getuserInfo("userNickName", this)!=null) {
			userNickName = MyAppUtils.getuserInfo("userNickName", this);
		}else {
			userNickName = "";
		}
		
		
		
		
		ed_realname = (EditText) this.findViewById(R.id.ed_realname);
		ed_nickname = (EditText) this.findViewById(R.id.ed_nickname);
		ed_phonedesc = (EditText) this.findViewById(R.id.ed_phonedesc);
		ed_emaildesc = (EditText) this.findViewById(R.id.ed_emaildesc);
		ed_indentification = (EditText) this
				.findViewById(R.id.ed_indentification);
		tv_birthdayresult = (TextView) this.findViewById(R.id.tv_birthdayresult);
		sp_sex = (Spinner) this.findViewById(R.id.sp_sex);
		bt_commplete_ensure = (Button) this
				.findViewById(R.id.bt_commplete_ensure);
		bt_chosebirthday = (RelativeLayout) this
				.findViewById(R.id.bt_chosebirthday);
		bt_upload = (TextView) this.findViewById(R.id.bt_upload);
		
		ed_realname.setText(userRealName);
		ed_emaildesc.setText(userEmail);
		ed_phonedesc.setText(userMoble);
		ed_nickname.setText(userNickName);
		ed_indentification.setText(userNo);
		 
		 
		initImgData();
		if (!"".equals(userBirth)) {
			// A value containing "/" is converted with getSqlDate2JavaDate; any other value is
			// shown as stored.
			if (userBirth.contains("/")) {
				tv_birthdayresult.setText(MyAppUtils.getSqlDate2JavaDate(userBirth));
			} else {
				tv_birthdayresult.setText(userBirth);
			}
			
		} else {
			tv_birthdayresult.setText("");
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, spinnerdatas);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		sp_sex.setAdapter(adapter);
		
		// An unknown or empty sex leaves the spinner at its default first entry.
		if (!"".equals(userSex)) {
			if ("女".equals(userSex)) {
				sp_sex.setSelection(1,true);
			} else if ("男".equals(userSex)) {
				sp_sex.setSelection(0,true);
			}
		}
		 

		bt_chosebirthday.setOnClickListener(this);
		bt_upload.setOnClickListener(this);
		bt_commplete_ensure.setOnClickListener(this);
	}

	private void initImgData() {
		auth_img1 = (ImageView) this.findViewById(R.id.auth_img1);
		auth_img2 = (ImageView) this.findViewById(R.id.auth_img2);
		auth_img3 = (ImageView) this.findViewById(R.id.auth_img3);
		auth_img1.setOnClickListener(this);
		auth_img2.setOnClickListener(this);
		auth_img3.setOnClickListener(this);
		base64img1 = MyAppUtils.getuserInfo("authImg0", this);
		base64img2 = MyAppUtils.getuserInfo("authImg1", this);
		base64img3 = MyAppUtils.getuserInfo("authImg2", this);
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = AppUtils.getBigRectOptions();

		// ImageLoader must be initialized before displayImage; the guard keeps it to one init for
		// the shared instance.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		// Example: stored names "a", "b" and "" give tag 2, so the next upload fills the third
		// slot; all three present hides the upload button and leaves tag at 0.
		if (!TextUtils.isEmpty(base64img1) && TextUtils.isEmpty(base64img2) && TextUtils.isEmpty(base64img3)) {
			tag = 1;
		} else if (!TextUtils.isEmpty(base64img1) && !TextUtils.isEmpty(base64img2) && TextUtils.isEmpty(base64img3)) {
			tag = 2;
		}else if (!TextUtils.isEmpty(base64img1) && !TextUtils.isEmpty(base64img2) && !TextUtils.isEmpty(base64img3)) {
			bt_upload.setVisibility(View.GONE);
		}

		// Each stored name is appended to the upload path to build the image URL; an empty slot
		// keeps its layout image.
		if (!TextUtils.isEmpty(base64img1)) {
			imageLoader.displayImage("http://203.0.113.10:8001/files/upload/" + base64img1, auth_img1, options);
		}
		if (!TextUtils.isEmpty(base64img2)) {
			imageLoader.displayImage("http://203.0.113.10:8001/files/upload/" + base64img2, auth_img2, options);
		}
		if (!TextUtils.isEmpty(base64img3)) {
			imageLoader.displayImage("http://203.0.113.10:8001/files/upload/" + base64img3, auth_img3, options);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_chosebirthday:// 选生日
		 
			pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			// Years from 1950 up to the current year can be picked; the popup opens on today's
			// date.
			pwTime.setRange(1950, year);
			pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date) {
					// The same formatted string is shown and kept in userBirth, which is the value
					// later submitted.
					tv_birthdayresult.setText(MyAppUtils.getYMTime(date));
					userBirth = MyAppUtils.getYMTime(date);
				}
			});
			pwTime.showAtLocation(bt_chosebirthday, Gravity.BOTTOM, 0, 0,
					new Date());
		 
			break;
		case R.id.bt_upload: // 上传认证图片
			// Once tag reaches 3 every slot is filled and the button does nothing.
			if (tag < 3) {
				isAddOrChangeImage  =  true;
				PictureUtil pictureUtil = new PictureUtil(ActivityEditInfo.this);
				// tag is passed as the slot index, so an add always targets the first empty slot.
				pictureUtil.showPopuwindow(tag, ActivityEditInfo.this);
			}
			break;
		case R.id.auth_img1: // 打开编号是1的图片
			// Tapping a shown picture replaces that fixed slot; the false flag keeps changeTag
			// from advancing tag.
			isAddOrChangeImage  =  false;
			PictureUtil pictureUtil1 = new PictureUtil(ActivityEditInfo.this);
			pictureUtil1.showPopuwindow(0, ActivityEditInfo.this);
			break;
		case R.id.auth_img2: // 打开编号是2的图片
			isAddOrChangeImage  =  false;
			PictureUtil pictureUtil2 = new PictureUtil(ActivityEditInfo.this);
			pictureUtil2.showPopuwindow(1, ActivityEditInfo.this);
			break;
		case R.id.auth_img3: // 打开编号是3的图片
			isAddOrChangeImage  =  false;
			PictureUtil pictureUtil3 = new PictureUtil(ActivityEditInfo.this);
			pictureUtil3.showPopuwindow(2, ActivityEditInfo.this);
			break;
		case R.id.bt_commplete_ensure:// 确认
			userNO = ed_indentification.getText().toString()
					.trim();
			userRealName = ed_realname.getText().toString().trim();
			userNickName = ed_nickname.getText().toString().trim();
			userMobile = ed_phonedesc.getText().toString().trim();
			userEmail = ed_emaildesc.getText().toString().trim();
			userSex = sp_sex
					.getSelectedItem().toString();
		 
			 
	         if (userNO==null) {
				userNO = "";
			}
	         if (userRealName==null) {
	        	 userRealName = "";
	         }
	         if (userNickName==null) {
	        	 userNickName = "";
			}
	         if (userMobile==null) {
	        	 userMobile = "";
			}
	         if (userEmail==null) {
	        	 userEmail = "";
			}
	         if (userSex==null) {
	        	 userSex = "";
			}
	         

			// Empty slots keep their position: only the first picture set gives "x,," with two
			// trailing empty entries.
			sendimgs = base64img1+","+base64img2+","+base64img3;
			System.out.println("----base64img1-----"+base64img1);
			System.out.println("----base64img2-----"+base64img2);
			System.out.println("----base64img3-----"+base64img3);
			 
			// Checks run in order of real name, nickname, mobile (pattern 0), email (pattern 2)
			// and ID number (pattern 1); the first failure shows a toast and stops before any
			// dialog or request.
			if ("".equals(userRealName)) {
				MyAppUtils.makeToast(ActivityEditInfo.this, "请输入您的真实姓名");
				return;
			}
			if ("".equals(userNickName)) {
				MyAppUtils.makeToast(ActivityEditInfo.this, "请输入您的昵称");
				return;
			}
			if ("".equals(userMobile) || !MyAppUtils.strMatch(0, userMobile)) {
				MyAppUtils.makeToast(ActivityEditInfo.this, "请输入正确的手机号");
				return;
			}
			if ("".equals(userEmail) || !MyAppUtils.strMatch(2, userEmail)) {
				MyAppUtils.makeToast(ActivityEditInfo.this, "请输入正确的邮箱");
				return;
			}
			if ("".equals(userNO) || !MyAppUtils.strMatch(1, userNO)) {
				MyAppUtils.makeToast(ActivityEditInfo.this, "请输入正确的身份证");
				return;
			}

			dialogFactory = new DialogFactory();
			dialogFactory.showDialog(this, "请稍后...");
			// userType is sent as an empty string.
			getParams(userNO, userRealName,
					userNickName, userBirth, userMobile,
					userEmail, userSex, "", sendimgs);
			getdata("http://203.0.113.10:8001/webservice/Member_WebService.asmx/CommpleteUser");
		 
			break;
		default:
			break;
		}
	}

	/***
	 * 刷新数据
	 */
	private void refreshData() {
		// Reuses whatever sendParams holds at that moment, so login fields from getParams1 must be
		// built first.
		getImageData("http://203.0.113.10:8001/webservice/Member_WebService.asmx/Login");

		 
	}
	
	private void getParams1(String userMoble,String userPwd,String userRid) {
		sendParams = new HashMap<String, String>();

		sendParams.put("user_Mobile", userMoble);
		// The password goes through aesEncode, and the Token is aesEncode of the literal key name
		// rather than of the mobile number.
		sendParams.put("user_Pwd",MyAppUtils.aesEncode(userPwd));
		sendParams.put("android_Rid", userRid);
		sendParams.put("IOS_Rid", "");
		sendParams.put("Token",MyAppUtils.aesEncode("user_Mobile"));
	}
	
	private void getImageData(String Url) {
		// Replaces mQueue with a new queue on each call.
		mQueue = Volley.newRequestQueue(this);
		
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, Url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						System.out.println( response );
						executeImageData(new DataUtils(), response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
					}
				}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				return sendParams;
			}
			@Override
			public Map<String, String> getHeaders()
					throws AuthFailureError {
				// Both request subclasses send only this Charset header in addition to Volley's
				// defaults.
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Charset", "utf-8");
				return headers;
			};
		};

		mQueue.add(mStringRequest);
	}

	/***
	 * 执行数据
	 * 
	 * @param response
	 */
	private void executeImageData(UIDATAListener uidataListener,
			String response) {
		JSONObject object;
		try {
			// The response is a JSON array whose first object carries state and result.
			object = new JSONArray(response).getJSONObject(0);

			String state = object.getString("state");
			String result = object.getString("result");
			System.out.println(state);
			if ("true".equals(state )) {
				TypeToken<List<LoginBean>> typeToken = new TypeToken<List<LoginBean>>() {
				};
				// On success the whole response is parsed again through DataUtils into LoginBean
				// objects and only the first one is used.
				LoginBean userdata = uidataListener.handlerData(response,
						typeToken).get(0);
				// The card pictures at list positions 0 to 2 map to keys authImg0 to authImg2, the
				// keys initImgData reads.
				String t_Card_Pic1 = userdata.getCardPic().get(0).getT_Card_Pic();
				String t_Card_Pic2 = userdata.getCardPic().get(1).getT_Card_Pic();
				String t_Card_Pic3 = userdata.getCardPic().get(2).getT_Card_Pic();
				// Only non-empty names are saved, so a slot the server leaves empty keeps its
				// earlier stored name.
				if (!TextUtils.isEmpty(t_Card_Pic1)) {
					MyAppUtils.saveUserInfo(t_Card_Pic1, "authImg0", this);
				}
				if (!TextUtils.isEmpty(t_Card_Pic2)) {
					MyAppUtils.saveUserInfo(t_Card_Pic2, "authImg1", this);
				}
				if (!TextUtils.isEmpty(t_Card_Pic3)) {
					MyAppUtils.saveUserInfo(t_Card_Pic3, "authImg2", this);
				}
			} else {
				// Any state other than "true" shows the server's result text.
				MyAppUtils.makeToast(this, result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**开始裁剪1**/
	private void beginImg1Crop(Uri source) {
		// One fixed cache file per slot, overwritten by each new crop of that slot.
		Uri destination = Uri.fromFile(new File(getCacheDir(), "auth_img1"));
		int maxX = MyAppUtils.dip2px(ActivityEditInfo.this, 90);
		int maxY = MyAppUtils.dip2px(ActivityEditInfo.this, 60);
		// 90 by 60 asks the crop library for a 3:2 aspect.
		Crop.of(source, destination).withAspect(maxX, maxY).start(this,REQUEST_CROP_IMG1);
	}
	/***获取裁剪结果1**/
	private void handleImg1Crop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			// The crop output is shown first and then read back from the view as a drawable,
			// compressed by PictureUtil.comp and Base64-encoded with NO_WRAP so the value holds no
			// line breaks inside the comma-joined arrPic.
			auth_img1.setImageURI(Crop.getOutput(result));
			Drawable drawable = auth_img1.getDrawable();
			Bitmap bitmap1 = PictureUtil.comp(MyAppUtils.drawableToBitmap(drawable));
			base64img1 = Base64.encodeToString(MyAppUtils.Bitmap2Bytes(bitmap1),Base64.NO_WRAP);
			// Advances tag only when this crop came from the upload button.
			changeTag();
			
		} else if (resultCode == Crop.RESULT_ERROR) {
			// On crop error the library's message is shown and the slot keeps its previous value.
			Toast.makeText(this, Crop.getError(result).getMessage(),Toast.LENGTH_SHORT).show();
		}
	}
	/***开始裁剪2**/
	private void beginImg2Crop(Uri source) {
		Uri destination = Uri.fromFile(new File(getCacheDir(), "auth_img2"));
		int maxX = MyAppUtils.dip2px(ActivityEditInfo.this, 90);
		int maxY = MyAppUtils.dip2px(ActivityEditInfo.this, 60);
		// Same as the first slot, but the result comes back under REQUEST_CROP_IMG2.
		Crop.of(source, destination).withAspect(maxX, maxY).start(this,REQUEST_CROP_IMG2);
	}
	
	/***获取裁剪结果2**/
	private void handleImg2Crop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			auth_img2.setImageURI(Crop.getOutput(result));
			Drawable drawable = auth_img2.getDrawable();
			Bitmap bitmap1 = PictureUtil.comp(MyAppUtils.drawableToBitmap(drawable));
			// Replaces the second slot value used in sendimgs.
			base64img2 = Base64.encodeToString(MyAppUtils.Bitmap2Bytes(bitmap1),Base64.NO_WRAP);
			changeTag();
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(this, Crop.getError(result).getMessage(),Toast.LENGTH_SHORT).show();
		}
	}
	/***开始裁剪3**/
	private void beginImg3Crop(Uri source) {
		Uri destination = Uri.fromFile(new File(getCacheDir(), "auth_img3"));
		int maxX = MyAppUtils.dip2px(ActivityEditInfo.this, 90);
		int maxY = MyAppUtils.dip2px(ActivityEditInfo.this, 60);
		// Same as the first slot, but the result comes back under REQUEST_CROP_IMG3.
		Crop.of(source, destination).withAspect(maxX, maxY).start(this,REQUEST_CROP_IMG3);
	}
	
	/***获取裁剪结果3**/
	private void handleImg3Crop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			auth_img3.setImageURI(Crop.getOutput(result));
			Drawable drawable = auth_img3.getDrawable();
			Bitmap bitmap1 = PictureUtil.comp(MyAppUtils.drawableToBitmap(drawable));
			// Replaces the third slot value used in sendimgs.
			base64img3 = Base64.encodeToString(MyAppUtils.Bitmap2Bytes(bitmap1),Base64.NO_WRAP);
			changeTag();
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(this, Crop.getError(result).getMessage(),Toast.LENGTH_SHORT).show();
		}
	}
	

	private void changeTag() {
		// The cap at 3 keeps tag from passing the number of slots, so the upload button check
		// stays valid.
		if (isAddOrChangeImage) {
			if (tag < 3) {
				tag++;
			}
		}
		
	}

	/***监听返回按钮**/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Only the first back event counts; held-key repeats fall to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (dialogFactory != null) {
				if (dialogFactory.isShowing()) {
					dialogFactory.dismissDialog();
					if (mQueue != null) {
						// Cancels requests tagged "edit", the tag getdata sets on the submit
						// request.
						mQueue.cancelAll("edit");
					}
				}
			}
			// The page closes on back whether or not a request was running, and true marks the key
			// as consumed.
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	
	
	/***获取更改个人信息的数据**/
	private void getdata(String Url) {
		System.out.println(Url);
		// Reuses the existing queue if getImageData or an earlier submit already created one.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, Url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							System.out.println(response);
							JSONObject object = new JSONArray(response).getJSONObject(0);
							String result = object.getString("result");
							String state = object.getString("state");
							// State "true" saves the submitted values, "illegal" refreshes the
							// token, and "false" shows a retry toast.
							if ("true".equals(state)) {
								if (dialogFactory != null) {
									if (dialogFactory.isShowing()) {
										dialogFactory.dismissDialog();
									}
								}
								MyAppUtils.makeToast(ActivityEditInfo.this, "修改成功，请等待系统审核！");
								
								
								// Keys match those read in initview, including the "userMoble"
								// spelling, so the next visit shows these values.
								MyAppUtils.saveUserInfo(userBirth, "userBirth", ActivityEditInfo.this);
								// Marks the profile as completed for other screens that read
								// UserCompleteState.
								MyAppUtils.saveUserInfo("1", "UserCompleteState", ActivityEditInfo.this);
								MyAppUtils.saveUserInfo(userEmail, "userEmail", ActivityEditInfo.this);
								MyAppUtils.saveUserInfo(userMobile, "userMoble", ActivityEditInfo.this);
								MyAppUtils.saveUserInfo(userNickName, "userNickName", ActivityEditInfo.this);
								MyAppUtils.saveUserInfo(userNO, "userNo", ActivityEditInfo.this);
								MyAppUtils.saveUserInfo(userRealName, "userRealName", ActivityEditInfo.this);
								MyAppUtils.saveUserInfo(userSex, "userSex", ActivityEditInfo.this);
								
								finish();
							} else if("illegal".equals(state)){
								if (dialogFactory != null) {
									if (dialogFactory.isShowing()) {
										dialogFactory.dismissDialog();
									}
								}
							 
								// Asks for a new token with the stored user name and password; the
								// next confirm tap rebuilds sendParams and reads the token again.
								HttpUtils hu = new HttpUtils( ActivityEditInfo.this, MyAppUtils.getShderStr("userName",  ActivityEditInfo.this), MyAppUtils.getShderStr("pwd",  ActivityEditInfo.this));
								hu.getToken();
								
								MyAppUtils.makeToast(ActivityEditInfo.this, "网络错误，再点一下试试");
							}else if ("false".equals(state)) {
								if (dialogFactory != null) {
									if (dialogFactory.isShowing()) {
										dialogFactory.dismissDialog();
									}
								}
								MyAppUtils.makeToast(ActivityEditInfo.this, "网络错误，再点一下试试");
							}
						 
						} catch (JSONException e) {
							e.printStackTrace();
							// A body that is not the expected JSON array is treated like a network
							// error.
							if (dialogFactory != null && dialogFactory.isShowing()) {
								dialogFactory.dismissDialog();
							}
							MyAppUtils.makeToast(ActivityEditInfo.this, "网络错误，再点一下试试");
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network or server errors close the dialog and ask the user to tap again.
						if (dialogFactory != null && dialogFactory.isShowing()) {
							dialogFactory.dismissDialog();
						}
						MyAppUtils.makeToast(ActivityEditInfo.this, "网络错误，再点一下试试");
					}
				}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				return sendParams;
			};
			@Override
			public Map<String, String> getHeaders()
					throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Charset", "utf-8");
				return headers;
			};
		};
		mQueue.add(mStringRequest);
		// The tag lets onKeyDown cancel this request by name.
		mStringRequest.setTag("edit");
	}

	private void getParams(String userNO, String userRealName,
			String userNickName, String userBirth, String userMobile,
			String userEmail, String userSex, String userType, String arrPic) {
		// A new map each time, so values from a previous submit or from getParams1 are not carried
		// over.
		sendParams = new HashMap<String, String>();
		sendParams.put("userNO", userNO);// 身份证
		sendParams.put("userRealName", userRealName);
		sendParams.put("userNickName", userNickName);
		sendParams.put("userBirth", userBirth);
		sendParams.put("userMobile", userMobile);
		sendParams.put("userEmail", userEmail);
		sendParams.put("userSex", userSex);
		sendParams.put("userType", userType);
		sendParams.put("arrPic", arrPic);// 认证图片
		// Missing userGuid or token values are sent as empty strings rather than null.
		sendParams.put("userGuid", MyAppUtils.getShderStr("userGuid",ActivityEditInfo.this)!=null?MyAppUtils.getShderStr("userGuid", ActivityEditInfo.this):"");
		sendParams.put("Token", MyAppUtils.getShderStr("token",ActivityEditInfo.this)!=null?MyAppUtils.getShderStr("token", ActivityEditInfo.this):"");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The three if/else chains are checked one after another, but since codes 0 to 5 are
		// distinct each result takes at most one branch; picks that are not RESULT_OK are ignored,
		// while crop results reach their handler with any result code.
		if (requestCode == GALLERY_REQUEST_CODE ) {
			if(resultCode == RESULT_OK){
				determineType(data,requestCode);
			}
		}else if (requestCode == REQUEST_CROP_IMG1) {
			handleImg1Crop(resultCode, data);
		} 
		if (requestCode == CAMERA_REQUEST_CODE ) {
			if(resultCode == RESULT_OK){
				determineType(data,requestCode);
			}
		}else if (requestCode == REQUEST_CROP_IMG2) {
			handleImg2Crop(resultCode, data);
		} 
		if (requestCode == CAMERA_REQUEST_CODE + 1 ) {
			if(resultCode == RESULT_OK){
				determineType(data,requestCode);
			}
		}else if (requestCode == REQUEST_CROP_IMG3) {
			handleImg3Crop(resultCode, data);
			// Filling the third slot hides the upload button, matching initImgData when all three
			// names are stored.
			if (resultCode == RESULT_OK) {
				bt_upload.setVisibility(View.GONE);
			}
		 
		} 
	}

	private void determineType(Intent data,int requestCode) {
		// A "data" extra holds a bitmap instead of a content Uri, so it is first written to a file
		// that the crop library can read.
		if (data.hasExtra("data")) {
			Bitmap bitmap = data.getParcelableExtra("data");
			File f1 = null;
			try {
				f1 = FileUtils.saveFileToUri(bitmap, "zoomPic");
				Uri saveUri = Uri.fromFile(f1);
				
				if (requestCode == GALLERY_REQUEST_CODE) {
					beginImg1Crop(saveUri);
				} else if (requestCode == CAMERA_REQUEST_CODE) {
					beginImg2Crop(saveUri);
				} else if (requestCode == CAMERA_REQUEST_CODE + 1) {
					beginImg3Crop(saveUri);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Saving the bitmap or starting the crop failed; no slot changes.
				Toast.makeText(this, "图片处理失败，请重试", Toast.LENGTH_SHORT).show();
			}
		} else { // 一般是直接从相册中选择图片
			if (requestCode == GALLERY_REQUEST_CODE) {
				// Without the extra, the Uri returned by the picker is cropped directly, with the
				// request code again choosing the slot.
				beginImg1Crop(data.getData());	
			} else if (requestCode == CAMERA_REQUEST_CODE) {
				beginImg2Crop(data.getData()); 	
			} else if (requestCode == CAMERA_REQUEST_CODE + 1) {
				beginImg3Crop(data.getData()); 	
			}
		}
	}
	

}
