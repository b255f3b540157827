/*
 * Full-screen gallery adapter that shows each PhotoAlbumList photo in a zoomable image view. Local
 * files are decoded directly, and server photos are fetched through Universal Image Loader. As a
 * side effect, the constructor writes the device screen size into the shared ScreenSize.size
 * field.
 */
package com.evnoza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.model.PhotoAlbumList;
import com.evnoza.photo.gallery.PhotoDecoder;

import hnz.wheel.widget.ZoomImageView;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList photos;
    private LayoutInflater inflater;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
   
    public GalleryAdapter(Context context, ArrayList photos,
    		com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
        
         // A null list becomes an empty one, so getCount returns 0 instead of failing.
         if(photos == null){
        	 photos = new ArrayList();
         }
        this.context = context;
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        ScreenSize.size = LocationHelper.getScreenSize(this.context);
        
        // Views are cleared before each load, cached in memory and on disc, scaled exactly to the
        // view, decoded as RGB_565 and faded in over 300 ms.
        this.displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisc(true)
        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public int getCount() {
        // Equivalent to photos.size(), since a size is never negative.
        return photos.size() > 0 ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the photo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A new zoom view, constructed with 480 and 480, is built on every call, and convertView
    	// is not reused.
    	ZoomImageView image = new ZoomImageView(context, 480, 480);
    	image.setAdjustViewBounds(true);
    	image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        image.setBackgroundColor(context.getResources().getColor(R.color.black));
        // photos without an id are local files, the others are loaded from the server
        if(((PhotoAlbumList)photos.get(position)).getId() == null){
            // Decoding happens synchronously inside getView.
            image.setImageBitmap(PhotoDecoder.decode(((PhotoAlbumList)photos.get(position)).getPhotoPath()));
        } else {
        	// Server photos append their relative path to the server base URL.
        	imageLoader.displayImage("http://www.appserver.example/" + ((PhotoAlbumList)photos.get(position)).getPhotoPath(), image,
	        		displayOptions);
        }
        return image;
    }
}
