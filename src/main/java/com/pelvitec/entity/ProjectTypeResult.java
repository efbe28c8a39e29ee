/*
 * Pairs a state string with a list of ProjectTypeItem entries. toString prints the list through
 * List's own toString, which calls each item's toString.
 */
package com.pelvitec.entity;

import java.util.List;

public class ProjectTypeResult {
	private String state;
	private List<ProjectTypeItem> result;
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public List<ProjectTypeItem> getResult() {
		return result;
	}
	public void setResult(List<ProjectTypeItem> result) {
		this.result = result;
	}
	@Override
	public String toString() {
		return "ProjectTypeResult [state=" + state + ", result=" + result + "]";
	}
	
}
