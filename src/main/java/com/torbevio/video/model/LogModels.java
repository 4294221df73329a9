/*
 * Holds one log entry, an action and its result, and renders it as a line stamped with the current
 * local time.
 */
package com.torbevio.video.model;

import java.io.Serializable;
import java.util.Calendar;

public class LogModels implements Serializable {

	private static final long serialVersionUID = 1L;
	/***动作:参数标示*/
	private String action="";
	
	/**动作:参数 结果标示*/
	private String result="";

	private static final String SEPARATOR = "\t\t";

	/**
	 * Nulls become empty strings here and in both setters, so toString never prints "null" for
	 * either part.
	 */
	public LogModels(String action, String result) {
		this.action = action;
		this.result = result;
		if(this.action==null){
			this.action="";
		}
		if(this.result==null){
			this.result="";
		}
	}
	
	/**
	 * Builds "year-MM-dd  HH:mm:ss" by hand from the current time and pads one-digit parts with a
	 * zero. Calendar.MONTH is zero-based, so month index 2 becomes "03", and minute 7 becomes
	 * "07". Two spaces separate the date from the time.
	 */
	private String getTimer() {
		StringBuffer sb = new StringBuffer("");
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		sb.append(c.get(Calendar.YEAR)).append("-");
		if (c.get(Calendar.MONTH) + 1 < 10) {
			sb.append("0").append(c.get(Calendar.MONTH) + 1);
		} else {
			sb.append(c.get(Calendar.MONTH) + 1);
		}
		sb.append("-");
		if (c.get(Calendar.DAY_OF_MONTH) < 10) {
			sb.append("0").append(c.get(Calendar.DAY_OF_MONTH));
		} else {
			sb.append(c.get(Calendar.DAY_OF_MONTH));
		}
		sb.append("  ");
		if (c.get(Calendar.HOUR_OF_DAY) < 10) {
			sb.append("0").append(c.get(Calendar.HOUR));
		} else {
			sb.append(c.get(Calendar.HOUR_OF_DAY));
		}
		sb.append(":");
		
		if (c.get(Calendar.MINUTE) < 10) {
			sb.append("0").append(c.get(Calendar.MINUTE));
		} else {
			sb.append(c.get(Calendar.MINUTE));
		}
		sb.append(":");
		
		if (c.get(Calendar.SECOND) < 10) {
			sb.append("0").append(c.get(Calendar.SECOND));
		} else {
			sb.append(c.get(Calendar.SECOND));
		}
		return sb.toString();
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
		if(this.action==null){
			this.action="";
		}
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(String result) {
		this.result = result;
		if(this.result==null){
			this.result="";
		}
	}

	/**
	 * Joins the timer, the action and the result with two tab characters each; the time is read at
	 * this call, not when the entry was created.
	 */
	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();

		sb.append(getTimer()).append(SEPARATOR).append(action)
				.append(SEPARATOR).append(result);

		return sb.toString();
	}
}
