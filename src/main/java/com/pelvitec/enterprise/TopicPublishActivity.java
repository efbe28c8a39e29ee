/*
 * Lets the user write a text topic, attach up to nine images and pick a place, then posts it all
 * as one form request. A location fix started from onCreate fills the city and coordinates. Images
 * arrive through onActivityResult, either from the camera by way of a crop step or from a
 * multi-image picker. Each one is kept twice, as a grid tile in bitmaps and as a Base64 string in
 * base64imgs, and getSendParams reads the strings. On a "true" state from the server the screen
 * returns TrendsFragment.ADDTOPIC to its caller and finishes.
 */
package com.pelvitec.enterprise;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.enterprise.trends.TrendsFragment;
import com.pelvitec.utils.BitmapUtil;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.PictureUtil;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.NoScrollGridView;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:圈子发表话题类
 */
public class TopicPublishActivity extends BaseActivity implements View.OnClickListener {

    //相册
    private static final int REQUEST_IMAGE = 2;
    /**
     * Request code for ChosePlaceActivity. The camera and crop steps use the bare codes 111 and
     * 112 instead of named constants.
     */
    private static final int REQUEST_LAOCATION = 3;

    private LinearLayout ll_top_back;
    private LinearLayout ll_show_location;
    private ImageView iv_friends_circle;
    private ImageView iv_qq_zone;
    private TextView tv_top_right;
    private NoScrollGridView gv_addImg;
    private TextView tv_show_location;
    private EditText et_topic;
    private LinearLayout right_bt;
    /**
     * Stays 0.0 until MyReceiveLocation runs, so a post made before the first fix sends zero
     * coordinates.
     */
    private double latiitude;
    private double longitude;
    private ImageView myinfo_iv_zoom;
    private TextView tv_left;
    private TextView tv_top_title;
    private boolean isFirstIn = true;
    // 定位相关
    private LocationClient mLocationClient;
    private boolean isloacted;
    /**
     * City name with a trailing "市" removed. It stays "" when no fix has arrived, and it is sent
     * as the "city" parameter.
     */
    private String tempAddress = "";
    private TextView tv_addpic;
    /**
     * Grid model: image tiles with tag 1, then at most one add tile with tag 0 at the end. The add
     * tile is present only while fewer than nine images are held, so the list holds at most nine
     * entries.
     */
    private List<AddImgBean> bitmaps;
    private Bitmap bitmapAdd;
    private AddImgAdapter addImgAdapter;
    private DialogHelper dialogHelper;
    private String guid = "";
    /**
     * Base64 image strings in the same order as the image tiles in bitmaps. removeImg relies on
     * index i meaning the same image in both lists.
     */
    private ArrayList<String> base64imgs;
    private String contents;
    /**
     * Place name returned by ChosePlaceActivity; it stays "" if the user never picks one.
     */
    private String address = "";


    private ArrayList<String> mSelectPath;
    private String base64Bgimg;
    /**
     * Target file for the camera. onActivityResult crops from this Uri when the camera result
     * carries no data Uri.
     */
    private Uri cameraFileUri;


