/*
 * Checks that the role tag lets the page go on when the user holds any listed role, and shows the
 * 403 page otherwise.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melreza.asb.web.util.Browser;

import org.junit.Test;

public class CheckAuthorizationTagTest
{
    @Test
    public void goesOnForOneOfTheListedRolesOtherwiseShowsThe403Page() throws Exception
    {
        Browser admin = new Browser().login("admin", "admin");
        // Spaces around the comma are tolerated; admin is let through by SuiteUser but not by
        // DataOperator alone.
        assertTrue(admin.get("/directory/roles.jsp?access=DataOperator%20,%20SuiteUser"), admin.body.contains("authorized"));
        String denied = admin.get("/directory/roles.jsp?access=DataOperator");
        assertTrue(denied, denied.contains("403") && !denied.contains("authorized"));

        Browser jdoe = new Browser().login("jdoe", "jdoe");
        assertTrue(jdoe.get("/directory/roles.jsp?access=SuiteAdmin,All"), jdoe.body.contains("authorized"));
        // With no access parameter, jdoe is not authorized.
        assertFalse(jdoe.get("/directory/roles.jsp"), jdoe.body.contains("authorized"));
    }
}
