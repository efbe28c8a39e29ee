// Stand-in for the WeChat pay SDK (not served by the registry): billing answers unpaid. This test-only hook
// is the one way to change that: answerPaidForTest(true) makes the next payment answer errCode 0 (paid);
// it is used up by that answer.
package com.tencent.mm.sdk.openapi;

public class WXStandIn {
	static boolean paidNext;

	public static void answerPaidForTest(boolean paid) {
		paidNext = paid;
	}
}
