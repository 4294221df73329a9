/*
 * Holds one episode entry: its id, web type, host, title, a sources string, a playability code, a
 * download flag and a selection flag.
 */
package com.torbevio.video.model;

import java.io.Serializable;

public class VideoSource implements Serializable {

	private static final long serialVersionUID = -3954424574760417197L;
	private String eid; // 剧集id
	private String webType;// 视频类型 0:乐视视频
	private String host;// 视频地址主机地址
	private String title;
	/**
	 * A single String, unlike VideoDetail's List<Source> field of the same name.
	 */
	private String sources;
	private int rType; // 0：可以播放，1不能播放
	/**
	 * Defaults to 0 until setDownloadFlag runs.
	 */
	private int downloadFlag;
	private boolean isSelect;

	public int getDownloadFlag() {
		return downloadFlag;
	}

	public String getEid() {
		return eid;
	}

	public String getHost() {
		return host;
	}

	/**
	 * The accessors are getRType and setRType, the same names PlayVideoHistroy uses.
	 */
	public int getRType() {
		return rType;
	}

	public String getSources() {
		return sources;
	}

	public String getTitle() {
		return title;
	}

	public String getWebType() {
		return webType;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setDownloadFlag(int downloadFlag) {
		this.downloadFlag = downloadFlag;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setRType(int rType) {
		this.rType = rType;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSources(String sources) {
		this.sources = sources;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWebType(String webType) {
		this.webType = webType;
	}

}
