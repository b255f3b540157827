/*
 * Handles a pick from the broadcast screen's colour grid. It sets the input's text colour from
 * activity.colors, hides the grid, and records the broadcast type and a colour name in activity
 * fields. Positions below 5 give a colour broadcast (type 2) and the others a normal one (type 1).
 * A pick made while the type is 3 also resets the super button image first, so a pick always
 * leaves type 1 or 2.
 */
package com.evnoza.shower.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.evnoza.app.agreement.R;

class ColorItemClickListener implements OnItemClickListener {
	
    final SendBroadActivity activity;
	
	ColorItemClickListener(SendBroadActivity activity1) { // 匿名内部类的构造方法
		this.activity = activity1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both branches end in the same field values; this one also clears the super button,
		// because type 3 is dropped here.
		if(activity.broadType == 3) { // 超级广播的颜色选择
			activity.superButton.setImageResource(R.drawable.room_super_message_no);
			if(position < 5) {
				activity.broadTypeText.setText(activity.getResources().getString(R.string.color_broad));
				activity.contentEdit.setTextColor(activity.colors[position]);
				activity.colorPanel.setVisibility(View.GONE);
				activity.colorButton.setImageResource(R.drawable.room_color_message_yes);
				activity.broadType = 2;
			} else { // 不是彩色广播
				activity.broadTypeText.setText(activity.getResources().getString(R.string.normal_broad));
				activity.contentEdit.setTextColor(activity.colors[position]);
				activity.colorPanel.setVisibility(View.GONE);
				activity.colorButton.setImageResource(R.drawable.room_color_message_no);
				activity.broadType = 1;
			}
		} else { // 正常选择颜色
			// Example: position 2 applies colors[2], shows the colour-on image and sets type 2;
			// position 5 applies colors[5] and sets type 1.
			if(position < 5) { // 彩色广播
				activity.contentEdit.setTextColor(activity.colors[position]);
				activity.broadTypeText.setText(activity.getResources().getString(R.string.color_broad));
				activity.colorPanel.setVisibility(View.GONE);
				activity.colorButton.setImageResource(R.drawable.room_color_message_yes);
				activity.broadType = 2;
			} else { // 不是彩色广播
				activity.contentEdit.setTextColor(activity.colors[position]);
				activity.broadTypeText.setText(activity.getResources().getString(R.string.normal_broad));
				activity.colorPanel.setVisibility(View.GONE);
				activity.colorButton.setImageResource(R.drawable.room_color_message_no);
				activity.broadType = 1;
			}
		}
		
		// Only positions 0 to 5 get a name; any other position leaves colorName unchanged.
		switch(position) {
		case 0:
			activity.colorName = "red";
			break;
		case 1:
			activity.colorName = "orange";
			break;
		case 2:
			activity.colorName = "green";
			break;
		case 3:
			activity.colorName = "bule";
			break;
		case 4:
			activity.colorName = "purple";
			break;
		case 5:
			activity.colorName = "black";
			break;
		}
	}
}
