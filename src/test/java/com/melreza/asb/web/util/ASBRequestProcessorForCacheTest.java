package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ASBRequestProcessorForCacheTest
{
    @Test
    public void waitPageThenActionWithStoredForm() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        browser.post("/cache/TaskList.do?v=1", "key", "k1", "xmetaItemId", "admin.users");
        assertEquals(200, browser.status);
        // the wait page posts on to the action path the parameters that its query does not carry
        Matcher next = Pattern.compile("(?:action|name)=\"([^\"]*)\"(?: value=\"([^\"]*)\")?").matcher(browser.body);
        assertTrue(browser.body, next.find() && !browser.body.contains("<td>"));
        String path = HTMLEscaper.unescapeHTMLAttribute(next.group(1));
        assertEquals(WebAppServer.CONTEXT + "/cache/TaskList.do?fromWaitScreen=true&v=1", path);
        List<String> fields = new ArrayList<String>();
        while (next.find())
        {
            fields.add(HTMLEscaper.unescapeHTMLAttribute(next.group(1)));
            fields.add(HTMLEscaper.unescapeHTMLAttribute(next.group(2)));
        }
        assertEquals(4, fields.size());

        browser.post(path.substring(WebAppServer.CONTEXT.length()), fields.toArray(new String[0]));
        assertEquals(200, browser.status);
        // the form posted with the first request (key) and the tasks of the item
        assertTrue(browser.body, browser.body.contains("data-form-key=\"k1\""));
        assertTrue(browser.body, browser.body.contains("<td>editUser</td>"));
    }

    @Test
    public void cacheSetStoresParametersUntilRefreshed() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        // setting the cache skips the wait page of the long-running action
        browser.get("/cache/TaskList.do?cache=set&cacheId=tasks&xmetaItemId=admin.groups");
        assertTrue(browser.body, browser.body.contains("<td>editGroup</td>"));
        browser.get("/cache/TaskList.do?cache=set&xmetaItemId=admin.users");

        browser.get("/test/Cache.do?cacheId=tasks&refreshCache=true");
        assertEquals("cache=[set]\ncacheId=[tasks]\nxmetaItemId=[admin.groups]\n", browser.body);
        browser.get("/test/Cache.do?cacheId=tasks");
        assertEquals("", browser.body);
        // without a cacheId the request URI is the id
        browser.get("/test/Cache.do?cacheId=" + WebAppServer.CONTEXT + "/cache/TaskList.do");
        assertEquals("cache=[set]\nxmetaItemId=[admin.users]\n", browser.body);
    }
}
