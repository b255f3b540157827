/*
 * Describes the writewish cache table to DbTable: nine columns from user_id to state, with user_id
 * as the sole index column.
 */
package com.evnoza.e.tables;

import com.evnoza.e.cache.DbHelper;
import com.evnoza.e.cache.DbTable;

/**
 * 
 * 类似dic 字典表结构
 * 
 */
public class WriteWishParams extends DbTable {

    /**
     * Table name returned by getTableName.
     */
    public static String ACTION = "writewish";
    
    //requirement key
    public static String USER_ID= "user_id";
    public static String TYPE = "type";
    public static String TITLE = "title";
    public static String CITY = "city";
    public static String LONGITUDE = "longitude";
    public static String LATITUDE = "latitude";
    public static String WISH_MONEY = "wish_money";
    public static String FILE_PATH = "filepath";
    public static String STATE = "state";
 
    /**
     * getColumns returns this array itself, in this order.
     */
    private static final String[] ALL_KEYS = { USER_ID, TYPE, TITLE, CITY, LONGITUDE, LATITUDE, WISH_MONEY, FILE_PATH, STATE };
    /**
     * Only user_id is reported by getIndexColumns.
     */
    private static final String[] REQUIRED_KEYS = { USER_ID };


    public WriteWishParams(DbHelper dbHelper) {
        super(dbHelper);
    }

    @Override
    public String getTableName() {
        return ACTION;
    }

    @Override
    public String[] getColumns() {
        return ALL_KEYS;
    }

    @Override
    public String[] getIndexColumns() {
        return REQUIRED_KEYS;
    }
    
}
