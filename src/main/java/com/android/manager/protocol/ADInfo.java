package com.android.manager.protocol;

/**
 * One picture of a banner: the URL it loads.
 */
public class ADInfo {
	/**
	 * Filled only through setUrl, since there is no JSON reading here.
	 */
	private String url;//图片地址

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
