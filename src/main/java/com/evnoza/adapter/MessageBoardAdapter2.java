/*
 * Renders a list of UserExtra message-board entries and opens the bottom dialogs used to report or
 * act on them. getView inflates a row once, caches its views in a MessageViewHolder stored as the
 * row's tag, and on every bind fills in the name, the age and zodiac sign from a year-month-day
 * birthday, a sex icon, smiley-processed text, the comment count, a relative time, a truncated
 * distance and two remote images. Row buttons and dialog options hand their work to listener
 * objects that keep a reference to this adapter. Through its package-private fields they reach the
 * activity and netHandler, which is a ReportHandler.
 */
package com.evnoza.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoza.profile.MessageBoardFragment;
import com.evnoza.app.agreement.R;
import com.evnoza.model.UserExtra;
import com.evnoza.app.SmileyManager;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

import hnz.wheel.widget.CircularImage;

import java.util.List;

public class MessageBoardAdapter2 extends BaseAdapter {
	/**
	 * Host activity. Dialogs are built on it, and listeners read it through their owner reference,
	 * so it has to stay valid while the list is shown.
	 */
	Activity activity;
	MessageBoardFragment source;
	private LayoutInflater inflater;
	int category;
	/**
	 * Raw list whose elements getView casts to UserExtra, so an element of any other type fails
	 * with ClassCastException when its row is bound.
	 */
	List items = null;
	/**
	 * Loader supplied by the caller; this adapter only asks it to display images and never
	 * configures it.
	 */
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public MessageBoardAdapter2(Activity activity, List items,
			MessageBoardFragment source, int category, com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
		super();
		this.activity = activity;
		this.items = items;
		this.source = source;
		this.category = category;
		inflater = LayoutInflater.from(activity);
		this.imageLoader = imageLoader;
	}

	/**
	 * a bottom dialog for choosing the reason of a report
	 */

	final void showReportDialog(final String content) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// The dialog is shown before setContentView so the custom layout replaces the alert's own
		// content instead of being overwritten when the dialog first builds its view.
		dialog.show();
		LayoutInflater inflater2 = activity.getLayoutInflater();
		View layout = inflater2.inflate(R.layout.message_report_dialog, null);
		View reportOne = layout.findViewById(R.id.message_harassing_messages);
		View reportFive = layout
				.findViewById(R.id.message_pornographic_messages);
		View reportSix = layout
				.findViewById(R.id.message_improper_personal_data);
		View reportSeven = layout.findViewById(R.id.message_data_theft);
		View cancel = layout.findViewById(R.id.message_cancle_report);
		// Each report option gets its own listener holding the item id and the dialog, so
		// whichever option is tapped can close this same dialog.
		reportOne.setOnClickListener(new ReportTypeOneListener(this, content,
				dialog));
		reportFive.setOnClickListener(new ReportTypeFiveListener(this, content,
				dialog));
		reportSix.setOnClickListener(new ReportTypeSixListener(this, content,
				dialog));
		// ReportClickListener submits the report through the adapter's netHandler and then
		// dismisses the dialog.
		reportSeven
				.setOnClickListener(new ReportClickListener(this, content, dialog));
		cancel.setOnClickListener(new DismissDialogListener(this, dialog));

		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Width is the display's full pixel width and height wraps the layout, so the dialog spans
		// the screen from edge to edge.
		dialog.setContentView(layout, new LinearLayout.LayoutParams(display
				.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

		// set position and animation
		Window w = dialog.getWindow();
		// Bottom gravity together with the bottom_dlg window animation makes the dialog slide in
		// as a bottom sheet.
		w.setGravity(Gravity.BOTTOM);
		w.setWindowAnimations(R.style.bottom_dlg);
	}

	/**
	 * to show a bottom dialog whose action deletes, or reports when isPull is
	 * true
	 */
	final void showBlackDialog(boolean isPull, final String appraisId,
			final String user_id) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		LayoutInflater inflater2 = activity.getLayoutInflater();
		View layout = inflater2
				.inflate(R.layout.meaasge_pull_black_dialog, null);
		TextView dialog_title = (TextView) layout
				.findViewById(R.id.dialog_title);
		TextView pullstate = (TextView) layout.findViewById(R.id.pull_delete);
		// isPull only switches the title and action texts here. The flag itself goes to
		// ConfirmDeleteListener along with both ids.
		if (!isPull) {
			dialog_title.setText("操作");
			pullstate.setText("删除");
		} else {
			dialog_title.setText("举报");
			pullstate.setText("举报");
		}
		View pullBlack = layout.findViewById(R.id.messsage_pull_the_black);
		View cancelPull = layout.findViewById(R.id.message_cancle_pull);
		pullBlack.setOnClickListener(new ConfirmDeleteListener(this, isPull,
				appraisId, user_id, dialog));
		cancelPull.setOnClickListener(new CancelDialogListener(this, dialog));
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		dialog.setContentView(layout, new LinearLayout.LayoutParams(display
				.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		Window w = dialog.getWindow();
		w.setGravity(Gravity.BOTTOM);
		w.setWindowAnimations(R.style.bottom_dlg);
	}

	/**
	 * Handler that ReportClickListener passes to its RequestTask; ReportHandler turns message
	 * codes 1 to 4 into toasts on the activity.
	 */
	Handler netHandler = new ReportHandler(this);

	Handler refreshHandler = new FragmentMessageHandler(this);

	/**
	 * to count the total amount of the data
	 */

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * get the item
	 */
	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		if (position >= getCount())
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids shift whenever items are inserted or removed ahead of
		// a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		// Inflation and the findViewById calls run only for a fresh row; recycled rows bring their
		// holder back through the tag.
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = inflater.inflate(R.layout.message_board_item, null);
			holder.headImage = (CircularImage) convertView
					.findViewById(R.id.message_head_img);
			holder.time = (TextView) convertView
					.findViewById(R.id.leave_message_time);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.message_personal_nickname);
			holder.age = (TextView) convertView
					.findViewById(R.id.message_personal_age);
			holder.constellation = (TextView) convertView
					.findViewById(R.id.message_personal_constellation);
			holder.content = (TextView) convertView
					.findViewById(R.id.leave_message_content);
			holder.sexIcon = (ImageView) convertView
					.findViewById(R.id.message_personal_sex);
			holder.image = (ImageView) convertView.findViewById(R.id.message_img);
			holder.distance = (TextView) convertView.findViewById(R.id.message_distance);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.message_comment_count);
			holder.commentButton = (ImageButton) convertView
					.findViewById(R.id.message_comment);
			holder.settingButton = (ImageButton) convertView.findViewById(R.id.message_set);
			convertView.setTag(holder);
			/*
			 * keep the position on the head image of the holder
			 */
			holder.headImage.setTag(position);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// A focusable button inside a list row keeps the row itself from getting item clicks, so
		// clearing focusability lets both the row and the buttons respond.
		holder.settingButton.setFocusable(false);
		holder.commentButton.setFocusable(false);
		holder.nickname.setText(((UserExtra) items.get(position)).getName());
		ZodiacUtil zoidiacUtil = new ZodiacUtil();

