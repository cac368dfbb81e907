/*
 * Holds a duration as milliseconds in Ticks and splits it into days, hours, minutes, seconds and
 * milliseconds by division and remainder. Each string form shows only minutes and seconds, plus
 * milliseconds in toLongString.
 */
package elmelio.utility;

import android.annotation.SuppressLint;

public class TimeSpan {
	public long Ticks = 0;
	
	public TimeSpan(final int days, final int hours, final int minutes, final int seconds) {
		// Long constants keep the arithmetic in long. For example, 1 day, 2 hours, 0 minutes and 5
		// seconds gives 93,605,000.
		Ticks += seconds * 1000L + minutes * 60L * 1000 + hours * 60L * 60 * 1000 + days * 24L * 60 * 60 * 1000; 
	}
	
	public TimeSpan(final long ticksInMilliseconds) {
		Ticks = ticksInMilliseconds;
	}
	
	public long getTotalMilliseconds() {
		return Ticks;
	}
	
	public long getMilliseconds() {
		return Ticks % 1000;
	}
	
	public int getSeconds() {
		return (int)((Ticks / 1000) % 60);
	}
	
	public int getMinutes() {
		return (int)((Ticks / 1000 / 60) % 60);
	}
	
	public int getHours() {
		return (int)((Ticks / 1000 / 60 / 60) % 24);
	}
	
	public int getDays() {
		return (int)(Ticks / 1000 / 60 / 60 / 24);
	}
	
	@Override
	@SuppressLint("DefaultLocale")
	public String toString() {
		return String.format("%02d:%02d", getMinutes(), getSeconds());
	}
	
	public String toLongString()
	{
		return String.format("%02d:%02d:%02d", getMinutes(), getSeconds(), getMilliseconds());
	}
	
	public String toMinSecString()
	{
		return String.format("%02d:%02d", getMinutes(), getSeconds());
	}
}
