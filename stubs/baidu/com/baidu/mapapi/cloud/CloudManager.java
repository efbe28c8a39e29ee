// Stand-in for the Baidu cloud search manager: no cloud search is made, so there is nothing
// to release.
package com.baidu.mapapi.cloud;

public class CloudManager {
	private static final CloudManager INSTANCE = new CloudManager();

	public static CloudManager getInstance() {
		return INSTANCE;
	}

	public void destroy() {
	}
}
