/*
 * Shows the comment list for one item whose id arrives as the "guid" intent extra, fetching it
 * page by page from a web service and letting the user reply to or delete comments. Every request
 * goes through getData, which posts form fields built by getParams or AddComWithTypeParams and
 * branches on a request-type code when the JSON reply arrives. A full load replaces the list and
 * adapter, while stopping a scroll at the bottom raises the shared page counter and appends the
 * next page. A successful add resets page to 1 and reloads, and a successful delete removes the
 * row at commentPosition. Reply input lives in a full-screen PopupWindow that is built fresh each
 * time a row is tapped.
 */
package com.pelvitec.enterprise.trends;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.enterprise.trends.CommentAdapter.OnCommentClick;
import com.pelvitec.entity.CommentBean;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.TitlebarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表页面
 */
public class CommentActivity extends BaseActivity implements
		OnScrollListener {

	private ListView listView;
	private List<CommentBean> commentDatas;
	private CommentAdapter commentAdapter;
	/**
	 * Request-type codes passed to getData and getParams; GETMORETALK sends the same fields as
	 * GETTALK but its reply is appended instead of replacing the list.
	 */
	private final int GETTALK = 0, ADDTALK = 1, DELTALK = 2, GETMORETALK = 3;
	private View footView;
	private String guid;
	/**
	 * One-based page number of the last page requested, sent as the page field with a fixed
	 * pagesize of 10; raised before a load-more request, lowered again if that request fails, and
	 * reset to 1 after a successful add.
	 */
	private int page = 1;
	/**
	 * Row index of the comment whose delete was requested; read when the delete reply arrives to
	 * remove that row locally.
	 */
	private int commentPosition;
	/**
	 * Recomputed on every scroll callback and checked only once scrolling goes idle.
	 */
	private boolean isBottom;
	/**
	 * Delay in milliseconds before the no-more-data toast and footer hide after an empty load-more
	 * reply.
	 */
	private final int animTime = 1500;

	/**
	 * Shared request state read by the parameter builders at call time: talkGuid is the comment to
	 * delete, formUserGuid the author being replied to (sent as toUserGuid), and fromContent the
	 * trimmed reply text.
	 */
	private String talkGuid = "", formUserGuid = "", fromContent = "";
	private Button bt_comment_submit;
	private EditText et_comment;
	private View commentView,parent;
	private PopupWindow popupWindow;

	/**
	 * Shown by the ListView whenever its adapter is empty; it is added as a sibling of the list
	 * because an empty view must be in the view hierarchy to appear.
	 */
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initView();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.list_comment);
		commentDatas = new ArrayList<CommentBean>();
		TitlebarUtils.initLeftTitle(this, "评论详情");
		guid = getIntent().getStringExtra("guid");
		
		
		emptyView=new TextView(this);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		emptyView.setVisibility(View.GONE);
		emptyView.setText("暂无更多数据。。。");
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
		listView.setOnScrollListener(this);
		getLayoutInflater();
		// Loading footer, hidden until a load-more request starts; it counts as a row in
		// totalItemCount, so reaching it sets isBottom.
		footView = LayoutInflater.from(this).inflate(
				R.layout.item_list_footview, listView, false);
		listView.addFooterView(footView);
		footView.setVisibility(View.GONE);
		initCommentList();
	}

	private void initCommentList() {
		getData("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk", GETTALK, getParams(GETTALK));
	}

	private void getData(String url, final int type,
			Map<String, String> sendParams) {
		// Each response branch expects a JSON array whose first object carries state and result
		// strings; a parse failure is only printed and leaves the list unchanged.
		RequestManager.Post(url, this, new Response.Listener<String>() {

			@SuppressWarnings("deprecation")
			@Override
			public void onResponse(String response) {
				switch (type) {
				case GETTALK:
					try {
						System.out.println("talk-----respon=====" + response);
						JSONObject jsonObject = new JSONArray(response)
								.getJSONObject(0);
						String state = jsonObject.getString("state");
						String result = jsonObject.getString("result");

						if ("true".equals(state)) {
							if ((!commentDatas.isEmpty())
									&& commentDatas.size() > 0) {
								commentDatas.clear();
							}
							// The whole response is parsed into a new list, and the adapter is
							// rebuilt with click callbacks that index into this new list.
							commentDatas = getListDatas(new DataUtils(), response);
							commentAdapter = new CommentAdapter(
									CommentActivity.this, commentDatas,
									R.layout.item_list_cmt, 4,
									new OnCommentClick() {

										@Override
										public void onClick(int position) {
											// Tapping a row targets its author for a reply:
											// toUserGuid becomes that author and the popup opens
											// with a reply hint naming them.
											formUserGuid = commentDatas.get(
													position).getT_Talk_FromUserGuid();
											showPopupWindown();
											et_comment.setHint("回复"
													+ commentDatas.get(position)
															.getT_User_RealName()
													+ ":");
											// The keyboard is opened 100 ms later so the popup's
											// EditText is on screen first.
											openKeyboard(new Handler(), 100);
										}

										@Override
										public void onButtonClick(
												int position, String guid) {
											// Remembers which comment and which row, then posts
											// DelTalk; the row is removed only after the server
											// reports success.
											talkGuid = commentDatas.get(
													position).getGuid();
											commentPosition = position;
											getData(
													"http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/DelTalk",
													DELTALK, getParams(DELTALK));
										}
									});
							listView.setAdapter(commentAdapter);
						} else if ("false".equals(state)) {
							// Only the server's no-data result shows the empty view, with an
							// adapter over the current list and no click callback; any other false
							// result just hides the empty view.
							if ("暂无数据".equals(result)) {
								commentAdapter = new CommentAdapter(
										CommentActivity.this, commentDatas,
										R.layout.item_list_cmt, 4, null);
								emptyView.setVisibility(View.VISIBLE);
								listView.setAdapter(commentAdapter);
							}else{
								emptyView.setVisibility(View.GONE);
							}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case ADDTALK:
					try {
						System.out.println("add talk-----respon=====" + response);
						JSONObject jsonObject = new JSONArray(response)
								.getJSONObject(0);
						String state = jsonObject.getString("state");
						String result = jsonObject.getString("result");
						if ("true".equals(state)) {
							// Success is recognised by the exact result text; the list then
							// reloads from page 1 so the new comment appears.
							if ("评论成功！".equals(result)) {
								MyAppUtils.makeToast(CommentActivity.this,
										"评论成功");
								page = 1;
								getData("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk", GETTALK,
										getParams(GETTALK));
							}
						} else if ("false".equals(state)) {
							// Known server rejections are echoed as toasts; other false results
							// produce no message.
							if ("评论内容不能为空！".equals(result)) {
								MyAppUtils.makeToast(CommentActivity.this,
										"评论内容不能为空！");
							} else if ("暂时不支持回复自己！".equals(result)) {
								MyAppUtils.makeToast(CommentActivity.this,
										"暂时不支持回复自己！");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case DELTALK:
					try {
						JSONObject jsonObject = new JSONArray(response)
								.getJSONObject(0);
						String state = jsonObject.getString("state");
						jsonObject.getString("result");
						if ("true".equals(state)) {
							MyAppUtils.makeToast(CommentActivity.this, "删除成功！");
							// Removes by the position saved at click time, so the list must not
							// have been reloaded or reordered while the delete was pending.
							commentDatas.remove(commentPosition);
							commentAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case GETMORETALK:
					try {
						System.out.println("more response====" + response);
						JSONObject jsonObject = new JSONArray(response)
								.getJSONObject(0);
						String state = jsonObject.getString("state");
						String result = jsonObject.getString("result");
						if ("true".equals(state)) {
							footView.setVisibility(View.GONE);
							// The scroll position is captured before the adapter is replaced,
							// because setAdapter moves the list back to the top;
							// setSelectionFromTop restores it. For example, first visible row 12
							// sitting 30 px above the list top is put back at row 12 with offset
							// -30.
							int firstPos = listView.getFirstVisiblePosition();
							View firstChild = listView.getChildAt(0);
							int firstTop = firstChild == null ? 0 : firstChild.getTop();
							commentDatas.addAll(getListDatas(new DataUtils(),
									response));
							commentAdapter = new CommentAdapter(
									CommentActivity.this, commentDatas,
									R.layout.item_list_cmt, 4,
									new OnCommentClick() {

										@Override
										public void onClick(int position) {
											formUserGuid = commentDatas.get(
													position).getT_Talk_FromUserGuid();
											showPopupWindown();
											et_comment.setHint("回复"
													+ commentDatas.get(position)
															.getT_User_RealName()
													+ ":");
											openKeyboard(new Handler(), 100);
										}

										@Override
										public void onButtonClick(
												int position, String guid) {
											talkGuid = commentDatas.get(
													position).getGuid();
											commentPosition = position;
											getData(
													"http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/DelTalk",
													DELTALK, getParams(DELTALK));
										}
									});
							commentAdapter.notifyDataSetChanged();
							listView.setAdapter(commentAdapter);
							listView.setSelectionFromTop(firstPos, firstTop);
						} else if ("false".equals(state)) {
							if ("暂无数据".equals(result)) {
								// Empty next page: the toast and footer hide wait animTime so the
								// loading footer stays visible briefly, and the empty view appears
								// only if the list holds nothing.
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										MyAppUtils.makeToast(
												CommentActivity.this, "暂无更多数据！");
										footView.setVisibility(View.GONE);
									}
								}, animTime);
								emptyView.setVisibility(commentDatas.isEmpty() ? View.VISIBLE : View.GONE);
								
							}else{
								emptyView.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On any failure the footer is hidden; a failed load-more steps page back so the
				// next bottom stop asks for the same page again.
				footView.setVisibility(View.GONE);
				if (type == GETMORETALK) {
					page--;
				}
				MyAppUtils.makeToast(CommentActivity.this, "请求失败，请稍后重试");
			}
		}, sendParams);
	}

	/**
	 * Builds the form fields for a request type from the shared fields, so those must be set
	 * first; Token is aesEncode of a field-name string. A type with no case, such as GETMORETALK,
	 * gives an empty map, so load-more passes GETTALK instead.
	 */
	private Map<String, String> getParams(int type) {
		Map<String, String> params = new HashMap<String, String>();
		switch (type) {
		case GETTALK:
			params.put("associateGuid", guid);
			params.put("page", page + "");
			params.put("pagesize", "10");
			params.put("Token", MyAppUtils.aesEncode("associateGuid"));
			break;
		case ADDTALK:
			params.put("fromUserGuid", SharePreUtils.getuserInfo("Guid", this));
			params.put("fromContent", fromContent);
			params.put("toUserGuid", formUserGuid);
			params.put("associateGuid", guid);
			params.put("Token", MyAppUtils.aesEncode("fromUserGuid"));
			break;
		case DELTALK:
			params.put("talkGuid", talkGuid);
			params.put("Token", MyAppUtils.aesEncode("talkGuid"));
			break;

		}
		// only the keys are logged so the token stays out of the log
		System.out.println(type + "params=" + params.keySet());
		return params;
	}

	/**
	 * The anonymous TypeToken subclass keeps the List<CommentBean> element type at runtime so the
	 * listener can parse the response into typed beans.
	 */
	private List<CommentBean> getListDatas(UIDATAListener uidataListener,String response) {
		TypeToken<List<CommentBean>> typeToken = new TypeToken<List<CommentBean>>() {
		};
		return uidataListener.handlerData(response, typeToken);
	}

	/**
	 * Same fields as the ADDTALK case plus type set to activity; a missing stored user Guid is
	 * sent as an empty string instead of null.
	 */
	private HashMap<String, String> AddComWithTypeParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("fromUserGuid",
				SharePreUtils.getuserInfo("Guid", this) == null ? "" : SharePreUtils.getuserInfo("Guid", this));
		params.put("fromContent", fromContent);
		params.put("toUserGuid", formUserGuid);
		params.put("associateGuid", guid);
		params.put("type", "activity");
		params.put("Token", MyAppUtils.aesEncode("fromUserGuid"));
		// only the keys are logged so the token stays out of the log
		System.out.println("params=" + params.keySet());
		return params;
	}
	
	/**
	 * Creates a new popup and views on every call, so et_comment and bt_comment_submit always
	 * refer to the latest popup, and callers set the hint only after this returns.
	 */
	private void showPopupWindown() {

		parent = View.inflate(this, R.layout.item_pulltonext, null);
		commentView = View.inflate(this,
				R.layout.comment_edit_popupwindown_activity, null);
		et_comment = (EditText) commentView.findViewById(R.id.et_comment);
		bt_comment_submit = (Button) commentView
				.findViewById(R.id.bt_comment_submit);
		LinearLayout edit_popup_content = (LinearLayout) commentView
				.findViewById(R.id.edit_popup_content);
		popupWindow = new PopupWindow(commentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 响应获得焦点的事件
		popupWindow.setFocusable(true);
		// 点击其他地方消失
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.abc_fade_in);
		parent.startAnimation(animation);

		// Tapping the edit_popup_content container closes the popup.
		edit_popup_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		bt_comment_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank or whitespace-only text is rejected locally; otherwise AddTalk_Version2 is
				// posted and the popup closes without waiting for the reply.
				fromContent = et_comment.getText().toString().trim();
				if ("".equals(fromContent)) {
					MyAppUtils.makeToast(CommentActivity.this, "评论内容不能为空！");
				} else {
					getData("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/AddTalk_Version2", ADDTALK,
							AddComWithTypeParams());
					hidenKeyboard(new Handler(), 100);
					dismissPopupWindow();
				}
			}
		});
	}
	
	/**
	 * Does nothing unless a popup is showing; nulling the field makes a second call a no-op, and
	 * the input is cleared for the next popup.
	 */
	private void dismissPopupWindow() {
		if ((popupWindow != null) && popupWindow.isShowing()) {
			popupWindow.dismiss();
			hidenKeyboard(new Handler(), 50);
			popupWindow = null;
			et_comment.setText("");
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.abc_slide_out_top);
			commentView.startAnimation(animation);
		}
	}
	/**
	 * Hides the soft keyboard after the given delay, using the decor view's window token.
	 */
	private void hidenKeyboard(Handler mHandler, int time) {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
				imm.hideSoftInputFromWindow(getWindow().peekDecorView()
						.getWindowToken(), 0);
			}
		}, time);
	}
	/**
	 * Toggles the soft keyboard after the delay, so it shows the keyboard only if it is currently
	 * hidden.
	 */
	private void openKeyboard(Handler mHandler, int time) {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, time);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when scrolling stops with the last row visible; each such stop raises
		// page and sends one request.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (isBottom) {// 滑动到了最后一条了
				page++;
				footView.setVisibility(View.VISIBLE);
				getData("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk", GETMORETALK,
						getParams(GETTALK));
			}
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the visible range reaches the final row, footer included: rows 20 to 29
		// visible out of 30 gives 20 + 10 == 30.
		isBottom = firstVisibleItem + visibleItemCount == totalItemCount;
	}
}
