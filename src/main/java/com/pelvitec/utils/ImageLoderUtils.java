/*
 * Builds Universal Image Loader DisplayImageOptions presets, with a new instance for each call.
 * Every preset caches in memory and on disk and applies the EXIF orientation. The presets differ
 * in placeholder drawable, downsampling mode, pixel format and displayer: rounded corners, plain,
 * or fade-in. The four-argument getOptions lets the caller supply the placeholders and the
 * displayer; every other method fixes them.
 */
package com.pelvitec.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.alrono.app.R;

public class ImageLoderUtils {

	// ImageView设置参数
	/** 自定义参数 */
	public static DisplayImageOptions getOptions(int loadingBgSrc,
			int noPictureSrc, int errorSrc, BitmapDisplayer displayer) {
		// The three resource ids are used as given for loading, empty URI and failure; the
		// supplied displayer decides any rounding or fading.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingBgSrc)// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(noPictureSrc)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(errorSrc)// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.displayer(displayer).build();
		return options;
	}

	/** 小圆角参数 */
	public static DisplayImageOptions getOptions() {
		// Rounds corners with a 10-pixel radius and leaves the scale type and bitmap format at the
		// builder defaults.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_small)// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.loading_small)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.loading_small)// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		return options;
	}

	/** 大图参数 */
	public static DisplayImageOptions getBigOptions() {
		// Decodes with a power-of-two sample size. For example, a 2000-pixel-wide image aimed at a
		// 600-pixel view is halved once to 1000 px, because halving again would drop below 600;
		// corner radius is 5.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loadingadv_big)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.loadingadv_big)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.loadingadv_big)
				// 设置图片加载/解码过程中错误时候显示的图片
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.build();
		return options;
	}

	/** 大矩形参数 */
	public static DisplayImageOptions getBigRectOptions() {
		// A radius of 0 gives square corners, so this differs from getBigOptions only in the
		// rounding.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loadingadv_big)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.loadingadv_big)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.loadingadv_big)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		return options;
	}

	/** 大图无圆角参数 */
	public static DisplayImageOptions getNormalBigOptions() {
		// EXACTLY scales the decoded image to the target size. RGB_565 drops alpha and uses 2
		// bytes per pixel, half of ARGB_8888: a 1000 by 1000 image takes about 2 MB instead of 4
		// MB.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loadingadv_big)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.loadingadv_big)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.loadingadv_big)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
		return options;
	}

	/** 小图无圆角参数 */
	public static DisplayImageOptions getNormalSmallOptions() {
		// Uses an integer sample size instead of a power of two. A 2000-pixel image for a
		// 600-pixel view is sampled by 2000 / 600 = 3, giving about 666 px.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_small)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.loading_small)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.loading_small)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
		return options;
	}

	/** 小矩形参数 */
	public static DisplayImageOptions getSmallRectOptions() {
		// Decodes the same way as getNormalSmallOptions but goes through a zero-radius rounded
		// displayer instead of SimpleBitmapDisplayer.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_small)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.loading_small)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.loading_small)
				// 设置图片加载/解码过程中错误时候显示的图片
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		return options;
	}

	/** 背景参数 */
	public static DisplayImageOptions getBgRectOptions() {
		// ARGB_4444 keeps an alpha channel in 2 bytes per pixel, with 4 bits for each channel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loadingadv_big)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.loadingadv_big)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.loadingadv_big)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.displayer(new SimpleBitmapDisplayer()).build();
		return options;
	}

	/** 无默认图参数 */
	public static DisplayImageOptions getNoDefaultOptions() {
		// No placeholder is set for loading, an empty URI or a failure, so these options supply no
		// drawable in any of those cases.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.displayer(new SimpleBitmapDisplayer()).build();
		return options;
	}

	/** 信息背景参数 */
	public static DisplayImageOptions getInfoBgRectOptions() {
		// Fades the image in over 100 ms and keeps full ARGB_8888 quality; info_bg is shown until
		// the image arrives and on error.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.info_bg)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.info_bg)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.info_bg)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
		return options;
	}

	/** 头像参数 */
	public static DisplayImageOptions getHeadRectOptions() {
		// The placeholder is a mipmap head image, where the other presets use drawables.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.headimg)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.mipmap.headimg)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.headimg)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		return options;
	}

	/** 圆图片参数 */
	public static DisplayImageOptions getCircleOptions() {
		// Radius 300 px: Android limits a corner radius to half the shorter side, so square images
		// up to 600 px a side come out as circles, while larger ones keep straight edges between
		// the rounded corners.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_small)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.loading_small)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.loading_small)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(300)) // 设置成圆角图片
				.build();
		return options;
	}

}
