/*
 * Orders File objects by lastModified ascending, so the Arrays.sort in ImageFileCache.trimCache
 * puts the oldest files first; the comparison never reads the stored cache reference.
 */
package com.evnoza.app;

import java.io.File;
import java.util.Comparator;

class ModifiedTimeComparator implements Comparator{
	final ImageFileCache cache;
	ModifiedTimeComparator(ImageFileCache cache){
		this.cache = cache;
	}
	
    public int compareModified(File object1, File object2){
    	if (object1.lastModified() > object2.lastModified())
    	{
    		return 1;
    	}
    	else
        if (object1.lastModified() == object2.lastModified())
        {
            return 0;
        }
        else
        {
            return -1;
        }

    }

	@Override
	public int compare(Object object1, Object object2) {
		// Arguments that are not File throw ClassCastException.
		return compareModified((File)object1,(File)object2);
	}
}
