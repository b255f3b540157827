/*
 * Lists the paths of gallery images, newest first, in a multiple-choice list under a confirm
 * button. Tapping the button collects the checked paths and finishes with RESULT_OK.
 */
package com.evnoza.shower.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Picks several pictures of the gallery for the album. The paths of the checked ones go back as
 * the "data" extra (an ArrayList of String).
 */
public class ImageListView extends Activity implements View.OnClickListener {
	private ListView imageList;
	private ArrayList<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the file path column is read, sorted by DATE_ADDED descending, so row i of the list
		// is the i-th newest image.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " desc");
		// A null cursor leaves paths empty, and the list shows no rows.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button doneButton = new Button(this);
		doneButton.setText("确定");
		doneButton.setOnClickListener(this);
		imageList = new ListView(this);
		imageList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		imageList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, paths));
		root.addView(doneButton);
		// Height 0 with weight 1 lets the list fill all space left under the button.
		root.addView(imageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> selected = new ArrayList<String>();
		SparseBooleanArray checked = imageList.getCheckedItemPositions();
		// Positions index paths directly, because the adapter was built over that same list; a
		// null checked array yields an empty selection.
		for (int i = 0; i < paths.size(); i++) {
			if (checked != null && checked.get(i)) {
				selected.add(paths.get(i));
			}
		}
		Intent data = new Intent();
		data.putExtra("data", selected);
		// RESULT_OK is returned even when nothing is checked, and the "data" list is then empty.
		setResult(RESULT_OK, data);
		finish();
	}
}
