/*
 * Runs the launch screen. It shows a cached splash image, plays a looping video on a SurfaceView,
 * asks a web service for the current splash image, starts location updates and, after a delay,
 * moves on to either the login flow or the main screen. The reply's version is compared with the
 * one kept in shared preferences, and a new image is downloaded in the background when the version
 * differs or no cached file exists. This activity reads that cache only once, in initView. The
 * first location fix is saved to preferences once, guarded by isFirst. A blurred copy of a bundled
 * asset is also built and cached when missing.
 */
package com.pelvitec.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.login.LoginWelcomeActivity;
import com.pelvitec.login.OnLoginListener;
import com.pelvitec.login.UserInfo;
import com.pelvitec.utils.BitmapUtil;
import com.pelvitec.utils.FileUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.NetworkUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CityPiker.db.DBManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private SurfaceHolder surfaceHolder;
    private MediaPlayer player;
    /**视频宽度 */
    private int videoWidth;
    /**视频高度 */
    private int videoHeight;
    /**视频播放的SurfaceView */
    private SurfaceView surface;


    //百度地图定位
    private LocationClient mLocationClient;

    private ImageView iv_surface;

    /**
     * Created together with the activity, so it posts to the main thread's looper; it drives the
     * delayed navigation.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initView();
        // Requests the splash image metadata; executeData handles the reply.
        String splashUrl = "http://203.0.113.10:8002/webservice/OnOff_WebService.asmx/LoadPic";
        getData(splashUrl, getParams_2());

        initMethod();
        // The client must exist before startLocation configures and starts it; onStop and
        // onDestroy stop it again.
        mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        startLocation();

        // 判断是否进行到登录界面
        ifGoToLogin();

    }

    private void getData(String splashUrl, Map<String, String> params) {

        // Volley delivers this callback on the main thread.
        Response.Listener<String> splashListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                executeData(response);
            }
        };

        Response.ErrorListener splashErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() == null) {
                }

            }
        };

        RequestManager.Post(splashUrl, this, splashListener, splashErrorListener, params);

    }

    private Map<String, String> getParams_2() {
        Map<String, String> splashParams = new HashMap<String, String>();
        splashParams.put("Token", MyAppUtils.aesEncode("Token"));

        return splashParams;
    }

    protected void executeData(String response) {
        Log.e("Splash", response);
        try {
            // Expects a JSON array whose first object has "state" and, when state is "true", also
            // "LoadPicVersion" and "LoadPic". A missing key or a reply that is not an array throws
            // JSONException, which is only logged.
            JSONArray jSONArray = new JSONArray(response);
            JSONObject jsonObject = jSONArray.getJSONObject(0);
            String state = jsonObject.getString("state");
            if ("true".equals(state)) {
                final String LoadPicVersion = jsonObject.getString("LoadPicVersion");
                String LoadPic = jsonObject.getString("LoadPic");
                // Downloads when the stored version differs or the cached file is missing. For
                // example, stored "3" with reply "4" triggers a download, while matching versions
                // with a cached file do nothing.
                if (!LoadPicVersion.equals(SharePreUtils.getConfig("splashVersion", this)) ||
                        FileUtils.getBgBitmap("splash") == null) {
                    // The version is stored before the download starts, not after it finishes.
                    SharePreUtils.saveConfig(LoadPicVersion, "splashVersion", this);

                    // Copied into a final local so the anonymous task can read it.
                    final String fileName = LoadPic;
                    new AsyncTask<Void, Void, Bitmap>() {

                        @Override
                        protected Bitmap doInBackground(Void... params) {

                            String url_2 = "http://203.0.113.10:8002/Attach/LoadPic/" + fileName;

                            // Runs off the main thread and writes the bitmap under the same
                            // "splash" key that initView and the check above read.
                            FileUtils.saveFileToUri(NetworkUtils.DownLoadBitmap(url_2), "splash");


                            return null;
                        }


                    }.execute();
                }


            } else if ("false".equals(state)) {
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 判断是否进行到登录界面
     */
    private void ifGoToLogin() {
        // Two nested delays, 1500 ms and then 300 ms, so navigation happens about 1.8 s after
        // onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String guidStr = SharePreUtils.getuserInfo("Guid", getApplicationContext());
                        // An empty or absent Guid in the user preferences leads to
                        // LoginWelcomeActivity; any other value opens MainActivity.
                        if (TextUtils.isEmpty(guidStr)) {
                            LoginWelcomeActivity loginWelcomeActivity = new LoginWelcomeActivity();
                            loginWelcomeActivity.setOnLoginListener(new OnLoginListener() {
                                @Override
                                public boolean onSignin(String platform, HashMap<String, Object> res) {
                                    return true;
                                }

                                @Override
                                public boolean onSignUp(UserInfo info) {
                                    return true;
                                }

                            });
                            loginWelcomeActivity.show(SplashActivity.this);
                            // The splash screen finishes in both branches, so it does not stay on
                            // the back stack.
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        } else {
                            finish();
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }

                    }
                }, 300);
            }
        }, 1500);
    }

    /**
     * 初始化定位相关
     */
    @Override
    protected void startLocation() {
        /***
         * 设置定位参数
         */
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");
        // 可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(1000);
        // 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);
        // 可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);
        // 可选，默认false,设置是否使用gps
        option.setLocationNotify(true);
        // 可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(true);
        // 可选，默认false，定位SDK内部是一个service，并放到了独立进程。
        // 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        mLocationClient.setLocOption(option);
        /***
         * 启动定位
         */

        mLocationClient.start();
        mLocationClient.requestLocation();
        // Updates repeat at the 1000 ms scan span, but isFirst lets only the first one through.
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (!isFirst) {
                    MyReceiveLocation(bdLocation);
                    String city = bdLocation.getCity();
                    // A trailing "市" is cut off, so a name "X市" is saved as "X".
                    if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
                        city = city.substring(0, city.length() - 1);
                    }
                    SharePreUtils.saveConfig(city, "location", SplashActivity.this);
                    // Latitude and longitude are stored as decimal strings.
                    SharePreUtils.saveConfig(bdLocation.getLatitude() + "", "Latitude", SplashActivity.this);
                    SharePreUtils.saveConfig(bdLocation.getLongitude() + "", "Longitude", SplashActivity.this);

                    isFirst = true;
                }

            }
        });
    }

    /**
     * Set to true after the first fix is stored; only the location callback reads and writes it.
     */
    boolean isFirst = false;

    /**
     * 首次拿到定位结果后会执行这个方法
     */
    protected void MyReceiveLocation(BDLocation location) {

    }

    private void initView() {
        // 拷贝城市库到数据库中
        DBManager dbm = new DBManager(this);
        // Runs synchronously inside onCreate, before any view is looked up.
        dbm.copyDBFile();


        iv_surface = (ImageView) findViewById(R.id.iv_surface);
        surface = (SurfaceView) findViewById(R.id.surface);
        // When a cached splash image exists it replaces the layout's default image; otherwise the
        // layout's own image stays.
        if (FileUtils.getBgBitmap("splash") != null) {
            Bitmap bgBitmap = FileUtils.getBgBitmap("splash");
            if (bgBitmap != null) iv_surface.setImageBitmap(bgBitmap);
        }

    }

    private void initMethod() {
        //获得surfaceHolder
        surfaceHolder = surface.getHolder();
        //加入surfaceHolder 回调函数
        surfaceHolder.addCallback(this);

        initBlurBitmap();
    }


    private void initBlurBitmap() {
        Bitmap blurImg = FileUtils.getBgBitmap("blurImg");
        // Blurring runs only when no cached blurred image exists, for example on first launch or
        // after the cache is cleared.
        if (blurImg == null) {
            new BlurAsyncTask().execute();
        }
    }

    class BlurAsyncTask extends AsyncTask<Void, Void, Bitmap> {


        @Override
        protected Bitmap doInBackground(Void... params) {
            // Loads the bundled background asset, blurs it with the value 25, and stores the
            // result under "blurImg". A null at either step skips the save.
            Bitmap bitmap = FileUtils.getImageFromAssetsFile(SplashActivity.this, "login_bg.jpg");
            if (bitmap != null) {
                bitmap = BitmapUtil.createBlurBitmap(bitmap, 25);
                if (bitmap != null) {
                    FileUtils.saveFileToUri(bitmap, "blurImg");
                }
            }
            return bitmap;
        }

    }






    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 实例化MediaPlayer
        player = new MediaPlayer();
        player.reset();
        // 音频类型
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Video frames are drawn into the surface that was just created.
        player.setDisplay(holder);
        // Looping keeps the video playing until the surface is destroyed.
        player.setLooping(true);
        try {
            player.setDataSource("/storage/sdcard1/The Day You Went Away.flv");
            // Preparation is asynchronous and onPrepared starts playback. The listener set just
            // after still receives the callback, because the result is delivered later on this
            // thread.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.setOnPreparedListener(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player lives as long as the surface; a new one is built if the surface is created
        // again.
        player.release();
        player = null;

    }

    @Override
    protected void onDestroy() {
        mLocationClient.stop(); // 停止定位服务
        super.onDestroy();
    }

    /**
     * 在Activity进入stop状态时停止定位
     */
    @Override
    protected void onStop() {

        if (mLocationClient != null) {
            mLocationClient.stop(); // 停止定位服务
        }


        super.onStop();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A width or height of 0 means no video size is known, so playback starts only when both
        // are non-zero.
        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();

        // 视频宽高有效时才开始播放
        if (videoHeight != 0 && videoWidth != 0) {
            player.start();
        } else {
            Toast.makeText(SplashActivity.this, "", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false marks the error as unhandled, so MediaPlayer goes on to call its
        // completion listener, of which none is set here.
        return false;
    }


}
