package com.pelvitec.found.investor;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

/**
 * 投资人列表适配器
 * <p>
 */
public class InvestorListAdapter extends CommonAdapter<InvestorListBean> {


    public InvestorListAdapter(Context context, List<InvestorListBean> mdatas, int layoutId, int configType) {
        super(context, mdatas, layoutId, configType);
        this.context = context;
    }


    /**
     * Fills one list row from its bean. The phase and area views show only the first element of
     * their lists, and only when that list is non-null and non-empty. Otherwise those views are
     * cleared. The avatar URL is a fixed attachment path plus the picture name, so a
     * null name becomes the literal text "null".
     */
    @Override
    public void convert(ViewHolder holder, InvestorListBean item) {
        /**
         * 最佳投资轮次
         */
        if(item.getInvestPhase() != null &&
                item.getInvestPhase().size()>0){
            holder.setText(R.id.tv_investor_pharse
                    ,item.getInvestPhase().get(0).getInvestPhaseName()
            );
        } else {
            holder.setText(R.id.tv_investor_pharse, "");
        }

        holder.setText(R.id.investor_name, item.getT_User_RealName())
                .setText(R.id.tv_investor_job,item.getPositionName())
                .setText(R.id.tv_investor_company,item.getT_User_Commpany())
                .setText(R.id.tv_investor_introduce,item.getT_User_Remark())
                .setText(R.id.tv_investor_carenum,item.getFCount());
        /**
         * 擅长领域
         */
        if(item.getInvestArea() !=null &&
                item.getInvestArea().size()>0){

                holder.setText(R.id.tv_investor_fileds,
                        item.getInvestArea().get(0).getInvestAreaName()
                );
        } else {
            holder.setText(R.id.tv_investor_fileds, "");
        }
        /**
         * 头像
         */
        holder.setImageLoader(R.id.iv_partner_head,
                "http://203.0.113.10:8002/Attach/User/"+
                        item.getT_User_Pic()
        );
    }



}
