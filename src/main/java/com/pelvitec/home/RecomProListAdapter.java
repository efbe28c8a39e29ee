/*
 * Binds recommended-project items to list rows. CommonAdapter calls convert for each row with its
 * ViewHolder and item, and convert fills the row's text fields and loads its image.
 */
package com.pelvitec.home;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.RecommendProjectItem;

import java.util.List;

public class RecomProListAdapter extends CommonAdapter<RecommendProjectItem> {
    public RecomProListAdapter(Context context, List<RecommendProjectItem> mdatas, int layoutId,
            int configType) {
        super(context, mdatas, layoutId, configType);
    }

    @Override
    public void convert(ViewHolder holder, RecommendProjectItem itemBean) {

        holder.setText(R.id.tv_pro_date, itemBean.getT_Project_OriginDate())
                .setText(R.id.tv_pro_leader, itemBean.getT_User_RealName())
                .setText(R.id.tv_pro_name, itemBean.getT_Project_Name())
                .setText(R.id.tv_pro_state, itemBean.getPhaseName())
                .setText(R.id.tv_pro_location, itemBean.getCityName())
                .setText(R.id.project_detail, itemBean.getT_Project_Key());

        // The image URL is a fixed upload directory with the item's picture file name appended; a
        // null name would append the text null.
        holder.setImageLoader(R.id.img_project,
                "http://203.0.113.10:8001/files/upload/" + itemBean.getT_Project_Pic());

    }
}
