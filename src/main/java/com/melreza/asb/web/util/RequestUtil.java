package com.melreza.asb.web.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 *  Request utilities.
 *
 */
public final class RequestUtil
{
    //==========================================================================
    // Data
    //==========================================================================

    //==========================================================================
    // Static Methods
    //==========================================================================

    /**
     *  Replacement for getParameter on the request, which has not yet been analyzed for security.
     *  Its eventual purpose is to find cases which have not been treated properly,
     *  which are called by default onto textResource.
     *  Once the parameter is checked for correctness, the method should be 
     *  replaced by a better one
     *  
     *  <code>getParameterNeedsAnalysis(request, field)</code>
     *  
     *  Similarly, any logic having the same effect should also be summarised here and avoided.
     *  
     *  @param request the request
     *  @param name parameter name
     *  @return the parameter value read from request
     */
    public static String getParameterNeedsAnalysis(HttpServletRequest request,String name){
    	// Delegates to element-content escaping, so callers get an escaped value, not the raw one.
    	// A null name or a missing parameter still gives null.
    	return getHTMLContentEscapedParameter(request,name);
    }

    /**
     *  Get raw parameter, maybe null: use only when risk analysed
     *  
     *  @param request the request
     *  @param name the parameter name
     *  @return the read value
     */
    public static String getRawParameter(HttpServletRequest request, String name)
    {
        // Unlike the other getters here, there is no null check on name and no escaping. The value
        // is exactly what the container returns.
        return request.getParameter(name);
    }

    /**
     *  Get the request parameter as a String. If it cannot be accepted as
     *  clean ascii, throw an exception so this may be handled appropriately
     *  in the calling Action class.
     *  Return null if the name is not specified or the parameter doesn't exist.
     *  Request.getAttribute is also checked as a 2nd choice.
     *
     *  @param request the request to check for the parameter name
     *  @param  name the name of the parameter
     *  @return the String value read from client, NULL if not specified or 
     *          does not exist
     *  @throws InvalidRequestParameterException if contents are not acceptable
     */
    public static String getCleanParameter(HttpServletRequest request, String name)
        throws InvalidRequestParameterException
    {
        // A null name returns before the request is touched, so the caller gets null rather than
        // whatever the container does with a null key.
        if (name == null)
        {
            return null;
        }
        String value = request.getParameter(name);
        // The request parameter wins. The attribute is consulted only when no parameter of that
        // name was sent.
        if ((value == null) && (request.getAttribute(name) != null))
        {
            // An attribute that is not a String makes this cast throw ClassCastException.
            value = (String)request.getAttribute(name);
        }
        // Both sources are checked against the same rule, so a value set as an attribute by server
        // code is rejected just like client input.
        if (value != null)
        {
            // If the contents are not acceptable to the calling routine,
            // throw an exception

            if (containsSpecialCharacters(value))
            {
                // The exception carries only the parameter name, not the rejected value.
                throw new InvalidRequestParameterException(name);
            }
        }

        // An empty string passes, since it contains none of the restricted characters.
        return value;
    }

    /**
     *  Check for restricted ASCII values.
     *  
     *  @param String the String in which to check restricted Chars
     *  @return boolean true if restricted characters found
     */
    public static boolean containsSpecialCharacters(String value) {
        // Rejects any of < > & " and '. All other characters pass, including non-ASCII ones. For
        // example "a&b" is rejected and "a-b" is accepted. The value must not be null, since
        // indexOf is called on it.
        return (value.indexOf('<') >= 0) ||
            (value.indexOf('>') >= 0) ||
            (value.indexOf('&') >= 0) ||
            (value.indexOf('"') >= 0) ||
            (value.indexOf('\'') >= 0);
    }

    /**
     *  Escape the value of a parameter read from a request, for use in HTML attribute.
     *  
     *  @param request the request containing the parameter
     *  @params  name the name of the parameter to read
     *  @return the escaped value read from client, NULL if not specified or does not exist
     */
    public static String getHTMLAttributeEscapedParameter(HttpServletRequest request, String name)
    {
        if (name == null)
        {
            return null;
        }

        String value = request.getParameter(name);

        // Only non-null values reach the escaper; a missing parameter stays null.
        if (value != null)
    	{
            value = HTMLEscaper.escapeHTMLAttribute(value);
    	}
        return value;
    }

