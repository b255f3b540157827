package com.evnoza.shower.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.GuidePrefs;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * The guide shown once after the first login: a tap shows the next picture, a tap on the last
 * one marks the guide as seen and opens the main screen for the user of the "uid" extra.
 */
public class HelpActivity extends Activity implements View.OnClickListener {
	private static final int[] PAGES = { R.drawable.help1, R.drawable.help2, R.drawable.help3 };
	private int page = 0;
	private ImageView pageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageView = new ImageView(this);
		pageView.setScaleType(ImageView.ScaleType.FIT_XY);
		pageView.setImageResource(PAGES[0]);
		pageView.setOnClickListener(this);
		setContentView(pageView);
	}

	@Override
	public void onClick(View v) {
		page++;
		if (page < PAGES.length) {
			pageView.setImageResource(PAGES[page]);
			return;
		}
		GuidePrefs.markGuideShown(this, HelpActivity.class.getName());
		Intent intent = new Intent(this, SlidingActivity.class);
		intent.putExtra("uid", getIntent().getStringExtra("uid"));
		startActivity(intent);
		finish();
	}
}
