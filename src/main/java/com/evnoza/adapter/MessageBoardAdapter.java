/*
 * Lists message-board posts held as UserExtra items and drives the moderation flow behind each
 * post's settings button. getView fills a row from the post and attaches an OperateClickListener.
 * A tap on that button opens showOperationDialog, whose confirm button either opens
 * showReportDialog or submits a delete request. Each reason button in the report sheet submits a
 * report request. Replies come back on the two Handler fields: ReportResultHandler toasts the
 * outcome, and DeleteResultHandler reloads the list through service. Listeners and handlers reach
 * activity, service, messages and both handlers as package-visible fields.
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
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.app.SmileyManager;
import com.evnoza.model.UserExtra;
import com.evnoza.profile.DynamicFragment;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

import hnz.wheel.widget.CircularImage;

import java.util.List;

/**
 * 
 * @description: 个人留言板
 * @ClassName: MessageBoardAdapter
 *
 */
public class MessageBoardAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Raw list that getView and OperateClickListener cast to UserExtra. It must be non-null
	 * because getCount calls size() on it.
	 */
	List messages = null;
	int pageIndex;
	Activity activity;
	DynamicFragment service;
	/**
	 * Both handlers are created with the adapter, so the no-argument Handler constructor binds
	 * them to the looper of the thread that builds the adapter, and results are handled on that
	 * thread.
	 */
	Handler reportHandler = new ReportResultHandler(this);
	Handler deleteHandler = new DeleteResultHandler(this);
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public MessageBoardAdapter(Activity activity, List messages,
			DynamicFragment service, int pageIndex, com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
		super();
		this.activity = activity;
		this.messages = messages;
		this.service = service;
		this.pageIndex = pageIndex;
		inflater = LayoutInflater.from(this.activity);
		this.imageLoader = imageLoader;
	}

	/**
	 * 
	 * 展示举报对话框 void
	 *
	 */
	void showReportDialog(String id){
		// The dialog is shown before setContentView because AlertDialog installs its own layout
		// when first shown. Setting the content afterwards replaces that layout with this sheet.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		View confirmDialog = activity.getLayoutInflater().inflate(
				R.layout.message_report_dialog, null);
		
		//骚扰信息
		confirmDialog.findViewById(R.id.message_harassing_messages).setOnClickListener(new ReportHarassClickListener(this,id,dialog));
		//色情信息
		confirmDialog.findViewById(R.id.message_pornographic_messages).setOnClickListener(new ReportPornClickListener(this,id,dialog));
		//不适宜个人资料
		confirmDialog.findViewById(R.id.message_improper_personal_data).setOnClickListener(new ReportPersonalDataClickListener(this,id,dialog));
		//盗用资料
		confirmDialog.findViewById(R.id.message_data_theft).setOnClickListener(new ReportTheftClickListener(this,id,dialog));
		//取消举报
		confirmDialog.findViewById(R.id.message_cancle_report).setOnClickListener(new CancelReportClickListener(this,dialog));
		
		// Sizes the sheet to the full display width in pixels with wrapped height.
		Display display = activity.getWindowManager().getDefaultDisplay();

		// 设置布局作为对话框的内容
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				display.getWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(confirmDialog, params);

		// Bottom gravity and the bottom_dlg window animation make the dialog slide in as a bottom
		// sheet.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_dlg);
	}
	
	/**
	 * 
	 * 展示删除或举报对话框 void
	 *
	 */
	void showOperationDialog(boolean type, String appraisalId,final String id){
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		final View confirmDialog = activity.getLayoutInflater().inflate(
				R.layout.meaasge_pull_black_dialog, null);
		TextView dialog_title = (TextView)confirmDialog.findViewById(R.id.dialog_title);
		TextView pull_delete = (TextView)confirmDialog.findViewById(R.id.pull_delete);
		// A false type labels the sheet as an operation with a delete action; a true type labels
		// it as a report. ConfirmActionClickListener receives the same flag and chooses the action
		// from it.
		if(!type){
			dialog_title.setText("操作");
			pull_delete.setText("删除");
		}else{
			dialog_title.setText("举报");
			pull_delete.setText("举报");
		}
		
		//举报（删除）
		confirmDialog.findViewById(R.id.messsage_pull_the_black).setOnClickListener(new ConfirmActionClickListener(this,type,appraisalId,id,dialog));
		//不删除（取消举报）
		confirmDialog.findViewById(R.id.message_cancle_pull).setOnClickListener(new CancelPullClickListener(this,dialog));
		Display display = activity.getWindowManager().getDefaultDisplay();

		// 设置布局作为对话框的内容
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				display.getWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(confirmDialog, params);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_dlg);
	}

	@Override
	public int getCount() {
		return messages.size();
	}
	
	@Override
	public Object getItem(int pos) {
		// Positions at or above getCount return null instead of reaching List.get.
		return pos >= getCount() ? null : messages.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		// Child views are looked up only when a row is first inflated; a recycled row takes its
		// MessageViewHolder from the tag.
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
			holder.distance = (TextView) convertView
					.findViewById(R.id.message_distance);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.message_comment_count);
			holder.commentButton = (ImageButton) convertView.findViewById(R.id.message_comment);
			holder.settingButton = (ImageButton) convertView.findViewById(R.id.message_set);
			convertView.setTag(holder);
			holder.headImage.setTag(position);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		
		// Both buttons are made non-focusable because focusable children inside a ListView row
		// keep the row from receiving item clicks.
		holder.settingButton.setFocusable(false);
		holder.commentButton.setFocusable(false);
		
		holder.nickname.setText(((UserExtra) messages.get(position)).getName());
		ZodiacUtil zodiacUtil = new ZodiacUtil();
		String birthdayDate = ((UserExtra) messages.get(position)).getBirthday();
		IntHolder date = new IntHolder();
		// The birthday is split on '-' into year, month and day in that order. The three parts go
		// into an IntHolder for ZodiacUtil.getAge, and the month and day choose the zodiac text.
		if (!TextUtils.isEmpty(birthdayDate)) {
			try {
				int year = Integer.parseInt(birthdayDate.split("-")[0]);
				int month = Integer.parseInt(birthdayDate.split("-")[1]);
				int day = Integer.parseInt(birthdayDate.split("-")[2]);
				date.setFirst(year);
				date.setSecond(month);
				date.setThird(day);
				int age = zodiacUtil.getAge(activity, date);
				holder.age.setText(age + "");
				String zodiac = ZodiacUtil.getZodiacSign(month, day);
				holder.constellation.setText(zodiac);
			} catch (Exception e) {
			}

		}
		// Sex code 2 gets the woman icon; every other value gets the man icon.
		if (((UserExtra) messages.get(position)).getSex() == 2)
			holder.sexIcon.setBackgroundResource(R.drawable.sex_woman);
		else
			holder.sexIcon.setBackgroundResource(R.drawable.sex_man);

		CharSequence cs = SmileyManager
				.getInstance(activity)
				.replaceSmileys(
						((UserExtra) messages.get(position)).getContent());
		holder.content.setText(cs);
		holder.commentCount.setText(((UserExtra) messages.get(position)).getNumber());
		// An empty time skips the update, so a recycled row keeps the previous post's time.
		if (!TextUtils.isEmpty(((UserExtra) messages.get(position)).getTime())) {
			String date_ = CommonUtils.formatTimeAgo(((UserExtra) messages
					.get(position)).getTime());
			holder.time.setText(date_);
		}
		
		// Scales the distance by 1/1000 and then by 100, truncates with the int cast, and divides
		// by 100.0 to keep two decimals. For a floating distance of 12345.6, this gives 12.3456,
		// then 1234.56, then 1234, then 12.34km.
		holder.distance.setText((int) (((UserExtra) messages.get(position)).getDistance() / 1000 * 100) / 100.0 + "km");
		// The head image and the picture load only for non-empty paths, appended to the server
		// base path, and with the loader's default options. An empty path leaves the view with
		// whatever bitmap it already held.
		if (!TextUtils.isEmpty((((UserExtra) messages.get(position))
				.getHeadIco()))) {
			imageLoader.displayImage(
					"http://www.appserver.example/"
							+ ((UserExtra) messages.get(position))
									.getHeadIco(), holder.headImage);
		}
		
		if (!TextUtils.isEmpty((((UserExtra) messages.get(position))
				.getPicture()))) {
			imageLoader.displayImage(
					"http://www.appserver.example/"
							+ ((UserExtra) messages.get(position))
									.getPicture(), holder.image);
		}
		
		// A new listener on each bind captures the current position. The listener reads the post
		// from messages only at tap time, so the list must still hold the same post at that index
		// when the button is tapped.
		holder.settingButton.setOnClickListener(new OperateClickListener(this,position));

		return convertView;
	}

}
