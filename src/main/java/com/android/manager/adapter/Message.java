/*
 * Holds one notice row's five string fields through plain getters and setters; it does no parsing
 * or checking, and each field stays null until it is set.
 */
package com.android.manager.adapter;

/**
 * One notice row: its id, sender, title, time and the sender's photo path.
 */
public class Message {
	private String id;
	private String name;
	private String messageInfo;
	private String time;
	private String photo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessageInfo() {
		return messageInfo;
	}

	public void setMessageInfo(String messageInfo) {
		this.messageInfo = messageInfo;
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
