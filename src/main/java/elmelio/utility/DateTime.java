package elmelio.utility;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * An immutable point in time; its ticks are Unix-epoch milliseconds.
 */
public class DateTime {
	private final long ticks;

	public DateTime(final long ticks) {
		this.ticks = ticks;
	}

	public static DateTime Now() {
		return new DateTime(System.currentTimeMillis());
	}

	/** Local midnight of the current day. */
	public static DateTime today() {
		return new DateTime(startOfDay(System.currentTimeMillis()));
	}

	public long getTicks() {
		return ticks;
	}

	/** Whether this falls on the current local day; 0 (1970) never does. */
	public boolean isToday() {
		return startOfDay(ticks) == startOfDay(System.currentTimeMillis());
	}

	private static long startOfDay(final long millis) {
		// Calendar.getInstance uses the default time zone, so a day starts at local midnight.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	@Override
	public String toString() {
		// Short date and time in the default locale.
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(ticks));
	}
}
