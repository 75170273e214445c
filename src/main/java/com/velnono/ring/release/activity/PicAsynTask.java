/*
 * Compresses one image file on a background thread and reports the result on the main thread. The
 * constructor takes the input from files at index, and keeps the array and index so that the
 * callback can tell which entry the new file belongs to.
 */
package com.velnono.ring.release.activity;

import android.os.AsyncTask;

import com.velnono.ring.release.util.CompressPictureUtils;

import java.io.File;

/**
 * <p>
 * 图片压缩异步执行类，每次压缩一张
 * </p>
 * 
 */
public class PicAsynTask extends AsyncTask<Void, Void, Void> {
	private File[] files;
	private File inputFile;
	private File newFile;
	private int index;
	private int quality;
	private int maxPixels;
	
	private PicCompressCallback callback;
	public interface PicCompressCallback{
		void dealOk(File[] files, int index, File newFile);
	}

	public PicAsynTask() {

	}
	public PicAsynTask(File[] files, File newFile, int maxPixels,  int quality, int index){
		this.files = files;
		// The index must lie within the files array, because the input is looked up here in the
		// constructor.
		this.inputFile = files[index];
		this.newFile = newFile;
		this.quality = quality;
		this.maxPixels = maxPixels;
		this.index = index;
	}

	@Override
	protected Void doInBackground(Void... params) {
		CompressPictureUtils.transImage(inputFile.getAbsolutePath(), newFile.getAbsolutePath(), maxPixels, quality);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// If no callback was set before the task finished, the result is not reported.
		if(callback!=null){
			callback.dealOk(files, index, newFile);
		}
	}
	
	public void setPicCompressCallback(PicCompressCallback callback) {
		this.callback = callback;
	}
}
