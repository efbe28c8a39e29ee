/*
 * Holds one advertisement entry's picture, identifier and link as plain strings, with getters and
 * setters that neither validate nor derive anything.
 */
package com.pelvitec.entity;

public class AdvDataListBean {
	private String t_Ad_Pic;
	private String guid;
	private String t_Ad_Url;

	public String getT_Ad_Pic() {
		return t_Ad_Pic;
	}

	public void setT_Ad_Pic(String t_Ad_Pic) {
		this.t_Ad_Pic = t_Ad_Pic;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getT_Ad_Url() {
		return t_Ad_Url;
	}

	public void setT_Ad_Url(String t_Ad_Url) {
		this.t_Ad_Url = t_Ad_Url;
	}

	/**
	 * The text it prints starts with the label AdJumpHolder, so search logs for that label when
	 * looking for these entries.
	 */
	@Override
	public String toString() {
		return "AdJumpHolder [t_Ad_Pic=" + t_Ad_Pic + ", guid=" + guid
				+ ", t_Ad_Url=" + t_Ad_Url + "]";
	}

}
