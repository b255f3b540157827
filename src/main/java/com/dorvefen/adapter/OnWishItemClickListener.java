/*
 * Callback that receives the list position of a wish row whose avatar was tapped.
 */
package com.dorvefen.adapter;

public interface OnWishItemClickListener {
	void onItemClick(int position);
}
