package support.compat.app;

import android.app.Activity;

/**
 * Base activity of the readers and the main screen.
 */
public class CompatActivity extends Activity {
}
