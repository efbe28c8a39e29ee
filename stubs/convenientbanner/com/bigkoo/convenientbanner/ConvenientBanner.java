// Stand-in for the ConvenientBanner widget: a ViewPager whose pages are made by the holders of
// a creator (1.x or 2.x package path), a row of indicator dots at the bottom, turning to the
// next page (wrapping round) every interval once startTurning is called, and a tap on a page
// reported to the OnItemClickListener with the page's position.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends FrameLayout {
	public enum PageIndicatorAlign {
		ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	private List<?> datas = new ArrayList<Object>();
	private Object creator;
	private int[] indicatorIds;
	private OnItemClickListener onItemClickListener;
	private long turningTime;
	private boolean turning;

	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			if (turning && datas.size() > 0) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
				postDelayed(turnTask, turningTime);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator();
			}
		});
	}

	public ConvenientBanner setPages(com.bigkoo.convenientbanner.holder.CBViewHolderCreator<?> creator, List<?> datas) {
		return pages(creator, datas);
	}

	public ConvenientBanner setPages(CBViewHolderCreator<?> creator, List<?> datas) {
		return pages(creator, datas);
	}

	private ConvenientBanner pages(Object creator, List<?> datas) {
		this.creator = creator;
		this.datas = datas;
		viewPager.setAdapter(new BannerAdapter());
		if (indicatorIds != null) {
			setPageIndicator(indicatorIds);
		}
		return this;
	}

	/** One dot per page: the first drawable for the other pages, the second for the current one. */
	public ConvenientBanner setPageIndicator(int[] ids) {
		indicatorIds = ids;
		indicator.removeAllViews();
		for (int i = 0; i < datas.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(5, 0, 5, 10);
			indicator.addView(dot);
		}
		updateIndicator();
		return this;
	}

	public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
		int gravity = Gravity.BOTTOM | (align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
				: align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
		((LayoutParams) indicator.getLayoutParams()).gravity = gravity;
		indicator.requestLayout();
		return this;
	}

	private void updateIndicator() {
		if (indicatorIds == null) {
			return;
		}
		for (int i = 0; i < indicator.getChildCount(); i++) {
			((ImageView) indicator.getChildAt(i)).setImageResource(
					i == viewPager.getCurrentItem() ? indicatorIds[1] : indicatorIds[0]);
		}
	}

	/**
	 * The library's ConvenientBanner pauses turning while a finger is down on it and starts again
	 * on release; this stub keeps turning through touches, so only stopTurning and startTurning
	 * control it.
	 */
	public ConvenientBanner startTurning(long turningTime) {
		stopTurning();
		this.turningTime = turningTime;
		turning = true;
		postDelayed(turnTask, turningTime);
		return this;
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(turnTask);
	}

	public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object instantiateItem(ViewGroup container, final int position) {
			Holder<Object> holder = (Holder<Object>) (creator instanceof CBViewHolderCreator
					? ((CBViewHolderCreator<?>) creator).createHolder()
					: ((com.bigkoo.convenientbanner.holder.CBViewHolderCreator<?>) creator).createHolder());
			View view = holder.createView(getContext());
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
			holder.UpdateUI(getContext(), position, datas.get(position));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
