/*
 * Opens the ShareSDK one-key share dialog for an item. The SDK is initialised first, then the
 * share is filled with title, text, image and a link built from the item's type and guid, and
 * finally shown.
 */
package com.pelvitec.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.alrono.app.R;
import com.pelvitec.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtil {

    private static String APPURL = "http://app.shareapp.example/";
    private static String WEBSITURL = "http://www.shareapp.example/app";

    public static void showShare(Context context, String title, String text, String image, String type, String guid) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setDialogMode();
        oks.setTitle(title);
        // The title URL, content URL and site URL all take the same form: the H5 path, then type,
        // then a Guid query parameter. For example, type "News" with guid "g1" gives
        // ".../H5/News?Guid=g1". Neither value is URL-encoded.
        oks.setTitleUrl("http://www.shareapp.example:8002/H5/" + type + "?Guid=" + guid);
        oks.setText(text);
        // 没有图片时使用默认图片
        if (!TextUtils.isEmpty(image)) {
            oks.setImageUrl(image);
        } else {
            oks.setImageUrl("http://203.0.113.10:8002/Attach/Images/moren.png");

        }
        new ImageView(context);
        oks.setUrl("http://www.shareapp.example:8002/H5/" + type + "?Guid=" + guid);
        // The site name comes from the app_name string resource, so it follows the device locale.
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("http://www.shareapp.example:8002/H5/" + type + "?Guid=" + guid);
        // 启动分享GUI
        oks.show(context);
    }
}
