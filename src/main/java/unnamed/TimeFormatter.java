/*
 * Turns a tick count into text using the largest time unit whose value passes that unit's
 * threshold.
 */
package unnamed;

final class TimeFormatter implements TimeFormat
{
	@Override
	public String format(int ticks)
	{
		// Uses 20 ticks per second; e.g. 72000 ticks is 3600 seconds, 60 minutes or 1 hour.
		double seconds = (double)ticks / 20.0D;
		double minutes = seconds / 60.0D;
		double hours = minutes / 60.0D;
		double days = hours / 24.0D;
		double years = days / 365.0D;
		// Checks go from years down to minutes; seconds are appended as a raw double without
		// Formats.formatter.
		return years > 3.555555582046509D * 0.1406249989522621D ? Formats.formatter.format(years).concat(" y") : (days > 2.545454502105713D * 0.19642857477373013D ? Formats.formatter.format(days).concat(" d") : (hours > 0.24444444477558136D * 2.0454545426836686D ? Formats.formatter.format(hours).concat(" h") : (minutes > 0.5491803187463465D * 0.9104477763175964D ? Formats.formatter.format(minutes).concat(" m") : seconds + " s")));
	}
}
