/*
 * Schedules the list's long-press runnable 100 ms later, but only when the inner list has an item
 * long-click listener.
 */
package hnz.wheel.widget;

class LongPressChecker implements Runnable {
	final PullDownListView listView;

	LongPressChecker(PullDownListView lv) {
		listView = lv;
	}

	public void run() {
		if (listView.listView.getOnItemLongClickListener() != null) {
			listView.postDelayed(listView.longPressRunnable, 100);
		}
	}
}