    /**
     *  Escape the value of a parameter read from a request, using the standard
     *  method to escape for element content.
     *
     *  @param request the request containing the parameter
     *  @params  name the name of the parameter to read
     *  @return the escaped value read from client, NULL if not specified or does not exist
     */
    public static String getHTMLContentEscapedParameter(HttpServletRequest request, String name)
    {
        if (name == null)
        {
            return null;
        }

        String value = request.getParameter(name);

        if (value != null)
    	{
            // This is the path getParameterNeedsAnalysis takes.
            value = HTMLEscaper.escapeForElementContent(value);
    	}
        return value;
    }

    /**
     *  Escape the value of a parameter read from a request, to be used in
     *  javascript or tooltips.
     *
     *  @param request the request containing the parameter
     *  @params  name the name of the parameter to read
     *  @return the escaped value read from client, NULL if not specified or does not exist
     */
    public static String getJSEscapedParameter(HttpServletRequest request, String name)
    {
        if (name == null)
        {
            return null;
        }

        String value = request.getParameter(name);

        if (value != null)
        {
            // Uses JSEscaper.escapeJS, not the SpecialCharacterHandler method of the same name.
            value = JSEscaper.escapeJS(value);
        }
        return value;
    }

    /**
     *  Escape the value of a parameter read from a request, to be used in
     *  javascript or tooltips where we only want to escape quotes
     *
     *  @param request the request containing the parameter
     *  @params  name the name of the parameter to read
     *  @return the escaped value read from client, NULL if not specified or does not exist
     */
    public static String getJSQAEscapedParameter(HttpServletRequest request, String name)
    {
        if (name == null)
        {
            return null;
        }

        String value = request.getParameter(name);

        if (value != null)
        {
            // Only ' and " are replaced, by &#39; and &quot;. The characters <, >, & and backslash
            // pass through unchanged, so it's "x" becomes it&#39;s &quot;x&quot;.
            value = SpecialCharacterHandler.escapeQuotesToAmpersands(value);
        }
        return value;
    }

    /**
     *  Replacement for getParameterValues on the request, which has not yet been analyzed for security.
     *  Its eventual purpose is to find cases which have not been treated properly,
     *  which are called by default onto textResource.
     *  Once the parameter is checked for correctness, the method should be 
     *  replaced by a better one
     *  
     *  <code>getEscapedParameterValues()</code>
     *  
     *  Similarly, any logic having the same effect should also be summarised here and avoided.
     *  
     *  @param request the request containing the parameter
     *  @params  name the name of the parameter to read
     *  @return the escaped String values read from client, empty if name is null
     */
    public static String[] getEscapedParameterValuesNeedsAnalysis(HttpServletRequest request,String name){
    	// Same contract as getEscapedParameterValues: never null, possibly empty.
    	return getEscapedParameterValues(request,name);
    }

    /**
     *  Retrieve array of escaped String values for a parameter. Each escaped
     *  value will have escapeHTML, which escapes the < > & characters, performed
     *  on it. The array of escaped Strings will be returned.
     *
     *  @param request the request containing the parameter
     *  @params  name the name of the parameter to read
     *  @return the escaped String values read from client, empty if name is null
     *          or the parameter does not exist
     */
    public static String[] getEscapedParameterValues(HttpServletRequest request, String name)
    {
        if (name == null)
        {
            // An empty array rather than null, so callers can loop without a null check.
            return new String[0];
        }

        // Entries are overwritten in the array returned by getParameterValues, and that same array
        // is returned.
        String values[] = request.getParameterValues(name);
        if (values == null)
        {
            return new String[0];
        }

        for (int i = 0; i < values.length; i++)
        {
            // Null entries are left as null.
            if (values[i] != null)
            {
                // Only < > & are escaped, so "a<b" becomes "a&lt;b" while quotes are kept.
                values[i] = SpecialCharacterHandler.escapeHTML(values[i]);
            }
        }
        return values;
    }

