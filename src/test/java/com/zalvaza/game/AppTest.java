/*
 * Robolectric tests that launch MainActivity and check its views, its permission requests and the
 * script lines logged by the stub bridge. They also check analytics through the TCAgent stub and
 * the WeChat entry. ZSSdk's statics are cleared before each test; ZBSdk's are not.
 */
package com.zalvaza.game;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import android.view.*;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.pcds.wxapi.WXEntryActivity;
import com.zalvaza.sas.*;
import com.zalvaza.sdk.ZSSdk;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.FutureTask;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Granted for a plain launch; with none granted, both are requested.
     */
    static final String[] LACKED = {WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION};
    private final List<String> scripts = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void newGame() throws Exception {
        // Clears ZSSdk's statics by type, so an earlier test's load flag or listener cannot fire
        // here.
        for (Field field : ZSSdk.class.getDeclaredFields()) {
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? false : null);
        }
    }

    /**
     * Grants permissions and writes is_first_enter before the activity is built; setup() then runs
     * create through resume.
     */
    private ActivityController<MainActivity> start(boolean firstEnter, String... granted) {
        shadowOf(getApplication()).grantPermissions(granted);
        getApplication().getSharedPreferences("app_info", 0).edit()
                .putBoolean("is_first_enter", firstEnter).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return controller;
    }

    /**
     * Child 0 is the tip and child 1 the splash; null means nothing was added.
     */
    private View child(int index) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    /**
     * Runs delayed posts that fall due without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages logged under tag that hold part, once the GL thread has run all it was given. */
    private List<String> logs(String tag, String part) throws Exception {
        // The GL thread is single, so this empty task ends only after earlier evalString calls
        // have logged.
        FutureTask<Void> engine = new FutureTask<>(() -> { }, null);
        activity.runOnGLThread(engine);
        engine.get();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).filter(msg -> msg.contains(part)).toList();
    }

    @Test
    public void tipCoversWindowForFiveSecondsAndReportsOnceOnGLThread() throws Exception {
        start(true, LACKED);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ViewGroup.LayoutParams tip = child(0).getLayoutParams();
        assertEquals(List.of(-1, -1), List.of(tip.width, tip.height));
        // At 4.9 s the tip still shows; 0.1 s more reaches 5 s and hides it.
        idle(4900);
        assertTrue(child(0).isShown());
        idle(100);
        assertFalse(child(0).isShown());
        // Reporting from the GL thread still yields one appLoadResult line, logged on that thread.
        activity.runOnGLThread(ZSSdk::gameLoadResult);
        assertEquals(List.of("GLThread: cc.game.emit(\"appLoadResult\", \"\");"), logs("evalString", "appLoadResult"));
    }

    @Test
    public void notTaskRootSkipsSetup() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Set before setup so onCreate sees a non-root task and adds no views.
        shadowOf(activity = controller.get()).setIsTaskRoot(false);
        controller.setup();
        assertNull(child(0));
    }

    @Test
    public void deniedPermissionsLeadOnAndEarlyGameReportHidesTipAtJump() throws Exception {
        start(true);
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(LACKED, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The game reports before the answer; with both denied (-1), afterPermission is still
        // emitted once and the tip hides on the next looper pass.
        ZSSdk.gameLoadResult();
        activity.onRequestPermissionsResult(1024, LACKED, new int[] {-1, -1});
        assertEquals(1, logs("evalString", "afterPermission").size());
        idle(0);
        assertFalse(child(0).isShown());
    }

    @Test
    public void laterStartShowsSplashOverScreenThenWaitsForGame() throws Exception {
        start(false, LACKED);
        View splash = child(1);
        assertEquals(List.of(320, 470), List.of(splash.getWidth(), splash.getHeight()));
        // The stub splash closes at 3 s; the report at 2.9 s keeps the tip until then, when both
        // go and appLoadResult is emitted once.
        idle(2900);
        ZSSdk.gameLoadResult();
        assertTrue(child(0).isShown());
        idle(100);
        assertFalse(splash.isShown() || child(0).isShown());
        assertEquals(1, logs("evalString", "appLoadResult").size());
    }

    @Test
    public void returnFromPauseGoesOnToGame() {
        // After pause and resume, the report hides the tip while the splash, child 1, stays.
        start(false, LACKED).pause().resume();
        ZSSdk.gameLoadResult();
        assertFalse(child(0).isShown());
        assertTrue(child(1).isShown());
    }

    @Test
    public void backKeyDoesNothing() {
        start(true, LACKED);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void analyticsFollowsActivityOnlyWithKeyAndChannel() throws Exception {
        // The direct calls add no lines: each initSdk lacks a key or a channel, and with a.a
        // cleared, page start and event log nothing, so only the activity's own three lines
        // remain.
        start(true, LACKED).pause().stop();
        com.zalvaza.sdk.j1.a.a = false;
        ZTSdk.initSdk(activity.getApplication(), new ZTConfig("", "JL"));
        ZTSdk.initSdk(activity.getApplication(), new ZTConfig("key", null));
        ZTSdk.onPageStart(activity, "page");
        ZTSdk.onEvent(activity, "event", new HashMap<>());
        assertEquals(List.of("init td_app_key JL", "onPageStart MainActivity", "onPageEnd MainActivity"),
                logs("TCAgent", ""));
    }

    private boolean weChatEntryCloses(Intent intent) {
        // Registering first sends wxResp lines, and any queued earlier, into scripts.
        ZBSdk.onJSEvent(scripts::add);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing();
    }

    @Test
    public void weChatLoginResponseReachesGameAndCloses() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0de";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.zalvaza.pcds";
        args.token = args.content = "wx";
        resp.toBundle(args.bundle = new Bundle());
        // Robolectric only records the started intent; the test delivers it to the entry activity
        // itself.
        MMessageActV2.send(getApplication(), args);
        Intent intent = shadowOf(getApplication()).getNextStartedActivity();
        assertTrue(weChatEntryCloses(intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token")));
        // Escaped twice: as JSON inside the data, then by quote for the script literal.
        assertEquals(List.of("cc.game.emit(\"wxResp\", \"{\\\"type\\\":1,\\\"errCode\\\":0,\\\"code\\\":\\\"c0de\\\"}\");"), scripts);
    }

    @Test
    public void otherIntentJustClosesWeChatEntry() {
        // A plain intent is not handled, so the activity finishes with nothing emitted.
        assertTrue(weChatEntryCloses(new Intent()));
        assertEquals(List.of(), scripts);
    }

    /** The start, run by name (mvn -B test -Dtest='AppTest$Start'): the host's part only. */
    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            // Asserts nothing: it echoes logs to stdout and prints tip visibility after 6 s, and
            // logs("", "") only waits for the GL thread.
            ShadowLog.stream = System.out;
            shadowOf(getApplication()).grantPermissions(LACKED);
            AppTest host = new AppTest();
            host.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle(6000);
            System.out.println("After 6 s, tip shown: " + host.child(0).isShown());
            host.logs("", "");
        }
    }
}
