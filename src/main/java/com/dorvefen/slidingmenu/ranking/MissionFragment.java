package com.dorvefen.slidingmenu.ranking;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorvefen.adapter.MissionAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.response.been.MapDataInfo;
import com.evnoza.uitl.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Missions with a gold reward. The applaud count (T43) picks the applaud step, then the mission
 * states (T42, 0 claimed, 1 not done, 2 claimable) fill the list. Expanding a mission loads its
 * progress; a claimable reward is claimed at the mission's own URL (T44).
 */
public class MissionFragment extends BaseFragment {
	/** Mission keys of T42 and, in the same order, their pictures, titles, texts and rewards. */
	private static final String[] MISSION_KEYS = { "applaud", "fivephotos", "albums" };
	private static final int[] MISSION_IMAGES = { R.drawable.mission_applaud,
			R.drawable.mission_fivephotos, R.drawable.mission_albums };
	private static final int[] MISSION_TITLES = { 0, R.string.mission_fivephotos_title,
			R.string.mission_albums_title };
	private static final int[] MISSION_CONTENTS = { 0, R.string.mission_fivephotos_content,
			R.string.mission_albums_content };
	private static final int[] MISSION_REWARDS = { 0, R.string.mission_fivephotos_reward,
			R.string.mission_albums_reward };

	/** The last mission whose reward button was tapped. */
	public static int selectedIndex;
	/** Title and reward of the applaud mission's current step. */
	public static String[] selectedNames = new String[2];
	/** 1 from the menu (back opens the menu), 2 when pushed on a page (back pops it). */
	int backType = 1;
	Context activity;
	/** Applaud counts of the steps and the gold each step gives. */
	int[] powerThresholds = { 0, 10 };
	int[] linearThresholds = { 0, 50 };
	/** Applaud count of the current step. */
	int currentIndex;
	/** Maximum of the progress bar of the expanded mission. */
	int pageState;
	String selectedKey;
	MissionAdapter adapter;
	ExpandableListView missionList;
	Handler refreshHandler = new RateListHandler(this);
	Handler gainHandler = new ScoreHandler(this);
	Handler loadHandler = new WishStatusHandler(this);
	private Handler statusHandler = new TaskStatusHandler(this);
	View.OnTouchListener touchListener = new TouchBlocker(this);
	private Button backButton;
	private Button goButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			backType = getArguments().getInt("backType", 1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.missionlist, null);
		((TextView) view.findViewById(R.id.top_title)).setText("任务");
		backButton = (Button) view.findViewById(R.id.back);
		goButton = (Button) view.findViewById(R.id.go);
		goButton.setBackgroundResource(R.drawable.square_btn);
		missionList = (ExpandableListView) view.findViewById(R.id.mission_list);
		missionList.setGroupIndicator(null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		backButton.setOnClickListener(new ToolbarClickListener(this));
		goButton.setOnClickListener(new ActionClickListener(this));
		RequestTask request = new RequestTask(activity, statusHandler, AppConstants.helpTypeCode,
				"http://www.appserver.example/app.php/Task/rate_applaud", 43);
		RequestMonitor.getInstance().submit(request, 1);
	}

	/**
	 * True when status lies in the step [lower, upper).
	 */
	boolean evaluateExclusivity(int status, int lower, int upper) {
		return status >= lower && status < upper;
	}

	/**
	 * One row per known mission key of the T42 map: state, key, reward URL and its resources.
	 */
	List getData1(HashMap map) {
		List list = new ArrayList();
		if (map == null) {
			return list;
		}
		for (int i = 0; i < MISSION_KEYS.length; i++) {
			if (map.get(MISSION_KEYS[i]) == null) {
				continue;
			}
			MapDataInfo info = new MapDataInfo();
			info.setFirst((String) map.get(MISSION_KEYS[i]));
			info.setSecond(MISSION_KEYS[i]);
			info.setThird("http://www.appserver.example/app.php/Task/reward_" + MISSION_KEYS[i]);
			HashMap resources = new HashMap();
			resources.put("missionImg", MISSION_IMAGES[i]);
			resources.put("title", MISSION_TITLES[i]);
			resources.put("content", MISSION_CONTENTS[i]);
			resources.put("reward", MISSION_REWARDS[i]);
			info.setMap(resources);
			list.add(info);
		}
		return list;
	}
}
