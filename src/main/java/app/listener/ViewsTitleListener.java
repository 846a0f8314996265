/*
 * Page-change callback for ViewsActivity: whatever page or page count arrives, each call sets the
 * activity's title to the same fixed heading.
 */
package app.listener;

import app.viewer.pdf.core.listener.PageChangeListener;

import com.selrelio.arabian_recipes.ViewsActivity;

public class ViewsTitleListener implements PageChangeListener {

    public final ViewsActivity activity;

    public ViewsTitleListener(ViewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int currentPage, int pageCount) {
        activity.setTitle("Middle East & African Foods");
    }
}
