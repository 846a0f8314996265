package app.viewer.pdf.core.listener;

public interface LoadCompleteListener {

    /**
     * @param nbPages the number of pages of the loaded document
     */
    void onLoadComplete(int nbPages);
}
