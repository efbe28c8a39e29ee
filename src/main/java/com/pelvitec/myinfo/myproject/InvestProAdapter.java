/*
 * Fills one row per InvestSendBean with the project title, the investor's name, position and
 * company, a one-line remark, the date, two remotely loaded images and a state badge. It also
 * keeps a caller-supplied OnCareClick callback.
 */
package com.pelvitec.myinfo.myproject;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.entity.myinfo.InvestSendBean;

import java.util.List;

public class InvestProAdapter extends CommonAdapter<InvestSendBean> {
	private InvestProAdapter.OnCareClick onCareClick;
	public InvestProAdapter(Context context, List<InvestSendBean> mdatas,
							int layoutId,int configType,OnCareClick onCareClick) {
		super(context, mdatas, layoutId, configType);
		this.context=context;
		// Keeps the callback given by the caller.
		this.onCareClick=onCareClick;

	}

	@Override
	public void convert(ViewHolder holder, InvestSendBean bean) {

		// Each setText returns the holder, so the fields are set in one chain.
		holder.setText(R.id.tv_title, bean.getT_Project_Name())
			 .setText(R.id.tv_invest_name,bean.getT_User_RealName())
			 .setText(R.id.tv_user_position,bean.getPositionName())
			 .setText(R.id.tv_userremark,bean.getT_Project_OneWord())
			.setText(R.id.tv_user_company, bean.getT_User_Commpany())
			 .setText(R.id.tv_user_company,bean.getT_User_Commpany())
			 .setText(R.id.tv_date,bean.getT_AddDate().replaceAll("/","."));

		// Each image URL is the server path plus the bean's file name: the cover from Images, the
		// user picture from User.
		holder.setImageLoader(R.id.iv_small,"http://203.0.113.10:8002/Attach/Images/"+bean.getT_Project_ConverPic())
			  .setImageLoader(R.id.iv_big,"http://203.0.113.10:8002/Attach/User/"+bean.getT_User_Pic());
		// "1" and "2" set the suit and notsuit badges. "0" or any other value leaves iv_state as
		// it was, and a null state throws NullPointerException when the String switch runs.
		switch (bean.getT_State()){
			case "1":
				holder.setImageResouce(R.id.iv_state, R.mipmap.suit);
				break;
			case "2":
				holder.setImageResouce(R.id.iv_state, R.mipmap.notsuit);
				break;
			case "0":
				break;
		}

	}
	/**
	 * The callback gets the position of the row that was acted on.
	 */
	public interface OnCareClick{
		public void onClick(int position);
	}

}
