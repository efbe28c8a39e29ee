package com.pelvitec.Test;

/**
 * One row of the test list: a time text.
 */
public class TimeModel {
	private String time;

	public String getTime() {
		return time;
	}
}
