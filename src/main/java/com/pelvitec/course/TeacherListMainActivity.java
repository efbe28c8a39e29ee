/*
 * Shows teacher lists in three swipeable tabs, with a keyword search bar and a filter button.
 * Creation requests the tab categories; when the JSON response reports success, executeData stores
 * them in titles and posts to handler, which runs initdata to build one TeacherListActivity
 * fragment per tab and bind the pager and indicator. A keyword search, or a result from
 * TeacherSelectActivity, first points mDataSelectlistner at the current tab's fragment. It then
 * hands that fragment either a Bundle of TeacherListBean items with code 0, or an empty Bundle
 * with -1. titles, framentlist and mDataSelectlistner are shared by all these paths and are set
 * only after the category response arrives.
 */
package com.pelvitec.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.ProjectTypeItem;
import com.pelvitec.entity.TeacherListBean;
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

//代课老师主界面
public class TeacherListMainActivity extends FragmentActivity implements View.OnClickListener {
	private myFragmentAdapter fragmentAdapter;
	private TabPageIndicator indicator;
	/**
	 * Filled from titles in initdata with one entry per category; TITLEs supplies the indicator's
	 * page titles.
	 */
	private String[] TITLEs;
	private String[] guids;
	private ViewPager pager;
	/**
	 * Null until initdata runs; onClick checks it, so a search pressed before the categories load
	 * does nothing.
	 */
	private List<Fragment> framentlist;
	private FragmentManager fm;
	private TextView ed_pro_search;
	private ImageView bt_search;
	/**
	 * Categories from the first response; entries 0 to 2 give each tab's guid for its fragment,
	 * its searches and the filter screen.
	 */
	private List<ProjectTypeItem> titles;
	/**
	 * Fragment that receives the next result; onAttachTFragment replaces it right before each
	 * search or filter result, so it follows the tab that was showing.
	 */
	private onTDataSelectlistner mDataSelectlistner;
	/**
	 * Created lazily by getdata and shared by every request this activity sends.
	 */
	private RequestQueue mQueue;
	private List<TeacherListBean> teacherDatas;
	private ImageButton del_activate_coupon_num;
	private ImageView title_back;
	private Button titleselect;

	//搜索界面
	public interface onTDataSelectlistner {
		//limitID 为0是正常得到返回数据，为-1的时候是加载不到内容的
		public void onDataSelect(Bundle bundle, int limitID);
	}

