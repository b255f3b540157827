/*
 * Confirm action for deleting one history appointment. It removes the entry from the database and
 * from the in-memory list, stores the new count in preferences, then refreshes the tab label and
 * the list.
 */
package com.evnoza.profile;

import android.content.SharedPreferences;

import com.evnoza.shower.dialog.Callback;

class DeleteHistoryConfirmCallback implements Callback {
     final DeleteClickListener listener;
    private final Object[] item;
    private final int position;

    DeleteHistoryConfirmCallback(DeleteClickListener listener,
            Object[] item, int position) {
        this.listener = listener;
        this.item = item;
        this.position = position;
    }

    @Override
    public void perform() {
                // Element 0 of the row array holds its Integer id, which is passed as a string,
                // with column index 0, to delete the stored row.
                int id = ((Integer) item[0]).intValue();
                listener.adapter.owner.dataHelper.deleteWhereString(String.valueOf(id),
                        0);
                // Removes by the position captured at bind time, so this relies on the list not
                // having shifted since the row was drawn.
                listener.adapter.owner.historyData.remove(position);
                SharedPreferences.Editor editor = listener.adapter.owner.appointmentPrefs
                        .edit();
                editor.putInt(
                        "meteor_shower"
                                + listener.adapter.owner.userId + "histroy",
                        listener.adapter.owner.historyData.size());
                editor.commit();
                // The label reads back the count just committed: with three entries and one
                // deleted, 2 is stored and "历史约会(2)" is shown.
                listener.adapter.owner.historyTab.setText("历史约会("
                        + listener.adapter.owner.appointmentPrefs.getInt(
                                "meteor_shower"
                                        + listener.adapter.owner.userId
                                        + "histroy", 0) + ")");
                listener.adapter.owner.historyAdapter
                        .notifyDataSetChanged();
            
    }
}
