/*
 * Binds each OrderSpaceListBean to one list row. It fills the row's text fields, loads the place
 * picture from a fixed server path, and picks a status mark from the state code.
 */
package com.pelvitec.myinfo.myspace;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.entity.enterprice.makerspace.OrderSpaceListBean;
import com.pelvitec.utils.DateUtils;

import java.util.List;

public class SpaceListAdapter extends CommonAdapter<OrderSpaceListBean> {

	public SpaceListAdapter(Context context, List<OrderSpaceListBean> mdatas,
			int layoutId, int configType) {
		super(context, mdatas, layoutId, configType);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder holder, OrderSpaceListBean bean) {
		// Setters are chained on the holder. For example, a price of 200 gives "200元", and a start
		// of 9 with an end of 11 gives "9:00-11:00". The date shows month "." day, both taken from
		// the same converted order date.
		holder.setText(R.id.tv_space_name, bean.getT_Place_Name())
				.setText(R.id.tv_space_num, bean.getT_Ordered_NO())
				.setText(R.id.tv_space_type, bean.getT_Place_StyleName())
				.setText(R.id.tv_space_price, bean.getT_Place_Money() + "元")
				.setText(R.id.tv_date,
						DateUtils.getMonth(DateUtils.getSqlDate2JavaDate(bean
								.getT_Order_Date()))
								+ "."
								+ DateUtils.getDay(DateUtils
										.getSqlDate2JavaDate(bean
												.getT_Order_Date())))
				.setText(R.id.tv_time,
						bean.getT_PlaceOder_sTime() + ":00-"
								+ bean.getT_PlaceOder_eTime() + ":00")
				.setText(R.id.tv_space_city, bean.getT_Place_CityName());
		// The picture name from the bean is appended to a fixed image directory URL.
		holder.setImageLoader(R.id.iv_space,
				"http://203.0.113.10:8002/Attach/Images/"
						+ bean.getT_Place_Pic());
		// This is a switch on a String, so a null state throws NullPointerException. The codes "0"
		// to "3" each set a mark image. Any other value sets none, so iv_mark keeps whatever it
		// showed before.
		switch (bean.getT_State()) {
		case "0":
			holder.setImageResouce(R.id.iv_mark, R.mipmap.notarive);
			break;
		case "1":
			holder.setImageResouce(R.id.iv_mark, R.mipmap.arived);
			break;
		case "2":
			holder.setImageResouce(R.id.iv_mark, R.mipmap.gone);
			break;
		case "3":
			holder.setImageResouce(R.id.iv_mark, R.mipmap.canceled);
			break;
		}
	}
}
