/*
 * Places each finished WaterfallItemTask (message what == 1) into the shortest column, fills its
 * image, avatar and text views from the task's data map, and updates the fragment's per-column
 * bookkeeping. loadDirection 1 appends at the bottom; any other value inserts at the top.
 * columnHeights, columnLastIndex, columnVisibleEnd and columnOffsets must change together, because
 * WaterfallScrollListener3 uses them to choose which children to load or recycle.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.dorvefen.dodowaterfall.FlowView;
import com.dorvefen.dodowaterfall.WaterfallItemTask;

import hnz.wheel.widget.CircularImage;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class ItemAddHandler extends Handler {
	
		final WaterfallFragment fragment;

		ItemAddHandler(WaterfallFragment waterfallfragment) {
			fragment=waterfallfragment;

		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			default:
				break;

			case 1:
				WaterfallItemTask task = (WaterfallItemTask) message.obj;
				// Ties go to the lower index, so with equal heights items fill column 0 first.
				int j = fragment.shortestColumnIndex(fragment.columnHeights);
				// columnOrder records the column of each placed item, at the end when appending
				// and at the front when prepending.
				if (fragment.loadDirection == 1) {
					((LinearLayout) WaterfallFragment.columns.get(j)).addView(task.getView());
					fragment.columnOrder.add(Integer.valueOf(j));
				} else {
					((LinearLayout) WaterfallFragment.columns.get(j)).addView(task.getView(), 0);
					fragment.columnOrder.add(0, Integer.valueOf(j));
				}
				fragment.lastItemRef = new WeakReference(task.getView());
				LinearLayout itemLayout = null;
				if (fragment.lastItemRef != null)
					itemLayout = (LinearLayout) fragment.lastItemRef.get();
				FlowView imageView = null;
				TextView nameView = null;
				TextView titleView = null;
				TextView cityView = null;
				TextView timeView = null;
				TextView visitedView = null;
				CircularImage heardView = null;
				
				if (itemLayout != null) {
					imageView = (FlowView) itemLayout
							.findViewById(R.id.waterfall_image);
					nameView = (TextView) itemLayout.findViewById(R.id.name);
					titleView = (TextView) itemLayout.findViewById(R.id.title);
					cityView = (TextView) itemLayout.findViewById(R.id.city);
					timeView = (TextView) itemLayout.findViewById(R.id.time);
					visitedView = (TextView) itemLayout
							.findViewById(R.id.friendsvisit);
					heardView = (CircularImage) itemLayout
							.findViewById(R.id.friend_img);

				}
				if (itemLayout == null || task.getData() == null) {
					break;
				}
				ViewGroup.LayoutParams containerLayoutParams = itemLayout.getLayoutParams();
				containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				containerLayoutParams.width = task.getWidth();

				int imageWidth = 0;
				int imageHeight = 0;
				itemLayout.setLayoutParams(containerLayoutParams);
				ViewGroup.LayoutParams imageLayoutParams = imageView
						.getLayoutParams();
				imageWidth = Integer.parseInt((String) task.getData().get(
						"img_width"));
				imageHeight = Integer.parseInt((String) task.getData().get(
						"img_height"));
				// The image is scaled to the column width with its aspect ratio kept, using
				// integer division: a 400 x 300 image in a 540-pixel column gets height 300 * 540
				// / 400 = 405. An img_width of 0 throws ArithmeticException.
				imageLayoutParams.height = imageHeight * fragment.columnWidth
						/ imageWidth;
				imageView.setItemHight(imageLayoutParams.height);
				imageView.setImageBitmap(null);
				imageView.setLayoutParams(imageLayoutParams);

				imageView.set_url((new StringBuilder(
						"http://www.appserver.example/")).append(
						(String) task.getData().get("thumb_photo")).toString());

				imageView.setisRecycle(false);

				heardView.setUri("http://www.appserver.example/"
						+ (String) task.getData().get("head_ico"));
				heardView.setImageBitmap(null);
				// user_id is stored as an Integer tag, which WaterfallUserClickListener reads back. A
				// non-numeric id throws here.
				heardView.setTag(Integer.valueOf(Integer
						.parseInt((String) task.getData().get("user_id"))));
				heardView.setOnClickListener(new WaterfallUserClickListener(fragment));

				String username;
				if (task.getData().get("name") != null
						&& !((String) task.getData().get("name")).equals("")) {
					username = (String) task.getData().get("name");
				} else {
					username = (String) task.getData().get("user_id");
				}
				CharSequence visittime = (CharSequence) task.getData().get("view");
				visitedView.setText(visittime);
				nameView.setText(username);
				titleView.setText((CharSequence) task.getData().get("title"));
				String city = (String) task.getData().get("city");
				// The literal text "(null)" is treated like a missing city and shows the
				// unknown-city string.
				if (city != null && !city.equals("")
						&& !city.equals("(null)")) {
					cityView.setText(city);
				} else {
					cityView
							.setText(R.string.unknown_city);
				}
				timeView.setText(fragment.formatTimestamp((String) task
						.getData().get("create_time")));

				// An exact width and a height spec of 0 (unspecified) give the item's natural
				// height, which the column totals need.
				itemLayout.measure(
						android.view.View.MeasureSpec.makeMeasureSpec(
								task.getWidth(),
								android.view.View.MeasureSpec.EXACTLY), 0);
				int layoutHeight = itemLayout.getMeasuredHeight();

				int colHeight = fragment.columnHeights[j] += layoutHeight;
				// columnLastIndex starts at -1, so a column's first item gets index 0, and the
				// visible range is stretched to include the new item.
				fragment.columnLastIndex[j]++;
				fragment.columnVisibleEnd[j] = fragment.columnLastIndex[j];

				HashMap columnOffsets1 = fragment.columnOffsets[j];
				WaterfallFragment.viewCache.put((new StringBuilder(String.valueOf(task.getIndex()))).toString(), itemLayout);
				// Downward, each child index maps to that child's bottom edge, so the new last
				// index gets the running total; heights 200 and 300 give {0:200, 1:500}.
				if (fragment.loadDirection == 1) {
					columnOffsets1.put(Integer
							.valueOf(fragment.columnLastIndex[j]), Integer
							.valueOf(colHeight));
					break;
				}
				// Upward, the new item sits above all others, so every bottom edge moves down by
				// its height and shifts one index up. The loop runs from the highest index down so
				// no entry is overwritten before it is read: {0:200, 1:500} plus a 100-pixel item
				// gives 2->600, 1->300, then 0->100.
				for (int l = fragment.columnLastIndex[j] - 1; l >= 0; l--) {
					columnOffsets1.put(Integer.valueOf(l + 1),
							Integer.valueOf(((Integer) columnOffsets1
									.get(Integer.valueOf(l))).intValue()
									+ layoutHeight));
				}

				columnOffsets1.put(Integer.valueOf(0),
						Integer.valueOf(layoutHeight));
				break;
			}

		}

	
	}
