/*
 * Expanding a mission group collapses every other group, records the group's key on the fragment,
 * and sets the adapter's progress range and selected group for that key. Three keys also submit a
 * request whose reply goes to the fragment's gainHandler. Any other key takes its selection from
 * the group's own first value and sends no request.
 */
package com.dorvefen.slidingmenu.ranking;

import android.widget.ExpandableListView;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.response.been.MapDataInfo;
import com.evnoza.uitl.AppConstants;

class RateGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final RateListHandler owner;

    RateGroupExpandListener(RateListHandler parent) {
        owner = parent;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        //Collapse the other expandable list item	
        for (int i = 0; i < owner.fragment.adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                owner.fragment.missionList.collapseGroup(i);
            }
        }

        MapDataInfo info = owner.fragment.adapter.getMission(groupPosition);
        String user_id = AppConstants.helpTypeCode;
        // ScoreHandler reads this key to decide whether to cap its result at 5.
        owner.fragment.selectedKey = info.getSecond();
        if (info.getSecond().equals("applaud")) {

            // The applaud range comes from currentIndex, which TaskStatusHandler sets from the
            // threshold tables, so it reflects the last status reply handled.
            owner.fragment.pageState = owner.fragment.currentIndex;
            owner.fragment.adapter.setMaxProgress(owner.fragment.pageState);
            owner.fragment.adapter.setSelectedGroup(0);
            RequestTask request = new RequestTask(owner.fragment.activity, owner.fragment.gainHandler, user_id, "http://www.appserver.example/app.php/Task/rate_applaud", 43);
            RequestMonitor.getInstance().submit(request, 1);
        } else if (info.getSecond().equals("fivephotos")) {
            // These two keys use a fixed range of 5, which matches the cap ScoreHandler applies to
            // non-applaud results.
            owner.fragment.pageState = 5;
            owner.fragment.adapter.setMaxProgress(owner.fragment.pageState);
            owner.fragment.adapter.setSelectedGroup(0);
            RequestTask request = new RequestTask(owner.fragment.activity, owner.fragment.gainHandler, user_id, "http://www.appserver.example/app.php/Task/rate_fivephotos", 43);
            RequestMonitor.getInstance().submit(request, 1);
        } else if (info.getSecond().equals("albums")) {
            owner.fragment.pageState = 5;
            owner.fragment.adapter.setMaxProgress(owner.fragment.pageState);
            owner.fragment.adapter.setSelectedGroup(0);
            RequestTask request = new RequestTask(owner.fragment.activity, owner.fragment.gainHandler, user_id, "http://www.appserver.example/app.php/Task/rate_albums", 43);
            RequestMonitor.getInstance().submit(request, 1);
        } else {
            // Other keys get a range of 1. A first value that parses to 1 selects group 0, and any
            // other number selects group 1. A null or empty value leaves the selection unchanged,
            // and a non-numeric value throws NumberFormatException.
            owner.fragment.pageState = 1;
            owner.fragment.adapter.setMaxProgress(owner.fragment.pageState);
            if (info.getFirst() != null && !info.getFirst().equals("")) {
                if (Integer.parseInt(info.getFirst()) == 1) {
                    owner.fragment.adapter.setSelectedGroup(0);
                } else {
                    owner.fragment.adapter.setSelectedGroup(1);
                }
            }
        }

    }
}
