/*
 * A draggable page indicator placed inside a PDFView. setupLayout attaches it to one edge of the
 * viewer and must run before anything else, because it is what sets pdfView. setScroll and
 * setPageNum move and relabel it from outside. onTouchEvent lets the user drag it and pushes the
 * resulting fraction back through setPositionOffset. Both paths end in setPosition, which clamps
 * the handle inside the viewer and rewrites the shared scrollOffset. A Handler hides the handle
 * one second after scheduleHide unless a new scroll or touch cancels the pending hide.
 */
package app.scrollhandle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.viewer.pdf.core.Drawables;

import com.github.barteksc.pdfviewer.PDFView;

import lib.util.ui.dimen.Dimensions;

import androidx.core.content.ContextCompat;

public class DefaultScrollHandle extends RelativeLayout implements ScrollHandle {

    public Context context;
    public boolean reversed;

    public PDFView pdfView;

    /**
     * Rewritten by every setPosition call. Afterwards, dividing it by the handle's length gives
     * the fraction that onTouchEvent hands to the viewer.
     */
    public float scrollOffset = 0;
    /**
     * Distance from the finger to the handle's edge at the moment of the press. Subtracting it on
     * each move keeps the handle from jumping so its edge sits under the finger.
     */
    public float touchOffset;
    public TextView pageNumberText;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so
     * hideRunnable runs there.
     */
    public Handler handler = new Handler();
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Starts invisible, with black 16 dp text. pdfView stays null until setupLayout, so setScroll,
     * setPosition and removeFromParent need that call first.
     */
    public DefaultScrollHandle(Context context) {
        super(context);
        this.context = context;
        this.reversed = false;
        this.pageNumberText = new TextView(context);

        setVisibility(INVISIBLE);
        setTextColor(Color.BLACK);
        setTextSize(16);
    }

    /**
     * Takes a target coordinate along the scroll axis and clamps it to between 0 and the viewer
     * size minus 40 dp. For example, on a 1000 px tall viewer at density 1 with scrollOffset 0, a
     * target of 1200 becomes 960 and a target of -5 becomes 0.
     */
    private void setPosition(float pos) {
        // A non-finite target, such as one built from a NaN fraction, leaves both the handle and
        // scrollOffset untouched.
        if (Float.isInfinite(pos) || Float.isNaN(pos)) {
            return;
        }
        float pdfViewSize;
        if (pdfView.isSwipeVertical()) {
            pdfViewSize = pdfView.getHeight();
        } else {
            pdfViewSize = pdfView.getWidth();
        }
        pos -= scrollOffset;
        if (pos < 0) {
            pos = 0;
        } else if (pos > pdfViewSize - Dimensions.dpToPx(context, 40)) {
            pos = pdfViewSize - Dimensions.dpToPx(context, 40);
        }
        if (pdfView.isSwipeVertical()) {
            setY(pos);
        } else {
            setX(pos);
        }
        float position, length;
        // Re-reads the coordinate actually applied by setY or setX and the handle's own length
        // before recomputing the offset.
        if (pdfView.isSwipeVertical()) {
            position = getY();
            length = getHeight();
            pdfViewSize = pdfView.getHeight();
        } else {
            position = getX();
            length = getWidth();
            pdfViewSize = pdfView.getWidth();
        }
        // Scales the offset so that scrollOffset / length equals (position + previous
        // scrollOffset) / pdfViewSize, the ratio that onTouchEvent passes on.
        scrollOffset = (position + scrollOffset) / pdfViewSize * length;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With no view, no pages, or pdfView.documentFitsView() true, touches get the default RelativeLayout
        // handling.
        if (pdfView == null || pdfView.getPageCount() <= 0 || pdfView.documentFitsView()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Stops any fling so the document does not keep scrolling under the drag.
                // Cancelling the pending hide keeps the handle visible while it is held.
                pdfView.stopFling();
                handler.removeCallbacks(hideRunnable);
                if (pdfView.isSwipeVertical()) {
                    touchOffset = event.getRawY() - getY();
                } else {
                    touchOffset = event.getRawX() - getX();
                }
                // fall through: the handle follows the touch right away
            case MotionEvent.ACTION_MOVE:
                if (pdfView.isSwipeVertical()) {
                    setPosition(event.getRawY() - touchOffset + scrollOffset);
                    // Converts the handle offset into a document fraction, using the handle's
                    // height for vertical scrolling or its width for horizontal.
                    pdfView.setPositionOffset(scrollOffset / getHeight(), false);
                } else {
                    setPosition(event.getRawX() - touchOffset + scrollOffset);
                    pdfView.setPositionOffset(scrollOffset / getWidth(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting the finger or a cancel starts the one-second hide countdown. The gesture
                // is consumed either way.
                scheduleHide();
                return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void scheduleHide() {
        // Each call posts another delayed hide. removeCallbacks in setScroll and on touch down
        // removes every pending copy at once.
        handler.postDelayed(hideRunnable, 1000);
    }

    @Override
    public void removeFromParent() {
        pdfView.removeView(this);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void setPageNum(int pageNum) {
        String text = String.valueOf(pageNum);
        // Sets the label only when the shown text differs from the new number.
        if (!pageNumberText.getText().equals(text)) {
            pageNumberText.setText(text);
        }
    }

    @Override
    public void setScroll(float position) {
        // Showing a hidden handle, or cancelling the pending hide of a visible one, keeps it on
        // screen while scrolling continues.
        if (!isShowing()) {
            show();
        } else {
            handler.removeCallbacks(hideRunnable);
        }
        float pdfViewSize;
        if (pdfView.isSwipeVertical()) {
            pdfViewSize = pdfView.getHeight();
        } else {
            pdfViewSize = pdfView.getWidth();
        }
        // The position is a fraction of the document. For example, 0.5 on a viewer 1000 px tall
        // targets pixel 500 before clamping.
        setPosition(pdfViewSize * position);
    }


    public void setTextColor(int color) {
        pageNumberText.setTextColor(color);
    }

    /**
     * @param size text size in dp
     */
    public void setTextSize(int size) {
        pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        // Vertical scrolling puts a 65×40 dp handle on the right edge, or on the left if reversed.
        // Horizontal scrolling puts a 40×65 dp handle on the bottom, or on the top if reversed.
        int align, width, height;
        Drawable background;
        if (pdfView.isSwipeVertical()) {
            if (reversed) {
                align = ALIGN_PARENT_LEFT;
                background = ContextCompat.getDrawable(context, Drawables.default_scroll_handle_left);
            } else {
                align = ALIGN_PARENT_RIGHT;
                background = ContextCompat.getDrawable(context, Drawables.default_scroll_handle_right);
            }
            width = 65;
            height = 40;

        } else {
            if (reversed) {
                align = ALIGN_PARENT_TOP;
                background = ContextCompat.getDrawable(context, Drawables.default_scroll_handle_top);
            } else {
                align = ALIGN_PARENT_BOTTOM;
                background = ContextCompat.getDrawable(context, Drawables.default_scroll_handle_bottom);
            }
            width = 40;
            height = 65;
        }
        setBackground(background);

        LayoutParams lp = new LayoutParams(Dimensions.dpToPx(context, width), Dimensions.dpToPx(context, height));
        lp.setMargins(0, 0, 0, 0);

        LayoutParams tvlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvlp.addRule(CENTER_IN_PARENT, TRUE);
        // The page number label is centred inside the handle.
        addView(pageNumberText, tvlp);

        lp.addRule(align);
        pdfView.addView(this, lp);

        // Assigned only after the handle has been added to the viewer.
        this.pdfView = pdfView;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

}
