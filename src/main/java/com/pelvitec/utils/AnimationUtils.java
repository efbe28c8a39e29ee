/*
 * Drives an analog and digital clock: each initTimeMethod call looks up the date text, time text
 * and minute and hour hand images, writes month/day and a zero-padded time, then animates both
 * hands from their previous angles to the new ones. The views and last angles are static fields
 * shared by both overloads, so a list-layout call starts its hands from wherever the activity call
 * left them, and the reverse.
 */
package com.pelvitec.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrono.app.R;

public class AnimationUtils {

    private static ImageView minView;
    private static ImageView hourView;
    private static ImageView list_minView;
    private static ImageView list_hourView;
    private static TextView datestr;
    private static TextView list_datestr;
    private static TextView clock_digital_time;
    private static TextView list_clock_digital_time;
    /**
     * Last minute and hour hand angles in degrees, index 0 minute and index 1 hour; they start at
     * 0 and every computeAni call overwrites them.
     */
    private static float[] lastTime = { 0, 0 };

    private static void initView(View view) {
	datestr = (TextView) view.findViewById(R.id.clock_digital_date);
	datestr.setText("上午");
	clock_digital_time = (TextView) view
		.findViewById(R.id.clock_digital_time);
	minView = (ImageView) view.findViewById(R.id.clock_face_minute);
	hourView = (ImageView) view.findViewById(R.id.clock_face_hour);
    }

    private static void initViewinlist(View view) {
	list_datestr = (TextView) view.findViewById(R.id.list_clock_digital_date);
	list_clock_digital_time = (TextView) view
		.findViewById(R.id.list_clock_digital_time);
	list_minView = (ImageView) view.findViewById(R.id.list_clock_face_minute);
	list_hourView = (ImageView) view.findViewById(R.id.list_clock_face_hour);
    }

    /**
     * Fills the list-item clock; hour and minute must be numeric strings or parseInt throws
     * NumberFormatException.
     */
    public static void initTimeMethod(String hour, String minute, String month,
	    String day, View view) {
	initViewinlist(view);
	int hourInt = Integer.parseInt(hour);
	int minuteInt = Integer.parseInt(minute);
	String tempminute = minute;
	String tmpstr = "";
	list_datestr.setText(month + "/" + day);
	// Only the hand angle uses the 12-hour value; the text keeps the original hour, so hour "15"
	// and minute "5" show " 15:05" while the hand gets 3. Hours 0 and 12 get no leading space.
	if (hourInt > 12) {
	    hourInt = hourInt - 12;
	    tmpstr = tmpstr + " ";
	} else if (hourInt > 0 && hourInt < 12) {
	    tmpstr = tmpstr + " ";
	}
	if (hour.length() < 2) {
	    hour = "0" + hour;
	}
	if (tempminute.length() < 2) {
	    tempminute = "0" + tempminute;
	}
	tmpstr = tmpstr + hour + ":" + tempminute;
	list_clock_digital_time.setText(tmpstr);
	// Index 0 is the minute hand animation, index 1 the hour hand animation.
	RotateAnimation tmp[] = computeAni(minuteInt, hourInt);
	list_minView.startAnimation(tmp[0]);
	list_hourView.setImageResource(R.drawable.clock_hour_rotatable);
	list_hourView.startAnimation(tmp[1]);
    }

    private static void initView(Activity view) {
	datestr = (TextView) view.findViewById(R.id.clock_digital_date);
	clock_digital_time = (TextView) view
		.findViewById(R.id.clock_digital_time);
	minView = (ImageView) view.findViewById(R.id.clock_face_minute);
	hourView = (ImageView) view.findViewById(R.id.clock_face_hour);
    }

    /**
     * Same steps as the View overload, but writes to the activity's clock views.
     */
    public static void initTimeMethod(String hour, String minute, String month,
	    String day, Activity activity) {
	initView(activity);
	int hourInt = Integer.parseInt(hour);
	int minuteInt = Integer.parseInt(minute);
	String tempminute = minute;
	String tmpstr = "";
	datestr.setText(month + "/" + day);
	if (hourInt > 12) {
	    hourInt = hourInt - 12;
	    tmpstr = tmpstr + " ";
	} else if (hourInt > 0 && hourInt < 12) {
	    tmpstr = tmpstr + " ";
	}
	if (hour.length() < 2) {
	    hour = "0" + hour;
	}
	if (tempminute.length() < 2) {
	    tempminute = "0" + tempminute;
	}
	tmpstr = tmpstr + hour + ":" + tempminute;
	clock_digital_time.setText(tmpstr);
	RotateAnimation tmp[] = computeAni(minuteInt, hourInt);
	minView.startAnimation(tmp[0]);
	hourView.setImageResource(R.drawable.clock_hour_rotatable);
	hourView.startAnimation(tmp[1]);
    }

    /**
     * 計算當前分針時針需要轉的度數
     * 
     * @param currentMinute
     * @param currentHour
     * @return
     */
    private static float[] computMinAndHour(int currentMinute, int currentHour) {
	// Integer division gives 6 degrees per minute and 30 per hour, so minute 5 and hour 3 yield 30
	// and 90; the hour hand ignores minutes and moves in whole hours.
	float minuteRadian = 360 / 60 * currentMinute;
	float hourRadian = 360 / 12 * currentHour;
	float[] rtn = { minuteRadian, hourRadian };
	return rtn;
    }

    /**
     * 计算分针和时针从上次角度转到当前角度的动画
     * 
     * @param min
     * @param hour
     * @return
     */
    private static RotateAnimation[] computeAni(int min, int hour) {
	RotateAnimation[] rtnAni = new RotateAnimation[2];
	float[] timef = computMinAndHour(min, hour);		
		// Rotates about the image centre from the stored angle; fill-after keeps the hand at the
		// end angle once the 800 ms run finishes.
		RotateAnimation ra = new RotateAnimation(lastTime[0], 
				timef[0],
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		ra.setFillAfter(true);
		ra.setFillBefore(true);
		ra.setDuration(800);
		rtnAni[0] = ra;
		// Storing the new angle makes the next call start where this one ends; no wrap-around is
		// applied, so going from 300 to 30 degrees turns back through 270.
		lastTime[0] = timef[0];
		// hour
		RotateAnimation ra2 = new RotateAnimation(lastTime[1], timef[1],
			RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		ra2.setFillAfter(true);
		ra2.setFillBefore(true);
		ra2.setDuration(800);
		rtnAni[1] = ra2;
		lastTime[1] = timef[1];
	return rtnAni;
    }
}
