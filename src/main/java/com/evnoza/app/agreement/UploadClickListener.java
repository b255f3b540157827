/*
 * Uploads the finished recording when isSaved is set and a recorder exists. It reads the file's
 * bytes and sends them through CommonUtils.uploadRecord with the help type code, duration text and
 * path, then closes the screen on success.
 */
package com.evnoza.app.agreement;

import android.view.View;
import android.widget.Toast;

import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.FileUtil;

/**
 * 录音结束上传按钮事件
 */
class UploadClickListener implements View.OnClickListener {
	final RecordActivity activity;

	UploadClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.isSaved && activity.recorder != null) {
			try {
				byte[] record = FileUtil
						.readFileBytes(activity.recorder.getFilePath());
				// Only a reply equal to the string 1000 counts as success, and a null reply shows
				// the failure toast.
				if ("1000".equals(CommonUtils.uploadRecord(record,
						AppConstants.helpTypeCode,
						activity.recorder.getDurationText(),
						activity.recorder.getFilePath(),
						"http://www.app-host.example/app.php/User/record_user"))) {
					Toast.makeText(activity, "录音签名上传成功！",
							Toast.LENGTH_SHORT).show();
					activity.finish();
				} else {
					Toast.makeText(activity, "网络不好，上传失败！",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, "没有录音数据，请录音", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
