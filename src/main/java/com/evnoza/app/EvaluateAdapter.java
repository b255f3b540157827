/*
 * ListView adapter over the popup's evaluateList, where each entry is an Object array. getView
 * fills a row with an avatar and a name, and binds the three rating buttons to listeners that call
 * the popup's submitEvaluate with the row position and its array.
 */
package com.evnoza.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnoza.app.agreement.R;

import hnz.wheel.widget.CircularImage;

class EvaluateAdapter extends BaseAdapter {
	final GiftEvaluatePopup popup;
	private LayoutInflater inflater;

	public EvaluateAdapter(GiftEvaluatePopup giftEvaluatePopup, Context context) {
		super();
		popup = giftEvaluatePopup;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return popup.evaluateList.size();
	}

	@Override
	public Object getItem(int position) {
		return popup.evaluateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on each call but kept only when a new row is inflated; recycled
		// rows reuse the holder stored in their tag.
		EvaluateViewHolder holder = new EvaluateViewHolder(popup);
		View view = convertView;
		if(view == null){
			view = inflater.inflate(
					R.layout.popupwindow_gift_evaluate_item, null);
			// 头像
			holder.face = (CircularImage) view
					.findViewById(R.id.gift_evaluate_item_face);
			holder.name = (TextView) view
					.findViewById(R.id.gift_evaluate_item_name);
			
			holder.goodButton = (ImageButton) view
					.findViewById(R.id.gift_evaluate_item_ib_good);
			holder.mediumButton = (ImageButton) view
					.findViewById(R.id.gift_evaluate_item_ib_medium);
			holder.badButton = (ImageButton) view
					.findViewById(R.id.gift_evaluate_item_ib_bad);
			view.setTag(holder);
		}else{
			holder = (EvaluateViewHolder) view.getTag();
		}
		Object[] obj = (Object[]) popup.evaluateList.get(position);
		// Slot 5 holds an avatar path appended to the site address, and a null there falls back to
		// a built-in face; slot 3 holds the name. An empty array leaves the row unbound.
		if(obj != null && obj.length > 0){
			String url = null;
			if(obj[5] != null){
				url = (String) obj[5];
				popup.imageLoader.displayImage("http://www.giftapp.example/" + url, holder.face,
						popup.imageOptions);
			}else{
				holder.face.setImageResource(R.drawable.system_face_yellow);
			}
			holder.name.setText((String) obj[3]);
			// Listeners are replaced on every bind, so a recycled row submits for its current
			// position and array.
			holder.goodButton.setOnClickListener(new GoodClickListener(this, position,obj));
			holder.mediumButton.setOnClickListener(new MediumClickListener(this, position,obj));
			holder.badButton.setOnClickListener(new BadClickListener(this, position,obj));
		}
		return view;
	}

}
