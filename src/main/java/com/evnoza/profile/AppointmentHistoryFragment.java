/*
 * Shows a list of appointment history records for the current user and one chat partner. onCreate
 * reads the ids from the fragment arguments, onCreateView inflates the layout, sets the title and
 * button images and then queries the chat database through loadHistory, and onActivityCreated
 * attaches the back and forward click handlers once the views exist. The list adapter is built
 * with this fragment and the hosting activity.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.database.ChatDatabase;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AppointmentHistoryFragment extends BaseFragment {

	private SlidingActivity activity;
	List<Object[]> historyRecords;
	String xmppUser;
	private Button backButton;
	private TextView title;
	private Button goButton;
	private AppointmentHistoryAdapter adapter;
	private ListView historyListView;
	private ChatDatabase historyDb;
	String userId;
	private String userName;
	private String xmppName;
	int viewId;

	/**
	 * Builds an IN clause from two concatenated ids: userId twice, then userId followed by
	 * xmppUser. With userId "12" and xmppUser "34" the condition reads histroyID in (1212,1234). A
	 * null query result is replaced by an empty list, so historyRecords is not null once this
	 * returns.
	 */
	private void loadHistory() {
		historyRecords = historyDb
				.queryWhere(new String[] { "histroyID in ("
						+ userId + userId + "," + userId + xmppUser + ")" });
		if (historyRecords == null) {
			historyRecords = new ArrayList();
		}
		adapter = new AppointmentHistoryAdapter(this, activity);
		historyListView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (SlidingActivity) this.getActivity();
		View view = inflater.inflate(
				R.layout.activity_appointment_histroy_data, null);
		title = (TextView) view.findViewById(R.id.top_title);
		title.setText("约会记录");

		backButton = (Button) view.findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back_home);

		goButton = (Button) view.findViewById(R.id.go);
		goButton.setBackgroundResource(R.drawable.person_button);
		goButton.setVisibility(View.VISIBLE);

		historyListView = (ListView) view
				.findViewById(R.id.appointment_histroy_data_listview);
		// The database and the list view must both be assigned before loadHistory runs, because it
		// uses both of them.
		historyDb = new ChatDatabase(activity);
		loadHistory();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			viewId = args.getInt("viewId");
			xmppUser = args.getString("XmppUser");
			xmppName = args.getString("XmppName");
			userId = args.getString("user");
			userName = args.getString("name");
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((SlidingActivity) this.getActivity()).setCrosswiseSlide(false);
		backButton.setOnClickListener(new SlidingMenuClickListener(this));
		goButton.setOnClickListener(new OpenFragmentListener(this));
	}

}
