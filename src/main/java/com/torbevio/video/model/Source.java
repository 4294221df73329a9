/*
 * Holds one playback route of a video, with its name, three URL strings and a selection flag, and
 * orders routes by orderid, highest first.
 */
package com.torbevio.video.model;

import java.io.Serializable;
import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class Source implements Serializable, Comparator {

	private static final long serialVersionUID = -923178450369768463L;

	private String orderid;// 排序id

	private String pname; // 路线名字

	private String papiurl;// 视频播放接口地址

	private String pdataurl;// 视频播放地址获取接口地址

	private String pvideourl;// 视频地址，随着片段的不同而改变

	private boolean isSelect;

	/**
	 * Parses both orderids as int and returns 1 when the first is smaller, so "2" against "5"
	 * gives 1 and "5" sorts ahead, the same order DownVideo uses. A null or non-numeric orderid
	 * throws NumberFormatException.
	 */
	public int compare(Source arg1, Source arg2) {
		if (Integer.parseInt(arg1.getOrderid()) < Integer.parseInt(arg2
				.getOrderid())) {
			return 1;
		} else if (Integer.parseInt(arg1.getOrderid()) > Integer.parseInt(arg2
				.getOrderid())) {
			return -1;
		}
		return 0;
	}

	/**
	 * Casts both arguments, so only lists of Source objects can be sorted with it.
	 */
	@Override
	public int compare(Object arg1, Object arg2) {
		return compare((Source) arg1, (Source) arg2);
	}

	public String getOrderid() {
		return orderid;
	}

	public String getPapiurl() {
		return papiurl;
	}

	public String getPdataurl() {
		return pdataurl;
	}

	public String getPname() {
		return pname;
	}

	public String getPvideourl() {
		return pvideourl;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPapiurl(String papiurl) {
		this.papiurl = papiurl;
	}

	public void setPdataurl(String pdataurl) {
		this.pdataurl = pdataurl;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setPvideourl(String pvideourl) {
		this.pvideourl = pvideourl;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
