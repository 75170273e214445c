package com.android.manager.component;

/**
 * One picture of the album grid: its URI and whether it is picked.
 */
public class MyImageItem {
	/**
	 * Public and false at first, so every new item starts unpicked.
	 */
	public boolean isSelected = false;
	private String imagePath;

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
