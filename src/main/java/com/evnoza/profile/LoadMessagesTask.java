/*
 * Reads the stored chat records for the host's user and appointment on a background thread and
 * appends one entry per record to the host's messageList, statusList and sendStatusList. On the UI
 * thread it then attaches the adapter and scrolls to the last row. In each record, column 1 holds
 * the kind (IN, OUT, SYSTEM, TIME or GIFT_DIALOG), and other columns hold the type, text, file
 * paths and storage flags. Notice kinds get view type 1 and IN or OUT text rows get type 0; every
 * added row starts with send status "0". The returned string only tells whether any record was
 * found.
 */
package com.evnoza.profile;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;

import com.evnoza.app.GiftMessage;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.FileUtil;

import java.util.List;

class LoadMessagesTask extends AsyncTask {
    final ChatMessageFragment host;

    LoadMessagesTask(ChatMessageFragment host) {
        this.host = host;
    }

    protected String loadMessages(String... params) {
        String userCondition = "loginUser= '" + this.host.userId + "'";
        String appointmentCondition = "appointmentID= '" + this.host.appointmentId + "'";
        // Both conditions are passed as raw WHERE fragments, together with the flag true.
        List records = this.host.dbHelper.queryWhereJoined(new String[]{userCondition, appointmentCondition}, true);
        if (records != null && records.size() > 0) {
            Object[] lastRecord = (Object[]) records.get(records.size() - 1);
            // addTimeRecordIfNeeded gets the record list itself before the loop, so anything it
            // appends is rendered as well. The call is skipped when the last record is already a
            // TIME entry.
            if (lastRecord != null && lastRecord.length > 0 && !"TIME".equals((String) lastRecord[1])) {
                this.host.addTimeRecordIfNeeded(records);
            }

            for (int index = 0; records.size() > index; ++index) {
                Object[] record = (Object[]) records.get(index);
                String direction = (String) record[1];
                // Kinds other than IN and OUT are notices. A kind matching none of the branches
                // adds nothing to any list.
                if (!"OUT".equals(direction) && !"IN".equals(direction)) {
                    if ("SYSTEM".equals(direction)) {
                        // Notice text is in column 8 and the gift index in column 12; the adapter
                        // uses the index to load the gift image.
                        String content = (String) record[8];
                        int giftIndex = ((Integer) record[12]).intValue();
                        SpannableStringBuilder text = new SpannableStringBuilder(content);

                        // The timestamp is the current time formatted as HH:mm, not a value read
                        // from the record.
                        this.host.messageList.add(new GiftMessage(this.host.userId, this.host.userName, 1, text, CommonUtil.getTime("HH:mm"), "SYSTEM", giftIndex));
                        this.host.statusList.add(Integer.valueOf(1));
                        this.host.sendStatusList.add("0");
                    } else if ("TIME".equals(direction)) {
                        // TIME entries take their text from column 6 and carry no gift index.
                        String content = (String) record[6];
                        SpannableStringBuilder text = new SpannableStringBuilder(content);

                        this.host.messageList.add(new GiftMessage(this.host.userId, this.host.userName, 1, text, CommonUtil.getTime("HH:mm"), direction));
                        this.host.statusList.add(Integer.valueOf(1));
                        this.host.sendStatusList.add("0");
                    } else if ("GIFT_DIALOG".equals(direction)) {
                        String content = (String) record[8];
                        int giftIndex = ((Integer) record[12]).intValue();
                        SpannableStringBuilder text = new SpannableStringBuilder(content);

                        this.host.messageList.add(new GiftMessage(this.host.userId, this.host.userName, 1, text, CommonUtil.getTime("HH:mm"), direction, giftIndex));
                        this.host.statusList.add(Integer.valueOf(1));
                        this.host.sendStatusList.add("0");
                    }
                } else {
                    // Column 7 is the message type: 1 for text, 2 for picture, 3 for voice, the
                    // same codes the adapter switches on.
                    switch (((Integer) record[7]).intValue()) {
                        case 1:
                            String content = (String) record[8];
                            // A text record with null content is dropped before anything is added,
                            // which keeps the three lists the same length.
                            if (content == null) {
                                break;
                            }

                            SpannableStringBuilder text = new SpannableStringBuilder(content);
                            String messageDirection = (String) record[1];

                            this.host.messageList.add(new GiftMessage(this.host.otherUserId, this.host.otherUserName, 1, text, CommonUtil.getTime("HH:mm"), messageDirection));

                            if ("SYSTEM".equals(messageDirection) || "TIME".equals(messageDirection) || "GIFT_DIALOG".equals(messageDirection)) {
                                this.host.statusList.add(Integer.valueOf(1));
                            } else {
                                this.host.statusList.add(Integer.valueOf(0));
                            }


                            this.host.sendStatusList.add("0");
                            break;
                        case 2:
                            String picturePath = (String) record[9];
                            Bitmap picture = null;
                            // Column 15 tells how the picture is held. With 1, the file at column
                            // 9 is read and decoded now, and the bitmap stays null when the bytes
                            // are missing or empty. With 2, only the path is kept.
                            switch (((Integer) record[15]).intValue()) {
                                case 1:
                                    byte[] pictureBytes = FileUtil.readFileBytes((String) record[9]);
                                    if (pictureBytes != null && pictureBytes.length > 0) {
                                        picture = CommonUtils.decodeBytes(pictureBytes);
                                    }

                                    this.host.messageList.add(new GiftMessage(this.host.otherUserId, this.host.otherUserName, 2, picture, CommonUtil.getTime("HH:mm"), (String) record[1]));
                                    break;
                                case 2:
                                    this.host.messageList.add(new GiftMessage(this.host.otherUserId, this.host.otherUserName, 2, CommonUtil.getTime("HH:mm"), (String) record[1], picturePath));
                                    break;
                                default:
                                    break;
                            }

                            this.host.statusList.add(Integer.valueOf(0));
                            this.host.sendStatusList.add("0");
                            break;
                        case 3:
                            String voicePath = (String) record[10];
                            String voiceLength = (String) record[11];
                            // Column 16 works the same way for voice. With 1, the bytes are read
                            // from the path in column 10; with 2, the path is kept. Column 11 is
                            // the duration text in both cases.
                            switch (((Integer) record[16]).intValue()) {
                                case 1:
                                    byte[] voiceBytes = FileUtil.readFileBytes((String) record[10]);
                                    this.host.messageList.add(new GiftMessage(this.host.otherUserId, this.host.otherUserName, 3, voiceLength, voiceBytes, CommonUtil.getTime("HH:mm"), (String) record[1]));
                                    break;
                                case 2:
                                    this.host.messageList.add(new GiftMessage(this.host.otherUserId, this.host.otherUserName, 3, CommonUtil.getTime("HH:mm"), (String) record[1], voicePath, voiceLength));
                                    break;
                            }

                            this.host.statusList.add(Integer.valueOf(0));

                            this.host.sendStatusList.add("0");
                            break;
                    }
                }
            }

            return "true";
        } else {
            return "false";
        }
    }

    protected void refreshList(String result) {
        // The adapter is attached only after the lists are filled, so the ListView reads the
        // complete history at once. Selecting getCount()-1 scrolls to the last row.
        this.host.chatListView.setAdapter(this.host.chatAdapter);
        this.host.chatListView.setSelection(this.host.chatAdapter.getCount() - 1);
        if (this.host.loadingDialog != null) {
            this.host.loadingDialog.dismiss();
        }

    }

    protected void showProgress(Integer... values) {
    }

    /**
     * loadMessages does not read params (execute passes them as an Object[]).
     */
    protected Object doInBackground(Object... params) {
        return this.loadMessages();
    }

    protected void onCancelled() {
    }

    protected void onPostExecute(Object result) {
        this.refreshList((String) result);
    }

    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Object... values) {
        this.showProgress((Integer[]) values);
    }
}
