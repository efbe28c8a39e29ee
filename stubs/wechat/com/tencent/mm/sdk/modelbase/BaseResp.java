// Stand-in for the WeChat SDK (not served by the registry): WeChat's answer; errCode 0 done, -2 cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();
}
