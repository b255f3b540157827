package com.dorvefen.dodowaterfall;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * Prepares one waterfall cell: takes the item's data off the calling thread and hands itself to
 * the handler as message 1, whose owner fills the view and places it in a column.
 */
public class WaterfallItemTask extends AsyncTask<HashMap, Void, HashMap<String, String>> {

	private final LinearLayout view;
	private HashMap<String, String> data;
	private Handler handler;
	private int index;
	private int mode;
	private int width;

	public WaterfallItemTask(LinearLayout view) {
		this.view = view;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public View getView() {
		return view;
	}

	/**
	 * The item's fields, or null before the task has run.
	 */
	public HashMap<String, String> getData() {
		return data;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected HashMap<String, String> doInBackground(HashMap... params) {
		return params[0];
	}

	@Override
	protected void onPostExecute(HashMap<String, String> result) {
		data = result;
		handler.obtainMessage(1, this).sendToTarget();
	}
}
