/*
 * Drives the page handle inside a real reader under Robolectric at xhdpi, where density 2 makes
 * the 40 dp handle 80 px long. Before each test the reader's PDF view is laid out at 600 x 1000
 * px. The tests then check when the handle shows and hides, where it sits for a scroll fraction,
 * how a drag moves the document, and which touches it declines. Time runs on the paused main
 * looper, so hide delays are measured exactly.
 */
package app.scrollhandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.selrelio.arabian_recipes.ViewsActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DefaultScrollHandleTest {

    private ViewsActivity reader;
    private PDFView pdfView;
    private DefaultScrollHandle handle;

    /** The reader's view laid out 600 x 1000 px, so the 40 dp handle is 80 px long. */
    @Before
    public void openReader() {
        reader = Robolectric.setupActivity(ViewsActivity.class);
        pdfView = reader.pdfView;
        // The handle is expected to be the view's first child once the reader has loaded its
        // document.
        handle = (DefaultScrollHandle) pdfView.getChildAt(0);
        pdfView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // Without this measure and layout the view has no height, so every position asserted below
        // would be zero.
        pdfView.layout(0, 0, 600, 1000);
    }

    private boolean touch(int action, float rawY) {
        long t = SystemClock.uptimeMillis();
        return handle.onTouchEvent(MotionEvent.obtain(t, t, action, 10, rawY, 0));
    }

    @Test
    public void hiddenUntilFirstScrollThenShowsPageAndHidesAfterOneSecond() {
        assertFalse(handle.isShowing());
        // Loading leaves the handle hidden; jumping to zero-based page 1 shows it labelled "2".
        pdfView.jumpTo(1);
        assertTrue(handle.isShowing());
        assertEquals("2", handle.pageNumberText.getText().toString());
        // After 900 ms it still shows; the next 100 ms reach the one-second hide delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(handle.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(handle.isShowing());
    }

    @Test
    public void staysInsideTheViewAndRescalesToItsLength() {
        assertEquals(80, handle.getHeight());
        handle.setScroll(0.5f);
        // At fraction 0.5, y is 500 and scrollOffset is 40, half of the 80 px length.
        assertEquals(500, handle.getY(), 0.01);
        assertEquals(40, handle.scrollOffset, 0.01);
        handle.setScroll(1f);
        // At 1, y is 920, which is 1000 minus 80, so the handle ends inside the view; NaN falls
        // back to 0.
        assertEquals(920, handle.getY(), 0.01);
        handle.setScroll(0f);
        assertEquals(0, handle.getY(), 0.01);
        handle.setScroll(Float.NaN);
        assertEquals(0, handle.getY(), 0.01);
    }

    @Test
    public void dragMovesTheDocumentAndReleaseHidesTheHandle() {
        handle.setScroll(0f);
        assertTrue(touch(MotionEvent.ACTION_DOWN, 10));
        // Dragging from rawY 10 to 990 pins the handle at 920 and moves the five-page document to
        // its last page, zero-based 4, labelled "5".
        assertTrue(touch(MotionEvent.ACTION_MOVE, 990));
        assertEquals(920, handle.getY(), 0.01);
        assertEquals(4, pdfView.getCurrentPage());
        assertEquals("5", handle.pageNumberText.getText().toString());
        assertTrue(touch(MotionEvent.ACTION_UP, 990));
        assertTrue(handle.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(handle.isShowing());
    }

    @Test
    public void touchesPassOnWithoutPagesOrWhenTheDocumentFits() {
        ShadowLog.clear();
        PDFView empty = new PDFView(reader, null);
        // The unopenable asset is logged with its name and leaves zero pages, so the handle
        // returns false and the touch passes on.
        empty.fromAsset("missing.pdf").load();
        assertEquals(0, empty.getPageCount());
        assertTrue(ShadowLog.getLogsForTag("PDFView").get(0).msg.contains("missing.pdf"));
        DefaultScrollHandle emptyHandle = new DefaultScrollHandle(reader);
        emptyHandle.setupLayout(empty);
        long t = SystemClock.uptimeMillis();
        assertFalse(emptyHandle.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        // Overriding both methods gives a one-page document that fits the view without loading an
        // asset; the handle declines this touch too.
        PDFView onePage = new PDFView(reader, null) {
            @Override
            public int getPageCount() {
                return 1;
            }

            @Override
            public boolean documentFitsView() {
                return true;
            }
        };
        DefaultScrollHandle fitsHandle = new DefaultScrollHandle(reader);
        fitsHandle.setupLayout(onePage);
        assertFalse(fitsHandle.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }
}
