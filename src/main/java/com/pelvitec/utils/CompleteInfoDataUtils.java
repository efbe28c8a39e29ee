/*
 * Builds tag-style rows of TextViews inside a FlowLayout and sends their clicks back to the caller
 * through one of two listener fields. Each public set* method computes one shared LayoutParams
 * from dp sizes or the window width and picks a data list by index. It then passes that list to a
 * private init* method, which creates one TextView per item, styles it as white text on
 * alpgray_frame or black text on black_frame, and appends it. Clicks are handled by reading the
 * stored listener when a tag is tapped, so a listener must be registered before any tap.
 * initCurrentState and initCurrentBlackState reset the look of a layout that is already filled.
 */
package com.pelvitec.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.login.JobBean;
import com.pelvitec.login.JobBean.ChildrenEntity;
import com.pelvitec.login.JobBean.ChildrenEntity.GrandChildrenEntity;
import com.pelvitec.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CompleteInfoDataUtils {

	/**
	 * Receives clicks from the string tags built by initView and initBlackView. It is read at tap
	 * time, not at build time, so it may be set after the views exist as long as it is set before
	 * a tap.
	 */
	private FlowLayoutListener flowListener;
	/**
	 * Receives clicks from the job tags built by initJobView and initJobBlackView, and is likewise
	 * read only when a tag is tapped.
	 */
	private JObFlowLayoutListener jobFlowListener;

	/**
	 * 初始化背景状态
	 */
	public void initCurrentState(ViewGroup layout) {
		// Every child is cast to TextView, so the layout must hold only TextViews. Each one is
		// given the same alpgray_frame background that initView gives new tags.
		for (int i = 0; i < layout.getChildCount(); i++) {
			TextView textview = (TextView) layout.getChildAt(i);
			textview.setBackgroundResource(R.drawable.alpgray_frame);
		}
	}

	/**
	 * 初始化背景状态
	 */
	public static void initCurrentBlackState(ViewGroup layout) {
		// Resets the selected flag rather than the background. As in initCurrentState, every child
		// must be a TextView.
		for (int i = 0; i < layout.getChildCount(); i++) {
			TextView textview = (TextView) layout.getChildAt(i);
			textview.setSelected(false);
		}
	}

	/*********** 描述 流式布局 **********/
	@SuppressWarnings("deprecation")
	public void setFlowLayout(final int flowkindsIndex, FlowLayout flowLayout,
			Context context, ArrayList<String> datas) {

		// All string tags share this one params object: the width wraps the text and the height is
		// dip2px(context, 35).
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				MyAppUtils.dip2px(context, 35));
		// Margins of 5 dp top and bottom and 20 dp on the right space the tags apart; there is no
		// left margin.
		params.setMargins(0, MyAppUtils.dip2px(context, 5),
				MyAppUtils.dip2px(context, 20), MyAppUtils.dip2px(context, 5));

		// Only index 13 builds anything; any other index returns and leaves the layout untouched.
		switch (flowkindsIndex) {

		case 13:

			initView(13, flowLayout, context, datas, params);
			break;

		default:
			break;
		}

	}

	/*********** 描述  流式布局 **********/
	public void setBlackFlowLayout(final int flowkindsIndex,
			FlowLayout flowLayout, Context context, ArrayList<String> datas) {

		// Same as setFlowLayout except for a 15 dp right margin, which pairs with the smaller 20
		// dp padding in initBlackView.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				MyAppUtils.dip2px(context, 35));
		params.setMargins(MyAppUtils.dip2px(context, 0),
				MyAppUtils.dip2px(context, 5),
				MyAppUtils.dip2px(context, 15), MyAppUtils.dip2px(context, 5));

		switch (flowkindsIndex) {

		case 13:

			initBlackView(13, flowLayout, context, datas, params);

			break;

		default:
			break;
		}

	}

	/*********** 职位类型 流式布局 **********/
	@SuppressWarnings("deprecation")
	public void setJobFlowLayout(final int index, FlowLayout flowLayout,
			Activity context, ArrayList<JobBean> datas) {

		// Each job tag gets a fixed width of window width / 3 minus window width / 15, using
		// integer division. For a 1080-pixel window that is 360 - 72 = 288 px, with a height of 40
		// dp.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				MyAppUtils.getWindownWidth(context) / 3
						- MyAppUtils.getWindownWidth(context) / 15,
				MyAppUtils.dip2px(context, 40));

		params.setMargins(MyAppUtils.dip2px(context, 15),
				MyAppUtils.dip2px(context, 5),
				MyAppUtils.dip2px(context, 5), MyAppUtils.dip2px(context, 5));

		// datas[0] must have at least three children; indexes 0, 1 and 2 feed cases 10, 11 and 12.
		// All three lists are fetched before the switch, so a shorter list throws even for an
		// index that would add nothing.
		List<ChildrenEntity> jobs = datas.get(0).getChildren();
		List<GrandChildrenEntity> jobs_kinds_create = jobs.get(0).getChildren();
		List<GrandChildrenEntity> jobs_kinds_EN = jobs.get(1).getChildren();
		List<GrandChildrenEntity> jobs_kinds_sum = jobs.get(2).getChildren();

		// Indexes outside 10 to 12 add no views.
		switch (index) {
		case 10:

			initJobView(10, flowLayout, context, jobs_kinds_create, params);
			break;

		case 11:

			initJobView(11, flowLayout, context, jobs_kinds_EN, params);
			break;

		case 12:

			initJobView(12, flowLayout, context, jobs_kinds_sum, params);
			break;

		default:
			break;
		}

	}

	/*********** 职位类型 流式布局 **********/
	public void setJobBlackFlowLayout(final int index, FlowLayout flowLayout,
			Activity context, ArrayList<JobBean> datas) {

		// Narrower than setJobFlowLayout: window width / 3 minus window width / 10. A 1080-pixel
		// window gives 360 - 108 = 252 px, with a height of 35 dp.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				MyAppUtils.getWindownWidth(context) / 3
						- MyAppUtils.getWindownWidth(context) / 10,
				MyAppUtils.dip2px(context, 35));

		params.setMargins(MyAppUtils.dip2px(context, 20),
				MyAppUtils.dip2px(context, 5),
				MyAppUtils.dip2px(context, 2), MyAppUtils.dip2px(context, 5));

		// The same three-child requirement on datas[0] applies here as in setJobFlowLayout.
		List<ChildrenEntity> jobs = datas.get(0).getChildren();
		List<GrandChildrenEntity> jobs_kinds_create = jobs.get(0).getChildren();
		List<GrandChildrenEntity> jobs_kinds_EN = jobs.get(1).getChildren();
		List<GrandChildrenEntity> jobs_kinds_sum = jobs.get(2).getChildren();

		switch (index) {
		case 10:

			initJobBlackView(10, flowLayout, context, jobs_kinds_create, params);
			break;

		case 11:

			initJobBlackView(11, flowLayout, context, jobs_kinds_EN, params);
			break;

		case 12:

			initJobBlackView(12, flowLayout, context, jobs_kinds_sum, params);
			break;

		default:
			break;
		}

	}

	/**
	 * 抽取流式布局
	 */
	private void initView(final int flowkindsIndex, FlowLayout flowLayout,
			Context context, ArrayList<String> datas, ViewGroup.LayoutParams params) {

		// The index is checked again here, so a direct call with any index other than 13 adds
		// nothing.
		if (flowkindsIndex == 13) {

			// Adds one tag per string without removing existing children, so calling again on the
			// same layout adds a second set; an empty list adds none.
			for (int i = 0; i < datas.size(); i++) {
				final TextView tv = new TextView(context);
				tv.setText(datas.get(i));
				tv.setPadding(MyAppUtils.dip2px(context, 30), 0,
						MyAppUtils.dip2px(context, 30), 0);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(context.getResources().getColor(R.color.white));
				tv.setBackgroundResource(R.drawable.alpgray_frame);
				// The captured loop index is the tag's position in datas. It differs from its
				// child index in flowLayout if the layout already had children.
				final int position = i;
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The index reported here is always 13.
						flowListener.onFlowLayoutChildClickListener(
								flowkindsIndex, v, flowLayout, position);

					}
				});

				flowLayout.addView(tv, params);
			}

		}

	}

	/**
	 *  抽取流式布局
	 */
	private void initBlackView(final int flowkindsIndex,
			FlowLayout flowLayout, Context context, ArrayList<String> datas, ViewGroup.LayoutParams params) {
		if (flowkindsIndex == 13) {

			for (int i = 0; i < datas.size(); i++) {
				final TextView tv = new TextView(context);
				tv.setText(datas.get(i));
				// Uses 20 dp side padding instead of the 30 dp in initView; otherwise the black
				// variant differs only in text color and background.
				tv.setPadding(MyAppUtils.dip2px(context, 20), 0,
						MyAppUtils.dip2px(context, 20), 0);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(context.getResources().getColor(R.color.black));
				tv.setBackgroundResource(R.drawable.black_frame);
				final int position = i;
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						flowListener.onFlowLayoutChildClickListener(
								flowkindsIndex, v, flowLayout, position);

					}
				});

				flowLayout.addView(tv, params);
			}
		}

	}

	/**
	 * 抽取岗位流式布局
	 */
	private void initJobView(final int flowkindsIndex, FlowLayout flowLayout,
			Context context, List<GrandChildrenEntity> datas, ViewGroup.LayoutParams params) {

		// The three branches are identical apart from the index they compare, so 10, 11 and 12 all
		// build the same white-on-gray tags; any other value adds nothing.
		if (flowkindsIndex == 10) {

			for (int i = 0; i < datas.size(); i++) {
				// The entity is kept final so the click handler can hand the entity itself to the
				// listener; the tag text comes from getT_Style_Name.
				final GrandChildrenEntity grandChildren = datas.get(i);

				final TextView tv = new TextView(context);
				tv.setText(grandChildren.getT_Style_Name());
				tv.setPadding(MyAppUtils.dip2px(context, 10), 0,
						MyAppUtils.dip2px(context, 10), 0);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(context.getResources().getColor(R.color.white));
				tv.setBackgroundResource(R.drawable.alpgray_frame);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						jobFlowListener.onJobFlowLayoutChildClickListener(
								flowkindsIndex, v, flowLayout, grandChildren);
					}

				});
				flowLayout.addView(tv, params);

			}

		} else if (flowkindsIndex == 11) {
			for (int i = 0; i < datas.size(); i++) {
				final GrandChildrenEntity grandChildren = datas.get(i);

				final TextView tv = new TextView(context);
				tv.setText(grandChildren.getT_Style_Name());
				tv.setPadding(MyAppUtils.dip2px(context, 10), 0,
						MyAppUtils.dip2px(context, 10), 0);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(context.getResources().getColor(R.color.white));
				tv.setBackgroundResource(R.drawable.alpgray_frame);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						jobFlowListener.onJobFlowLayoutChildClickListener(
								flowkindsIndex, v, flowLayout, grandChildren);
					}

				});
				flowLayout.addView(tv, params);

			}
		} else if (flowkindsIndex == 12) {
			for (int i = 0; i < datas.size(); i++) {
				final GrandChildrenEntity grandChildren = datas.get(i);

				final TextView tv = new TextView(context);
				tv.setText(grandChildren.getT_Style_Name());
				tv.setPadding(MyAppUtils.dip2px(context, 10), 0,
						MyAppUtils.dip2px(context, 10), 0);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(context.getResources().getColor(R.color.white));
				tv.setBackgroundResource(R.drawable.alpgray_frame);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						jobFlowListener.onJobFlowLayoutChildClickListener(
								flowkindsIndex, v, flowLayout, grandChildren);
					}

				});
				flowLayout.addView(tv, params);

			}
		}

	}

	/**
	 * 抽取岗位流式布局
	 */
	private void initJobBlackView(final int flowkindsIndex,
			FlowLayout flowLayout, Context context,
			List<GrandChildrenEntity> datas, ViewGroup.LayoutParams params) {

		// Mirrors initJobView with 5 dp padding, black text and the black_frame background; again
		// the branches for 10, 11 and 12 are identical.
		if (flowkindsIndex == 10) {

			for (int i = 0; i < datas.size(); i++) {
				final GrandChildrenEntity grandChildren = datas.get(i);

				final TextView tv = new TextView(context);
				tv.setText(grandChildren.getT_Style_Name());
				tv.setPadding(MyAppUtils.dip2px(context, 5), 0,
						MyAppUtils.dip2px(context, 5), 0);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(context.getResources().getColor(R.color.black));
				tv.setBackgroundResource(R.drawable.black_frame);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						jobFlowListener.onJobFlowLayoutChildClickListener(
								flowkindsIndex, v, flowLayout, grandChildren);

					}

				});
				flowLayout.addView(tv, params);

			}

		} else if (flowkindsIndex == 11) {
			for (int i = 0; i < datas.size(); i++) {
				final GrandChildrenEntity grandChildren = datas.get(i);

				final TextView tv = new TextView(context);
				tv.setText(grandChildren.getT_Style_Name());
				tv.setPadding(MyAppUtils.dip2px(context, 5), 0,
						MyAppUtils.dip2px(context, 5), 0);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(context.getResources().getColor(R.color.black));
				tv.setBackgroundResource(R.drawable.black_frame);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						jobFlowListener.onJobFlowLayoutChildClickListener(
								flowkindsIndex, v, flowLayout, grandChildren);
					}

				});
				flowLayout.addView(tv, params);

			}
		} else if (flowkindsIndex == 12) {
			for (int i = 0; i < datas.size(); i++) {
				final GrandChildrenEntity grandChildren = datas.get(i);

				final TextView tv = new TextView(context);
				tv.setText(grandChildren.getT_Style_Name());
				tv.setPadding(MyAppUtils.dip2px(context, 5), 0,
						MyAppUtils.dip2px(context, 5), 0);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(context.getResources().getColor(R.color.black));
				tv.setBackgroundResource(R.drawable.black_frame);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						jobFlowListener.onJobFlowLayoutChildClickListener(
								flowkindsIndex, v, flowLayout, grandChildren);
					}

				});

				flowLayout.addView(tv, params);

			}
		}

	}

	/**
	 * Callback for string tags. position is the index in the datas list passed to setFlowLayout or
	 * setBlackFlowLayout, and Index is 13.
	 */
	public interface FlowLayoutListener {
		public void onFlowLayoutChildClickListener(int Index, View v,
				FlowLayout flowLayout, int position);
	}

	/**
	 * The first parameter receives the flowkinds index (10, 11 or 12), not the child's position.
	 * The clicked entity itself is passed as grandChildren.
	 */
	public interface JObFlowLayoutListener {
		public void onJobFlowLayoutChildClickListener(int flowkindsIndex, View v,
				FlowLayout flowLayout, GrandChildrenEntity grandChildren);
	}

	/**
	 * Replaces any earlier listener; one instance holds one listener, so every string layout built
	 * by it reports to the same one.
	 */
	public void setOnFlowLayoutListener(FlowLayoutListener listener) {
		flowListener = listener;
	}

	/**
	 * Replaces any earlier job listener, shared in the same way by every job layout built by this
	 * instance.
	 */
	public void setOnJobFlowLayoutListener(JObFlowLayoutListener listener) {
		jobFlowListener = listener;
	}
}
