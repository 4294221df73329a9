package com.torbevio.video.model;

/**
 * One choice of a category filter (type, area, year or order). id is numeric text, "0" meaning all.
 */
public class VideoFilter {
	private String id;
	private String name;
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
