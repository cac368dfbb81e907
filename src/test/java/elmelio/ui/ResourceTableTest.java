/*
 * Checks under Robolectric that committed resource ids resolve against the built table: two
 * strings read back through AppSettings.translate, the boxes package shares the ui package's
 * drawable id, and a raw resource reads back as its file path.
 */
package elmelio.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

	@Test
	public void committedIdsReadTheAaptBuiltTable() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("OK", AppSettings.translate(context, R.string.term_button_ok));
		assertEquals("Rules", AppSettings.translate(context, elmelio.boxes.R.string.term_info_game_rules));
		assertEquals(R.drawable.message_box, elmelio.boxes.R.drawable.message_box);
		assertEquals("res/raw/sound_connect.wav", context.getResources().getString(R.raw.sound_connect));
	}
}
