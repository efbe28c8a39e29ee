/*
 * Turns each ActiveEntity into one row of an activity list. bindData finds the row's views through
 * the holder by id and writes the entity's fields into them, and the shared image loader fetches
 * the cover picture.
 */
package com.pelvitec.found.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrono.app.R;
import com.pelvitec.common.MyBaseAdapter;
import com.pelvitec.utils.DateUtils;
import com.pelvitec.utils.ImageLoderUtils;

import java.util.List;

/**
 * Rows of the activity lists: cover, title, start time, city and street, fee and sign-ups.
 */
public class ActiveAdapter extends MyBaseAdapter<ActiveEntity> {

	/**
	 * The context, row layout and list go straight to MyBaseAdapter.
	 */
	public ActiveAdapter(Context context, int layoutId, List<ActiveEntity> listDatas) {
		super(context, layoutId, listDatas);
	}

	@Override
	public void bindData(ViewHolder vh, ActiveEntity data) {
		// The cover file name is appended to the server's image folder. The start time reads as
		// "MM月dd日 HH:mm", or stays raw when DateUtils can't parse it. Fee type "免费" shows that
		// word; any other type shows "¥" and the fee, e.g. "¥50".
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8002/Attach/Images/" + data.getT_Activity_CoverPic(),
				(ImageView) vh.getView(R.id.iv_active_cover), ImageLoderUtils.getBigRectOptions());
		((TextView) vh.getView(R.id.tv_active_title)).setText(data.getT_Activity_Title());
		((TextView) vh.getView(R.id.tv_active_time)).setText(DateUtils.getFormatDate(data.getT_Activity_sDate()));
		((TextView) vh.getView(R.id.tv_active_place)).setText(data.getT_Activity_CityName() + " " + data.getT_Activity_Street());
		((TextView) vh.getView(R.id.tv_active_fee)).setText("免费".equals(data.getT_Activity_FeeType()) ? "免费" : "¥" + data.getT_Activity_Fee());
		((TextView) vh.getView(R.id.tv_active_count)).setText("已报名" + data.getApplyCount() + "/" + data.getT_Activity_LimitPerson() + "人");
	}
}
