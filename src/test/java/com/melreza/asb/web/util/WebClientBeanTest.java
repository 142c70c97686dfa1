/*
 * Drives the console try pages as signed-in users and checks the plain text or script they render.
 * The areas covered are the primary tabs a user may see, the left-pane menu script, the search and
 * custom tabs, the history kept per tab, custom-tab contents, directory lookups and the session
 * cache. Each test signs in on a new Browser. The history and cache tests rely on an earlier
 * request of that same Browser having stored state in its session.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** WebClientBean run from the console try pages (src/test/webapp/console) for a signed-in user. */
public class WebClientBeanTest
{
    @Test
    public void primaryTabsTheUserMaySeeAreCachedInTheSession() throws Exception
    {
        // user1 (SuiteUser): no Administration, and the "** NO TAB **" entry is left out
        assertEquals("tabs=Home:Home;Operations:Operations;\ncached=Home;Operations;",
            new Browser().login("user1", "user1").get("/console/primaryTabs.jsp"));
    }

    @Test
    public void menuScriptDeclaresEachGroupBeforeItsItemsAndLinksTheItems() throws Exception
    {
        // The regex below matches either a declaration, captured in group 1, or an addMenuItem
        // call on a variable, captured in group 2. find walks the script in order, so each use is
        // checked against only the names declared before it.
        Browser admin = new Browser().login("admin", "admin");
        // UsersAndGroups holds only sub-groups: it must still be declared before Users is added to it
        String script = admin.get("/console/leftPane.jsp?primaryTabName=Administration");
        Set<String> declared = new HashSet<String>();
        // ROOT is counted as declared from the start, since items are added to it directly, as the
        // Operations check below expects.
        declared.add("ROOT");
        Matcher m = Pattern.compile("var (\\w+) = new TreeItem|(\\w+)\\.addMenuItem").matcher(script);
        while (m.find())
        {
            if (m.group(1) != null) declared.add(m.group(1));
            else assertTrue(m.group(2) + " used before it is declared", declared.contains(m.group(2)));
        }
        // Apart from the ordering, UsersAndGroups must be declared at all, even though it has no
        // items of its own.
        assertTrue(declared.contains("UsersAndGroups"));
        // The whole TreeItem argument list is matched, including the browse URL with the context
        // prefix and its full query string, so any change in argument order or URL building fails
        // here.
        assertTrue(script.contains("Users.addMenuItem(new TreeItem(\"userList\",\"User List\",\"\",\"/ibm/iis/console/admin/browse.jsp"
            + "?submitAction=listUsers&tabName=userList&xmetaItemId=admin.users&key=userId&multiplePicker=true"
            + "&url=/ibm/iis/console/admin/users.jsp\",\"\",\"\",\"admin_user_list\",\"admin_users\",\"selectUser()\""));
        // a hidden group's items go into its parent folder; items of roles the user lacks are left out
        script = admin.get("/console/leftPane.jsp?primaryTabName=Operations");
        assertTrue(script.contains("ROOT.addMenuItem(new TreeItem(\"logViewer\""));
        assertTrue(!script.contains("jobSchedules") && !script.contains("var Logs"));
    }

    @Test
    public void searchTabCustomTabAndDefaultPageOfAPrimaryTab() throws Exception
    {
        Browser admin = new Browser().login("admin", "admin");
        // Without customTabName the Administration output shows adminReports, an advanced search
        // form and a closable default tab. Operations, with customTabName naming monitorDashboard,
        // shows that tab, has no advanced search (printed as null) and has a default tab that
        // cannot be closed.
        assertEquals("search=adminSearch simple=adminSimpleSearch advanced=/ibm/iis/console/admin/advancedSearchForm.jsp\n"
            + "custom=adminReports /ibm/iis/console/admin/reports.html\ndefault=adminWelcome closable=true\n",
            admin.get("/console/tabs.jsp?primaryTabName=Administration"));
        assertEquals("search=opsSearch simple=opsSimpleSearch advanced=null\n"
            + "custom=monitorDashboard /ibm/iis/console/operations/monitor.html\ndefault=opsWelcome closable=false\n",
            admin.get("/console/tabs.jsp?primaryTabName=Operations&customTabName=monitorDashboard"));
    }

