package com.pelvitec.entity.common;

/**
 * One city of the server's city list (Gson bean: CityName, CityID).
 */
public class ProvinceItem {
	private String CityID;
	private String CityName;

	public String getCityID() {
		return CityID;
	}

	public String getCityName() {
		return CityName;
	}
}
