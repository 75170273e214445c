package com.velnono.ring.main.activity;

import java.util.ArrayList;

/**
 * One row of the ring list: the post's author, avatar, text, time and pictures, its like and
 * reply counts, and whether the user liked or commented it.
 */
public class ItemEntity {
	private String avatar;
	private String title;
	private String content;
	private String bbsId;
	/**
	 * The counts stay strings as given; nothing here parses support or replyno.
	 */
	private String support;
	private String replyno;
	private boolean liked;
	private boolean commented;
	private ArrayList<String> imageUrls;
	private String time;

	/**
	 * isSupport "1" means the user liked the post; selfReply is the number of the user's replies.
	 * mark, the source of the list the row came from, is not kept.
	 */
	public ItemEntity(String avatar, String title, String content, String bbsId, String support,
			String isSupport, String replyno, String selfReply, ArrayList<String> imageUrls,
			String time, String mark) {
		this.avatar = avatar;
		this.title = title;
		this.content = content;
		this.bbsId = bbsId;
		this.support = support;
		this.replyno = replyno;
		// Any value but exactly "1", null included, means not liked.
		this.liked = "1".equals(isSupport);
		// Only an all-digit count above zero marks the post commented. "0", "", "-1" or "2a" leave
		// it false, and parseInt is reached only after the digit check.
		this.commented = selfReply.matches("[0-9]+") && Integer.parseInt(selfReply) > 0;
		this.imageUrls = imageUrls;
		this.time = time;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getBbsId() {
		return bbsId;
	}

	public String getSupport() {
		return support;
	}

	public void setSupport(String support) {
		this.support = support;
	}

	public String getReplyno() {
		return replyno;
	}

	public void setReplyno(String replyno) {
		this.replyno = replyno;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public boolean isCommented() {
		return commented;
	}

	public void setCommented(boolean commented) {
		this.commented = commented;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public String getTime() {
		return time;
	}
}
