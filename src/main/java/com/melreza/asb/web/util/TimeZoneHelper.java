/*
 * Guesses a client's java.util.TimeZone from offsets and daylight-saving change instants sent as
 * request parameters. A lazily created singleton measures every zone at three fixed instants in
 * one test year: January 1, June 30 and December 31. getClientTimeZone reads the January and June
 * offsets. If they are equal, it returns a fixed GMT-offset zone. Otherwise it calls findDSTMatch,
 * which walks a cached per-offset list of DST zones in preference order and compares offsets and
 * change times. If no zone fits, the fallback is a fixed GMT-offset zone. The dump methods print
 * zone details to standard output and are called from getInstance only when DEBUG is set.
 */
package com.melreza.asb.web.util;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

public class TimeZoneHelper {

  private static boolean DEBUG = false;

  /**
   * Every probe instant and every computed change time lies in this year, and doChangeTimesMatch
   * compares client change times against them, so client times from another year fall outside the
   * one-hour tolerance.
   */
  private static final int DST_CHANGE_TEST_YEAR = 2008;

  private static final int MILLIS_PER_MINUTE = 60 * 1000;
  private static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
  private static final boolean USE_GMT_OFFSET_FOR_NON_DST = true;

  private static TimeZoneHelper instance = null;

  /**
   * Synchronized, so concurrent first calls build only one instance; the instance's own cache is
   * guarded by the synchronized getTimezonesWithJanOffset.
   */
  public static synchronized TimeZoneHelper getInstance() {
    if (instance == null) {
      instance = new TimeZoneHelper();
      if (DEBUG) {
        instance.dumpPreferredTimeZones();
      }
    }
    return instance;
  }

  public static int getDSTChangeTestYear() {
    return DST_CHANGE_TEST_YEAR;
  }

  // Time zone ids that are tried first, in order of preference, before
  // the remaining system time zones.
  private static final String[] PREFERRED_TIMEZONE_NAMES = {

    "US/Hawaii",

    "US/Alaska",

    "US/Pacific",
    "America/Tijuana",

    "America/Phoenix",
    "US/Mountain",
    "America/Chihuahua",

    "America/Guatemala",

    "Pacific/Easter",
    "America/Mexico_City",

    "US/Central",
    "US/Eastern",
    "America/Santiago",

    "Canada/Atlantic",
    "America/St_Johns",
    "America/Manaus",

    "America/Montevideo",
    "America/Buenos_Aires",
    "America/Sao_Paulo",

    "America/St_Johns",

    "America/Godthab",

    "Atlantic/Cape_Verde",

    "America/Scoresbysund",

    "Atlantic/Azores",

    "Europe/London",

    "Africa/Algiers",
    "Africa/Windhoek",

    "Europe/Amsterdam",

    "Africa/Harare",
    "Europe/Athens",
    "Asia/Amman",
    "Asia/Beirut",
    "Africa/Cairo",
    "Asia/Jerusalem",
    "Asia/Baghdad",
    "Africa/Nairobi",

    "Europe/Moscow",

    "Asia/Dubai",
    "Asia/Tehran",
    "Asia/Kabul",
    "Asia/Baku",
    "Asia/Yerevan",

    "Asia/Katmandu",

    "Asia/Yekaterinburg",
    "Asia/Almaty",
    "Asia/Krasnoyarsk",
    "Asia/Hong_Kong",
    "Asia/Irkutsk",
    "Asia/Tokyo",

    "Australia/Perth",

    "Australia/Darwin",

    "Australia/Adelaide",
    "Asia/Yakutsk",
    "Australia/Brisbane",
    "Australia/Sydney",
    "Asia/Vladivostok",
    "Pacific/Auckland",
  };
  
  // Change times may differ a little between rules, so DST matching
  // allows this tolerance.
  private static final long TIME_CHANGE_TOLERANCE = MILLIS_PER_HOUR;
  
  /**
   * These instance initializers run before the constructor and before any ExtendedTimeZone is
   * built, which needs all three values. All three are GMT instants in the test year.
   */
  private final long janDateMillis  = getTimeInMillis(DST_CHANGE_TEST_YEAR, Calendar.JANUARY, 1);
  private final long juneDateMillis = getTimeInMillis(DST_CHANGE_TEST_YEAR, Calendar.JUNE, 30);
  private final long decDateMillis  = getTimeInMillis(DST_CHANGE_TEST_YEAR, Calendar.DECEMBER, 31);

