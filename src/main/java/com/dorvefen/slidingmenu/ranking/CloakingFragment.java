/*
 * Screen for a two-state setting. onCreateView inflates the layout and binds its views;
 * onActivityCreated then reads the stored state to show one of two marker images, attaches click
 * listeners to the option rows and buttons, and shows or hides a news badge from an unread count
 * in shared preferences. onPageChanged later updates the same badge. Both later methods use views
 * bound in onCreateView, so neither may run before it.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.LocationHelper;
import com.evnoza.uitl.SettingsStore;

public class CloakingFragment extends BaseFragment {

    private TextView broadNewsView;
    LinearLayout cloakingLayout;
    LinearLayout noCloakingLayout;
    LinearLayout isCloakingLayout;
    ImageView cloaking1Image;
    ImageView cloaking2Image;
    Activity activity;
    Button backButton;
    Button goButton;
    TextView titleView;
    SettingsStore prefs;
    /**
     * Created in onActivityCreated together with prefs; null until then.
     */
    LocationHelper notifier = null;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.cloaking, null);
        cloakingLayout = (LinearLayout) view.findViewById(R.id.cloakinglayout);
        noCloakingLayout = (LinearLayout) view.findViewById(R.id.nocloakinglayout);
        isCloakingLayout = (LinearLayout) view.findViewById(R.id.iscloakinglayout);
        cloaking1Image = (ImageView) view.findViewById(R.id.cloaking1);
        cloaking2Image = (ImageView) view.findViewById(R.id.cloaking2);
        broadNewsView = (TextView) view.findViewById(R.id.broad_news_1);
        backButton = (Button) view.findViewById(R.id.back);
        goButton = (Button) view.findViewById(R.id.go);
        titleView = (TextView) view.findViewById(R.id.top_title);
        titleView.setText("隐身模式");

        return view;
    }


    @Override
    public void onPageChanged(int newCount, int prevCount) {
        super.onPageChanged(newCount, prevCount);
        // The badge follows prevCount rather than newCount: a change from 3 to 0 shows it, and a
        // change from 0 to 5 hides it.
        if (prevCount > 0) {
            broadNewsView.setVisibility(View.VISIBLE);
        } else {
            broadNewsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        prefs = new SettingsStore(activity);
        notifier = new LocationHelper(activity);
        // Removes any click listener from the outer layout; clicks are handled by the listeners
        // attached to the rows and buttons below.
        cloakingLayout.setOnClickListener(null);
        // A stored value of 0 shows the first image and hides the second, and any other value does
        // the reverse. INVISIBLE keeps the hidden image's space, so the row does not shift when
        // the state flips.
        if (prefs.getCloak(AppConstants.helpTypeCode) == 0) {
            cloaking2Image.setVisibility(View.INVISIBLE);
            cloaking1Image.setVisibility(View.VISIBLE);
        } else {
            cloaking1Image.setVisibility(View.INVISIBLE);
            cloaking2Image.setVisibility(View.VISIBLE);
        }

        noCloakingLayout.setOnClickListener(new ToggleClickListener(this));
        isCloakingLayout.setOnClickListener(new SwitchClickListener(this));
        backButton.setOnClickListener(new CloakingBackClickListener(this));
        goButton.setOnClickListener(new SlidingToggleClickListener(this));

        // The unread count is read from the private "push_group_chat" preferences under the same
        // key as the setting above. A missing entry counts as 0, which hides the badge.
        SharedPreferences preferences = getActivity().getSharedPreferences("push_group_chat", Context.MODE_PRIVATE);
        int unRead = preferences.getInt(AppConstants.helpTypeCode, 0);
        if (unRead > 0) {
            broadNewsView.setVisibility(View.VISIBLE);
        } else {
            broadNewsView.setVisibility(View.GONE);
        }
    }

}
