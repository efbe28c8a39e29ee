/*
 * Runs the home screen fragment with a rotating ad banner and eight shortcut tiles. onCreateView
 * inflates the layout, looks up its views and prepares the shared ImageLoader. onActivityCreated
 * then wires the tiles and posts the ad request, so it depends on those views already being found.
 * A successful response replaces entitys and, when the list is non-empty, builds one banner page
 * from each entity's picture name in list order. The banner holder reads entitys by page position,
 * so the picture list and entitys must keep the same order and size. onResume separately pushes
 * the divider below the status bar.
 */
package com.pelvitec.found;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.found.activity.FoundActivity;
import com.pelvitec.found.consults.ConsultsActivity;
import com.pelvitec.found.institutional.InstitutionalInvestorActivity;
import com.pelvitec.found.investor.InvestorActivity;
import com.pelvitec.found.makerspace.MakerSpaceActivity;
import com.pelvitec.found.personaltailor.PersonalTailorActivity;
import com.pelvitec.found.project.ProjectListActivity;
import com.pelvitec.home.HtmlAdActivity;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创见首页ui
 */
public class FragmentFound extends Fragment implements View.OnClickListener {
    private TextView divider;
    /**
     *	广告图片集合
     */
    private List<String> localImages;
    /**
     * 滚动效果
     */
    private ConvenientBanner convenientBanner;
	/**
	 * Replaced as a whole by each successful ad response; a banner page's position indexes into
	 * it.
	 */
	private List<FoundADEntity> entitys;
	private LinearLayout ll_active;
	private LinearLayout ll_project;
	private LinearLayout ll_investor;
	private LinearLayout ll_maker_space;
	private LinearLayout ll_maker_consult;
	private LinearLayout ll_investors;
	private LinearLayout ll_course_guidance;
	private LinearLayout ll_personal_tailor;
	private TextView tv_maker_consult;
	private TextView tv_investors;
	private TextView tv_course_guidance;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private View parent;
	private boolean isFirstIn = true;
	/**
	 * Delay in milliseconds between automatic banner page turns.
	 */
	private final long AUTOTURNNINGTIME = 2000;
	/**
	 * Request type key shared by getData's response switch and getParams.
	 */
	private final int GETADSDATA = 0;

	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parent  = inflater.inflate(R.layout.fragment_found, container, false);
		initView(parent);
		options = ImageLoderUtils.getBigRectOptions();
		//初始化imageloader
		imageLoader = ImageLoader.getInstance();
		// init is skipped when the singleton loader is already set up, so an existing
		// configuration is kept.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		}
        return parent;
    }

	private void initView(View view) {
		convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
		ll_active = (LinearLayout) view.findViewById(R.id.ll_active);
		ll_project = (LinearLayout) view.findViewById(R.id.ll_project);
		ll_investor = (LinearLayout) view.findViewById(R.id.ll_investor);
		ll_maker_space = (LinearLayout) view.findViewById(R.id.ll_maker_space);
		ll_maker_consult = (LinearLayout) view.findViewById(R.id.ll_maker_consult);
		ll_investors = (LinearLayout) view.findViewById(R.id.ll_investors);
		ll_course_guidance = (LinearLayout) view.findViewById(R.id.ll_course_guidance);
		ll_personal_tailor = (LinearLayout) view.findViewById(R.id.ll_personal_tailor);
		tv_maker_consult = (TextView) view.findViewById(R.id.tv_maker_consult);
		tv_investors = (TextView) view.findViewById(R.id.tv_investors);
		tv_course_guidance = (TextView) view.findViewById(R.id.tv_course_guidance);
	}

	@Override
	public void onResume() {
		super.onResume();
		int statusBarHeigth = 0;
		Rect rect = new Rect();
		//获取当前窗口顶层视图,并获得相对于底层视图的显示区域
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		//获取状态栏顶部到应用程序顶部的高度
		statusBarHeigth = rect.top;
		// Looked up from parent, which exists only after onCreateView has run.
		divider = (TextView) parent.findViewById(R.id.divider);
		RelativeLayout.LayoutParams params = new RelativeLayout
				.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// rect.top of the visible display frame is the status bar height, so a value of 72 pixels
		// gives the divider a 72 pixel top margin; fresh params are built on every resume.
		params.setMargins(0, statusBarHeigth, 0, 0);
		divider.setLayoutParams(params);
	}

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initMethod();
	}

	private void initMethod() {
		// Starts empty so the list is non-null before the asynchronous ad response arrives.
		entitys = new ArrayList<>();
		ll_active.setOnClickListener(this);
		ll_project.setOnClickListener(this);
		ll_investor.setOnClickListener(this);
		ll_maker_space.setOnClickListener(this);
		ll_maker_consult.setOnClickListener(this);
		ll_investors.setOnClickListener(this);
		ll_course_guidance.setOnClickListener(this);
		ll_personal_tailor.setOnClickListener(this);
		//get广告
		getData("http://203.0.113.10:8002/webservice/Ads_WebService.asmx/GetData", GETADSDATA, getParams(GETADSDATA));
	}
    /**
     *	初始化广告和startTurning
     */
	private void initConvenientBanner() {
		localImages = new ArrayList<>();
		// Adds one picture name per entity in the same order, so three ads give three pages and
		// page 1 shows the picture of entitys.get(1).
		for(int i=0; i<entitys.size(); i++ ){
			localImages.add(entitys.get(i).getT_Ad_Pic());
		}
		// The creator returns a fresh holder each time the banner asks for one.
		convenientBanner.setPages(
				new CBViewHolderCreator<LocalImageHolderView>() {

			@Override
			public LocalImageHolderView createHolder() {
				return new LocalImageHolderView();
			}
		},localImages)
				//设置两个点图片作为翻页指示器
				.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
				//设置指示器的方向
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
		//开始自动翻页
		convenientBanner.startTurning(AUTOTURNNINGTIME);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//活动
			case R.id.ll_active:
				startActivity(new Intent(getActivity(), FoundActivity.class));
				break;
			//项目
			case R.id.ll_project:
				startActivity(new Intent(getActivity(), ProjectListActivity.class));
				break;
			//投资人
			case R.id.ll_investor:
				startActivity(new Intent(getActivity(), InvestorActivity.class));
				break;
			//创客空间
			case R.id.ll_maker_space:
				startActivity(new Intent(getActivity(), MakerSpaceActivity.class));
				break;
			//创客咨询
			case R.id.ll_maker_consult:
				startActivity(new Intent(getActivity(), ConsultsActivity.class));
				break;
			//机构投资人
			case R.id.ll_investors:
				startActivity(new Intent(getActivity(), InstitutionalInvestorActivity.class));
				break;
			//课程指导
			case R.id.ll_course_guidance:
				// This tile shows a toast instead of opening a screen.
				MyAppUtils.makeToast(getActivity(), "数据迁移中,敬请期待!");
				break;
			//个人定制
			case R.id.ll_personal_tailor:
				startActivity(new Intent(getActivity(), PersonalTailorActivity.class));
				break;
		}
	}

	private void getData(String url, final int type, Map<String, String>sendParams) {
		RequestManager.Post(url, this, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				switch (type) {
					case GETADSDATA:
						try {
							// The whole response is a JSON array and only its first element's
							// state is checked; an empty array makes getJSONObject(0) throw, which
							// ends in the catch with no banner.
							JSONArray jsonArray = new JSONArray(s);
							JSONObject jsonObject = jsonArray.getJSONObject(0);
							String state = jsonObject.getString("state");
							if ("true".equals(state)) {// 成功
								DataUtils dataUtils = new DataUtils();
								// The same raw string is handed to the DataUtils handler with a
								// list type token to produce the entities.
								entitys = getADSDatas(dataUtils, s);
								// An empty list leaves the banner unset, with no pages and no
								// auto-turning.
								if (entitys.size() != 0) {
									initConvenientBanner();
								}
							} else if ("false".equals(state)) {// 失败

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;

					default:
						break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Network failures are only printed; entitys keeps its previous contents and no
				// banner is built.
				System.out.println("response====ads====" + volleyError.getMessage());
			}
		}, sendParams);
	}



	private Map<String, String> getParams(int type) {
		// Only GETADSDATA adds a parameter; any other type yields an empty map.
		Map<String, String>params = new HashMap<>();
		switch (type) {
			case GETADSDATA:
				// The Token value is the output of MyAppUtils.aesEncode applied to the literal
				// "Token".
				params.put("Token", MyAppUtils.aesEncode("Token"));
				break;

			default:
				break;
		}
		System.out.println(type + "params=" + params);
		return params;
	}

	/**
	 * 以List<FoundADEntity>的格式返回数据
	 *
	 * @param response
	 * 网络请求回调的json字符串
	 * @return 将要返回的List列表
	 */
	private List<FoundADEntity> getADSDatas(UIDATAListener uidataListener, String response) {
		// The anonymous subclass keeps the generic List<FoundADEntity> type available at runtime
		// for the handler.
		TypeToken<List<FoundADEntity>> typeToken = new TypeToken<List<FoundADEntity>>() {};
		return uidataListener.handlerData(
				response, typeToken);
	}

	/**
	 * 自定义LocalImageHolderView点击事件和数据加载
	 * 继承自生成的Holder
	 */
    class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String>{
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the page whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
			// data is one entity's picture name, appended to the server image path.
			imageLoader.displayImage("http://203.0.113.10:8002/Attach/Images/" + data, imageView, options);
			//打开活动Web
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), HtmlAdActivity.class);
					// The tapped entity's Guid selects the ad page, and its title goes along as
					// the title extra.
					intent.putExtra("url", "http://203.0.113.10:8002/H5/AdView.html?Guid=" + entitys.get(position).getGuid());
					intent.putExtra("title", entitys.get(position).getT_Ad_Title());
					startActivity(intent);
				}
			});
        }
    }
}
