/*
 * Checks the XML the user and group search servlets serve for the search stored in the session. It
 * is a searchResults element with a count and an absolute flag, column definitions, and one data
 * element per id with a value per column. A list page visited with createdUserId or createdGroupId
 * marks that entry default="true" in the next servlet answer only. The second test checks paging
 * from a start row through the list page, the paging JSP and the servlet's own startRow parameter.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SearchServletTest
{
    @Test
    public void answersTheStoredSearchWithTheEntryCreatedJustBeforeMarkedDefault() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        browser.post("/Search.do", "type", "user", "action", "Search", "location", "boston");
        // The id passed as createdUserId is recorded as just created, so the next servlet answer
        // flags it as default.
        browser.get("/directory/list.jsp?createdUserId=jdoe");
        String xml = browser.get("/UserSearchServlet");
        assertTrue(xml, xml.contains("<searchResults numberOfResults='2' absolute='true'>"));
        assertTrue(xml, xml.contains("<column name=\"ln\" displayName=\"Last Name\" alignment=\"left\"/>"));
        assertTrue(xml, xml.contains("<data default=\"false\">admin</data>") && xml.contains("<data default=\"true\">jdoe</data>"));
        assertTrue(xml, xml.contains("<value column=\"title\">Data Steward</value>"));
        // The mark is used up by the first answer, and a second call lists the same entry with
        // default="false".
        assertTrue(xml, browser.get("/UserSearchServlet").contains("<data default=\"false\">jdoe</data>"));

        browser.post("/Search.do", "type", "group", "action", "Search", "name", "data");
        browser.get("/directory/list.jsp?createdGroupId=operators");
        xml = browser.get("/GroupSearchServlet");
        assertTrue(xml, xml.contains("<searchResults numberOfResults='1' absolute='true'>"));
        assertTrue(xml, xml.contains("<data default=\"true\">operators</data>"));
        assertTrue(xml, xml.contains("<value column=\"organization\">IT Operations</value>"));
        // For groups too, a second answer holds no default entry.
        assertFalse(xml, browser.get("/GroupSearchServlet").contains("default=\"true\""));
    }

    @Test
    public void aListFetchingFromALaterStartRowShowsThoseRowsAndTheCountOfAll() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        browser.post("/Search.do", "type", "user", "action", "Search");
        // a start row inside page 2 shows page 2 from its first row
        String first = browser.get("/directory/list.jsp?servlet=UserSearchServlet&startRow=4&rowsPerPage=2");
        // Rows follow the servlet's order, so rows 3 and 4 hold operator and the next user, and
        // the row after them is absent.
        assertTrue(first, first.contains("Items 3-4 of 6") && first.contains("value=\"operator|") && !first.contains("value=\"mlopez|"));
        browser.get("/directory/list.jsp?servlet=UserSearchServlet&startRow=1&rowsPerPage=10");
        // page 2 at two items per page: the paging page fetches again from row 3
        String body = browser.get("/common/dynamicPageablePickerList.jsp?id=list&formName=f&key=k&selectBoxName=s&height=300"
            + "&url=/ibm/iis/console/UserSearchServlet&dataObjPath=null&pageableUrl=null&backgroundColor="
            + "&startPage=1&pageNum=2&startRow=3&rowsPerPage=2");
        assertTrue(body, body.contains("Items 3-4 of 6"));
        // operator comes before the fourth row's entry, and admin, in row 1, is not listed.
        assertTrue(body, body.indexOf("value=\"operator|") < body.indexOf("value=\"jdoe|") && !body.contains("value=\"admin|"));

        browser.post("/Search.do", "type", "group", "action", "Search");
        String xml = browser.get("/GroupSearchServlet?startRow=3");
        // From row 3 only the third group is listed, while numberOfResults still counts all three.
        assertTrue(xml, xml.contains("numberOfResults='3'") && xml.contains(">operators</data>") && !xml.contains(">admins</data>"));
    }
}
