/*
 * Feeds an expandable list of missions, with one group per MapDataInfo item and exactly one child
 * under each group. A group row shows a status button, styled from the item's first value, plus a
 * title, a reward and an image that are read as resource ids from the item's map. The child row
 * shows content, reward and a progress bar. Items whose second value is "applaud" take both texts
 * from MissionFragment.selectedNames instead. Each group button carries its position as a tag and
 * a MissionClickListener that reads this adapter's activity and handler, so setItems must run
 * before the list asks for counts.
 */
package com.dorvefen.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.response.been.MapDataInfo;
import com.dorvefen.slidingmenu.ranking.MissionFragment;

import java.util.List;

public class MissionAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Used to inflate rows; MissionClickListener also casts it to SlidingActivity and passes it to
	 * the reward request.
	 */
	Activity activity;
	/**
	 * Handed to the RequestTask that MissionClickListener builds; stays null until setHandler is
	 * called.
	 */
	Handler handler;
	/**
	 * Raw list whose elements are cast to MapDataInfo; it is null until setItems, so getGroupCount
	 * would throw before then.
	 */
	private List items = null;
	/**
	 * Used as the progress value of every child's bar; -1 until setSelectedGroup is called.
	 */
	int selectedGroup = -1;

	/**
	 * Maximum of every child's progress bar; -1 until setMaxProgress is called.
	 */
	private int maxProgress = -1;

	public MissionAdapter(Activity activity) {
		this.activity = activity;
	}

	public int getSelectedGroup() {
		return selectedGroup;
	}

	public MapDataInfo getMission(int index) {
		return (MapDataInfo) items.get(index);
	}

	/**
	 * Ignores index2 and returns the group's own item, which matches getChildrenCount returning 1.
	 */
	public MapDataInfo getChildMission(int index, int index2) {
		return (MapDataInfo) items.get(index);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setSelectedGroup(int selectedGroup) {
		this.selectedGroup = selectedGroup;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildMission(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Inflates a new layout on every call, using neither convertView nor the parent.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.missionchild, null);

		TextView explain = (TextView) layout.findViewById(R.id.missage_explain);
		TextView reward = (TextView) layout.findViewById(R.id.missage_reward);
		
		ProgressBar brog = (ProgressBar) layout.findViewById(R.id.missionbrog);
		// The bar shows selectedGroup out of maxProgress, and both values are set from outside the
		// adapter.
		brog.setMax(getMaxProgress());
		brog.setProgress(getSelectedGroup());
		
		// For "applaud", MissionFragment.selectedNames must hold at least two strings: index 0
		// becomes the explanation and index 1 the reward.
		if (getChildMission(groupPosition, childPosition).getSecond().equals("applaud")) {
			String[] strings = MissionFragment.selectedNames;
			String s = strings[0];
			String  r = strings[1];
			explain.setText(s);
			reward.setText(r);
		} else {
			// The "content" and "reward" map values are string resource ids, so setText(int)
			// resolves them.
			explain.setText((Integer) getChildMission(groupPosition, childPosition).getMap().get("content"));
			reward.setText((Integer) getChildMission(groupPosition, childPosition).getMap().get("reward"));
		}

		return layout;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getMission(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			final ViewGroup parent) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.missiongroup, null);
		LinearLayout relativeLayout = (LinearLayout) layout
				.findViewById(R.id.getrewardimage);
		TextView textView1 = (TextView) layout.findViewById(R.id.gevtext1);
		TextView textView2 = (TextView) layout.findViewById(R.id.gevtext2);
		TextView gevtext = (TextView) layout.findViewById(R.id.buttiontext);
		
		ImageView leftImageView = (ImageView) layout
				.findViewById(R.id.leftbuttonback);
		
		ImageView rightImageView = (ImageView) layout
				.findViewById(R.id.rightbuttonback);
		
		ImageView topImageView = (ImageView) layout.findViewById(R.id.topimg);
		// The first value must parse as an int or parseInt throws. Status 0 uses resource set 0,
		// status 1 uses set 2 and status 2 uses set 1. Any other value leaves the button as the
		// layout defines it.
		switch (Integer.parseInt(getMission(groupPosition).getFirst())) {
		case 0:
			gevtext.setText(R.string.getreward0);
			gevtext.setBackgroundResource(R.drawable.centrebuttonback0);
			leftImageView.setBackgroundResource(R.drawable.leftbuttonback0);
			rightImageView.setBackgroundResource(R.drawable.rightbuttonback0);
			break;

		case 1:
			gevtext.setText(R.string.getreward2);
			gevtext.setBackgroundResource(R.drawable.centrebuttonback2);
			leftImageView.setBackgroundResource(R.drawable.leftbuttonback2);
			rightImageView.setBackgroundResource(R.drawable.rightbuttonback2);
			break;

		case 2:
			gevtext.setText(R.string.getreward1);
			gevtext.setBackgroundResource(R.drawable.centrebuttonback1);
			leftImageView.setBackgroundResource(R.drawable.leftbuttonback1);
			rightImageView.setBackgroundResource(R.drawable.rightbuttonback1);
			break;
		}
		
		// The "missionImg" map value is a drawable resource id.
		topImageView.setImageResource((Integer)getMission(groupPosition).getMap().get("missionImg"));
		
		if (getMission(groupPosition).getSecond().equals("applaud")) {
			String[] strings = MissionFragment.selectedNames;
			String s = strings[0];
			String  r = strings[1];
			textView1.setText(s);
			textView2.setText(r);
		} else {
			textView1.setText((Integer)getMission(groupPosition).getMap().get("title"));
			// The reward id is resolved through getString here, while the title goes through
			// setText(int).
			textView2.setText(activity.getResources().getString((Integer)getMission(groupPosition).getMap().get("reward")));
		}

		// MissionClickListener reads this tag to learn which group was tapped.
		relativeLayout.setTag(groupPosition);
		relativeLayout.setOnClickListener(new MissionClickListener(this));

		return layout;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, as returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		System.out.println("============点击===============" + groupPosition);
		// Returning false keeps child rows from being selected; the tappable target is the group's
		// button.
		return false;
	}

}
