package com.velnono.ring.main.activity;

/**
 * One reply under a ring post: who wrote it, the text, when, and the writer's avatar path.
 */
public class RingInfo {
	private String name;
	private String content;
	private String time;
	/**
	 * This is a path, not a full URL; RingInfoAdapter puts the host in front of it.
	 */
	private String photo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
