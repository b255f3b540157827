/*
 * Expands and collapses groups of the help page's expandable list. Tapping a different group
 * collapses the previously tapped one and expands the new one. Tapping the same group toggles it.
 * selectedGroup records the last tapped group.
 */
package com.evnoza.profile;

import android.view.View;
import android.widget.ExpandableListView;

class HelpGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final HelpFragment fragment;
	
	HelpGroupClickListener(HelpFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
		if(fragment.selectedGroup==-1){
			fragment.helpList.expandGroup(arg2);
		}
		
		if ((fragment.selectedGroup != -1) && (fragment.selectedGroup != arg2)) {
			fragment.helpList.collapseGroup(fragment.selectedGroup);
			fragment.helpList.expandGroup(arg2);
		}
		else if (fragment.selectedGroup == arg2) {
			// 收起已选组
			if (fragment.helpList.isGroupExpanded(arg2)) {
				fragment.helpList.collapseGroup(arg2);
			}
			// 展开当前组
			else if (!fragment.helpList.isGroupExpanded(arg2)) {
				fragment.helpList.expandGroup(arg2);
			}
		}

		fragment.selectedGroup = arg2;
		// Returning true consumes the click, so the list does not also toggle the group itself.
		return true;
	}
}
