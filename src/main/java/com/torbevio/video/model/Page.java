/*
 * Tracks paging state for a list: nextPage reports currentPage plus one without moving, nextValid
 * advances to it, and hasNextPage and isRefresh return flags the caller sets.
 */
package com.torbevio.video.model;

import java.io.Serializable;

public class Page implements Serializable {
	private static final long serialVersionUID = -4782072846529507322L;
	public String baseUrl;

	public int pageCount;
	public int currentPage;
	private boolean mRefresh = false;
	private boolean mHasNext = true;

	public Page() {
		pageCount = 65535;
		currentPage = 0;
	}

	public Page(int pageCount, int currentPage) {
		this.pageCount = pageCount;
		this.currentPage = currentPage;
	}

	public boolean hasNextPage() {
		return mHasNext;
	}

	public boolean isRefresh() {
		return mRefresh;
	}

	public int nextPage() {
		return currentPage + 1;
	}

	/**
	 * set nextPage as the current page
	 */
	public void nextValid() {
		currentPage++;
	}

	/**
	 * Restores the values the no-argument constructor sets, but leaves the refresh flag as it was.
	 */
	public void resetPageState() {
		this.currentPage = 0;
		this.pageCount = 65535;
		mHasNext = true;
	}

	public void setHasNextPage(boolean hasNext) {
		mHasNext = hasNext;
	}

	public void setRefresh(boolean refresh) {
		mRefresh = refresh;
	}
}
