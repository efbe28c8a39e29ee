// Stand-in for the PickerView time popup: a popup built in code with number pickers for the
// fields of its Type (year, month, day, hour, minute), the years limited by setRange, and
// "取消"/"确定" buttons; "确定" hands the chosen Date to the OnTimeSelectListener and closes it.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Date;

public class TimePopupWindow extends PopupWindow {
	public enum Type {
		ALL, YEAR_MONTH_DAY, YEAR_MONTH
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private final NumberPicker year, month, day, hour, minute;
	private OnTimeSelectListener onTimeSelectListener;

	public TimePopupWindow(Context context, Type type) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText("取消");
		Button submit = new Button(context);
		submit.setText("确定");
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		LinearLayout pickers = new LinearLayout(context);
		root.addView(pickers);
		year = picker(pickers, 1900, 2100);
		month = picker(pickers, 1, 12);
		day = type != Type.YEAR_MONTH ? picker(pickers, 1, 31) : null;
		hour = type == Type.ALL ? picker(pickers, 0, 23) : null;
		minute = type == Type.ALL ? picker(pickers, 0, 59) : null;
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setFocusable(true);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onTimeSelectListener != null) {
					onTimeSelectListener.onTimeSelect(getTime());
				}
				dismiss();
			}
		});
	}

	private static NumberPicker picker(LinearLayout parent, int min, int max) {
		NumberPicker picker = new NumberPicker(parent.getContext());
		picker.setMinValue(min);
		picker.setMaxValue(max);
		parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	/** Limits the years offered to startYear..endYear. */
	public void setRange(int startYear, int endYear) {
		year.setMinValue(startYear);
		year.setMaxValue(endYear);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.onTimeSelectListener = listener;
	}

	/** Shows the popup with the pickers set to date. */
	public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		year.setValue(calendar.get(Calendar.YEAR));
		month.setValue(calendar.get(Calendar.MONTH) + 1);
		if (day != null) {
			day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
		}
		if (hour != null) {
			hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
			minute.setValue(calendar.get(Calendar.MINUTE));
		}
		super.showAtLocation(parent, gravity, x, y);
	}

	private Date getTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year.getValue());
		calendar.set(Calendar.MONTH, month.getValue() - 1);
		// The day picker always offers 1 to 31, where the library's day wheel follows the chosen
		// month's length, so this stub clamps here instead: day 31 in a 30-day month comes back as
		// day 30.
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, day != null ? Math.min(day.getValue(), maxDay) : 1);
		if (hour != null) {
			calendar.set(Calendar.HOUR_OF_DAY, hour.getValue());
			calendar.set(Calendar.MINUTE, minute.getValue());
		}
		return calendar.getTime();
	}
}
