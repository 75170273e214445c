/*
 * Serves a fixed list of picture files to media queries, so the screens that read the gallery see
 * exactly the files a test puts in the static pictures array. Each query builds a new in-memory
 * cursor from that array, and the write methods change nothing and return null or zero.
 */
package com.android.manager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** The device's pictures as MediaStore lists them: _ID and DATA (the file path). */
public class Album extends ContentProvider {
	/**
	 * Static, so every instance and every test share it; set it before the screen queries, because
	 * each query reads it anew. An empty array gives an empty cursor.
	 */
	public static File[] pictures = {};

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
		String[] names = columns != null ? columns
				: new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		MatrixCursor cursor = new MatrixCursor(names);
		for (int i = 0; i < pictures.length; i++) {
			Object[] row = new Object[names.length];
			for (int c = 0; c < names.length; c++) {
				// DATA gets the file path and every other column gets the 1-based row number, so
				// with two pictures _ID reads 1 and 2. The URI, selection, args and order are all
				// ignored.
				row[c] = MediaStore.Images.Media.DATA.equals(names[c]) ? pictures[i].getPath() : i + 1;
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
