/*
 * The page's whole view is one checkbox built in code, checked from the stored secretary setting.
 * Each toggle saves the new value to SettingsStore first, then shows or hides the shared
 * SecretaryWindow instance.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.app.SecretaryWindow;
import com.evnoza.uitl.SettingsStore;

/**
 * Settings page: the floating secretary window on or off.
 */
public class SecretarySettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
	private SettingsStore settings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		settings = new SettingsStore(getActivity());
		CheckBox secretarySwitch = new CheckBox(getActivity());
		secretarySwitch.setText("小秘书");
		// Only a stored 1 counts as on; 0 or any other value leaves the box unchecked.
		secretarySwitch.setChecked(settings.getSecretary() == 1);
		secretarySwitch.setOnCheckedChangeListener(this);
		return secretarySwitch;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Saved as 1 or 0, the same encoding onCreateView reads back.
		settings.setSecretary(isChecked ? 1 : 0);
		if (isChecked) {
			// show takes the host cast to SlidingActivity, so this page must run inside that
			// activity.
			SecretaryWindow.getInstance().show((SlidingActivity) getActivity());
		} else {
			SecretaryWindow.getInstance().hide();
		}
	}
}