		String birthday = ((UserExtra) items.get(position)).getBirthday();

		IntHolder oh = new IntHolder();
		// The birthday must read year-month-day; for example "1990-05-20" gives year 1990, month 5
		// and day 20 for the age computation and the zodiac lookup. A missing part or a non-number
		// throws inside the try and is ignored, so neither age nor sign is written for that row.
		if (!TextUtils.isEmpty(birthday)) {
			try {
				int year = Integer.parseInt(birthday.split("-")[0]);
				int month = Integer.parseInt(birthday.split("-")[1]);
				int day = Integer.parseInt(birthday.split("-")[2]);
				oh.setFirst(year);
				oh.setSecond(month);
				oh.setThird(day);
				int age = zoidiacUtil.getAge(activity, oh);
				holder.age.setText(age + "");

				String constellation = ZodiacUtil.getZodiacSign(month, day);
				holder.constellation.setText(constellation);
			} catch (Exception e) {

			}
		}

		// Sex code 2 selects the female icon; every other value, including an unset one, gets the
		// male icon.
		if (((UserExtra) items.get(position)).getSex() == 2) {
			holder.sexIcon.setBackgroundResource(R.drawable.sex_woman);
		} else {
			holder.sexIcon.setBackgroundResource(R.drawable.sex_man);
		}
		CharSequence content = SmileyManager.getInstance(activity)
				.replaceSmileys(((UserExtra) items.get(position)).getContent());
		holder.content.setText(content);
		holder.commentCount.setText(((UserExtra) items.get(position)).getNumber());
		// The relative time is computed only when a time string exists, because formatTimeAgo is
		// given the raw string directly.
		if (!TextUtils.isEmpty(((UserExtra) items.get(position))
				.getTime())) {
			String time = CommonUtils
					.formatTimeAgo(((UserExtra) items.get(position))
							.getTime());
			holder.time.setText(time);
		}

		// distance in km, cut to two decimals
		double dinstance = (double)((UserExtra) items.get(position)).getDistance()/1000;
		// Worked example: 12345 m becomes 12.345 km, times 100 gives 1234.5, the int cast
		// truncates that to 1234, and dividing by 100 gives 12.34, shown as "12.34km". This
		// truncates rather than rounds, so 12349 m also shows 12.34, and anything under 10 m shows
		// "0.0km".
		double tmp = (int)(dinstance * 100);
		dinstance = tmp/100;
		holder.distance.setText(dinstance + "km");

		// Each image loads only when its path is set. The stored path is relative and gets the
		// server base address put in front of it.
		if (!TextUtils.isEmpty(((UserExtra) items.get(position)).getHeadIco())) {
			imageLoader.displayImage(
					"http://www.appserver.example/"
							+ ((UserExtra) items.get(position)).getHeadIco(),
					holder.headImage);
		}

		if (!TextUtils.isEmpty(((UserExtra) items.get(position)).getPicture())) {
			imageLoader.displayImage(
					"http://www.appserver.example/"
							+ ((UserExtra) items.get(position)).getPicture(),
					holder.image);
		}

		// New listeners are built on every bind with the current position, so a recycled row acts
		// on the item it now shows and not on the one it was first created for.
		holder.settingButton.setOnClickListener(new ItemActionListener(this, position));

		holder.headImage.setOnClickListener(new OpenProfileListener(this, position));

		return convertView;
	}
}
