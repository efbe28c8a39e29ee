/*
 * Two style constants, CLASSIC and SKYBLUE, for the one-key share view.
 */
package com.pelvitec.sharesdk.onekeyshare;

/**
 * 一键分享样式
 * 
 */
public enum OnekeyShareTheme {
	CLASSIC, SKYBLUE
}
