package com.pelvitec.utils;

import android.content.pm.PackageManager;

import com.alrono.app.base.QchApplication;

/** Questions about the device. */
public class SystemUtils {

	/** Whether the app with this package name is installed. */
	public static boolean isInstallByread(String packageName) {
		try {
			QchApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
