/*
 * Builds and drives one page of a pull-to-next activity detail screen. Depending on the layout id
 * it is given, it either fills the first page with activity details, applicant avatars and a
 * comment list, or loads an HTML description page into a WebView. On the first page, a bottom bar
 * popup offers comment and sign-up actions. Tapping comment swaps that bar for a full-screen input
 * popup, and closing the input popup brings the bar back. Every server call goes through getData,
 * which posts the form that getParams builds for the same type code and dispatches the JSON reply
 * by that code. The shared fields formUserGuid, fromContent and talkGuid carry values from click
 * handlers into getParams, so they must be set before the matching request is built.
 */
package com.pelvitec.found.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.mingle.pulltonextlayout.model.PullToNextModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.enterprise.trends.CommentActivity;
import com.pelvitec.enterprise.trends.CommentAdapter;
import com.pelvitec.entity.CommentBean;
import com.pelvitec.utils.DateUtils;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.TextUtil;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollViewModel extends PullToNextModel {
	private String TAG = "ScrollViewModel";
	/**
	 * Request type codes. getData and getParams both switch on the same value, so each request's
	 * parameters and its reply handler are paired by this code.
	 */
	private final int GETTALK = 0;
	private final int ADDTALK = 1;
	private final int ADDACTIVITYAPPLY = 2;
	private final int DELTALK = 3;
	private Activity context;
	private EditText et_comment;
	private Button bt_comment_submit;
	private LinearLayout ll_act_detail_phone;
	private TextView tv_act_detail_name,tv_act_detail_host,tv_act_detail_fee,
	tv_act_detail_phone,tv_act_detail_time,tv_act_detail_place,tv_act_details_current_number,tv_list_empty;
	private LinearLayout ll_act_details_imgs;
	private NoScrollListView lv_class_comment;
	private WebView wv_active_next;
	private ScrollView scrollView;
	private ImageView iv_act_detail_show;
	/** 热点评论集合  */
	private List<CommentBean> commentDatas;
	/**
	 * Applicant entries taken from entity.getApplyUsers(). After a successful sign-up, a new entry
	 * is inserted at index 0 of this list and the avatars are redrawn from it.
	 */
	private List<ActiveDetailsEntity.ApplyUsersEntity> strArrayPics;
	private CommentAdapter commentAdapter;
	private TextView tv_act_detail_comment,tv_act_detail_sign;
	private ActiveDetailsEntity entity;
	/**
	 * Full-screen input popup for writing a comment. dismissPopupWindow sets it back to null after
	 * closing it.
	 */
	public PopupWindow popupWindow;
	private View parent;
	private View commentView;
	private int layoutViewId;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * Ensures the "view more comments" footer is added to the list only once, no matter how often
	 * the list is refreshed.
	 */
	private boolean isFirstComment=true;
	/**
	 * Stores the layout id, entity and activity. The shared ImageLoader is initialized with its
	 * default configuration only when it has not been initialized yet.
	 */
	public ScrollViewModel(int layoutViewId,ActiveDetailsEntity entity,Activity context) {
		this.layoutViewId = layoutViewId;
		this.entity = entity;
		this.context = context;
		options = ImageLoderUtils.getBigRectOptions();
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}
	public void onCreate(Context context) {
		super.onCreate(context);
	}

	/**
	 * The item_pulltonext layout gets the detail views and the first-page setup. Any other layout
	 * id is treated as the description page, which must contain scrollView and wv_active_next.
	 */
	public void onBindView(View view) {
		if (layoutViewId == R.layout.item_pulltonext) {
			scrollView = (ScrollView)view.findViewById(R.id.scrollView);
			iv_act_detail_show = (ImageView) view.findViewById(R.id.iv_act_detail_show);
			tv_act_detail_name = (TextView) view.findViewById(R.id.tv_act_detail_name);
			tv_act_detail_host = (TextView) view.findViewById(R.id.tv_act_detail_host);
			tv_act_detail_fee = (TextView) view.findViewById(R.id.tv_act_detail_fee);
			tv_act_detail_phone = (TextView) view.findViewById(R.id.tv_act_detail_phone);
			ll_act_detail_phone = (LinearLayout) view.findViewById(R.id.ll_act_detail_line6);
			tv_act_detail_time = (TextView) view.findViewById(R.id.tv_act_detail_time);
			tv_act_detail_place = (TextView) view.findViewById(R.id.tv_act_detail_place);
			tv_list_empty = (TextView) view.findViewById(R.id.tv_list_empty);
			tv_act_details_current_number = (TextView) view.findViewById(R.id.tv_act_details_current_number);
			ll_act_details_imgs = (LinearLayout)view.findViewById(R.id.ll_act_details_imgs);
			lv_class_comment = (NoScrollListView)view.findViewById(R.id.lv_class_comment);
			// Must run after all the lookups above, because it writes into these views and
			// attaches listeners to them.
			initFirstPageMethod();
		}else {
			scrollView = (ScrollView)view.findViewById(R.id.scrollView);
			wv_active_next = (WebView) view.findViewById(R.id.wv_active_next);
			WebSettings settings = wv_active_next.getSettings();
			settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
			settings.setDefaultTextEncodingName("utf-8");//默认文本编码
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setLoadsImagesAutomatically(true);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// The description page URL carries the activity Guid as a query parameter, so each
			// activity loads its own page.
			String guid = entity.getGuid();
			String url = "http://203.0.113.10:8002/H5/ActivityInstruction.html?Guid="+guid;
			wv_active_next.loadUrl(url);
		}
	}
	/**
	 * Order matters: commentDatas must exist before fillContentDatas, because that method ends
	 * with a comment request whose reply reads and clears this list.
	 */
	private void initFirstPageMethod() {
		showCommentWindow();
		ll_act_detail_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Dials whatever text the phone row currently shows, which fillContentDatas sets
				// from the entity's telephone field.
				MyAppUtils.callAnyone(context, tv_act_detail_phone.getText().toString());
			}
		});
		commentDatas = new ArrayList<CommentBean>();
		fillContentDatas();
	}
	/**
	 *  初始化评论区域
	 */
	public void showCommentWindow() {
		// Builds a fresh bottom bar on each call. If ifOver is "0", ifApply "0" gives the sign-up
		// label, "1" gives the disabled already-signed label, and any other ifApply value leaves
		// the label blank. Any other ifOver value gives the disabled ended label.
		View commentView = View.inflate(context, R.layout.item_active_addcomment, null);
		tv_act_detail_comment = (TextView)commentView.findViewById(R.id.tv_act_detail_comment);
		tv_act_detail_sign = (TextView)commentView.findViewById(R.id.tv_act_detail_sign);
		String isApply = "";
		if ("0".equals(entity.getIfOver())) {
			if ("0".equals(entity.getIfApply())) {//用户没报名
				isApply = "立即报名";
			}else if ("1".equals(entity.getIfApply())) {//用户已报名
				isApply="已报名";
				tv_act_detail_sign.setEnabled(false);
			}
			tv_act_detail_sign.setText(isApply);
		}else {
			tv_act_detail_sign.setText("已结束");
			tv_act_detail_sign.setEnabled(false);
		}
		// The old bar is dismissed first, because the field is about to be overwritten with a new
		// PopupWindow.
		dismissCommentWindow();
		popupCommentWindow = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		/** 防止虚拟软键盘被弹出菜单遮住 **/
		popupCommentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Not focusable, so the page behind it keeps input focus while the bar stays shown at the
		// bottom.
		popupCommentWindow.setFocusable(false);
		popupCommentWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		popupCommentWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		//评论
		tv_act_detail_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty target means a new top-level comment rather than a reply started from a
				// list row.
				formUserGuid = "";
				showPopupWindown();
				openKeyboard(new Handler(), 100);
				// Hidden while the input popup is open; dismissPopupWindow later recreates the bar
				// through showCommentWindow.
				if (popupCommentWindow != null&&popupCommentWindow.isShowing()) {
					popupCommentWindow.dismiss();
				}
			}
		});
		//报名
		tv_act_detail_sign.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only free activities send a sign-up request. Paid ones only show a toast, and
				// any other fee type does nothing.
				if ("付费".equals(entity.getT_Activity_FeeType())) {
					MyAppUtils.makeToast(context, "付费项目");
				}else if ("免费".equals(entity.getT_Activity_FeeType())) {
					getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/AddActivityApply", ADDACTIVITYAPPLY, getParams(ADDACTIVITYAPPLY));
				}
			}
		});
	}
	/**
	 * Bottom action bar popup, replaced on every showCommentWindow call.
	 */
	public PopupWindow popupCommentWindow;
	public void dismissCommentWindow(){
		if(popupCommentWindow!= null&& popupCommentWindow.isShowing()) {
			popupCommentWindow.dismiss();
		}
	}
	/**
	 * 填充数据
	 */
	private void fillContentDatas() {
		// The cover URL is the server's image attachment path followed by the entity's picture
		// name.
		imageLoader.displayImage("http://203.0.113.10:8002/Attach/Images/"+entity.getT_Activity_CoverPic(), iv_act_detail_show, options);
		tv_act_detail_name.setText(entity.getT_Activity_Title());
		tv_act_detail_host.setText(entity.getT_Activity_Holder());
		// Free activities show the fee type text itself. Anything else shows a currency sign
		// followed by the fee amount.
		if ("免费".equals(entity.getT_Activity_FeeType())) {
			tv_act_detail_fee.setText(entity.getT_Activity_FeeType());
		}else {
			tv_act_detail_fee.setText("¥"+entity.getT_Activity_Fee());
		}
		tv_act_detail_phone.setText(entity.getT_Activity_Tel());
		String tempStartTime = entity.getT_Activity_sDate();
		String tempEndTime = entity.getT_Activity_eDate();
		tv_act_detail_time.setText(DateUtils.getFormatDate(tempStartTime)+"—"+DateUtils.getFormatDate(tempEndTime));
		tv_act_detail_place.setText(entity.getT_Activity_Street());
		// Example: 3 applicants and a limit of 20 give the three-character label plus "3/20人". The
		// span passed to TextUtil runs from index 3 to length-1, which covers "3/20" and leaves
		// out the last character.
		String currentNums = "已报名"+entity.getApplyUsers().size()+"/"+entity.getT_Activity_LimitPerson()+"人";
		TextUtil.setForegroundColorSpan(tv_act_details_current_number, currentNums, 3, currentNums.length()-1, context);
		// Kept in a field so that a later sign-up can prepend the current user and redraw the
		// avatars.
		strArrayPics = entity.getApplyUsers();
		initHeadImages();
		initCommentList();
	}
	/**
	 *  请求热点评论列表接口
	 */
	private void initCommentList() {
		// Requests page 1 with page size 10 (see getParams). The reply is handled in the GETTALK
		// branch of getData.
		getData("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk", GETTALK, getParams(GETTALK));
	}
	/**
	 * 初始化头像
	 */
	private void initHeadImages(){
		// Cleared first because this method runs again after sign-up; without this, the avatars
		// would be appended a second time.
		if(ll_act_details_imgs.getChildCount()!=0){
			ll_act_details_imgs.removeAllViews();
		}
		for (int i = 0; i < strArrayPics.size(); i++) {
			ActiveDetailsEntity.ApplyUsersEntity picEntity = strArrayPics.get(i);
			// Fewer than 6 applicants get fixed 50dp circles. 6 or more get equal-weight slots
			// that share the row width. Example: with 9 applicants, indices 0 to 6 are added and i
			// == 7 breaks; with 3 applicants, three 50dp circles are added.
			if (strArrayPics.size() < 6) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.dip2px(context, 50), MyAppUtils.dip2px(context, 50));
				CircleImageView img = new CircleImageView(context);
				params.setMargins(5, 5,5,5);
				ImageLoader imageLoader = ImageLoader.getInstance();
				if (!imageLoader.isInited()) {
					imageLoader.init(ImageLoaderConfiguration.createDefault(context));
				}
				DisplayImageOptions options = ImageLoderUtils.getHeadRectOptions();
				imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/"+picEntity.getApplyUserPic(), img, options);
				// The tag holds the avatar's index in strArrayPics.
				img.setTag(i);
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
					}
				});
				ll_act_details_imgs.addView(img, params);
			}else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				params.setMargins(5, 5,5,5);
				CircleImageView img = new CircleImageView(context);
				// The check comes before the image is loaded and added, so this branch adds at
				// most indices 0 to 6.
				if (i == 7){
					break;
				}
				imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/"+picEntity.getApplyUserPic(), img, ImageLoderUtils.getHeadRectOptions());
				img.setTag(i);
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
					}
				});
				ll_act_details_imgs.addView(img, params);
			}
		}
		// A gray "..." circle is appended after the avatars in every case, even when there are no
		// applicants.
		LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(MyAppUtils.dip2px(context, 40), MyAppUtils.dip2px(context, 40));
		paramstv.setMargins(0, MyAppUtils.dip2px(context, 10),0,0);
		TextView tv = new TextView(context);
		tv.setText("...");
		tv.setTextSize(18);
		tv.setTextColor(Color.GRAY);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundResource(R.drawable.gray_circle);
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		ll_act_details_imgs.addView(tv, paramstv);
	}
	@Override
	public int getLayoutViewId() {
		return this.layoutViewId;
	}

	@Override
	public void onResumeView(View view) {
		super.onResumeView(view);
		// scrollView is null until onBindView runs. Resuming scrolls the page up by one screen.
		if (scrollView!=null) {
			scrollView.pageScroll(ScrollView.FOCUS_UP );//向上翻页
		}
	}
	@Override
	public void onUnBindView(View view) {
		super.onUnBindView(view);
	}

	public void onPauseView(View view) {
		super.onPauseView(view);
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	/**
	 * Posts the form parameters through RequestManager. Every reply is parsed as a JSON array
	 * whose first object holds string fields state and result. A parse failure is only printed,
	 * and a network error only shows a toast.
	 */
	private void getData(String url, final int type, final Map<String, String> sendParams) {
		RequestManager.Post(url, ScrollViewModel.this, new Response.Listener<String>() {
			public void onResponse(String response) {
                switch (type) {
				case ADDTALK://添加评论接口
					try {
						System.out.println("add talk-----respon====="+response);
						JSONArray array = new JSONArray(response);
						JSONObject object = array.getJSONObject(0);
						String state = object.getString("state");
						String result = object.getString("result");
						// The list is reloaded only when the reply's result matches the exact
						// success message. On failure, only two known messages are shown; any
						// other result stays silent.
						if ("true".equals(state)) {
							if ("评论成功！".equals(result)) {
								MyAppUtils.makeToast(context, "评论成功");
								getData("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk", GETTALK, getParams(GETTALK));
							}
						}else if ("false".equals(state)) {
							if ("评论内容不能为空！".equals(result)) {
								MyAppUtils.makeToast(context, "评论内容不能为空！");
							}else if ("暂时不支持回复自己！".equals(result)) {
								MyAppUtils.makeToast(context, "暂时不支持回复自己！");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case GETTALK://获取评论列表接口
					try {
						System.out.println("talk-----respon====="+response);
						JSONArray array = new JSONArray(response);
						JSONObject object = array.getJSONObject(0);
						String state = object.getString("state");
						String result = object.getString("result");
						if ("true".equals(state)) {
							if (!commentDatas.isEmpty()&&commentDatas.size()>0) {//判断集合是否有缓存数据
								commentDatas.clear();//清空原有数据
							}
							// DataUtils parses the whole response string into CommentBean objects
							// using typeToken.
							commentDatas = getListDatas(new DataUtils(),response);
							// More than 6 comments: only the first seven are shown, so 10 returned
							// comments give rows 0 to 6, plus a footer that opens the full list.
							if (commentDatas.size()>6) {//超过6条评论时，最多显示7条
								List<CommentBean> tempCommentDatas = new ArrayList<>();
								for (int i = 0; i < 7; i++) {
									tempCommentDatas.add(commentDatas.get(i));
									// Each pass builds an adapter over the growing
									// tempCommentDatas. The adapter from the last pass, holding
									// all seven rows, is the one set on the list below.
									commentAdapter = new CommentAdapter(context, tempCommentDatas,R.layout.item_list_cmt,4,new CommentAdapter.OnCommentClick() {
										@Override
										public void onClick(int position) {
											// A row click sets the reply target to that comment's
											// author; ADDTALK sends it as toUserGuid.
											formUserGuid = tempCommentDatas.get(position).getT_Talk_FromUserGuid();
											showPopupWindown();
											openKeyboard(new Handler(), 100);
										}
										@Override
										public void onButtonClick(int position, String guid) {
											// The comment id is stored in talkGuid before DELTALK
											// params are built, because getParams reads it from
											// this field.
											talkGuid = guid;
											getData("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/DelTalk", DELTALK, getParams(DELTALK));
										}
									});
								}
								if (isFirstComment) {//确保只加载一次
									TextView textView = new TextView(context);
									textView.setGravity(Gravity.CENTER);
									textView.setPadding(0, MyAppUtils.dip2px(context, 30), 0, MyAppUtils.dip2px(context, 30));
									textView.setText("查看更多评论");
									textView.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(context, CommentActivity.class);
											// Passes the activity Guid so CommentActivity can load
											// the comments for this activity.
											intent.putExtra("guid", entity.getGuid());
											context.startActivity(intent);
										}
									}); 
									lv_class_comment.addFooterView(textView);
									isFirstComment = false;
								}
								lv_class_comment.setAdapter(commentAdapter);
								tv_list_empty.setVisibility(View.GONE);
							}else {
								commentAdapter = new CommentAdapter(context, commentDatas,R.layout.item_list_cmt,4,new CommentAdapter.OnCommentClick() {
									@Override
									public void onClick(int position) {
										formUserGuid = commentDatas.get(position).getT_Talk_FromUserGuid();
										showPopupWindown();
										openKeyboard(new Handler(), 100);
										// Must follow showPopupWindown, because that call creates
										// the et_comment this line writes to.
										et_comment.setHint("回复"+commentDatas.get(position).getT_User_RealName()+":");
									}
									@Override
									public void onButtonClick(int position, String guid) {
										talkGuid = guid;
										getData("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/DelTalk", DELTALK, getParams(DELTALK));
									}
								});
								lv_class_comment.setAdapter(commentAdapter);
								tv_list_empty.setVisibility(View.GONE);
							}
						}else if ("false".equals(state)) {
							// The server's no-data message shows the empty text with an adapter
							// over the cleared list. Any other failure result only hides the empty
							// text.
							if ("暂无数据".equals(result)) {//列表为空
								if (!commentDatas.isEmpty()&&commentDatas.size()>0) {//判断集合是否有缓存数据
									commentDatas.clear();//清空原有数据
								}
								commentAdapter = new CommentAdapter(context, commentDatas,R.layout.item_list_cmt,4,null);
								tv_list_empty.setVisibility(View.VISIBLE);
								lv_class_comment.setAdapter(commentAdapter);
							}else {
								tv_list_empty.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case DELTALK://删除评论接口
					try {
						JSONArray array = new JSONArray(response);
						JSONObject object = array.getJSONObject(0);
						String state = object.getString("state");
						String result = object.getString("result");
						if ("true".equals(state)) {
							System.out.println("删除评论"+response);
							if ("删除成功！".equals(result)) {
								MyAppUtils.makeToast(context, "删除成功！");
								// After a delete, the list is reloaded through GETTALK, which
								// replaces the adapter when its reply arrives.
								getData("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk", GETTALK, getParams(GETTALK));
								commentAdapter.notifyDataSetChanged();
							}
						}else if ("false".equals(state)) {
							if ("删除失败！".equals(result)) {
								MyAppUtils.makeToast(context, "删除失败,请检查网络！");
							}
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case ADDACTIVITYAPPLY://活动报名接口
					try {
						System.out.println(" ADDACTIVITYAPPLY-----respon====="+response);
						JSONArray array = new JSONArray(response);
						JSONObject object = array.getJSONObject(0);
						String state = object.getString("state");
						String result = object.getString("result");
						// On success the label is switched and disabled, the user's stored picture
						// is prepended as a new applicant, and the avatars are redrawn. On failure
						// the server's result text is shown as is.
						if ("true".equals(state)) {
							MyAppUtils.makeToast(context, "报名成功！");
							tv_act_detail_sign.setText("已报名");
							tv_act_detail_sign.setEnabled(false);
							ActiveDetailsEntity.ApplyUsersEntity newUser = new ActiveDetailsEntity.ApplyUsersEntity();
							newUser.setApplyUserPic(SharePreUtils.getuserInfo("t_User_Pic", context));
							strArrayPics.add(0, newUser);
							initHeadImages();
						}else if ("false".equals(state)) {
							MyAppUtils.makeToast(context, result);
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
			public void onErrorResponse(VolleyError error) {
				MyAppUtils.makeToast(context, "请检查网络！");
			}
		}, sendParams);
	}
	/**
	 * The Token is aesEncode of the first key's name (for example "associateGuid" for GETTALK),
	 * not of its value. This method reads fromContent, formUserGuid and talkGuid, so callers set
	 * those first. An unknown type returns an empty map.
	 */
	private Map<String, String> getParams(int type) {
		Map<String, String> params = new HashMap<>();
		switch (type) {
		case GETTALK:
			params.put("associateGuid", entity.getGuid());
			params.put("page", "1");
			params.put("pagesize", "10");
			params.put("Token", MyAppUtils.aesEncode("associateGuid"));
			break;
		case ADDTALK:
			params.put("fromUserGuid", SharePreUtils.getuserInfo("Guid", context));
			params.put("fromContent", fromContent);
			params.put("toUserGuid", formUserGuid);
			params.put("associateGuid", entity.getGuid());
			params.put("Token", MyAppUtils.aesEncode("fromUserGuid"));
			break;
		case ADDACTIVITYAPPLY:
			params.put("userGuid", SharePreUtils.getuserInfo("Guid", context));
			params.put("activityGuid", entity.getGuid());
			params.put("applyName", "");
			params.put("applyMobile", "");
			params.put("applyReamrk", "");
			params.put("Token", MyAppUtils.aesEncode("userGuid"));
			break;
		case DELTALK:
			params.put("talkGuid", talkGuid);
			params.put("Token", MyAppUtils.aesEncode("talkGuid"));
			break;
		}
		// Logs the type code and the key names only.
		System.out.println(type+"params="+params.keySet());
		return params;
	}
	/**
	 * An anonymous TypeToken subclass keeps the generic type List<CommentBean> available at
	 * runtime for handlerData to deserialize into.
	 */
	final TypeToken<List<CommentBean>> typeToken = new TypeToken<List<CommentBean>>() {
	};

	private List<CommentBean> getListDatas(UIDATAListener uidataListener,
			String response) {
		return uidataListener.handlerData(response, typeToken);
	}
	private String fromContent="";
	private String formUserGuid = "";
	private String talkGuid ="";
	/** 弹出软键盘  */
	private void openKeyboard(Handler mHandler, int delay) {
		// Runs after the delay through the given Handler. toggleSoftInput flips the keyboard
		// state, so a hidden keyboard is shown.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, delay);
	}
	/** 关闭软键盘  */
	private void hidenKeyboard(Handler mHandler, int delay) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Uses the decor view's window token to hide the keyboard. peekDecorView returns
				// the decor view only if it already exists.
				imm.hideSoftInputFromWindow(context.getWindow()
						.peekDecorView().getWindowToken(), 0);
			}
		}, delay);
	}
	/**
	 *  弹出视图
	 */
	private void showPopupWindown() {
		// Creates a new input popup on every call, so et_comment and bt_comment_submit always
		// refer to the newest one.
		parent = View.inflate(context, R.layout.item_pulltonext, null);
		commentView = View.inflate(context, R.layout.comment_edit_popupwindown, null);
		et_comment = (EditText)commentView.findViewById(R.id.et_comment);
		bt_comment_submit = (Button)commentView.findViewById(R.id.bt_comment_submit);
		LinearLayout edit_popup_content = (LinearLayout)commentView.findViewById(R.id.edit_popup_content);

		popupWindow = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		/** 防止虚拟软键盘被弹出菜单遮住 **/
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Focusable so the EditText can take keyboard input. The transparent background leaves the
		// page visible around the content.
		popupWindow.setFocusable(true);
		ColorDrawable drawable = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(drawable);
		popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in);
		parent.startAnimation(animation);
		// Tapping the content area closes the popup, which also brings back the bottom bar.
		edit_popup_content.setOnClickListener(new OnClickListener() {           
			@Override
			public void onClick(View view) {
				dismissPopupWindow();
			}
		});
		/** 提交评论*/
		bt_comment_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Trimmed, so whitespace-only input is rejected here without sending any request.
				fromContent = et_comment.getText().toString().trim();
				if ("".equals(fromContent)) {
					MyAppUtils.makeToast(context, "评论内容不能为空！");
				}else {
					// Params are built here, before the dismissal, while fromContent and
					// formUserGuid still hold this comment's values.
					getData("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/AddTalk", ADDTALK, getParams(ADDTALK));
					hidenKeyboard(new Handler(), 100);
					dismissPopupWindow();
				}
			}
		});
	}
	/**
	* 移除弹出视图
	*/
	public void dismissPopupWindow() {
		// Acts only while the popup is showing. Setting popupWindow to null makes a second call do
		// nothing. The input is cleared, the bottom bar is recreated, and the old comment view
		// plays a slide-out animation.
		if (popupWindow != null&&popupWindow.isShowing()) {
			popupWindow.dismiss();
			hidenKeyboard(new Handler(), 100);
			popupWindow = null;
			et_comment.setText("");
			showCommentWindow();
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.abc_slide_out_top);
			commentView.startAnimation(animation);
		}
	}
}
