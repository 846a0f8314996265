package app.viewer.pdf.core.listener;

public interface PageChangeListener {

    /**
     * @param page      the page now shown, zero-based
     * @param pageCount the number of pages of the document
     */
    void onPageChanged(int page, int pageCount);
}
