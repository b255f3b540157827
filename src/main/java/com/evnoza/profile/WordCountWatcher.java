/*
 * Updates the counter under the message box on every text change, measured against a 140-character
 * limit. The count is gray while within the limit and red once over it.
 */
package com.evnoza.profile;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.evnoza.app.agreement.R;

class WordCountWatcher implements TextWatcher{
	final MessageEditFragment fragment;
	WordCountWatcher(MessageEditFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int length=fragment.inputEdit.getText().toString().length();
		int num=0;
		// The number shown is the distance from 140 in either direction. For example, 100
		// characters show 40 in gray, 150 show 10 in red, and exactly 140 shows 0 in gray.
		if(length<=140){
			num=140-length;
			fragment.wordCountView.setTextColor(fragment.getResources().getColor(R.color.text_gray_color));

		}else{
			num=length-140;
			fragment.wordCountView.setTextColor(Color.RED);
		}
		fragment.wordCountView.setText(String.valueOf(num));
	}
}
