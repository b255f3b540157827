/*
 * Keeps wish records in the local "wish" table: insertWish and insertWishes turn WishDetailInfo
 * objects into rows, queryWish and queryWishesByUser rebuild objects from rows by wish_id or
 * user_id, and deleteWish and deleteWishesByUser remove rows by those keys or empty the table. All
 * methods use the dbHelper field and, when a database is obtained, open a writable database, do
 * one operation and close it before returning. The column mapping is written out separately on the
 * insert and read sides, so a column change must be made in both places.
 */
package com.evnoza.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnoza.response.been.WishDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 许愿数据库操作
 */
public class WishDao {

	/**
	 * Used by all methods; recreated when null, and replaced by a new instance at the start of
	 * each query method.
	 */
	private DatabaseHelper			dbHelper;			// 数据库帮助类


	public WishDao(Context context)
	{
		if(dbHelper == null)
		{
			dbHelper = new DatabaseHelper(context);
		}
	}


	/**
	 * 保存一个许愿历史
	 * @param mItem
	 */
	public synchronized long insertWish(WishDetailInfo mItem  , Context context)
	{
		// Returns the row id from insert, or -1 when no database is obtained or the insert reports
		// failure.
		if(dbHelper == null)
		{
			dbHelper = new DatabaseHelper(context);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long result = -1;
		if (db == null) 
		{
			return result;
		} 
		// 插入操作
		ContentValues cv = new ContentValues();
		// With a null item the values stay empty and the insert is still attempted; its result is
		// returned as is.
		if(mItem != null)
		{
	        cv.put("wish_id", mItem.getWishId());
	        cv.put("user_id", mItem.getUserId());
	        cv.put("type", mItem.getType());
	        cv.put("title", mItem.getTitle());
	        cv.put("reason", mItem.getReason());
	        // Coordinates are stored under latitude and lon; the query methods read the longitude
	        // back from lon.
	        cv.put("latitude", mItem.getLatitude());
	        cv.put("lon", mItem.getLongitude());
	        cv.put("photo", mItem.getPhoto());
	        cv.put("thumb_photo", mItem.getThumbPhoto());
	        cv.put("wish_money", mItem.getWishMoney());
	        cv.put("get_money", mItem.getReceivedMoney());
	        cv.put("view", mItem.getView());
	        cv.put("applaud", mItem.getApplaud());
	        cv.put("city", mItem.getCity());
	        cv.put("status", mItem.getStatus());
	        cv.put("createTime", mItem.getCreateTime());
	        cv.put("finishTime", mItem.getFinishedTime());
	        cv.put("name", mItem.getName());
	        cv.put("head_ico", mItem.getHeadIco());
	        cv.put("favorableRate", mItem.getFavorableRate());
	        cv.put("replyNum",mItem.getReplyNum());
	        // Share count goes into the follow column and collect count into applaud_status; both
	        // query methods map them back the same way, so this pairing must be changed on both
	        // sides together.
	        cv.put("follow",mItem.getShareCount());
	        cv.put("applaud_status",mItem.getCollectCount());
		}
		
        result = db.insert("wish", null, cv);
		db.close();
		dbHelper.close();
		return result;
	}
	/**
	 * 保存许愿列表
	 * @param mlist
	 */
	public synchronized long insertWishes(List mlist  , Context context)
	{
		// Returns -1 only when no database is obtained and 1 otherwise, whatever each insert
		// returns; e.g. four items give four inserts and a result of 1.
		if(dbHelper == null)
		{
			dbHelper = new DatabaseHelper(context);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long result = -1;
		if (db == null) 
		{
			return result;
		} 
		// 插入操作
		if(mlist != null && mlist.size() > 0)
		{
			// Each element is cast to WishDetailInfo, so any other element type throws
			// ClassCastException; a null or empty list inserts nothing.
			for(int i = 0; i < mlist.size(); i++)
			{
				ContentValues cv = new ContentValues();
				if(mlist != null)
				{
					cv.put("wish_id", ((WishDetailInfo)mlist.get(i)).getWishId());
					cv.put("user_id", ((WishDetailInfo)mlist.get(i)).getUserId());
					cv.put("type", ((WishDetailInfo)mlist.get(i)).getType());
					cv.put("title", ((WishDetailInfo)mlist.get(i)).getTitle());
					cv.put("reason", ((WishDetailInfo)mlist.get(i)).getReason());
					cv.put("latitude", ((WishDetailInfo)mlist.get(i)).getLatitude());
					cv.put("lon", ((WishDetailInfo)mlist.get(i)).getLongitude());
					cv.put("photo", ((WishDetailInfo)mlist.get(i)).getPhoto());
					cv.put("thumb_photo", ((WishDetailInfo)mlist.get(i)).getThumbPhoto());
					cv.put("wish_money", ((WishDetailInfo)mlist.get(i)).getWishMoney());
					cv.put("get_money", ((WishDetailInfo)mlist.get(i)).getReceivedMoney());
					cv.put("view", ((WishDetailInfo)mlist.get(i)).getView());
					cv.put("applaud", ((WishDetailInfo)mlist.get(i)).getApplaud());
					cv.put("city", ((WishDetailInfo)mlist.get(i)).getCity());
					cv.put("status", ((WishDetailInfo)mlist.get(i)).getStatus());
					cv.put("createTime", ((WishDetailInfo)mlist.get(i)).getCreateTime());
					cv.put("finishTime", ((WishDetailInfo)mlist.get(i)).getFinishedTime());
					cv.put("name", ((WishDetailInfo)mlist.get(i)).getName());
					cv.put("head_ico", ((WishDetailInfo)mlist.get(i)).getHeadIco());
					cv.put("favorableRate", ((WishDetailInfo)mlist.get(i)).getFavorableRate());
					cv.put("replyNum",((WishDetailInfo)mlist.get(i)).getReplyNum());
					cv.put("follow",((WishDetailInfo)mlist.get(i)).getShareCount());
					cv.put("applaud_status",((WishDetailInfo)mlist.get(i)).getCollectCount());
				}
				
				// No transaction wraps the loop, so rows written before a failing one stay in the
				// table.
				db.insert("wish", null, cv);
			}
		}
		// The helper is closed as well, so the next call reopens the database through
		// getWritableDatabase.
		db.close();
		dbHelper.close();
		return 1;
	}


	/**
	 * 根据许愿ID得到许愿信息
	 */
	public synchronized WishDetailInfo queryWish(String wishId, Context context){
		// A new helper replaces the field on every query, so later calls reuse this instance.
		dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// 条件；wishId 为 null 时不绑定参数，占位符按 NULL 处理，不匹配任何记录
		String[] args = wishId == null ? null : new String[]{wishId};
		Cursor cursor = db.query("wish", null, "wish_id = ?", args, null, null, null);
		// No matching row returns null, so callers must check for null before using the result.
		if (cursor == null || cursor.getCount() < 1) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			dbHelper.close();
			return null;
		}
		
		// One object is filled for every matching row, so if several rows share the wish_id, the
		// values of the last row read are the ones returned.
		WishDetailInfo mItem = new WishDetailInfo(); 
 		while (cursor.moveToNext()) 
 		{
 			mItem.setApplaud(cursor.getString(cursor.getColumnIndex("applaud")));
 			mItem.setCollectCount(cursor.getInt(cursor.getColumnIndex("applaud_status")));
 			mItem.setCity(cursor.getString(cursor.getColumnIndex("city")));
 			mItem.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
 			// favorableRate is read as a double, and replyNum, status, type and the two counts as
 			// ints; the other fields come back as strings.
 			mItem.setFavorableRate(cursor.getDouble(cursor.getColumnIndex("favorableRate")));
 			mItem.setFinishedTime(cursor.getString(cursor.getColumnIndex("finishTime")));
 			mItem.setShareCount(cursor.getInt(cursor.getColumnIndex("follow")));
 			mItem.setReceivedMoney(cursor.getString(cursor.getColumnIndex("get_money")));
 			mItem.setHeadIco(cursor.getString(cursor.getColumnIndex("head_ico")));
 			mItem.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
 			mItem.setLongitude(cursor.getString(cursor.getColumnIndex("lon")));
 			mItem.setName(cursor.getString(cursor.getColumnIndex("name")));
 			mItem.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
 			mItem.setReason(cursor.getString(cursor.getColumnIndex("reason")));
 			mItem.setReplyNum(cursor.getInt(cursor.getColumnIndex("replyNum")));
 			mItem.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
 			mItem.setThumbPhoto(cursor.getString(cursor.getColumnIndex("thumb_photo")));
 			mItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
 			mItem.setType(cursor.getInt(cursor.getColumnIndex("type")));
 			mItem.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
 			mItem.setView(cursor.getString(cursor.getColumnIndex("view")));
 			mItem.setWishId(cursor.getString(cursor.getColumnIndex("wish_id")));
 			mItem.setWishMoney(cursor.getString(cursor.getColumnIndex("wish_money")));
 		}
		cursor.close();
		db.close();
		dbHelper.close();
		
		return mItem;	
	}
	
	/**
	 * 删除许愿信息
	 * @param wishId 许愿的ID，为 null 时删除全部许愿
	 * @param context
	 * @return 是否删除了记录
	 */
    public boolean deleteWish(String wishId, Context context) {
    	if(dbHelper == null)
		{
			dbHelper = new DatabaseHelper(context);
		}
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int nRet = 0;
        if(wishId != null)
        {
        	// nRet counts removed rows: e.g. one row with this wish_id gives 1 and true, none
        	// gives 0 and false.
        	nRet = db.delete("wish",  "wish_id=?", new String[]{wishId});
        	db.close();
        	dbHelper.close();
        	if(nRet != 0)
        	{
        		return true;
        	}
        }
        else
        {
        	// A null wishId removes every wish row of every user; the result is true only when at
        	// least one row existed.
        	nRet = db.delete("wish",  null, null);
        	db.close();
        	dbHelper.close();
        	if(nRet != 0)
        	{
        		return true;
        	}
        	
        }
       
        return false;
    }
    /**
	 * 根据用户ID得到用户的许愿信息
	 */
	public synchronized List queryWishesByUser(String userid, Context context){
		// As in queryWish, the field is replaced by a fresh helper before the database is opened.
		dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// 条件；userid 为 null 时不绑定参数，占位符按 NULL 处理，不匹配任何记录
		String[] args = userid == null ? null : new String[]{userid};
		Cursor cursor = db.query("wish", null, "user_id = ?", args, null, null, null);
		// An empty result is returned as null, not as an empty list.
		if (cursor == null || cursor.getCount() < 1) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			dbHelper.close();
			return null;
		}
		List ret = new ArrayList(); 
		WishDetailInfo mItem = null; 
 		// Each row gets its own WishDetailInfo, so the list holds one entry per stored row for
 		// this user, in query order.
 		while (cursor.moveToNext()) 
 		{
 			mItem = new WishDetailInfo();
 			mItem.setApplaud(cursor.getString(cursor.getColumnIndex("applaud")));
 			mItem.setCollectCount(cursor.getInt(cursor.getColumnIndex("applaud_status")));
 			mItem.setCity(cursor.getString(cursor.getColumnIndex("city")));
 			mItem.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
 			mItem.setFavorableRate(cursor.getDouble(cursor.getColumnIndex("favorableRate")));
 			mItem.setFinishedTime(cursor.getString(cursor.getColumnIndex("finishTime")));
 			mItem.setShareCount(cursor.getInt(cursor.getColumnIndex("follow")));
 			mItem.setReceivedMoney(cursor.getString(cursor.getColumnIndex("get_money")));
 			mItem.setHeadIco(cursor.getString(cursor.getColumnIndex("head_ico")));
 			mItem.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
 			mItem.setLongitude(cursor.getString(cursor.getColumnIndex("lon")));
 			mItem.setName(cursor.getString(cursor.getColumnIndex("name")));
 			mItem.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
 			mItem.setReason(cursor.getString(cursor.getColumnIndex("reason")));
 			mItem.setReplyNum(cursor.getInt(cursor.getColumnIndex("replyNum")));
 			mItem.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
 			mItem.setThumbPhoto(cursor.getString(cursor.getColumnIndex("thumb_photo")));
 			mItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
 			mItem.setType(cursor.getInt(cursor.getColumnIndex("type")));
 			mItem.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
 			mItem.setView(cursor.getString(cursor.getColumnIndex("view")));
 			mItem.setWishId(cursor.getString(cursor.getColumnIndex("wish_id")));
 			mItem.setWishMoney(cursor.getString(cursor.getColumnIndex("wish_money")));
 			ret.add(mItem);
 		}
		cursor.close();
		db.close();
		dbHelper.close();
		
		return ret;	
	}
    /**
	 * 根据用户ID清除该用户的所有许愿信息
	 */
    public boolean deleteWishesByUser(String userid, Context context) {
    	if(dbHelper == null)
		{
			dbHelper = new DatabaseHelper(context);
		}
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int nRet = 0;
        if(userid != null)
        {
        	// Removes all rows of this user; e.g. a user with three stored wishes gives nRet 3 and
        	// true.
        	nRet = db.delete("wish",  "user_id=?", new String[]{userid});
        	db.close();
        	dbHelper.close();
        	if(nRet != 0)
        	{
        		return true;
        	}
        }
        else
        {
        	// A null userid clears the whole table, the same as deleteWish with a null id.
        	nRet = db.delete("wish",  null, null);
        	db.close();
        	dbHelper.close();
        	if(nRet != 0)
        	{
        		return true;
        	}
        }
        return false;
    }
}
