package com.android.manager.util.imageselector;

/**
 * 媒体库图片: one picture of an ImageBucket.
 */
public class ImageItem {
}
