package com.evnoza.e.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Close helpers that accept null, so finally blocks still work when opening or querying threw
 * before the variable was assigned.
 */
public class DbUtils {
    public static void closeCursor( Cursor cursor ) {
        if( cursor != null ){
            cursor.close(); 
        }
    }
    
    public static void closeDatabase( SQLiteDatabase database ) {
        if( database != null ){
            database.close();
        }
    } 
}
