/*
 * Screen that lists official activities. onCreateView inflates the layout and binds the list,
 * title and two buttons. onActivityCreated then shows a loading dialog through progressHandler,
 * submits one list request built with listHandler, and attaches the click listeners.
 * OfficialListHandler closes the dialog, stores the items in officialItems and fills officialList,
 * and OfficialItemClickListener later indexes officialItems by row. The handlers and listeners all
 * work through this fragment's package-private fields.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.util.List;

public class OfficialActivityFragment extends BaseFragment {
    ListView officialList;
    Activity activity;
    List officialItems;
    private TextView titleText;
    private Button goButton;
    private Button backButton;
    AlertDialog loadingDialog;
    private final int msgShowProgress = 1;
    private final int msgHideProgress = 2;
    /**
     * Both handlers are built with the fragment and bind to the Looper of the thread that
     * constructs it, so their messages run on that thread.
     */
    Handler progressHandler = new OfficialProgressHandler(
            this);
    private Handler listHandler = new OfficialListHandler(
            this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.official_activity, null);
        // Cached so that the handlers have a Context for their dialogs and toasts.
        activity = getActivity();
        officialList = (ListView) view.findViewById(R.id.official_list);
        titleText = (TextView) view.findViewById(R.id.top_title);
        titleText.setText("官方活动");
        goButton = (Button) view.findViewById(R.id.go);
        goButton.setBackgroundResource(R.drawable.square_btn);
        backButton = (Button) view.findViewById(R.id.back);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The show message is queued before the request is submitted, so the hide that
        // OfficialListHandler sends on a reply comes after it.
        progressHandler.sendEmptyMessage(msgShowProgress);
        RequestTask task = new RequestTask(activity,
                listHandler, "1",
                "http://www.app-server.example/app.php/Activity/find_activity",
                37);
        RequestMonitor.getInstance().submit(task, 1);
        goButton.setOnClickListener(new OfficialGoClickListener(
                this));
        backButton.setOnClickListener(new OfficialBackClickListener(
                this));

        officialList
                .setOnItemClickListener(new OfficialItemClickListener(
                        this));

    }

}
