package com.evnoza.app;

/**
 * Global session and screen state, shared through static flags. All start false (or null).
 */
public class AppState {

	public static boolean loggedIn;
	public static boolean online;
	/** The XMPP connection is up and syncing (set by ListenerService). */
	public static boolean connected;
	public static boolean syncEnabled;
	public static boolean needRefresh;
	public static boolean running;
	public static boolean busy;
	public static boolean active;

	/** SlidingActivity is created / running; its receivers take update notices while it runs. */
	public static boolean mainCreated;
	public static boolean mainRunning;
	public static boolean sessionActive;
	public static boolean homePressed;
	/** The app went to the background, so incoming messages raise a notification. */
	public static boolean notificationEnabled;

	/** The one-to-one chat is open, with the user chatUserId. */
	public static boolean chatActive;
	public static boolean chatResumed;
	public static String chatUserId;
	public static boolean groupChatVisible;
	public static boolean appointmentListVisible;
	public static boolean appointmentChatVisible;
	public static boolean appointmentMode;

	/** The gift evaluation popup is showing. */
	public static boolean evaluateShown;
	/** The floating secretary window is showing. */
	public static boolean secretaryShown;
	public static boolean secretaryOnMenu;
	public static boolean canShowSecretary;
}
