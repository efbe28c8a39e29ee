/*
 * Builds a home screen from three Volley GET requests whose answers are parsed into lists and then
 * shown as a project list, two course tiles and an auto-turning banner. Each successful parse
 * stores its list in a field and posts a message. The handler counts these messages and fills all
 * three sections together once the count reaches three and all lists are non-null. The inflated
 * view is cached across onCreateView calls, and the hadData flag decides whether a later call
 * requests again. The fixed buttons open other activities through onClick.
 */
package com.pelvitec.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.R;
import com.pelvitec.common.MapViewActivity;
import com.pelvitec.comment.NetworkImageHolderView;
import com.pelvitec.course.ClassPlayActivity;
import com.pelvitec.found.consults.ConsultsActivity;
import com.pelvitec.course.CourseListActivity;
import com.pelvitec.course.OnlineCourseMainAvtivity;
import com.pelvitec.entity.AdvDataListBean;
import com.pelvitec.entity.AdvImgBean;
import com.pelvitec.entity.CourseListBean;
import com.pelvitec.entity.RecommendProjectItem;
import com.pelvitec.order.OrderMainActivity;
import com.pelvitec.project.ExcellentDedtailsActivity;
import com.pelvitec.project.NormalDedtailsActivity;
import com.pelvitec.project.RaiseDetailActivity;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.pelvitec.widget.InsideListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Home page. Three requests (projects, courses, ads) must all succeed before any section is filled;
 * the loading frame is hidden then, or when a request fails.
 */
public class FramentMain extends Fragment implements View.OnClickListener {

