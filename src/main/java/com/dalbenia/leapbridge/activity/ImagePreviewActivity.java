package com.dalbenia.leapbridge.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows one event image, whose URL comes as the "img_path" extra, on the whole screen.
 */
public class ImagePreviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(image);
		Picasso.with(this).load(getIntent().getStringExtra("img_path")).into(image);
	}
}
