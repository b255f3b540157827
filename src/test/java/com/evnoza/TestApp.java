package com.evnoza;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

import replacement.Replacement;

/** Drives the app as a person would, in Robolectric, against the stubs/ replacement server. */
public final class TestApp {

    private TestApp() {
    }

    public static Replacement server() {
        try {
            return Replacement.shared();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("replacement server", e);
        }
    }

    /** Runs the steps with the replacement's HTTP half down, as when the app's requests find no network; chat stays up. */
    public static void withoutHttp(Runnable steps) {
        server().http().stop();
        try {
            steps.run();
        } finally {
            try {
                server().http().start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException("replacement server", e);
            }
        }
    }

    /**
     * Starts the app from its launcher and signs in with QQ as the given account (the QQ stand-in reads it from
     * system properties). A new account goes through the registration screen (nickname, sex, birthday, avatar from
     * the camera) and the guide; the result is the main screen.
     */
    public static Activity signIn(String openId, String nickname) {
        return signIn(openId, nickname, null);
    }

    /** The same, handing each screen it passes to onScreen (if not null) before acting on it. */
    public static Activity signIn(String openId, String nickname, java.util.function.Consumer<Activity> onScreen) {
        server();
        freshProcess();
        System.setProperty("qq.openid", openId);
        System.setProperty("qq.access_token", "token-" + openId);
        System.setProperty("qq.expires_in", "7776000");
        Activity main = open(com.evnoza.app.agreement.MainActivity.class, launcher());
        idle(300);
        show(onScreen, main);
        main.findViewById(com.evnoza.app.agreement.R.id.qq_login).performClick();
        Activity screen = next(main);
        if (screen instanceof com.evnoza.shower.activity.PersonalInfoActivity) {
            register(screen, nickname);
            show(onScreen, screen);
            screen = next(screen);
        }
        while (screen instanceof com.evnoza.shower.activity.HelpActivity) {
            show(onScreen, screen);
            screen.getWindow().getDecorView().findViewById(android.R.id.content).performClick();
            ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
            android.content.Intent started = shadowOf(screen).peekNextStartedActivity();
            if (started != null) {
                screen = next(screen);
            }
        }
        return screen;
    }

