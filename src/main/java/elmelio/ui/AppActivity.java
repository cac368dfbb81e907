/*
 * Declares an Activity subclass that adds no behaviour of its own.
 */
package elmelio.ui;

import android.app.Activity;

public class AppActivity extends Activity {

}
