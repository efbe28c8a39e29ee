/*
 * Binds each funding project to a list row: name, city, funded percent, single price in whole
 * units, leader, start date, industry and key text. The row image loads from the upload prefix
 * plus the item's picture path.
 */
package com.pelvitec.project;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.RaiseProjectItem;

import java.util.List;

public class RaiseProListAdapter extends CommonAdapter<RaiseProjectItem>{
	public RaiseProListAdapter(Context context, List<RaiseProjectItem> mdatas,int layoutId, int configType) {
		super(context, mdatas,layoutId, configType);
	}

	@Override
	public void convert(ViewHolder holder, RaiseProjectItem bean) {
			// An empty amount string counts as 0 instead of being parsed.
			float all=0;
			if(!"".equals(bean.getT_Project_RaiseMoney())){
				all=Float.parseFloat(bean.getT_Project_RaiseMoney());
			}
			float buydetail=0;
			if(!"".equals(bean.getHadMoney())){
				 buydetail=Float.parseFloat(bean.getHadMoney());
			}
			   
			String priceStr=bean.getT_Project_RaiseSingleMoney();
			String price="";
			if(priceStr!=null && !"".equals(priceStr)){
				// The price is cut at the first dot, so "99.50" shows as "99元".
				price=priceStr.contains(".") ? priceStr.substring(0, priceStr.indexOf(".")) : priceStr;
			}
			// Had money 30 of a 120 goal gives 30/120*100 = 25, shown as 25%.
			int progress = (int) (buydetail / all*100);
			holder.setText(R.id.tv_rasieproname,bean.getT_Project_Name())
			      .setText(R.id.tv_rasieprolocation,bean.getCityName())
			      .setText(R.id.tv_rasieprogress,progress+"%")
			      .setText(R.id.single_price,price+"元")
			      .setText(R.id.tv_pro_leader, bean.getT_User_RealName())
			      .setText(R.id.tv_pro_date, bean.getT_Project_OriginDate())
			      .setText(R.id.tv_raise_industry, bean.getIndustryName())
			      .setText(R.id.project_detail, bean.getT_Project_Key().replaceAll("===", ""));
			holder.setImageLoader(R.id.raise_pro_img, "http://203.0.113.10:8001/files/upload/"+bean.getT_Project_Pic());
		
	}


}
