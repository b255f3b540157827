/*
 * Toggles the chat menu and launches MapActivity1 with type 0. The request is started from the
 * activity with request code 6, so the result is delivered to the activity's onActivityResult
 * rather than the fragment's.
 */
package com.evnoza.profile;

import android.content.Intent;
import android.view.View;

import com.evnoza.map.MapActivity1;

class MapOpenClickListener
	implements android.view.View.OnClickListener
{

	MapOpenClickListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		chatFragment.toggleMenu();
		Intent mapIntent = new Intent(chatFragment.getActivity(), MapActivity1.class);
		mapIntent.putExtra("type", 0);
		chatFragment.getActivity().startActivityForResult(mapIntent, 6);
	}

	final ChatMessageFragment chatFragment;
}
