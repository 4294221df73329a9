/*
 * Holds the detail of one video title: descriptive strings, the available routes as Source
 * objects, the episodes as VideoSource objects, and the route and episode currently chosen. The
 * lists and the current choices are set independently, and nothing here checks that a current
 * choice belongs to its list.
 */
package com.torbevio.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 电影频道model
 * 
 */
public class VideoDetail implements Serializable {

	/**
	 * Source and VideoSource are Serializable, so serializing this object also writes both lists
	 * and both current choices; the List implementations passed in must be serializable too.
	 */
	private static final long serialVersionUID = 4516828569864515971L;

	private String name;// 电影名字（不是真实名字）

	private String cover_url;// 电影图片

	private String vid; // 电影id

	private String lastNum; // 剧集总数或者更新至何集

	private String areaName; // 地区名字

	private String yearName; // 电影的年份

	private String mTypeName;// 电影分类名字

	private String desc;// 电影的描述

	private String vType;// 电影的标准类型

	private String type;// 电影的动画类型 1:连续剧，2:普通类型电影

	private String playNum;// 电影的播放次数

	private String actors; // 演员

	private String director;// 导演

	/**
	 * Volatile, so a value written by one thread is seen by another thread's next read without
	 * locking; the two current fields are still not updated together atomically.
	 */
	private volatile VideoSource currentVideoSource;

	private volatile Source currentSource;

	private String isEnd; // 是否完结

	private boolean isSelect = false; // 是否正在正在使用

	/**
	 * The setters store, and the getters return, the caller's own list reference, so changes made
	 * through either side are shared with this object.
	 */
	private List<Source> sources;

	private List<VideoSource> videoSources;

	public String getActors() {
		return actors;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCover_url() {
		return cover_url;
	}

	public Source getCurrentSource() {
		return currentSource;
	}

	public VideoSource getCurrentVideoSource() {
		return currentVideoSource;
	}

	public String getDesc() {
		return desc;
	}

	public String getDirector() {
		return director;
	}

	public String getIsEnd() {
		return isEnd;
	}

	public String getLastNum() {
		return lastNum;
	}

	public String getMTypeName() {
		return mTypeName;
	}

	public String getName() {
		return name;
	}

	public String getPlayNum() {
		return playNum;
	}

	/**
	 * Returns null until setSources is called, since no default list is created.
	 */
	public List<Source> getSources() {
		return sources;
	}

	public String getType() {
		return type;
	}

	public String getVType() {
		return vType;
	}

	public String getVid() {
		return vid;
	}

	public List<VideoSource> getVideoSources() {
		return videoSources;
	}

	public String getYearName() {
		return yearName;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public void setCurrentSource(Source currentSource) {
		this.currentSource = currentSource;
	}

	public void setCurrentVideoSource(VideoSource currentVideoSource) {
		this.currentVideoSource = currentVideoSource;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}

	public void setLastNum(String lastNum) {
		this.lastNum = lastNum;
	}

	public void setMTypeName(String mTypeName) {
		this.mTypeName = mTypeName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlayNum(String playNum) {
		this.playNum = playNum;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSources(List<Source> sources) {
		this.sources = sources;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVType(String vType) {
		this.vType = vType;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setVideoSources(List<VideoSource> videoSources) {
		this.videoSources = videoSources;
	}

	public void setYearName(String yearName) {
		this.yearName = yearName;
	}
}
