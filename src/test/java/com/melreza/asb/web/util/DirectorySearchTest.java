/*
 * Checks the matching rules of directory search by posting criteria to the search action and
 * reading the stored result back as XML from the user or group search servlet. The helper reduces
 * that XML to the comma-joined text of its data elements, in the order the servlet serves them, so
 * each assertion compares an ordered id list. A separate test pins replaceXMLStrings.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class DirectorySearchTest
{
    /** The ids that the search servlet gives for the criteria posted to the search dialog. */
    private static String found(Browser browser, String type, String... criteria) throws Exception
    {
        // The form holds the fixed pairs type and action followed by the caller's criteria, so
        // criteria must come as name, value pairs. For example ("user", "lastName", "Mo") gives
        // type, user, action, Search, lastName, Mo.
        String[] form = new String[criteria.length + 4];
        System.arraycopy(new String[] { "type", type, "action", "Search" }, 0, form, 0, 4);
        System.arraycopy(criteria, 0, form, 4, criteria.length);
        browser.post("/Search.do", form);
        // Only the type "user" reads the user servlet; any other type reads the group servlet.
        String xml = browser.get(type.equals("user") ? "/UserSearchServlet" : "/GroupSearchServlet");
        StringBuilder ids = new StringBuilder();
        for (Matcher data = Pattern.compile("<data[^>]*>([^<]*)</data>").matcher(xml); data.find();)
        {
            // A comma goes before every id except the first, and no data elements give "".
            ids.append(ids.length() == 0 ? "" : ",").append(data.group(1));
        }
        return ids.toString();
    }

    @Test
    public void emptyFieldsMatchAllAndAFieldWithoutStarGetsATrailingOne() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // No criteria match all six users, in the servlet's own order. "Mo" gets a trailing star
        // and matches only admin. "*o" already holds a star, so none is added and no last name
        // ends in o.
        assertEquals("admin,user1,operator,jdoe,mlopez,dkim", found(browser, "user"));
        assertEquals("admin", found(browser, "user", "lastName", "Mo"));
        assertEquals("", found(browser, "user", "lastName", "*o"));
        assertEquals("operator,jdoe", found(browser, "user", "roleId", "DataOperator"));
        assertEquals("admins,users", found(browser, "group", "name", "suite"));
        assertEquals("operators", found(browser, "group", "id", "*s", "roleId", "DataOperator"));
    }

    @Test
    public void replaceXMLStringsEscapesTheFiveXmlCharacters()
    {
        // Each of < > ' " & is replaced, including the ampersand of an entity already present, so
        // &amp; becomes &amp;amp;.
        assertEquals("&lt;a t=&apos;x&apos;&gt;&quot;&amp;amp;&quot;&lt;/a&gt;",
            DirectorySearch.replaceXMLStrings("<a t='x'>\"&amp;\"</a>"));
        assertEquals("", DirectorySearch.replaceXMLStrings(null));
    }
}
