/*
 * Posted by WaterfallFragment two seconds after setup; each run starts a new LoadDataTask with one
 * empty-string argument.
 */
package com.dorvefen.slidingmenu.ranking;

class InitialLoadRunnable implements Runnable{
	
		final WaterfallFragment fragment;

		InitialLoadRunnable(WaterfallFragment waterfallfragment) {
			fragment= waterfallfragment;
		
		}

		@Override
		public void run() {
			(new LoadDataTask(this.fragment)).execute(new String[] { "" });
		}

	
	}
