package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

/** The collapsible panels: groupBox, groupCategory, groupNorgie, norgie and categoryBox. */
public class CollapsibleGroupTagsTest
{
    @Test
    public void arrowsToggleTheirPanelsFromTheStateDrawn() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/widgets/groups.jsp");
        // groupBox: the arrow passes the state drawn, sets the help topic and runs the onClick;
        // its tooltips are the variables the toggle reads
        assertTrue(page.contains("<script> var openArrow = \"Collapse\";  var closedArrow = \"Expand\"; </script>"));
        assertTrue(page.contains("<a href=\"javascript:toggleClamShellBox('box1','close')\" onclick=\"top.setHelpTopicId('box_topic');note('box1')\">"
                + "<img src=\"/ibm/iis/console/images/group_norgie_closed.gif\""));
        assertTrue(page.contains("<div id=\"box1\" style=\"display:none\">") && page.contains("toggleClamShellBox('box2','open')\" >"));
        // the menu arrows all pass 'open' or 'closed' (norgie passed 'close')
        for (String closed : new String[] {"cat2", "item2", "task1"})
        {
            assertTrue(closed, page.contains("javascript:toggleClamShellMenu('" + closed + "','closed')"));
        }
        assertTrue(page.contains("toggleClamShellMenu('cat1','open')\" onClick=\"note('cat1')\">") && page.contains("toggleClamShellMenu('item1','open')"));
        assertFalse(page.contains("','close')\" onmouseover"));
        // groupCategory's cell sits in a row
        assertTrue(page.contains("cellpadding=\"0\" cellspacing=\"0\">\n      <tr>\n        <td align=\"top\" bgcolor=\"#FFFFFF\">"));
        // norgie with an empty onConfirm closes to the blank page without an empty condition
        assertTrue(page.contains("<a href=\"#\" onClick=\"href= '/ibm/iis/console/common/blank.jsp'\""));
        assertFalse(page.contains("if()"));
        // categoryBox closes its content cell once
        assertTrue(page.contains("Category box content  </td>\n  <td background=\"/ibm/iis/console/images/group_side.gif\">"));
    }
}
