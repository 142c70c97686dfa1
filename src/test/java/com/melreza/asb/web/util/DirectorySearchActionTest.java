/*
 * Drives the directory search dialog action through one logged-in Browser session. A GET renders
 * the empty criteria form for the requested type. Each POST with action=Search stores the posted
 * criteria and renders the matching entries as picker-list options whose value is "id|id".
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DirectorySearchActionTest
{
    @Test
    public void storesThePostedCriteriaAndShowsTheResultsInThePickerList() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // Without an action the page is only the form. jsFuncName comes back JS-escaped, with the
        // dot as \x2e, and no result list is rendered yet.
        String form = browser.get("/Search.do?type=user&jsFuncName=top.setUsers");
        assertTrue(form, form.contains("<title>Select Users</title>") && form.contains("name=\"lastName\""));
        assertTrue(form, form.contains("path = 'top\\x2esetUsers'") && !form.contains("directorySearchList"));

        // The location Toronto must match user1 and one other user but not admin, and the posted
        // value is echoed back into the form field.
        String users = browser.post("/Search.do", "type", "user", "jsFuncName", "top.setUsers", "action", "Search",
            "location", "Toronto");
        assertTrue(users, users.contains("value=\"dkim|dkim\"") && users.contains("value=\"user1|user1\""));
        assertTrue(users, users.contains("Selected Users") && users.contains("value=\"Toronto\""));
        assertFalse(users, users.contains("value=\"admin|admin\""));

        // Switching to type group in the same session renders the group form, with its Group ID
        // column, and filters groups by organization.
        String groups = browser.post("/Search.do", "type", "group", "jsFuncName", "setGroups", "action", "Search",
            "organization", "IT");
        assertTrue(groups, groups.contains("Group ID") && groups.contains("name=\"organization\""));
        assertTrue(groups, groups.contains("value=\"admins|admins\"") && groups.contains("value=\"operators|operators\""));
        assertFalse(groups, groups.contains("value=\"users|users\""));
    }
}
