package com.torbevio.video.model;

import java.io.Serializable;

/**
 * Plain serializable holder. orderby is a primitive int, so it reads 0 until set. The string
 * fields read null. Keeping serialVersionUID fixed keeps stored instances readable.
 */
public class Banner implements Serializable {

	private static final long serialVersionUID = 7253686346654028796L;
	private String bid;
	private String name;
	private String icon;
	private String vid;
	private int orderby;
	

	/**
	 * @return the bid
	 */
	public String getBid() {
		return bid;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the orderby
	 */
	public int getOrderby() {
		return orderby;
	}

	/**
	 * @return the vid
	 */
	public String getVid() {
		return vid;
	}

	/**
	 * @param bid
	 *            the bid to set
	 */
	public void setBid(String bid) {
		this.bid = bid;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param orderby
	 *            the orderby to set
	 */
	public void setOrderby(int orderby) {
		this.orderby = orderby;
	}

	/**
	 * @param vid
	 *            the vid to set
	 */
	public void setVid(String vid) {
		this.vid = vid;
	}

}
