/*
 * Builds and shows full-width dialogs from DialogParams: a message dialog, a confirm dialog, a
 * year-month-day wheel picker and a single-wheel picker. All four share one static AlertDialog. A
 * request made while it shows is pushed onto a static stack, and the closing dialog's dismiss
 * listener pops the newest request and opens it with its own show method. A request is dropped,
 * returning null, when its activity is not the top of the front task. The wheel pickers keep their
 * view in dialogView, and the listener objects read and write this helper's scrolling, year, month
 * and yearValue fields.
 */
package com.evnoza.shower.dialog;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.ViewUtils;

import hnz.wheel.widget.NumericWheelAdapter;
import hnz.wheel.widget.OnItemChangedListener;
import hnz.wheel.widget.ScrollingListener;
import hnz.wheel.widget.WheelView;

import java.util.Calendar;
import java.util.Stack;

public class DialogHelper {

    /**
     * Static, so one dialog slot serves every DialogHelper instance. The show methods test it to
     * decide whether to queue, and the button listeners dismiss it.
     */
    static AlertDialog dialog;

    /**
     * Holds requests made while the shared dialog is showing. As a Stack, it reopens the most
     * recently queued request first. It is a raw type, so entries are cast back to DialogParams
     * when popped.
     */
    static Stack pendingDialogs = new Stack();

