package com.pelvitec.found.makerspace;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.entity.enterprice.makerspace.HatchProEntity;

import java.util.List;

/**
 * Grid cells of the projects a maker space hatches: cover and name; the cell with guid "end" is
 * the "more" button.
 */
public class HatchProAdpter extends CommonAdapter<HatchProEntity> {

	public HatchProAdpter(Context context, List<HatchProEntity> mdatas, int layoutId, int configType) {
		super(context, mdatas, layoutId, configType);
	}

	@Override
	public void convert(ViewHolder holder, HatchProEntity bean) {
		if ("end".equals(bean.getGuid())) {
			holder.setImageResouce(R.id.grid_img, R.mipmap.more_btn);
			holder.setText(R.id.grid_tv, "");
		} else {
			holder.setImageLoader(R.id.grid_img, "http://203.0.113.10:8002/Attach/Images/" + bean.getT_Project_ConverPic());
			holder.setText(R.id.grid_tv, bean.getT_Project_Name());
		}
	}
}
