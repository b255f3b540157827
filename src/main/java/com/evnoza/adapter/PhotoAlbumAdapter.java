/*
 * Grid adapter for a photo album whose first cell is always an add-photo button, followed by the
 * photos in list order. Photos with a null id are decoded from local paths, and the others are
 * fetched from the server through Universal Image Loader. removeItem and setPhotos change the list
 * but leave refreshing to the caller.
 */
package com.evnoza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.evnoza.model.PhotoAlbumList;
import com.evnoza.photo.gallery.PhotoDecoder;

import hnz.wheel.widget.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumAdapter extends BaseAdapter {
    private Context context;
    private List photos;
    private LayoutInflater inflater;
    /**
     * When true, photo cells keep their background but no image is bound.
     */
    private boolean imagesSuppressed = false;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
   
    public PhotoAlbumAdapter(Context context, List photos,
    		com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
        
         if(photos == null){
        	 photos = new ArrayList();
         }
        this.context = context;
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        // Views are cleared before loading, cached in memory and on disc, subsampled by powers of
        // two, decoded as RGB_565 and faded in over 300 ms.
        this.displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisc(true)
        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
    }
    
    /**
     * The position indexes the photo list, which is one below the grid position of the same photo.
     * The list is printed to standard output before removal.
     */
    public void removeItem(int position) {
    	System.out.println("list" + photos);
    	photos.remove(position);
    }
    
    /**
     * Replaces the list without notifying observers, so callers must call notifyDataSetChanged.
     */
    public void setPhotos(List photos){
    	this.photos = photos;
    }
 
    @Override
    public int getCount() {
    	// one extra cell for the add-photo button
    	int size;
    	// Both branches give photos.size() + 1: 3 photos give 4 cells, and an empty list gives 1.
    	if (photos.size() > 0) {
    		size = photos.size() + 1;
    	} else {
    		size = 1;
    	}
        return size;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        View gridItem = convertView;
        
        if (gridItem == null) {
            gridItem = inflater.inflate(R.layout.photo_album_item, null);

            holder = new GridItemHolder(this);
            holder.image = (RoundAngleImageView) gridItem.findViewById(R.id.photo_item);
            
            holder.imageView = (ImageView)gridItem.findViewById(R.id.photo_bg);

            gridItem.setTag(holder);
        } else {
            holder = (GridItemHolder) gridItem.getTag();
        }
		// Grid cell 0 is the add button, and cell p shows photos.get(p - 1). With 3 photos, cells
		// 1 to 3 show photos 0 to 2.
		if (position == 0) {
		    holder.imageView.setBackgroundResource(R.drawable.add_photo_bg);
			holder.image.setVisibility(View.GONE);
		} else {
			// Visibility and background are reset here because a recycled view may have been the
			// add cell.
			holder.image.setVisibility(View.VISIBLE);
			holder.imageView.setBackgroundResource(R.drawable.white_bg1);
	        if (!imagesSuppressed) {
	            // photos without an id are local files, the others are loaded from the server
	            if(((PhotoAlbumList)photos.get(position-1)).getId() == null){
	        	    Bitmap bm = PhotoDecoder.decode(((PhotoAlbumList)photos.get(position-1)).getPhotoPath());
	                holder.image.setImageBitmap(bm);
	            } else {
			imageLoader.displayImage("http://www.appserver.example/" + ((PhotoAlbumList)photos.get(position-1)).getPhotoPath(), holder.image,
			        displayOptions);
	            } 
	        }
		}

        return gridItem;
    }
    
}
