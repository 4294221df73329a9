/*
 * Plain holder that pairs an app id and a package name with an integer weight; it has no logic and
 * does not implement Serializable.
 */
package com.torbevio.video.model;

public class PackInfo {
	private int appid;
	private String packageName;
	private int weight;

	public int getAppid() {
		return appid;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getWeight() {
		return weight;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

}
