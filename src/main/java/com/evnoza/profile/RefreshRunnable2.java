package com.evnoza.profile;

/**
 * Posting this re-requests the member info for the fragment.
 */
class RefreshRunnable2 implements Runnable{
	
	    final PersonalFragment fragment;

	    RefreshRunnable2(PersonalFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public void run() {
			fragment.requestMemberInfo();
		}
	}
