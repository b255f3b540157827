/*
 * Wraps a string-keyed HashMap that the constructor creates empty.
 */
package com.evnoza.shower.dialog;

import java.util.HashMap;

/**
 * 缓存对象
 */
public class MapCache {
	
	private HashMap<String, Object> cache = null;
	
	public MapCache(){
		cache = new HashMap<String, Object>();
	}
	
}
