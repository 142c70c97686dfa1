/*
 * Checks that texts resolve from the bundles rather than echoing their keys, that a message
 * argument replaces the {0} placeholder, and that the ISO date-time format is the date format and
 * the time format joined by two spaces.
 */
package com.melreza.asb.web.util.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResourcesTest
{
    @Test
    public void textsAndConstantsComeFromTheBundles()
    {
        assertFalse(Strings.ALT_HELP.getText().equals("alt.help"));
        assertFalse(Strings.getStringInternal("dialog.title.alert").equals("dialog.title.alert"));
        String header = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1.getText(new Object[] { "1-10" });
        assertTrue(header, header.contains("1-10") && !header.contains("{0}"));
        assertEquals(Constants.FORMAT_DATE_ISO + "  " + Constants.FORMAT_TIME, Constants.FORMAT_DATE_TIME_ISO);
        assertEquals("hh:mm:ss", Constants.TEMPLATE_TIME);
        assertTrue(Constants.CONTROL_MAX_ITEMS > 0);
    }
}
