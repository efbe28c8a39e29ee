package com.pelvitec.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义快捷分享列表中的logo
 * 
 */
public class CustomerLogo {
	/** 自定义的Logo的图片 */
	public Bitmap enableLogo;

	/** 自定义的Logo的不可用图片 */
	public Bitmap disableLogo;
	/**
	 * 自定义的Logo的名称
	 */
	public String label;

	/** 自定义的Logo的监听器 */
	public View.OnClickListener listener;
}
