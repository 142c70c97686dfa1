/*
 * Loads a page holding popupBox, container and formLayout panels and matches their framing markup.
 * It then loads the orphan page once for each part tag, checking that a header, body or footer
 * used outside its panel fails the request. Browser keeps the last response's status and body, and
 * the second test reads both after each get.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

/** The framed panels: popupBox, container and formLayout with their header, body and footer. */
public class PanelTagsTest
{
    @Test
    public void panelsFrameTheirParts() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/widgets/panels.jsp");
        // Takes the page's first table, up to its first closing tag, as the popup box, so the
        // popup must be the first table drawn.
        String popup = page.substring(page.indexOf("<table"), page.indexOf("</table>"));
        assertTrue(popup.matches("(?s).*<tr class=\"cusPopupTitle\">.*Popup header\\s*</td>\n<td width=\"3%\".*openHelp\\('popup_topic'\\).*"
                + "<td colspan=\"2\" width=\"300\" height=\"120\" .*<div style=\"width:100%; height:100%; overflow:auto;\">Popup body\\s*</div>\n"
                + "\\s*</td></tr>.*<div id=\"cusPopupBottom\">Popup footer\\s*</div>.*"));
        assertTrue(page.matches("(?s).*home_panel_nw.gif.*<div id=\"homePanelHeader\">Container header</div></td>\n"
                + "<td [^>]*><a [^>]*onClick=\"javascript:openHelp\\('container_topic'\\)\".*Container body.*home_panel3_s.gif[^>]*>\nContainer footer.*"));
        // a panel without a footer closes with its border row, also when it reuses a handler
        // whose last use had one
        for (String part : new String[] {"Container 2", "Form body 2"})
        {
            // Cutting from the panel's text to the next </table> limits the check to that panel's
            // own border, not the borders of later panels.
            String rest = page.substring(page.indexOf(part));
            rest = rest.substring(0, rest.indexOf("</table>"));
            // home_panel2_s closes a panel that has no footer; home_panel3_s comes with the footer
            // row, as in the container matched above.
            assertTrue(part, rest.contains("home_panel2_s.gif") && !rest.contains("home_panel3_s.gif"));
        }
    }

    @Test
    public void aPartOutsideItsPanelReportsIt() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        // Pairs each part tag with the ancestor name exactly as its error message spells it, which
        // for the popup parts includes the word tag.
        String[][] parts = {{"popupBoxHeader", "popupBox tag"}, {"popupBoxBody", "popupBox tag"}, {"popupBoxFooter", "popupBox tag"},
                            {"containerHeader", "container"}, {"containerBody", "container"}, {"containerFooter", "container"},
                            {"formLayoutBody", "formLayout"}, {"formLayoutFooter", "formLayout"}};
        for (String[] part : parts)
        {
            browser.get("/widgets/orphan.jsp?tag=" + part[0]);
            // A part used outside its panel must fail the whole page with status 500, not render
            // partial markup.
            assertEquals(part[0], 500, browser.status);
            assertTrue(part[0], browser.body.contains("<p id=\"error\">when: cound not find ancestor " + part[1] + "</p>"));
        }
    }
}