  /**
   * Preferred ids come first, then the remaining system ids in system order; this order decides
   * which zone wins when several zones fit equally.
   */
  private final List allTimeZoneNames = getAllTimeZoneNames();
  /**
   * Maps a January offset in minutes, as an Integer, to the list of ExtendedTimeZone with that
   * offset. Each entry is filled once by getTimezonesWithJanOffset and then reused.
   */
  private final Map timezoneMap = new HashMap();
  private final DateFormat debugDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

  /**
   * Stores a zone's offsets at the January and June probes and, for DST zones, the instants of its
   * two offset changes in the test year. These are computed once so that matching only compares
   * numbers.
   */
  class ExtendedTimeZone {
    private final String id;
    private final TimeZone timeZone;
    private final long janOffset;
    private final long juneOffset;
    private final long springChangeTime;
    private final long fallChangeTime;

    ExtendedTimeZone(String id, TimeZone timeZone) {
      this.id = id;
      this.timeZone = timeZone;
      janOffset = timeZone.getOffset(janDateMillis);
      juneOffset = timeZone.getOffset(juneDateMillis);
      
      // A zone counts as observing DST only if its January and June offsets differ. Otherwise both
      // change times are set to -1.
      boolean useDaylightTime = janOffset != juneOffset;
      // The first change is searched between January and June and the second between June and
      // December. For southern-hemisphere zones the first one is when daylight time ends.
      springChangeTime = useDaylightTime ? findChangeTime(timeZone, janDateMillis, juneDateMillis) : -1L;
      fallChangeTime = useDaylightTime ? findChangeTime(timeZone, juneDateMillis, decDateMillis) : -1L;
    }
    
    String getId() {return id;}
    
    TimeZone getTimeZone() {return timeZone;}

    boolean doOffsetsMatch(long janOffset, long juneOffset) {
      return janOffset == this.janOffset && juneOffset == this.juneOffset;
    }
    
    /**
     * Both differences must be strictly under one hour. For example, a zone changing at T matches
     * a client value of T plus 30 minutes, but not T plus exactly one hour.
     */
    boolean doChangeTimesMatch(long wantedSpringChangeTime, long wantedFallChangeTime) {
      return Math.abs(this.springChangeTime - wantedSpringChangeTime) < TIME_CHANGE_TOLERANCE &&
             Math.abs(this.fallChangeTime   - wantedFallChangeTime)   < TIME_CHANGE_TOLERANCE;
    }
    
    void dump(String when) {
      dumpTimeZone(when + " (id '" + id + "'):", timeZone);
    }

  }
  
  

  private static long getLongParam(HttpServletRequest request, String paramName, long defaultResult) {
    // Falls back to the default when the parameter is missing or not a number.
    String valueString = request.getParameter(paramName);
    if (valueString != null) {
      try {
        return Long.parseLong(valueString);
      } catch (Exception e) {
        System.out.println("Long parse exception: " + e);
        return defaultResult;
      }
    } else {
      return defaultResult;
    }
  }

  private static int getIntParam(HttpServletRequest request, String paramName, int defaultResult) {
    // Falls back to the default when the parameter is missing or not a number.
    String valueString = request.getParameter(paramName);
    if (valueString != null) {
      try {
        return Integer.parseInt(valueString);
      } catch (Exception e) {
        System.out.println("Int parse exception: " + e);
        return defaultResult;
      }
    } else {
      return defaultResult;
    }
  }

  /**
   * The contains check keeps system ids that are already in the preferred list from being added
   * twice. It scans the list linearly for each of the system ids.
   */
  private static List getAllTimeZoneNames() {
    List results = new ArrayList();
    for (int i = 0; i < PREFERRED_TIMEZONE_NAMES.length; i++) {
      results.add(PREFERRED_TIMEZONE_NAMES[i]);
    }
    String[] allIds = TimeZone.getAvailableIDs();
    for (int i = 0; i < allIds.length; i++) {
      String id = allIds[i];
      if (!results.contains(id)) {
        results.add(id);
      }
    }
    return results;
  }

  /**
   * The new GregorianCalendar starts at the current moment, and set changes only year, month and
   * day. So the returned instant keeps the current GMT time of day rather than midnight.
   */
  private static long getTimeInMillis(int year, int month, int date) {
    TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");
    Calendar calendar = new GregorianCalendar(gmtTimeZone);
    calendar.set(year, month, date);
    return calendar.getTimeInMillis();
  }

  private TimeZoneHelper() {
    // The debug formatter shows times in GMT, which makes printed change instants line up with the
    // GMT probe instants.
    debugDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
  }
  
