package app.scrollhandle;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Contract between the PDF view and an on-screen page handle.
 */
public interface ScrollHandle {

    /**
     * Sets up the layout of the handle, i.e. sets the align rule in the parent layout.
     */
    void setupLayout(PDFView pdfView);

    /**
     * Removes the handle from the layout.
     */
    void removeFromParent();

    /**
     * Checks if the handle is visible.
     */
    boolean isShowing();
    void show();
    void hide();

    /**
     * Set current page displayed in handle
     * @param pageNum page number
     */
    void setPageNum(int pageNum);

    /**
     * Moves the handle to a scroll position inside the document.
     */
    void setScroll(float position);

    /**
     * Hides the handle after a delay. DefaultScrollHandle waits one second.
     */
    void scheduleHide();
}
