package com.torbevio.video.model;

import java.io.Serializable;

/**
 * Serializable feedback record. All three fields read null until set, so reply is null for
 * feedback without an answer.
 */
public class Feedback implements Serializable {

	private static final long serialVersionUID = 3891800872899372541L;
	
	private String fid;//反馈id
	private String content;//反馈内容
	private String reply;//反馈回信
	

	/**
	 * @return the reply
	 */
	public String getReply() {
		return reply;
	}

	/**
	 * @param reply
	 *            the reply to set
	 */
	public void setReply(String reply) {
		this.reply = reply;
	}

	/**
	 * @return the fid
	 */
	public String getFid() {
		return fid;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param fid
	 *            the fid to set
	 */
	public void setFid(String fid) {
		this.fid = fid;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

}
