/*
 * Marks the list as long-pressed and passes it a synthetic cancel event that copies the last
 * recorded touch, timed one long-press timeout after it.
 */
package hnz.wheel.widget;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

class LongPressRunnable implements Runnable {
	final PullDownListView listView;

	LongPressRunnable(PullDownListView lv) {
		listView = lv;
	}

	public void run() {
		listView.longPressed = true;
		// Needs lastEvent to be set, since its down time, position and meta state are copied.
		MotionEvent me = MotionEvent.obtain(listView.lastEvent.getDownTime(),
				listView.lastEvent.getEventTime()
						+ ViewConfiguration.getLongPressTimeout(),
				MotionEvent.ACTION_CANCEL, listView.lastEvent.getX(),
				listView.lastEvent.getY(), listView.lastEvent.getMetaState());
		listView.handleTouchEvent(me);
	}
}
