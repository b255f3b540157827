/*
 * Handles the reply to sending a comment. Like DetailHandler, it first ends loading and toasts on
 * network failures. On state 1000 it toasts, clears the input and reloads the post through
 * detailHandler so the new comment appears. It then sends a push notice to the post's author,
 * whose reply wishHandler ignores. Other states toast the server's message.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.PushData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;

class SendCommentHandler extends Handler {
    private final DynamicDetailFragment fragment;

    SendCommentHandler(DynamicDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg) {

        // Sent before the outcome is checked, so loading ends for every reply.
        fragment.loadingHandler.sendEmptyMessage(2);

        switch (msg.what) {
            // 网络错误
            case 1: {
                Toast.makeText(fragment.activity, R.string.net_err, 2000).show();

                break;
            }

            // 网络异常
            case 2: {
                Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
                break;
            }

            // 网络错误
            case 3: {
                Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
                break;
            }

            // 表示请求成功并且数据解析成功
            case 4: {
                ResponseData responseData = (ResponseData) msg.obj;

                RegCheckNumResponse result = responseData.getResult();

                // A null result shows no toast and leaves the typed comment in place.
                if (result != null) {
                    if (result.getState() == 1000) {
                        Toast.makeText(fragment.activity, result.getContent(), 2000).show();
                        fragment.commentInput.setText("");
                        // When frameVisible is false, the frame is hidden again after a successful
                        // send.
                        if (!fragment.frameVisible) {
                            fragment.frameLayout.setVisibility(View.GONE);
                        }
                        // Reusing detailHandler makes DetailHandler rebuild the comment list and
                        // count from fresh data.
                        RequestTask task = new RequestTask(fragment.getActivity(), fragment.detailHandler, fragment.dynamicId, "http://www.app-server.example/app.php/Dynamic/find_dynamic", 50);
                        RequestMonitor.getInstance().submit(task, 1);

                        PushData pushData = new PushData();
                        pushData.setUid(AppConstants.helpTypeCode);
                        // Needs dynamicInfo from an earlier successful DetailHandler load. The
                        // author's id is the push target, and the post id says which post was
                        // commented on.
                        pushData.setToUid(fragment.dynamicInfo.getUserId());
                        pushData.setPushId(fragment.dynamicId);

                        // Goes to a separate service port. wishHandler drops its reply, so a
                        // failed push is never shown to the user.
                        RequestTask wishTask = new RequestTask(fragment.activity, fragment.wishHandler, pushData, "http://www.app-server.example:9090/plugins/wishc/wishc", 58);
                        RequestMonitor.getInstance().submit(wishTask, 1);

                    } else {
                        Toast.makeText(fragment.activity, result.getContent(), 2000).show();
                    }
                }

                break;
            }

        }
    }
}
