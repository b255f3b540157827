/*
 * Reloads the personal page by calling the fragment's requestMemberInfo when it runs.
 */
package com.evnoza.profile;

class PersonalRefreshRunnable implements Runnable{
	
	    final PersonalFragment fragment;

	    PersonalRefreshRunnable(PersonalFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public void run() {
			fragment.requestMemberInfo();
		}
	}
