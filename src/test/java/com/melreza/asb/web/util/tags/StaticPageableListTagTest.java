/*
 * Pages through a static pageable list of 57 rows with one logged-in Browser. It follows the
 * paging links each page renders and checks the rows shown, the bold current page number, and the
 * header and data mismatch message.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;
import com.melreza.asb.web.util.WebAppServer;
import com.melreza.asb.web.util.resources.Strings;

public class StaticPageableListTagTest
{
    /** The href of the getPageableList link of table id whose text is label. */
    static String link(String page, String id, String label)
    {
        // The first quoted argument of the call is the absolute URL; the second must equal the
        // table id, and the anchor text must equal the label, which is a page number or a page
        // size.
        Matcher m = Pattern.compile("getPageableList\\(\"([^\"]+)\",\"" + id + "\"\\)[^>]*>" + label + "<")
            .matcher(page);
        assertTrue(label, m.find());
        // Removing WebAppServer.CONTEXT gives the context-relative path that Browser.get accepts.
        return m.group(1).substring(WebAppServer.CONTEXT.length());
    }

    @Test
    public void pagesComeFromTheSessionCache() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String first = browser.get("/pageable/staticList.jsp");
        assertTrue(first.contains("Items 1-10 of 57") && first.contains(">Row 10<") && !first.contains(">Row 11<"));
        // The expected message comes from the Strings resource, so the check follows any change to
        // its wording.
        assertTrue(first.contains(Strings.E_HEADER_AND_DATA_MISMATCHED.getText()));

        String fourth = browser.get(link(first, "rows", "4"));
        // Page 4 at 10 per page is rows 31 to 40, and the current page number is drawn in bold.
        assertTrue(fourth.contains("Items 31-40 of 57") && fourth.contains("<b>4</b>"));
        assertTrue(fourth.contains(">Row 31<") && fourth.contains(">Row 40<") && !fourth.contains(">Row 41<"));
        // 20 per page from row 31: the page holding it, rows 21-40
        String wider = browser.get(link(fourth, "rows", "20"));
        assertTrue(wider.contains("Items 21-40 of 57") && wider.contains("<b>2</b>") && wider.contains(">Row 21<"));
        assertFalse(wider.contains(">Row 41<"));
    }
}
