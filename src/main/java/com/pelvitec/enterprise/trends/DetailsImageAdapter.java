package com.pelvitec.enterprise.trends;

import android.content.Context;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvitec.entity.enterprice.TrensListBean;

import java.util.List;

/**
 * A topic's pictures on the detail screen, laid out as in the feed.
 */
public class DetailsImageAdapter extends ImageAdapter {

	public DetailsImageAdapter(Context context, List<TrensListBean.PicEntity> pics, GridView gridView,
			ListView listView, ImageLoader imageLoader, RelativeLayout sectionTitle) {
		super(context, pics, gridView, listView, imageLoader, sectionTitle);
	}
}
