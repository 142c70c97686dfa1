package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import com.melreza.asb.web.util.Browser;

import org.junit.Test;

/**
 * The Struts field tags (text, textarea, password, file, checkbox, multibox, radio, select,
 * option, options, optionsCollection) on the fields page, a Struts form.
 */
public class FormFieldTagsTest
{
    @Test
    public void fieldsGetTheirClassesAndErrorMarks() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/fields/fields.jsp");
        String mark = "style=\"background-color:#FFFFE3\" class=\"field\"><img src=\"/ibm/iis/console/images/exclaimation_point.gif\"";
        assertTrue(page, page.contains("<input type=\"text\" name=\"name\" value=\"\" " + mark));
        assertTrue(page, page.contains("<input type=\"password\" name=\"secret\" value=\"\" " + mark));
        assertTrue(page, page.contains("<input type=\"file\" name=\"upload\" value=\"\" " + mark));
        assertTrue(page, page.contains("<textarea name=\"notes\" id=\"textArea\" style=\"background-color:#FFFFE3\" class=\"textArea\"></textarea><img"));
        // later fields with error="false" get the same (reused) handlers and stay unmarked
        assertTrue(page, page.contains("Alias <input type=\"text\" name=\"alias\" value=\"\" class=\"field\"> Remarks <textarea name=\"remarks\" id=\"textArea\" class=\"textArea\"></textarea>\n"
                + "   Confirm <input type=\"password\" name=\"confirmation\" value=\"\" class=\"field\"> Attach <input type=\"file\" name=\"attachment\" value=\"\" class=\"field\"></p>"));
        assertTrue(page, page.contains("<input type=\"checkbox\" name=\"agree\" value=\"on\" class=\"checkbox\">"));
        assertTrue(page, page.contains("<input type=\"checkbox\" name=\"colors\" value=\"blue\" class=\"checkbox\">"));
        assertTrue(page, page.contains("<input type=\"radio\" name=\"size\" value=\"S\" class=\"radio\">"));
        // the page's own style stays beside the fixed class
        assertTrue(page, page.contains("<select name=\"country\" style=\"width:12em\" class=\"select\"><option value=\"\">-</option><option value=\"Chile\">Chile</option>"));
        assertTrue(page, page.contains("<select name=\"plan\" class=\"select\"><option value=\"B\">Basic</option>"));
    }
}
