/*
 * Checks the two readers end to end as a user reaches them, always through the main screen's
 * buttons. The tests cover each book's title, page count, banner container and handle; the logged
 * bookmark tree; paging by menu, by end stops and by swipe; the page remembered per reader across
 * a stop; share and contact intents; and the back path with and without an interstitial. The
 * interstitial flags are static and shared by both readers, so a test that sets them resets them
 * before it ends.
 */
package com.selrelio.arabian_recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.scrollhandle.DefaultScrollHandle;

import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /** Opens a reader the way a user does: the main screen's button for that book. */
    private static <T extends Activity> ActivityController<T> open(int button, Class<T> reader) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(button).performClick();
        // The click's intent is checked to target the expected reader, then reused to build it, so
        // the reader starts with exactly what the main screen sent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(reader.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(reader, started).setup();
    }

    private static ViewsActivity openViews() {
        return open(R.id.open_views, ViewsActivity.class).get();
    }

    @Test
    public void eachBookOpensInItsReaderWithTitleBannerAndHandle() {
        ViewsActivity views = openViews();
        assertEquals(5, views.pdfView.getPageCount());
        assertEquals("Middle East & African Foods", views.getTitle().toString());
        // The banner must sit in that reader's own container, not the other reader's.
        assertTrue(views.bannerAd.getParent() == views.findViewById(R.id.banner_container_audience_network_2));
        assertTrue(views.pdfView.getChildAt(0) instanceof DefaultScrollHandle);

        Main2Activity main2 = open(R.id.open_main2, Main2Activity.class).get();
        assertEquals(3, main2.pdfView.getPageCount());
        assertEquals("101 Arabic Foods Recipes", main2.getTitle().toString());
        assertTrue(main2.bannerAd.getParent() == main2.findViewById(R.id.banner_container_audience_network_3));
    }

    @Test
    public void bookmarkTreeIsLoggedWithOneMoreDashPerLevel() {
        ShadowLog.clear();
        openViews();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ViewsActivity.logTag)) {
            lines.add(item.msg);
        }
        // Each outline level adds one dash, and every line ends with the bookmark's zero-based
        // page index.
        assertEquals(List.of("- Middle East, p 0", "-- Hummus, p 1", "-- Falafel, p 2",
                "- Africa, p 3", "-- Jollof Rice, p 4"), lines);
    }

    @Test
    public void upAndDownMoveOnePageAndHoldAtTheEnds() {
        ViewsActivity views = openViews();
        assertNotNull(shadowOf(views).getOptionsMenu().findItem(R.id.downButton_views));
        // Up on page 0 stays at 0. Six downs on five pages stop at index 4, and one up then gives
        // 3.
        shadowOf(views).clickMenuItem(R.id.upButton_views);
        assertEquals(0, views.pdfView.getCurrentPage());
        for (int i = 0; i < 6; i++) {
            shadowOf(views).clickMenuItem(R.id.downButton_views);
        }
        assertEquals(4, views.pdfView.getCurrentPage());
        shadowOf(views).clickMenuItem(R.id.upButton_views);
        assertEquals(3, views.pdfView.getCurrentPage());
    }

    @Test
    public void pageShownAtStopIsReopenedPerReader() {
        ActivityController<ViewsActivity> controller = open(R.id.open_views, ViewsActivity.class);
        ViewsActivity views = controller.get();
        DefaultScrollHandle handle = (DefaultScrollHandle) views.pdfView.getChildAt(0);
        views.pdfView.jumpTo(2);
        // Destroying the reader detaches its view, and the view then removes the handle from its
        // parent.
        controller.pause().stop().destroy();
        assertNull(handle.getParent());

        // A fresh first reader reopens at page 2, while the second reader still opens at 0, so
        // each reader keeps its own saved page.
        assertEquals(2, openViews().pdfView.getCurrentPage());
        assertEquals(0, open(R.id.open_main2, Main2Activity.class).get().pdfView.getCurrentPage());
    }

    @Test
    public void swipeAlongThePageTurnsIt() {
        ViewsActivity views = openViews();
        long t = SystemClock.uptimeMillis();
        views.pdfView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Move events are ignored; only the distance from down to up counts. From y 300 to 50 it
        // is -250, past the touch slop, so the next page shows.
        views.pdfView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        views.pdfView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
        assertEquals(1, views.pdfView.getCurrentPage());
        // From y 50 to 300 the distance is +250, which turns back one page.
        views.pdfView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 100, 50, 0));
        views.pdfView.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(0, views.pdfView.getCurrentPage());
    }

    @Test
    public void shareAndContactItemsStartTheirIntents() {
        ViewsActivity views = openViews();
        shadowOf(views).clickMenuItem(R.id.sharethisApp_views);
        Intent chooser = shadowOf(views).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser, which wraps the SEND intent carrying the subject and the
        // store text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Best Arabic food recipes  apps in playstore", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details"));

        shadowOf(views).clickMenuItem(R.id.contact_with_developer_views);
        Intent developer = shadowOf(views).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertEquals("https://www.facebook.com/example.apps", developer.getDataString());
        shadowOf(views).clickMenuItem(R.id.contact_with_facebook_views);
        assertEquals("https://www.facebook.com/example.developer", shadowOf(views).getNextStartedActivity().getDataString());
    }

    @Test
    public void backWithoutAdReturnsToMainAndClearsFlags() {
        ViewsActivity views = openViews();
        // Both flags are set first, so the assertions below prove that returning clears each one.
        ViewsActivity.interstitialDisplayed = true;
        Main2Activity.interstitialDisplayed = true;
        views.onBackPressed();
        Intent back = shadowOf(views).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings back the main screen already on the stack instead of stacking a new one
        // above the reader.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(ViewsActivity.interstitialDisplayed);
        assertFalse(Main2Activity.interstitialDisplayed);
    }

    @Test
    public void backWithLoadedAdShowsItAndLeavingItOpensMain() {
        ActivityController<Main2Activity> controller = open(R.id.open_main2, Main2Activity.class);
        Main2Activity main2 = controller.get();
        // Only the test marks the ad loaded, so back shows it, sets the flag and starts nothing
        // yet.
        main2.interstitialAd.markLoadedForTest();
        main2.onBackPressed();
        assertTrue(Main2Activity.interstitialDisplayed);
        assertNull(shadowOf(main2).getNextStartedActivity());

        // Dismissing the ad and clicking it each start the main screen.
        main2.interstitialAd.listener.onInterstitialDismissed(main2.interstitialAd);
        assertEquals(MainActivity.class.getName(), shadowOf(main2).getNextStartedActivity().getComponent().getClassName());
        main2.interstitialAd.listener.onAdClicked(main2.interstitialAd);
        assertEquals(MainActivity.class.getName(), shadowOf(main2).getNextStartedActivity().getComponent().getClassName());
        // The static flag outlives this test, so it is reset before any other test runs.
        Main2Activity.interstitialDisplayed = false;

        controller.pause().stop().destroy();
        assertNull(main2.bannerAd.getParent());
        // Destroy takes the banner out of its container and drops the interstitial's listener.
        assertNull(main2.interstitialAd.listener);
    }

    @Test
    public void rotationMakesTheReaderFullScreen() {
        ActivityController<ViewsActivity> controller = open(R.id.open_views, ViewsActivity.class);
        ViewsActivity views = controller.get();
        Configuration landscape = new Configuration(views.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The same instance after the change means the reader handles rotation itself rather than
        // being recreated.
        assertTrue(controller.get() == views);
        assertTrue((views.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
