package com.torbevio.video.model;

import java.io.Serializable;

/**
 * Serializable search entry. id reads 0 until set. search_time is stored as text, and nothing here
 * parses or checks its format.
 */
public class SearchKey implements Serializable {

	private static final long serialVersionUID = -727725817024079009L;
	
	private int id;
	private String search_key;
	private String search_time;
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @return the search_key
	 */
	public String getSearch_key() {
		return search_key;
	}
	/**
	 * @return the search_time
	 */
	public String getSearch_time() {
		return search_time;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @param search_key the search_key to set
	 */
	public void setSearch_key(String search_key) {
		this.search_key = search_key;
	}
	/**
	 * @param search_time the search_time to set
	 */
	public void setSearch_time(String search_time) {
		this.search_time = search_time;
	}

}
