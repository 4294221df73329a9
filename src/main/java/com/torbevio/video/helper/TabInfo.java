/*
 * One tab record for TabSwitcher. It holds the tag and either a ready fragment or a class to
 * instantiate later, plus whether the fragment was added. args stays null in both constructors.
 */
package com.torbevio.video.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
	final String tag;
	final Class tabClass;
	final Bundle args;
	Fragment fragment;
	
	boolean attached = false;
	

	TabInfo(String tag, Fragment fragment) {
		this.tag = tag;
		this.fragment = fragment;
		this.args = null;
		this.tabClass = null;	
	}
	TabInfo(String tag, Class clss) {
		this.tag = tag;
		this.tabClass = clss;
		this.args = null;
	}
}
