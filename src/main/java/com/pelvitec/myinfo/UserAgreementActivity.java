/*
 * Shows the user agreement. The text is read from an assets file into a TextView, over a
 * background bitmap loaded by FileUtils. On the first onResume on API 19 and above, the divider is
 * moved down by the height taken as the status bar's.
 */
package com.pelvitec.myinfo;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.utils.FileUtils;
import com.pelvitec.utils.MyAppUtils;

import java.io.IOException;
import java.io.InputStream;

public class UserAgreementActivity extends BaseActivity {

	/**
	 * Ensures the divider margin is computed and applied only on the first onResume.
	 */
	private boolean isFirstin = true;
	private ImageView move_background;
	private TextView divider;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		MyAppUtils.initTitle(this, "用户协议");
		initbackground();
		TextView text = (TextView) findViewById(R.id.txt_user_angrement);  
		try {    
		    // If the asset cannot be opened or read, the text view shows a failure message
		    // instead.
		    InputStream is = getAssets().open("pelvitec.txt");    
		    String str = FileUtils.readTextInputStream(is);          
		    text.setText(str);    
		} catch (IOException e) {    
			e.printStackTrace();
			text.setText("读取用户协议失败!");
		}
	}
	/**
	 * 设置背景
	 */
	private void initbackground() {
		move_background = (ImageView) findViewById(R.id.move_background);
		Bitmap bitmap = FileUtils.getBgBitmap("blurImg");
		move_background.setImageBitmap(bitmap);
		// CENTER_CROP fills the view while keeping the bitmap's aspect ratio, cropping the
		// overflow.
		move_background.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirstin && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Rect frame = new Rect();
			// The top of the window's visible display frame is used as the status bar height.
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int status_bar_height = frame.top;
			divider = (TextView) findViewById(R.id.divider);
			// New LayoutParams replace the divider's existing ones, so any layout rules it had
			// from XML are dropped and only the top margin applies.
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dividerParams.setMargins(0, status_bar_height,0, 0);
			divider.setLayoutParams(dividerParams);
			isFirstin = false;
		}
	}
}
