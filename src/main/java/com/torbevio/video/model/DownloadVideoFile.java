/*
 * Models a downloadable video file on SimpleFile, keeping the numeric vid in its long slot and a
 * user name in its first data slot.
 */
package com.torbevio.video.model;

import com.torbevio.video.util.MediaUtil;
import com.torbevio.video.helper.StoragePaths;

import z.hol.model.SimpleFile;

public class DownloadVideoFile extends SimpleFile {

	/**
	 * Sets the name before the save path, because getSavePath builds videoDir plus "/" plus
	 * getName.
	 */
	public DownloadVideoFile(long vid, String url, String name) {
		setUrl(url);
		setSubId(MediaUtil.cacheKey(name, vid));
		setType(TYPE);
		setName(name);
		setVid(vid);
		setFileSavePath(getSavePath(this));
	}

	/**
	 * Throws NumberFormatException if vid is not a decimal long.
	 */
	public DownloadVideoFile(String vid, String url, String name) {
		this(Long.parseLong(vid), url, name);
	}

	public static String getSavePath(DownloadVideoFile file) {
		return StoragePaths.videoDir + "/" + file.getName();
	}

	public String getUserName() {
		return getData1();
	}

	public long getVid() {
		return getLong1();
	}

	public void setUserName(String userName) {
		setData1(userName);
	}

	public void setVid(long vid) {
		setLong1(vid);
	}

	private static final long serialVersionUID = 1875380833288803998L;

	public static final int TYPE = 1;

}
