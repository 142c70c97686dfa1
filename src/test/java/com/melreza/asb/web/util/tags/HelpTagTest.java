/*
 * Logs in as admin, loads the fields page and checks that the help tag draws a link. Hovering the
 * link swaps the help icon, and clicking it opens the page's help topic.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import com.melreza.asb.web.util.Browser;

import org.junit.Test;

public class HelpTagTest
{
    @Test
    public void iconOpensTheHelpTopic() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/fields/fields.jsp");
        // The image id fieldsHelp is also the name passed to MM_swapImage, which ties the rollover
        // to this icon.
        assertTrue(page, page.contains("<a href=\"javascript:void(0);\" onmouseover=\"MM_swapImage('fieldsHelp','',"
                + "'/ibm/iis/console/images/help_over.gif',1)\" onmouseout=\"MM_swapImgRestore()\" "
                + "onClick=\"javascript:openHelp('fields_topic')\"><img src=\"/ibm/iis/console/images/help.gif\" "
                + "border=\"0\" width=\"16\" height=\"16\" id=\"fieldsHelp\" alt=\"Help\" title=\"Help\" /></a>"));
    }
}
