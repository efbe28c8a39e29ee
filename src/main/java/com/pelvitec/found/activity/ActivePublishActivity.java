/*
 * Collects an event-publishing form and posts it to a web service. onClick routes each tap to a
 * time picker, the city picker activity or the cover-image popup. Their results come back through
 * the time-select listeners and onActivityResult, which fill shared fields: the formatted times,
 * the chosen Dates, the Base64 cover and the city label. publishActivity reads those fields and
 * the inputs, checks the required values in a fixed order, and only when all pass sends them
 * through getData, whose listeners parse the reply and close the loading dialog.
 */
package com.pelvitec.found.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.View.OnClickListener;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePopupWindow;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.PictureUtil;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CityPiker.CityPickerActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so every view registered in initMethod is handled by the one
 * switch in onClick.
 */
public class ActivePublishActivity extends BaseActivity implements OnClickListener{
	
	private LinearLayout ll_act_publish_back;
	private ImageView iv_act_publish_addimg;
	private EditText et_act_publish_theme;
	private RelativeLayout rl_act_publish_starttime;
	private TextView tv_act_publish_starttime;
	private RelativeLayout rl_act_publish_endtime;
	private TextView tv_act_publish_endtime;
	private EditText et_act_publish_area;
	private EditText et_act_publish_phone;
	private EditText et_act_publish_limit;
	private EditText et_act_publish_fee;
	private EditText et_act_publish_describle;
	private Button btn_act_publish;
	
	private Map<String, String> sendParams;
	private Map<String, String> publishParams;
	
	private RelativeLayout rl_act_publish_city;
	private TextView tv_act_publish_city;
	
	 public static final int AREAREQUESTCODE = 0x3e9; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initView, because findViewById only finds views in the
		// inflated content; initMethod in turn needs the views that initView assigned.
		setContentView(R.layout.activity_active_publish);
		
