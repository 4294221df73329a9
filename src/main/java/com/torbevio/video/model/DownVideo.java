/*
 * Describes one video download entry: ids, route name and URLs, progress text, a state code,
 * display fields and a derived subId. Lists of entries sort by orderid, highest first, through the
 * raw Comparator. ensureSubId builds a key string from videoName, pname and the extension of
 * downloadUrl, then passes it with the numeric vid to MediaUtil.cacheKey, the same call
 * DownloadVideoFile's constructor makes with its name and vid.
 */
package com.torbevio.video.model;

import com.torbevio.video.util.MediaUtil;

import java.io.Serializable;
import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class DownVideo implements Serializable, Comparator {

	
	private static final long serialVersionUID = 7169250030774468221L;
	private int id; // 主键id
	private String orderid; // 排序id
	private String eid; // 剧集id
	private String pname; // 路线名字
	private String lastNum; // 最新集数（更新至何集）
	private String currentProgress; // 当前下载进度
	private String totalProgress; // 视频总大小（）本地显示
	private String downloadUrl; // 下载url
	private String localSaveFilePath; // 保存路径(待定)
	private int downState; // 下载状态
	// 1,下载中//2,下载完成//3,暂停下载//4,等待下载//5,下载失败(有待建立状态)
	private String vid; // 主剧集id
	private String papiurl;// 视频播放接口地址
	private String pdataurl;// 视频播放地址获取接口地址
	private String pvideourl;// 视频地址，随着片段的不同而改变
	private String host;// 视频地址主机地址
	private String webType;// 视频类型 0:乐视视频
	private String vType;// 视频类型标识
	private String title;
	private String videoName;
	private String videoLogo;
	private String downTime; // 下载的时间
	private int downloadFlag; // 下载界面标示 0:表示正常 .1:表示 正常 但 不可点击 .2:表示 被选中 被删除
	private String sid;// 源id
	private String downDesc; // 已下载完标示
	private int rType; // 0：可以播放，1不能播放
	/**
	 * Public and without accessors, unlike the other fields, so callers read and write it
	 * directly.
	 */
	public long currentDownloadTime;// 下载时的当前下载时间
	private boolean isselect;
	/**
	 * Stays 0 until ensureSubId or setSubId assigns it.
	 */
	private long subId;

	/**
	 * Parses both orderid strings as int and returns -1 when the first is larger, so sorting puts
	 * higher orderids first; for example "7" against "3" gives -1 and "7" comes before "3". A null
	 * or non-numeric orderid throws NumberFormatException.
	 */
	public int compare(DownVideo arg1, DownVideo arg2) {
		if (Integer.parseInt(arg1.getOrderid()) > Integer
				.parseInt(arg2.getOrderid())) {
			return -1;

		} else if (Integer.parseInt(arg1.getOrderid()) < Integer
				.parseInt(arg2.getOrderid())) {

			return 1;

		}
		return 0;
	}

	/**
	 * Sorting code calls this method because the Comparator is raw; both arguments are cast to
	 * DownVideo, so any other type throws ClassCastException.
	 */
	@Override
	public int compare(Object arg1, Object arg2) {
		return compare((DownVideo) arg1, (DownVideo) arg2);
	}

	public void ensureSubId() {
		subId = MediaUtil.cacheKey(
				videoName.replace(" ", "") + "_" + pname.replace(" ", "")
						+ MediaUtil.getVideoExtension(downloadUrl),
				getVidValue());
	}

	public String getCurrentProgress() {
		return currentProgress;
	}

	public String getDownDesc() {
		return downDesc;
	}

	public int getDownState() {
		return downState;
	}

	public String getDownTime() {
		return downTime;
	}

	public int getDownloadFlag() {
		return downloadFlag;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getEid() {
		return eid;
	}

	public String getHost() {
		return host;
	}

	public int getId() {
		return id;
	}

	public String getLastNum() {
		return lastNum;
	}

	public String getLocalSaveFilePath() {
		return localSaveFilePath;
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

	public String getSid() {
		return sid;
	}

	public long getSubId() {
		return subId;
	}

	public String getTitle() {
		return title;
	}

	public String getTotalProgress() {
		return totalProgress;
	}

	public String getVType() {
		return vType;
	}

	public String getVid() {
		return vid;
	}

	/**
	 * Parses vid as a decimal long on each call; a null or non-numeric vid throws
	 * NumberFormatException, which ensureSubId passes on.
	 */
	public long getVidValue() {
		return Long.parseLong(vid);
	}

	public String getVideoLogo() {
		return videoLogo;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getWebType() {
		return webType;
	}

	public int getrType() {
		return rType;
	}

	public boolean isIsselect() {
		return isselect;
	}

	public void setCurrentProgress(String currentProgress) {
		this.currentProgress = currentProgress;
	}

	public void setDownDesc(String downDesc) {
		this.downDesc = downDesc;
	}

	public void setDownState(int downState) {
		this.downState = downState;
	}

	public void setDownTime(String downTime) {
		this.downTime = downTime;
	}

	public void setDownloadFlag(int downloadFlag) {
		this.downloadFlag = downloadFlag;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}

	public void setLastNum(String lastNum) {
		this.lastNum = lastNum;
	}

	public void setLocalSaveFilePath(String localSaveFilePath) {
		this.localSaveFilePath = localSaveFilePath;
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

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setSubId(long subId) {
		this.subId = subId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalProgress(String totalProgress) {
		this.totalProgress = totalProgress;
	}

	public void setVType(String vType) {
		this.vType = vType;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setVideoLogo(String videoLogo) {
		this.videoLogo = videoLogo;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setWebType(String webType) {
		this.webType = webType;
	}

	public void setrType(int rType) {
		this.rType = rType;
	}
}
