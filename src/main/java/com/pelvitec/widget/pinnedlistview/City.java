package com.pelvitec.widget.pinnedlistview;

/**
 * One row of the city index list: the name, its index letter (sortkey) and the server's city id.
 */
public class City {
	private String id;
	private String name;
	private String sortkey;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortkey() {
		return sortkey;
	}

	public void setSortkey(String sortkey) {
		this.sortkey = sortkey;
	}
}