	private LinearLayout iv_order_service;
	private LinearLayout iv_original_consuting;
	private LinearLayout iv_online_class;
	private InsideListView ll_excllentPro;
	/**
	 * Set only by getProjectList when the answer's state is "true"; while it is null the handler
	 * cannot fill any section.
	 */
	private List<RecommendProjectItem> proDatas;
	private RecomProListAdapter adapter;
	private ConvenientBanner convenientBanner;
	private List<AdvDataListBean> jumpModelList;
	private List<AdvImgBean> advDatas;
	private TextView tv_mainlesson_more;
	private TextView tv_mian_video_desc1;
	private TextView tv_mian_video_desc2;
	private ImageLoader imageLoader;
	private DisplayImageOptions options = null;
	private ImageView iv_main_video1;
	private ImageView iv_main_video2;
	private List<CourseListBean> courseDatas;
	private RequestQueue mQueue;
	private RelativeLayout main_frame;
	/**
	 * Kept between onCreateView calls so a recreated view reuses this layout instead of inflating
	 * it and running initView again.
	 */
	private View tempView;
	/**
	 * Becomes true only after the handler has filled all sections. While it is false, each later
	 * onCreateView repeats the three requests.
	 */
	private boolean hadData;
	private RelativeLayout video_menu1;
	private RelativeLayout video_menu2;
	private CircleProgressBar loadingProgress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (tempView == null) {
			tempView = inflater.inflate(R.layout.frament_main_layout,
					container, false);
			AppUtils.rightBtTitle(getActivity(), tempView, "青创汇",
					MapViewActivity.class);
			initView(tempView);
			ll_excllentPro = (InsideListView) tempView
					.findViewById(R.id.lv_rasie_project);
			// The last argument, 0, 1 or 2, selects the parser in getdata's switch. Each parser
			// then posts a message, but the handler only counts messages and ignores their what
			// value.
			getdata(UrlGetUtils.getRecommentProject("6",
					MyAppUtils.aesEncode("top")), 0);
			getdata(UrlGetUtils.getCourseUrl("1", "2",
					MyAppUtils.aesEncode("type")), 1);
			getdata(UrlGetUtils.getAdv("5", MyAppUtils.aesEncode("top")), 2);
		} else {
			if (!hadData) {
				System.out.println("reget-------------->>");
				// Starts this round's count from zero so that messages from an earlier, incomplete
				// round are not added to it.
				count = 0;
				getdata(UrlGetUtils.getRecommentProject("6",
						MyAppUtils.aesEncode("top")), 0);
				getdata(UrlGetUtils.getCourseUrl("1", "2",
						MyAppUtils.aesEncode("type")), 1);
				getdata(UrlGetUtils.getAdv("5", MyAppUtils.aesEncode("top")), 2);
			}
		}
		// A View can have only one parent, so the cached view is detached from its previous
		// container before it is returned; otherwise adding it again would throw
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) tempView.getParent();
		if (parent != null) {
			parent.removeView(tempView);
		}
		return tempView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume, so the analytics page named "Home" is timed only
		// while the fragment is resumed.
		MobclickAgent.onPageEnd("Home");
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Home");
	}

	public void onDestroyView() {
		// Clears the count when the view goes away, so a half-finished round is not carried into
		// the next onCreateView.
		count = 0;
		super.onDestroyView();
	}

	/**
	 * Counts the successful parses reported to the handler in the current round; the handler
	 * compares it with 3.
	 */
	private int count = 0;

	// Fills the page once all three requests (projects, courses, ads) have answered
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message is sent only after a "true" state, so a failed or rejected request never
			// adds to the count. For example, if projects and courses succeed but the ads request
			// fails, count stops at 2, nothing is filled and hadData stays false.
			count += 1;
			if (count >= 3 && proDatas != null && courseDatas != null
					&& advDatas != null) {
				loadProDatas();
				loadCourseData();
				loadAdv();
				// Hides the loading overlay only after all three sections have been filled.
				main_frame.setVisibility(View.GONE);
				hadData = true;
				System.out.println("FramentMain.enclosing_method()----->>>"
						+ count);
				// Reset after a full fill so that a later round starts counting from zero again.
				count = 0;
			}
		}

	};
	/**
	 * Sends one GET request with Volley, creating the request queue on the first call and reusing
	 * it afterwards. The response text goes to the parser chosen by type: 0 for projects, 1 for
	 * courses and 2 for ads.
	 */
	private void getdata(String url,int type) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getActivity());
		}
		Response.Listener<String> listener = new Response.Listener<String>() {
			public void onResponse(String response) {
				switch (type) {
				case 0:
					getProjectList(new DataUtils(), response);
					break;
				case 1:
					executeCourseData(new DataUtils(), response);
					break;
				case 2:
					excuteAdvDatas(new DataUtils(), response);
					break;
				}

			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				// Only hides the overlay. No message is posted, so the page stays unfilled and
				// hadData stays false, which makes the next onCreateView request again.
				main_frame.setVisibility(View.GONE);
			}

		};
		StringRequest mStringRequest = new StringRequest(url, listener,
				errorListener);
		mQueue.add(mStringRequest);
	}

	/**
	 * Expects a JSON array whose first object carries "state". An empty array or a non-array body
	 * throws JSONException, and any state other than "true" is dropped; in both cases no message
	 * is posted for this round. When the state is "true", the whole response text and the type
	 * token go to handlerData, which builds the list.
	 */
	private void executeCourseData(UIDATAListener uiListener, String response) {
		try {
			JSONArray array = new JSONArray(response);
			String state = array.getJSONObject(0).getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<CourseListBean>> typeToken = new TypeToken<List<CourseListBean>>() {
				};
				courseDatas = uiListener.handlerData(response, typeToken);
				handler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs at least two courses and shows only the first two. With zero or one course the tiles
	 * keep their layout defaults and get no click listeners.
	 */
	private void loadCourseData() {
		if (courseDatas.size() > 1) {
			final CourseListBean data1 = courseDatas.get(0);
			final CourseListBean data2 = courseDatas.get(1);

			// The image address is the fixed upload path followed by the picture name from the
			// bean.
			String imgUrl = "http://203.0.113.10:8001/files/upload/" + data1.getPic();
			String imgUrl2 = "http://203.0.113.10:8001/files/upload/" + data2.getPic();
			tv_mian_video_desc1.setText(data1.getT_Course_SubTitle());
			tv_mian_video_desc2.setText(data2.getT_Course_SubTitle());
			imageLoader.displayImage(imgUrl, iv_main_video1, options);
			imageLoader.displayImage(imgUrl2, iv_main_video2, options);
			// Each listener captures its own course, so a tap opens ClassPlayActivity with that
			// course's guid as the extra "guid".
			video_menu1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							ClassPlayActivity.class);
					intent.putExtra("guid", data1.getGuid());
					startActivity(intent);
				}
			});
			video_menu2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							ClassPlayActivity.class);
					intent.putExtra("guid", data2.getGuid());
					startActivity(intent);
				}
			});
		}

	}

	/**
	 * Follows the same steps as executeCourseData but parses RecommendProjectItem entries, and it
	 * also logs the raw response first.
	 */
	private void getProjectList(UIDATAListener uiListener,
			String response) {
		System.out.println(response);
		try {
			JSONArray array = new JSONArray(response);
			String state = array.getJSONObject(0).getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<RecommendProjectItem>> typeToken = new TypeToken<List<RecommendProjectItem>>() {
				};
				proDatas = uiListener.handlerData(response, typeToken);
				handler.sendEmptyMessage(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing for an empty list, so the list view then gets no adapter and no click handler.
	 */
	private void loadProDatas() {
		if (proDatas.size() > 0) {
			adapter = new RecomProListAdapter(getActivity(), proDatas,
					R.layout.project_list_item_normal, 2);
			ll_excllentPro.setAdapter(adapter);
			ll_excllentPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The detail screen is chosen by the item's style name, compared against three
					// fixed names. Any other name, null included, opens nothing. The item is read
					// from proDatas at click time, using the clicked position.
					String styleName = proDatas.get(position)
							.getT_Style_Name();
					if ("众筹项目".equals(styleName)) {
						Intent intent = new Intent(getActivity(),
								RaiseDetailActivity.class);
						intent.putExtra("guid", proDatas.get(position).getGuid());
						startActivity(intent);
					} else if ("初选项目".equals(styleName)) {
						Intent intent = new Intent(getActivity(),
								NormalDedtailsActivity.class);
						intent.putExtra("guid", proDatas.get(position).getGuid());
						startActivity(intent);
					} else if ("路演项目".equals(styleName)) {
						Intent intent = new Intent(getActivity(),
								ExcellentDedtailsActivity.class);
						intent.putExtra("guid", proDatas.get(position).getGuid());
						startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Parses ads the same way as executeCourseData and logs the resulting list before posting
	 * message 2.
	 */
	private void excuteAdvDatas(UIDATAListener uiListener, String response) {
		try {
			JSONArray array = new JSONArray(response);
			String state = array.getJSONObject(0).getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<AdvImgBean>> typeToken = new TypeToken<List<AdvImgBean>>() {
				};
				advDatas = uiListener.handlerData(response, typeToken);
				System.out.println("------advDatas-------" + advDatas);
				handler.sendEmptyMessage(2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new list on every call, copying guid and link and prefixing each picture name with
	 * the upload path, then gives it to the banner. An empty advDatas gives the banner no pages.
	 */
	private void loadAdv() {
		jumpModelList = new ArrayList<AdvDataListBean>();
		for (AdvImgBean advImgBean : advDatas) {
			AdvDataListBean model = new AdvDataListBean();
			model.setT_Ad_Pic("http://203.0.113.10:8001/files/upload/" + advImgBean.getT_Ad_Pic());
			model.setGuid(advImgBean.getGuid());
			model.setT_Ad_Url(advImgBean.getT_Ad_Url());
			jumpModelList.add(model);
		}
		convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
			@Override
			public NetworkImageHolderView createHolder() {
				return new NetworkImageHolderView();
			}
		}, jumpModelList);
		// Turns the banner pages automatically every 3000 milliseconds.
		convenientBanner.startTurning(3000);
	}

	/**
	 * Prepares the image loader and display options used by loadCourseData, sets the banner's two
	 * indicator drawables, binds the views and registers this fragment as the click listener of
	 * four of them.
	 */
	public void initView(View view) {
		options = AppUtils.getBigRectOptions();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(getActivity()));
		convenientBanner = (ConvenientBanner) view
				.findViewById(R.id.main_convenientBanner);
		// 设置两个点图片作为翻页指示器
		convenientBanner
				.setPageIndicator(new int[] { R.drawable.gray_oval,
						R.drawable.white_oval });

		iv_order_service = (LinearLayout) view
				.findViewById(R.id.iv_order_service);
		// This field is bound to R.id.iv_money; onClick handles it under that id and opens
		// ConsultsActivity.
		iv_original_consuting = (LinearLayout) view
				.findViewById(R.id.iv_money);
		iv_online_class = (LinearLayout) view
				.findViewById(R.id.iv_online_class);
		tv_mainlesson_more = (TextView) view
				.findViewById(R.id.tv_mainlesson_more);
		tv_mian_video_desc1 = (TextView) view
				.findViewById(R.id.tv_mian_video_desc1);
		tv_mian_video_desc2 = (TextView) view
				.findViewById(R.id.tv_mian_video_desc2);
		iv_main_video1 = (ImageView) view.findViewById(R.id.iv_main_video1);
		iv_main_video2 = (ImageView) view.findViewById(R.id.iv_main_video2);
		video_menu1 = (RelativeLayout) view.findViewById(R.id.video_menu1);
		video_menu2 = (RelativeLayout) view.findViewById(R.id.video_menu2);
		main_frame = (RelativeLayout) view.findViewById(R.id.main_frame);
		loadingProgress = (CircleProgressBar) view.findViewById(R.id.load_progress);
		// Reads the color array resource and sets those colors on the loading spinner.
		int[] colors = getActivity().getResources().getIntArray(R.array.google_colors);
		loadingProgress.setColorSchemeColors(colors);
		iv_order_service.setOnClickListener(this);
		iv_online_class.setOnClickListener(this);
		iv_original_consuting.setOnClickListener(this);
		tv_mainlesson_more.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
			// Dispatches on the id of the clicked view, opening one activity for each of the four
			// registered ids. Any other id does nothing.
			switch (v.getId()) {
			case R.id.iv_money:
				Intent intent = new Intent(getActivity(), ConsultsActivity.class);
				startActivity(intent);
	
				break;
			case R.id.iv_online_class:
				Intent intent1 = new Intent(getActivity(), OnlineCourseMainAvtivity.class);
				startActivity(intent1);
				break;
			case R.id.iv_order_service:
				Intent intent2 = new Intent(getActivity(), OrderMainActivity.class);
				startActivity(intent2);
				break;
			case R.id.tv_mainlesson_more:
				Intent intent3 = new Intent(getActivity(),
						CourseListActivity.class);
				startActivity(intent3);
				break;
			}
	}
}
