package com.pelvitec.enterprise;

import android.graphics.Bitmap;

/**
 * One tile of the publish screen's picture grid: tag 0 is the "add" tile, 1 a chosen photo.
 */
public class AddImgBean {
	private Bitmap bitmap;
	private int tag;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
