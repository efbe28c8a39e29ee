/*
 * Sets up the app's shared services at process start and serves chat user profiles on demand.
 * onCreate starts the map SDK, stores the application context for static access, builds a Volley
 * queue, configures the image loader, starts RongIM with its helpers, creates a thread pool and
 * registers UserInformation as RongIM's profile source before starting JPush. A profile lookup
 * posts the user id through RequestManager. executeData parses the reply into a UserInfo, and a
 * pool thread stores it and refreshes RongIM's cache.
 */
package com.alrono.app.base;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.alrono.app.Manager.RequestManager;
import com.pelvitec.rong.provider.ContactNotificationMessageProvider;
import com.pelvitec.rong.utils.MyRongContext;
import com.pelvitec.rong.utils.RongCloudEvent;
import com.pelvitec.utils.MyAppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QchApplication extends Application {
	public static RequestQueue mQueue;
	private static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();

		SDKInitializer.initialize(getApplicationContext());

		// Must be set before the Rong helpers below, which receive it through getContext().
		mContext = getApplicationContext();
		mQueue = Volley.newRequestQueue(getApplicationContext());

		initImageLoader(getApplicationContext());

		RongIM.init(this);

		RongCloudEvent.init(getContext());

		MyRongContext.init(getContext());

		RongIM.registerMessageTemplate(new ContactNotificationMessageProvider());

		// 创建一个可重用固定线程集合的线程池，以共享的无界队列方式来运行这些线程。在任意点，在大多数 nThreads
		// 线程会处于处理任务的活动状态。
		executors = Executors.newFixedThreadPool(nThreads);

		// 获得用户的一些信息
		userInformation = new UserInformation();

		// 设置用户详细信息的提供者
		RongIM.setUserInfoProvider(userInformation, false);

		JPushInterface.setDebugMode(true);// 打印日志
		JPushInterface.init(this);// 极光推送sdk初始化操作
	}

	private Integer tag = 0;
	private UserInformation userInformation;
	private UserInfo userinfo;
	/**
	 * Field initializers run at construction, before onCreate, so the pool gets 3 threads.
	 */
	private int nThreads = 3;
	private ExecutorService executors;
	private String t_User_RealName = "";
	private String t_User_Pic = "";
	private String Guid = "";

	private class UserInformation implements RongIM.UserInfoProvider {

		@Override
		public UserInfo getUserInfo(String userId) {
			Log.e("UserId", userId);

			// 异步请求用户信息，上次缓存的结果属于该用户时才返回
			getData(
					"http://203.0.113.10:8002/webservice/User_WebService.asmx/GetUserPic",
					getParams(userId));
			// The request above completes later, so this returns what an earlier reply stored:
			// after a reply with Guid "g1", a lookup for "g1" gets that profile and any other id
			// gets null.
			UserInfo cached = userinfo;
			return cached != null && userId.equals(cached.getUserId()) ? cached : null;
		}

	}

	private void getData(String url, final Map<String, String> sendParams) {
		// Using the application as tag lets RequestManager.cancelAll drop all pending lookups at
		// once.
		RequestManager.Post(url, QchApplication.this, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				executeData(response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (error.getMessage() == null) {
				}
			}
		}, sendParams);
	}

	private HashMap<String, String> getParams(String userGuid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userGuid", userGuid);
		params.put("Token", MyAppUtils.aesEncode("userGuid"));

		Log.e("params", "userGuid=" + userGuid);

		return params;
	}

	protected void executeData(String response) {
		Log.e("response", response);
		String state;
		try {
			// Only the first object of the reply array is read, and it needs both state and
			// result; otherwise a JSONException ends parsing and leaves the fields unchanged.
			JSONArray jsonarray = new JSONArray(response);
			JSONObject jsonobject = jsonarray.getJSONObject(0);
			state = jsonobject.getString("state");
			String result = jsonobject.getString("result");
			if ("true".equals(state)) {
				// result is read as text and parsed again as an array. For example, Guid "g1" with
				// t_User_Pic "a.jpg" yields a UserInfo for g1 whose portrait URI is the fixed
				// server prefix plus a.jpg.
				JSONArray resultarray = new JSONArray(result);
				JSONObject firstjsonobject = resultarray.getJSONObject(0);
				t_User_RealName = firstjsonobject.getString("t_User_RealName");
				t_User_Pic = firstjsonobject.getString("t_User_Pic");
				Guid = firstjsonobject.getString("Guid");
				final UserInfo info = new UserInfo(Guid, t_User_RealName, Uri
						.parse("http://203.0.113.10:8002/Attach/User/" + t_User_Pic));
				// The store and cache refresh run on a pool thread, not on the thread delivering
				// the response.
				executors.execute(new Runnable() {

					@Override
					public void run() {
						userinfo = info;

						RongIM.getInstance().refreshUserInfoCache(userinfo);

					}
				});

			} else if ("false".equals(state)) {

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initImageLoader(Context context) {
		// Keeps one cached size per image in memory, names disc files by MD5, caps the disc cache
		// at 100 files, holds memory entries weakly and runs loads first in, first out.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheFileCount(100)
				.memoryCache(new WeakMemoryCache())
				.tasksProcessingOrder(QueueProcessingType.FIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * This queue is a different instance from RequestManager's and is null before onCreate.
	 */
	public static RequestQueue getRequestQueue() {
		return mQueue;
	}

	public static Context getContext() {
		return mContext;
	}

}
