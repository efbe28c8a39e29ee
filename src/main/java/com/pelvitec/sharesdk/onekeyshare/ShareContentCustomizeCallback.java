package com.pelvitec.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/*******************************************************************************
 * 分享内容编辑回调，通过这个回调设置分享内容。
 * 
 */
public interface ShareContentCustomizeCallback {
	/**
	 * 分享内容编辑回调
	 * 
	 * @param platform
	 *            即将分享的平台
	 * @param paramsToEdit
	 *            要分享的内容，可自行调整
	 */
	public void onShare(Platform platform, final Platform.ShareParams paramsToEdit);
}