  /**
   * Builds the list for an offset on the first request only. Synchronization keeps two threads
   * from filling the shared map for the same key at the same time.
   */
  private synchronized List getTimezonesWithJanOffset(int wantedJanOffsetMinutes) {
    Integer key = new Integer(wantedJanOffsetMinutes);
    List matchingZones = (List) timezoneMap.get(key);
    if (matchingZones == null) {
      // For example, 60 minutes becomes 3,600,000 ms, which is compared with the zone's January
      // offset in milliseconds.
      long wantedJanOffsetMillis = wantedJanOffsetMinutes * MILLIS_PER_MINUTE;
      matchingZones = new ArrayList();
      for (Iterator it = allTimeZoneNames.iterator(); it.hasNext(); ) {
        String id = (String) it.next(); 
        TimeZone zone = TimeZone.getTimeZone(id);
        // If your offset doesn't match this, rule out the timezone.
        int zoneJanOffsetMillis = zone.getOffset(janDateMillis);
        if (zoneJanOffsetMillis == wantedJanOffsetMillis) {
          // You have to spring ahead to be eligible.
          int zoneJuneOffsetMillis = zone.getOffset(juneDateMillis);
          // Zones with no DST are skipped, so every cached list holds only zones whose June offset
          // differs from January.
          if (zoneJuneOffsetMillis == zoneJanOffsetMillis)
            continue;
          ExtendedTimeZone etz = new ExtendedTimeZone(id, zone);
          if (!matchingZones.contains(etz)) {
            if (DEBUG) {
              etz.dump("Caching");
            }
            matchingZones.add(etz);
          } else if (DEBUG) {
            System.out.println("Already cached: " + id);
          } 
        }
      }      
      // An empty list is cached as well, so an offset with no DST zones is not scanned again.
      timezoneMap.put(key, matchingZones);
    }
    return matchingZones;
  }

  /**
   * Offsets arrive in minutes and a missing or non-numeric parameter counts as 0. When the two
   * offsets are equal, the change-time parameters are never read.
   */
  public TimeZone getClientTimeZone(HttpServletRequest request)
                                                          throws Exception {
    /*************************************
     * Read the client's GMT offsets
     * *************************************/
    int clientJanOffsetMinutes = getIntParam(request, "jan_gmt_offset", 0);
    int clientJuneOffsetMinutes = getIntParam(request, "jun_gmt_offset", 0);
    if (DEBUG)
      System.out.println("Found GMT offsets (minutes) Jan=" + clientJanOffsetMinutes 
                         + ", June=" + clientJuneOffsetMinutes + ".");
      
    // Starting with a simple case.
    if (clientJanOffsetMinutes == clientJuneOffsetMinutes) {
      return findNonDSTMatch(clientJanOffsetMinutes);
    }

    // Change times are epoch milliseconds. A missing value becomes 0, so it can only fall within
    // the tolerance of a zone whose change time is itself near 0.
    long dstChange1 = getLongParam(request, "dst_change_1", 0L);
    long dstChange2 = getLongParam(request, "dst_change_2", 0L);
    if (DEBUG)
      System.out.println("Found DST Change dates " + new Date(dstChange1) 
                         + " and " + new Date(dstChange2) + ".");

    // Now, the complicated part.

    return findDSTMatch(clientJanOffsetMinutes, clientJuneOffsetMinutes,
        dstChange1, dstChange2);
  }  

  /**
   * Builds a GMT custom id with two-digit hours and minutes. For example, -330 gives "GMT-05:30",
   * 90 gives "GMT+01:30" and 0 gives "GMT+00:00".
   */
  public TimeZone findGmtOffsetTimeZone(int offsetMinutes) {
    String prefix="GMT+";
    if (offsetMinutes < 0) {
      prefix = "GMT-";
      offsetMinutes = -offsetMinutes;
    }
    int hours = offsetMinutes / 60;
    int minutes = offsetMinutes - (60*hours);
    String hourPrefix = (hours < 10)? "0":"";
    String minutePrefix = (minutes < 10)? "0":"";
    String timeZoneId = prefix + hourPrefix + hours + ":" + minutePrefix + minutes; 
    if (DEBUG) {
      System.out.println("Computed simple timeZoneId '" + timeZoneId + "'");
    }
    return TimeZone.getTimeZone(timeZoneId);
  }

  public TimeZone findNonDSTMatch(int offsetMinutes) {      
    return findGmtOffsetTimeZone(offsetMinutes);  
  }

