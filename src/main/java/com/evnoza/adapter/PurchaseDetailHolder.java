/*
 * Holds one purchase row's icon, name and date views, stored as the row's tag by
 * PurchaseDetailAdapter.
 */
package com.evnoza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PurchaseDetailHolder {

	ImageView iconView;
	TextView nameView;
	TextView dateView;
	final PurchaseDetailAdapter owner;

	PurchaseDetailHolder(PurchaseDetailAdapter owner) {
		this.owner = owner;
	}
}
