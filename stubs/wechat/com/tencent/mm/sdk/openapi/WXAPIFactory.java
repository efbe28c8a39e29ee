// Stand-in for the WeChat pay SDK (not served by the registry). sendReq(PayReq) answers by starting the app's
// <package>.wxapi.WXPayEntryActivity with the response in the intent; handleIntent then gives it to onResp.
// The answer is errCode -2 (cancelled, unpaid) unless a test called WXStandIn.answerPaidForTest(true).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static final String EXTRA_TYPE = "wxstandin.type";
	private static final String EXTRA_ERRCODE = "wxstandin.errCode";
	private static final String EXTRA_TRANSACTION = "wxstandin.transaction";
	private static final String EXTRA_PREPAYID = "wxstandin.prepayId";
	private static final String EXTRA_EXTDATA = "wxstandin.extData";

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				// The id is ignored here, while the WeChat SDK registers it with the WeChat app.
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Any request other than a PayReq gives false here, while the WeChat SDK also
				// sends other requests, such as sharing and login, to WeChat.
				if (!(req instanceof PayReq)) {
					return false;
				}
				PayReq pay = (PayReq) req;
				int errCode = WXStandIn.paidNext ? 0 : -2;
				WXStandIn.paidNext = false;
				String pkg = context.getPackageName();
				Intent intent = new Intent();
				intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_TYPE, pay.getType());
				intent.putExtra(EXTRA_ERRCODE, errCode);
				intent.putExtra(EXTRA_TRANSACTION, pay.transaction);
				intent.putExtra(EXTRA_PREPAYID, pay.prepayId);
				intent.putExtra(EXTRA_EXTDATA, pay.extData);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, -2);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				resp.prepayId = intent.getStringExtra(EXTRA_PREPAYID);
				resp.extData = intent.getStringExtra(EXTRA_EXTDATA);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
