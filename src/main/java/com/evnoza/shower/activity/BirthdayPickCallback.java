/*
 * Runs when the user confirms the birthday date picker. It reads the chosen "year-month-day"
 * string from the dialog helper and works out the age. On a valid age it writes the date and the
 * zodiac sign into the owning activity's fields and views, and it shows a toast for a future date.
 */
package com.evnoza.shower.activity;

import android.view.View;
import android.widget.Toast;

import com.evnoza.shower.dialog.Callback;
import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

class BirthdayPickCallback implements Callback{
	private final DialogHelper dateDialog;
	final PersonalInfoClickListener parent;

	BirthdayPickCallback( final PersonalInfoClickListener parent, final DialogHelper dateDialog) {
		this.parent = parent;		
		this.dateDialog = dateDialog;
	}

	@Override
	public void perform() {
		final String dateStr = dateDialog.getSelectedDate();
		// The date string must hold three dash-separated numeric parts: "1990-05-20" gives y=1990,
		// m=5, d=20. Parsing runs before the try block, so a malformed string throws out of
		// perform.
		final String bt[] = dateStr.split("-");
		int y = Integer.parseInt(bt[0]);
		int m = Integer.parseInt(bt[1]);
		int d = Integer.parseInt(bt[2]);

		final ZodiacUtil zodiacUtil = new ZodiacUtil();

		try {
			final IntHolder birthDate = new IntHolder();
			birthDate.setFirst(y);
			birthDate.setSecond(m);
			birthDate.setThird(d);
			// A non-negative result is a valid age. -2 means the date lies after today, and any
			// other negative value is ignored without feedback.
			int age = zodiacUtil.getAge( parent.activity, birthDate);
			
			if( age >= 0 ){
				// The birthday field is only set here, after the age check, and the submit button
				// requires it to be non-empty.
				parent.activity.birthday = dateStr;
				// 根据日期得到星座
				parent.activity.constellation = ZodiacUtil.getZodiacSign(m, d);
				parent.activity.constellationView.setText( parent.activity.constellation );
				parent.activity.birthdayButton.setText(dateStr);
				parent.activity.ageView.setVisibility(View.VISIBLE);
				parent.activity.ageView.setText( age + "" );
			}else{
				if( age == -2) {
					Toast.makeText(parent.activity, "您选择的日期大于当前日期", 2000).show();
				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
