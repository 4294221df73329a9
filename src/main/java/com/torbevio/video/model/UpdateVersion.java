package com.torbevio.video.model;

import java.io.Serializable;

/**
 * Update description. versionCode is held as text and nothing here parses it, so any numeric
 * comparison falls to the caller. updateType reads 0 until set. The string fields read null.
 */
public class UpdateVersion implements Serializable {

	private static final long serialVersionUID = -903565435005807401L;
	
	/**
	 * Kept as a String, so "10" and "9" compare in text order unless parsed.
	 */
	private String versionCode;// 版本号
	
	private String versionName;//版本名字
	
	private String packageUrl;//下载地址
	
	private String updateInfo;//更新信息
	
	private int updateType;//更新类型
	
	
	/**
	 * @return the packageUrl
	 */
	public String getPackageUrl() {
		return packageUrl;
	}
	
	

	/**
	 * @return the updateInfo
	 */
	public String getUpdateInfo() {
		return updateInfo;
	}



	/**
	 * @return the updateType
	 */
	public int getUpdateType() {
		return updateType;
	}



	/**
	 * @return the versionCode
	 */
	public String getVersionCode() {
		return versionCode;
	}

	/**
	 * @return the versionName
	 */
	public String getVersionName() {
		return versionName;
	}

	
	/**
	 * @param packageUrl the packageUrl to set
	 */
	public void setPackageUrl(String packageUrl) {
		this.packageUrl = packageUrl;
	}

	
	/**
	 * @param updateInfo the updateInfo to set
	 */
	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}


	/**
	 * @param updateType the updateType to set
	 */
	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	/**
	 * @param versionCode the versionCode to set
	 */
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * @param versionName the versionName to set
	 */
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
