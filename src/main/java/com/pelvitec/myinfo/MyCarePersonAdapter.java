/*
 * Binds each followed person to a list row: the name and "best" text go into two text views, and
 * the picture loads from a fixed upload URL followed by the stored file name.
 */
package com.pelvitec.myinfo;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.MyCarePersonBean;

import java.util.List;

public class MyCarePersonAdapter extends CommonAdapter<MyCarePersonBean> {

	public MyCarePersonAdapter(Context context, List<MyCarePersonBean> mdatas,
			int layoutId, int TYPE) {
		// TYPE is passed unchanged to CommonAdapter; the person screen passes 0.
		super(context, mdatas, layoutId, TYPE);
	}

	@Override
	public void convert(ViewHolder holder, MyCarePersonBean t) {

		holder.setText(R.id.tv_personname, t.getT_Resume_Name())
				.setText(R.id.tv_industry, t.getBest());
		holder.setImageLoader(R.id.iv_personimg, "http://203.0.113.10:8001/files/upload/"
				+ t.getT_Resume_Pic());
	}

}
