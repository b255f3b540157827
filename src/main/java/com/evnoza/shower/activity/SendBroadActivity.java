/*
 * Drives the post editor. onCreate wires one SendBroadClickListener to the back, send, colour,
 * super, smiley and mention buttons, limits the text with LengthLimitWatcher, and builds the
 * colour grid and the paged smiley panel with its indicator dots. sendBroad turns the text and the
 * stored login profile into the group-chat JSON. onActivityResult adds each user picked in
 * BroadSearchActivity to both the text and the mention lists, which sendBroad later rewrites into
 * mention markup.
 */
package com.evnoza.shower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoza.app.SmileyManager;
import com.evnoza.app.XmppTool;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.KeyboardListenRelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Writes a post for the square (at most 50 characters): normal, coloured or super, with smileys
 * and @-mentions picked in BroadSearchActivity. The post is sent to the square's group chat as
 * {"type","msgDic":{fromUid, myUserNickname, myUserAvatar, myUserVip, myUserV, myUserTitle,
 * myColor, content, createTime}}; a mention is written as "<#SL1name|SL|uid/SL1>".
 */
public class SendBroadActivity extends Activity {
	/** 1 normal, 2 coloured, 3 super. */
	int broadType = 1;
	boolean keyboardShown;
	boolean facePanelShown;
	InputMethodManager inputManager;
	EditText contentEdit;
	TextView broadTypeText;
	TextView remainCountText;
	View colorPanel;
	View facePanel;
	ImageView colorButton;
	ImageView superButton;
	ImageView faceButton;
	/** Text colours of the colour panel: red, orange, green, blue, purple and black. */
	int[] colors = { Color.RED, Color.argb(255, 255, 100, 0), Color.GREEN, Color.BLUE,
			Color.argb(255, 150, 0, 255), Color.BLACK };
	/**
	 * Sent as myColor by sendBroad; starts as "none".
	 */
	String colorName = "none";
	/** Names mentioned so far; altUids holds their ids in the same order. */
	ArrayList<String> altData = new ArrayList<String>();
	/**
	 * Parallel to altData: index i of both lists is the same mention, and sendBroad pairs them by
	 * index.
	 */
	private ArrayList<String> altUids = new ArrayList<String>();
	int expressionColumns;
	int pageCount;
	ImageView[] pageIndicators;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_broad);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		((KeyboardListenRelativeLayout) findViewById(R.id.activity_send_broad_root))
				.setOnKeyboardStateChangedListener(new DialogResultListener(this));
		SendBroadClickListener clickListener = new SendBroadClickListener(this);
		findViewById(R.id.back1).setOnClickListener(clickListener);
		findViewById(R.id.go1).setOnClickListener(clickListener);
		colorButton = (ImageView) findViewById(R.id.activity_send_broad_color_broad);
		superButton = (ImageView) findViewById(R.id.activity_send_broad_super_broad);
		faceButton = (ImageView) findViewById(R.id.activity_send_broad_face_broad);
		colorButton.setOnClickListener(clickListener);
		superButton.setOnClickListener(clickListener);
		faceButton.setOnClickListener(clickListener);
		findViewById(R.id.activity_send_broad_at_broad).setOnClickListener(clickListener);
		contentEdit = (EditText) findViewById(R.id.activity_send_broad_content);
		contentEdit.addTextChangedListener(new LengthLimitWatcher(this));
		contentEdit.setOnClickListener(new ClosePanelClickListener(this));
		broadTypeText = (TextView) findViewById(R.id.activity_send_broad_type);
		broadTypeText.setText(getResources().getString(R.string.normal_broad));
		remainCountText = (TextView) findViewById(R.id.activity_send_broad_count);
		// Shows all 50 characters as remaining before anything is typed.
		remainCountText.setText("50");
		colorPanel = findViewById(R.id.activity_send_broad_colors);
		((GridView) colorPanel).setAdapter(new ColorAdapter(this));
		((GridView) colorPanel).setOnItemClickListener(new ColorItemClickListener(this));
		facePanel = findViewById(R.id.activity_send_broad_face_panel);

		// Three rows of expressionColumns cells per page, the last cell being the delete button.
		SmileyManager.getInstance(this);
		// Example: a 720-pixel-wide screen gives 9 columns and 9 * 3 - 1 = 26 smileys per page.
		expressionColumns = getResources().getDisplayMetrics().widthPixels / 80;
		int perPage = expressionColumns * 3 - 1;
		// Ceiling division: 100 smileys at 26 per page give (100 + 25) / 26 = 4 pages, the last
		// one partly filled.
		pageCount = (SmileyManager.smileyTexts.length + perPage - 1) / perPage;
		ViewGroup indicatorGroup = (ViewGroup) findViewById(R.id.activity_send_broad_indicators);
		// One dot per page, with only the first starting focused; PageIndicatorListener on the
		// pager below switches them.
		pageIndicators = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			pageIndicators[i] = new ImageView(this);
			pageIndicators[i].setLayoutParams(new FrameLayout.LayoutParams(15, 15));
			pageIndicators[i].setPadding(20, 0, 20, 0);
			pageIndicators[i].setBackgroundResource(i == 0 ? R.drawable.page_indicator_focused
					: R.drawable.page_indicator);
			indicatorGroup.addView(pageIndicators[i]);
		}
		ViewPager facePager = (ViewPager) findViewById(R.id.activity_send_broad_face_pager);
		facePager.setAdapter(new ExpressionPagerAdapter(this));
		facePager.setOnPageChangeListener(new PageIndicatorListener(this));
	}

	/**
	 * Sends the post: 2 super (superUser), 4 coloured (colored), otherwise normal.
	 */
	void sendBroad(int type) {
		// Sender id, name, avatar, VIP level, verification and ranking all come from LOGIN_INFO,
		// with "" or "0" where a key is missing.
		SharedPreferences login = getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
		String uid = login.getString("user", "");
		String content = contentEdit.getText().toString();
		// Every "@name" in the text becomes markup, so "hi @abc" with uid 7 becomes "hi
		// <#SL1abc|SL|7/SL1>".
		for (int i = 0; i < altData.size(); i++) {
			content = content.replace("@" + altData.get(i),
					"<#SL1" + altData.get(i) + "|SL|" + altUids.get(i) + "/SL1>");
		}
		int[] honours = { R.string.venus_ranking_one, R.string.pop_ranking_one,
				R.string.wish_ranking_one, R.string.newstart_ranking_one };
		String title = "0";
		try {
			// Ranking 1 to 4 picks honours[ranking - 1], so ranking 3 gives wish_ranking_one; any
			// other or non-numeric value leaves title "0".
			int ranking = Integer.parseInt(login.getString("ranking", "0"));
			if (ranking >= 1 && ranking <= 4) {
				title = getResources().getString(honours[ranking - 1]);
			}
		} catch (NumberFormatException e) {
		}
		try {
			JSONObject msgDic = new JSONObject();
			msgDic.put("fromUid", uid);
			msgDic.put("myUserNickname", login.getString("name", ""));
			msgDic.put("myUserAvatar", login.getString("userhead", ""));
			msgDic.put("myUserVip", login.getString("vip_level", "0"));
			msgDic.put("myUserV", login.getString("oauth", "0"));
			msgDic.put("myUserTitle", title);
			msgDic.put("myColor", colorName);
			msgDic.put("content", content);
			// Milliseconds since the epoch, sent as a string.
			msgDic.put("createTime", String.valueOf(System.currentTimeMillis()));
			JSONObject message = new JSONObject();
			message.put("type", type == 2 ? "superUser" : type == 4 ? "colored" : "normal");
			message.put("msgDic", msgDic);
			// Any failure while getting the chat or sending shows a toast, while a JSON error is
			// only logged.
			XmppTool.getChatStore(this, uid).sendMessage(message.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "网络不好，发送失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Result code 2 of BroadSearchActivity carries the picked user's uid and name.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with result code 2 and non-null data adds a mention.
		if (requestCode == 1 && resultCode == 2 && data != null) {
			String name = data.getStringExtra("name");
			altData.add(name);
			altUids.add(data.getStringExtra("uid"));
			// The name goes at the end of the text, not at the cursor, with the "@" that sendBroad
			// later searches for.
			contentEdit.append("@" + name);
		}
	}
}
