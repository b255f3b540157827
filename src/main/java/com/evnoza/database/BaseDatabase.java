/*
 * Generic single-table SQLite helper set up from a table name and parallel arrays of column names
 * and type codes, from which onCreate builds the schema with the first column as an autoincrement
 * key. Writes build ContentValues by position from those arrays, and reads turn each cursor row
 * back into an Object[] by position, picking getInt, getString or getBlob from the type code. Each
 * data method opens the database and closes it in finally, turning any exception into -1, false or
 * null.
 */
package com.evnoza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import com.evnoza.uitl.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseDatabase extends SQLiteOpenHelper 
{
	/**
	 * Type codes for the subclass columnTypes arrays; getSqlType maps them to SQL types, and the
	 * read and write switches use them to choose the accessor.
	 */
	static final int s_int = 1;
	static final int v_varchar = 2;
	static final int v_blob = 3;
	
	/**
	 * Also passed as the database name, so each subclass gets its own database file holding one
	 * table of that name.
	 */
	private String tableName;
	/**
	 * Parallel to columnTypes by index, and index 0 is the key that insert skips; onCreate and
	 * both update methods check that the lengths match, but the query methods do not.
	 */
	private String columnNames[];
	private int columnTypes[];
	public BaseDatabase(Context context, String tableName, String[] columnNames, 
			int[] columnTypes, int version)
	{
		super(context, tableName, null, version);
		
		this.tableName = tableName;
		this.columnNames = columnNames;
		this.columnTypes = columnTypes;
	}
	
	/**
	 * Unknown codes fall back to text; onCreate adds a space before the result, so the unpadded
	 * blob string still stays apart from the column name.
	 */
	private String getSqlType(int type)
	{
		switch(type)
		{
			case s_int:
				return " INTEGER ";
			case v_varchar:
				return " text ";
			case v_blob:
				return "blob";
			default:
				return " text ";
		}
	}
	
	
	/**
	 * 
	 * 
	 * update sqlite data
	 * 
	 * 
	 */
	public synchronized int updateByColumn(Object[] columnValues, int idPos)
	{
		// columnValues needs one entry per column, id included, because every column is written
		// back; the row is matched on the column at idPos, bound as a string. Returns the affected
		// row count, or -1 if the configuration check fails or any step throws.
		SQLiteDatabase db = null;

		int count = -1;
		try
		{
			if(tableName != null && tableName.length() > 0
					&& columnNames != null && columnNames.length > 0
					&& columnTypes != null && columnTypes.length > 0
					&& columnNames.length == columnTypes.length)
			{
				db = getWritableDatabase();
				
				ContentValues values = new ContentValues();

				for(int i = 0; i < columnNames.length ; i++)
				{
					switch(columnTypes[i])
					{
						case s_int:
							// Appending an empty string lets both an Integer and a numeric String
							// parse; a null entry becomes "null", which throws and leaves the
							// count at -1.
							values.put(columnNames[i], Integer.parseInt(columnValues[i] + ""));
							break;
						case v_varchar:
							values.put(columnNames[i], (String)columnValues[i]);
							break;
						case v_blob:
							values.put(columnNames[i], (byte[])columnValues[i]);
							break;
					}
				}
				
				// Example: with idPos 0 and columnValues[0] = 5, this updates rows where id=? with
				// "5" bound.
				count = db.update(tableName, values, columnNames[idPos] + "=?", 
								new String[] { String.valueOf(columnValues[idPos]) });
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(db != null)
			{
				db.close();
			}
		}
		
		return count;
	}
	
	
	/**
	 * Maps argument i to column i+1, skipping id so that SQLite assigns it. Arguments of any other
	 * type, null included, are left out, and more arguments than there are non-id columns throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public synchronized ContentValues buildValuesWithoutId(Object ...t)
	{
		ContentValues values = new ContentValues();
		int len = t.length;
		for(int i = 0; i < len ;i++)
		{
			if(t[i] instanceof Integer)
			{
				values.put(columnNames[i + 1], (Integer)t[i]);
			}
			else if(t[i] instanceof String)
			{
				values.put(columnNames[i + 1], (String)t[i]);
			}
			else if(t[i] instanceof byte[])
			{
				values.put(columnNames[i + 1], (byte[])t[i]);
			}
			else if(t[i] instanceof Bitmap)
			{
				byte[] bytes = CommonUtils.bitmapToBytes((Bitmap)t[i]);
				values.put(columnNames[i + 1], bytes);
			}
		}
		return values;
	}
	/**
	 * Same positional mapping as buildValuesWithoutId, but argument i goes to column i, so the
	 * first argument is written to id.
	 */
	public synchronized ContentValues buildValues(Object ...t)
	{
		ContentValues values = new ContentValues();
		int len = t.length;
		for(int i = 0; i < len ;i++)
		{
			if(t[i] instanceof Integer)
			{
				values.put(columnNames[i], (Integer)t[i]);
			}
			else if(t[i] instanceof String)
			{
				values.put(columnNames[i], (String)t[i]);
			}
			else if(t[i] instanceof byte[])
			{
				values.put(columnNames[i], (byte[])t[i]);
			}
			else if(t[i] instanceof Bitmap)
			{
				byte[] bytes = CommonUtils.bitmapToBytes((Bitmap)t[i]);
				values.put(columnNames[i], bytes);
			}
		}
		return values;
	}
	
	/**
	 * The whole columnValues array, id slot included, goes through buildValues, and rows are
	 * matched on colName against columnValue as a numeric literal: colName "id" with 3 gives "id =
	 * 3". A columnValue of zero or less, or an empty array, returns -1 without opening the
	 * database.
	 */
	public synchronized int updateWhere(Object[] columnValues, String colName, int columnValue)
	{
		SQLiteDatabase db = null;

		int count = -1;
		try
		{
			if(tableName != null && tableName.length() > 0
					&& columnNames != null && columnNames.length > 0
					&& columnTypes != null && columnTypes.length > 0
					&& columnNames.length == columnTypes.length
					&& columnValues != null && columnValues.length > 0
						&& colName != null && colName.length() > 0
						&& columnValue > 0)
			{
				db = getWritableDatabase();

				ContentValues values = new ContentValues();
				values = buildValues(columnValues);
				
				count = db.update(tableName, values, colName + " = " + columnValue, null);
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(db != null)
			{
				db.close();
			}
		}
		
		return count;
	}
	
	
	/**
	 * 
	 * 
	 * query sqlite data
	 * 
	 * 
	 */
	public synchronized List queryRaw(String sql)
	{
		// The sql must select the table's columns in table order, because each row is read by
		// position against this helper's column types. Returns null for null or empty sql and on
		// any exception, and an empty list when no row matches.
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Object[]> result = null;
		
		try
		{
			if(sql != null && sql.length() != 0)
			{
				db = getReadableDatabase();

				cursor = db.rawQuery(sql, null);
				
				result = new ArrayList<Object[]>();
				
				cursor.moveToFirst();
				while(!cursor.isAfterLast())
				{
					Object[] temp = new Object[columnNames.length];

					for(int i = 0; i < temp.length; i++)
					{
						switch(columnTypes[i])
						{
							case s_int:
								temp[i] = cursor.getInt(i);
								break;
							case v_varchar:
								temp[i] = cursor.getString(i);
								break;
							case v_blob:
								temp[i] = cursor.getBlob(i);
								break;
						}
					}
					result.add(temp);
					cursor.moveToNext();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			result = null;
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
			if(db != null)
			{
				db.close();
			}
		}
		
		return result;
	}
	
	
	/**
	 * Asks for the columns in columnNames order, so the positional reads line up with columnTypes.
	 */
	public synchronized List queryAll()
	{
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Object[]> result = null;
		
		try
		{
			db = getWritableDatabase();

			cursor = db.query(tableName, columnNames, null, null, null, null, null);
			
			result = new ArrayList<Object[]>();
			
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				Object[] temp = new Object[columnNames.length];

				for(int i = 0; i < temp.length; i++)
				{
					switch(columnTypes[i])
					{
						case s_int:
							temp[i] = cursor.getInt(i);
							break;
						case v_varchar:
							temp[i] = cursor.getString(i);
							break;
						case v_blob:
							temp[i] = cursor.getBlob(i);
							break;
					}
				}
				result.add(temp);
				cursor.moveToNext();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			result = null;
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
			if(db != null)
			{
				db.close();
			}
		}
		
		return result;
	}
	
	// select columnNames from tableName where ... order by ...
	public synchronized List queryRows(String columnNames, String where, String orderby)
	{
		// The columnNames parameter hides the field and only shapes the select list; rows are
		// still read against this.columnNames, so the list must cover the table's columns in
		// order. A null or empty list becomes "*", so (null, "state=1", "time desc") gives "select
		// * from T where state=1 order by time desc".
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Object[]> result = null;
		
		try
		{
			String sql = "select " + (columnNames == null || columnNames.equals("") ? "*" : columnNames) + " from " + tableName;
			if(where != null && !where.equals(""))
			{
				sql += " where " + where;
			}
			if(orderby != null && !orderby.equals(""))
			{
				sql += " order by " + orderby;
			}
			
			db = getReadableDatabase();

			cursor = db.rawQuery(sql, null);
			
			result = new ArrayList<Object[]>();
			
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				Object[] temp = new Object[this.columnNames.length];

				for(int i = 0; i < temp.length; i++)
				{
					switch(this.columnTypes[i])
					{
						case s_int:
							temp[i] = cursor.getInt(i);
							break;
						case v_varchar:
							temp[i] = cursor.getString(i);
							break;
						case v_blob:
							temp[i] = cursor.getBlob(i);
							break;
					}
				}
				result.add(temp);
				cursor.moveToNext();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			result = null;
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
			if(db != null)
			{
				db.close();
			}
		}
		
		return result;
	}
	
	
	public synchronized List queryWhere(String[] whereClause)
	{
		return queryWhereJoined(whereClause, false);
	}
	
	/**
	 * With join true, clauses are joined by " and ", so {"state=1", "isCancel=0"} gives "where
	 * state=1 and isCancel=0"; with join false they are put side by side with nothing between. A
	 * null array selects every row, while an empty array leaves a bare where that SQLite rejects,
	 * so null is returned.
	 */
	public synchronized List queryWhereJoined(String[] whereClause, boolean join)
	{
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Object[]> result = null;
		
		try
		{
			db = getReadableDatabase();

			StringBuffer sql = new StringBuffer();
			sql.append("select * from ");
			sql.append(tableName);
			
			String where = join ? " and " : "";
			if(whereClause != null)
			{
				sql.append(" where ");
				for(int i = 0; i < whereClause.length; i ++)
				{
					if(i != 0)
					{
						sql.append(where);
					}
					sql.append(whereClause[i]);
				}
			}
			cursor = db.rawQuery(sql.toString(), null);
			
			result = new ArrayList<Object[]>();
			
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				Object[] temp = new Object[columnNames.length];

				for(int i = 0; i < temp.length; i++)
				{
					switch(columnTypes[i])
					{
						case s_int:
							temp[i] = cursor.getInt(i);
							break;
						case v_varchar:
							temp[i] = cursor.getString(i);
							break;
						case v_blob:
							temp[i] = cursor.getBlob(i);
							break;
					}
				}
				result.add(temp);
				cursor.moveToNext();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			result = null;
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
			if(db != null)
			{
				db.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Builds the same where clause as queryWhereJoined, then appends order by time desc when
	 * orderbyTime is set; this needs a time column, and where that column is text the order
	 * follows string comparison.
	 */
	public synchronized List queryWhereOrdered(String[] whereClause, boolean join, boolean orderbyTime)
	{
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Object[]> result = null;
		
		try
		{
			db = getReadableDatabase();

			StringBuffer sql = new StringBuffer();
			sql.append("select * from ");
			sql.append(tableName);
			
			String where = join ? " and " : "";
			if(whereClause != null)
			{
				sql.append(" where ");
				for(int i = 0; i < whereClause.length; i ++)
				{
					if(i != 0)
					{
						sql.append(where);
					}
					sql.append(whereClause[i]);
				}
			}
			if(orderbyTime)
			{
				sql.append(" order by time desc");
			}
			cursor = db.rawQuery(sql.toString(), null);
			
			result = new ArrayList<Object[]>();
			
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				Object[] temp = new Object[columnNames.length];

				for(int i = 0; i < temp.length; i++)
				{
					switch(columnTypes[i])
					{
						case s_int:
							temp[i] = cursor.getInt(i);
							break;
						case v_varchar:
							temp[i] = cursor.getString(i);
							break;
						case v_blob:
							temp[i] = cursor.getBlob(i);
							break;
					}
				}
				result.add(temp);
				cursor.moveToNext();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			result = null;
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
			if(db != null)
			{
				db.close();
			}
		}
		
		return result;
	}
	
	/**
	 * 
	 * insert sqlite data
	 * 
	 */
	public synchronized boolean insert(Object ...t)
	{
		// The values follow column order after id, as buildValuesWithoutId maps them.
		SQLiteDatabase db = null;
		boolean result = false;
		try
		{
			db = getWritableDatabase();

			ContentValues values = buildValuesWithoutId(t);
			// The row id from db.insert goes unchecked, and that call reports failure by returning
			// -1 instead of throwing, so true only means no exception was raised.
			db.insert(tableName, null, values);
			result = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(db != null)
			{
				db.close();
			}
		}
		
		return result;
	}
	
	
	/**
	 * 
	 * delete sqlite data
	 * 
	 * 
	 */
	public synchronized boolean deleteAll()
	{
		SQLiteDatabase db = null;
		boolean result = false;
		try
		{
			db = getWritableDatabase();

			db.execSQL("delete from " + tableName + ";");
			result = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(db != null)
			{
				db.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Matches columnNames[idPos] against columnValue as a numeric literal: (7, 0) on ChatDB runs
	 * "delete from ChatDB where id=7;".
	 */
	public synchronized boolean deleteWhereInt(int columnValue, int idPos)
	{
		SQLiteDatabase db = null;
		boolean result = false;
		try
		{
			db = getWritableDatabase();
			
			db.execSQL("delete from " + tableName + " where "+ columnNames[idPos] +"=" + columnValue + ";");
			result = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(db != null)
			{
				db.close();
			}
		}
		
		return result;
	}
	
	public synchronized boolean deleteWhereString(String columnValue, int idPos)
	{
		SQLiteDatabase db = null;
		boolean result = false;
		try
		{
			db = getWritableDatabase();

			// the value is bound as a parameter so quotes in it cannot alter the statement
			db.execSQL("delete from " + tableName + " where "+ columnNames[idPos] +"=?;", 
								new Object[] { columnValue });
			result = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(db != null)
			{
				db.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Starting with where 1=1 lets every clause be prefixed with and, so a null or empty array
	 * deletes every row; {"state=1"} gives "delete from T where 1=1 and state=1 ".
	 */
	public synchronized boolean deleteWhere(String[] whereClause)
	{
		SQLiteDatabase db = null;
		boolean result = false;
		try
		{
			db = getWritableDatabase();

			StringBuffer sql = new StringBuffer("delete from "+tableName+" where 1=1 ");
			
			if(whereClause != null)
			{
				for(int i = 0; i < whereClause.length; i ++)
				{
					sql.append("and ");
					sql.append(whereClause[i]);
					sql.append(" ");
				}
			}
			
			db.execSQL(sql.toString());
			result = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(db != null)
			{
				db.close();
			}
		}
		
		return result;
	}
	

	/**
	 * 
	 * create table
	 * 
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// If the configuration is missing or the arrays differ in length, no table is created.
		if(tableName != null && tableName.length() > 0
				&& columnNames != null && columnNames.length > 0
				&& columnTypes != null && columnTypes.length > 0
				&& columnNames.length == columnTypes.length)
		{
			StringBuffer tempSql = new StringBuffer();
			for(int i = 0; i < columnNames.length; i++)
			{
				tempSql.append(columnNames[i]);
				tempSql.append(" ");
				tempSql.append(getSqlType(columnTypes[i]));
				
				// Only column 0 becomes the key, and SQLite allows AUTOINCREMENT only on an
				// INTEGER PRIMARY KEY, so every subclass must give column 0 the s_int type.
				if(i == 0)
				{
					tempSql.append(" PRIMARY KEY AUTOINCREMENT ");
				}
				if(i != columnNames.length - 1)
				{
					tempSql.append(",");
				}
			}
			
			// Example: GiftEvaluateDB starts with "id  INTEGER  PRIMARY KEY AUTOINCREMENT
			// ,loginUserID  text ,"; IF NOT EXISTS keeps any table already there.
			db.execSQL("create table IF NOT EXISTS " + tableName + " (" + tempSql.toString() + ");");
		}
	}

	/**
	 * 
	 * upgrade sqlite
	 * 
	 * 
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Any version change drops the table with all its rows and rebuilds it from the current
		// arrays.
		db.execSQL("drop table IF EXISTS " + tableName);
		onCreate(db);
	}

}
