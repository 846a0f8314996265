/*
 * Small working replacement for the PDF viewer library, with only the members that the app calls.
 * It opens a bundled asset, keeps the current page, reports page changes to its listener and page
 * handle, and turns pages on a swipe. Pages are not drawn: rendering belongs to a renderer, which
 * is not rebuilt here.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import app.pdf.PdfFile;
import app.scrollhandle.ScrollHandle;
import app.source.AssetPdfSource;
import app.viewer.pdf.core.listener.LoadCompleteListener;
import app.viewer.pdf.core.listener.PageChangeListener;

import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;
import java.util.List;

public class PDFView extends RelativeLayout {

    private static final String TAG = PDFView.class.getSimpleName();

    private final PdfiumCore core = new PdfiumCore();
    private PdfFile pdfFile;
    private int pageCount;
    private int currentPage;
    private boolean swipeEnabled;
    private boolean swipeHorizontal;
    private PageChangeListener pageChangeListener;
    private ScrollHandle scrollHandle;
    /** Where a swipe started along the scroll axis; NaN when no swipe is in progress. */
    private float swipeStart = Float.NaN;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts configuring the document of that asset; the configurator's load() loads it.
     */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /**
     * Configurator of one document load.
     */
    public class Configurator {
        private final String assetName;
        private int defaultPage;
        private boolean swipe;
        private boolean horizontal;
        private LoadCompleteListener loadCompleteListener;
        private ScrollHandle handle;
        /** Told of every page change with (page, pageCount). */
        public PageChangeListener onPageChangeListener;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        /** The page shown first, zero-based. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /** Turns swipe paging on or off. */
        public Configurator enableSwipe(boolean enabled) {
            swipe = enabled;
            return this;
        }

        /** Scrolls horizontally when true, vertically when false. */
        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        /** Annotation rendering, an option of the renderer: pages are not drawn, so it changes nothing. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onLoad(LoadCompleteListener listener) {
            loadCompleteListener = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            this.handle = handle;
            return this;
        }

        /** Loads the document; an asset that can't be opened is logged and leaves the view empty. */
        public void load() {
            loadDocument(this);
        }
    }

    private void loadDocument(Configurator config) {
        try {
            pdfFile = new AssetPdfSource(config.assetName).loadFromAssets(getContext(), core, null);
        } catch (IOException e) {
            Log.e(TAG, "Cannot open " + config.assetName, e);
            return;
        }
        pageCount = core.getPageCount(pdfFile);
        swipeEnabled = config.swipe;
        swipeHorizontal = config.horizontal;
        pageChangeListener = config.onPageChangeListener;
        scrollHandle = config.handle;
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
        }
        // The handle stays hidden until the first scroll after the load.
        showPage(config.defaultPage, false);
        if (config.loadCompleteListener != null) {
            config.loadCompleteListener.onLoadComplete(pageCount);
        }
    }

    /**
     * Shows that page, kept inside the document, and tells the listener and the handle.
     */
    private void showPage(int page, boolean moveHandle) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currentPage, pageCount);
        }
        if (scrollHandle != null) {
            scrollHandle.setPageNum(currentPage + 1);
            if (moveHandle) {
                scrollHandle.setScroll(pageCount == 1 ? 0 : (float) currentPage / (pageCount - 1));
                scrollHandle.scheduleHide();
            }
        }
    }

    /** Whether the document scrolls vertically. */
    public boolean isSwipeVertical() {
        return !swipeHorizontal;
    }

    /** Whether the whole document fits the view: it has one page. */
    public boolean documentFitsView() {
        return pageCount == 1;
    }

    /** Stops a scroll in progress. */
    public void stopFling() {
        swipeStart = Float.NaN;
    }

    /**
     * Goes to that fraction of the document (0 first page, 1 last page); the handle is moved too
     * when moveHandle is true.
     */
    public void setPositionOffset(float fraction, boolean moveHandle) {
        showPage(Math.round(fraction * (pageCount - 1)), moveHandle);
    }

    /** Jumps to that page, kept inside the document. */
    public void jumpTo(int page) {
        showPage(page, true);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public PdfFile.Meta getDocumentMeta() {
        return core.getDocumentMeta(pdfFile);
    }

    public List<PdfFile.Bookmark> getTableOfContents() {
        return core.getTableOfContents(pdfFile);
    }

    /**
     * With swipe on, a drag along the scroll axis turns one page: towards the end when the finger
     * moves up (or left), back when it moves down (or right).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || pageCount == 0) {
            return super.onTouchEvent(event);
        }
        float position = swipeHorizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swipeStart = position;
                break;
            case MotionEvent.ACTION_UP:
                float distance = position - swipeStart;
                if (Math.abs(distance) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    showPage(currentPage + (distance < 0 ? 1 : -1), true);
                }
                swipeStart = Float.NaN;
                break;
            case MotionEvent.ACTION_CANCEL:
                swipeStart = Float.NaN;
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollHandle != null) {
            scrollHandle.removeFromParent();
            scrollHandle = null;
        }
        if (pdfFile != null) {
            core.closeDocument(pdfFile);
        }
        super.onDetachedFromWindow();
    }
}
