// Stand-in for ShareSDK (not served by the registry): the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
	private String platformName;
	String token;
	String userId;
	String userName;
	String userIcon;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	public String getToken() {
		return token;
	}

	public String getPlatformNname() {
		return platformName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
