/*
 * Launches the app's launcher activity under Robolectric on a 360 by 640 dp xhdpi screen with
 * native graphics. After letting the main looper run for a moment, it checks that the board is
 * square and laid out, both scores read 0, the clock shows two digits, a colon and two digits, and
 * three buttons are visible. Finally it draws the window into a bitmap and saves it as a PNG,
 * printing the file's absolute path.
 */
package elmelio.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does and writes its screen to target/boxes-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartBoxesTest {

	@Test
	public void startShowsBoardScoresClockAndButtons() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The activity class is read from the package's launch intent, so the test starts whatever
		// the manifest marks for the launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() drives the activity through create, start and resume and makes it visible, so
		// its views get measured and laid out.
		Activity app = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// The main looper is paused under Robolectric; idling it 1.5 s runs posted and delayed
		// work that falls due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

		BoxesBoardView board = app.findViewById(R.id.gameBoard);
		// The board needs a non-zero width and a height equal to it.
		assertTrue(board.isShown() && board.getWidth() > 0 && board.getHeight() == board.getWidth());
		assertEquals("0", ((TextView) app.findViewById(R.id.whiteScores)).getText().toString());
		assertEquals("0", ((TextView) app.findViewById(R.id.blackScores)).getText().toString());
		String clock = ((TextView) app.findViewById(R.id.timeView)).getText().toString();
		assertTrue(clock, clock.matches("\\d\\d:\\d\\d"));
		for (int id : new int[] {R.id.btnNewGame, R.id.btnUndo, R.id.btnSettings})
			assertTrue(app.findViewById(id).isShown());

		// The decor view is the window's root, so drawing it captures the whole laid-out screen,
		// and its size sets the bitmap size.
		View screen = app.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the test's working directory; if the target directory
		// is missing, the FileOutputStream constructor throws.
		File png = new File("target/boxes-start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Boxes screen: " + png.getAbsolutePath());
	}
}
