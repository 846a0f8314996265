/*
 * Starts the app the way a launcher does and prints what its first screen shows. It asks the
 * package manager for the launcher activities of this package, builds the first one through its
 * whole setup, and prints its title followed by the text of every TextView below the content view.
 */
package com.selrelio.arabian_recipes;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would and prints what the main screen shows:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Class<?> activityClass = Class.forName(launcher.activityInfo.name);
        android.app.Activity activity = Robolectric.buildActivity(activityClass.asSubclass(android.app.Activity.class))
                .setup().get();
        System.out.println("Screen: " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    /**
     * Depth-first walk in child order: text views are printed, view groups are walked into, and
     * any other view is skipped.
     */
    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                System.out.println("  [" + ((TextView) child).getText() + "]");
            } else if (child instanceof ViewGroup) {
                print((ViewGroup) child);
            }
        }
    }
}
