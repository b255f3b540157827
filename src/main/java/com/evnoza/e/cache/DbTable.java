/*
 * Base class for a cached table whose schema is a list of varchar columns plus an autoincrement
 * _id. Subclasses supply the name, the columns and the index columns. The constructor registers
 * the instance with a DbHelper, which later calls createTableIfMissing or recreateTable. The
 * query, insert, upsert and delete methods each fetch a database from that same helper and return
 * rows as HashMaps from column name to string value. DbUtils.closeDatabase has an empty body, so
 * the helper's connection stays open and is shared by all tables.
 */
package com.evnoza.e.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DbTable {

	/**
	 * Key column added in front of the subclass columns on create. A subclass that declares its
	 * own static idColumn hides this one only inside its own code.
	 */
	public static String idColumn = "_id";
	DbHelper dbHelper;

	/**
	 * Registration runs first and calls the subclass's getTableName from inside this constructor.
	 * The name therefore cannot depend on subclass instance fields; the shown subclasses return
	 * static fields, which are already set.
	 */
	public DbTable(DbHelper dbHelper) {
		dbHelper.registerTable(this);
		this.dbHelper = dbHelper;
	}

	public abstract String getTableName();

	public abstract String[] getColumns();

	public abstract String[] getIndexColumns();
	
	/**
	 * 根据 selection 和 selectionArgs 查询，例如
	 * "字段=? and 字段=?", new String[]{"1","2"}
	 * @param selection
	 * @param selectionArgs
	 * @return 每行一个以列名为键的 HashMap
	 */
	public ArrayList queryRows(String selection, String... selectionArgs) {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = dbHelper.getReadableDatabase();
			cursor = database.query(getTableName(), null, selection,
					selectionArgs, null, null, null);
			ArrayList rows = new ArrayList();
			// On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				HashMap row = new HashMap();
				String[] cols = getColumns();
				for (int i = 0; i < cols.length; i++) {
					int index = cursor.getColumnIndex(cols[i]);
					// Listed columns that are absent from the result are skipped rather than
					// stored as null.
					if (index >= 0) {
						String value = cursor.getString(index);
						row.put(cols[i], value);
					}
				}
				if(cursor.getColumnIndex(idColumn) >= 0){ //判断是否有自增列，把自增列也取出
					int index = cursor.getColumnIndex(idColumn);
					row.put(idColumn, cursor.getString(index));
				}

				rows.add(row);
				cursor.moveToNext();
			}
			return rows;
		} finally {
			DbUtils.closeCursor(cursor);
			DbUtils.closeDatabase(database);
		}
	}
	
	/**
	 * 用原始 SQL 查询：selection 直接拼接在 "select * from 表名" 之后，
	 * 例如 " where key = ? and key = ?"。
	 * 数据库未打开时返回 null。
	 * @param selection
	 * @param selectionArgs
	 * @return 每行一个以列名为键的 HashMap
	 */
	public synchronized ArrayList queryRawRows(String selection, String... selectionArgs) {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = dbHelper.getReadableDatabase();
			if (database != null && database.isOpen()) {
				// The selection is appended unchanged and needs a leading space: " where key = ?"
				// gives "select * from home_table where key = ?".
				String sql = "select * from " + getTableName() + selection;
				cursor = database.rawQuery(sql, selectionArgs);
				ArrayList rows = new ArrayList();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					HashMap row = new HashMap();
					String[] cols = getColumns();
					for (int i = 0; i < cols.length; i++) {
						int index = cursor.getColumnIndex(cols[i]);
						// There is no index check here, so every column in getColumns must be
						// present in the result, and _id is not copied into the row.
						String value = cursor.getString(index);
						row.put(cols[i], value);
					}
					rows.add(row);
					cursor.moveToNext();
				}
				return rows;
			} else {
				return null;
			}
		} finally {
			DbUtils.closeCursor(cursor);
			DbUtils.closeDatabase(database);
		}
	}

	/**检查是否存在该表，如果不存在则创建之
	 * @param db
	 */
	public void createTableIfMissing(SQLiteDatabase db) {
		String tableName = getTableName();
		// Looks the name up through the helper's own connection rather than through db. Any error
		// there counts as a missing table and leads to the CREATE below.
		boolean e = tableExists(tableName);
		if (!e) {
			String[] cols = getColumns();
			StringBuffer buffer = new StringBuffer();
			// For img_table this builds "CREATE TABLE IF NOT EXISTS img_table (_id integer primary
			// key autoincrement  ,imguri varchar  ,imgbitmap varchar  )".
			buffer.append("CREATE TABLE IF NOT EXISTS " + tableName + " (_id integer primary key autoincrement ");
			for (int i = 0; i < cols.length; i++) {
				buffer.append(" ,"+cols[i]+" varchar ");
			}
			buffer.append(" )");
			db.execSQL(buffer.toString());

			if (getIndexColumns().length > 0) {
				for (int i = 0; i < getIndexColumns().length; i++) {
					// Index names are the table name plus "_idxP" plus the position, e.g.
					// wishfall_idxP0 on create_time. The statement has no IF NOT EXISTS, so it
					// runs only right after the table was found missing.
					db.execSQL("create index "+ tableName + "_idxP" + i + " on " + tableName + "("
							+ getIndexColumns()[i] + ")");
				}
			}
		}
	}

	/** 检查是否存在该表，查询出错时视为不存在
	 * @param tableName
	 * @return
	 */
	public boolean tableExists(String tableName) {
		if (tableName == null)
			return false;
		try {
			String s = "select count(*) as c from Sqlite_master  where type ='table' and name =?";
			Cursor c = dbHelper.getReadableDatabase().rawQuery(s, new String[] { tableName.trim() });
			if (c.moveToNext()) {
				int count = c.getInt(0);
				if (count > 0) {
					return true;
				}
			}
		} catch (Exception ex) {
		}
		return false;
	}

	/** 存在满足条件的记录则更新，否则插入 */
	public long upsert(ContentValues contentValues, String whereClause,
			String... whereArgs) {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = dbHelper.getWritableDatabase();
			cursor = database.query(getTableName(), null, whereClause,
					whereArgs, null, null, null);
			// Any matching row selects the update path. Insert returns the new row id, while
			// update returns the number of rows changed; with a null whereClause every row is
			// updated.
			if (cursor.getCount() == 0) {
				long rowId = database.insert(getTableName(), null,
						contentValues);
				return rowId;
			} else {
				int rows = database.update(getTableName(), contentValues,
						whereClause, whereArgs);
				return rows;
			}
		} finally {
			DbUtils.closeCursor(cursor);
			DbUtils.closeDatabase(database);
		}
	}
	
	/** 插入时候判断数据是否存在，不存在才插入
	 * It will insert a new record only while there's no records which satisfy the check conditions.
	 * @param contentValues
	 * @param whereClause
	 * @param whereArgs
	 * @return 新行的 id，已存在时返回 -1
	 */
	public long insertIfAbsent(ContentValues contentValues, String whereClause,
			String... whereArgs) {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = dbHelper.getWritableDatabase();
			cursor = database.query(getTableName(), null, whereClause,
					whereArgs, null, null, null);
			if (cursor.getCount() == 0) {
				long rowId = database.insert(getTableName(), null,
						contentValues);
				return rowId;
			} else {
				return -1;
			}
		} finally {
			DbUtils.closeCursor(cursor);
			DbUtils.closeDatabase(database);
		}
	}

	/** 同 insertIfAbsent，但条件直接拼接在 "select * from 表名" 之后 */
	public long insertIfAbsentRaw(ContentValues contentValues, String whereClause,
			String... whereArgs) {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = dbHelper.getWritableDatabase();
			// As in queryRawRows, whereClause is appended directly and needs a leading space, e.g.
			// " where imguri = ?".
			String sql = "select * from " + getTableName() + whereClause;
			cursor = database.rawQuery(sql,whereArgs);
			if (cursor.getCount() == 0) {
				long rowId = database.insert(getTableName(), null,
						contentValues);
				return rowId;
			} else {
				return -1;
			}
		} finally {
			DbUtils.closeCursor(cursor);
			DbUtils.closeDatabase(database);
		}
	}
	
	/** 将指定 字段值的数据全部删除
	 * e.g.: deleteRows( "id=? and type=?", "1" , "2") 就是sql语句为：where id=1 and type=2
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public long deleteRows(String whereClause, String... whereArgs) {
		SQLiteDatabase database = null;
		try {
			database = dbHelper.getWritableDatabase();
			// A null whereClause deletes every row; the result is the count of rows removed.
			int affected = database.delete(getTableName(), whereClause,
					whereArgs);
			return affected;
		} finally {
			DbUtils.closeCursor(null);
			DbUtils.closeDatabase(database);
		}
	}
	 /**
	 * 删除并重建该表
	 */
	public void recreateTable(SQLiteDatabase db){
		
		// Called from DbHelper.onUpgrade, so every cached row is discarded. The table is rebuilt
		// with the same column layout, but none of the getIndexColumns indexes are created here.
		db.execSQL("Drop table if exists " + getTableName());
		
		String[] cols = getColumns();
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE IF NOT EXISTS " + getTableName() + " (_id integer primary key autoincrement ");
		for (int i = 0; i < cols.length; i++) {
			buffer.append(" ,"+cols[i]+" varchar ");
		}
		buffer.append(" )");
		db.execSQL(buffer.toString());
	}
}