	/**
	 * Created with the activity on the main thread, so initdata runs there; the message's what
	 * value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initdata();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coursemian_layout);
		// Views are looked up before the category request is sent, because the response path uses
		// indicator and pager.
		initview();
		//得到JSONArray格式数据

		getdata(UrlGetUtils.getProjectTypeURL("10", MyAppUtils.aesEncode("typeID")), 0);
	}

	/**
	 * Every tab fragment must implement onTDataSelectlistner; otherwise the cast fails and a new
	 * ClassCastException carrying the fragment's string is thrown to the caller.
	 */
	private void onAttachTFragment(Fragment fragment) {
		try {
			mDataSelectlistner = (onTDataSelectlistner) fragment;
		} catch (ClassCastException e) {
			throw new ClassCastException(fragment.toString()
					+ " must implement OnPlayerSelectionSetListener");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so the analytics page "Project" covers the time
		// this screen is in the foreground.
		MobclickAgent.onPageEnd("Project");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Project");
	}

	@Override
	protected void onDestroy() {
		// The queue exists only if getdata ran; stopping it halts its dispatchers as the screen
		// goes away.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}


	private void initdata() {

		// The indicator is shown only once category data exists.
		indicator.setVisibility(View.VISIBLE);

		// Both arrays match the full category list, although only three fragments are built; five
		// categories give five labels but three pages, because getCount uses framentlist.
		TITLEs = new String[titles.size()];
		guids = new String[titles.size()];
		if (titles.size() > 0) {
			for (int i = 0; i < titles.size(); i++) {
				TITLEs[i] = titles.get(i).getT_Style_Name();
				guids[i] = titles.get(i).getGuid();
			}
		}

		// Needs at least three categories: entries 0, 1 and 2 become the fragments tagged "PT",
		// "TY" and "JL", in that tab order.
		TeacherListActivity PTFm = TeacherListActivity
				.newInstance("PT", titles.get(0).getGuid());

		TeacherListActivity TYFm = TeacherListActivity
				.newInstance("TY", titles.get(1).getGuid());

		TeacherListActivity JLFm = TeacherListActivity
				.newInstance("JL", titles.get(2).getGuid());
		framentlist = new ArrayList<Fragment>();
		framentlist.add(PTFm);
		framentlist.add(TYFm);
		framentlist.add(JLFm);
		// The adapter is attached only after framentlist is filled, because getItem and getCount
		// read it; the indicator then takes its tabs from the pager.
		pager.setAdapter(fragmentAdapter);
		indicator.setViewPager(pager);
	}

	private void initview() {
		fm = getSupportFragmentManager();
		fragmentAdapter = new myFragmentAdapter(fm);
		// This view is looked up again below; both casts succeed because the field is typed as
		// TextView.
		ed_pro_search = (EditText) this.findViewById(R.id.ed_pro_search);
		bt_search = (ImageView) this.findViewById(R.id.bt_search);
		title_back = (ImageView) this.findViewById(R.id.title_back);
		titleselect = (Button) this.findViewById(R.id.fragment_project_titleselect);
		bt_search.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
		del_activate_coupon_num = (ImageButton) this
				.findViewById(R.id.del_activate_coupon_num);
		// Replaced by the listener set on the same button further down, so only that later one is
		// active.
		del_activate_coupon_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(ed_pro_search.getText())) {
					ed_pro_search.setText("");
				}
			}
		});
		// First watcher: typing swaps the filter button for the search and clear buttons, and
		// clearing the field to blank or spaces brings the filter button back.
		ed_pro_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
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
				if ("".equals(ed_pro_search.getText().toString().trim())) {
					bt_search.setVisibility(View.GONE);
					del_activate_coupon_num.setVisibility(View.GONE);
					titleselect.setVisibility(View.VISIBLE);
				}
			}
		});

		del_activate_coupon_num = (ImageButton) this
				.findViewById(R.id.del_activate_coupon_num);
		indicator = (TabPageIndicator) this.findViewById(R.id.pro_indicator);
		pager = (ViewPager) this.findViewById(R.id.pro_viewpager);
		bt_search = (ImageView) this.findViewById(R.id.bt_search);
		bt_search.setOnClickListener(this);
		ed_pro_search = (TextView) this.findViewById(R.id.ed_pro_search);
		del_activate_coupon_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(ed_pro_search.getText())) {
					ed_pro_search.setText("");
				}
			}
		});
		// The second watcher also stays registered, so each edit runs both; this one also makes
		// bt_search clickable.
		ed_pro_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				bt_search.setVisibility(View.VISIBLE);
				del_activate_coupon_num.setVisibility(View.VISIBLE);
				bt_search.setClickable(true);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if ("".equals(ed_pro_search.getText().toString().trim())) {
					bt_search.setVisibility(View.GONE);
					del_activate_coupon_num.setVisibility(View.GONE);
				}
			}
		});
		//通过intent携带筛选数据传值
		titleselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeacherListMainActivity.this, TeacherSelectActivity.class);
				// Sends the guid of the tab that is showing, so the filter screen can fall back to
				// it when no type is picked; any other page index sends no guid.
				if (pager.getCurrentItem() == 0) {
					intent.putExtra("guid", titles.get(0).getGuid());
				} else if (pager.getCurrentItem() == 1) {
					intent.putExtra("guid", titles.get(1).getGuid());
				} else if (pager.getCurrentItem() == 2) {
					intent.putExtra("guid", titles.get(2).getGuid());
				}
				// Request code 1 is what onActivityResult checks before handling the filter
				// result.
				startActivityForResult(intent, 1);
			}
		});
	}

	//解析JSON数据得到可用数据
	private void getTeacherList(UIDATAListener uidataListener, String response) {
		try {
			// An empty array makes getJSONObject(0) throw, and a missing "state" key makes
			// getString throw; both end in the catch, and no callback fires.
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String state = jsonObject.getString("state");
			System.out.println(state);
			// Only the exact string "true" counts as success; any other value reports -1 to the
			// fragment.
			if ("true".equals(state)) {
				TypeToken<List<TeacherListBean>> teacherlisttype = new TypeToken<List<TeacherListBean>>() {
				};
				List<TeacherListBean> tdatas = uidataListener.handlerData(response,
						teacherlisttype);
				// The list goes under key "teacher", the same key as in the filter-result path, so
				// the fragment reads both results the same way.
				Bundle bundle = new Bundle();
				bundle.putSerializable(
						"teacher",
						(Serializable) tdatas);
				// The listener is null if no search or filter has attached a fragment yet, and the
				// result is then dropped.
				if (mDataSelectlistner != null) {
					mDataSelectlistner.onDataSelect(bundle, 0);
				}
			} else {// 传递空值通过接口将后台数据返回出来
				Bundle bundle = new Bundle();
				if (mDataSelectlistner != null) {
					mDataSelectlistner.onDataSelect(bundle, -1);
					//-1的时候是加载不到内容的
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * type 0 loads tab titles and type 1 loads search results. The RequestQueue is created on the
	 * first call and reused. Volley calls onResponse on the main thread, and errors show a toast.
	 */
	private void getdata(String url, final int type) {
		System.out.println(url);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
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
								getTeacherList(new DataUtils(), response);
								break;
							default:
								break;
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						MyAppUtils.makeToast(TeacherListMainActivity.this, "网络请求错误");
					}
				});
		// 将创建好的StringRequest 添加进一个请求队列
		mQueue.add(mStringRequest);
	}

	private void executeData(UIDATAListener uidataListener, String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			// Only the first element's "state" decides success; the whole response is then handed
			// to the parser.
			JSONObject jsobj = jsonArray.getJSONObject(0);
			String state = jsobj.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<ProjectTypeItem>> type = new TypeToken<List<ProjectTypeItem>>() {
				};
				// DataUtils converts the response into ProjectTypeItem objects; a null result
				// leaves the tabs unbuilt.
				titles = uidataListener.handlerData(response, type);
				if (titles != null) {
					// Posting defers initdata to a later main-thread message instead of running it
					// inside this parsing call.
					handler.sendEmptyMessage(0);
				}
			} else {
				// A state other than "true" shows a "no data" toast, and the tabs stay hidden.
				MyAppUtils.makeToast(this, "暂无数据");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	class myFragmentAdapter extends FragmentPagerAdapter {

		public myFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment; FragmentPagerAdapter calls this only when it holds no
			// fragment for the position.
			return framentlist.get(position);
		}

		@Override
		public int getCount() {
			return framentlist.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The position is at most 2 here, which is within TITLEs because initdata needs at
			// least three categories.
			return TITLEs[position];
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_search:
				// The text is trimmed, so "  math " searches for "math"; blank input only shows a
				// prompt toast.
				String search = ed_pro_search.getText().toString().trim();

				if ("".equals(search)) {
					MyAppUtils.makeToast(this, "请输入关键字");
				} else if (framentlist != null) {
					// Each branch attaches the current tab's fragment before sending the request,
					// so the response reaches that tab; the tab's guid goes with the keyword and
					// empty values for the other filters.
					if (pager.getCurrentItem() == 0) {
						onAttachTFragment(framentlist.get(0));
						getdata(UrlGetUtils.getTeacherList(
										titles.get(0).getGuid(), "", "",
										search, "", MyAppUtils.aesEncode("style")),
								1);
					} else if (pager.getCurrentItem() == 1) {
						onAttachTFragment(framentlist.get(1));
						getdata(UrlGetUtils.getTeacherList(
										titles.get(1).getGuid(), "", "", search,
										"", MyAppUtils.aesEncode("style")),
								1);
					} else if (pager.getCurrentItem() == 2) {
						onAttachTFragment(framentlist.get(2));
						getdata(UrlGetUtils.getTeacherList(titles.get(2)
										.getGuid(), "", "", search, "",
								MyAppUtils.aesEncode("style")), 1);
					}
				}
				break;
			case R.id.title_back:
				this.finish();
				break;
			default:
				break;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {

			// Result 1 is returned when the filter request succeeded, and it carries the list
			// under "data".
			if (requestCode == 1 && resultCode == 1) {
				Bundle bundle = data.getExtras();
				List<TeacherListBean> datas = (List<TeacherListBean>) bundle.getSerializable("data");
				System.out.println(datas);
				if (pager.getCurrentItem() == 0) {
					onAttachTFragment(framentlist.get(0));
				} else if (pager.getCurrentItem() == 1) {
					onAttachTFragment(framentlist.get(1));
				} else if (pager.getCurrentItem() == 2) {
					onAttachTFragment(framentlist.get(2));
				}
				// A null or empty list delivers nothing and leaves the tab as it was; a non-empty
				// list is passed on with code 0.
				if (datas != null && datas.size() > 0) {

					Bundle bundl = new Bundle();
					bundl.putSerializable(
							"teacher",
							(Serializable) datas);
					if (mDataSelectlistner != null) {
						mDataSelectlistner.onDataSelect(bundl, 0);
					}
				}

			}
			// Result 2 means the filter request reported failure, so the tab gets an empty Bundle
			// and -1 without reading the returned extras.
			if (requestCode == 1 && resultCode == 2) {
				if (pager.getCurrentItem() == 0) {
					onAttachTFragment(framentlist.get(0));
				} else if (pager.getCurrentItem() == 1) {
					onAttachTFragment(framentlist.get(1));
				} else if (pager.getCurrentItem() == 2) {
					onAttachTFragment(framentlist.get(2));
				}
				Bundle bundl = new Bundle();
				if (mDataSelectlistner != null) {
					mDataSelectlistner.onDataSelect(bundl, -1);
				}

			}


		}
	}
}
