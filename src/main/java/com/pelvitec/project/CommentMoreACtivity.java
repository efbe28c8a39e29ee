/*
 * Shows a paged comment list for the item whose guid arrives in the intent, fetching pages of 20
 * over HTTP with Volley. Scrolling to the footer loads the next page and appends it (type 0),
 * while the first load and pull-to-refresh fetch page 1 and replace the list (type 1). mCdatas is
 * the single backing list shared by the adapter, and pageindex holds the last page requested. How
 * many comments have loaded decides whether another page exists. A response state of "illegal"
 * triggers a new token request through HttpUtils.
 */
package com.pelvitec.project;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.CommentItemBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentMoreACtivity extends Activity {

	private List<CommentItemBean> commentDatas;
	private List<CommentItemBean> mCdatas;
	private ListView lv_comment;
	private CommentListAdapter adapter;
	private RequestQueue mQueue;
	protected PtrFrameLayout commentPtrFrame;
	/**
	 * Last page requested, starting at 1; it is raised before a load-more request and lowered
	 * again if that request fails.
	 */
	private int pageindex = 1;
	private String guid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentmore);

		AppUtils.BackTitle(this, "评论");

		initview();
		initdata();
		initlistview();
		// Runs after initlistview because commentPtrFrame is looked up there.
		MyAppUtils.initFrameHeader(commentPtrFrame, this);

	}

	// 初始化listView
	private void initlistview() {

		final View raise_footerview = View.inflate(this,
				R.layout.listview_footer, null);
		final LinearLayout raise_pb_footer = (LinearLayout) raise_footerview
				.findViewById(R.id.footer_content);
		lv_comment.addFooterView(raise_footerview);
		// Hides the footer while the list holds fewer than 20 rows at this point.
		if (lv_comment.getCount() < 20) {
			raise_footerview.setVisibility(View.INVISIBLE);
		}
		// 加载更多的信息
		lv_comment.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastvisibleItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastvisibleItem == adapter.getCount()) {
					// A short last page means there is nothing more to load. After page 1 with 20
					// comments, 20 < 20 is false, so page 2 is requested; with 15 comments, 15 <
					// 20 is true and the toast shows.
					if (mCdatas.size() < pageindex * 20) {
						raise_footerview.setVisibility(View.INVISIBLE);
						Toast.makeText(CommentMoreACtivity.this, "没有更多啦！",
								Toast.LENGTH_LONG).show();
					} else {

						raise_pb_footer.setVisibility(View.VISIBLE);
						pageindex++;
						String url = UrlGetUtils.getCommentUrl(guid, "20",
								pageindex + "", MyAppUtils.getShderStr("token",
										CommentMoreACtivity.this));
						getdata(url,0);
						// The request is asynchronous, so the progress footer is hidden again
						// right after the request is queued, not when the data arrives.
						raise_pb_footer.setVisibility(View.INVISIBLE);
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the last visible row; for example, with rows 11 to 20 visible, 11 + 10
				// - 1 = 20.
				lastvisibleItem = firstVisibleItem + visibleItemCount - 1;

			}
		});
		commentPtrFrame = (PtrFrameLayout) findViewById(R.id.lv_comment_header);
		commentPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Waits 3000 ms, then reloads page 1 with type 1, which replaces the list.
				commentPtrFrame.postDelayed(new Runnable() {

					@Override
					public void run() {
						String url = UrlGetUtils.getCommentUrl(guid, "20",
								"1", MyAppUtils.getShderStr("token",
										CommentMoreACtivity.this));
						getdata(url, 1);
					}
				}, 3000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}

		});

	}

	private void initdata() {

		guid = getIntent().getStringExtra("guid");
		// 拿数据
		String url = UrlGetUtils.getCommentUrl(guid, "20", "1",
				MyAppUtils.getShderStr("token", this));
		getdata(url, 1);

	}

	private void initview() {

		lv_comment = (ListView) findViewById(R.id.lv_comment);
		mCdatas = new ArrayList<CommentItemBean>();

	}

	private void getdata(
			final String url,
			final int type) {
		// The queue is created on the first request and reused by every later one.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Ends any pull-to-refresh animation on both success and failure. The
						// response is delivered on the main thread after onCreate has finished, so
						// commentPtrFrame is already set even for the first load.
						commentPtrFrame.refreshComplete();
						switch (type) {
						case 0:
							addCommentData(new DataUtils(),
									response);
							break;
						case 1:
							refreshCommentData(
									new DataUtils(), response);
							break;

						default:
							break;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						commentPtrFrame.refreshComplete();
						// Undoes the pageindex increment of a failed load-more, so the next scroll
						// to the end asks for the same page again.
						if (type == 0 && pageindex > 1) {
							pageindex--;
						}
						MyAppUtils.makeToast(CommentMoreACtivity.this, "网络错误,请重试");
					}
				});
		mQueue.add(mStringRequest);
	}

	/**
	 * 上拉刷新时调用的方法
	 * 
	 * @param uidataListener
	 * @param response
	 */
	protected void addCommentData(UIDATAListener uidataListener, String response) {

		try {
			JSONArray array = new JSONArray(response);
			// The state flag is read from the first element of the returned JSON array; any parse
			// failure shows the network error toast.
			JSONObject o = array.getJSONObject(0);
			String state = o.getString("state");
			System.out.println(state);
			
			if ("true".equals(state)) {
				
				
				TypeToken<List<CommentItemBean>> typeToken = new TypeToken<List<CommentItemBean>>() {
				};
				// The parsed list is kept in commentDatas, and loadcomment then appends it to
				// mCdatas.
				commentDatas = uidataListener.handlerData(response,
						typeToken);
				
				
				loadcomment();

			} else if ("illegal".equals(state)) {

				// On "illegal", a new token is requested with the stored user name and password,
				// and the page is not fetched again here.
				HttpUtils httpUtils = new HttpUtils(this, MyAppUtils
						.getShderStr("userName", this), MyAppUtils.getShderStr(
						"pwd", this));
				httpUtils.getToken();
				MyAppUtils.makeToast(this, "网络错误,请重试");

			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyAppUtils.makeToast(this, "网络错误,请重试");
		}

	}

	private void loadcomment() {
		if (commentDatas != null) {
			// A null result appends nothing, but the adapter is still created or refreshed below.
			mCdatas.addAll(commentDatas);
			
		}
		System.out.println("pageindex:"+pageindex+mCdatas);
		// The first successful load creates the adapter over mCdatas. Later loads only notify it,
		// because it reads the same list object.
		if (adapter == null) {
			adapter = new CommentListAdapter(CommentMoreACtivity.this,
					mCdatas, R.layout.list_cmt_item, 4);
			lv_comment.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 下拉刷新时调用的方法
	 * 
	 * @param uidataListener
	 * @param response
	 */
	protected void refreshCommentData(UIDATAListener uidataListener, String response) {
		try {
			JSONArray array = new JSONArray(response);
			JSONObject o = array.getJSONObject(0);
			String state = o.getString("state");
			System.out.println(state);

			if ("true".equals(state)) {
				
				TypeToken<List<CommentItemBean>> typeToken = new TypeToken<List<CommentItemBean>>() {
				};
				List<CommentItemBean> mdatas = uidataListener.handlerData(response,
						typeToken);
				System.out.println("refreshData:"+mdatas);
				// 从第一页重新累积，加载更多时追加到同一个列表
				pageindex = 1;
				// Clears and refills the same list object instead of replacing it, so the adapter
				// and load-more keep sharing mCdatas.
				mCdatas.clear();
				if (mdatas != null) {
					mCdatas.addAll(mdatas);
				}
				// A fresh adapter is attached on each refresh, which also covers the case where
				// none exists yet.
				adapter = new CommentListAdapter(this, mCdatas,
						R.layout.list_cmt_item, 4);
				lv_comment.setAdapter(adapter);

			} else if ("illegal".equals(state)) {

				HttpUtils httpUtils = new HttpUtils(this, MyAppUtils
						.getShderStr("userName", this), MyAppUtils.getShderStr(
						"pwd", this));
				httpUtils.getToken();
				// After the token request, page 1 is fetched again with whatever token is stored
				// at this moment.
				String url = UrlGetUtils.getCommentUrl(guid, "20", "1",
						MyAppUtils.getShderStr("token", this));
				getdata(url, 1);
			}
		} catch (JSONException e) {
			// JSON errors here are only logged; unlike addCommentData, no toast is shown.
			e.printStackTrace();
		}

	}

}
