/*
 * Binds PropsItem purchases to rows showing an icon, a name and a purchase date, reusing rows
 * through PurchaseDetailHolder tags. The icon and the name both come from the same grouping of
 * props ids in threes.
 */
package com.evnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.model.PropsItem;
import com.evnoza.uitl.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PurchaseDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private List items;

	public PurchaseDetailAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size() > 0 ? items.size() : 0;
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
		PurchaseDetailHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.purchase_detail_list_item, null);
			holder = new PurchaseDetailHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.buy_prop_img);

			holder.nameView = (TextView) convertView.findViewById(R.id.buy_prop_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.buy_date);
			convertView.setTag(holder);
		} else {
			holder = (PurchaseDetailHolder) convertView.getTag();
		}

		if (items.get(position) != null) {
			// Ids are grouped in threes: propsId 5 gives (5-1)/3 = 1, so shopVipIcons[1], while
			// ids 1 to 3 use index 0.
			holder.iconView
					.setBackgroundResource(AppConstants.shopVipIcons[(((PropsItem) items.get(position)).getPropsId() - 1) / 3]);
			String timeStamp = ((PropsItem) items.get(position)).getCreateTime();
			if (timeStamp != null) {
				// createTime is treated as seconds since the epoch and scaled to milliseconds; for
				// example, 86400 becomes 86400000, one day after the epoch, formatted in the
				// default time zone.
				Long timeLong = Long.parseLong(timeStamp) * 1000L;
				Date date = new Date(timeLong);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				holder.dateView.setText(format.format(date));
			} else {
				holder.dateView.setText("");
			}

			// Groups 0 to 2 are named VIP特权1 to VIP特权3, so propsId 7 gives group 2 and VIP特权3;
			// group 3 and above all read 上线提醒.
			if (((((PropsItem) items.get(position)).getPropsId()) - 1) / 3 < 3) {
				holder.nameView
						.setText("VIP特权" + (((((PropsItem) items.get(position)).getPropsId()) - 1) / 3 + 1));
			} else {
				holder.nameView.setText("上线提醒");
			}
		}
		return convertView;
	}

}
