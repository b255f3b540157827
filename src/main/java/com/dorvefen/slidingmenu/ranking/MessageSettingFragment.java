/*
 * Builds a settings page holding a single checkbox that mirrors the stored new-message notice
 * setting under AppConstants.helpTypeCode, and writes each change back immediately.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.SettingsStore;

/**
 * Settings page: whether new messages are announced (SettingsStore's message setting).
 */
public class MessageSettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
	private SettingsStore settings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		settings = new SettingsStore(getActivity());
		CheckBox noticeSwitch = new CheckBox(getActivity());
		noticeSwitch.setText("新消息提醒");
		// Any stored value other than 0 shows as checked.
		noticeSwitch.setChecked(settings.getMessageSetting(AppConstants.helpTypeCode) != 0);
		noticeSwitch.setOnCheckedChangeListener(this);
		return noticeSwitch;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Stored as 1 or 0, which matches the nonzero test used when the box is built.
		settings.setMessageSetting(isChecked ? 1 : 0, AppConstants.helpTypeCode);
	}
}
