/*
 * Closes the owning fragment's giveDialog when run, and does nothing if it is already hidden.
 */
package com.evnoza.profile;

class DismissProgressRunnable implements Runnable {
	
	final WishDetailFragment owner;
	
	DismissProgressRunnable(final WishDetailFragment pOwner){
		owner = pOwner;
	}

	@Override
	public void run() {
		if(owner.giveDialog.isShowing()){
			owner.giveDialog.dismiss();
		}
	}

}
