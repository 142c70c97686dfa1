/*
 * Requests the roles page with different role lists and checks which of the four role-test bodies
 * appear for admin.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertEquals;

import com.melreza.asb.web.util.Browser;

import org.junit.Test;

public class RoleBasedLogicTagTest
{
    /** The bodies shown, in the page's order any, none, all, notAll. */
    private static String shown(Browser browser, String roles) throws Exception
    {
        // The first alternative drops everything up to the first authorized</p>. The second
        // removes every character that is not a letter or square bracket, leaving only names such
        // as [any][all].
        return browser.get("/directory/roles.jsp?access=all&roles=" + roles).replaceAll("(?s)^.*?authorized</p>|[^\\]\\[a-zA-Z]", "");
    }

    @Test
    public void showsItsBodyByTheTypeOfTest() throws Exception
    {
        // admin holds SuiteAdmin and SuiteUser
        Browser admin = new Browser().login("admin", "admin");
        assertEquals("[any][all]", shown(admin, "SuiteAdmin,SuiteUser"));
        // Holding one of the two listed roles passes any and notAll.
        assertEquals("[any][notAll]", shown(admin, "SuiteAdmin,DataOperator"));
        assertEquals("[none][notAll]", shown(admin, "DataOperator"));
    }
}
