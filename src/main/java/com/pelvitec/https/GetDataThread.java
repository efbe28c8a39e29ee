/*
 * Thread subclass that keeps a data URL and a parameter string from its constructor and calls
 * getdata when run.
 */
package com.pelvitec.https;

public class GetDataThread extends Thread {
	private String dataurl;
	private String params;
	private static String ID = "typeID=11&Token=''";
	public GetDataThread(String dataurl, String params) {
		super();
		this.dataurl = dataurl;
		this.params = params;
	}

	@Override
	public void run() {
		getdata();
	}

	private void getdata() {
	}
}
