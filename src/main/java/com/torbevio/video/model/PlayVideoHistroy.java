/*
 * Records one playback history entry: the episode and route played, its URLs, display fields, the
 * current episode, a playDate string, and selection and download flags. Entries sort by playDate
 * parsed as a long, largest first, through the raw Comparator.
 */
package com.torbevio.video.model;

import java.io.Serializable;
import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class PlayVideoHistroy implements Serializable, Comparator {

	private static final long serialVersionUID = 7169547892123870873L;
	private String orderid; // 排序id
	private String eid; // 剧集id
	private String pname; // 路线名字
	private String playDesc; // 播放标志（1：全集缓存完成，0,全集缓存未完成）
	private String lastNum; // 更新至何集
	private String vid; // 主剧集id
	private String papiurl;// 视频播放接口地址
	private String pdataurl;// 视频播放地址获取接口地址
	private String pvideourl;// 视频地址，随着片段的不同而改变
	private String host;// 视频地址主机地址
	private String webType;// 视频类型 0:乐视视频
	private String vType;// 视频类型标识
	private String title;// 标题
	private String current;// 当前集数
	private String videoName;// 视频名字
	private String cover_url;
	/**
	 * Must hold a decimal long for sorting to work, because compare parses it on every comparison.
	 */
	private String playDate;
	private boolean isSelect = false;
	private int downloadFlag; // 下载界面标示 0:表示正常 .1:表示 正常 但 不可点击 .2:表示 被选中 被删除
	private int rType; // 0：可以播放，1不能播放

	/**
	 * Returns -1 when the first playDate is larger, so larger values sort first; for example "200"
	 * against "150" gives -1 and "200" comes first, while equal values give 0. A null or
	 * non-numeric playDate throws NumberFormatException and stops the sort.
	 */
	public int compare(PlayVideoHistroy arg1, PlayVideoHistroy arg2) {
		if (Long.parseLong(arg1.getPlayDate()) > Long.parseLong(arg2
				.getPlayDate())) {
			return -1;

		} else if (Long.parseLong(arg1.getPlayDate()) < Long.parseLong(arg2
				.getPlayDate())) {

			return 1;

		}
		return 0;
	}

	/**
	 * Sorting code calls this method because the Comparator is raw; both arguments are cast to
	 * PlayVideoHistroy, so any other type in the list throws ClassCastException.
	 */
	@Override
	public int compare(Object arg1, Object arg2) {
		return compare((PlayVideoHistroy) arg1, (PlayVideoHistroy) arg2);
	}

	public String getCover_url() {
		return cover_url;
	}

	public String getCurrent() {
		return current;
	}

	public int getDownloadFlag() {
		return downloadFlag;
	}

	public String getEid() {
		return eid;
	}

	public String getHost() {
		return host;
	}

	public String getLastNum() {
		return lastNum;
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

	public String getPlayDate() {
		return playDate;
	}

	public String getPlayDesc() {
		return playDesc;
	}

	public String getPname() {
		return pname;
	}

	public String getPvideourl() {
		return pvideourl;
	}

	/**
	 * The accessors here are getRType and setRType, while DownVideo uses getrType and setrType for
	 * a field of the same name.
	 */
	public int getRType() {
		return rType;
	}

	public String getTitle() {
		return title;
	}

	public String getVType() {
		return vType;
	}

	public String getVid() {
		return vid;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getWebType() {
		return webType;
	}

	/**
	 * isSelect and setSelect form the boolean accessor pair for a flag that starts false.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public void setCurrent(String current) {
		this.current = current;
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

	public void setLastNum(String lastNum) {
		this.lastNum = lastNum;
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

	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}

	public void setPlayDesc(String playDesc) {
		this.playDesc = playDesc;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setPvideourl(String pvideourl) {
		this.pvideourl = pvideourl;
	}

	public void setRType(int rType) {
		this.rType = rType;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVType(String vType) {
		this.vType = vType;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setWebType(String webType) {
		this.webType = webType;
	}

}
