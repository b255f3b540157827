/*
 * Stores a user's profile in the userInfo table and rebuilds it as a UserDetailResult.
 * insertUserInfo copies UserInfo fields into one new row, findUserInfo reads the rows for a uid
 * back into a UserInfo, and deleteUserInfo clears rows for a uid or the whole table. Inserts never
 * replace earlier rows, so one uid can have several rows until deleteUserInfo removes them. Each
 * method opens and closes the database through DatabaseHelper.
 */
package com.evnoza.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnoza.model.UserInfo;
import com.evnoza.model.UserExtra;
import com.evnoza.response.been.UserDetailResult;

public class UserInfoStore {

    private DatabaseHelper dbHelper;

    public UserInfoStore(Context mContext) {

        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(mContext);
        }
    }

    public synchronized long insertUserInfo(UserInfo info,UserExtra extra, Context context) {
        long statu = -1;

        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);

        }
        SQLiteDatabase sd = dbHelper.getWritableDatabase();
        if (sd == null) {
            return statu;
        }

        // Only profile fields are written; the dynamic_id, content, picture, lat, lon, area,
        // number and time columns stay empty for rows written here.
        ContentValues values = new ContentValues();
        if(info !=null){
        	values.put("uid", info.getUserId());
        	values.put("name", info.getName());
        	values.put("signature", info.getSignature());
        	values.put("headIco", info.getHeadIco());
        	values.put("headBac", info.getHeadBac());
        	values.put("record_file", info.getRecordFile());
        	values.put("sex", info.getSex());
        	values.put("birthday", info.getBirthday());
        	values.put("consts1", info.getConsts1());
        	values.put("vip_level", info.getVipLevel());
        	values.put("friendsNum", info.getFriendsNum());
        	values.put("fansNum", info.getFansNum());
        	values.put("oauth", info.getOauth());
        	values.put("appraisal", info.getAppraisal());
        	values.put("appraisalNumber", info.getAppraisalNumber());
        	values.put("send_gift", info.getSendGift());
        	values.put("follow", info.getFollow());
        	values.put("remind", info.getRemind());
        	// Column reanking holds getRanking and recordTime holds getRetime; findUserInfo reads
        	// them back under the same names.
        	values.put("reanking", info.getRanking());
        	values.put("recordTime", info.getRetime());
        	values.put("sumapplaud", info.getSumApplaud());
        	values.put("jxTop", info.getJxTop());
        	values.put("mxtop", info.getMxTop());
        	values.put("xytop", info.getXyTop());
        	values.put("xxtop", info.getXxTop());
        	       
        }
        
        // The result is the new row id from insert, which is -1 when the insert fails, or -1 from
        // the earlier check when no writable database was obtained.
        statu = sd.insert("userInfo", null, values);

        sd.close();
        dbHelper.close();

        return statu;
    }

    public synchronized UserDetailResult findUserInfo(String uid, Context context) {

        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase sd = dbHelper.getWritableDatabase();
        // String.valueOf turns a null uid into the text "null", which matches only rows stored
        // with that text.
        Cursor cursor = sd.query("userInfo", null, "uid = ?", new String[]{String.valueOf(uid)}, null, null, null);

        // No matching row gives null rather than an empty result.
        if (cursor == null || cursor.getCount() < 1) {
            if (cursor != null) {
                cursor.close();
            }
            sd.close();
            dbHelper.close();
            return null;
        }

        UserDetailResult rs = new UserDetailResult();
        UserInfo info = new UserInfo();
        UserExtra extra = new UserExtra();
        
        // info is one object reused for every row, so when a uid has two rows, the fields of the
        // last row read are the ones returned.
        while (cursor.moveToNext()) {
        	info.setUserId(cursor.getString(cursor.getColumnIndex("uid")));
    	    info.setAppraisal(cursor.getInt(cursor.getColumnIndex("appraisal")));
    	    info.setAppraisalNumber(cursor.getInt(cursor.getColumnIndex("appraisalNumber")));
    	    info.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
    	    info.setConsts1(cursor.getString(cursor.getColumnIndex("consts1")));
    	    info.setFansNum(cursor.getInt(cursor.getColumnIndex("fansNum")));
    	    info.setFollow(cursor.getInt(cursor.getColumnIndex("follow")));
    	    info.setFriendsNum(cursor.getInt(cursor.getColumnIndex("friendsNum")));
    	    info.setHeadBac(cursor.getString(cursor.getColumnIndex("headBac")));
    	    info.setHeadIco(cursor.getString(cursor.getColumnIndex("headIco")));
    	    info.setName(cursor.getString(cursor.getColumnIndex("name")));
    	    info.setOauth(cursor.getInt(cursor.getColumnIndex("oauth")));
    	    info.setRecordFile(cursor.getString(cursor.getColumnIndex("record_file")));
    	    info.setRemind(cursor.getInt(cursor.getColumnIndex("remind")));
    	    info.setSendGift(cursor.getString(cursor.getColumnIndex("send_gift")));
    	    info.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
    	    info.setSignature(cursor.getString(cursor.getColumnIndex("signature")));
    	    info.setVipLevel(cursor.getInt(cursor.getColumnIndex("vip_level")));
    	    info.setRanking(cursor.getInt(cursor.getColumnIndex("reanking")));
    	    info.setRetime(cursor.getString(cursor.getColumnIndex("recordTime")));
    	    info.setSumApplaud(cursor.getInt(cursor.getColumnIndex("sumapplaud")));
    	    info.setJxTop(cursor.getInt(cursor.getColumnIndex("jxTop")));
    	    info.setMxTop(cursor.getInt(cursor.getColumnIndex("mxtop")));
    	    info.setXyTop(cursor.getInt(cursor.getColumnIndex("xytop")));
    	    info.setXxTop(cursor.getInt(cursor.getColumnIndex("xxtop")));
    	
        	
    		// Only the user part of rs is filled, and setUser is called with the same object on
    		// every pass.
    		rs.setUser(info);
        }
       
        cursor.close();
        
        sd.close();
        dbHelper.close();
        
        return rs;
    }

    

    public boolean deleteUserInfo(String user_id, Context context) {
        boolean flag = false;

        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A null user_id deletes every user row; the result is true only if at least one row was
        // removed.
        if (user_id != null) {
            int id = db.delete("userInfo", "uid=?", new String[]{user_id});
            db.close();
            if (id != 0) {
                flag = true;
            }
        } else {
            int id = db.delete("userInfo", null, null);
            db.close();
            if (id != 0) {
                flag = true;
            }
        }

        return flag;
    }
}
