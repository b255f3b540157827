/*
 * Keeps a registry of table objects keyed by table name and drives their schema from
 * SQLiteOpenHelper's lifecycle callbacks. Tables add themselves through registerTable when
 * constructed. onCreate creates every registered table, and onUpgrade drops and rebuilds each one,
 * discarding its rows.
 */
package com.evnoza.e.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Iterator;

public abstract class DbHelper extends SQLiteOpenHelper {
	/**
	 * Raw map from table name to DbTable; registering a second table under the same name replaces
	 * the first.
	 */
	protected HashMap tables = new HashMap();
	
	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	public DbTable getTable( String tableName ) {
		return (DbTable) tables.get( tableName );
	}
	 
	public void registerTable(DbTable dbTable) {
		tables.put( dbTable.getTableName(), dbTable );
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		for( Iterator iterator = tables.values().iterator(); iterator.hasNext(); ) {
			DbTable dbTable = (DbTable) iterator.next();
			dbTable.createTableIfMissing( db );
		}
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for( Iterator iterator = tables.values().iterator(); iterator.hasNext(); ) {
			DbTable dbTable = (DbTable) iterator.next();
			dbTable.recreateTable( db );
		}
	}
}
