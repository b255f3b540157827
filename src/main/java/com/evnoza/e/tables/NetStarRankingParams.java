/*
 * Describes the local cache table netStar_ranking to DbTable: its table name, eight columns, and
 * receive_user_id as the only index column.
 */
package com.evnoza.e.tables;

import com.evnoza.e.cache.DbHelper;
import com.evnoza.e.cache.DbTable;

/**
 * 
 * 类似dic 字典表结构
 * 
 */
public class NetStarRankingParams extends DbTable {

    /**
     * Returned by getTableName as the table name.
     */
    public static String ACTION = "netStar_ranking";
    
    //requirement key
    
    public static String RECEIVE_USER_ID = "receive_user_id";
    public static String TOTAL = "total";
    public static String HEAD_ICO = "head_ico";
    public static String BIRTHDAY = "birthday";
    public static String AUTH_STATUS = "auth_status";
    public static String SEX = "sex";
    public static String VIP_LEVEL = "vip_level";
	public static String NAME = "name";
  

    /**
     * getColumns reports the columns in this order.
     */
    private static final String[] ALL_KEYS = {
    	RECEIVE_USER_ID
  			,TOTAL
  			,HEAD_ICO
  			,BIRTHDAY
  			,AUTH_STATUS
  			,SEX
  			,VIP_LEVEL
			,NAME
           
    };
    /**
     * Returned by getIndexColumns, so receive_user_id is the single index key.
     */
    private static final String[] REQUIRED_KEYS = { RECEIVE_USER_ID };


    public NetStarRankingParams(DbHelper dbHelper) {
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
