/*
 * View helpers: dp-to-pixel conversion from the display density, and a toast posted after a delay
 * through the view's queue.
 */
package elmelio.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ViewUtils {

	public static float convertDpToPixel(final float dp, final Context context) {
		// Divides densityDpi by 160: at 480 dpi, 10 dp gives 30 px.
		return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
	}

	/** Shows a toast from the view's thread after delay ms. */
	public static void ShowToastInThread(final View view, final String text, final int duration, final int delay) {
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(view.getContext(), text, duration).show();
			}
		}, delay);
	}
}
