/*
 * Caches lists of UserExtra entries in the dunamicInfo table and reads them back. insertDynamics
 * appends one row per entry, queryDynamics returns every stored row for any user, and
 * deleteDynamicsByUser removes rows by uid or all of them. Each method opens the database through
 * DatabaseHelper and closes it before returning.
 */
package com.evnoza.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnoza.model.UserExtra;

import java.util.ArrayList;
import java.util.List;

public class DynamicInfoStore {
	
    /**
     * Set in the constructor; queryDynamics replaces it with a new helper on each call.
     */
    private DatabaseHelper dbHelper;

    public DynamicInfoStore(Context mContext) {

        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(mContext);
        }
    }

    public synchronized long insertDynamics(List<UserExtra> users, Context context) {
        long statu = -1;

        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);

        }
        SQLiteDatabase sd = dbHelper.getWritableDatabase();
        if (sd == null) {
            return statu;
        }
        
        // A null or empty list inserts nothing but still returns 1 once the database has opened.
        if (users != null && users.size() != 0) {
        	for (int i = 0; i < users.size(); i++) {
        		UserExtra extra = users.get(i);

        		// distance is not put here, so rows written by this method have no stored
        		// distance.
        		ContentValues values = new ContentValues();
        		values.put("uid", extra.getUserId());
        		values.put("name", extra.getName());
        		values.put("headIco", extra.getHeadIco());
        		values.put("sex", extra.getSex());
        		values.put("birthday", extra.getBirthday());
        		values.put("consts1", extra.getConsts1());
        		values.put("dynamic_id", extra.getId());
        		values.put("content", extra.getContent());
        		values.put("picture", extra.getPicture());
        		values.put("lat", extra.getLatitude());
        		values.put("lon", extra.getLongitude());
        		values.put("area", extra.getArea());
        		values.put("number", extra.getNumber());
        		values.put("time", extra.getTime());

        		// Rows are appended, not replaced: inserting the same entry twice stores two rows
        		// with the same dynamic_id.
        		sd.insert("dunamicInfo", null, values);
        	}

        }

        sd.close();
        dbHelper.close();
        statu = 1;

        return statu;
    }
    
    public synchronized List<UserExtra> queryDynamics(Context context) {
       

        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase sd = dbHelper.getWritableDatabase();
        // No selection and no ordering, so every row comes back in whatever order SQLite returns
        // them.
        Cursor cursor = sd.query("dunamicInfo", null, null, null, null, null, null);

        // An empty table gives null, not an empty list.
        if (cursor == null || cursor.getCount() < 1) {
            if (cursor != null) {
                cursor.close();
            }
            sd.close();
            dbHelper.close();
            return null;
        }

        List<UserExtra> extras = new ArrayList<UserExtra>();
        while (cursor.moveToNext()) {
        	UserExtra extra = new UserExtra();

        	extra.setUserId(cursor.getString(cursor.getColumnIndex("uid")));
        	extra.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
        	extra.setConsts1(cursor.getString(cursor.getColumnIndex("consts1")));
        	extra.setHeadIco(cursor.getString(cursor.getColumnIndex("headIco")));
        	extra.setName(cursor.getString(cursor.getColumnIndex("name")));
        	// sex and distance are read as numbers to match their INTEGER and DOUBLE columns; the
        	// other fields are TEXT.
        	extra.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
        	extra.setArea(cursor.getString(cursor.getColumnIndex("area")));
        	extra.setId(cursor.getString(cursor.getColumnIndex("dynamic_id")));
        	extra.setContent(cursor.getString(cursor.getColumnIndex("content")));
        	extra.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
        	extra.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
        	extra.setLongitude(cursor.getString(cursor.getColumnIndex("lon")));
        	extra.setNumber(cursor.getString(cursor.getColumnIndex("number")));
        	extra.setTime(cursor.getString(cursor.getColumnIndex("time")));
        	extra.setDistance(cursor.getDouble(cursor.getColumnIndex("distance")));
        	extras.add(extra);
        }

        cursor.close();

        sd.close();
        dbHelper.close();

        return extras;
    }

    public boolean deleteDynamicsByUser(String user_id, Context context) {
        boolean flag = false;

        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A null user_id deletes all dynamics; the result is true only if at least one row was
        // removed.
        if (user_id != null) {
            int id = db.delete("dunamicInfo", "uid=?", new String[]{user_id});
            db.close();
            if (id != 0) {
                flag = true;
            }
        } else {
            int id = db.delete("dunamicInfo", null, null);
            db.close();
            if (id != 0) {
                flag = true;
            }
        }

        return flag;
    }
}
