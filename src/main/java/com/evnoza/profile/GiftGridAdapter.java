/*
 * Shows a grid of gift cells: each position i gets the asset image gift/gift<itemIds[i]>.png,
 * loaded through the host ChooseGiftFragment, and the number rewardAmounts[i] as its text. The
 * cell count comes from the list passed in, but the content comes from the AppConstants arrays
 * indexed by position, so the list must be no longer than those arrays. Cells are recycled, with a
 * GiftItemHolder kept in each view's tag.
 */
package com.evnoza.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;

import java.util.ArrayList;

class GiftGridAdapter extends BaseAdapter
{
	private ArrayList items;

	private Context context;

	private LayoutInflater inflater;

	final ChooseGiftFragment host;

	public GiftGridAdapter(ChooseGiftFragment giftFragment1, Context context1, ArrayList arraylist)
	{
		super();
		host = giftFragment1;
		// A null list is replaced with an empty one, so getCount can call size() safely and the
		// grid shows no cells.
		if (arraylist == null)
			arraylist = new ArrayList();
		context = context1;
		items = arraylist;
		inflater = LayoutInflater.from(context1);
	}

	@Override
	public int getCount()
	{
		int i;
		// size() is never negative, so this always yields size(), and an empty list gives 0.
		if (items.size() > 0)
			i = items.size();
		else
			i = 0;
		return i;
	}

	public Object getItem(int i)
	{
		// Returns the position itself, boxed, rather than an element of the list.
		return Integer.valueOf(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		GiftItemHolder holder;
		
		if (view == null)
		{
			// The two child lookups run only for a new cell; a recycled cell reuses the holder
			// from its tag instead.
			view = inflater.inflate(R.layout.gift_grid_item, null);
			holder = new GiftItemHolder(this);
			holder.icon = ((ImageView) view.findViewById(R.id.ItemImage));
			holder.label = ((TextView) view.findViewById(R.id.ItemText));
			view.setTag(holder);
		}
		else
		{
			holder = (GiftItemHolder) view.getTag();
		}

		// If itemIds[i] is 5, the path is "gift/gift5.png"; the image is loaded again on every
		// bind, recycled cells included.
		Bitmap bitmap = host.loadAssetBitmap((new StringBuilder("gift/gift")).append(AppConstants.itemIds[i]).append(".png").toString());
		holder.icon.setImageBitmap(bitmap);
		holder.label.setText((new StringBuilder()).append(AppConstants.rewardAmounts[i]).toString());
		return view;
	}
}
