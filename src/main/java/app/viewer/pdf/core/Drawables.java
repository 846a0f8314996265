package app.viewer.pdf.core;

import com.selrelio.arabian_recipes.R;

/**
 * Backgrounds of the page handle, one for each edge of the view.
 */
public class Drawables {
    public static final int default_scroll_handle_left = R.drawable.default_scroll_handle_left;
    public static final int default_scroll_handle_right = R.drawable.default_scroll_handle_right;
    public static final int default_scroll_handle_top = R.drawable.default_scroll_handle_top;
    public static final int default_scroll_handle_bottom = R.drawable.default_scroll_handle_bottom;
}
