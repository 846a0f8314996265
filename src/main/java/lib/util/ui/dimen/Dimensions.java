package lib.util.ui.dimen;

import android.content.Context;

public class Dimensions {

    /**
     * dp times the display density, so 40 dp at density 2 is 80 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
