/*
 * Fills one transaction row per AcountEntity, showing its remark, date and a signed amount, when
 * CommonAdapter calls convert with the row's ViewHolder.
 */
package com.pelvitec.myinfo.mypocket;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.entity.AcountEntity;

import java.util.List;

public class MyAccountListAdapter extends CommonAdapter<AcountEntity>{
	public MyAccountListAdapter(Context context, List<AcountEntity> mdatas,
								int layoutId, int configType) {
		super(context, mdatas, layoutId, configType);
		// Keeps the context in the field inherited from CommonAdapter.
		this.context=context;
	}

	@Override
	public void convert(ViewHolder holder, AcountEntity bean) {

		holder.setText(R.id.tv_name,bean.getT_Remark())
				.setText(R.id.tv_date,bean.getT_AddDate());


		// Both default to 0, so a missing add or reduce field counts as zero.
		float add=0;
		float reduece=0;
		if(bean.getT_UserAccount_AddReward()!=null){
			// The parsed values are used only for the comparisons below. A non-numeric string
			// throws NumberFormatException.
			add=Float.parseFloat(bean.getT_UserAccount_AddReward());
		}
		if(bean.getT_UserAccount_ReduceReward()!=null){
			reduece=Float.parseFloat(bean.getT_UserAccount_ReduceReward());
		}

		// The sign is chosen from which field is non-zero, and the text comes from the original
		// string. For example, add "0" with reduce "12.5" shows "-12.5". If both are zero or both
		// are non-zero, tv_count is not written and keeps its earlier text.
		if(add==0&&reduece!=0){
			holder.setText(R.id.tv_count,"-"+bean.getT_UserAccount_ReduceReward());

		}
		if(add!=0&&reduece==0){
			holder.setText(R.id.tv_count,"+"+bean.getT_UserAccount_AddReward());
		}



	}
}
