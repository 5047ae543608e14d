/*
 * Returns the default time zone's current offset from UTC, daylight saving included, in the
 * requested unit.
 */
package app.config.store;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TimeZoneUtils {

  /**
   * 返回当前系统默认的时区和UTC的差值
   *
   * @param unit 输出的时间单位
   */
  public static long getTimeZoneOffset(TimeUnit unit) {
    Calendar cal = Calendar.getInstance();
    // Conversion truncates, so +5:30 in HOURS gives 5.
    return unit.convert(cal.getTimeZone().getOffset(cal.getTimeInMillis()), TimeUnit.MILLISECONDS);
  }
}
