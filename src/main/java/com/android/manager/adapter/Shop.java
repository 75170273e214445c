package com.android.manager.adapter;

/**
 * One shop member row: name, phone number, photo path and post (the member's shop).
 */
public class Shop {
	private String name;
	private String number;
	private String photoUrl;
	private String post;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPost() {
		return post;
	}

	/**
	 * Despite its name this sets post, which getPost returns.
	 */
	public void setPots(String post) {
		this.post = post;
	}
}
