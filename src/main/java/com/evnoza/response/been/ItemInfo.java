/*
 * Holds a raw item list and a comma-separated source string; setSource keeps the string and splits
 * out its first two fields for getFirst and getSecond.
 */
package com.evnoza.response.been;

import java.util.ArrayList;

public class ItemInfo {

    ArrayList items;
    String source;
    String first;
    String second;


    public ArrayList getItems() {
        return items;
    }

	public void setSource(String source) {

        this.source = source;
        // 以逗号分隔，取前两项
        if(source !=null){
            // Input with fewer than two fields, such as "a" or "a," (split drops trailing empty
            // strings), leaves first and second unchanged; "x,y,z" gives "x" and "y".
            String[] split = source.split(",");
            if(split.length >= 2) {
                first = split[0];
                second = split[1];
            }
        }

    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
