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
    
    /**
     * Leaves the database open: every table of the helper shares it across threads, and closing it
     * here closed it under another thread's query (a ranking page's load then failed).
     */
    public static void closeDatabase( SQLiteDatabase database ) {
    } 
}
