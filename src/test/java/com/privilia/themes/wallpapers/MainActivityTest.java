/*
 * Drives MainActivity under Robolectric, covering search, the dock buttons, the battery and signal
 * indicators, the status icons set on focus, the overlay permission flow, the app grid and the
 * suggestions feed. The launcher loads apps in LoadAppsTask on AsyncTask's serial executor. To see
 * the screen mid-load, a test queues a blocking task ahead of it with startHeld. Otherwise it
 * releases the load and calls settle, which waits until the load's posted results have run.
 * Several views and lists are static fields of MainActivity and are read as such.
 */
package com.privilia.themes.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.home.AppItem;
import app.launcher.home.AppPage;
import app.launcher.home.FloatingWidgetState;
import com.privilia.themes.wallpapers.ioscontrolcenter.service.ServiceC;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counted down once; until then, the task queued by startHeld blocks the serial executor and
     * every task queued behind it.
     */
    private final CountDownLatch hold = new CountDownLatch(1);

    /** Waits for LoadAppsTask on AsyncTask's serial executor, then runs what it posted. */
    public static void settle() throws Exception {
        // The serial executor runs one task at a time in order, so this empty task finishes only
        // after every task queued before it; the five-second limit turns a stuck load into a
        // timeout instead of a hang.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(5, TimeUnit.SECONDS);
        // Robolectric runs what was posted to the main looper only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher with LoadAppsTask held back until the screen is laid out, as on a device. */
    private MainActivity startHeld() {
        // Queued before the activity is built, so it sits ahead of LoadAppsTask, which cannot
        // start until hold is counted down.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MainActivity start() throws Exception {
        MainActivity activity = startHeld();
        hold.countDown();
        settle();
        // Drops intents started by the launch itself, so each test sees only those it triggers.
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    private void install(String packageName, int flags) {
        // A minimal package record; flags lets a test mark the package as a system app.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithCoverOperatorAndEmojiPatterns() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier");
        MainActivity activity = startHeld();

        // The loading cover is still shown because LoadAppsTask is blocked behind hold.
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertEquals("Carrier", activity.operatorText.getText().toString());
        // Thumbs up, then thumbs up with a skin tone: the variant is one emoji, not base + rest.
        Matcher one = c.d.a.a_2.f.c_4.matcher("\uD83D\uDC4D\uD83C\uDFFD");
        assertTrue(one.find());
        assertEquals("\uD83D\uDC4D\uD83C\uDFFD", one.group());
        assertTrue(c.d.a.a_2.f.d.matcher("\uD83D\uDC4D\uD83D\uDC4D\uD83C\uDFFD").matches());
        // Releasing hold lets LoadAppsTask run; after settle, the cover is gone.
        hold.countDown();
        settle();
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
    }

    @Test
    public void searchActionOpensTheQueryAndOtherActionsPass() throws Exception {
        MainActivity activity = start();
        TextView.OnEditorActionListener listener = shadowOf(activity.searchBox).getOnEditorActionListener();
        activity.searchBox.setText("a b&c");

        // IME_ACTION_DONE returns false and starts nothing, leaving the action unhandled; only the
        // search action is consumed.
        assertFalse(listener.onEditorAction(activity.searchBox, EditorInfo.IME_ACTION_DONE, null));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(listener.onEditorAction(activity.searchBox, EditorInfo.IME_ACTION_SEARCH, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The query is URL-encoded before it is appended: the spaces become plus signs and the
        // ampersand becomes %26, so "a b&c" arrives as one query value.
        assertEquals("https://www.google.com/search?#q=a+b%26c", intent.getDataString());
    }

    @Test
    public void dockButtonsStartTheirIntentsAndSwallowFailures() throws Exception {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        // Each tap starts one intent; the checks read the action, data or type that tells each one
        // apart.
        activity.callButton.performClick();
        assertEquals(Intent.ACTION_DIAL, shadow.getNextStartedActivity().getAction());
        activity.contactButton.performClick();
        assertEquals("content://com.android.contacts/contacts/", shadow.getNextStartedActivity().getDataString());
        activity.messageButton.performClick();
        assertEquals("vnd.android-dir/mms-sms", shadow.getNextStartedActivity().getType());
        activity.settingsButton.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadow.getNextStartedActivity().getAction());

        // With nothing to handle them, the starts fail and the taps do nothing.
        shadowOf(app).checkActivities(true);
        activity.callButton.performClick();
        activity.settingsButton.performClick();
        assertNull(shadow.getNextStartedActivity());
    }

    private void battery(int level, int status) {
        // The receiver runs on the main looper, so idling delivers the broadcast before the
        // checks.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int barColour() {
        // The test reads the bar's colour from the resource its progress drawable was created
        // from.
        return shadowOf(MainActivity.batteryBar.getProgressDrawable()).getCreatedFromResId();
    }

    @Test
    public void batteryShowsLevelColourAndChargeIcon() throws Exception {
        MainActivity activity = start();

        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // The text carries a trailing space after the percent sign.
        assertEquals("50% ", activity.batteryText.getText().toString());
        assertEquals(50, MainActivity.batteryBar.getProgress());
        assertEquals(R.drawable.white_progress, barColour());
        assertEquals(View.GONE, MainActivity.chargeIcon.getVisibility());

        // The colour follows the level band: 50 gives white, 15 yellow and 8 red.
        battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(R.drawable.yellow_progress, barColour());
        battery(8, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(R.drawable.red_progress, barColour());

        // Charging overrides the low level: 8 while charging gives green and shows the charge
        // icon.
        battery(8, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(R.drawable.green_progress, barColour());
        assertEquals(View.VISIBLE, MainActivity.chargeIcon.getVisibility());
    }

    private static SignalStrength lte(int rsrp) {
        // Only the LTE entry is filled in; its second argument is the RSRP in dBm that each band
        // below varies, while the other arguments stay fixed.
        return new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
                new CellSignalStrengthLte(-60, rsrp, -10, 10, 10, 1), new CellSignalStrengthNr());
    }

    @Test
    public void antennaFollowsTheSignalBand() throws Exception {
        start();
        // Each row pairs an RSRP value with the antenna image expected for it, from -45 down to
        // -135.
        int[][] bands = {{-45, R.mipmap.antenna5}, {-60, R.mipmap.antenna4}, {-80, R.mipmap.antenna3},
                {-100, R.mipmap.antenna2}, {-135, R.mipmap.antenna1}};
        for (int[] band : bands) {
            shadowOf(app.getSystemService(TelephonyManager.class)).setSignalStrength(lte(band[0]));
            assertEquals(band[1], shownResource(MainActivity.antennaIcon));
        }
    }

    private void network(int type) {
        // A negative type stands for no active network at all.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
    }

    @Test
    public void focusShowsRotationLockNetworkAndImmersiveFlags() throws Exception {
        MainActivity activity = start();

        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        network(ConnectivityManager.TYPE_WIFI);
        // Clears the UI flags, so the check below sees only those the focus handler sets.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        // Auto-rotate on hides the rotation-lock icon; turning it off below shows it.
        assertEquals(View.INVISIBLE, MainActivity.rotationIcon.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.wifiIcon.getVisibility());
        assertEquals(View.GONE, activity.cellText.getVisibility());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Only these two flags are compared, so other bits the handler sets do not matter.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN,
                flags & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN));

        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        network(ConnectivityManager.TYPE_MOBILE);
        activity.onWindowFocusChanged(true);
        assertEquals(View.VISIBLE, MainActivity.rotationIcon.getVisibility());
        assertEquals(View.GONE, MainActivity.wifiIcon.getVisibility());
        assertEquals(View.VISIBLE, activity.cellText.getVisibility());

        // Going from wifi to no network at all must also hide the wifi icon, not only a switch to
        // mobile.
        network(ConnectivityManager.TYPE_WIFI);
        activity.onWindowFocusChanged(true);
        network(-1);
        activity.onWindowFocusChanged(true);
        assertEquals(View.GONE, MainActivity.wifiIcon.getVisibility());
    }

    @Test
    public void overlayServiceStartsOnceWithPermissionElseAsksForIt() throws Exception {
        // The static flag outlives a single activity, so it is reset so that this launch is the
        // first to try to start the service.
        FloatingWidgetState.running = false;
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the permission, the launcher requests it for its own package with a result
        // request and starts no service.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals("package:com.privilia.themes.wallpapers", asked.intent.getDataString());
        assertEquals(5469, asked.requestCode);
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // Returning from the settings screen with the permission granted starts the overlay
        // service.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(ServiceC.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A second launcher finds the flag already set and starts no second service.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static List<Integer> pageIndexes() {
        List<Integer> indexes = new ArrayList<>();
        for (AppPage page : MainActivity.appPages) {
            indexes.add(page.getIndex());
        }
        return indexes;
    }

    private static int appsOn(int page) {
        int count = 0;
        for (AppItem item : MainActivity.appList) {
            count += item.pageIndex == page ? 1 : 0;
        }
        return count;
    }

    @Test
    public void gridShowsFixedEntriesThenInstalledApps() throws Exception {
        install("org.example.notes", 0);
        install("org.example.system", ApplicationInfo.FLAG_SYSTEM);
        MainActivity activity = start();

        // Thirteen fixed entries all go on page 0, led by Photos.
        assertEquals(13, appsOn(0));
        assertEquals("Photos", MainActivity.appList.get(0).label);
        assertEquals(List.of(0, 1), pageIndexes());
        for (AppItem item : MainActivity.appList) {
            // Packages flagged as system are left out, and every installed app goes on page 1 or
            // later.
            assertFalse(item.packageName.equals("org.example.system"));
            assertEquals(item.packageName.equals("system") ? 0 : 1, item.pageIndex);
        }
        assertTrue(appsOn(1) > 0);
        // The home pager opens on its second page, the app grid.
        assertEquals(1, activity.pager.getCurrentItem());
        RecyclerView grid = activity.appsPager;
        assertEquals(2, grid.getAdapter().getItemCount());
        // The grid's first child is page 0, whose cells follow appList order.
        ViewGroup firstPage = (ViewGroup) grid.getChildAt(0);
        assertEquals(13, firstPage.getChildCount());
        assertEquals("Photos", ((TextView) firstPage.getChildAt(0).findViewById(R.id.appLabel)).getText().toString());
    }

    @Test
    public void fullPagesAreAddedOnceEach() throws Exception {
        for (int i = 0; i < 30; i++) {
            install("org.example.app" + i, 0);
        }
        MainActivity activity = start();

        // A page holds four columns of appsPerColumn apps. The 30 installs, plus any packages the
        // test environment already has, must fill more than one page but no more than two, so page
        // 1 is full and page 2 takes the rest.
        int perPage = 4 * activity.appsPerColumn;
        int installed = MainActivity.appList.size() - 13;
        assertTrue(perPage < installed && installed <= 2 * perPage);
        // One page per index: filling a page must not add the next page twice.
        assertEquals(List.of(0, 1, 2), pageIndexes());
        assertEquals(perPage, appsOn(1));
        assertEquals(installed - perPage, appsOn(2));
    }

    @Test
    public void suggestionsTaskFillsTheWidgetFromAFeed() throws Exception {
        MainActivity activity = start();
        File feed = File.createTempFile("feed", ".xml");
        Files.writeString(feed.toPath(), "<urlset>"
                + "<url><loc>https://example.org/a</loc><news:title>First</news:title><image:loc>file:/nonexistent/a.png</image:loc></url>"
                + "<url><loc>https://example.org/b</loc><news:title>Second</news:title><image:loc>file:/nonexistent/b.png</image:loc></url>"
                + "</urlset>");
        // Cleared before each run; the run sets it only when the feed held at least one entry, as
        // the empty feed below shows.
        activity.suggestionsLoaded = false;
        // A file URI lets the task read a local feed instead of the network.
        MainActivity.SuggestionsTask task = activity.new SuggestionsTask(feed.toURI().toString());
        task.execute();
        // get waits for the background work; the idle then runs the work posted to the main
        // thread, which fills the list and the widget.
        task.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        // The header row plus one row per url element, in feed order.
        assertEquals(3, MainActivity.suggestionList.size());
        assertEquals(0, MainActivity.suggestionList.get(0).getType());
        assertEquals("APP SUGGESTIONS", MainActivity.suggestionList.get(0).getHeader());
        assertEquals("Second", MainActivity.suggestionList.get(2).getTitle());
        assertEquals("file:/nonexistent/b.png", MainActivity.suggestionList.get(2).getImageUrl());
        assertEquals("https://example.org/b", MainActivity.suggestionList.get(2).getUrl());
        assertTrue(activity.suggestionsLoaded);
        assertEquals(3, activity.suggestionsRecycler.getAdapter().getItemCount());

        Files.writeString(feed.toPath(), "<urlset></urlset>");
        activity.suggestionsLoaded = false;
        task = activity.new SuggestionsTask(feed.toURI().toString());
        task.execute();
        task.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty feed still leaves the header row.
        assertEquals(1, MainActivity.suggestionList.size());
        assertFalse(activity.suggestionsLoaded);
    }
}