    /**
     *  this is a temporary replacement for getParameter. Instead of returning
     *  an instance of a string, will cast the string to an int and 
     *  then re-assign to a string again. Currently used to get id/key 
     *  attributes for objects in xmetamanager project
     *  
     *  the id/key values of xmeta objects are type integer anyway, so this
     *  should be equivalent with the end point that it's getting used
     *  
     *  if this KNOWINGLY loses information that is COMPLETELY needed, you must
     *  NOT use this. that is, any time you are using leading and trailing zeros
     *  or any such thing. 
     *  
     *  
     * @param request the request to check for the parameter name
     * @param name the name of the parameter to get from request
     * @param defaultValue if name does not exist in request or cannot be cast 
     * 		  to an int, this value will be returned instead
     * @return a cast int value of type String as read from client, or 
     * 		   the default value if not specified, does not exist in request
     * 		   or cannot be cast as an int
     */
    public static String getIntParameterNeedsAnalysis(HttpServletRequest request, String name, int defaultValue){
    	// Passes false, so bad input prints only the default-value message, not a stack trace.
    	return getIntParameter(request, name, defaultValue,false);
    }

    /**
     * get an integer request parameter, provide a default value in case
     * the parameter does not exist in the request or cannot be cast as
     * an integer 
     * 
     * @param request the request from which to get the parameter
     * @param name the name of the parameter to get
     * @param defaultValue a default value to use if the requested parameter 
     * 		  does not exist (or cannot be cast as int)
     * @param exceptionOnBadInput flag to determine if the stack trace should be
     * 		  printed when NumberFormatException is encountered
     * @return the parsed int value as a String, or the default value
     */
    public static String getIntParameter(HttpServletRequest request, String name, int defaultValue, boolean exceptionOnBadInput)
    {
        // Only a parse target; the initial 0 never reaches the result.
        int returnInt = 0;

        if(name != null){
            String stringValue = request.getParameter(name);
            if(stringValue != null){
                try{
                    // parseInt accepts only an optional sign and decimal digits within int range.
                    // Spaces, decimals and overflowing values all fall to the default.
                    // Re-formatting normalises the text: "007" becomes "7" and "-0" becomes "0".
                    returnInt = Integer.parseInt(stringValue);
                    return String.valueOf(returnInt);
                }catch(NumberFormatException nfe){
                    // The flag only controls printing the stack trace; no exception reaches the
                    // caller either way.
                    if(exceptionOnBadInput){
                        nfe.printStackTrace();
                    }
                    System.out.println("Returning the default value " + defaultValue + " for " + name );
                    return String.valueOf(defaultValue); //return the default value provided
                }
            }
        }

        // Reached when name is null or the parameter is absent. No message is printed on this
        // path.
        return String.valueOf(defaultValue); //return the default value provided
    }

    /**
     *  This method is used to check if a String is valid as a class name or
     *  function name.
     *
     *  @param request the request to check for the parameter name
     *  @param  name the name of the parameter
     *  @return the String name read from request if valid, exception if not
     *  @throws InvalidRequestParameterException if contents are not acceptable
     */
    public static String getFunctionNameParameter(HttpServletRequest request, String name)
        throws InvalidRequestParameterException
    {
        if (name == null)
        {
            return null;
        }
        String functionStr = request.getParameter(name);
        // A missing parameter returns null. An empty string passes, because the loop has nothing
        // to reject.
        if (functionStr != null)
        {
            char [] charArray = functionStr.toCharArray();

            for (int i=0;i<charArray.length;i++)
            {
                char curChar = charArray[i];
                // Allowed characters are letters and digits as Character defines them (Unicode,
                // not only ASCII), plus $ _ . [ and ]. Any other character rejects the whole
                // value, so "a.b[0]" passes and "a(b)" throws.
                if ((!Character.isLetterOrDigit(curChar)) &&
                    (curChar != '$') &&
                    (curChar != '_') &&
                    (curChar != '.') &&
                    (curChar != '[') &&
                    (curChar != ']'))
                {
                    throw new InvalidRequestParameterException(name);
                }
            }
        }

        return functionStr;
    }

