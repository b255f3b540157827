/*
 * Binds the host fragment's chat history to a ListView using three parallel lists on the host:
 * messageList holds the messages, statusList holds each row's view type, and sendStatusList holds
 * a per-row status string. Type 0 rows inflate a bubble layout with left and right avatars plus
 * text, voice and picture areas. Type 1 rows inflate a notice layout used for SYSTEM and TIME
 * entries. getView chooses content first by the message's nick value and then by message type, and
 * starts an ImageVoiceDownloadTask when a picture or voice row has no payload yet. Every lookup
 * uses the same position, so the lists must stay in step.
 */
package com.evnoza.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoza.app.GiftMessage;
import com.evnoza.app.SmileyManager;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.BitmapUtil;

import hnz.wheel.widget.CircularImage;

class ChatAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Owning fragment. Every list, image loader, activity and screen size used here is read from
     * it at bind time, so the adapter keeps no data of its own.
     */
    final ChatMessageFragment host;

    public ChatAdapter(ChatMessageFragment host, Context context) {
        this.host = host;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // The row count follows messageList only, so statusList must have at least as many entries
        // for getItemViewType to stay in range.
        return this.host.messageList.size();
    }

    public Object getItem(int position) {
        return this.host.messageList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getItemViewType(int position) {
        // The type comes from statusList, not from the message, and must be 0 or 1 to match
        // getViewTypeCount.
        return ((Integer) this.host.statusList.get(position)).intValue();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GiftMessage message = (GiftMessage) this.host.messageList.get(position);
        int viewType = this.getItemViewType(position);
        Object holder;
        // Only a fresh row inflates a layout. ListView recycles by getItemViewType, so a recycled
        // convertView already matches viewType and its cached holder is reused.
        if (convertView == null) {
            holder = new ChatViewHolder(this.host);
            switch (viewType) {
                case 0:
                    // Bubble row: the holder caches the avatars, the text, the voice layout, the
                    // background and the picture views.
                    convertView = this.inflater.inflate(R.layout.chat_item, (ViewGroup) null);
                    ((ChatViewHolder) holder).leftHead = (CircularImage) convertView.findViewById(R.id.chat_item_left_head);
                    ((ChatViewHolder) holder).rightHead = (CircularImage) convertView.findViewById(R.id.chat_item_right_head);
                    ((ChatViewHolder) holder).messageText = (TextView) convertView.findViewById(R.id.chat_item_msg);
                    ((ChatViewHolder) holder).speakLayout = (LinearLayout) convertView.findViewById(R.id.chat_item_speak_ll);
                    ((ChatViewHolder) holder).background = (LinearLayout) convertView.findViewById(R.id.chat_item_background);
                    ((ChatViewHolder) holder).pictureButton = (ImageButton) convertView.findViewById(R.id.chat_item_picture);
                    break;
                case 1:
                    // Notice row: only the gift fields of the holder are filled, so its bubble
                    // fields stay null for these rows.
                    convertView = this.inflater.inflate(R.layout.popupwindow_gift_wait, (ViewGroup) null);
                    ((ChatViewHolder) holder).giftFace = (ImageButton) convertView.findViewById(R.id.popupwindow_gift_wait_face);
                    ((ChatViewHolder) holder).giftMessage = (TextView) convertView.findViewById(R.id.popupwindow_gift_wait_message);
                    ((ChatViewHolder) holder).giftButton = (Button) convertView.findViewById(R.id.popupwindow_gift_wait_button);
                    ((ChatViewHolder) holder).giftValueLayout = (LinearLayout) convertView.findViewById(R.id.popupwindow_gift_wait_value);
            }

            // The tag carries the holder so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }


        // SYSTEM and TIME rows touch only the gift fields, so they depend on statusList having
        // given them type 1.
        if ("SYSTEM".equals(message.getUserNick())) {
            // getCount carries the gift index here, and image files are numbered from 1. Index 0
            // loads gift/gift1.png and index 4 loads gift/gift5.png; a negative index hides the
            // icon.
            int giftIndex = message.getCount();
            if (giftIndex >= 0) {
                String giftPath = "gift/gift" + (giftIndex + 1) + ".png";
                Bitmap giftBitmap = SmileyManager.loadBitmapFromAsset(this.host.activity, giftPath);
                ((ChatViewHolder) holder).giftFace.setImageBitmap(giftBitmap);
                ((ChatViewHolder) holder).giftFace.setVisibility(View.VISIBLE);
            } else {
                ((ChatViewHolder) holder).giftFace.setVisibility(View.GONE);
            }

            ((ChatViewHolder) holder).giftValueLayout.setBackgroundResource(R.drawable.gift_wait_background);
            ((ChatViewHolder) holder).giftMessage.setText(message.getText());
            // The size check keeps the write inside sendStatusList. "1" marks a row whose content
            // is shown from local data.
            if (this.host.sendStatusList.size() > position) {
                this.host.sendStatusList.set(position, "1");
            }

            ((ChatViewHolder) holder).giftButton.setVisibility(View.GONE);
        } else if ("TIME".equals(message.getUserNick())) {
            ((ChatViewHolder) holder).giftFace.setVisibility(View.GONE);
            ((ChatViewHolder) holder).giftValueLayout.setBackgroundDrawable(null);
            ((ChatViewHolder) holder).giftMessage.setText(message.getText());
            if (this.host.sendStatusList.size() > position) {
                this.host.sendStatusList.set(position, "1");
            }

            ((ChatViewHolder) holder).giftButton.setVisibility(View.GONE);
        } else {
            if ("IN".equals(message.getUserNick())) {
                // IN rows show the other user's avatar from host.facePath on the left; a tap opens
                // that user's profile.
                this.host.imageLoader.displayImage("http://www.chatapp.example/" + this.host.facePath, ((ChatViewHolder) holder).leftHead, this.host.imageLoaderOptions);
                ((ChatViewHolder) holder).leftHead.setOnClickListener(new OpenUserProfileListener(this));
                ((ChatViewHolder) holder).background.setBackgroundResource(R.drawable.chat_message_in);
                RelativeLayout.LayoutParams inParams = (RelativeLayout.LayoutParams) ((ChatViewHolder) holder).background.getLayoutParams();
                // RelativeLayout rule 0 is LEFT_OF and rule 1 is RIGHT_OF. LEFT_OF is cleared
                // first because a recycled row may still carry it from an OUT message.
                inParams.addRule(0, 0);
                inParams.addRule(1, R.id.chat_item_left_head);
                ((ChatViewHolder) holder).leftHead.setVisibility(View.VISIBLE);
                ((ChatViewHolder) holder).rightHead.setVisibility(View.GONE);
            } else if ("OUT".equals(message.getUserNick())) {
                if (((ChatViewHolder) holder).rightHead != null) {
                    // The own avatar loads only when AppConstants.pendingTimeSlot is set;
                    // otherwise the view keeps whatever image the recycled row had.
                    if (AppConstants.pendingTimeSlot != null) {
                        this.host.imageLoader.displayImage(AppConstants.pendingTimeSlot, ((ChatViewHolder) holder).rightHead, this.host.imageLoaderOptions);
                    }

                    ((ChatViewHolder) holder).rightHead.setOnClickListener(new OpenSelfProfileListener(this));
                }

                ((ChatViewHolder) holder).background.setBackgroundResource(R.drawable.chat_message_out);
                RelativeLayout.LayoutParams outParams = (RelativeLayout.LayoutParams) ((ChatViewHolder) holder).background.getLayoutParams();
                // This mirrors the IN case: RIGHT_OF is cleared and the bubble is placed left of
                // the right-hand avatar.
                outParams.addRule(1, 0);
                outParams.addRule(0, R.id.chat_item_right_head);
                ((ChatViewHolder) holder).leftHead.setVisibility(View.GONE);
                ((ChatViewHolder) holder).rightHead.setVisibility(View.VISIBLE);
            }

            ((ChatViewHolder) holder).background.setOnClickListener(null);
            ((ChatViewHolder) holder).background.setClickable(false);
            // Type 1 is text, 2 is picture and 3 is voice. Any other value leaves the three
            // content views as the recycled row had them.
            switch (message.getType()) {
                case 1:
                    ((ChatViewHolder) holder).messageText.setVisibility(View.VISIBLE);
                    ((ChatViewHolder) holder).speakLayout.setVisibility(View.GONE);
                    ((ChatViewHolder) holder).pictureButton.setVisibility(View.GONE);
                    // Smiley codes in the text are turned into image spans before display.
                    CharSequence text = SmileyManager.getInstance(this.host.getActivity()).replaceSmileys(message.getText());
                    ((ChatViewHolder) holder).messageText.setText(text);
                    if (this.host.sendStatusList.size() > position) {
                        this.host.sendStatusList.set(position, "1");
                    }
                    break;
                case 2:
                    ((ChatViewHolder) holder).messageText.setVisibility(View.GONE);
                    ((ChatViewHolder) holder).speakLayout.setVisibility(View.GONE);
                    ((ChatViewHolder) holder).pictureButton.setVisibility(View.VISIBLE);
                    if (message.getImage() != null) {
                        Bitmap image = message.getImage();
                        // The thumbnail is bounded by a third of the screen width and a fifth of
                        // the height, for example 360 by 384 on a 1080 by 1920 screen. The click
                        // listener gets the full bitmap.
                        Bitmap thumbnail = BitmapUtil.scaleBitmap(image, this.host.screenWidth / 3, this.host.screenHeight / 5);
                        ((ChatViewHolder) holder).pictureButton.setImageBitmap(thumbnail);
                        ((ChatViewHolder) holder).pictureButton.setOnClickListener(new ViewPictureListener(this, image));
                        if (this.host.sendStatusList.size() > position) {
                            this.host.sendStatusList.set(position, "1");
                        }
                    } else {
                        if (this.host.sendStatusList.size() > position) {
                            // With no bitmap yet, the row is marked "2" and a download is started
                            // for the chat id. The task gets the button and position to fill in
                            // later. Each bind of such a row starts another task.
                            this.host.sendStatusList.set(position, "2");
                        }

                        ImageVoiceDownloadTask pictureTask = new ImageVoiceDownloadTask(this.host);
                        pictureTask.setMediaType(2);
                        pictureTask.setPictureButton(((ChatViewHolder) holder).pictureButton);
                        pictureTask.setPosition(position);
                        pictureTask.execute(new String[]{message.getChatId()});
                    }
                    break;
                case 3:
                    ((ChatViewHolder) holder).messageText.setVisibility(View.GONE);
                    ((ChatViewHolder) holder).speakLayout.setVisibility(View.VISIBLE);
                    ((ChatViewHolder) holder).pictureButton.setVisibility(View.GONE);
                    // The voice views are looked up on the row at each bind rather than being
                    // cached in the holder.
                    TextView durationText = (TextView) convertView.findViewById(R.id.chat_item_speak_tv);
                    ImageButton speakButton = (ImageButton) convertView.findViewById(R.id.chat_item_speak_ib);
                    if (message.getAudio() != null) {
                        // For voice messages the text holds the duration, shown with an s suffix,
                        // for example "12s".
                        durationText.setText(message.getText() + "s");
                        ((ChatViewHolder) holder).background.setClickable(true);
                        ((ChatViewHolder) holder).background.setOnClickListener(new PlayVoiceListener(this, message, speakButton));
                        if (this.host.sendStatusList.size() > position) {
                            this.host.sendStatusList.set(position, "1");
                        }
                    } else {
                        if (this.host.sendStatusList.size() > position) {
                            this.host.sendStatusList.set(position, "2");
                        }

                        // The task receives the bubble, the voice layout, the duration label, the
                        // play button and the stored duration from getExtra, so it can complete
                        // the row once the audio arrives.
                        ImageVoiceDownloadTask voiceTask = new ImageVoiceDownloadTask(this.host);
                        voiceTask.setMediaType(3);
                        voiceTask.setVoiceContainer(((ChatViewHolder) holder).background);
                        voiceTask.setVoiceBackground(((ChatViewHolder) holder).speakLayout);
                        voiceTask.setDurationView(durationText);
                        voiceTask.setPlayButton(speakButton);
                        voiceTask.setDuration(message.getExtra());
                        voiceTask.setPosition(position);
                        voiceTask.execute(new String[]{message.getChatId()});
                    }
            }
        }

        return convertView;
    }

    public int getViewTypeCount() {
        // This must cover every value stored in statusList, namely 0 and 1.
        return 2;
    }
}
