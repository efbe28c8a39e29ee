/*
 * Lists an investor's cases with an optional image, the project name, the first phase name and a
 * short date. Taps on each row's delete control go to a listener supplied by the owning screen.
 * The adapter removes nothing itself; the listener decides what deleting a position means.
 */
package com.pelvitec.found.investor;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

public class DeleteInvestorCaseAdapter extends CommonAdapter<InvestorCasesEntity> {

    private DeleteDatasListener listener;


    public DeleteInvestorCaseAdapter(Context context, List<InvestorCasesEntity> mdatas, int layoutId,
                                     int configType, DeleteDatasListener listener) {
        super(context, mdatas, layoutId, configType);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, InvestorCasesEntity bean) {

        String pic = bean.getT_Invest_Pic();
        // A null or empty file name skips loading, leaving the image view as it was.
        if (!"".equals(pic)&&pic!=null) {
            String imgUrl = "http://203.0.113.10:8002/Attach/Images/" + pic;
            holder.setImageLoader(R.id.user_circle_img,imgUrl);
        }
        List<InvestorCasesEntity.InvestPhaseEntity> entities = bean.getInvestPhase();
        // An empty phase entity is used when the case has no phases, so the phase text gets its
        // unset name; the list itself must not be null.
        InvestorCasesEntity.InvestPhaseEntity entity = new InvestorCasesEntity.InvestPhaseEntity();
        if (entities.size() > 0) {
            entity = entities.get(0);
        }
        // Keeps the first six characters and turns slashes into dots, so "11/22/33" becomes
        // "11.22."; t_Date needs at least six characters.
        String time = bean.getT_Date().substring(0,6).replace("/",".");
        holder.setText(R.id.tv_name, bean.getT_Invest_Project())
                .setText(R.id.tv_phase, entity.getInvestPhaseName())
                .setText(R.id.tv_date, time);

        holder.setOnViewClickListen(R.id.ll_delete, new ViewHolder.OnViewclicklistener() {
            @Override
            public void onViewClick(int position) {
                listener.onDeleteDatasListener(position);
            }
        });
    }
    public interface DeleteDatasListener{
        public void onDeleteDatasListener(int position);
    }

}
