/*
 * Binds one news entry per row: the image is loaded asynchronously from the server's image folder
 * plus the entry's picture name, and the title and date are set as text. The process-wide
 * ImageLoader gets a default configuration the first time an adapter is built.
 */
package com.pelvitec.found.consults;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.R;
import com.pelvitec.common.MyBaseAdapter;
import com.pelvitec.utils.ImageLoderUtils;

import java.util.List;

public class ConsultsAdapter extends MyBaseAdapter<ConsulstEntity> {
	private DisplayImageOptions options = ImageLoderUtils.getNormalBigOptions();// 设置图片显示的样式
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ConsultsAdapter(Context context, int layoutId, List<ConsulstEntity> listDatas) {
		super(context, layoutId, listDatas);
		// Initializes the shared loader only once; later adapters, such as those built on each
		// refresh, reuse it.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}
	
	@Override
	public void bindData(ViewHolder vh, ConsulstEntity data) {
		ImageView iv_consult = (ImageView) vh.getView(R.id.iv_consult);
		TextView tv_news_title = (TextView) vh.getView(R.id.tv_news_title);
		TextView tv_news_date = (TextView) vh.getView(R.id.tv_news_date);
		// The picture name is appended to a fixed image base path to form the full URL.
		String url = "http://203.0.113.10:8002/Attach/Images/" + data.getT_News_Pic();
		imageLoader.displayImage(url, iv_consult, options);
		tv_news_title.setText(data.getT_News_Title());
		tv_news_date.setText(data.getT_News_Date());
	}

}
