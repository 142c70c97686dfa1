/*
 * Checks the session-scoped result-list form through a test action that prints its properties. The
 * first request fills them from query parameters. The second request, without parameters, shows
 * the defaults again except for the cache id. The posted name reaches the layout line as task.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResultListFormTest
{
    @Test
    public void takesRequestPropertiesThenResetsToDefaults() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        browser.get("/test/ResultList.do?submitAction=move&key=userId&queryKeyId=q1&contextName=Users&cacheId=c1"
                + "&helpTopicId=h1&headerDescription=Found&name=editUser&setCache=true&obtrusive=false");
        // showResponse is true although it was never posted, the same as its default.
        assertTrue(browser.body, browser.body.contains(
                "form: submitAction=move key=userId queryKeyId=q1 contextName=Users cacheId=c1 helpTopicId=h1\n"
                + "layout: headerDescription=Found task=editUser setCache=true showResponse=true obtrusive=false"));
        // the session's form is reset before the next request fills it; the cache id stays
        browser.get("/test/ResultList.do");
        // submitAction falls back to list. key, contextName and helpTopicId become empty,
        // queryKeyId, headerDescription and task become null, setCache is false and obtrusive is
        // true. cacheId keeps c1.
        assertTrue(browser.body, browser.body.contains(
                "form: submitAction=list key= queryKeyId=null contextName= cacheId=c1 helpTopicId=\n"
                + "layout: headerDescription=null task=null setCache=false showResponse=true obtrusive=true"));
    }
}
