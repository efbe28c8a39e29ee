/*
 * Shows a grid of courses loaded from the server a page at a time, with keyword search,
 * pull-to-refresh and a filter screen. Every load goes through getdata, which sets isLoading and
 * hands the Volley response on by type: type 0 replaces the list through executeData and the
 * handler, and type 1 appends through addData. The scroll listener, the search button and the
 * refresh handler all share pageindex, searchKey, isLoading and hasMore, so a next-page request
 * reuses the keyword of the last search. Lists chosen in CourseSelectActivity come back through
 * onActivityResult and replace the adapter directly.
 */
package com.pelvitec.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;
import com.pelvitec.entity.CourseListBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseListActivity extends Activity implements View.OnClickListener {

	/** 跳转到选项界面的按钮 */
	private Button titleselect;
	/** 关键字查询 */
	private ImageView bt_search;
	/** 顶部搜索框 */
	private EditText ed_pro_search;



	/** 点击删除已经输入的搜索条件按钮 */
	private ImageButton del_activate_coupon_num;

	private GridView gd_lesson;

	/**
	 * List the grid adapter shows; loadCourseDatas and onActivityResult replace it outright, and
	 * addData appends to it.
	 */
	private List<CourseListBean> courseDatas;

	private CourseAdapter courseAdapter;

	/** 页码 */
	private int pageindex = 1;
	/** 当前搜索关键字 */
	private String searchKey = "";
	/** 是否正在请求 */
	private boolean isLoading = false;
	/** 是否还有更多数据 */
	private boolean hasMore = true;

	/**
	 * Latest first-page result, passed from executeData to loadCourseDatas through the handler.
	 */
	private List<CourseListBean> tdatas;

	private RequestQueue mQueue;

	private ImageView title_back;

	private CircleProgressBar loadingProgress;
	/** 遮蔽框 */
	private RelativeLayout main_frame;
	protected PtrFrameLayout courseGvPtrFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_list);

		initview();
		// Initial load asks for page "1" with an empty keyword as type 0, so the response replaces
		// the grid.
		getdata(UrlGetUtils.getCourseListUrl("", "", "", "1",
				MyAppUtils.aesEncode("style")), 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CourseList"); // 页面名称
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CourseList");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers so no further queued requests run after the activity is
		// gone.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	private void initview() {

		courseDatas = new ArrayList<CourseListBean>();
		titleselect = (Button) findViewById(R.id.fragment_project_titleselect);
		titleselect.setOnClickListener(this);
		ed_pro_search = (EditText) findViewById(R.id.ed_pro_search);
		bt_search = (ImageView) findViewById(R.id.bt_search);
		bt_search.setVisibility(View.VISIBLE);
		bt_search.setOnClickListener(this);
		gd_lesson = (GridView) findViewById(R.id.gd_lesson);
		title_back = (ImageView) findViewById(R.id.title_back);
		/** 方框 **/
		main_frame = (RelativeLayout) findViewById(R.id.main_frame);
		/** 进度条 */
		loadingProgress = (CircleProgressBar) findViewById(R.id.load_progress);
		int colors[] = getResources().getIntArray(R.array.google_colors);
		// 点击按钮
		del_activate_coupon_num = (ImageButton) findViewById(R.id.del_activate_coupon_num);
		loadingProgress.setColorSchemeColors(colors);
		// 返回按钮
		title_back.setOnClickListener(this);
		// 顶部搜索框中X号
		del_activate_coupon_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires the TextWatcher, whose afterTextChanged then hides the
				// search and clear buttons again.
				if (TextUtils.isEmpty(ed_pro_search.getText())) {

				} else {

					ed_pro_search.setText("");
				}
			}
		});
		// 输入框监听
		ed_pro_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit shows the search and clear buttons; afterTextChanged runs after this
				// and switches back to the filter button when the trimmed text is empty.
				bt_search.setVisibility(View.VISIBLE);
				titleselect.setVisibility(View.GONE);
				del_activate_coupon_num.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 无内容时隐藏搜索和删除按钮，显示选择按钮
				if ("".equals(ed_pro_search.getText().toString().trim())) {
					bt_search.setVisibility(View.GONE);
					del_activate_coupon_num.setVisibility(View.GONE);
					titleselect.setVisibility(View.VISIBLE);
				}
			}
		});
		gd_lesson.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastvisibleItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// lastvisibleItem equals the item count only when the last item is on screen, e.g.
				// first 12 plus 8 visible with 20 items gives 20, and the check waits until
				// scrolling stops.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastvisibleItem == gd_lesson.getCount()) {
					// Needs at least 20 items, no request in flight and no earlier "false" page
					// answer; the page is advanced before the request and rolled back by the error
					// listener.
					if (gd_lesson.getCount() >= 20 && !isLoading && hasMore) {

						pageindex = pageindex + 1;
						getdata(UrlGetUtils.getCourseListUrl("", "", searchKey,
								pageindex + "", MyAppUtils.aesEncode("style")),
								1);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastvisibleItem = firstVisibleItem + visibleItemCount;
			}
		});
		//刷新控件
		courseGvPtrFrame = (PtrFrameLayout) findViewById(R.id.course_gv_header);
		MyAppUtils.initFrameHeader(courseGvPtrFrame, CourseListActivity.this);
		courseGvPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// After a 3000 ms delay the grid is emptied, the page and keyword are reset, and
				// page 1 is reloaded as type 0, which also ends the refresh indicator.
				courseGvPtrFrame.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (courseDatas != null && courseDatas.size() > 0) {
							courseDatas.clear();
							if (courseAdapter != null) {
								courseAdapter.notifyDataSetChanged();
							}
						}
						pageindex = 1;
						searchKey = "";
						getdata(UrlGetUtils.getCourseListUrl("", "", "", "1",
								MyAppUtils.aesEncode("style")), 0);
					}
				}, 3000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// The default check allows pulling only when the grid content is scrolled to its
				// top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	/** 向服务器请求数据 */
	private void getdata(String str, final int type) {
		// The queue is created on first use and reused for every later request.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		isLoading = true;
		System.out.println(str);
		StringRequest mStringRequest = new StringRequest(str,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						isLoading = false;
						// Only type 0 loads come from refresh, so only they close the refresh
						// header.
						if (type == 0 && courseGvPtrFrame.isRefreshing()) {
							courseGvPtrFrame.refreshComplete();
						}
						switch (type) {
						// 第一次加载课程
						case 0:
							executeData(new DataUtils(), response);
							break;
						// 继续加载课程
						case 1:
							addData(new DataUtils(), response);
							break;
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						isLoading = false;
						if (type == 1) {
							// Undoing the increment makes the next scroll to the bottom retry the
							// same page.
							pageindex = pageindex - 1;
						}
						if (type == 0 && courseGvPtrFrame.isRefreshing()) {
							courseGvPtrFrame.refreshComplete();
						}
						// main_frame is the covering frame, hidden here so a failed load does not
						// leave the screen masked.
						main_frame.setVisibility(View.GONE);
						MyAppUtils.makeToast(CourseListActivity.this, "网络请求失败，请稍后重试");
					}
				});
		mQueue.add(mStringRequest);
	}
	
	
	/**
	 * The response is a JSON array whose first object carries "state". "true" parses the whole
	 * response into tdatas, resets hasMore and posts to the handler; "illegal" asks HttpUtils for
	 * a token using the stored user name and password and then reissues page 1; "false" empties
	 * the grid. Any other state does nothing.
	 */
	private void executeData(UIDATAListener uidataListener, String response) {
		try {
			JSONArray array = new JSONArray(response);
			JSONObject object = array.getJSONObject(0);
			String state = object.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<CourseListBean>> typeToken = new TypeToken<List<CourseListBean>>() {
				};
				tdatas = uidataListener.handlerData(response, typeToken);
				hasMore = true;
				handler.sendEmptyMessage(0);

			} else if ("illegal".equals(state)) {
				new HttpUtils(this, MyAppUtils.getShderStr("userName",
						CourseListActivity.this), MyAppUtils.getShderStr("pwd",
						CourseListActivity.this)).getToken();
				// The retry always asks for page 1 with an empty keyword, whatever search was
				// active.
				getdata(UrlGetUtils.getCourseListUrl("", "", "", "1",
						MyAppUtils.aesEncode("style")), 0);

			} else if ("false".equals(state)) {
				courseDatas.clear();
				if (courseAdapter != null) {
					courseAdapter.notifyDataSetChanged();
				}
				MyAppUtils.makeToast(CourseListActivity.this, "什么都没有搜到~");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure also removes the covering frame so the empty grid can be seen.
			main_frame.setVisibility(View.GONE);
			MyAppUtils.makeToast(CourseListActivity.this, "数据加载失败，请稍后重试");
		}

	}

	/**
	 * The handler is created on the thread that constructs the activity, so handleMessage runs on
	 * the UI thread; every message, whatever its code, rebuilds the grid from tdatas.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			loadCourseDatas();

			main_frame.setVisibility(View.GONE);

		}
	};
	/**加载课程数据*/
	private void loadCourseDatas() {
		// An empty result leaves the current adapter and list as they are. Otherwise courseDatas
		// becomes the same list object as tdatas, so later addData calls grow it.
		if (tdatas.size() > 0) {
			courseDatas = tdatas;
			courseAdapter = new CourseAdapter(CourseListActivity.this,
					courseDatas, R.layout.grid_lesson_item, 3);
			gd_lesson.setAdapter(courseAdapter);
			// 监听每个条目，点击跳转到播放界面
			gd_lesson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(CourseListActivity.this,
							ClassPlayActivity.class);
					// position indexes courseDatas, which is the list the adapter was built on, so
					// the clicked item and the extras match.
					intent.putExtra("guid", courseDatas.get(position).getGuid());
					intent.putExtra("style", courseDatas.get(position)
							.getT_Course_StyleGuid());
					startActivity(intent);
				}
			});

		}

	}

	/**
	 * Same state handling as executeData, but for later pages: "true" appends, "illegal" gets a
	 * token and retries the current page with the current keyword, and "false" clears hasMore,
	 * which stops scroll loading until a successful first-page load sets it again.
	 */
	private void addData(UIDATAListener uidataListener, String response) {
		try {
			JSONArray array = new JSONArray(response);
			JSONObject object = array.getJSONObject(0);
			String state = object.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<CourseListBean>> typeToken = new TypeToken<List<CourseListBean>>() {
				};
				List<CourseListBean> tdatas = uidataListener.handlerData(
						response, typeToken);
				if (courseAdapter != null) {
					// Pages are appended only when a grid adapter already exists.
					courseDatas.addAll(tdatas);
					courseAdapter.notifyDataSetChanged();
				}
			} else if ("illegal".equals(state)) {
				new HttpUtils(this, MyAppUtils.getShderStr("userName",
						CourseListActivity.this), MyAppUtils.getShderStr("pwd",
						CourseListActivity.this)).getToken();
				getdata(UrlGetUtils.getCourseListUrl("", "", searchKey, pageindex
						+ "", MyAppUtils.aesEncode("style")), 1);

			} else if ("false".equals(state)) {
				hasMore = false;
				MyAppUtils.makeToast(CourseListActivity.this, "没有更多数据啦");

			}

		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 标题条返回按钮
		case R.id.title_back:
			this.finish();
			break;
		// 搜索框中搜索按钮
		case R.id.bt_search:

			// A trimmed empty key is rejected; otherwise the key is kept in searchKey so later
			// pages use it, and the search restarts at page 1 as a type 0 load.
			String key = ed_pro_search.getText().toString().trim();
			if ("".equals(key)) {

				MyAppUtils.makeToast(this, "请输入查询条件");
			} else {
				searchKey = key;
				pageindex = 1;
				getdata(UrlGetUtils.getCourseListUrl("", "", key, "1",
						MyAppUtils.aesEncode("style")), 0);
			}

			break;
		// 选择按钮
		case R.id.fragment_project_titleselect:
			Intent intent = new Intent(this, CourseSelectActivity.class);
			// Request code 1 is the one onActivityResult checks for.
			startActivityForResult(intent, 1);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null != data) {

			// Result code 1 carries the filtered list under "data". It replaces the list and
			// adapter, and a click here passes only the guid, with no "style" extra.
			if (requestCode == 1 && resultCode == 1) {

				@SuppressWarnings("unchecked")
				final List<CourseListBean> datas = (List<CourseListBean>) data
						.getExtras().getSerializable("data");
				System.out.println("result:" + datas);
				courseDatas = datas;
				courseAdapter = new CourseAdapter(this, datas,
						R.layout.grid_lesson_item, 1);
				gd_lesson.setAdapter(courseAdapter);
				gd_lesson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(CourseListActivity.this,
								ClassPlayActivity.class);
						intent.putExtra("guid", datas.get(position).getGuid());
						startActivity(intent);
					}
				});
			}
			// Result code 2 means the filter found nothing, so the grid is shown empty.
			if (requestCode == 1 && resultCode == 2) {
				courseDatas.clear();
				courseAdapter = new CourseAdapter(this, courseDatas,
						R.layout.grid_lesson_item, 1);
				gd_lesson.setAdapter(courseAdapter);
			}
		}
	}

}
