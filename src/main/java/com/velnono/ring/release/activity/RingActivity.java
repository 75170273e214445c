/*
 * Collects a post's text and album pictures, and on send compresses the pictures one after another
 * before publishing them with the text through RingModel. A progress dialog stays up until the
 * publish reply arrives, and then the activity finishes with result 201. Picked pictures are first
 * copied into the cache directory, so everything later works on plain files.
 */
package com.velnono.ring.release.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.view.ringDialog;
import com.external.androidquery.callback.AjaxStatus;
import com.velnono.ring.main.activity.NoScrollGridAdapter;
import com.velnono.ring.main.activity.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publishes a ring post: its text and up to nine pictures from the album, each compressed in turn
 * and then sent together. The caller gets result 201 once the post is stored.
 */
public class RingActivity extends Activity implements View.OnClickListener, BusinessResponse {
	/**
	 * Checked against the number already picked before the album is opened.
	 */
	private static final int MAX_PICTURES = 9;
	private static final int PICK_PICTURE = 1;
	private EditText release_et;
	private NoScrollGridView release_grid;
	/**
	 * Cache-directory copies of the picked pictures, in picking order; the grid and the upload
	 * both follow this order.
	 */
	private ArrayList<File> pictures = new ArrayList<File>();
	private String content;
	private ringDialog dialog;
	private RingModel ringModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ring_release_activity);
		ringModel = new RingModel(this);
		ringModel.addResponseListener(this);
		release_et = (EditText) findViewById(R.id.release_et);
		release_grid = (NoScrollGridView) findViewById(R.id.release_grid);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.release_add).setOnClickListener(this);
		findViewById(R.id.release_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.release_add:
			if (pictures.size() < MAX_PICTURES) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						PICK_PICTURE);
			} else {
				Toast.makeText(this, "最多选择" + MAX_PICTURES + "张图片", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.release_send:
			// The trimmed text is kept in a field because the compression chain publishes it later
			// from a callback.
			content = release_et.getText().toString().trim();
			// Either text or at least one picture is enough to send.
			if (content.length() == 0 && pictures.isEmpty()) {
				Toast.makeText(this, "请先填写内容或选择图片", Toast.LENGTH_SHORT).show();
				break;
			}
			// Kept in a field so that OnMessageResponse can close it when the reply comes.
			dialog = new ringDialog(this, R.style.Dialog_Fullscreen);
			dialog.show();
			File[] files = pictures.toArray(new File[pictures.size()]);
			if (files.length == 0) {
				// With no pictures the post is sent at once with an empty array, and no
				// compression task runs.
				ringModel.ringRelease(content, files);
			} else {
				// Compression starts at index 0 with an empty result array of the same length,
				// which the chain fills slot by slot.
				compress(files, 0, new File[files.length]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Compresses files[index], then the next one; after the last the post is sent.
	 */
	private void compress(File[] files, int index, final File[] compressed) {
		// Each index writes its own cache file, so results from earlier indexes are not
		// overwritten.
		PicAsynTask task = new PicAsynTask(files, new File(getCacheDir(), "compressed" + index + ".jpg"), 800000, 80,
				index);
		task.setPicCompressCallback(new PicAsynTask.PicCompressCallback() {
			@Override
			public void dealOk(File[] files, int index, File newFile) {
				// The result lands at its own index, so compressed keeps the order of the picked
				// files.
				compressed[index] = newFile;
				// For 3 pictures: index 0 starts index 1, index 1 starts index 2, and at index 2
				// the check 3 < 3 fails, so the post is sent with all three results.
				if (index + 1 < files.length) {
					compress(files, index + 1, compressed);
				} else {
					ringModel.ringRelease(content, compressed);
				}
			}
		});
		task.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other requests, a cancelled pick and a result without a URI.
		if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// The name uses the count before adding, so the third pick becomes "picked2".
		// REPLACE_EXISTING overwrites a file with that name left from an earlier use.
		File picture = new File(getCacheDir(), "picked" + pictures.size());
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			// On a failed copy the picture is not added, so the count and the grid stay as they
			// were.
			Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
			return;
		}
		pictures.add(picture);
		ArrayList<String> urls = new ArrayList<String>();
		for (File file : pictures) {
			urls.add("file://" + file.getAbsolutePath());
		}
		release_grid.setAdapter(new NoScrollGridAdapter(this, urls));
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// RingModel passes on only replies with status 200, so reaching this point means the post
		// was stored.
		if (url.endsWith("m/user/toSaveTopic")) {
			dialog.dismiss();
			// 201 tells the caller that a new post exists.
			setResult(201);
			finish();
		}
	}
}
