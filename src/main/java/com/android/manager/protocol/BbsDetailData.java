/*
 * A plain holder that is filled through setters and read through getters; it parses nothing
 * itself. The counts and flags replyno, support, isSupport and selfReply are held as strings, so
 * callers compare or parse them.
 */
package com.android.manager.protocol;

import java.util.ArrayList;

/**
 * One ring post as the detail screen shows it: author, avatar, time, text, counts, whether the
 * user liked or commented it, and its image URLs.
 */
public class BbsDetailData {
	private String nickname;
	private String headthumbpic;
	private String createtime;
	private String content;
	/**
	 * Held as text, like support; a caller that needs a number parses it.
	 */
	private String replyno;
	private String support;
	private String isSupport;
	private String selfReply;
	/**
	 * Null until setImages is called, and the setter keeps the caller's list itself, so later
	 * changes to that list show here.
	 */
	private ArrayList<String> images;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadthumbpic() {
		return headthumbpic;
	}

	public void setHeadthumbpic(String headthumbpic) {
		this.headthumbpic = headthumbpic;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReplyno() {
		return replyno;
	}

	public void setReplyno(String replyno) {
		this.replyno = replyno;
	}

	public String getSupport() {
		return support;
	}

	public void setSupport(String support) {
		this.support = support;
	}

	public String getIsSupport() {
		return isSupport;
	}

	public void setIsSupport(String isSupport) {
		this.isSupport = isSupport;
	}

	public String getSelfReply() {
		return selfReply;
	}

	public void setSelfReply(String selfReply) {
		this.selfReply = selfReply;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}
}
