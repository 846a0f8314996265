/*
 * Page-change callback that ignores the page numbers it receives and, on every page change, sets
 * the given activity's title to one fixed heading.
 */
package app.listener;

import app.viewer.pdf.core.listener.PageChangeListener;

import com.selrelio.arabian_recipes.Main2Activity;

public class ArabicFoodsTitleListener implements PageChangeListener {
    public final Main2Activity activity;

    public ArabicFoodsTitleListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int currentPage, int pageCount) {
        activity.setTitle("101 Arabic Foods Recipes");
    }
}
