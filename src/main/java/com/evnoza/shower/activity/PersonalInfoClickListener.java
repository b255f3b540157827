/*
 * Dispatches clicks on the profile screen's buttons by view id. Back returns to the main screen,
 * and birthday and sex open pickers whose confirm callbacks write back into the activity. The
 * avatar opens the photo dialog. Submit either starts the register task or shows an
 * incomplete-profile prompt.
 */
package com.evnoza.shower.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evnoza.app.agreement.MainActivity;
import com.evnoza.app.agreement.R;
import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;

class PersonalInfoClickListener implements View.OnClickListener {
	/**
	 * The owning screen; the callbacks created here reach its fields and views through this
	 * reference.
	 */
	final PersonalInfoActivity activity;

	PersonalInfoClickListener( PersonalInfoActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onClick( final View view ){
		final int viewId = view.getId();
		switch( viewId ){
			case R.id.back:
				final Intent intent = new Intent( activity, MainActivity.class );
				activity.startActivity( intent );
				activity.finish();
				break;

			// The confirm callback is attached after the picker is shown and keeps the helper so
			// it can read the selected date later.
			case R.id.input_birthday:
				final DialogParams dialogParams = new DialogParams();
				dialogParams.activity = activity;

				final DialogHelper dialogHelper = new DialogHelper();;
				dialogHelper.showDatePicker( dialogParams );
				dialogParams.onSure = new BirthdayPickCallback( this, dialogHelper );

				break;

			case R.id.input_sex:
				final DialogParams dialogParams2 = new DialogParams();
				dialogParams2.activity = activity;

				final DialogHelper dialogHelper2 = new DialogHelper();
				dialogHelper2.showSexPicker( dialogParams2, true );
				dialogParams2.onSure = new ConfirmSubmitAction( this, dialogHelper2 );

				break;

			case R.id.head_img:
				activity.showPhotoPickerDialog();
				break;

			// Submit needs all four of nickname, sex, birthday and avatar path to be non-empty. A
			// nickname containing '@' then shows a toast and returns before the register task
			// starts.
			case R.id.tijiao:
				if( !( TextUtils.isEmpty( activity.nickInput.getText().toString())) && !( TextUtils.isEmpty( activity.sex) ) 
						&& !( TextUtils.isEmpty( activity.birthday)) && !( TextUtils.isEmpty( activity.headImagePath))  ){
					//	检查名字输入中不能包含特殊字符
					if( activity.containsSpecialChar(activity.nickInput.getText().toString() )){
						Toast.makeText(activity, "亲，昵称中含有特殊字符，请重新输入", 2000).show();
						return;
					}
					// 1.提交数据
					new RegisterTask(activity).execute();


				}else{
					// Any missing field shows a two-button prompt whose confirm callback does
					// nothing.
					final DialogParams dialogParams4 = new DialogParams();
					dialogParams4.activity = activity;
					dialogParams4.content = "你在偷懒哦，资料还没完善资料呢~ ";
					dialogParams4.title = "提示";
					dialogParams4.subtitle = "取消";
					dialogParams4.submitText = "确认";
					dialogParams4.onSure = new IncompleteInfoCallback(this );
					new DialogHelper().showMessageDialog( dialogParams4 );
				}

				break;

			default:
				break;
		}
	}
}