    /**
     * Fills one of the three wheels with its range and today's value, and attaches the day-range
     * listeners. dialogView must already be inflated, because findWheel looks the wheel up there.
     */
    private void setupWheel(int id) {

        WheelView wheel = findWheel(id);
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, the zero-based MONTH and DAY_OF_MONTH.
        int i = calendar.get(1);
        int j = calendar.get(2);
        int k = calendar.get(5);
        switch (id) {
            case R.id.year:
                wheel.setAdapter(new NumericWheelAdapter(1913, 2049));
                // The item index is the offset from the first year, so 2024 becomes item 111.
                wheel.setCurrentItem(i - 1913);
                wheel.setLabel("年");
                break;
            case R.id.month:
                wheel.setAdapter(new NumericWheelAdapter(1, 12));
                // Calendar months start at 0, so March (2) selects item 2, which is the value 3 on
                // the 1 to 12 wheel.
                wheel.setCurrentItem(j);
                wheel.setLabel("月");
                break;
            case R.id.day:
                wheel.setAdapter(new NumericWheelAdapter(1, 31));
                // Day 15 is item 14. Every month starts with 31 days here, and the day listeners
                // narrow the range after the user moves a wheel.
                wheel.setCurrentItem(k - 1);
                wheel.setLabel("日");
                break;
        }

        // All three wheels get the same pair of listeners, so moving any of them, including the
        // year, recomputes the day count.
        wheel.addChangingListener(this.dayChangeListener);
        wheel.addScrollingListener(this.dayScrollListener);
        wheel.setCyclic(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Shared with the scroll and change listeners. It is true between onScrollingStarted and
     * onScrollingFinished, and the change listeners do nothing while it is set.
     */
    boolean scrolling = false;

    /**
     * The view of the current wheel picker. findWheel and every wheel listener resolve wheels
     * through it, so it must be set before any of them run.
     */
    View dialogView;

    /**
     * Each listener is given this helper so it can read and update the helper's fields.
     */
    ScrollingListener dayScrollListener = new DayScrollListener(this);
    private OnItemChangedListener dayChangeListener = new DayChangeListener(this);

    OnItemChangedListener yearChangeListener = new YearChangeListener(this);
    ScrollingListener yearScrollListener = new YearScrollListener(this);

    OnItemChangedListener rangeChangeListener = new RangeChangeListener(this);
    ScrollingListener rangeScrollListener = new RangeScrollListener(this);


    private int day;
    int year;
    int month;
    /**
     * The value picked on the single-wheel picker. YearChangeListener, YearScrollListener and
     * getYear write it.
     */
    int yearValue;


    /**
     * Casts the lookup in dialogView, so an id missing from that view yields null.
     */
    WheelView findWheel(int id) {

        return ((WheelView) this.dialogView.findViewById(id));

    }

    /**
     * Reads each wheel's current item text, stores the parsed numbers in year, month and day, and
     * joins the texts with hyphens. For example, items "2024", "3" and "15" give "2024-3-15".
     */
    public String getSelectedDate() {

        int i = findWheel(R.id.year).getCurrentItem();
        String str1 = findWheel(R.id.year).getAdapter().getItem(i);
        // A null item leaves the earlier field value in place and appears as "null" in the
        // returned string.
        if (str1 != null) {
            this.year = Integer.parseInt(str1);
        }

        i = findWheel(R.id.month).getCurrentItem();
        String str2 = findWheel(R.id.month).getAdapter().getItem(i);
        if (str2 != null) {
            this.month = Integer.parseInt(str2);
        }

        i = findWheel(R.id.day).getCurrentItem();
        String str3 = findWheel(R.id.day).getAdapter().getItem(i);
        if (str3 != null) {
            this.day = Integer.parseInt(str3);
        }

        return new StringBuilder(String.valueOf(str1)).append("-").append(str2).append("-").append(str3).toString();
    }

    /**
     * Parses the year wheel's current item straight into yearValue. With no null check, a null or
     * non-numeric item makes parseInt throw NumberFormatException.
     */
    public int getYear() {

        int i = findWheel(R.id.year).getCurrentItem();
        String str1 = findWheel(R.id.year).getAdapter().getItem(i);
        this.yearValue = Integer.parseInt(str1);

        return this.yearValue;
    }

    /**
     * Shows a text with a cancel button and a submit area. Returns the dialog, or null when params
     * or their activity are missing, when the request is queued, or when the activity is not on
     * top.
     */
    public AlertDialog showMessageDialog(final DialogParams params) {
        if ((params == null) || (params.activity == null)) {
            return null;
        }
        // 已有对话框显示时先入栈，关闭后再依次显示
        if ((dialog != null) && (dialog.isShowing())) {
            // The dismiss listener of whichever dialog is showing reopens this request later,
            // using that dialog's own show method.
            pendingDialogs.push(params);
            return null;
        }
        // 仅当调用方界面位于任务栈顶时才显示
        String name = params.activity.getClass().getName();
        ActivityManager activityManager = (ActivityManager) params.activity.getSystemService(params.activity.ACTIVITY_SERVICE);
        // getRunningTasks(1) lists at most the front task. Its top activity's class name is
        // compared with the caller's class name.
        String topName = ((ActivityManager.RunningTaskInfo) activityManager.getRunningTasks(1).get(0)).topActivity.getClassName();
        Log.i("kkk", "topName=" + (String) topName + ", specialName=" + (String) name);
        if (!TextUtils.equals((CharSequence) name, (CharSequence) topName)) {
            return null;
        }
        // Window features must be requested before content is added. The custom view is set after
        // show(), so it replaces the content that AlertDialog sets up when first shown.
        dialog = new AlertDialog.Builder(params.activity).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // Any later close, by a button or otherwise, pops the next queued request.
        dialog.setOnDismissListener(new DatePickerCloseListener(this));

        LayoutInflater inflater = params.activity.getLayoutInflater();
        View view = ((LayoutInflater) inflater).inflate(R.layout.dialog_layout, null);

        Display display = params.activity.getWindowManager().getDefaultDisplay();
        // Width equals the display's pixel width, and -2 is WRAP_CONTENT, so the height fits the
        // layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(((Display) display).getWidth(), -2);
        dialog.setContentView((View) view, (ViewGroup.LayoutParams) layoutParams);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = (TextView) view.findViewById(R.id.dlg_content);
        Button cancel = (Button) view.findViewById(R.id.dlg_cancel);
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.dlg_submit);
        TextView tv = (TextView) view.findViewById(R.id.dlg_submit_text);
        textView.setText(params.content);
        tv.setText(params.submitText);
        // Both listeners dismiss first, then run onCancel or onSure when one is present.
        cancel.setOnClickListener(new MessageCancelListener(this, params));
        linear.setOnClickListener(new MessageSureListener(this, params));
        return dialog;
    }

    /**
     * Uses the same queueing, top-activity check and window setup as showMessageDialog, with the
     * gold layout, GoldDismissListener and two buttons that ViewUtils gives a click effect.
     */
    public AlertDialog showGoldDialog(final DialogParams params) {
        if ((params == null) || (params.activity == null)) {
            return null;
        }
        if ((dialog != null) && (dialog.isShowing())) {
            pendingDialogs.push(params);
            return null;
        }
        String name = params.activity.getClass().getName();
        ActivityManager activityManager = (ActivityManager) params.activity.getSystemService(params.activity.ACTIVITY_SERVICE);
        String topName = ((ActivityManager.RunningTaskInfo) activityManager.getRunningTasks(1).get(0)).topActivity.getClassName();
        Log.i("kkk", "topName=" + (String) topName + ", specialName=" + (String) name);
        if (!TextUtils.equals((CharSequence) name, (CharSequence) topName)) {
            return null;
        }
        dialog = new AlertDialog.Builder(params.activity).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setOnDismissListener(new GoldDismissListener(this));

        LayoutInflater inflater = params.activity.getLayoutInflater();
        View view = ((LayoutInflater) inflater).inflate(R.layout.dialog_gold, null);

        Display display = params.activity.getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(((Display) display).getWidth(), -2);
        dialog.setContentView((View) view, (ViewGroup.LayoutParams) layoutParams);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = (TextView) view.findViewById(R.id.gold_tishi);
        Button cancel = (Button) view.findViewById(R.id.give_cancle);
        Button linear = (Button) view.findViewById(R.id.give_sure);
        textView.setText(params.content);
        ViewUtils.applyClickEffect(linear);
        ViewUtils.applyClickEffect(cancel);
        cancel.setOnClickListener(new GoldCancelListener(this, params));
        linear.setOnClickListener(new GoldSureListener(this, params));

        return dialog;
    }

    /**
     * Shows the three-wheel date picker at the bottom of the screen with the bottom_dlg animation.
     * The new layout replaces dialogView before the wheels are set up.
     */
    public AlertDialog showDatePicker(final DialogParams params) {
        if ((params == null) || (params.activity == null)) {
            return null;
        }
        if ((dialog != null) && (dialog.isShowing())) {
            pendingDialogs.push(params);
            return null;
        }
        String name = params.activity.getClass().getName();
        ActivityManager activityManager = (ActivityManager) params.activity.getSystemService(params.activity.ACTIVITY_SERVICE);
        String topName = ((ActivityManager.RunningTaskInfo) activityManager.getRunningTasks(1).get(0)).topActivity.getClassName();
        Log.i("kkk", "topName=" + (String) topName + ", specialName=" + (String) name);
        if (!TextUtils.equals((CharSequence) name, (CharSequence) topName)) {
            return null;
        }
        dialog = new AlertDialog.Builder(params.activity).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setOnDismissListener(new DatePickerDismissListener(this));
        // Assigned before setupWheel, because setupWheel and every wheel listener find their
        // wheels through dialogView.
        this.dialogView = params.activity.getLayoutInflater().inflate(R.layout.choose_date_dialog, null);
        Display display = params.activity.getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(display.getWidth(), -2);
        dialog.setContentView(this.dialogView, layoutParams);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dlg);

        Button sure = (Button) this.dialogView.findViewById(R.id.choose_sure);
        setupWheel(R.id.year);
        setupWheel(R.id.month);
        setupWheel(R.id.day);
        // The confirm listener only dismisses and calls onSure. The chosen date stays on the
        // wheels, where getSelectedDate can read it.
        sure.setOnClickListener(new DatePickerSureListener(this, params));

        return dialog;
    }

