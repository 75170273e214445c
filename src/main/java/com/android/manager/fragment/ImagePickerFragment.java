package com.android.manager.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.manager.R;

/**
 * The picture of a form: a tap opens the gallery with request code 200, whose answer the hosting
 * activity reads; the activity sends the picked file's path ("path") to handler, which shows it.
 */
@SuppressLint("NewApi")
public class ImagePickerFragment extends Fragment {
	/**
	 * Static so the hosting activity can reach it without holding the fragment. Each onCreateView
	 * replaces it, so only the newest view gets the path.
	 */
	public static Handler handler;
	private ImageView image;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_picker, container, false);
		image = (ImageView) view.findViewById(R.id.image_picker_img);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Started on the activity, not the fragment, so the result with code 200 reaches
				// the activity's onActivityResult and not this fragment.
				getActivity().startActivityForResult(intent, 200);
			}
		});
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// decodeFile returns null for a path it cannot decode, and that clears the
				// picture.
				image.setImageBitmap(BitmapFactory.decodeFile(msg.getData().getString("path")));
				return true;
			}
		});
		return view;
	}
}
