/*
 * Exercises the RequestUtil parameter getters against one FakeRequest with fixed pairs. The clean
 * getter returns a value unchanged or throws InvalidRequestParameterException for markup or
 * quotes, and the escaped getters return the value in one of three escapings. The int getters fall
 * back to a default, and the function-name getter accepts a dotted, indexed name but rejects a
 * call.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class RequestUtilTest
{
    /**
     * The name "missing" is never set, so the tests use it to check absence.
     */
    private final HttpServletRequest request = FakeRequest.of("plain", "a-b c", "tag", "<b>", "quote", "it's",
            "n", "007", "bad", "7x", "fn", "top.pick[0]", "call", "alert(1)");

    @Test
    public void cleanParameterRejectsMarkup() throws Exception
    {
        // Letters, a hyphen and a space pass, and an absent parameter gives null rather than an
        // exception.
        assertEquals("a-b c", RequestUtil.getCleanParameter(request, "plain"));
        assertNull(RequestUtil.getCleanParameter(request, "missing"));
        for (String name : new String[] { "tag", "quote" })
        {
            try
            {
                RequestUtil.getCleanParameter(request, name);
                fail(name);
            }
            catch (InvalidRequestParameterException expected)
            {
                // rejected
            }
        }
    }

    @Test
    public void escapedVariants()
    {
        // Attribute escaping gives hex character references, content escaping gives named
        // entities, and URL escaping gives %2d for the hyphen and %20 for the space.
        assertEquals("&#x3c;b&#x3e;", RequestUtil.getHTMLAttributeEscapedParameter(request, "tag"));
        assertEquals("&lt;b&gt;", RequestUtil.getHTMLContentEscapedParameter(request, "tag"));
        assertEquals("a%2db%20c", RequestUtil.getURLEscapedParameter(request, "plain"));
    }

    @Test
    public void intParameterWithDefault()
    {
        // "007" parses to 7 and comes back as the string "7". "7x" does not parse, so the default
        // 5 is returned, also as a string.
        assertEquals("7", RequestUtil.getIntParameter(request, "n", 5, false));
        assertEquals("5", RequestUtil.getIntParameter(request, "bad", 5, false));
        assertEquals("5", RequestUtil.getIntParameterNeedsAnalysis(request, "missing", 5));
    }

    @Test
    public void functionNames() throws Exception
    {
        assertEquals("top.pick[0]", RequestUtil.getFunctionNameParameter(request, "fn"));
        // Letters, underscore and dollar are accepted, and null returns false rather than
        // throwing.
        assertTrue(RequestUtil.checkForFunctionName("fn", "a_b$"));
        assertFalse(RequestUtil.checkForFunctionName("fn", null));
        try
        {
            // A call expression such as alert(1) must throw rather than be returned.
            RequestUtil.getFunctionNameParameter(request, "call");
            fail();
        }
        catch (InvalidRequestParameterException expected)
        {
            // rejected
        }
    }
}
