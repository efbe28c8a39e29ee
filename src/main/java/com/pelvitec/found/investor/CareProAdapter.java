/*
 * Binds each project entry of an investor's details to a grid cell, showing its cover image and
 * project name. An entry whose guid is "end" becomes a trailing more button instead.
 */
package com.pelvitec.found.investor;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

public class CareProAdapter extends CommonAdapter<InvestorDetailsEntity.UserProjectEntity> {


    public CareProAdapter(Context context, List<InvestorDetailsEntity.UserProjectEntity> mdatas, int layoutId, int configType) {
        super(context, mdatas, layoutId, configType);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, InvestorDetailsEntity.UserProjectEntity bean) {
        // The "end" entry shows the more icon and an empty label; every other entry loads its
        // cover by appending the file name to the image path.
        if ("end".equals(bean.getGuid())) {
            holder.setImageResouce(R.id.grid_img,R.mipmap.more_btn);
            holder.setText(R.id.grid_tv,"");
        } else {
            holder.setImageLoader(R.id.grid_img,"http://203.0.113.10:8002/Attach/Images/" +bean.getT_Project_ConverPic());
            holder.setText(R.id.grid_tv,bean.getProjectName());
        }

    }
}
