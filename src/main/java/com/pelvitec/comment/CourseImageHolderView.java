/*
 * Banner page for course items: createView builds one full-stretch ImageView, and UpdateUI loads
 * each course's picture into it by appending the item's pic name to the upload folder address.
 */
package com.pelvitec.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvitec.entity.CourseListBean;
import com.pelvitec.utils.ImageLoderUtils;

/**
 * Banner page of the online course screen: shows the course's picture from the upload folder.
 */
public class CourseImageHolderView implements Holder<CourseListBean> {
	private ImageView imageView;

	@Override
	public View createView(Context context) {
		// The view is kept in a field because UpdateUI, which is called later for this page, draws
		// into it.
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, CourseListBean data) {
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8001/files/upload/" + data.getPic(), imageView,
				ImageLoderUtils.getBigRectOptions());
	}
}
