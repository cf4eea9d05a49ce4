/*
 * Defines time units by their length in milliseconds, for conversion.
 */
package de.evvarex.toolbox.util;

public class TimeUtils {

	public enum TimeUnit {
		MILLISECOND(1L), SECOND(1000L), MINUTE(60000L), HOUR(3600000L), DAY(86400000L);

		private final long millis;

		TimeUnit(long millis) {
			this.millis = millis;
		}

		/**
		 * Converts duration given in unit into this unit, e.g. MILLISECOND.convert(5, SECOND) is
		 * 5000.
		 */
		public long convert(long duration, TimeUnit unit) {
			// Integer division truncates, so SECOND.convert(1500, MILLISECOND) gives 1.
			return duration * unit.millis / millis;
		}
	}
}
