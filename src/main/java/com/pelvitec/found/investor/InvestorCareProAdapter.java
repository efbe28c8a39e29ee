/*
 * Fills one grid cell per praised project of an investor with its cover image. An entry whose guid
 * is "end" shows the more-button icon instead. Unlike CareProAdapter, no name text is set.
 */
package com.pelvitec.found.investor;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

public class InvestorCareProAdapter extends CommonAdapter<InvestorDetailsEntity.PriaseProjectEntity> {


    public InvestorCareProAdapter(Context context, List<InvestorDetailsEntity.PriaseProjectEntity> mdatas, int layoutId, int configType) {
        super(context, mdatas, layoutId, configType);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, InvestorDetailsEntity.PriaseProjectEntity bean) {
        if ("end".equals(bean.getGuid())) {
            holder.setImageResouce(R.id.grid_img,R.mipmap.more_btn);
        } else {
            // The cover URL is the image path with the project's cover file name appended.
            holder.setImageLoader(R.id.grid_img,"http://203.0.113.10:8002/Attach/Images/" +bean.getT_Project_ConverPic());
        }

    }
}
