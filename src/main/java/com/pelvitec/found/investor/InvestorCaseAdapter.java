/*
 * Shows each investment case from an investor's details as a row with an optional image, the
 * project name, the first phase name and a shortened date taken from t_Invest_Date.
 */
package com.pelvitec.found.investor;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

public class InvestorCaseAdapter extends CommonAdapter<InvestorDetailsEntity.InvestCaseEntity> {


    public InvestorCaseAdapter(Context context, List<InvestorDetailsEntity.InvestCaseEntity> mdatas, int layoutId, int configType) {
        super(context, mdatas, layoutId, configType);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, InvestorDetailsEntity.InvestCaseEntity bean) {
        String pic = bean.getT_Invest_Pic();
        // A null or empty file name leaves the circle image untouched.
        if (!"".equals(pic)&&pic!=null) {
            String imgUrl = "http://203.0.113.10:8002/Attach/Images/" + pic;
            holder.setImageLoader(R.id.circle_img,imgUrl);
        }
        List<InvestorDetailsEntity.InvestCaseEntity.InvestPhaseEntity> entities = bean.getInvestPhase();
        // A default empty phase is used when the case lists none; getInvestPhase must return a
        // list, not null.
        InvestorDetailsEntity.InvestCaseEntity.InvestPhaseEntity entity = new InvestorDetailsEntity.InvestCaseEntity.InvestPhaseEntity();
        if (entities.size() > 0) {
            entity = entities.get(0);
        }
        // Keeps the first six characters with slashes turned into dots, so "11/22/33" gives
        // "11.22."; values shorter than six characters throw.
        String time = bean.getT_Invest_Date().substring(0,6).replace("/",".");
        holder.setText(R.id.tv_name, bean.getT_Invest_Project())
                .setText(R.id.tv_phase, entity.getInvestPhaseName())
                .setText(R.id.tv_date, time);

    }
}