    /**
     *  Escape the value of a parameter read from a request, to be used where URL
     *  values are required (Example: window.location.href, window.open).
     *  
     *  @param request the request containing the parameter
     *  @params  name the name of the parameter to read
     *  @return the escaped value read from client, NULL if not specified or does not exist
     */
    public static String getURLEscapedParameter(HttpServletRequest request, String name)
    {
        if (name == null)
        {
            return null;
        }

        String value = request.getParameter(name);

        if (value != null)
    	{
            // A null value passes through unescaped as null.
            value = URLEscaper.escapeURL(value);
    	}
        return value;
    }

    /**
     * Determine whether a query parameter is not null.
     * The value of the query parameter is ignored (null vs "").
     *
     * @param request the request containing the parameter
     * @param name the name of the parameter to check
     * @return true, if the parameter exists (regardless if the value is empty or not)
     */
    public static boolean hasParameter(HttpServletRequest request, String name)
    {
        // A null request or name gives false instead of throwing. An empty value "" still counts
        // as present.
        return request != null && name != null && request.getParameter(name) != null;
    }

    /**
     * Determine whether a query parameter is not null or empty.
     *
     * @param request the request containing the parameter
     * @param name the name of the parameter to check
     * @return true, if the parameter exists and is non-empty
     */
    public static boolean hasNonemptyParameter(HttpServletRequest request, String name)
    {
        if(request != null && name != null)
        {
            String value = request.getParameter(name);
            // "" gives false, but " " gives true, since only the length is checked.
            return value != null && value.length() > 0;
        }
        return false;
    }

    /**
     * Utility method to determine whether a boolean query parameter is true
     *
     * @param request the request containing the parameter
     * @param name the name of the parameter to check
     * @return true, if the parameter exists and is "true"
     */
    public static boolean isParameterTrue(HttpServletRequest request, String name)
    {
        // The match is case-sensitive, so "TRUE" or "True" gives false; a missing parameter also
        // gives false.
        return "true".equals(request.getParameter(name));
    }

    /**
     * Build a JspException instance using the InvalidRequestParameterException 
     * passed in
     *
     * @param original the original InvalidRequestParameterException instance to
     * wrap
     * @return a new JspException
     */
    public static JspException makeJspException(InvalidRequestParameterException original)
    {
        String msg = "MESSAGE NEEDED";

        // The original exception is kept as the cause.
        return new JspException(msg, original );
    }

    /**
     *  This method is used to check if a String is valid as a class name or
     *  function name. It is performed the same as getFunctionNameParameter
     *  except that it does not look directly at the request attribute for
     *  the parameter.
     *
     *  @param  name the name of the parameter
     *  @param  value the value to check
     *  @return true if the value is valid, false if the value is null
     *  @throws InvalidRequestParameterException if contents are not acceptable
     */
    public static boolean checkForFunctionName(String name, String value)
        throws InvalidRequestParameterException
    {
        // Same character rule as getFunctionNameParameter, but a null value returns false instead
        // of null.
        if (value != null)
        {
            char [] charArray = value.toCharArray();

            for (int i=0;i<charArray.length;i++)
            {
                char curChar = charArray[i];
                if ((!Character.isLetterOrDigit(curChar)) &&
                    (curChar != '$') &&
                    (curChar != '_') &&
                    (curChar != '.') &&
                    (curChar != '[') &&
                    (curChar != ']'))
                {
                    throw new InvalidRequestParameterException(name);
                }
            }
        }
        else
        {
            return false;
        }

        // An empty string also returns true.
        return true;
    }

    //==========================================================================
    // Constructor
    //==========================================================================

    /**
     * Private constructor to hide the implicit public constructor
     */
    private RequestUtil()
    {
    }
}