    public static final int RESULTPUBLISH = 1;
    private  TextView divider;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_publish);
        // initView must run first, because initMethod attaches listeners to the views it looks up.
        initView();
        initMethod();
        //自动弹出键盘
        openKeyboard(new Handler(), 100);
        //定位
        startLocation();
    }

    /**
     * 定位
     *
     * @param location
     * @param mLocationClient
     */
    @Override
    protected void MyReceiveLocation(BDLocation location, LocationClient mLocationClient) {
        super.MyReceiveLocation(location, mLocationClient);
        // The city name may be null or empty. In that case, or when it lacks the suffix,
        // tempAddress keeps its previous value.
        String cityName = location.getCity();
        if (!TextUtils.isEmpty(cityName) && cityName.endsWith("市")) {
            tempAddress = cityName.substring(0, cityName.length() - 1);
        }
        latiitude = location.getLatitude();
        longitude = location.getLongitude();
        // Stopping after the first callback means only one fix is used per screen.
        mLocationClient.stop();
        // The city and coordinates are also stored in shared preferences as strings, for example
        // "39.9" under "Latitude".
        SharePreUtils.saveConfig(tempAddress, "location", getApplicationContext());
        SharePreUtils.saveConfig(latiitude + "", "Latitude", getApplicationContext());
        SharePreUtils.saveConfig(longitude + "", "Longitude", getApplicationContext());

    }

    private void initView() {
        tv_addpic = (TextView) findViewById(R.id.tv_addpic);
        right_bt = (LinearLayout) findViewById(R.id.right_bt);
        // The publish button starts disabled; the text watcher below turns it on once the field
        // has any text.
        right_bt.setEnabled(false);
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        gv_addImg = (NoScrollGridView) findViewById(R.id.gv_addImg);
        ll_show_location = (LinearLayout) findViewById(R.id.ll_show_location);
        iv_friends_circle = (ImageView) findViewById(R.id.iv_friends_circle);
        iv_qq_zone = (ImageView) findViewById(R.id.iv_qq_zone);
        tv_show_location = (TextView) findViewById(R.id.tv_show_location);
        et_topic = (EditText) findViewById(R.id.et_topic);
        et_topic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character counts here, including spaces. submitDatas trims the text, so
                // input made only of spaces enables the button but is refused with a toast.
                if (s.length() > 0) {
                    tv_top_right.setTextColor(getResources().getColor(R.color.black));
                    right_bt.setEnabled(true);
                    right_bt.setClickable(true);
                }else {
                    tv_top_right.setTextColor(getResources().getColor(R.color.light_gray));
                    right_bt.setEnabled(false);
                }
            }
        });

    }

    //键盘隐藏
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only receives touches that no child view consumed, so this hides the
        // keyboard on taps in empty areas.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hidenKeyboard(new Handler(), 100);
        }
        return super.onTouchEvent(event);
    }

    private void initMethod() {
        ll_top_back.setOnClickListener(this);
        ll_show_location.setOnClickListener(this);
        iv_friends_circle.setOnClickListener(this);
        iv_qq_zone.setOnClickListener(this);
        right_bt.setOnClickListener(this);
        // getuserInfo is called twice; a missing Guid becomes "" so the form never sends null.
        guid = SharePreUtils.getuserInfo("Guid", getApplicationContext()) == null ? "" : SharePreUtils.getuserInfo("Guid", getApplicationContext());
        bitmaps = new ArrayList<AddImgBean>();
        base64imgs = new ArrayList<String>();
        bitmapAdd = BitmapFactory.decodeResource(getResources(), R.mipmap.add_img);
        // The grid starts with the add tile only, so tapping it is the single way to begin adding
        // images.
        AddImgBean addImgBean = new AddImgBean();
        addImgBean.setBitmap(bitmapAdd);
        addImgBean.setTag(0);
        bitmaps.add(addImgBean);
        // The delete callback passes the grid position, which also indexes base64imgs, because the
        // add tile is always last.
        addImgAdapter = new AddImgAdapter(getApplicationContext(), bitmaps, R.layout.item_iv_add, -1, new OnDeleteClicklistener() {
            @Override
            public void onDeleteClick(int position) {
                removeImg(position);
            }
        });
        gv_addImg.setAdapter(addImgAdapter);
        gv_addImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Image tiles ignore taps. Only the add tile opens the source chooser.
                if (bitmaps.get(position).getTag() == 0) {  //tag值为0的是添加按钮，点击再次添加图片
                    hidenKeyboard(new Handler(), 0);
                    // The keyboard is hidden at once and the popup opens 100 ms later, so the
                    // popup is not shown while the keyboard is still on screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPopuwindow();
                        }
                    }, 100);

                }
            }


        });

    }

    //隐藏键盘
    private void hidenKeyboard(Handler mHandler, int delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
            }
        }, delayMillis);

    }

    //弹出键盘
    private void openKeyboard(Handler mHandler, int delayMillis) {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state instead of forcing it open.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, delayMillis);
    }


    private void removeImg(int position) {
        // Removing the same index from both lists keeps them aligned.
        bitmaps.remove(position);
        base64imgs.remove(position);
        // A size of 8 after removal means there were nine images and no add tile, so the add tile
        // is restored. Example: 9 images and 9 tiles, delete one, leaving 8 images and 8 tiles,
        // plus the add tile gives 9 entries.
        if (base64imgs.size() == 8) {
            AddImgBean addImgBean1 = new AddImgBean();
            addImgBean1.setTag(0);
            addImgBean1.setBitmap(bitmapAdd);
            bitmaps.add(addImgBean1);
        }
        addImgAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
            case R.id.ll_show_location:
                Intent intent = new Intent(this, ChosePlaceActivity.class);
                intent.putExtra("lat", latiitude);
                intent.putExtra("lng", longitude);
                startActivityForResult(intent, REQUEST_LAOCATION);
                break;
            case R.id.right_bt:

                submitDatas();
                break;
        }
    }

    private void submitDatas() {
        // Reads and trims the text here, because getSendParams sends the contents field rather
        // than reading the view again.
        contents = et_topic.getText().toString().trim();
        if (!TextUtils.isEmpty(contents)) {
            dialogHelper = new DialogHelper();
            dialogHelper.showLodingDialog(this, "请稍后...");
            getData();
        } else {
            MyAppUtils.makeToast(getApplicationContext(), "请输入您想说的内容~");
        }

    }

    private void getData() {
        RequestManager.Post("http://203.0.113.10:8002/webservice/Topic_WebService.asmx/AddTopic", this, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // The reply is expected to be a JSON array whose first object has "state" and
                    // "result". If either is missing or the text is not an array, the catch below
                    // runs.
                    JSONObject jo = new JSONArray(s).getJSONObject(0);
                    String state = jo.getString("state");
                    jo.getString("result");
                    System.out.println(state);
                    // On success the loading dialog closes and the caller gets
                    // TrendsFragment.ADDTOPIC with extra result=1. For any state other than "true"
                    // or "false", the dialog stays open.
                    if ("true".equals(state)) {
                        if (dialogHelper != null) {
                            dialogHelper.dismissDialog();
                        }
                        Intent data = new Intent();
                        data.putExtra("result", 1);
                        setResult(TrendsFragment.ADDTOPIC, data);
                        finish();

                    } else if ("false".equals(state)) {
                        if (dialogHelper != null) {
                            dialogHelper.dismissDialog();
                        }
                    }

                } catch (JSONException e) {
                    // Malformed replies close the dialog and show a retry toast.
                    e.printStackTrace();
                    if (dialogHelper != null) {
                        dialogHelper.dismissDialog();
                    }
                    MyAppUtils.makeToast(getApplicationContext(), "数据异常，请重试");
                }
                System.out.println("response=" + s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // dialogHelper is set in submitDatas before the request starts, so it exists here.
                dialogHelper.dismissDialog();

                // The timeout toast is shown only when the error has no message; other errors just
                // close the dialog.
                if (volleyError.getMessage()==null){
                    MyAppUtils.makeToast(getApplicationContext(), "请求超时，请重试");
                }

            }
        }, getSendParams());
    }

    /**
     * 提交数据 ,拼接data
     */
    private HashMap<String, String> getSendParams() {
        HashMap<String, String> params = new HashMap<>();

        params.put("userGuid", guid);
        params.put("contents", contents);
        params.put("city", tempAddress);
        params.put("longitude", longitude + "");
        params.put("latitude", latiitude + "");
        params.put("address", address);
        // Joins the Base64 strings with commas and no trailing comma. Example: three images give
        // "a,b,c", and no images give "". Base64 with NO_WRAP has no commas, so the commas only
        // separate images.
        String sendimgs = "";
        if (base64imgs.size() > 0) {
            for (int i = 0; i < base64imgs.size(); i++) {
                if (i == (base64imgs.size() - 1)) {
                    sendimgs = sendimgs + base64imgs.get(i);
                } else {
                    sendimgs = sendimgs + base64imgs.get(i) + ",";
                }
            }

        }
        Log.e("size", base64imgs.size() + "");
        params.put("associatepic", sendimgs);
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        System.out.println("params="+params);
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showPopuwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.bgselect_popwindow, null);
        // A full-screen popup whose layout supplies the bottom sheet. The background drawable and
        // outside-touchable settings let touches outside its buttons dismiss it.
        final PopupWindow m_popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        m_popupWindow.getContentView().measure(0, 0);
        m_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_popupWindow.setOutsideTouchable(true);
        m_popupWindow.setTouchable(true);
        m_popupWindow.setFocusable(true);

        Button btn1 = (Button) view.findViewById(R.id.pictureselect_pop_cancel);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_popupWindow.dismiss();
            }
        });
        Button btn2 = (Button) view.findViewById(R.id.pictureselect_pop_camera);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoImage(111);
                m_popupWindow.dismiss();
            }
        });
        Button btn3 = (Button) view.findViewById(R.id.pictureselect_pop_Photo);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();//进行多选照片
                m_popupWindow.dismiss();
            }
        });
        // This guard stops a second showAtLocation call on the same window.
        if (!m_popupWindow.isShowing()) {
            m_popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 选择多张图片
     */
    private void selectImgs() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);//不显示相机
        // Limits the picker to the free slots. Example: 4 images attached means at most 5 more can
        // be picked.
        intent.putExtra("max_select_count", 9 - base64imgs.size());//最多9张
        intent.putExtra("select_count_mode", 1);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * 裁剪
     *
     * @param source
     */
    private void beginBgCrop(Uri source) {
        // Every crop writes to the same cache file "Bgimg", so each new crop overwrites the last
        // one; the bitmap is read from it before the next crop starts.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));
        Crop.of(source, destination).start(this, 112);

    }


    private void handleBgCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            // The check uses the count before this image is added, so a ninth image is accepted
            // and a tenth is refused.
            if (base64imgs.size() < 9) {
                try {
                    bitmap = BitmapUtil.getBitmap(this.getContentResolver(), Crop.getOutput(result));
                    if (bitmaps != null && addImgAdapter != null) {
                        AddImgBean addImgBean = new AddImgBean();
                        // The last entry is the add tile while fewer than nine images exist, so
                        // this swaps it for the new image.
                        bitmaps.remove((bitmaps.size() - 1));
                        addImgBean.setTag(1);
                        addImgBean.setBitmap(bitmap);
                        bitmaps.add(addImgBean);
                        // This is also measured before the add below: with 7 images held, this one
                        // becomes the 8th and the add tile returns; with 8 held, it becomes the
                        // 9th and the grid ends without an add tile.
                        if (base64imgs.size() < 8) {
                            AddImgBean addImgBean1 = new AddImgBean();
                            addImgBean1.setTag(0);
                            addImgBean1.setBitmap(bitmapAdd);
                            bitmaps.add(addImgBean1);

                        }
                        addImgAdapter.notifyDataSetChanged();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Cropped images are compressed before encoding, while gallery images in
                // onActivityResult are encoded without this step.
                Bitmap lighterBitmap = PictureUtil.compLighter(bitmap);//进行二次压缩
                byte[] bts = MyAppUtils.Bitmap2Bytes(lighterBitmap);//压缩
                base64Bgimg = Base64.encodeToString(bts, Base64.NO_WRAP);//图片转码为base64


                // Appended after the tile so both lists grow by one in the same order.
                base64imgs.add(base64Bgimg);
            } else {
                MyAppUtils.makeToast(this, "最多只能添加9张图片");
            }


            System.out.println("---------base64Bgimg------------->>>" + base64Bgimg.length() / 1024);
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A crop failure shows the library's error message and changes no lists.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    //相机
    private void takePhotoImage(int code) {
        // Makes sure the "qchdata" folder on external storage exists before a file is created in
        // it.
        File file = new File(Environment.getExternalStorageDirectory() + "/qchdata/");
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {

            }
        }
        // A timestamped name gives each shot its own file.
        File imgfile = new File(Environment.getExternalStorageDirectory() + "/qchdata/" + System.currentTimeMillis() + ".jpg");
        if (!imgfile.exists()) {
            try {
                imgfile.createNewFile();
            } catch (Exception e) {
            }
        }
        // Kept in a field because some camera apps return no data Uri and the crop must then use
        // this file.
        cameraFileUri = Uri.fromFile(imgfile);


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
        try {
            startActivityForResult(intent, 111);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 111 camera, 112 crop, REQUEST_IMAGE gallery, REQUEST_LAOCATION place
        // picker. Each block below checks its own code, so at most one runs.
        if (requestCode == 111 && resultCode == RESULT_OK) {       //相机

            // If the camera returned a Uri, that image is cropped. Otherwise the file named in
            // EXTRA_OUTPUT is cropped.
            if (data != null && data.getData() != null) {     //有些手机拍照后，拍照的图片是保存到data中
                beginBgCrop(data.getData());
            } else {//有些手机相机的拍照的图片则是自己定义图片路径
                // Same destination and code 112 as beginBgCrop, so both paths end in handleBgCrop.
                Uri destination = Uri.fromFile(new File(getCacheDir(), "Bgimg"));

                Crop.of(cameraFileUri, destination).start(this, 112);
            }
        }


        // Cancelled or failed crops may still carry data; handleBgCrop sorts them out by
        // resultCode.
        if (data != null && requestCode == 112) {

            tv_addpic.setVisibility(View.GONE);
            handleBgCrop(resultCode, data);
        }

        // Gallery images skip the crop step and are decoded and encoded on a background thread
        // behind a loading dialog.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            tv_addpic.setVisibility(View.GONE);
           final DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showLodingDialog(this, "请稍后。。。");
            // Paths picked by the multi-image selector, one per chosen file.
            mSelectPath = data.getStringArrayListExtra("select_result");


            // This dialogHelper is a local instance, separate from the field used for posting, and
            // onPostExecute closes it.
            new AsyncTask<Object, Object, Object>() {

                @Override
                protected Object doInBackground(Object... params) {
                    for (int i = 0; i < mSelectPath.size(); i++) {
                        // The same limit is checked per image, so a pick that would pass nine
                        // images stops the loop with a toast.
                        if (base64imgs.size() < 9) {
                            Uri uri = Uri.fromFile(new File(mSelectPath.get(i)));
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapUtil.getBitmap(TopicPublishActivity.this.getContentResolver(), uri);
                                final Bitmap shownBitmap = bitmap;
                                // Worked out here, before this image's string is added, for the
                                // same reason as in handleBgCrop: 8 held means no add tile after
                                // this one.
                                final boolean showAdd = base64imgs.size() < 8;
                                // Grid changes go to the UI thread; the Base64 string is added on
                                // this background thread right after posting the runnable.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AddImgBean addImgBean = new AddImgBean();
                                        bitmaps.remove((bitmaps.size() - 1));
                                        addImgBean.setTag(1);
                                        addImgBean.setBitmap(shownBitmap);
                                        bitmaps.add(addImgBean);
                                        if (showAdd) {
                                            AddImgBean addImgBean1 = new AddImgBean();
                                            addImgBean1.setTag(0);
                                            addImgBean1.setBitmap(bitmapAdd);
                                            bitmaps.add(addImgBean1);
                                        }
                                        addImgAdapter.notifyDataSetChanged();

                                    }
                                });

                                // A decode failure skips both lists for that image, so tiles and
                                // strings stay paired.
                                byte[] bts = MyAppUtils.Bitmap2Bytes(bitmap);//压缩
                                base64Bgimg = Base64.encodeToString(bts, Base64.NO_WRAP);//图片转码为base64
                                base64imgs.add(base64Bgimg);

                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                System.gc();
                            }


                        } else {

                            MyAppUtils.makeToast(getApplicationContext(), "最多只能添加9张图片");
                            break;
                        }

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    // Runs on the UI thread after all picked images are handled, closing the
                    // dialog opened before the task.
                    dialogHelper.dismissDialog();
                    super.onPostExecute(o);
                }
            }.execute();
        }

        // The place picker's name is shown in a different color to mark that a place was chosen,
        // and is sent as "address".
        if (data != null && requestCode == REQUEST_LAOCATION && resultCode == ChosePlaceActivity.RESULT_LOCATION) {

            address = data.getStringExtra("name");
            Log.e("name",address+"---------<<");
            tv_show_location.setTextColor(getResources().getColor(R.color.grayblue));
            tv_show_location.setText(address);

        }

        // Passes every result on to the superclass after local handling.
        super.onActivityResult(requestCode, resultCode, data);


    }


    /**
     * Called by AddImgAdapter with the position of the tile whose delete control was tapped;
     * removeImg handles it.
     */
    public interface OnDeleteClicklistener {
        void onDeleteClick(int position);
    }
}
