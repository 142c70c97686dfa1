/*
 * Loads the splitter frame page and checks the hide and show script. It resizes the parent
 * frameset with id console, setting the left column to 0 or 200 beside a 13-pixel splitter column,
 * and swaps the toggle image to match.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

public class SplitterTagTest
{
    @Test
    public void splitterHidesAndShowsTheLeftFrame() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/widgets/splitterFrame.jsp");
        assertTrue(page.contains("var vf = this.parent.document.getElementById(\"console\");"));
        // The hide branch sets hidden to 1 and the show branch sets it to 0, so the next click
        // takes the other branch.
        assertTrue(page.contains("vf.cols = 0 + \",13,*\";\n      hidden = 1;\n      norge.src = \"/ibm/iis/console/images/menu_expand.gif\";"));
        assertTrue(page.contains("vf.cols = \"200,13,*\";\n      hidden = 0;\n      norge.src = \"/ibm/iis/console/images/menu_collapse.gif\";"));
        assertTrue(page.contains("<a href=\"javascript:hideShowMenu();\"><img src=\"/ibm/iis/console/images/menu_collapse.gif\" alt=\"Hide menu\""));
    }
}