		initView();
		initMethod();
	}

	
	private void initView(){
		ll_act_publish_back = (LinearLayout) findViewById(R.id.ll_act_publish_back);
		iv_act_publish_addimg = (ImageView) findViewById(R.id.iv_act_publish_addimg);
		et_act_publish_theme = (EditText) findViewById(R.id.et_act_publish_theme);
		rl_act_publish_starttime = (RelativeLayout) findViewById(R.id.rl_act_publish_starttime);
		tv_act_publish_starttime = (TextView) findViewById(R.id.tv_act_publish_starttime);
		rl_act_publish_endtime = (RelativeLayout) findViewById(R.id.rl_act_publish_endtime);
		tv_act_publish_endtime = (TextView) findViewById(R.id.tv_act_publish_endtime);
		et_act_publish_area = (EditText) findViewById(R.id.et_act_publish_area);
		et_act_publish_phone = (EditText) findViewById(R.id.et_act_publish_phone);
		// The person-limit field is bound to the view with id et_act_accept_num, not an id
		// matching its own name.
		et_act_publish_limit = (EditText) findViewById(R.id.et_act_accept_num);
		et_act_publish_fee = (EditText) findViewById(R.id.et_act_publish_fee);
		et_act_publish_host = (EditText) findViewById(R.id.et_act_publish_host);
		et_act_publish_describle = (EditText) findViewById(R.id.et_act_publish_describle);
		tv_current_text_num = (TextView) findViewById(R.id.tv_current_text_num);
		btn_act_publish = (Button) findViewById(R.id.btn_act_publish);
		rl_act_publish_city= (RelativeLayout) findViewById(R.id.rl_act_publish_city);
		tv_act_publish_city = (TextView) findViewById(R.id.tv_act_publish_city);
		
		
	}
	
	
	private void initMethod(){
		// publishActivity and both getData listeners use dialogHelper, so it is created before any
		// click listener is attached.
		dialogHelper = new DialogHelper();
		ll_act_publish_back.setOnClickListener(this);
		iv_act_publish_addimg.setOnClickListener(this);
		rl_act_publish_starttime.setOnClickListener(this);
		rl_act_publish_endtime.setOnClickListener(this);
		rl_act_publish_city.setOnClickListener(this);
		btn_act_publish.setOnClickListener(this);
		// The watcher keeps tv_current_text_num in step with the description length as the user
		// types.
		et_act_publish_describle.addTextChangedListener(watcher);
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_act_publish_back:
			finish();
			break;
		case R.id.btn_act_publish:
			publishActivity();
			break;
		case R.id.iv_act_publish_addimg:
			// The keyboard hide is posted with no delay, and the popup is posted 100 ms later, so
			// it opens after the hide request has run.
			hidenKeyboard(new Handler(), 0);
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					showPopuwindow();
				}
			}, 100);
			
			break;
			
		case R.id.rl_act_publish_starttime:
			hidenKeyboard(new Handler(), 0);
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// Type 0 makes getTimeWindow install the start-time listener; type 1 below
					// installs the end-time listener.
					getTimeWindow(0);
				}
			}, 100);
			
			break;
			
		case R.id.rl_act_publish_endtime:
			hidenKeyboard(new Handler(), 0);
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					getTimeWindow(1);
				}
			}, 100);
			break;
		case R.id.rl_act_publish_city:
			Intent intent = new Intent(ActivePublishActivity.this,CityPickerActivity.class);
			// Request code 12 is matched in onActivityResult together with
			// CityPickerActivity.RESULT_CITY before the city label is changed.
			startActivityForResult(intent, 12);
			break;

		default:
			break;
		}
	}
	
	
	 /**
     * 弹出图片来源选择窗口
     * 
     */
    public void showPopuwindow() {
            // 加载popupWindow的布局文件
            final View contentView = LayoutInflater.from(this).inflate(
                            R.layout.bgselect_popwindow, null);
            // The popup is built anew on each tap and fills the whole screen; the layout's buttons
            // supply the choices.
            final PopupWindow m_popupWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

            m_popupWindow.getContentView().measure(0,
                            View.MeasureSpec.UNSPECIFIED);

            // On older platform versions a PopupWindow closes on an outside touch only when it has
            // a background drawable, so one is set here alongside setOutsideTouchable.
            m_popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击popupWindow外屏幕其它地方消失
            m_popupWindow.setOutsideTouchable(true);
            m_popupWindow.setTouchable(true);
            // Focusable lets the popup take key events such as back, so it can be closed without
            // tapping cancel.
            m_popupWindow.setFocusable(true);
            
            Button btn_cancel = (Button) contentView.findViewById(R.id.pictureselect_pop_cancel);
            //cancel 点击关闭弹窗
            btn_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						m_popupWindow.dismiss();
					}
            });
            Button btn_camera = (Button) contentView.findViewById(R.id.pictureselect_pop_camera);
            //camera 点击拍照
            btn_camera.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Camera and gallery share request code 0x6f; onActivityResult tells them
						// apart by whether the returned Intent carries a data Uri.
						takePhotoImage(0x6f);
						m_popupWindow.dismiss();
					}
            });
            Button btn_photo = (Button) contentView.findViewById(R.id.pictureselect_pop_Photo);
            //photo 点击选择
            btn_photo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						Crop.pickImage(ActivePublishActivity.this, 0x6f);
						m_popupWindow.dismiss();
					}
            });
            
            if(!m_popupWindow.isShowing()){
            	m_popupWindow.showAtLocation(iv_act_publish_addimg, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
            }
           
    }

    /**
     * Set by takePhotoImage before the camera starts; read in onActivityResult when a 0x6f result
     * has no data Uri, since the photo was written to this file instead.
     */
    private Uri cameraFileUri;
    /**
     * Stays empty until a crop succeeds; publishActivity rejects the form while it is empty.
     */
    private String base64Bgimg="";
    private TextView et_act_publish_host;
    private TextView tv_current_text_num;
    private int currentNums=0;
    private TimePopupWindow pwTime;
    /**
     * endDate and startDate hold the last accepted picks and stay null until one is made; each
     * time listener compares against the other to keep start no later than end.
     */
    private Date endDate;
    private Date startDate;
    
    private DialogHelper dialogHelper;
    
    /**
     * All three callbacks write the same "n/2500" label. beforeTextChanged shows the old length
     * and the other two show the new one, so typing one character into "abc" shows 3/2500 and then
     * 4/2500.
     */
    private TextWatcher watcher=new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentNums=s.length();
            tv_current_text_num.setText(currentNums+"/2500");
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            currentNums=s.length();
            tv_current_text_num.setText(currentNums+"/2500");
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            currentNums=s.length();
            tv_current_text_num.setText(currentNums+"/2500");
        }
    };

    /**
     * 
     * 调用相机拍照
     */
    private void takePhotoImage(int requestCode)
    {
            // The photo goes into a qchdata folder under the external storage root; failures of
            // mkdirs and createNewFile are caught and ignored.
            File extStorageDir = new File(Environment.getExternalStorageDirectory()
                            + "/qchdata/");
            if (!extStorageDir.exists())
            {
                    try
                    {
                            extStorageDir.mkdirs();
                    } catch (Exception ex)
                    {
                    }
            }
            // The file name comes from System.currentTimeMillis(), so each shot gets a new file
            // rather than overwriting the last.
            File tempFile = new File(Environment.getExternalStorageDirectory()
                            + "/qchdata/" + System.currentTimeMillis() + ".jpg");
            if (!tempFile.exists())
            {
                    try
                    {
                            tempFile.createNewFile();
                    } catch (Exception ex)
                    {
                    }
            }
            // The Uri is kept in a field because, with EXTRA_OUTPUT set, the camera result Intent
            // may carry no data to locate the image.
            cameraFileUri = Uri.fromFile(tempFile);

            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
            // If no app can handle ACTION_IMAGE_CAPTURE, a toast is shown instead of letting the
            // exception end the activity.
            try
            {
                    startActivityForResult(openCameraIntent, requestCode);
            } catch (ActivityNotFoundException e)
            {
                    Toast.makeText(this, R.string.crop__pick_error, Toast.LENGTH_SHORT)
                                    .show();
            }
    }

    private void beginBgCrop(Uri source)
    {
            // Every crop writes to the same cache file named Bgimg, so a new crop replaces the
            // previous one.
            Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
            // Request code 0x70 routes the cropped result back through onActivityResult to
            // handleBgCrop.
            Crop.of(source, destination)
            .withAspect(MyAppUtils.dip2px(this, 500), MyAppUtils.dip2px(this, 300))
            .start(this, 0x70);
    }

    /**
     * Loads the cropped image from Crop.getOutput, shows it in the add-image view, then compresses
     * it through PictureUtil and stores the Base64 text for publishActivity.
     */
    private void handleBgCrop(int resultCode, Intent result)
    {
            Bitmap bitmap = null;
            if (resultCode == Activity.RESULT_OK)
            {
                    try
                    {
                            //设置裁剪后的图片
                            bitmap = MediaStore.Images.Media.getBitmap(
                                            getContentResolver(), Crop.getOutput(result));
                            iv_act_publish_addimg.setImageBitmap(bitmap);
                    } catch (IOException e)
                    {
                            e.printStackTrace();
                    }
                    //压缩图片
        			base64Bgimg = Base64.encodeToString(PictureUtil.compLighterToBytes(bitmap), Base64.NO_WRAP);
        			// Logs the encoded size in kilobytes by integer division; for example, 150000
        			// characters prints 146.
        			System.out.println("---------base64Bgimg------------->>>" + base64Bgimg.length() / 1024);
            } else if (resultCode == Crop.RESULT_ERROR)
            {
                    Toast.makeText(this, Crop.getError(result).getMessage(),
                                    Toast.LENGTH_SHORT).show();
            }
    }
    
	/**
	 * Two independent checks run in turn: the first starts a crop after a camera or gallery pick,
	 * and the second handles crop and city results, but only when data is non-null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 0x6f && resultCode == Activity.RESULT_OK)
		{
                // A gallery pick returns the image Uri in data; a camera shot taken with
                // EXTRA_OUTPUT does not, so the else branch crops the file at cameraFileUri.
                if (data != null && data.getData() != null)
                {
                		//处理图片选取后裁剪
                        Uri source_uri = data.getData();
                        beginBgCrop(source_uri);
                } else
                {
                	    //处理图片拍照后裁剪
                        Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
                        // Uses the same destination, aspect and 0x70 code as beginBgCrop, so both
                        // sources end in handleBgCrop.
                        Crop.of(cameraFileUri, destination).withAspect(
                                        MyAppUtils.dip2px(this, 500),
                                        MyAppUtils.dip2px(this, 300)).start(this, 0x70);
                }
        }
		if(data != null){
			 if (requestCode == 0x70)
	         {
	                 handleBgCrop(resultCode, data);
	         }else if(requestCode == 12 && resultCode == CityPickerActivity.RESULT_CITY){
	        	 String tempCity = data.getStringExtra("area");
	        	 // The picker's all-cities entry is shown as 全国; publishActivity later sends
	        	 // whatever text this label holds as cityName.
	        	 if("全部城市".equals(tempCity)){
	        		 tv_act_publish_city.setText("全国");
	        	 }else{
	        		 tv_act_publish_city.setText(tempCity);
	        	 }
	        	
	         }
		}
		
	}
	
	
	/**
	 * Posts the hide request to the given handler after delayMillis, using the window token of the
	 * decor view.
	 */
	private void hidenKeyboard(Handler handler,int delayMillis){
		handler.postDelayed(new  Runnable(){    
			@Override
			public void run(){  
				InputMethodManager  imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
			}
		}, delayMillis);
	}
	
	
	private void publishActivity(){
		 publishParams = new HashMap<String, String>();
		 
		//获取sharepreference中的用户guid
		 String userGuid="";
		 // userGuid stays empty when no stored Guid is returned.
		 if(SharePreUtils.getuserInfo("Guid", this)!=null){
			 userGuid = SharePreUtils.getuserInfo("Guid", this);
		 }
		 
		//活动主题
		 String title="";
		 // Whitespace-only input becomes empty; otherwise the untrimmed text is kept. The same
		 // pattern repeats for the fields below.
		 if(TextUtils.isEmpty(et_act_publish_theme.getText().toString().trim())){
			 title="";
		 }else{
			 title=et_act_publish_theme.getText().toString();
		 }
		//开始时间
		 String sDate = "";
		 // tempStartTime is set only by the start-time listener in getTimeWindow, so it stays
		 // empty until a start time is accepted.
		 if(TextUtils.isEmpty(tempStartTime)){
			 sDate="";
		 }else{
			 sDate = tempStartTime;
		 }

		//结束时间
		 String eDate = "";
		 if(TextUtils.isEmpty(tempEndTime)){
			 eDate = "";
		 }else{
			 eDate = tempEndTime;
		 }
		//经度
		 String longitude = "";
		//纬度
		 String latitude = "";
		//详细地址
		 String address="";
		 if(TextUtils.isEmpty(et_act_publish_area.getText().toString().trim())){
			 address="";
		 }else{
			 address=et_act_publish_area.getText().toString();
		 }

		//市名称
		 String cityName = tv_act_publish_city.getText().toString();
		//活动介绍
		String instruction = "";
		if(TextUtils.isEmpty(et_act_publish_describle.getText().toString().trim())){
			instruction="";
		}else{
			instruction=et_act_publish_describle.getText().toString();
		}
		//人数限制
		String LimitPerson="";
		if(TextUtils.isEmpty(et_act_publish_limit.getText().toString().trim())){
			LimitPerson="";
		}else{
			LimitPerson=et_act_publish_limit.getText().toString();
		}
		
		//付费金额
		String fee="";
		
		//付费类型
		String FeeType = "";
		if(TextUtils.isEmpty(et_act_publish_fee.getText().toString().trim())){
			fee="";
		}else{
			fee=et_act_publish_fee.getText().toString();
		}
		// FeeType is 免费 only when the fee text is exactly "0"; "0.0", "00" or an empty fee all
		// give 付费, so FeeType is never empty.
		if("0".equals(fee)){
			FeeType="免费";
		}else{
			FeeType="付费";
		}
		
		//联系电话
		String Tel ="";
		if(TextUtils.isEmpty(et_act_publish_phone.getText().toString().trim())){
			Tel="";
		}else{
			Tel=et_act_publish_phone.getText().toString();
		}
		//主办方描述
		String hold="";
		if(TextUtils.isEmpty(et_act_publish_host.getText().toString().trim())){
			hold="";
		}else{
			hold=et_act_publish_host.getText().toString();
		}
		
		//图片封面
		String coverpic =base64Bgimg;
		if(TextUtils.isEmpty(coverpic)){
			coverpic="";
		}else{
			coverpic=base64Bgimg;
		}
		
		
		//Token
		String  Token="";
		// Token is the aesEncode result for the literal text "userGuid", and stays empty when that
		// call returns null.
		if(MyAppUtils.aesEncode("userGuid")!=null){
			Token = MyAppUtils.aesEncode("userGuid");
		}
		
		sDate.replace("年", "-").replace("月", "-").replace("日", "");
		eDate.replace("年", "-").replace("月", "-").replace("日", "");
		
		// Checks run in this order and only the first failure is reported; for example, an empty
		// title and an empty phone show only the title message.
		if(title.trim().equals("")){
			Toast.makeText(this, "活动主题不能为空", Toast.LENGTH_SHORT).show();
		}else if(sDate.trim().equals("")||"请选择开始时间".equals(sDate.trim())){
			Toast.makeText(this, "开始时间不能为空", Toast.LENGTH_SHORT).show();
		}else if(eDate.trim().equals("")||"请选择结束时间".equals(eDate.trim())){
			Toast.makeText(this, "结束时间不能为空", Toast.LENGTH_SHORT).show();
		}else if(address.trim().equals("")){
			Toast.makeText(this, "活动地址不能为空", Toast.LENGTH_SHORT).show();
		}else if(Tel.trim().equals("")){
			Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
		}else if(! MyAppUtils.strMatch(0, Tel.trim())){
			Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
		}else if(LimitPerson.trim().equals("")){
			Toast.makeText(this, "人数限制不能为空", Toast.LENGTH_SHORT).show();
		}else if(FeeType.trim().equals("")){
			Toast.makeText(this, "付费类型不能为空", Toast.LENGTH_SHORT).show();
		}else if(fee.trim().equals("")){
			Toast.makeText(this, "费用不能为空", Toast.LENGTH_SHORT).show();
		}else if(instruction.trim().equals("")){
			Toast.makeText(this, "活动介绍不能为空", Toast.LENGTH_SHORT).show();
		}else if(hold.trim().equals("")){
			Toast.makeText(this, "主办方不能为空", Toast.LENGTH_SHORT).show();
		}else if(cityName.trim().equals("")){
			Toast.makeText(this, "城市不能为空", Toast.LENGTH_SHORT).show();
		}else if(coverpic.trim().equals("")){
			Toast.makeText(this, "图片展示不能为空", Toast.LENGTH_SHORT).show();
		}else{
			
			// The maps are filled only after every check passes; sdate and edate carry the
			// formatted strings from getTimeWindow.
			publishParams.put("userGuid", userGuid);
			publishParams.put("title", title);
			publishParams.put("sdate", tempStartTime);
			publishParams.put("edate", tempEndTime);
			publishParams.put("cityName", cityName);
			publishParams.put("street", address);
			publishParams.put("longitude", longitude);
			publishParams.put("latitude", latitude);
			publishParams.put("instruction", instruction);
			publishParams.put("limitPerson", LimitPerson);
			publishParams.put("feeType", FeeType);
			publishParams.put("fee", fee);
			publishParams.put("tel", Tel);
			publishParams.put("coverpic", base64Bgimg);
			publishParams.put("holder", hold);
			publishParams.put("Token", Token);
			
			// The loading dialog opens before the request, and every branch of getData's listeners
			// that toasts a result dismisses it.
			dialogHelper.showLodingDialog(this, "加载中");
			
			System.out.println("publishParams="+publishParams);
			// ACTIVITYPUBLISH selects the reply-parsing branch in getData's response listener.
			getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/AddActivity", ACTIVITYPUBLISH, publishParams);
		}
	}
	
	
	 /**
	  * These hold the strings from MyAppUtils.getYMSTime for the accepted start and end picks, and
	  * stay empty until each is chosen.
	  */
	 private String tempStartTime="";
	 private String tempEndTime="";
	
	 /**
	  * Creates a fresh picker on each call with years from 1950 to one past the current year; the
	  * type decides which field the listener updates and which row anchors the popup.
	  */
	 private void getTimeWindow(final int type) {
			pwTime = new TimePopupWindow(ActivePublishActivity.this, TimePopupWindow.Type.ALL);
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			pwTime.setRange(1950, year+1);//设置年份范围
			
			if(type == 0){
				pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						// A start later than the stored end is refused with a toast, which keeps
						// the previous start; an equal time is accepted.
						if(endDate!=null&&!endDate.equals("")&&date.after(endDate)){
							MyAppUtils.makeToast(ActivePublishActivity.this, "开始时间不能晚于结束时间");
						}else{
							startDate = date;
							tempStartTime =MyAppUtils.getYMSTime(date);
							// The label drops the first five characters of the formatted time,
							// turns 月 into / and removes 日.
							String time = (tempStartTime.substring(5)).replace("月", "/").replace("日", "");
							tv_act_publish_starttime.setText(time);
							tv_act_publish_starttime.setTextColor(Color.BLACK);
						}
					}
				});
				// The picker opens at the current time rather than at any earlier pick.
				pwTime.showAtLocation(rl_act_publish_starttime, Gravity.BOTTOM, 0, 0, new Date());
				
			}else if(type == 1){
				pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						// An end before the stored start is refused and leaves the previous end in
						// place; an equal time passes.
						if(startDate!=null&&!startDate.equals("")&&startDate.after(date)){
							MyAppUtils.makeToast(ActivePublishActivity.this, "结束时间不能晚于开始时间");
						}else{
							endDate = date;
							tempEndTime = MyAppUtils.getYMSTime(date);
							String time = (tempEndTime.substring(5)).replace("月", "/").replace("日", "");
							tv_act_publish_endtime.setText(time);
							tv_act_publish_endtime.setTextColor(Color.BLACK);
						}
						
					}
				});
				pwTime.showAtLocation(rl_act_publish_endtime, Gravity.BOTTOM, 0, 0, new Date());
			}
	}
	
	
	 /**
	  * Tag passed to getData so the shared response listener knows which reply format to parse.
	  */
	 private final int ACTIVITYPUBLISH = 0;
	 
	 /**
	  * Posts sendParams through RequestManager; the reply is read as a JSON array whose first
	  * object has a string "state".
	  */
	 private void getData(String url, final int type, Map<String, String> sendParams) {
				RequestManager.Post(url, this, new Response.Listener<String>() {
	 
					@Override
					public void onResponse(String response) {
						switch (type) {
						case ACTIVITYPUBLISH:
							try {
								JSONArray jsonArray = new JSONArray(response);
								JSONObject stateObject = jsonArray.getJSONObject(0);
								String state = stateObject.getString("state");
								// Only the values "true" and "false" of state are acted on.
								if("true".equals(state)){
									
									// FoundActivity is started before finish, so it opens as this
									// screen closes; the success toast follows.
									startActivity(new Intent(ActivePublishActivity.this, FoundActivity.class));
									finish();
									MyAppUtils.makeToast(ActivePublishActivity.this, "发布成功");
									dialogHelper.dismissDialog();
									
								}else if("false".equals(state)){

									MyAppUtils.makeToast(ActivePublishActivity.this, "发布失败");
									dialogHelper.dismissDialog();
								}
							} catch (JSONException e) {
								// A reply that is not a JSON array, is empty or lacks "state" ends
								// here and is reported as a failure.
								e.printStackTrace();
								MyAppUtils.makeToast(ActivePublishActivity.this, "发布失败");
								dialogHelper.dismissDialog();
							}
							break;

						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A VolleyError with no message is reported as a timeout and any other
						// error as a failure; the dialog is dismissed in both cases.
						if (error.getMessage() == null) {
							MyAppUtils.makeToast(ActivePublishActivity.this, "发布超时");
						} else {
							MyAppUtils.makeToast(ActivePublishActivity.this, "发布失败");
						}
						dialogHelper.dismissDialog();

					}
				}, sendParams);
			}
	
	
}
