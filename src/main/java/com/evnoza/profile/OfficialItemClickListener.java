package com.evnoza.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.evnoza.model.ActivityItem;

class OfficialItemClickListener implements AdapterView.OnItemClickListener {
    final OfficialActivityFragment fragment;

    OfficialItemClickListener(final OfficialActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // position indexes officialItems, whose entries must be ActivityItem with a non-null URL.
        // ACTION_VIEW lets the system choose the viewer.
        Uri uri = Uri.parse(((ActivityItem) fragment.officialItems.get(position))
                .getActUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        fragment.startActivity(intent);
    }
}
