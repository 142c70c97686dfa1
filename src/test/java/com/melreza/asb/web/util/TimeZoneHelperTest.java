/*
 * Checks how TimeZoneHelper infers a client's time zone from the form fields a login script sends.
 * These are the January and June offsets in minutes and two DST change instants in the helper's
 * test year. The fields helper computes them from java.time rules, so the original zone id must
 * come back. Equal offsets give a fixed GMT offset zone, and no fields give GMT.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneRules;
import java.util.TimeZone;

import org.junit.Test;

public class TimeZoneHelperTest
{
    private final TimeZoneHelper helper = TimeZoneHelper.getInstance();

    /** Offsets and DST change instants of the test year, as the login page's script sends them. */
    private static String[] fields(String id)
    {
        ZoneRules rules = ZoneId.of(id).getRules();
        // Midnight UTC on January 1 of the test year, and the next two transitions after it are
        // taken as the two DST changes. Each zone must have two transitions after that date, or
        // first or second is null and the call throws.
        Instant jan = ZonedDateTime.of(TimeZoneHelper.getDSTChangeTestYear(), 1, 1, 0, 0, 0, 0, ZoneOffset.UTC).toInstant();
        ZoneOffsetTransition first = rules.nextTransition(jan);
        ZoneOffsetTransition second = rules.nextTransition(first.getInstant());
        // Day 160 falls in June. The offsets are in minutes, so US/Eastern sends -300 for January,
        // and the changes are sent as epoch milliseconds.
        return new String[] { "jan_gmt_offset", "" + rules.getOffset(jan).getTotalSeconds() / 60,
                "jun_gmt_offset", "" + rules.getOffset(jan.plus(Duration.ofDays(160))).getTotalSeconds() / 60,
                "dst_change_1", "" + first.getInstant().toEpochMilli(),
                "dst_change_2", "" + second.getInstant().toEpochMilli() };
    }

    @Test
    public void realZoneFromItsOffsetsAndChanges() throws Exception
    {
        for (String id : new String[] { "US/Eastern", "Europe/Amsterdam", "America/Sao_Paulo" })
        {
            TimeZone found = helper.getClientTimeZone(FakeRequest.of(fields(id)));
            assertEquals(id, found.getID());
        }
    }

    @Test
    public void equalOffsetsGiveFixedOffsetAndNoFieldsGiveGmt() throws Exception
    {
        // 330 minutes is 5 hours 30, so the id is GMT+05:30. Likewise -210 minutes gives
        // GMT-03:30.
        assertEquals("GMT+05:30", helper.getClientTimeZone(
                FakeRequest.of("jan_gmt_offset", "330", "jun_gmt_offset", "330")).getID());
        // With no fields at all the zone has a raw offset of 0, which is GMT.
        assertEquals(0, helper.getClientTimeZone(FakeRequest.of()).getRawOffset());
        assertEquals("GMT-03:30", helper.findGmtOffsetTimeZone(-210).getID());
    }
}
