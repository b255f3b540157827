/*
 * Shows help topics as an expandable list in which every group has exactly one child. groupTitles
 * and childContents are parallel arrays: group i shows title i, and its single child shows content
 * i. The content array therefore must be at least as long as the title array. Group rows and child
 * rows both inflate help_item and differ only in which of its two text views they show.
 */
package com.evnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evnoza.app.agreement.R;

/**
 * @description: 帮助与反馈adapter
 * @ClassName: HelpExpandableAdapter
 * 
 */
public class HelpExpandableAdapter extends BaseExpandableListAdapter {

	Context context;
	String[] groupTitles;
	String[] childContents;
	int selectedGroup = -1;
	private LayoutInflater inflater;

	public HelpExpandableAdapter(Context context, String[] title, String[] content) {
		super();
		this.context = context;
		groupTitles = title;
		childContents = content;
		inflater = LayoutInflater.from(context);
	}

	public String getChildText(int groupPosition, int childPosition) {
		// childPosition is not used because each group has one child; group 2, for example, always
		// yields childContents[2].
		return childContents[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildText(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.help_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.help_title);
        TextView content = (TextView) convertView.findViewById(R.id.help_content);
        // Child rows hide the title and show the content, so the one help_item layout serves both
        // roles.
        title.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        content.setText(getChildText(groupPosition, childPosition));
		return convertView;
	}

    @Override
	public int getChildrenCount(int groupPosition) {
		// One child per group matches the single content string per title.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupTitles.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.help_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.help_title);
		title.setText(groupTitles[groupPosition]);
		// An expanded group gets the help_item_title background and black text. A collapsed group
		// gets help_item_bg and help_text_color. Both branches set both properties, so a recycled
		// view never keeps the other state's look.
		if (isExpanded) {
			title.setBackgroundResource(R.drawable.help_item_title);
			title.setTextColor((context.getResources().getColor(R.color.black)));
		} else {
			title.setBackgroundResource(R.drawable.help_item_bg);
			title.setTextColor((context.getResources().getColor(R.color.help_text_color)));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
