/*
 * Shows the bookable course dates as rows that reuse one row layout and highlights one chosen row.
 * Each row shows the item's date, formatted by MyAppUtils.getYM, then a space and the item's time
 * part. The caller picks the highlighted index with setSelectedPosition. The adapter does not
 * refresh the list itself, so rows change colour only when the list redraws them.
 */
package com.pelvitec.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.entity.OrderCourseBean;
import com.pelvitec.utils.MyAppUtils;

import java.util.List;

/**
 * 预约课程时间的适配器
 */
public class CourseDatelistAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<OrderCourseBean> datas = null;
	/**
	 * -1 matches no row, because list positions start at 0, so nothing is highlighted until a
	 * position is set.
	 */
	private int selectedPosition = -1;
	private Context context;


	public CourseDatelistAdapter(Context context, List<OrderCourseBean> datas) {
		inflater = LayoutInflater.from(context);
		this.datas = datas;
		this.context = context;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convert, ViewGroup parent) {
		ViewHolder  holder ;
		if (convert == null) {
			holder = new ViewHolder();
			// A new row is inflated only when the list has no recycled view to hand over, and its
			// looked-up children are cached in the tag.
			convert = inflater.inflate(R.layout.order_date_list,null);
			holder.text = (TextView) convert.findViewById(R.id.tv_date);
			holder.layout = (LinearLayout) convert.findViewById(R.id.date_content);
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		
		if (holder.textdesc != null) {
			holder.textdesc.setText("点击选择");
		}

		holder.text.setText(MyAppUtils.getYM(datas.get(position).getT_OffLineCourse_Date())
											+" "+datas.get(position).getT_OffLineCourse_TimePart());
			
		// The else branch resets the background to 0 (transparent), because a recycled row would
		// otherwise keep the gray of the row it last showed.
		if (selectedPosition == position) {
			holder.layout.setBackgroundColor(context.getResources().
					getColor(R.color.dividergray));
		} else {
			holder.layout.setBackgroundColor(0);
		}
		
		return convert;
	}

	class ViewHolder {
		LinearLayout layout;
		TextView text;
		TextView textdesc;//选择提示文字
	}
}
