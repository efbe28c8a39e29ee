/*
 * Shows one activity's details inside a support Fragment, built from the ActiveDetailsEntity
 * passed in the arguments. onCreateView reads that entity, then initView binds the views and
 * initFirstPageMethod sets up the sign-up and comment bar before fillContentDatas fills the text,
 * cover image, applicant avatars and first comment page. Every network call goes through getData,
 * which posts form fields and dispatches the JSON reply by a request-type constant. Click handlers
 * set the shared fields formUserGuid, talkGuid and fromContent before the parameter builders read
 * them, and successful adds and deletes send a fresh GETTALK to redraw the list.
 */
package com.pelvitec.found.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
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
import com.pelvitec.myinfo.MyInfoPriviewActivity;
import com.pelvitec.utils.DateUtils;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.TextUtil;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only through an empty onClick; every listener that does work is an
 * anonymous class set on a specific view.
 */
public class ActiveDetailsFirstFragment extends Fragment implements
		OnClickListener {
	private View view;
	private Activity context;
	/**
	 * Holds the comment input popup while it is shown; dismissPopupWindow sets it back to null,
	 * and each showPopupWindown builds a new one.
	 */
	public PopupWindow popupWindow;
	private ImageView iv_act_detail_show;
	private TextView tv_act_detail_name, tv_act_detail_host, tv_act_detail_fee,
			tv_act_detail_phone, tv_act_detail_time, tv_act_detail_place,
			tv_list_empty;
	/**
	 * The activity being shown, read once from the arguments; every request builder takes its guid
	 * from here, so it must be set before initView runs.
	 */
	private ActiveDetailsEntity entity;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private TextView tv_act_details_current_number;
	private LinearLayout ll_act_details_imgs;
	private View commentView, parent;
	private EditText et_comment;
	private Button bt_comment_submit;
	
	/**评论部分**/
	private NoScrollListView lv_class_comment;
	// 最新评论集合
	private List<CommentBean> commentDatas;
	private CommentAdapter commentAdapter;
	private TextView tv_act_detail_comment,tv_act_detail_sign;
	/**
	 * Request-type tags passed to both getData and getParams; the same value picks the parameters
	 * sent and the branch that parses the reply.
	 */
	private final int GETTALK = 0, ADDTALK = 1,ADDACTIVITYAPPLY=2,DELTALK=3;
	/**
	 * Ensures the "more comments" footer is added only once, even though GETTALK replies arrive
	 * again after each add or delete.
	 */
	private boolean isFirstComment = true;
	//参与者数组
	private List<ActiveDetailsEntity.ApplyUsersEntity> strArrayPics;
	private LinearLayout ll_act_detail_phone;
	/**
	 * Guid of the comment to delete; the adapter's delete callback sets it just before the DELTALK
	 * request reads it in getParams.
	 */
	private String talkGuid="";//评论id
	/**
	 * Guid of the user being replied to, sent as toUserGuid; empty means a top-level comment. The
	 * comment bar clears it and a tap on a comment row sets it.
	 */
	private String formUserGuid="";//回复对象id
	/**
	 * Trimmed text from the popup input; an empty value is refused locally before any request is
	 * made.
	 */
	private String fromContent="";//评论内容
	
	public ActiveDetailsFirstFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout attributes are not applied; the view is
		// kept because later helpers look up children in it and anchor the popup on it.
		view = inflater.inflate(R.layout.item_pulltonext, null);
		context = getActivity();
		options = ImageLoderUtils.getBigRectOptions();
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so it is only configured here when no earlier
		// screen has initialised it.
		if (!imageLoader.isInited()) {
			ImageLoaderConfiguration config = ImageLoaderConfiguration
					.createDefault(getActivity());
			imageLoader.init(config);
		}

		// getArguments() must be non-null and hold a Serializable ActiveDetailsEntity under this
		// key; otherwise the first call on entity throws.
		entity = (ActiveDetailsEntity) getArguments().getSerializable("entity");
		initView();
		return view;
	}

	/**
	 * Binds the view fields from the inflated layout and then fills them at once, so entity must
	 * already be set.
	 */
	private void initView() {
		//活动报名部分
		iv_act_detail_show = (ImageView) view
				.findViewById(R.id.iv_act_detail_show);
		tv_act_detail_name = (TextView) view
				.findViewById(R.id.tv_act_detail_name);
		tv_act_detail_host = (TextView) view
				.findViewById(R.id.tv_act_detail_host);
		tv_act_detail_fee = (TextView) view.findViewById(R.id.tv_act_detail_fee);
		tv_act_detail_phone = (TextView) view
				.findViewById(R.id.tv_act_detail_phone);
		// The clickable row is the layout's sixth line container, while the number itself is read
		// from tv_act_detail_phone when the row is tapped.
		ll_act_detail_phone=(LinearLayout) view.findViewById(R.id.ll_act_detail_line6);
		tv_act_detail_time = (TextView) view
				.findViewById(R.id.tv_act_detail_time);
		tv_act_detail_place = (TextView) view
				.findViewById(R.id.tv_act_detail_place);

		tv_list_empty = (TextView) view.findViewById(R.id.tv_list_empty);
		tv_act_details_current_number = (TextView) view
				.findViewById(R.id.tv_act_details_current_number);
		ll_act_details_imgs = (LinearLayout) view
				.findViewById(R.id.ll_act_details_imgs);

		lv_class_comment = (NoScrollListView) view
				.findViewById(R.id.lv_class_comment);
		initFirstPageMethod();
	}

	/** 第一页初始化方法 **/
	private void initFirstPageMethod() {
		// 初次加载评论文本框
		showCommentWindow();
		//拨打电话
		ll_act_detail_phone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dials the text that fillContentDatas placed in the phone view, so the number
				// shown and the number called are the same.
				MyAppUtils.callAnyone(context, tv_act_detail_phone.getText().toString());
			}
		});
		// 初始化评论列表
		commentDatas = new ArrayList<CommentBean>();
		// commentDatas must exist before fillContentDatas runs, because the GETTALK reply handler
		// calls isEmpty on it.
		fillContentDatas();

	}

	/**
	 * Copies entity fields into the views, draws the avatars and then starts the comment request;
	 * called once from initFirstPageMethod.
	 */
	private void fillContentDatas() {
		imageLoader.displayImage("http://203.0.113.10:8002/Attach/Images/"
				+ entity.getT_Activity_CoverPic(), iv_act_detail_show, options);
		tv_act_detail_name.setText(entity.getT_Activity_Title());

		tv_act_detail_host.setText(entity.getT_Activity_Holder());
		// A fee type equal to the free label is shown as is; any other type shows a currency sign
		// followed by the fee amount.
		if ("免费".equals(entity.getT_Activity_FeeType())) {
			tv_act_detail_fee.setText(entity.getT_Activity_FeeType());
		} else {
			tv_act_detail_fee.setText("¥"
					+ entity.getT_Activity_Fee());
		}

		tv_act_detail_phone.setText(entity.getT_Activity_Tel());
		String tempStartTime = entity.getT_Activity_sDate();
		String tempEndTime = entity.getT_Activity_eDate();
		// Shows the start and end dates, each formatted by DateUtils, joined with a dash.
		tv_act_detail_time.setText(DateUtils.getFormatDate(tempStartTime) + "—"
				+ DateUtils.getFormatDate(tempEndTime));
		tv_act_detail_place.setText(entity.getT_Activity_Street());
		// The string is a three-character prefix, count/limit, then a one-character unit. For 3
		// applicants of 20 it has 8 characters, and the bounds passed below are 3 and 7, which are
		// the edges of "3/20".
		String currentNums="已报名"+entity.getApplyUsers().size()+"/"+entity.getT_Activity_LimitPerson()+"人";
		TextUtil.setForegroundColorSpan(tv_act_details_current_number, currentNums, 3, currentNums.length()-1, getActivity());
		
		strArrayPics = entity.getApplyUsers();
		
		initHeadImages();

		// 加载评论列表
		initCommentList();

	}

	/** 加载评论列表 **/
	private void initCommentList() {
		// 网络请求数据--最新评论
		getData("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk",
				GETTALK, getParams(GETTALK));
	}

	// 网络请求
	private void getData(String url, final int type,
			final Map<String, String> sendParams) {
		// Posts sendParams to url, passing this fragment to RequestManager with the listeners.
		// Every service reply is expected to be a JSON array whose first object has string fields
		// state and result.
		RequestManager.Post(url, ActiveDetailsFirstFragment.this,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						switch (type) {
						case GETTALK:
							try {
								System.out.println("talk-----respon====="
										+ response);
								// Only element 0 is read for state and result, while the full
								// response string is handed to getListDatas to build the comment
								// list.
								JSONArray resultsArray = new JSONArray(response);
								JSONObject object = resultsArray.getJSONObject(0);
								String state = object.getString("state");
								String result = object.getString("result");
								if ("true".equals(state)) {
									// The old list is emptied before the field is given the newly
									// parsed list.
									if (!commentDatas.isEmpty()
											&& commentDatas.size() > 0) {
										commentDatas.clear();
									}
									commentDatas = getListDatas(new DataUtils(),
											response);
									// More than six comments: the first seven go into a separate
									// list, and a footer opens CommentActivity for the rest. For
									// example, 10 returned comments show indices 0 to 6 plus the
									// footer, while 6 or fewer take the else branch and show all
									// of them.
									if (commentDatas.size() > 6) {
										List<CommentBean> tempCommentDatas = new ArrayList<CommentBean>();
										for (int i = 0; i < 7; i++) {
											tempCommentDatas
													.add(commentDatas.get(i));
											// The adapter holds tempCommentDatas itself, so the
											// one left in commentAdapter after the loop shows all
											// seven entries.
											commentAdapter = new CommentAdapter(
													context, tempCommentDatas,
													R.layout.item_list_cmt, 4,
													new CommentAdapter.OnCommentClick() {

														@Override
														public void onClick(
																int position) {
															// Tapping a row makes that row's sender the
															// toUserGuid for the next AddTalk request.
															formUserGuid=tempCommentDatas.get(position).getT_Talk_FromUserGuid();
															showPopupWindown();
															openKeyboard(new Handler(), 100);
														}

														@Override
														public void onButtonClick(
																int position,String guid) {
															// The guid from the delete callback must be stored
															// before getParams(DELTALK) reads talkGuid.
															talkGuid=guid;
															getData(
																	"http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/DelTalk",
																	DELTALK, getParams(DELTALK));
														}
														
													});
										}

										if (isFirstComment) {
											TextView textView = new TextView(
													context);
											textView.setGravity(Gravity.CENTER);
											// Adds 30dp of padding above and below the footer
											// text, converted to pixels by dip2px.
											textView.setPadding(
													0,
													MyAppUtils
															.dip2px(
																	context,
																	30),
													0,
													MyAppUtils
															.dip2px(
																	context,
																	30));
											textView.setText("查看更多评论");
											textView.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													Intent intent = new Intent(
															context,
															CommentActivity.class);
													intent.putExtra(
															"guid",
															entity.getGuid());
													// Opens the full comment list for this activity,
													// passing its guid.
													context.startActivity(intent);
												}
											});
											lv_class_comment
													.addFooterView(textView);
											isFirstComment = false;
										}
										lv_class_comment
												.setAdapter(commentAdapter);
										tv_list_empty
												.setVisibility(View.GONE);
									} else {
										// Six or fewer comments: the adapter uses commentDatas
										// directly, and a reply tap also sets the input hint to
										// the target's real name.
										commentAdapter = new CommentAdapter(
												context, commentDatas,
												R.layout.item_list_cmt, 4,
												new CommentAdapter.OnCommentClick() {
													@Override
													public void onClick(
															int position) {
														formUserGuid=commentDatas.get(position).getT_Talk_FromUserGuid();
														showPopupWindown();
														openKeyboard(new Handler(), 100);
														// The hint is set after showPopupWindown, because
														// that call inflates a new et_comment each time.
														et_comment.setHint("回复"+commentDatas.get(position).getT_User_RealName()+":");
													}
													
													@Override
													public void onButtonClick(
															int position,String guid) {
														talkGuid=guid;
														getData(
																"http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/DelTalk",
																DELTALK, getParams(DELTALK));
														
													}
												});
										lv_class_comment
												.setAdapter(commentAdapter);
										tv_list_empty
												.setVisibility(View.GONE);
									}
								} else if ("false".equals(state)) {
									// A no-data reply gives the list an adapter over the emptied
									// commentDatas with no click callback and shows the empty
									// text. Any other false result only hides the empty text.
									if ("暂无数据".equals(result)) {
										if (!commentDatas.isEmpty()
												&& commentDatas.size() > 0) {
											commentDatas.clear();
										}
										commentAdapter = new CommentAdapter(
												context, commentDatas,
												R.layout.item_list_cmt, 4,
												null);
										tv_list_empty
												.setVisibility(View.VISIBLE);
										lv_class_comment
												.setAdapter(commentAdapter);
									} else {
										tv_list_empty
												.setVisibility(View.GONE);
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;

						// Only the exact success text refreshes the list with a new GETTALK. The
						// two known failure texts are shown as toasts, and other replies change
						// nothing.
						case ADDTALK:
							try {
								System.out.println("add talk-----respon====="
										+ response);
								JSONArray resultsArray = new JSONArray(response);
								JSONObject object = resultsArray.getJSONObject(0);
								String state = object.getString("state");
								String result = object.getString("result");
								if ("true".equals(state)) {
									if ("评论成功！".equals(result)) {
										MyAppUtils.makeToast(context,
												"评论成功");
										getData(
												"http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk",
												GETTALK, getParams(GETTALK));
									}
								} else if ("false".equals(state)) {
									if ("评论内容不能为空！".equals(result)) {
										MyAppUtils.makeToast(context,
												"评论内容不能为空！");
									} else if ("暂时不支持回复自己！".equals(result)) {
										MyAppUtils.makeToast(context,
												"暂时不支持回复自己！");
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						// On success the button is disabled and relabelled, and an applicant
						// holding only the stored user picture is put first, so the avatar row
						// shows it without a reload. On failure the server's result text is shown
						// as a toast.
						case ADDACTIVITYAPPLY:
							try {
								System.out.println(" ADDACTIVITYAPPLY-----respon====="
										+ response);
								JSONArray resultsArray = new JSONArray(response);
								JSONObject object = resultsArray.getJSONObject(0);
								String state = object.getString("state");
								String result = object.getString("result");
								if ("true".equals(state)) {
										MyAppUtils.makeToast(context, "报名成功！");
										tv_act_detail_sign.setText("已报名");
										tv_act_detail_sign.setEnabled(false);
										ActiveDetailsEntity.ApplyUsersEntity newUser=new ActiveDetailsEntity.ApplyUsersEntity();
										newUser.setApplyUserPic(SharePreUtils.getuserInfo("t_User_Pic",context));
										strArrayPics.add(0, newUser);
										initHeadImages();
								} else if ("false".equals(state)) {
									MyAppUtils.makeToast(context, result);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						// On the success text the list is reloaded by a new GETTALK.
						// notifyDataSetChanged runs immediately on the current adapter, before
						// that reply arrives.
						case DELTALK:
							try {
								JSONArray resultsArray = new JSONArray(response);
								JSONObject object = resultsArray.getJSONObject(0);
								String state = object.getString("state");
								String result = object.getString("result");
								if ("true".equals(state)) {
									System.out.println("删除评论" + response);
									if ("删除成功！".equals(result)) {
										MyAppUtils.makeToast(context, "删除成功！");
										getData(
												"http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk",
													GETTALK, getParams(GETTALK));
										commentAdapter.notifyDataSetChanged();
									}
								} else if ("false".equals(state)) {
									if("删除失败！".equals(result)){
										MyAppUtils.makeToast(context, "删除失败,请检查网络！");
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}
					}
				}, new Response.ErrorListener() {
					// Every request type ends in the same network-error toast on a transport
					// failure, and no JSON branch runs.
					@Override
					public void onErrorResponse(VolleyError error) {
						MyAppUtils.makeToast(context, "网络请求失败，请检查网络！");
					}
				}, sendParams);
	}

	// 请求数据的参数
	private Map<String, String> getParams(int type) {
		// Builds the form fields for a request type from entity and the shared reply fields; an
		// unknown type returns an empty map. Each Token is MyAppUtils.aesEncode applied to the
		// literal name of that case's first key.
		Map<String, String> params = new HashMap<String, String>();
		switch (type) {
		case GETTALK:
			params.put("associateGuid", entity.getGuid());
			// Always asks for the first page of ten comments, of which the reply handler shows at
			// most seven.
			params.put("page", "1");
			params.put("pagesize", "10");
			params.put("Token", MyAppUtils.aesEncode("associateGuid"));
			break;

		case ADDTALK:
			params.put("fromUserGuid",
					SharePreUtils.getuserInfo("Guid", context));
			params.put("fromContent", fromContent);//评论内容
			params.put("toUserGuid", formUserGuid);
			params.put("associateGuid", entity.getGuid());
			params.put("Token", MyAppUtils.aesEncode("fromUserGuid"));
			break;
		case ADDACTIVITYAPPLY:
			params.put("userGuid",
					SharePreUtils.getuserInfo("Guid", context));
			params.put("activityGuid", entity.getGuid());
			// Name, mobile and remark are sent as empty strings, so only the user and activity
			// guids describe the sign-up.
			params.put("applyName", "");
			params.put("applyMobile", "");
			params.put("applyReamrk", "");
			params.put("Token", MyAppUtils.aesEncode("userGuid"));
			break;
		case DELTALK:
			params.put("talkGuid",talkGuid);
			params.put("Token", MyAppUtils.aesEncode("talkGuid"));
			break;

		default:
			break;
		}
		System.out.println(type+"params="+params);
		return params;
	}

	// 请求数据的参数
	private HashMap<String, String> AddComWithTypeParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		// When no user guid is stored, an empty string is sent so the request still carries the
		// key.
		params.put("fromUserGuid",SharePreUtils.getuserInfo("Guid", getActivity())==null?"":SharePreUtils.getuserInfo("Guid", getActivity()));
		params.put("fromContent", fromContent);
		params.put("toUserGuid", formUserGuid);
		params.put("associateGuid", entity.getGuid());
		// The literal "activity" is sent as type; this and the endpoint are what separate it from
		// the ADDTALK fields in getParams.
		params.put("type", "activity");
		params.put("Token", MyAppUtils.aesEncode("fromUserGuid"));
		System.out.println("params=" + params);
		return params;
	}

	/** 解析数据 **/
	private List<CommentBean> getListDatas(UIDATAListener uidataListener,
			String response) {
		// The anonymous TypeToken subclass keeps the generic List<CommentBean> type at runtime, so
		// handlerData can build typed elements.
		TypeToken<List<CommentBean>> typeToken = new TypeToken<List<CommentBean>>() {
		};
		return uidataListener.handlerData(response,
				typeToken);
	}
	//报名者头像展示
	private void initHeadImages() {
		// Clears the row first, so the method can run again after a sign-up without duplicating
		// avatars.
		if (ll_act_details_imgs.getChildCount() != 0) {
			ll_act_details_imgs.removeAllViews();
		}
		for (int i = 0; i < strArrayPics.size(); i++) {
			final ActiveDetailsEntity.ApplyUsersEntity picEntity = strArrayPics.get(i);
			// Under six applicants each avatar is a fixed 50dp square; from six up they share the
			// width equally with weight 1. For example, 4 applicants give four 50dp avatars, and
			// 10 give weighted avatars for indices 0 to 6.
			if (strArrayPics.size() < 6) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						MyAppUtils.dip2px(context, 50),
						MyAppUtils.dip2px(context, 50));
				CircleImageView img = new CircleImageView(context);
				
				// setMargins takes raw pixels, so these margins are not scaled by density, unlike
				// the 50dp size.
				params.setMargins(5, 5, 5, 5);
				ImageLoader imageLoader = ImageLoader.getInstance();
				if (!imageLoader.isInited()) {
					ImageLoaderConfiguration config = ImageLoaderConfiguration
							.createDefault(context);
					imageLoader.init(config);
				}
				DisplayImageOptions options = ImageLoderUtils.getHeadRectOptions();
				imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/"
						+picEntity.getApplyUserPic(), img, options);
				
				//图片点击事件
				img.setTag(i);
				img.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), MyInfoPriviewActivity.class);
						// picEntity is captured on each pass, so every avatar opens its own
						// applicant's profile.
						intent.putExtra("guid", picEntity.getApplyUserGuid());
						intent.putExtra("type", MyInfoPriviewActivity.OTHER);
						startActivity(intent);
					}
				});
				ll_act_details_imgs.addView(img, params);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
						1.0f);
				params.setMargins(5, 5, 5, 5);
				CircleImageView img = new CircleImageView(context);
				ImageLoader imageLoader = ImageLoader.getInstance();
				if (!imageLoader.isInited()) {
					ImageLoaderConfiguration config = ImageLoaderConfiguration
							.createDefault(context);
					imageLoader.init(config);
				}
				DisplayImageOptions options = ImageLoderUtils.getHeadRectOptions();
				imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/"
						+picEntity.getApplyUserPic(), img, options);
				// Reaching index 7 ends the loop before that avatar is added, which caps the
				// weighted row at seven avatars.
				if (i==7) {
					break;
				}
				img.setTag(i);
				img.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), MyInfoPriviewActivity.class);
						intent.putExtra("guid", picEntity.getApplyUserGuid());
						intent.putExtra("type", MyInfoPriviewActivity.OTHER);
						startActivity(intent);
					}
				});
				ll_act_details_imgs.addView(img, params);
			}			
		}
		// A 40dp "more" button always follows the avatars, even when there are none, and opens
		// BookedPersonActivity with the whole list.
		LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
				MyAppUtils.dip2px(context, 40),
				MyAppUtils.dip2px(context, 40));
		paramstv.setMargins(MyAppUtils.dip2px(getActivity(), 5), 0, 0,
				0);
		CircleImageView img = new CircleImageView(getActivity());
		img.setImageResource(R.mipmap.more_btn);
		img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BookedPersonActivity.class);
				Bundle bundle = new Bundle();
				// The cast needs the applicant list object to be Serializable. It goes into a
				// Bundle under "data", and the Bundle goes into the intent under "datas".
				bundle.putSerializable("data", (Serializable)strArrayPics);
				intent.putExtra("datas", bundle);
				startActivity(intent);
			}
		});
		ll_act_details_imgs.addView(img, paramstv);
	
	}
	/**评论文本框初始化**/
	public void showCommentWindow() {
		// Sets the sign-up button from entity: not over and not applied gives an enabled sign-up
		// label, applied gives a disabled one, and over gives a disabled ended label. An IfApply
		// value other than 0 or 1 leaves the text empty.
		tv_act_detail_comment = (TextView) view.findViewById(R.id.tv_act_detail_comment);
		tv_act_detail_sign = (TextView) view.findViewById(R.id.tv_act_detail_sign);
		String isApply="";
		System.out.println("entity========"+entity);
		if ("0".equals(entity.getIfOver())) {//0：未结束
			if ("0".equals(entity.getIfApply())) {
				isApply="立即报名";
			}else if("1".equals(entity.getIfApply())){
				isApply="已报名";
				tv_act_detail_sign.setEnabled(false);
			}
			tv_act_detail_sign.setText(isApply);
		} else {
			tv_act_detail_sign.setText("已结束");
			tv_act_detail_sign.setEnabled(false);
		}
		//评论文本框
		tv_act_detail_comment.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Clearing the reply target makes this a top-level comment rather than a reply to
				// the last tapped row.
				formUserGuid = "";
				showPopupWindown();
				openKeyboard(new Handler(), 100);
			}
		});
		//报名
		tv_act_detail_sign.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A paid activity only shows a toast, a free one sends the sign-up request, and
				// any other fee type does nothing.
				if ("付费".equals(entity.getT_Activity_FeeType())){
					MyAppUtils.makeToast(context, "付费项目");
				}else if("免费".equals(entity.getT_Activity_FeeType())){
					getData(
							"http://203.0.113.10:8002/webservice/Activity_WebService.asmx/AddActivityApply",
									ADDACTIVITYAPPLY, getParams(ADDACTIVITYAPPLY));
				}
				
			}
		});
	}

	private void showPopupWindown() {
		// Each call inflates a fresh popup and input, replacing et_comment and commentView, so
		// hints and listeners must be set on them after this call.
		parent = View.inflate(context, R.layout.item_pulltonext, null);
		commentView = View.inflate(context,
				R.layout.comment_edit_popupwindown_activity, null);
		et_comment = (EditText) commentView.findViewById(R.id.et_comment);// 评论内容
		bt_comment_submit = (Button) commentView
				.findViewById(R.id.bt_comment_submit);// 提交评论
		LinearLayout edit_popup_content = (LinearLayout) commentView
				.findViewById(R.id.edit_popup_content);
		popupWindow = new PopupWindow(commentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Adjust-resize lets the soft keyboard shrink the full-screen popup's content, and
		// focusable lets the EditText take input.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setFocusable(true);
		// 透明背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.abc_fade_in);
		parent.startAnimation(animation);
		// 点击空白处关闭
		edit_popup_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		// 点击发送评论按钮
		bt_comment_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text after trimming is stopped here. Otherwise it goes to AddTalk_Version2
				// through AddComWithTypeParams, which reads fromContent and formUserGuid as they
				// are at this moment.
				fromContent=et_comment.getText().toString().trim();//评论内容
				if ("".equals(fromContent)) {
					MyAppUtils.makeToast(context, "评论内容不能为空！");
				} else {
					getData(
							"http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/AddTalk_Version2",
							ADDTALK, AddComWithTypeParams());
					// Hiding the keyboard is posted 100 ms ahead, while the popup closes right
					// away on the next line.
					hidenKeyboard(new Handler(), 100);
					dismissPopupWindow();
				}
			}
		});
	}

	/**
	 * Posts a keyboard toggle after delay ms so the popup can show and focus its input first;
	 * toggleSoftInput flips the current state rather than forcing the keyboard open.
	 */
	private void openKeyboard(Handler mHandler, int delay) {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, delay);
	}

	/**
	 * After delay ms, hides the keyboard using the window token of the activity's decor view.
	 */
	private void hidenKeyboard(Handler mHandler, int delay) {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(context.getWindow()
						.peekDecorView().getWindowToken(), 0);
			}
		}, delay);
	}

	/**
	 * Required by the implemented interface; nothing in this class registers the fragment itself
	 * as a listener.
	 */
	@Override
	public void onClick(View v) {

	}
	
	/**
	 * Does nothing unless a popup is showing, so repeated calls are harmless. After closing, it
	 * nulls the field, clears the input and starts a slide-out animation on the content view.
	 */
	public void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			hidenKeyboard(new Handler(), 100);
			popupWindow = null;
			et_comment.setText("");
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.abc_slide_out_top);
			commentView.startAnimation(animation);
		}
	}

}
