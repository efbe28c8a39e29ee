/*
 * Hosts a two-page tab pager of talent listings, loading the tab definitions from the server and
 * sending filtered or keyword search results to whichever page is showing. The first onCreateView
 * inflates the layout once, wires the search bar and a filter popup, and issues a type-0 request.
 * executeData parses that request's reply into titleDatas and posts to the handler, so initdata
 * builds the two child pages and their tab titles. Filter choices return through onActivityResult
 * into the five id fields. Commit or search binds the current page with onAttachFragment, then
 * issues a type-1 request whose outcome reaches that page through onDataSelect.
 */
package com.pelvitec.talent;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.ProjectTypeItem;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FramentTalent extends Fragment implements
		android.view.View.OnClickListener {
	private ViewPager talent_viewpager;
	private myFragmentAdapter fragmentAdapter;
	private TabPageIndicator talent_indicator;
	private FragmentManager fm;
	private PopupWindow popupWindow;
	private String[] TITLEs;
	private View contentView;
	private List<Fragment> framentlist;
	private List<ProjectTypeItem> titleDatas;
	private Button bt_talent_select_commit;
	private ImageButton del_activate_coupon_num;
	private ImageView titleselect, bt_search;
	private TextView tv_result_talentindustry, tv_result_talentbest,
			tv_result_ineeds, tv_result_iprovide, tv_result_province;
	private RelativeLayout talent_select_industry, talent_select_best,
			select_ineeds, select_iprovide, select_province;
	/**
	 * Filter ids written by onActivityResult. They stay null until a choice is made, and
	 * dismissPopupWindow resets them to empty strings.
	 */
	private String industryid, bestid, ineedsid, iprovideid, provinceid;
	/**
	 * Root view kept across onCreateView calls, so the pager, popup and listeners are built only
	 * once per fragment instance.
	 */
	private View tempView;
	private EditText ed_pro_search;
	private Button bt_add;
	/**
	 * Becomes true only after the handler has run initdata. While it is false, a recreated view
	 * requests the tab data again.
	 */
	private boolean hadData;
	/**
	 * Filled by initdata in step with TITLEs, so guids[i] and TITLEs[i] come from the same
	 * titleDatas entry.
	 */
	private String[] guids;

	/**
	 * executeData posts message 0 here once titleDatas is set. The message is ignored and initdata
	 * runs on this Handler's looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initdata();
			hadData = true;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates and fetches. Later calls reuse tempView and refetch only if
		// the tab data never arrived.
		if (tempView == null) {
			tempView = inflater.inflate(R.layout.frament_talent_layout,
					container, false);
			initview(tempView);
			System.out.println("---------->>>>inint");
			getdata(UrlGetUtils.getProjectTypeURL("12",
					MyAppUtils.aesEncode("typeID")), 0);
		} else {
			if (!hadData) {
				System.out.println("talentTitlereget-------------->>");
				getdata(UrlGetUtils.getProjectTypeURL("12",
						MyAppUtils.aesEncode("typeID")), 0);
			}
		}
		// A reused view can still be attached to the previous container. Removing it first lets it
		// be returned again without a "child already has a parent" error.
		ViewGroup parent = (ViewGroup) tempView.getParent();
		if (parent != null) {
			parent.removeView(tempView);
		}
		return tempView;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Talent");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Talent");
	}
	/**
	 * Page 0 is built from titleDatas[0] and page 1 from titleDatas[1], so pager position i always
	 * matches titleDatas index i. The commit, search and add handlers rely on that match when they
	 * pick a guid.
	 */
	private void initdata() {
		talent_indicator.setVisibility(View.VISIBLE);
		guids = new String[titleDatas.size()];
		TITLEs = new String[titleDatas.size()];
		if (titleDatas.size() > 0) {
			for (int i = 0; i < titleDatas.size(); i++) {
				TITLEs[i] = titleDatas.get(i).getT_Style_Name();
				guids[i] = titleDatas.get(i).getGuid();
			}
		}
		TalentFragmentItem TFTalent = TalentFragmentItem.newInstance("TALENT",
				titleDatas.get(1).getGuid());
		TalentFragmentItem TFPartener = TalentFragmentItem.newInstance(
				"PARTENER", titleDatas.get(0).getGuid());
		framentlist = new ArrayList<Fragment>();
		framentlist.add(TFPartener);
		framentlist.add(TFTalent);
		// The adapter must be set before setViewPager, because the indicator reads its tabs and
		// titles from the pager's adapter.
		talent_viewpager.setAdapter(new myFragmentAdapter(
				getChildFragmentManager()));
		talent_indicator.setViewPager(talent_viewpager);
	}

	/**
	 * Looks up views in two trees: the fragment layout passed in, and contentView, a separately
	 * inflated filter panel that is later shown in the popup. The five filter rows and the commit
	 * button route to this fragment's onClick.
	 */
	private void initview(View view) {
		fm = getChildFragmentManager();
		fragmentAdapter = new myFragmentAdapter(fm);
		del_activate_coupon_num = (ImageButton) view
				.findViewById(R.id.del_activate_coupon_num);
		contentView = View.inflate(getActivity(),
				R.layout.activity_talentselect, null);
		select_ineeds = (RelativeLayout) contentView
				.findViewById(R.id.select_ineeds);
		talent_select_best = (RelativeLayout) contentView
				.findViewById(R.id.talent_select_best);
		talent_select_industry = (RelativeLayout) contentView
				.findViewById(R.id.talent_select_industry);
		select_iprovide = (RelativeLayout) contentView
				.findViewById(R.id.select_iprovide);
		select_province = (RelativeLayout) contentView
				.findViewById(R.id.select_province);

		tv_result_talentindustry = (TextView) contentView
				.findViewById(R.id.tv_result_talentindustry);
		tv_result_talentbest = (TextView) contentView
				.findViewById(R.id.tv_result_talentbest);
		tv_result_ineeds = (TextView) contentView
				.findViewById(R.id.tv_result_ineeds);
		tv_result_iprovide = (TextView) contentView
				.findViewById(R.id.tv_result_iprovide);
		tv_result_province = (TextView) contentView
				.findViewById(R.id.tv_result_province);

		bt_talent_select_commit = (Button) contentView
				.findViewById(R.id.bt_talent_select_commit);
		bt_search = (ImageView) view.findViewById(R.id.bt_search);

		select_ineeds.setOnClickListener(this);
		talent_select_best.setOnClickListener(this);
		talent_select_industry.setOnClickListener(this);
		select_iprovide.setOnClickListener(this);
		select_province.setOnClickListener(this);
		bt_talent_select_commit.setOnClickListener(this);

		LinearLayout pro_popucontent = (LinearLayout) contentView
				.findViewById(R.id.talent_popucontent);
		talent_indicator = (TabPageIndicator) view
				.findViewById(R.id.talent_indicator);

		talent_viewpager = (ViewPager) view.findViewById(R.id.talent_viewpager);
		titleselect = (ImageView) view
				.findViewById(R.id.fragment_project_titleselect);
		ed_pro_search = (EditText) view.findViewById(R.id.ed_pro_search);
		bt_add = (Button) view.findViewById(R.id.bt_add);

		bt_search.setOnClickListener(this);
		del_activate_coupon_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(ed_pro_search.getText())) {
					ed_pro_search.setText("");
				}
			}
		});

		// Any edit shows the search and clear buttons and hides add. Only when the trimmed text
		// becomes empty does afterTextChanged swap them back, so text made only of spaces counts
		// as empty.
		ed_pro_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				bt_search.setVisibility(View.VISIBLE);
				del_activate_coupon_num.setVisibility(View.VISIBLE);
				bt_add.setVisibility(View.GONE);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				if ("".equals(ed_pro_search.getText().toString().trim())) {
					bt_search.setVisibility(View.GONE);
					bt_add.setVisibility(View.VISIBLE);
					del_activate_coupon_num.setVisibility(View.GONE);
				}
			}
		});
		// A tap on the panel's own container closes the popup through dismissPopupWindow, which
		// also clears the chosen filters.
		pro_popucontent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});

		titleselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing any open popup first keeps at most one window alive. Each tap then wraps
				// the same contentView in a new PopupWindow.
				dismissPopupWindow();
				int margintop = MyAppUtils.dip2px(getActivity(), 80);
				popupWindow = new PopupWindow(contentView,
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Focusable plus outside-touchable with a non-null background lets Back or a touch
				// outside close the window. The zero-value ColorDrawable is fully transparent.
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				// Places the panel 80dp below the top of the screen. For example, at density 2.0
				// that is 160px.
				popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER,
						0, margintop);
				// 弹出动画
				ScaleAnimation scale = new ScaleAnimation(0.3f, 1.0f, 0.03f,
						1.0f, 1.0f, 0.5f);

				scale.setDuration(300L);// 动画效果所需的时间
				// The scale set above grows the panel from 30% width and 3% height to full size.
				// Its pivot is the absolute pixel (1.0, 0.5), near the top-left corner. It runs on
				// contentView, so it replays each time the popup opens.
				contentView.startAnimation(scale);

			}
		});

	}

	/**
	 * Acts only while a popup is showing. It closes it, drops the reference, and clears all five
	 * ids and their labels. A window closed by its own outside-touch handling does not pass
	 * through here, so its selections remain.
	 */
	private void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;

			industryid = "";
			ineedsid = "";
			bestid = "";
			iprovideid = "";
			provinceid = "";

			tv_result_talentindustry.setText("");
			tv_result_talentbest.setText("");
			tv_result_ineeds.setText("");
			tv_result_iprovide.setText("");
			tv_result_province.setText("");
		}
	}

	/**
	 * Parses a type-1 reply. On state "true", handlerData turns the whole reply into a
	 * TalentItemBean list, which is sent under key "talent" to the bound page with type 0 or 1.
	 * Any other state sends the "none" marker instead.
	 */
	private void getTalentList(UIDATAListener uidataListener, String response) {
		try {
			JSONArray array;
			array = new JSONArray(response);
			JSONObject object = array.getJSONObject(0);
			String state = object.getString("state");
			// A missing "result" key throws JSONException here, which sends the "none" marker instead.
			object.getString("result");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<TalentItemBean>> typeToken = new TypeToken<List<TalentItemBean>>() {
				};
				List<TalentItemBean> mdatas = uidataListener.handlerData(
						response, typeToken);
				Bundle bundle = new Bundle();
				bundle.putSerializable("talent", (Serializable) mdatas);
				// The type is taken from the pager position when the reply arrives, while the
				// receiver was bound when the request was made.
				if (talent_viewpager.getCurrentItem() == 0) {
					if (mDataSelectlistner != null) {
						mDataSelectlistner.onDataSelect(bundle, 0);
					}
				} else {
					if (talent_viewpager.getCurrentItem() == 1) {
						if (mDataSelectlistner != null) {
							mDataSelectlistner.onDataSelect(bundle, 1);
						}
					}
				}

			} else {
				sendNoneData();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			sendNoneData();
		}
	}

	/**
	 * Reports "no results" by storing the string "none" under the same "talent" key. The type is
	 * -1 when page 0 is current and -2 otherwise, so receivers can tell it apart from data types 0
	 * and 1.
	 */
	private void sendNoneData() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("talent", "none");
		if (mDataSelectlistner != null) {
			mDataSelectlistner.onDataSelect(bundle,
					talent_viewpager.getCurrentItem() == 0 ? -1 : -2);
		}
	}

	/**
	 * Created lazily by the first getdata call and stopped in onDestroy.
	 */
	private RequestQueue mQueue;

	/**
	 * type picks the parser: 0 for tab definitions, 1 for talent lists. Any other value ignores
	 * the reply.
	 */
	private void getdata(String url, final int type) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getActivity());
		}
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						switch (type) {
						case 0:
							executeData(new DataUtils(), response);
							break;
						case 1:
							getTalentList(new DataUtils(), response);
							break;
						default:
							break;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// For a failed list request the current page still gets the "none" marker.
						// The toast for a failed tab request is skipped once getActivity() returns
						// null after detach.
						if (type == 1) {
							sendNoneData();
						} else if (type == 0 && getActivity() != null) {
							Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_LONG).show();
						}
					}
				});
		mQueue.add(mStringRequest);
	}

	@Override
	public void onDestroyView() {
		// Closes the popup before its anchor view is torn down, which also resets the filters.
		dismissPopupWindow();
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The queue exists only if getdata has run at least once.
		if (mQueue != null) {
			mQueue.stop();
		}
	}

	/**
	 * Implemented by each page. type is 0 or 1 for data, and -1 or -2 for the "none" marker.
	 */
	public interface onTalentDataSelectlistner {
		public void onDataSelect(Bundle bundle, int type);
	}

	// 将当前页的Fragment作为数据回调的接收者
	private void onAttachFragment(Fragment fragment) {
		try {
			// Rebinds the single callback to the page about to receive results. A page that does
			// not implement the interface raises ClassCastException carrying the fragment's text.
			mDataSelectlistner = (onTalentDataSelectlistner) fragment;
		} catch (ClassCastException e) {
			throw new ClassCastException(fragment.toString()
					+ " must implement");
		}
	}

	private onTalentDataSelectlistner mDataSelectlistner;

	/**
	 * 解析项目顶部tab数据
	 * 
	 * @param uidataListener
	 * @param response
	 */
	private void executeData(UIDATAListener uidataListener, String response) {
		// The add button's click handler is installed only after tab data arrives, so until then
		// tapping add does nothing.
		JSONArray array;
		try {
			array = new JSONArray(response);
			JSONObject object = array.getJSONObject(0);
			String state = object.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<ProjectTypeItem>> typeToken = new TypeToken<List<ProjectTypeItem>>() {
				};
				titleDatas = uidataListener.handlerData(response, typeToken);
				if (titleDatas != null) {
					// Posting instead of calling initdata directly defers pager setup to a later
					// turn of the handler's queue.
					handler.sendEmptyMessage(0);
					bt_add.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A missing login id counts as empty, which means logged out, and
							// sends the user to the login screen.
							String userLoginID = "";
							if (MyAppUtils.getuserInfo(
									"userLoginID",
									getActivity()) != null) {
								userLoginID = MyAppUtils.getuserInfo(
										"userLoginID",
										getActivity());
							}
							if (MyAppUtils.getuserInfo(
									"userType",
									getActivity()) != null) {
								MyAppUtils.getuserInfo(
										"userType",
										getActivity());
							}
							if ("".equals(userLoginID)) {
								MyAppUtils.makeToast(getActivity(),
										"您还没有登录，登录可以享受更多特权");
								Intent intent = new Intent(getActivity(),
										ActivityLogin.class);
								startActivity(intent);

							} else {
								String CompleteState = "";
								if (MyAppUtils
										.getuserInfo(
												"UserCompleteState",
												getActivity()) != null) {
									CompleteState = MyAppUtils
											.getuserInfo(
													"UserCompleteState",
													getActivity());
								}
								// Publishing requires a completion state of "1". The guid sent is
								// titleDatas[0] on page 0 and titleDatas[1] otherwise, matching
								// how initdata assigned the pages.
								if("1".equals(CompleteState)){
									if (talent_viewpager.getCurrentItem() == 0) {
										Intent intent = new Intent(getActivity(),
												PublishTalentActivity.class);
										intent.putExtra("guid", titleDatas.get(0)
												.getGuid());
										System.out.println(titleDatas.get(0)
												.getGuid());
										startActivity(intent);
									} else {

										Intent intent = new Intent(getActivity(),
												PublishTalentActivity.class);
										intent.putExtra("guid", titleDatas.get(1)
												.getGuid());
										System.out.println(titleDatas.get(1)
												.getGuid());
										startActivity(intent);
									}
								}else{
									MyAppUtils.makeToast(getActivity(), "请先完善您的个人信息！");
								}
								
							}
						}
					});

				}
			} else {
				// A state other than "true" leaves titleDatas unchanged and hadData false, so the
				// next onCreateView will request again.
				Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_LONG).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads framentlist and TITLEs, so it can only serve pages after initdata has filled them. The
	 * title at position i is the name from titleDatas[i].
	 */
	class myFragmentAdapter extends FragmentPagerAdapter {

		public myFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public Fragment getItem(int position) {
			return framentlist.get(position);
		}

		public int getCount() {
			return framentlist.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLEs[position];
		}

	}

	@Override
	public void onClick(View v) {
		// Each filter row opens the selection screen with a tag and a request code: 1 need, 2
		// best, 3 industry, 4 provide, 5 province. onActivityResult maps these codes back to
		// fields.
		switch (v.getId()) {
		case R.id.talent_select_best:
			Intent intentbest = new Intent(getActivity(),
					TalentItemSelectActivity.class);
			intentbest.putExtra("tag", "best");
			startActivityForResult(intentbest, 2);
			break;
		case R.id.talent_select_industry:
			Intent intentindustry = new Intent(getActivity(),
					TalentItemSelectActivity.class);
			intentindustry.putExtra("tag", "industry");
			startActivityForResult(intentindustry, 3);
			break;
		case R.id.select_ineeds:
			Intent intentineeds = new Intent(getActivity(),
					TalentItemSelectActivity.class);
			intentineeds.putExtra("tag", "need");
			startActivityForResult(intentineeds, 1);
			break;
		case R.id.select_iprovide:
			Intent intentprovide = new Intent(getActivity(),
					TalentItemSelectActivity.class);
			intentprovide.putExtra("tag", "provide");
			startActivityForResult(intentprovide, 4);
			break;
		case R.id.select_province:
			Intent intentprovince = new Intent(getActivity(),
					TalentItemSelectActivity.class);
			intentprovince.putExtra("tag", "province");
			startActivityForResult(intentprovince, 5);
			break;
		case R.id.bt_talent_select_commit:
			// A null id means no choice was made. It becomes an empty string so the URL gets a
			// blank parameter.
			if (ineedsid == null)
				ineedsid = "";
			if (bestid == null)
				bestid = "";
			if (industryid == null)
				industryid = "";
			if (iprovideid == null)
				iprovideid = "";
			if (provinceid == null)
				provinceid = "";
			// framentlist is null until initdata runs, so a commit before the tabs load requests
			// nothing but still closes the popup.
			if (framentlist != null && talent_viewpager.getCurrentItem() == 0) {
				onAttachFragment(framentlist.get(0));
				getdata(
						UrlGetUtils.getTalentList(titleDatas.get(0).getGuid(),
								industryid, bestid, ineedsid, iprovideid,
								provinceid, "", "",
								MyAppUtils.aesEncode("style")), 1);
			} else if (framentlist != null && talent_viewpager.getCurrentItem() == 1) {
				onAttachFragment(framentlist.get(1));
				getdata(
						UrlGetUtils.getTalentList(titleDatas.get(1).getGuid(),
								industryid, bestid, ineedsid, iprovideid,
								provinceid, "", "",
								MyAppUtils.aesEncode("style")), 1);
			}
			dismissPopupWindow();
			break;
		case R.id.bt_search:
			// Keyword search ignores the chosen filters. It passes blank strings in their places
			// along with the trimmed key.
			String key = ed_pro_search.getText().toString().trim();
			if (!"".equals(key)) {
				if (framentlist != null && talent_viewpager.getCurrentItem() == 0) {
					onAttachFragment(framentlist.get(0));
					getdata(
							UrlGetUtils.getTalentList(titleDatas.get(0)
									.getGuid(), "", "", "", "", "", key, "",
									MyAppUtils.aesEncode("style")), 1);
				} else if (framentlist != null && talent_viewpager.getCurrentItem() == 1) {
					onAttachFragment(framentlist.get(1));
					getdata(
							UrlGetUtils.getTalentList(titleDatas.get(1)
									.getGuid(), "", "", "", "", "", key, "",
									MyAppUtils.aesEncode("style")), 1);
				}
			} else {
				// An empty or spaces-only key shows a prompt instead of sending a request.
				MyAppUtils.makeToast(getActivity(), "请输入关键字");
			}

			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			String best;
			String industry;
			String iprovide;
			String province;
			// Each block runs when requestCode or resultCode equals its number. It reads that
			// filter's label and id extras and shows the label in the popup. For example, request
			// 3 fills industry and industryid.
			if (1 == resultCode || 1 == requestCode) {
				String ineeds;
				ineeds = data.getExtras().getString("needs");
				ineedsid = data.getExtras().getString("needsid");
				tv_result_ineeds.setText(ineeds);
			}
			if (2 == resultCode || 2 == requestCode) {
				best = data.getExtras().getString("best");
				bestid = data.getExtras().getString("bestid");
				tv_result_talentbest.setText(best);
			}
			if (3 == resultCode || 3 == requestCode) {
				industry = data.getExtras().getString("industry");
				industryid = data.getExtras().getString("industryid");
				tv_result_talentindustry.setText(industry);
			}
			if (4 == resultCode || 4 == requestCode) {
				iprovide = data.getExtras().getString("provide");
				iprovideid = data.getExtras().getString("provideid");
				tv_result_iprovide.setText(iprovide);
			}
			if (5 == resultCode || 5 == requestCode) {
				province = data.getExtras().getString("province");
				provinceid = data.getExtras().getString("provinceid");
				tv_result_province.setText(province);
			}

		} else {
			// No data comes back, for example when the picker is closed with Back. The earlier
			// selections are kept and a toast says nothing was chosen.
			MyAppUtils.makeToast(getActivity(), "您没有选择结果");
		}

	}
}
