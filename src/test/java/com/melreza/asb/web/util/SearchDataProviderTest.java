/*
 * Stores a search through the search action, then renders a pageable picker list fed by the named
 * data provider and reduces it to its "Items" header and the ids of the rows shown. The second
 * test lowers the result limit through a system property, and the header then omits the total
 * count.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class SearchDataProviderTest
{
    /**
     * System property read as the maximum number of directory results. It is cleared in finally so
     * later tests get the default.
     */
    private static final String MAX = "security.directory.usersAndGroups.max";

    /** The header and the ids of the rows of a dynamicPageablePickerList fed by the provider. */
    private static String page(Browser browser, String provider, int startRow, int rowsPerPage) throws Exception
    {
        // dataObjPath is the provider's fully qualified class name, and startRow counts from 1, as
        // "Items 3-4" for startRow 3 shows.
        String body = browser.get("/directory/list.jsp?dataObjPath=com.melreza.asb.web.util." + provider
            + "&startRow=" + startRow + "&rowsPerPage=" + rowsPerPage);
        // replaceAll keeps only the text of the first "Items ..." cell. A page without one would
        // leave the whole body in place.
        StringBuilder shown = new StringBuilder(body.replaceAll("(?s).*?<td>(Items [^<]*)</td>.*", "$1"));
        // Each row's input named k has the value "id|...", and the group captures the id before
        // the bar.
        for (Matcher row = Pattern.compile("name=\"k\" [^>]*value=\"([^|]*)\\|").matcher(body); row.find();)
        {
            shown.append(' ').append(row.group(1));
        }
        return shown.toString();
    }

    @Test
    public void givesOnePageOfTheStoredSearchSortedById() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        browser.post("/Search.do", "type", "user", "action", "Search");
        // Six users sorted by id, read two per page from row 3, give the third and fourth ids.
        assertEquals("Items 3-4 of 6 jdoe mlopez", page(browser, "UserSearchDataProvider", 3, 2));
        browser.post("/Search.do", "type", "group", "action", "Search");
        // Three groups read two per page from row 3 leave only the last one.
        assertEquals("Items 3-3 of 3 users", page(browser, "GroupSearchDataProvider", 3, 2));
    }

    @Test
    public void moreResultsThanTheConfiguredMaximumAreNotAbsolute() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // Set before the user search, so the limit of 4 applies to what that search returns.
        System.setProperty(MAX, "4");
        try
        {
            browser.post("/Search.do", "type", "user", "action", "Search");
            // five found (admin user1 operator jdoe mlopez), sorted, the last left out
            assertEquals("Items 3-4 mlopez operator", page(browser, "UserSearchDataProvider", 3, 2));
            browser.post("/Search.do", "type", "group", "action", "Search");
            // Set after the group search but before paging, so the provider reads the new limit
            // when it builds the page: three groups found, two shown, no "of".
            System.setProperty(MAX, "2");
            // the count is that of the rows shown, not of the three found
            assertEquals("Items 1-2 admins operators", page(browser, "GroupSearchDataProvider", 1, 3));
        }
        finally
        {
            System.clearProperty(MAX);
        }
    }
}
