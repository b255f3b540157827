/*
 * Opens the SQLite file meteor_data and defines the schema that the store classes share: six cache
 * tables created together on first use. SQLiteOpenHelper calls onCreate when the file is new and
 * onUpgrade when DATABASE_VERSION differs from the version recorded in the file. tableExists lets
 * a store check for a table before using it.
 */
package com.evnoza.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	final static String DATABASE_NAME = "meteor_data";
	/**
	 * Raising this number makes onUpgrade run on existing databases, which drops every table along
	 * with its rows.
	 */
	final static int DATABASE_VERSION = 3;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String goods = "CREATE TABLE IF NOT EXISTS goods(_id INTEGER PRIMARY KEY AUTOINCREMENT ,uid TEXT ,sname TEXT ,number TEXT ,prix TEXT );";
		
		String userInfo = "CREATE TABLE IF NOT EXISTS userInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT ,uid TEXT ,name TEXT ,signature TEXT ,headIco TEXT ,headBac TEXT ,record_file TEXT ,sex INTEGER ,birthday TEXT ,consts1 TEXT ,vip_level INTEGER ,friendsNum INTEGER ,fansNum INTEGER , oauth INTEGER ,appraisal INTEGER ,appraisalNumber INTEGER ,send_gift TEXT ,follow INTEGER , remind INTEGER ,dynamic_id TEXT ,content TEXT ,picture TEXT ,lat TEXT ,lon TEXT ,area TEXT ,number TEXT ,time TEXT ,recordTime TEXT ,reanking INTEGER ,sumapplaud INTEGER ,jxTop INTEGER ,mxtop INTEGER ,xytop INTEGER ,xxtop INTEGER );";

		// The table name dunamicInfo is spelled this way here, in onUpgrade and in
		// DynamicInfoStore; all three must match.
		String dynamicInfo = "CREATE TABLE IF NOT EXISTS dunamicInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT ,uid TEXT ,name TEXT ,headIco TEXT ,sex INTEGER ,birthday TEXT ,consts1 TEXT ,dynamic_id TEXT ,content TEXT ,picture TEXT ,lat TEXT ,lon TEXT ,area TEXT ,number TEXT ,distance DOUBLE ,time TEXT );";
		
		String wish = "CREATE TABLE IF NOT EXISTS wish(_id INTEGER PRIMARY KEY AUTOINCREMENT ,wish_id TEXT ,user_id TEXT ,type INTEGER ,title TEXT ,reason TEXT ,latitude TEXT ,lon TEXT ,photo TEXT ,thumb_photo TEXT ,wish_money TEXT ,get_money TEXT ,view TEXT , applaud TEXT ,city TEXT ,status INTEGER ,createTime TEXT ,finishTime TEXT , name TEXT ,head_ico TEXT ,favorableRate INTEGER ,replyNum INTEGER ,follow INTEGER ,applaud_status INTEGER );";
		
		String wishComment = "CREATE TABLE IF NOT EXISTS wish_comment(_id INTEGER PRIMARY KEY AUTOINCREMENT ,comment_Id TEXT ,user_id TEXT ,replayUserId TEXT ,wishId TEXT ,content TEXT ,status INTEGER ,createTime TEXT ,user_name TEXT , user_head_ico TEXT ,reply_head_ico TEXT ,reply_name TEXT ,replyNum INTEGER );";
		
		String album = "CREATE TABLE IF NOT EXISTS album_table(_id INTEGER PRIMARY KEY AUTOINCREMENT ,albumId TEXT ,user_id TEXT ,img TEXT ,thumbImg TEXT ,time TEXT );";
		db.execSQL(goods);
		db.execSQL(userInfo);
		db.execSQL(dynamicInfo);
		db.execSQL(wish);
		db.execSQL(wishComment);
		db.execSQL(album);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Rebuilds rather than migrates: all six tables are dropped, then onCreate recreates them
		// empty, so every cached row is lost.
		if (oldVersion != newVersion) {
			db.execSQL("DROP TABLE IF EXISTS goods");
			db.execSQL("DROP TABLE IF EXISTS userInfo");
			db.execSQL("DROP TABLE IF EXISTS dunamicInfo");
			db.execSQL("DROP TABLE IF EXISTS wish");
			db.execSQL("DROP TABLE IF EXISTS wish_comment");
			db.execSQL("DROP TABLE IF EXISTS album_table");
			onCreate(db);
		}
	}
	public boolean tableExists(String table) {
		boolean flag = false;
		try {

			if (table != null) {
				String dbTable = "sqlite_master";
				// Counts sqlite_master rows of type table with the given name; the name is bound
				// as a parameter after trimming, so " album_table " finds album_table.
				String sql = "select count(*) as c from " + dbTable
						+ " where type ='table' and name = ? ";
				Cursor cursor = this.getReadableDatabase().rawQuery(sql, new String[]{table.trim()});
				try {
					if (cursor.moveToNext()) {
						int count = cursor.getInt(0);
						if (count > 0) {
							flag = true;
						}
					}
				} finally {
					// Closing in finally releases the cursor even when reading it throws.
					cursor.close();
				}
			}
		} catch (Exception e) {
		}
		// A null name or any exception leaves flag false, so a failure reads the same as a missing
		// table.
		return flag;

	}
}
