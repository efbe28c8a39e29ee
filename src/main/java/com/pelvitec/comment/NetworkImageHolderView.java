package com.pelvitec.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvitec.entity.AdvDataListBean;
import com.pelvitec.utils.ImageLoderUtils;

/**
 * Banner page of the older screens: shows a picture from its URL. The data is the URL itself, or
 * an ad (AdvDataListBean) whose picture is shown and whose link, if any, opens on a tap.
 */
public class NetworkImageHolderView implements Holder<Object> {
	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(final Context context, int position, Object data) {
		String url;
		if (data instanceof AdvDataListBean) {
			final AdvDataListBean ad = (AdvDataListBean) data;
			url = ad.getT_Ad_Pic();
			if (!TextUtils.isEmpty(ad.getT_Ad_Url())) {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getT_Ad_Url()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
			}
		} else {
			url = String.valueOf(data);
		}
		ImageLoader.getInstance().displayImage(url, imageView, ImageLoderUtils.getBigRectOptions());
	}
}