    /**
     * The app's global flags (AppState) as a new process has them: the tests of a run share one process, so a
     * screen left open by an earlier test would otherwise still count as shown, e.g. the secretary's icon.
     */
    private static void freshProcess() {
        for (java.lang.reflect.Field flag : com.evnoza.app.AppState.class.getFields()) {
            try {
                flag.set(null, flag.getType() == boolean.class ? (Object) false : null);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void show(java.util.function.Consumer<Activity> onScreen, Activity screen) {
        if (onScreen != null) {
            onScreen.accept(screen);
        }
    }

    /** The launcher intent that the manifest declares. */
    public static Intent launcher() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Fills the registration screen as a new user would and submits it. */
    public static Activity register(Activity form, String nickname) {
        ((android.widget.EditText) form.findViewById(com.evnoza.app.agreement.R.id.input_nick)).setText(nickname);
        form.findViewById(com.evnoza.app.agreement.R.id.input_sex).performClick();
        idle(100);
        dialog().findViewById(com.evnoza.app.agreement.R.id.choose_sure).performClick();
        idle(100);
        dialog().findViewById(com.evnoza.app.agreement.R.id.dlg_submit).performClick();
        form.findViewById(com.evnoza.app.agreement.R.id.input_birthday).performClick();
        idle(100);
        dialog().findViewById(com.evnoza.app.agreement.R.id.choose_sure).performClick();
        takePhoto(form, com.evnoza.app.agreement.R.id.head_img);
        form.findViewById(com.evnoza.app.agreement.R.id.tijiao).performClick();
        return form;
    }

    /**
     * Picks a picture with the camera: taps the view that opens the photo dialog, then "camera", writes a picture
     * where the app asked the camera to, and crops it on the app's crop screen.
     */
    public static void takePhoto(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle(100);
        dialog().findViewById(com.evnoza.app.agreement.R.id.takepht).performClick();
        camera(activity, new Intent());
        crop(activity);
    }

    /** Answers the camera that {@code activity} started with a picture written where the app asked, and that result data. */
    public static void camera(Activity activity, Intent data) {
        Intent camera = forResult(activity);
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        writePicture(new java.io.File(output.getPath()));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, data);
        idle(100);
    }

    /** Crops on the app's crop screen that {@code activity} started. */
    public static void crop(Activity activity) {
        Intent crop = forResult(activity);
        Activity cropper = open(com.evnoza.crop.CropImage.class, crop);
        clickText(cropper.getWindow().getDecorView(), "确定");
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        onTop(activity);
        idle(100);
    }

    /** A small JPEG picture, as a camera would leave it. */
    public static void writePicture(java.io.File file) {
        file.getParentFile().mkdirs();
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try {
            java.io.FileOutputStream out = new java.io.FileOutputStream(file);
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Ends the app's process, as logout or the system does: the XMPP connection closes and the static state the app
     * keeps for one process (AppState, XmppTool's offline-message keeper and room) starts over. Robolectric keeps
     * static fields from one start of the app to the next, so a test of a later start calls this first.
     */
    public static void newProcess() {
        com.evnoza.app.XmppTool.disconnect();
        try {
            for (String name : new String[] { "connection", "messageSaver", "chatStore" }) {
                java.lang.reflect.Field field = com.evnoza.app.XmppTool.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        freshProcess();
    }

    /** Starts the app again from its launcher, whose stored user signs in by himself, and gives the screen it goes on to. */
    public static Activity startAgain() {
        return next(open(com.evnoza.app.agreement.MainActivity.class, launcher()));
    }

    /** Fires the app's scheduled alarm with that action, as the system does when it is due. */
    public static void fireAlarm(String action) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                shadowOf(alarms).fireAlarm(alarm);
                idle(100);
                return;
            }
        }
        throw new AssertionError("no alarm for " + action);
    }

    /** Runs the service that the app started last, as the system would (Robolectric only records the start). */
    public static Service runStartedService() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("a started service", start);
        try {
            Class<? extends Service> type = Class.forName(start.getComponent().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(type, start).create().startCommand(0, 1).get();
            idle(100);
            return service;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper (its clock moving on as well) and the app's background threads run for a while. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets that long pass on the app's clock, in steps of 100 ms, each followed by 40 ms of real time (see idle) in
     * which the app's background threads answer; the main looper's delayed work runs as it falls due.
     */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            idle(40);
        }
    }

    /** Runs the main looper until the condition holds (15 s at most), its clock moving on with real time. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        waitFor(what, 20, condition);
    }

    /**
     * Runs the main looper until the condition holds (15 s at most), its clock moving on by clockStep ms for each
     * 20 ms of real time (100 makes the pages' delayed loads run sooner, as on a phone left alone for a while).
     */
    public static void waitFor(String what, long clockStep, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(clockStep));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                // not yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    /**
     * The device's media store, as far as the framework asks it when an app hands a file URI to the camera: the
     * scan answers with the file's own URI.
     */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }
    }

    /** Opens an activity from its intent and makes it the top task, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        onTop(activity);
        return activity;
    }

    /** Opens the activity that {@code from} started next. */
    public static Activity next(final Activity from) {
        final org.robolectric.shadows.ShadowActivity.IntentForResult[] started = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        waitFor("an activity started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = take(from);
                return started[0] != null;
            }
        });
        try {
            Class<? extends Activity> type = Class.forName(started[0].intent.getComponent().getClassName()).asSubclass(Activity.class);
            return open(type, started[0].intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the next start of an activity off both of Robolectric's lists. */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult take(Activity from) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        if (request != null) {
            shadowOf(from).getNextStartedActivity();
        }
        return request;
    }

    public static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, activity.getClass());
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        return dialog;
    }

    /** Clicks the visible view below root whose text is the given one. */
    public static void clickText(android.view.View root, String text) {
        android.view.View view = findText(root, text);
        assertNotNull("a view showing " + text, view);
        view.performClick();
    }

    /** The app's floating icon that shows that image among the windows (the last one added), or null. */
    public static android.view.View floatingIcon(int image) {
        android.view.WindowManager windows = (android.view.WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        android.view.View icon = null;
        for (android.view.View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                .extract(windows)).getViews()) {
            icon = v instanceof com.evnoza.app.FloatingImageView && shadowOf(((android.widget.ImageView) v).getDrawable())
                    .getCreatedFromResId() == image ? v : icon;
        }
        return icon;
    }

    /** The texts of all the text views below view, in order, each followed by a space. */
    public static String text(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(text(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    public static android.view.View findText(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The intent that {@code from} started last for a result. */
    public static Intent forResult(Activity from) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request;
        do {
            request = take(from);
            assertNotNull("an activity started for a result", request);
        } while (request.requestCode < 0);
        return request.intent;
    }

    /** Answers the activity that {@code from} started for a result, as that activity would. */
    public static void answer(Activity from, int resultCode, Intent data) {
        shadowOf(from).receiveResult(forResult(from), resultCode, data);
    }

    /**
     * Starts the app's background service as the system does after the phone starts: the boot broadcast reaches
     * StartReceiver, whose alarm makes ListenerReceiver start ListenerService, which the system then creates. It
     * keeps the XMPP listener that hands pushes, chat and square messages to the app.
     */
    public static void startListenerService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if ("com.yueba.service_start".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                shadowOf(alarms).fireAlarm(alarm);
            }
        }
        idle(100);
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("ListenerService started", service);
        Robolectric.buildService(com.evnoza.shower.service.ListenerService.class, service).create().startCommand(0, 1);
        idle(300);
    }

    /** The replacement's app API, where the app's requests go ("Module/action" follows). */
    public static final String API = "http://www.appserver.example/app.php/";

    /** POSTs a form of names and values (name, value, ...) to the replacement and gives the reply text. */
    public static String post(String url, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(java.net.URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            return send(url, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8"));
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** POSTs a multipart form, the fields (name, value, ...) and then one file, as the app uploads, and gives the reply. */
    public static String postFile(String url, String fileField, String fileName, byte[] file, String... fields) {
        try {
            String b = "7cd4a6d158c";
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                body.write(("--" + b + "\r\ncontent-disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1]
                        + "\r\n").getBytes("UTF-8"));
            }
            body.write(("--" + b + "\r\ncontent-disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            body.write(file);
            body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
            return send(url, "multipart/form-data; boundary=" + b, body.toByteArray());
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    private static String send(String url, String type, byte[] body) throws java.io.IOException {
        server();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        java.io.OutputStream out = c.getOutputStream();
        out.write(body);
        out.close();
        return new String(read(c.getInputStream()), "UTF-8");
    }

    /** The bytes the replacement serves at that URL. */
    public static byte[] download(String url) {
        server();
        try {
            return read(new java.net.URL(url).openStream());
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    private static byte[] read(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