    /**
     * Reuses the date picker layout with only the year wheel shown, holding the values 10 and 11
     * and starting at 10. Its change and scroll listeners copy the chosen value into yearValue.
     */
    public AlertDialog showSexPicker(final DialogParams params, boolean bo) {
        if ((params == null) || (params.activity == null)) {
            return null;
        }
        if ((dialog != null) && (dialog.isShowing())) {
            pendingDialogs.push(params);
            return null;
        }
        String name = params.activity.getClass().getName();
        ActivityManager activityManager = (ActivityManager) params.activity.getSystemService(params.activity.ACTIVITY_SERVICE);
        String topName = ((ActivityManager.RunningTaskInfo) activityManager.getRunningTasks(1).get(0)).topActivity.getClassName();
        Log.i("kkk", "topName=" + (String) topName + ", specialName=" + (String) name);
        if (!TextUtils.equals((CharSequence) name, (CharSequence) topName)) {
            return null;
        }
        dialog = new AlertDialog.Builder(params.activity).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // SexDismissListener reopens a queued request with showSexPicker.
        dialog.setOnDismissListener(new SexDismissListener(this));
        this.dialogView = params.activity.getLayoutInflater().inflate(R.layout.choose_date_dialog, null);
        Display display = params.activity.getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(display.getWidth(), -2);
        dialog.setContentView(this.dialogView, layoutParams);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dlg);

        Button choose_sure = (Button) this.dialogView.findViewById(R.id.choose_sure);
        WheelView year = (WheelView) dialogView.findViewById(R.id.year);
        WheelView month = (WheelView) dialogView.findViewById(R.id.month);
        WheelView day = (WheelView) dialogView.findViewById(R.id.day);
        // The month and day wheels are hidden but stay in the layout, so findWheel can still find
        // them.
        month.setVisibility(View.GONE);
        day.setVisibility(View.GONE);

        year.setAdapter(new NumericWheelAdapter(10, 11));
        year.setCurrentItem(0);
        year.setSex(true);
        year.addChangingListener(yearChangeListener);
        year.addScrollingListener(yearScrollListener);
        year.setCyclic(false);
        year.setInterpolator(new AnticipateOvershootInterpolator());
        choose_sure.setOnClickListener(new SexSureListener(this, params));

        return dialog;
    }


}
