/*
 * Handles taps on the profile screen's controls by switching on the view id. Depending on the id,
 * it pushes a new fragment, starts voice playback, shows an enlarged head image, opens a chat, or
 * calls one of the fragment's dialogs or the activity's back handling. Every branch reads and
 * writes state on the PersonalProfileFragment passed to the constructor. Each pushed fragment is
 * added into chat.viewId and put on the back stack. The send_message branch asks the server for
 * the target's chat status on a worker thread, then builds the chat arguments from a local query
 * on the UI thread.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.ClickGuard;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.CommonUtils;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ChatClickListener implements View.OnClickListener
{

    /**
     * The fragment that every branch reads: ids, user info, viewId and the fragment manager all
     * come from here.
     */
    final PersonalProfileFragment chat;

    ChatClickListener(PersonalProfileFragment fragment)
    {
    	chat = fragment;
    }

    /**
     * String.valueOf turns a null id into the text "null" before escaping, so the result is always
     * a single-quoted SQL literal; for example, id 12 becomes '12' and O'B becomes 'O''B'.
     */
    private static String quoteSql(String value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    
    @Override
    public void onClick(View view)
    {
        // square_btn always passes this gate. Every other id is handled only while the sliding
        // activity's right view is hidden. The cast requires the host activity to be a
        // SlidingActivity.
        if ((view.getId() == R.id.square_btn) || (!((SlidingActivity)chat.getActivity()).isRightViewShown()))
        {
            // Declared outside the switch but assigned and read only in the give_gifts case.
            Bundle giftArgs;
            switch (view.getId())
            {
            case R.id.personal_photo_bg:
	            {
	                Bundle infoArgs = new Bundle();
	                // The displayed name falls back to "Ta" when either userInfo or its name is
	                // null.
	                if ((chat.userInfo != null) && (chat.userInfo.getName() != null))
	                    infoArgs.putString("name", chat.userInfo.getName());
	                else
	                    infoArgs.putString("name", "Ta");
	                infoArgs.putString("uid", chat.userInfo.getUserId());
	                // viewId is the container id that the new fragment is added into, and it is
	                // passed on so that fragment can push into the same container.
	                infoArgs.putInt("viewId", chat.viewId);
	                // Each fragment pushed from this listener is also appended to the activity's
	                // currentFragment.fragments after the commit. The other branches repeat
	                // this.
	                PersonalInfoFragment infoFragment = new PersonalInfoFragment();
	                android.support.v4.app.FragmentTransaction transaction = chat.getFragmentManager().beginTransaction();
	                infoFragment.setArguments(infoArgs);
	                // add rather than replace keeps the profile alive underneath, and
	                // addToBackStack(null) lets Back pop just this fragment.
	                transaction.add(chat.viewId, infoFragment);
	                transaction.addToBackStack(null);
	                transaction.commit();
	                ((SlidingActivity)chat.getActivity()).currentFragment.fragments.add(infoFragment);
	                break;
	            }
            case R.id.play_voice:
	            {
	            	// Both branches start a new PersonalProfileVoicePlayTask. They differ only in
	            	// the icon set first: voice_play1 when isPlaying is true, voice_pause1 when it
	            	// is false.
	            	if (chat.isPlaying)
	                {
	            		chat.playStateImage.setBackgroundResource(R.drawable.voice_play1);
	                    new PersonalProfileVoicePlayTask(chat).execute();
	                }else{
	                	chat.playStateImage.setBackgroundResource(R.drawable.voice_pause1);
	 	                    new PersonalProfileVoicePlayTask(chat).execute();
	                }
	            	break;
	            }
            case R.id.personal_img:
                // The enlarged image is shown only when user info exists and has a non-empty head
                // icon path. Otherwise the tap does nothing.
                if (chat.userInfo != null && !TextUtils.isEmpty(chat.userInfo.getHeadIco())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(chat.activity);
                    final AlertDialog dialog = builder.create();
                    // The dialog is shown and then given its layout, so the findViewById call
                    // below can find head_big in that layout.
                    dialog.show();
                    dialog.setContentView(R.layout.head_image_layout);
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.head_big);

                    // Refreshes the shared static screen size before the image is loaded into the
                    // dialog.
                    ScreenSize.size = LocationHelper.getScreenSize(chat.activity);
                    // The image address is a fixed server prefix followed by the head icon path,
                    // so a path "a/b.jpg" is appended as is.
                    chat.imageLoader.displayImage("http://www.appserver.example/" + chat.userInfo.getHeadIco(), imageView, chat.imageOptions);
                    // Tapping the enlarged image closes this dialog.
                    imageView.setOnClickListener(new HeadImageClickListener(this, dialog));
                }
                break;
            case R.id.trends:
	            {
	            	Bundle trendsArgs = new Bundle();
	                // This branch passes targetUid, while the personal_photo_bg branch passes
	                // userInfo.getUserId().
	                trendsArgs.putString("uid", chat.targetUid);
	                trendsArgs.putInt("viewId", chat.viewId);
	                
	                DynamicFragment trendsFragment = new DynamicFragment();
	                android.support.v4.app.FragmentTransaction transaction = chat.getFragmentManager().beginTransaction();
	                trendsFragment.setArguments(trendsArgs);
	                // The typeCode22 tag lets this fragment be found by tag through the fragment
	                // manager.
	                transaction.add(chat.viewId, trendsFragment, AppConstants.typeCode22);
	                transaction.addToBackStack(null);
	                transaction.commit();
	                ((SlidingActivity)chat.getActivity()).currentFragment.fragments.add(trendsFragment);
	                break;
	            }
            case R.id.send_message:
	            {
	                // When ClickGuard reports a repeated click, the whole branch is skipped
	                // without any toast.
	                if (!ClickGuard.isRepeatedClick())
	                {
	                    // Only a known local user opening a chat with someone else gets past this
	                    // check. A null userId or a targetUid equal to userId falls through to the
	                    // toast below.
	                    if ((chat.userId != null) && (!chat.userId.equals(chat.targetUid)))
	                    {
	                        // Declared final because the anonymous thread reads it after onClick
	                        // has returned.
	                        final Map<String, String> params = new HashMap<String, String>();
	                        params.put("userId", chat.targetUid);
	                        params.put("userId2",chat.userId);
	                        // postForm runs on a background thread, and its reply is handled back on the
	                        // UI thread. A null reply is treated as a network failure.
	                        new Thread()
	                        {
	                            public void run()
	                            {
	                                // A blocking network call, so it runs on the worker thread.
	                                final String reply = CommonUtils.postForm("http://www.appserver.example:9090/plugins/getuserstatus/getuserstatus", params);
	                                // Toasts and fragment transactions must run on the UI thread,
	                                // so the reply is handed back through runOnUiThread.
	                                chat.getActivity().runOnUiThread(new Runnable()
	                                {
	                                    public void run()
	                                    {
	                                        if (reply == null)
	                                        {
	                                            Toast.makeText(chat.getActivity(), "网络信号不好，请稍后再试！", Toast.LENGTH_LONG).show();
	                                            return;
	                                        }
	                                        String send = null;
	                                        String status;
	                                        try
	                                        {
	                                            JSONObject replyJson = new JSONObject(reply);
	                                            // On a JSON error, status is null, so neither blocking check below
	                                            // matches and the chat opens.
	                                            send = replyJson.getString("send");
	                                            status = replyJson.getString("status");
	                                        }
	                                        catch (JSONException e)
	                                        {
	                                            e.printStackTrace();
	                                            status = null;
	                                        }
	                                        // Chat is refused only when send is "false" and status
	                                        // is "1" or "2". For example, send "true" with status
	                                        // "1", or send "false" with status "0", both go on to
	                                        // open the chat.
	                                        if (("false".equals(send)) && ("1".equals(status)))
	                                        {
	                                            Toast.makeText(chat.getActivity(), "对方设置了对所有人免打扰，无法与对方聊天！", Toast.LENGTH_LONG).show();
	                                            return;
	                                        }
	                                        if (("false".equals(send)) && ("2".equals(status)))
	                                        {
	                                            Toast.makeText(chat.getActivity(), "对方设置了对陌生人免打扰，无法与对方聊天！", Toast.LENGTH_LONG).show();
	                                            return;
	                                        }
	                                        Bundle chatArgs = new Bundle();
	                                        // All three conditions are passed to queryWhereJoined
	                                        // together. The ids are quoted, and the state value 31
	                                        // is a bare number; for userId 7 and targetUid 9 they
	                                        // read loginUserID = '7', otherUserID = '9' and state=
	                                        // 31.
	                                        List rows = chat.messageSender.queryWhereJoined(new String[] { "loginUserID = " + quoteSql(chat.userId), "otherUserID = " + quoteSql(chat.targetUid), "state= " + 31 }, true);
	                                        if ((rows != null) && (rows.size() > 0))
	                                        {
	                                            // When rows match, the first row is reused, and its
	                                            // element 1 is read as the existing appointment id.
	                                            Object[] row = (Object[])rows.get(0);
	                                            chatArgs.putString("XmppUser", chat.targetUid);
	                                            chatArgs.putString("XmppName", chat.sessionKeyA);
	                                            chatArgs.putString("appointmentID", (String)row[1]);
	                                            chatArgs.putString("facePath", chat.avatarUrl);
	                                            chatArgs.putInt("viewId", chat.viewId);
	                                        }
	                                        else
	                                        {
	                                        	chatArgs.putString("XmppUser", chat.targetUid);
	                                        	chatArgs.putString("XmppName", chat.sessionKeyA);
	                                        	chatArgs.putString("facePath", chat.avatarUrl);
	                                        	// chatType 10 is set only when no matching row
	                                        	// exists.
	                                        	chatArgs.putInt("chatType", 10);
	                                            // A new appointment id is userId, then targetUid,
	                                            // then CommonUtil.currentDate(), then
	                                            // CommonUtil.randomDigits(10, 10), all joined as
	                                            // text; for userId 7 and targetUid 9 it starts with
	                                            // "79".
	                                            String appointmentId = chat.userId + chat.targetUid + CommonUtil.currentDate() + CommonUtil.randomDigits(10, 10);
	                                            chatArgs.putString("appointmentID", appointmentId);
	                                            chatArgs.putInt("viewId", chat.viewId);
	                                            // The greeting is recorded under the new id before
	                                            // the chat fragment is created.
	                                            chat.recordGreeting(appointmentId);
	                                        }
	                                        ChatMessageFragment chatFragment = new ChatMessageFragment();
	                                        ((SlidingActivity)chat.getActivity()).resultFragment = chatFragment;
	                                        android.support.v4.app.FragmentTransaction transaction = chat.getFragmentManager().beginTransaction();
	                                        chatFragment.setArguments(chatArgs);
	                                        // Tag typeCode32 is also used by PersonalProfileGiftHandler when it opens a chat.
	                                        transaction.add(chat.viewId, chatFragment, AppConstants.typeCode32);
	                                        transaction.addToBackStack(null);
	                                        transaction.commit();
	                                        ((SlidingActivity)chat.getActivity()).currentFragment.fragments.add(chatFragment);
	                                    }
	                                });
	                            }
	                        }.start();
	                        // Leaves the case right after starting the thread, so the self-chat
	                        // toast below is not shown.
	                        break;
	                    }
	                    // Reached when userId is null or equals targetUid.
	                    Toast.makeText(chat.getActivity(), "不能与自己约会！", Toast.LENGTH_SHORT).show();
	                }
	                break;
	            }
            case R.id.give_gifts:
	            {
	            	giftArgs = new Bundle();
	            	// index 1 is handed to ChooseGiftFragment, and sessionKeyA goes in as the
	            	// display name.
	            	giftArgs.putInt("index", 1);
	            	giftArgs.putInt("viewId", chat.viewId);
	            	giftArgs.putString("uid", chat.targetUid);
	            	giftArgs.putString("name", chat.sessionKeyA);
	                ChooseGiftFragment giftFragment = new ChooseGiftFragment();
	                android.support.v4.app.FragmentTransaction transaction = chat.getFragmentManager().beginTransaction();
	                giftFragment.setArguments(giftArgs);
	                transaction.add(chat.viewId, giftFragment);
	                transaction.addToBackStack(null);
	                transaction.commit();
	                ((SlidingActivity)chat.getActivity()).currentFragment.fragments.add(giftFragment);
	                break;
	            }
            case R.id.pull_black_report:
	            {
	            	chat.showPullBlackDialog();
	            	break;
	            }
            case R.id.back1:
	            {
	                // Back is also protected by ClickGuard, so a repeated tap does nothing.
	                if (!ClickGuard.isRepeatedClick())
	                {
	                    // backType 1 always calls onLeftViewShown. backType 2 always calls
	                    // handleBack. Any other value calls onLeftViewShown if the left view is
	                    // showing and handleBack if it is not.
	                    if (chat.backType != 1) 
	                    {
	                        if (chat.backType != 2){
	                            if (((SlidingActivity)chat.getActivity()).isLeftViewShown())
	                                ((SlidingActivity)chat.getActivity()).onLeftViewShown();
	                            else
	                                ((SlidingActivity)chat.getActivity()).handleBack();
	                        }
	                        else{
	                        	((SlidingActivity)chat.getActivity()).handleBack();
	                        }
	                    }
	                    else{
	                    	((SlidingActivity)chat.getActivity()).onLeftViewShown();
	                    }
 
	                }
	                break;
	            }
            // go1 behaves the same as pull_black_report.
            case R.id.go1:
	            {
	            	chat.showPullBlackDialog();
	            	break;
	            }
            // Because of the gate at the top, this is the only case that also runs while the right
            // view is shown.
            case R.id.square_btn:
                ((SlidingActivity)chat.getActivity()).clearUnreadBadge();
                break;
            default:
            	break;
            }
        }
    }
}