    @Test
    public void historyKeepsTheNewestEntriesUpToTheTabsHistorySize() throws Exception
    {
        // Adding 12 pages leaves Page 12 down to Page 3, newest first: with a limit of 10, Pages 1
        // and 2 are dropped.
        Browser admin = new Browser().login("admin", "admin");
        // Home keeps 10
        assertEquals("history=Page 12;Page 11;Page 10;Page 9;Page 8;Page 7;Page 6;Page 5;Page 4;Page 3;",
            admin.get("/console/history.jsp?primaryTabName=Home&add=12"));
        // clear=true empties the list, so nothing follows the equals sign.
        assertEquals("history=", admin.get("/console/history.jsp?primaryTabName=Home&clear=true"));
    }

    @Test
    public void eachPrimaryTabKeepsItsOwnHistorySize() throws Exception
    {
        Browser admin = new Browser().login("admin", "admin");
        // Home is used first so that, if the size came from the first tab seen, Administration
        // would also be cut to 10 and Page 1 would be missing.
        admin.get("/console/history.jsp?primaryTabName=Home&add=1");
        // Administration keeps 20, not the 10 of the tab that came first
        assertTrue(admin.get("/console/history.jsp?primaryTabName=Administration&add=12").endsWith("Page 2;Page 1;"));
    }

    @Test
    public void htmlContentsOfACustomTabAreFetchedWithTheUsersCookies() throws Exception
    {
        // user1 gets back the custom tab's HTML, and both its title and its heading appear in the
        // output.
        String page = new Browser().login("user1", "user1").get("/console/customTab.jsp?primaryTabName=Home");
        assertTrue(page, page.contains("<title>Getting Started</title>") && page.contains("<h3>Getting Started</h3>"));
    }

    @Test
    public void directoryEntriesSummariesVersionAndProperty() throws Exception
    {
        Browser user1 = new Browser().login("user1", "user1");
        // The filters use wildcards on last name and group, and the request names two summary
        // lists and one page. userSummaryList comes back in the order the request gave
        // (systemHealth first), while summaryList keeps its own order.
        assertEquals("users=user1;\ngroups=admins;users;\n"
            + "roles=SuiteAdmin:Suite Administrator;SuiteUser:Suite User;DataOperator:Data Operator;\n"
            + "summaryList=recentJobs;systemHealth;\nsummaryPages=jobSummaryPage;\n"
            + "userSummaryList=systemHealth;recentJobs;\nuserSummaryPages=jobSummaryPage;\n"
            + "version=8.7.0\nproperty=Console",
            user1.get("/console/directory.jsp?firstName=Blake&lastName=*&group=Suite*&property=console.title"
                + "&list=systemHealth&list=recentJobs&pages=jobSummaryPage"));
    }

    @Test
    public void cacheHoldsObjectsAndRawValuesPerUserSession() throws Exception
    {
        Browser user1 = new Browser().login("user1", "user1");
        user1.get("/console/cache.jsp?key=k1&value=v1");
        // value reports the class stored under the key: the string is held as a CacheObject, which
        // getCachedObject unwraps to v1.
        assertEquals("object=v1\nvalue=com.melreza.asb.web.util.CacheObject", user1.get("/console/cache.jsp?key=k1"));
        // the history is kept as a raw list: getCachedObject gives null for it
        user1.get("/console/history.jsp?primaryTabName=Home&add=1");
        // The history for Home is stored under ASB_HistoryHome, the tab name appended to the
        // prefix.
        assertEquals("object=null\nvalue=java.util.ArrayList", user1.get("/console/cache.jsp?key=ASB_HistoryHome"));
    }
}
