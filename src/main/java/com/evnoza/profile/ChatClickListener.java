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

/**
 * One listener for every clickable view on the chat profile screen, dispatched by view id.
 */
class ChatClickListener implements View.OnClickListener
{

    final PersonalProfileFragment chat;

    ChatClickListener(PersonalProfileFragment paramChatFragment)
    {
    	chat = paramChatFragment;
    }

    /**
     * Turns the value into a quoted SQL literal for the string-built query clauses. A null becomes
     * the text "null" via String.valueOf before quoting.
     */
    private static String quoteSql(String value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    
    @Override
    public void onClick(View paramView)
    {
        // Clicks are ignored while the right sliding view is shown. square_btn is the exception
        // and always acts.
        if ((paramView.getId() == R.id.square_btn) || (!((SlidingActivity)chat.getActivity()).isRightViewShown()))
        {
            Bundle localBundle5;
            switch (paramView.getId())
            {
            case R.id.personal_photo_bg:
	            {
	                Bundle localBundle1 = new Bundle();
	                // The "Ta" fallback covers only a missing name. userInfo itself must be
	                // non-null, because getUid is called below without a check.
	                if ((chat.userInfo != null) && (chat.userInfo.getName() != null))
	                    localBundle1.putString("name", chat.userInfo.getName());
	                else
	                    localBundle1.putString("name", "Ta");
	                localBundle1.putString("uid", chat.userInfo.getUserId());
	                localBundle1.putInt("viewId", chat.viewId);
	                // Each fragment pushed from this listener is also appended to the activity's
	                // currentFragment.fragments after the commit. The other branches repeat
	                // this.
	                PersonalInfoFragment localPersonalInfoFragment = new PersonalInfoFragment();
	                android.support.v4.app.FragmentTransaction localz = chat.getFragmentManager().beginTransaction();
	                localPersonalInfoFragment.setArguments(localBundle1);
	                localz.add(chat.viewId, localPersonalInfoFragment);
	                localz.addToBackStack(null);
	                localz.commit();
	                ((SlidingActivity)chat.getActivity()).currentFragment.fragments.add(localPersonalInfoFragment);
	                break;
	            }
            case R.id.play_voice:
	            {
	            	// The icon is chosen from isPlaying, and a VoicePlayTask starts in either
	            	// case.
	            	if (chat.isPlaying)
	                {
	            		chat.playStateImage.setBackgroundResource(R.drawable.voice_play1);
	                    new VoicePlayTask4(chat).execute();
	                }else{
	                	chat.playStateImage.setBackgroundResource(R.drawable.voice_pause1);
	 	                    new VoicePlayTask4(chat).execute();
	                }
	            	break;
	            }
            case R.id.personal_img:
                // No dialog opens for a user without a head image path.
                if (chat.userInfo != null && !TextUtils.isEmpty(chat.userInfo.getHeadIco())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(chat.activity);
                    final AlertDialog dialog = builder.create();
                    // show() comes before setContentView and findViewById. AlertDialog builds its
                    // window content on show, which would replace a layout set earlier.
                    dialog.show();
                    dialog.setContentView(R.layout.head_image_layout);
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.head_big);

                    ScreenSize.size = LocationHelper.getScreenSize(chat.activity);
                    // The head image value is a path relative to the server root.
                    chat.imageLoader.displayImage("http://www.appserver.example/" + chat.userInfo.getHeadIco(), imageView, chat.imageOptions);
                    imageView.setOnClickListener(new HeadImageClickListener(this, dialog));
                }
                break;
            case R.id.trends:
	            {
	            	Bundle localBundle4 = new Bundle();
	                localBundle4.putString("uid", chat.targetUid);
	                localBundle4.putInt("viewId", chat.viewId);
	                
	                DynamicFragment localTrendsFragment = new DynamicFragment();
	                android.support.v4.app.FragmentTransaction localZ4 = chat.getFragmentManager().beginTransaction();
	                localTrendsFragment.setArguments(localBundle4);
	                // Trends fragment is added under tag AppConstants.typeCode22.
	                localZ4.add(chat.viewId, localTrendsFragment, AppConstants.typeCode22);
	                localZ4.addToBackStack(null);
	                localZ4.commit();
	                ((SlidingActivity)chat.getActivity()).currentFragment.fragments.add(localTrendsFragment);
	                break;
	            }
            case R.id.send_message:
	            {
	                // Repeated taps are dropped, so at most one chat fragment is pushed per burst.
	                if (!ClickGuard.isRepeatedClick())
	                {
	                    // A null userId, or a target equal to the user, falls through to the
	                    // "can't date yourself" toast.
	                    if ((chat.userId != null) && (!chat.userId.equals(chat.targetUid)))
	                    {
	                        Map<String, String> map2 = new HashMap<String, String>();
	                        map2.put("userId", chat.targetUid);
	                        map2.put("userId2",chat.userId);
	                        // postForm runs inside the click handler. A null reply is treated as a
	                        // network failure.
	                        String str2 = CommonUtils.postForm("http://www.appserver.example:9090/plugins/getuserstatus/getuserstatus", map2);
	                        if (str2 == null)
	                        {
	                            Toast.makeText(chat.getActivity(), "网络信号不好，请稍后再试！", Toast.LENGTH_LONG).show();
	                            break;
	                        }
	                        String str3 = null;
	                        String str4;
	                        try
	                        {
	                            JSONObject localJSONObject = new JSONObject(str2);
	                            // On a JSON error, str4 is null, so neither blocking check below
	                            // matches and the chat opens.
	                            str3 = localJSONObject.getString("send");
	                            str4 = localJSONObject.getString("status");
	                        }
	                        catch (JSONException localJSONException)
	                        {
	                            localJSONException.printStackTrace();
	                            str4 = null;
	                        }
	                        // send "false" with status "1" means blocked for everyone, and "2"
	                        // means blocked for strangers. Any other combination lets the chat
	                        // open.
	                        if (("false".equals(str3)) && ("1".equals(str4)))
	                        {
	                            Toast.makeText(chat.getActivity(), "对方设置了对所有人免打扰，无法与对方聊天！", Toast.LENGTH_LONG).show();
	                            break;
	                        }
	                        if (("false".equals(str3)) && ("2".equals(str4)))
	                        {
	                            Toast.makeText(chat.getActivity(), "对方设置了对陌生人免打扰，无法与对方聊天！", Toast.LENGTH_LONG).show();
	                            break;
	                        }
	                        Bundle localBundle3 = new Bundle();
	                        // Looks for an existing state-31 record between the two users. Element
	                        // 1 of the first row is used as the appointment id.
	                        List localList = chat.messageSender.queryWhereJoined(new String[] { "loginUserID = " + quoteSql(chat.userId), "otherUserID = " + quoteSql(chat.targetUid), "state= " + 31 }, true);
	                        if ((localList != null) && (localList.size() > 0))
	                        {
	                            Object[] arrayOfObject = (Object[])localList.get(0);
	                            localBundle3.putString("XmppUser", chat.targetUid);
	                            localBundle3.putString("XmppName", chat.sessionKeyA);
	                            localBundle3.putString("appointmentID", (String)arrayOfObject[1]);
	                            localBundle3.putString("facePath", chat.avatarUrl);
	                            localBundle3.putInt("viewId", chat.viewId);
	                        }
	                        else
	                        {
	                        	localBundle3.putString("XmppUser", chat.targetUid);
	                        	localBundle3.putString("XmppName", chat.sessionKeyA);
	                        	localBundle3.putString("facePath", chat.avatarUrl);
	                        	localBundle3.putInt("chatType", 10);
	                            // New id is both uids, then the current date text, then
	                            // CommonUtil.randomDigits(10, 10), concatenated.
	                            String str1 = chat.userId + chat.targetUid + CommonUtil.currentDate() + CommonUtil.randomDigits(10, 10);
	                            localBundle3.putString("appointmentID", str1);
	                            localBundle3.putInt("viewId", chat.viewId);
	                            // The conversation is refreshed with the same id that the chat
	                            // fragment receives.
	                            chat.recordGreeting(str1);
	                        }
	                        ChatMessageFragment localChatMessageFragment = new ChatMessageFragment();
	                        ((SlidingActivity)chat.getActivity()).resultFragment = localChatMessageFragment;
	                        android.support.v4.app.FragmentTransaction localZ3 = chat.getFragmentManager().beginTransaction();
	                        localChatMessageFragment.setArguments(localBundle3);
	                        // Tag typeCode32 is also used by GiftHandler2 when it opens a chat.
	                        localZ3.add(chat.viewId, localChatMessageFragment, AppConstants.typeCode32);
	                        localZ3.addToBackStack(null);
	                        localZ3.commit();
	                        ((SlidingActivity)chat.getActivity()).currentFragment.fragments.add(localChatMessageFragment);
	                        break;
	                    }
	                    Toast.makeText(chat.getActivity(), "不能与自己约会！", Toast.LENGTH_SHORT).show();
	                }
	                break;
	            }
            case R.id.give_gifts:
	            {
	            	localBundle5 = new Bundle();
	            	localBundle5.putInt("index", 1);
	            	localBundle5.putInt("viewId", chat.viewId);
	            	localBundle5.putString("uid", chat.targetUid);
	            	localBundle5.putString("name", chat.sessionKeyA);
	                ChooseGiftFragment localGiftFragment = new ChooseGiftFragment();
	                android.support.v4.app.FragmentTransaction localZ5 = chat.getFragmentManager().beginTransaction();
	                localGiftFragment.setArguments(localBundle5);
	                localZ5.add(chat.viewId, localGiftFragment);
	                localZ5.addToBackStack(null);
	                localZ5.commit();
	                ((SlidingActivity)chat.getActivity()).currentFragment.fragments.add(localGiftFragment);
	                break;
	            }
            case R.id.pull_black_report:
	            {
	            	chat.showPullBlackDialog();
	            	break;
	            }
            case R.id.back1:
	            {
	                if (!ClickGuard.isRepeatedClick())
	                {
	                    // backType 1 calls onLeftViewShown, 2 calls handleBack, and any other
	                    // value chooses by whether the left view is showing.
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
            case R.id.go1:
	            {
	            	// go1 and pull_black_report open the same dialog.
	            	chat.showPullBlackDialog();
	            	break;
	            }
            case R.id.square_btn:
                ((SlidingActivity)chat.getActivity()).clearUnreadBadge();
                break;
            default:
            	break;
            }
        }
    }
}
