package com.selrelio.arabian_recipes;

/**
 * The readers' way back to the main screen when no interstitial ad is shown.
 */
public class MainNavigation {

    /**
     * Back on the main screen, no reader has an interstitial on display any more.
     */
    public static void onReturnToMain() {
        ViewsActivity.interstitialDisplayed = false;
        Main2Activity.interstitialDisplayed = false;
    }
}
