/*
 * Feeds a grid of album photos whose items must be PhotoAlbumList objects. Each row inflates
 * photo_album_item once, keeps its two views in a PhotoViewHolder stored as the row's tag, and
 * asks the shared image loader to fetch the item's photo path appended to the server base path.
 * setPhotos swaps the backing list without calling notifyDataSetChanged, so the caller has to
 * refresh the grid itself after a swap.
 */
package com.evnoza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.evnoza.model.PhotoAlbumList;

import hnz.wheel.widget.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description: 我的相册adapter2
 * @ClassName: AlbumGridAdapter
 * 
 */
public class AlbumGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Supplied by the caller and shared with it; every row's photo is requested through this one
	 * loader with displayOptions.
	 */
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private Context context;
	private boolean loaded = false;
	/**
	 * This counts binds of position 0. The image for position 0 loads on every bind of position 0.
	 */
	int firstLoadCount = 0;
	DisplayImageOptions displayOptions;
	/**
	 * Raw list whose elements getView casts to PhotoAlbumList. The constructor swaps a null list
	 * for an empty one, but setPhotos stores whatever it is given.
	 */
	private List photos;

	public void setPhotos(List photos) {
		this.photos = photos;
	}

	public AlbumGridAdapter(Context context, List photos,
			com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
		super();
		// A null list becomes an empty ArrayList, so getCount returns 0 instead of failing on
		// size().
		if (photos == null) {
			photos = new ArrayList();
		}
		this.photos = photos;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.imageLoader = imageLoader;
		// Built once and reused for every load: the view is reset before loading, and results are
		// cached in memory and on disc. Bitmaps are downsampled by powers of two, decoded as
		// RGB_565 and faded in over 300 ms.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return photos.size() > 0 ? photos.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position boxed as an Integer, not the PhotoAlbumList at that position.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PhotoViewHolder holder;
		// Only a freshly inflated row looks its child views up; a recycled row takes its holder
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photo_album_item, null);
			holder = new PhotoViewHolder(this);
			holder.photo = (RoundAngleImageView) convertView
					.findViewById(R.id.photo_item);
			holder.background = (ImageView) convertView
					.findViewById(R.id.photo_bg);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		// Visibility and background are set on every bind because a recycled row may still carry
		// the state of another position.
		holder.photo.setVisibility(View.VISIBLE);
		holder.background.setBackgroundResource(R.drawable.white_bg1);

		// Position 0 goes through the same null-or-empty check and load as the later positions,
		// and it also increments firstLoadCount.
		if (position == 0) {
			if (position == 0) {
				// A null or empty photo path skips displayImage, so the reset-before-loading
				// option never runs and the row keeps whatever image the recycled view held.
				if (!TextUtils.isEmpty(((PhotoAlbumList) photos.get(position))
						.getPhotoPath())) {
					imageLoader.displayImage(
							"http://www.appserver.example/"
									+ ((PhotoAlbumList) photos.get(position))
											.getPhotoPath(), holder.photo, displayOptions);
				}

			}
			firstLoadCount++;
		}

		if (position > 0) {
			if (!TextUtils.isEmpty(((PhotoAlbumList) photos.get(position)).getPhotoPath())) {
				imageLoader
						.displayImage("http://www.appserver.example/"
								+ ((PhotoAlbumList) photos.get(position))
										.getPhotoPath(), holder.photo, displayOptions);
			}
		}
		return convertView;
	}
}