  public TimeZone findDSTMatch(int wantedJanOffsetMin, int wantedJuneOffsetMin
                              , long wantedSpringChangeTime, long wantedFallChangeTime) {
    // When the offsets are equal, no cached zone can match, because cached zones all have
    // differing offsets. The method then falls through to a fixed-offset zone.
    boolean wantDST = (wantedJanOffsetMin != wantedJuneOffsetMin);
    
    long wantedJanOffsetMillis = wantedJanOffsetMin * MILLIS_PER_MINUTE;
    long wantedJuneOffsetMillis = wantedJuneOffsetMin * MILLIS_PER_MINUTE;
    ExtendedTimeZone firstOffsetMatch = null;
    // Walk the zones with the given GMT offset in January, in preference order.
    for (Iterator it = getTimezonesWithJanOffset(wantedJanOffsetMin).iterator(); it.hasNext(); ) {
      
      ExtendedTimeZone etz = (ExtendedTimeZone) it.next();      
      TimeZone timezone = etz.getTimeZone();
      
      if (DEBUG) {        
        etz.dump("Considering");
      }
      if (!etz.doOffsetsMatch(wantedJanOffsetMillis, wantedJuneOffsetMillis)) {
        if (DEBUG) System.out.println("... mismatched offsets");
        continue;
      }
      // The first zone in preference order with both offsets right is kept as the fallback for
      // when no zone also has matching change times.
      if (firstOffsetMatch == null) {
        firstOffsetMatch = etz;
      }
      if (wantDST && !etz.doChangeTimesMatch(wantedSpringChangeTime, wantedFallChangeTime)) {
        if (DEBUG) System.out.println("... mismatched change times");        
        continue;
      }
      // If here, we have both offsets and change times that match,
      // Depending on whether wantDST was true or false, it might have even
      // been trivial to compare the change dates.
      if (DEBUG) {
        System.out.println("MATCH found with ID " + etz.getId());
      }
      return timezone;
    }
    if (firstOffsetMatch != null) {
      if (DEBUG) {
        firstOffsetMatch.dump("Best match (right offsets, wrong change times)");
      }
      return firstOffsetMatch.getTimeZone();
    } else {
      // Just use simple non-DST zone using the biggest offset.
      int maxOffsetMinutes = Math.max(wantedJanOffsetMin, wantedJuneOffsetMin);
      if (DEBUG) {
        System.out.println("No DST time zone was found with matching offsets. Using non-DST with offset " + maxOffsetMinutes + " minutes");
      }      
      return findNonDSTMatch(maxOffsetMinutes);
    }
  }
  
  public void dumpAllTimeZones() {
    dumpTimeZones("All Available Time Zones, in System Order", TimeZone.getAvailableIDs());
  }

  public void dumpPreferredTimeZones() {
    dumpTimeZones("Preferred Time Zones", PREFERRED_TIMEZONE_NAMES);
  }
      
  public void dumpTimeZones(String title, String[] ids) {
    System.out.println("=================================================");
    System.out.println(title);
    System.out.println("-------------------------------------------------");
    for (int i = 0; i < ids.length; i++) {
      String id = ids[i];
      dumpTimeZone("Id '" + id + "': ", TimeZone.getTimeZone(id));
    }
    System.out.println("=================================================");
  }

  public void dumpTimeZone(String prefix, TimeZone timezone) {
    if (prefix == null)
      prefix = "";
    // Offsets are printed in hours, so -330 minutes shows as -5.5.
    double janOffset = timezone.getOffset(janDateMillis) / (double)MILLIS_PER_HOUR;
    double junOffset = timezone.getOffset(juneDateMillis) / (double)MILLIS_PER_HOUR;
    if (janOffset != junOffset) {
      long changeTime1 = findChangeTime(timezone, janDateMillis, juneDateMillis);
      String change1 = debugDateTimeFormat.format(new Date(changeTime1));
      long changeTime2 = findChangeTime(timezone, juneDateMillis, decDateMillis);
      String change2 = debugDateTimeFormat.format(new Date(changeTime2));
      System.out.println(prefix + " Time zone: " + timezone.getDisplayName() + ", offsets " + janOffset
                       + " / " + junOffset + ", changes " + change1 + " / " + change2 + ".");
    } else {
      System.out.println(prefix + " Time zone: " + timezone.getDisplayName() + ", offset "
                       + janOffset + ", no DST.");
    }
  }

  /**
   * Binary search for the instant where the offset changes between time1 and time2, which must
   * have different offsets. time1 keeps its starting offset throughout, so the result lies within
   * a second before the change. A half-year span of about 1.6e10 ms needs about 24 halvings.
   */
  private long findChangeTime(TimeZone timezone, long time1, long time2) {
    if (Math.abs(time1 - time2) < 999L) { // Success
      return time1;
    } else {
      long midTime = (time1 + time2)/2;
      if (timezone.getOffset(midTime) == timezone.getOffset(time1)) {
        return findChangeTime(timezone, midTime, time2);
      } else {
        return findChangeTime(timezone, time1, midTime);
      }
    }

  }
}
