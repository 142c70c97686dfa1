/*
 * Pins the exact output of the project's escaping helpers. JS and URL escaping write \xNN and %NN
 * with lower-case hex and reverse cleanly. HTML attribute escaping writes &#xNN; for each listed
 * character, including the space. Element-content escaping uses named entities plus &#x27;. Each
 * SpecialCharacterHandler variant covers its own narrower set of characters.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EscapingTest
{
    @Test
    public void jsEscapeRoundTrip()
    {
        // The space and "(" become \x20 and \x28 while letters stay. A string with a raw space and
        // no escape sequence does not count as JS-escaped.
        assertEquals("a\\x20b\\x28", JSEscaper.escapeJS("a b("));
        assertEquals("a b(", JSEscaper.unescapeJS("a\\x20b\\x28"));
        assertTrue(JSEscaper.isJSEscaped("a\\x20b"));
        assertFalse(JSEscaper.isJSEscaped("a b"));
    }

    @Test
    public void urlEscapeRoundTrip()
    {
        assertEquals("a%20b%2f", URLEscaper.escapeURL("a b/"));
        assertEquals("a b/", URLEscaper.unescapeURL("a%20b%2f"));
        // "%2" carries only one hex digit after the percent sign, so the string does not count as
        // URL-escaped.
        assertFalse(URLEscaper.isURLEscaped("a%2"));
    }

    @Test
    public void htmlAttributeAndContent()
    {
        String escaped = HTMLEscaper.escapeHTMLAttribute("x\"<y> 'z'");
        assertEquals("x&#x22;&#x3c;y&#x3e;&#x20;&#x27;z&#x27;", escaped);
        assertTrue(HTMLEscaper.isAttributeEscaped(escaped));
        assertEquals("x\"<y> 'z'", HTMLEscaper.unescapeHTMLAttribute(escaped));
        // A value holding a named entity such as &amp;, or a raw space, is not taken as
        // attribute-escaped, since that form uses only &#xNN; references.
        assertFalse(HTMLEscaper.isAttributeEscaped("a&amp;b"));
        assertFalse(HTMLEscaper.isAttributeEscaped("a b"));
        assertEquals("&lt;b&gt;T&amp;C &quot;x&quot; &#x27;y&#x27;&lt;/b&gt;",
                HTMLEscaper.escapeForElementContent("<b>T&C \"x\" 'y'</b>"));
        // null passes through as null, whereas replaceXMLStrings turns null into "".
        assertNull(HTMLEscaper.escapeHTMLAttribute(null));
    }

    @Test
    public void specialCharacters()
    {
        // This escapeHTML replaces < and & but leaves double quotes as they are.
        assertEquals("a&lt;b &amp; \"c\"", SpecialCharacterHandler.escapeHTML("a<b & \"c\""));
        assertEquals("say &quot;hi&quot; it&#39;s", SpecialCharacterHandler.escapeQuotesForTooltip("say \"hi\" it's"));
        assertEquals("It\\'s", SpecialCharacterHandler.escapeSingleQuotesForJS("It's"));
        assertEquals("a\\'b\\\"c", SpecialCharacterHandler.escapeAllQuotes("a'b\"c"));
        // This escapeJS turns the double quote into an HTML entity and doubles the backslash.
        assertEquals("a&quot;b\\\\c", SpecialCharacterHandler.escapeJS("a\"b\\c"));
        assertEquals("a\\b\\c", SpecialCharacterHandler.unescapeBackslash("a\\\\b\\\\c"));
        // only the named tags stay, and none with an event handler
        String[] tags = { "b", "a" };
        // With the allow list b and a, the br tag is escaped and b and a stay. An a tag carrying
        // onclick has its opening tag escaped, while its closing tag stays.
        assertEquals("1&lt;br&gt;2 <b>3</b> <a href=\"#\">4</a>",
            SpecialCharacterHandler.escapeHTML("1<br>2 <b>3</b> <a href=\"#\">4</a>", tags));
        assertEquals("&lt;a href=\"#\" onclick=\"go()\"&gt;5</a>",
            SpecialCharacterHandler.escapeHTML("<a href=\"#\" onclick=\"go()\">5</a>", tags));
    }
}
