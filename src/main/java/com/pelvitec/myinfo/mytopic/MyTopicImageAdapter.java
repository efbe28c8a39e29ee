package com.pelvitec.myinfo.mytopic;

import android.content.Context;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvitec.enterprise.trends.ImageAdapter;
import com.pelvitec.entity.enterprice.TrensListBean;
import com.pelvitec.widget.NoScrollGridView;

import java.util.List;

/**
 * A topic's pictures in a row of my topics, laid out as in the feed.
 */
public class MyTopicImageAdapter extends ImageAdapter {

	public MyTopicImageAdapter(Context context, List<TrensListBean.PicEntity> pics, NoScrollGridView gridView,
			ListView listView, ImageLoader imageLoader) {
		super(context, pics, gridView, listView, imageLoader, null);
	}
}
