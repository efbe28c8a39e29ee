/*
 * Loads and shows the user's coin account. onCreate builds a URL from the stored user guid and
 * token, and getdata sends it through a Volley queue. executeData then branches on the state field
 * of the first object in the JSON response array. On "true" the parsed CoinBean list goes into
 * coinDatas and handler message 0 makes loaddata fill the total and the history rows. On "false"
 * message 1 shows a zero total, and on "illegal" a token refresh is requested and the same request
 * is sent again. The two recharge buttons check stored user info before opening their recharge
 * screens.
 */
package com.pelvitec.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;
import com.pelvitec.common.RechargeCoinActivity;
import com.pelvitec.entity.CoinBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCoin extends Activity implements View.OnClickListener{
	private TextView total_coin,tv_rechargecoin,tv_rechargemember;
	private LinearLayout hoistory_content;
	private RelativeLayout main_frame;
	private CircleProgressBar loadingProgress;
	private RequestQueue mQueue;
	/**
	 * Set by executeData only when state is "true", so it stays null until then; loaddata must run
	 * only after that assignment, which message 0 guarantees.
	 */
	private List<CoinBean> coinDatas;
	/**
	 * Both cases end by hiding main_frame, the loading overlay that is otherwise hidden only by a
	 * network error in getdata.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				// 填充数据
				loaddata();
				main_frame.setVisibility(View.GONE);
				break;
			case 1:
				// 代表账号为0
				total_coin.setText("0");
				main_frame.setVisibility(View.GONE);
				break;

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coin);
		AppUtils.BackTitle(this, "我的创业币");
		initview();
		
		// A missing stored value becomes an empty string, so the URL builder is always given
		// non-null guid and token arguments.
		String guid = MyAppUtils.getShderStr("userGuid", this) != null ? MyAppUtils.getShderStr("userGuid", this) : "";
		String token = MyAppUtils.getShderStr("token", this) != null ? MyAppUtils.getShderStr("token", this) : "";
		getdata(UrlGetUtils.getACount(guid,token));
	}

	private void initview() {
		total_coin = (TextView) findViewById(R.id.total_coin);
		hoistory_content = (LinearLayout) findViewById(R.id.hoistory_content);
		main_frame = (RelativeLayout) findViewById(R.id.main_frame);
		// 加载的控件初始化
		loadingProgress = (CircleProgressBar) findViewById(R.id.load_progress);
		// The spinner cycles through the colors of the google_colors array resource.
		int[] colors = getResources().getIntArray(R.array.google_colors);
		loadingProgress.setColorSchemeColors(colors);
		tv_rechargemember = (TextView) findViewById(R.id.tv_rechargemember);
		tv_rechargecoin = (TextView) findViewById(R.id.tv_rechargecoin);
		tv_rechargecoin.setOnClickListener(this);
		tv_rechargemember.setOnClickListener(this);
	}
	/**
	 * Only the first array element decides the branch, while uidataListener.handlerData is given
	 * the whole json string. Malformed JSON or a missing key ends in the catch block. An
	 * unrecognised state does nothing at all, so in both cases main_frame stays visible.
	 */
	protected void executeData(UIDATAListener uidataListener, String json) {
		try {
			System.out.println(json);
			JSONArray array = new JSONArray(json);
			JSONObject obj = array.getJSONObject(0);
			String state = obj.getString("state");
			// The value is discarded, but getString throws when the result key is absent, which
			// sends such a response to the catch block.
			obj.getString("result");
			System.out.println(state);
			if ("true".equals(state)) {
				// The anonymous subclass keeps the generic List<CoinBean> type at runtime so the
				// parser can build CoinBean elements.
				TypeToken<List<CoinBean>> typeToken = new TypeToken<List<CoinBean>>() {
				};
				coinDatas = uidataListener.handlerData(json, typeToken);
				handler.sendEmptyMessage(0);
			} else if ("illegal".equals(state)) {
				// The guid and token are read again after getToken, so the repeated request uses
				// whatever is stored at that moment.
				HttpUtils uitils = new HttpUtils(this,
						MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this));
				uitils.getToken();
				String guid = MyAppUtils.getShderStr("userGuid", this) != null ? MyAppUtils.getShderStr("userGuid", this) : "";
				String token = MyAppUtils.getShderStr("token", this) != null ? MyAppUtils.getShderStr("token", this) : "";
				getdata(UrlGetUtils.getACount(guid,token));
			} else if ("false".equals(state)) {
				// 账号code为0
				handler.sendEmptyMessage(1);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	// 填充数据
		private void loaddata() {
			// Index 0 always sets the total. A history row is added only when an entry's add and
			// reduce amounts differ, so an entry with both equal, or both missing, adds nothing.
			if (coinDatas.size() > 0) {
				for (int i = 0; i < coinDatas.size(); i++) {
					if (i == 0) {
						// 当第一条数据时就代表当前的总账户
						total_coin.setText(coinDatas.get(i).getT_Account_Icon());
					}
					String addCoinStr = coinDatas.get(i).getT_Account_AddIcon();
					String reduceStr = coinDatas.get(i).getT_Account_reduceIcon();
					int addCoin;
					int reduce;
					// A missing amount counts as 0. A non-numeric string makes Integer.parseInt
					// throw NumberFormatException, which is not caught here.
					if(addCoinStr == null){
						addCoinStr = "0";
					}
					if (reduceStr == null) {
						reduceStr = "0";
					}
					addCoin = Integer.parseInt(addCoinStr);
					reduce = Integer.parseInt(reduceStr);
					System.err.println("------add"+addCoin+":"+reduce);
					// For example, add "50" with reduce "0" gives an income row showing +50, and
					// add "0" with reduce "20" gives an expense row showing -20.
					if (addCoin > reduce) {
						View view = View.inflate(this, R.layout.coin_footer, null);
						// 判断当前的收入和增加的情况
						TextView coin_increce = (TextView) view
								.findViewById(R.id.coin_increce);
						TextView coin_desc = (TextView) view
								.findViewById(R.id.coin_desc);
						TextView coin_date = (TextView) view
								.findViewById(R.id.coin_date);

						// 设置文本
						coin_desc.setText(coinDatas.get(i)
								.getT_Account_IconRemark());
						StringBuilder builder;
						coin_increce.setText(coinDatas.get(i).getT_Account_AddIcon());
						// This replaces the raw add amount set just above, so the row shows a sign
						// and the parsed number, such as "+50".
						coin_increce.setText("+" + addCoin);
						String dateStr = coinDatas.get(i).getT_Account_Date();
						// The date shows only when it is non-empty and not the literal text
						// "null". It joins the results of MyAppUtils.getYM and getHS with a space.
						if (dateStr != null && !"".equals(dateStr)
								&& !"null".equals(dateStr)) {
							builder = new StringBuilder(String.valueOf(MyAppUtils.getYM(dateStr)));
							builder.append(" ");
							builder.append(MyAppUtils.getHS(dateStr));
							coin_date.setText(builder.toString());
						}

						// Income rows are fixed at 45dp, converted to pixels by MyAppUtils.dip2px.
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								MyAppUtils.dip2px(this, 45));
						view.setLayoutParams(params);
						hoistory_content.addView(view);
					} else if (addCoin < reduce) {
						View view = View.inflate(this, R.layout.coin_footer, null);
						// 判断当前的收入和增加的情况
						TextView coin_increce = (TextView) view
								.findViewById(R.id.coin_increce);
						TextView coin_desc = (TextView) view
								.findViewById(R.id.coin_desc);
						// 设置文本
						coin_desc
								.setText(coinDatas.get(i).getT_Account_IconRemark());
						coin_increce.setText(coinDatas.get(i).getT_Account_AddIcon());
						coin_increce.setText("-" + reduce);
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								MyAppUtils.dip2px(this, 40));
						view.setLayoutParams(params);
						hoistory_content.addView(view);
					}
				}
			}
		}

	/**
	 * The queue is created on the first call and reused, so the retry from executeData joins the
	 * same queue. A success passes the raw string to executeData with a new DataUtils as the
	 * parser. A failure hides the overlay and shows a network-failure toast.
	 */
	private void getdata(String url) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		System.out.println(url);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						executeData(new DataUtils(), response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						main_frame.setVisibility(View.GONE);
						MyAppUtils.makeToast(ActivityCoin.this, "网络连接失败，请稍后重试");
					}
				});
		mQueue.add(mStringRequest);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// userType "2" is the case the toast calls a non-member, and it stops here. Any other
		// value, including null, opens RechargeCoinActivity.
		case R.id.tv_rechargecoin:
			String user_Type = MyAppUtils.getuserInfo("userType", this);
			if("2".equals(user_Type)){
				MyAppUtils.makeToast(this, "您还不是会员，请先充值会员");
				return;
			}else{
				intent = new Intent(this,RechargeCoinActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.tv_rechargemember:
			//判断当前的用户的类型和登记状态
			String userType = MyAppUtils.getuserInfo("userType", this);
			if("2".equals(userType)){
				String userState = MyAppUtils.getuserInfo("UserCompleteState", this)!=null ?MyAppUtils.getuserInfo("UserCompleteState", this):"";
				if("1".equals(userState)){
					intent = new Intent(this,RechargeMemberActivity.class);
					startActivity(intent);
				}else{
					MyAppUtils.makeToast(this, "请先完善信息");
					return;
				}
			}else{
				MyAppUtils.makeToast(this, "您已经是会员了");
			}
			break;

		default:
			break;
		}
		
	}
	
}
