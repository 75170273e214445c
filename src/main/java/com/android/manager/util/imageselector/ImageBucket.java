/*
 * Groups the images of one media-library folder with its name and count.
 */
package com.android.manager.util.imageselector;

import java.util.List;

/**
 * 媒体库图片文件夹
 * 
 */
public class ImageBucket {
	public String bucketName; // 文件夹名
	public List<ImageItem> imageList; // 文件夹下的图片列表
	public int count = 0; // 图片数
}
