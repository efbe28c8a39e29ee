/*
 * Adapter for a topic's pictures in a grid. The constructor fixes the grid's column count from the
 * number of pictures. getView builds each cell as a centre-cropped ImageView and loads its picture
 * from the service's image folder by the picture's URL field. gridView must not be null.
 */
package com.pelvitec.enterprise.trends;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvitec.entity.enterprice.TrensListBean;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic's pictures in a feed row's grid: one column for one picture, two for up to four, else
 * three; each picture loaded from the service's /Attach/Images/.
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private List<TrensListBean.PicEntity> pics;
	private ImageLoader imageLoader;

	public ImageAdapter(Context context, List<TrensListBean.PicEntity> pics, GridView gridView, ListView listView,
			ImageLoader imageLoader, RelativeLayout sectionTitle) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 and the grid shows nothing
		// instead of failing.
		this.pics = pics == null ? new ArrayList<TrensListBean.PicEntity>() : pics;
		this.imageLoader = imageLoader;
		// Column count: 1 picture gives 1 column, 0 or 2 to 4 give 2, and 5 or more give 3; for
		// example, 6 pictures make two rows of three.
		gridView.setNumColumns(this.pics.size() == 1 ? 1 : this.pics.size() <= 4 ? 2 : 3);
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Height is set only when a cell is first created: 200 dp for a single picture, 100 dp
			// otherwise; recycled cells keep the height they were made with.
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					MyAppUtils.dip2px(context, pics.size() == 1 ? 200 : 100)));
		}
		imageLoader.displayImage("http://203.0.113.10:8002/Attach/Images/" + pics.get(position).getT_Pic_Url(),
				imageView, ImageLoderUtils.getBigRectOptions());
		return imageView;
	}
}
