/*
 * Posted by the logout task once logout work is done; it starts MainActivity from the owner's
 * activity and then kills the current process, so the app starts over.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.Intent;

import com.evnoza.app.agreement.MainActivity;

class RestartAppTask implements Runnable 
{
	final LogoutTask owner;
	
	RestartAppTask(LogoutTask task)
	{
		this.owner = task;
	}
	
	@Override
	public void run() 
	{
		System.out.println("djkljl;jl;");
		Intent i = new Intent(owner.owner.owner.getActivity(), MainActivity.class);
		owner.owner.owner.getActivity().startActivity(i);

		//杀死该应用进程    
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
