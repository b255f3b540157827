/*
 * Feedback screen inside the sliding-menu activity: it inflates the form, attaches one shared
 * click listener to its buttons, and shows a news marker when a stored count or the current page
 * calls for it. Submission goes through FeedbackClickListener, which raises a loading dialog via
 * progressHandler and posts the request. FeedbackResultHandler then hides the dialog, reports the
 * outcome and sets submitted on success. The activity, the edit box, the dialog and both handlers
 * are package-visible so those helper classes can reach them.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

public class FeedbackFragment  extends BaseFragment {
	/**
	 * Set in onCreateView; the helper classes use it as their Context for toasts and dialogs.
	 */
	Activity activity;
	EditText suggestionEdit;
	
	private Button backButton;
	private TextView broadNews;
	private Button goButton;
	private Button squareButton;
	private TextView titleView;
	AlertDialog progressDialog;
	/**
	 * Becomes true only after the server answers with state 1000.
	 */
	boolean submitted = false;
	
	/**
	 * Field initializers run at construction, before any view exists; the listener touches views
	 * only when a click arrives.
	 */
	private View.OnClickListener clickListener = new FeedbackClickListener(this);
	
	Handler resultHandler = new FeedbackResultHandler(this);

	@Override
	public void onResumeState() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feed_back, null);
		activity = getActivity();
		
		suggestionEdit = (EditText) view.findViewById(R.id.suggestion_edit);
		
		backButton = (Button) view.findViewById(R.id.back1);
		broadNews = (TextView) view.findViewById(R.id.broad_news);
		goButton = (Button) view.findViewById(R.id.go1);
		goButton.setBackgroundResource(R.drawable.sure);
		squareButton = (Button) view.findViewById(R.id.square_btn);
		
		titleView = (TextView) view.findViewById(R.id.top_title1);
		titleView.setText("反馈");
		return view;
	}

	@Override
	public void onPageChanged(int siteId, int position) {
		super.onPageChanged(siteId, position);
		if (position > 0) {
			// The marker shows on any page after the first and is hidden on page 0.
			broadNews.setVisibility(View.VISIBLE);;
		} else {
			broadNews.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners are attached here, after onCreateView has assigned the buttons.
		backButton.setOnClickListener(clickListener);
		goButton.setOnClickListener(clickListener);
		squareButton.setOnClickListener(clickListener);
		
		((SlidingActivity) getActivity()).setCrosswiseSlide(false);
		
		SharedPreferences push_sp = getActivity().getSharedPreferences("push_group_chat", Context.MODE_PRIVATE);
		// A stored count above zero under helpTypeCode shows the marker; a missing key reads as 0
		// and hides it.
		if (push_sp.getInt(AppConstants.helpTypeCode, 0) > 0) {
			broadNews.setVisibility(View.VISIBLE);
		} else {
			broadNews.setVisibility(View.GONE);
		}
	}
	
	private final int MSG_SHOW_PROGRESS = 1;
	private final int MSG_HIDE_PROGRESS = 2;
	
	Handler progressHandler = new ProgressDialogHandler(this);
}
