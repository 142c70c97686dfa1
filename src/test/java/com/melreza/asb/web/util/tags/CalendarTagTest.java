/*
 * Renders the fields page as admin and checks the calendar links. Each passes popupCalendar the
 * form's date field, its time field (or false when there is none) and the ISO type. The test also
 * checks the script that loads showModal.js and the pop-up stylesheet, and the month and button
 * label lists. Finally, showModal.js itself must be served and must define popupCalendar.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melreza.asb.web.util.Browser;

import org.junit.Test;

public class CalendarTagTest
{
    /** The link opens the calendar on the form's fields; its script loads showModal.js and the texts. */
    @Test
    public void linkOpensTheCalendarOnTheFields() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String page = browser.get("/fields/fields.jsp");
        assertTrue(page, page.contains("<a href=\"javascript:void(0);\" id='startCal' onclick=\"popupCalendar("
                + "document.fieldsForm.startDate,document.fieldsForm.startTime,'ISO')\"><img "
                + "src=\"/ibm/iis/console/images/calendar/cal.gif\" id='startCal_img' alt= \"Open calendar\""));
        assertTrue(page, page.contains("onclick=\"popupCalendar(document.fieldsForm.endDate,false,'ISO')\""));
        assertTrue(page, page.contains("newScript.src = '/ibm/iis/console/js/showModal.js';"));
        assertTrue(page, page.contains("cssNode.href = '/ibm/iis/console/styles/pop_up.css';"));
        // no stray spaces in the labels
        assertTrue(page, page.contains("\"November\",\"December\");"));
        assertTrue(page, page.contains("\"Today\",\"Cancel\",\"OK\",\"Calendar\");"));
        // Fetched by its path inside the context, to confirm that the script the page loads is
        // there.
        browser.get("/js/showModal.js");
        assertEquals(200, browser.status);
        assertTrue(browser.body.contains("function popupCalendar(dateField, timeField, type)"));
    }
}
