package com.pelvitec.found.institutional;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

/**
 * 投资机构案例的适配器
 */
public class CasesInvestPlaceAdapter extends CommonAdapter<InstitutionalDetailsEntity.CasesEntity> {
     public CasesInvestPlaceAdapter(Context context, List<InstitutionalDetailsEntity.CasesEntity> mdatas,
                                    int layoutId, int configType) {
        super(context, mdatas, layoutId, configType);
        this.context = context;
    }

    /**
     * The "more" entry is marked by case guid "end". It gets the arrow icon, and its grid_tv
     * text is set from its own case name.
     */
    @Override
    public void convert(final ViewHolder holder, final InstitutionalDetailsEntity.CasesEntity bean) {

        //最后"更多"项的地址为end,这里以此判断
        if("end".equals(bean.getCaseGuid())) {
            holder.setImageResouce(R.id.grid_img, R.mipmap.ic_activity_right);
            holder.setText(R.id.grid_tv, bean.getCaseName());
        } else {
            // Only the file name comes from the case; the image folder prefix is fixed here.
            holder.setImageLoader(R.id.grid_img, "http://203.0.113.10:8002/Attach/Images/"+bean.getCasePic());
            holder.setText(R.id.grid_tv, bean.getCaseName());
        }

    }

}
