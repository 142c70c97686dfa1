package com.melreza.asb.web.util;

import com.melreza.asb.util.format.TextResource;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  The SpecialCharacterHandler provides methods for handling some special
 *  characters.
 *
 */

public final class SpecialCharacterHandler{

    private SpecialCharacterHandler()
    {
        // Do nothing. Utility methods only!
    }

    /**
     * Escape HTML tags to allow it to display on the web page. This is done to
     * NOT allow any HTML tags to be rendered.
     */
    public static final String escapeHTML(String data)
    {
        // Null and "" are returned as they are.
        if ((data == null) || (data.length() <= 0))
        {
            return data;
        }

        StringBuffer sb = new StringBuffer();
        int n = data.length();
        for (int i = 0; i < n; i++)
        {
            char c = data.charAt(i);
            // Only < > & are replaced and quotes pass through, so "a<b & c" becomes "a&lt;b &amp;
            // c".
            switch (c)
            {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Escape HTML tags to allow it to display on the web page. This is done to
     * NOT allow any HTML tags (except the ones specified in the parameter) to 
     * be rendered incorrectly.
     */
    public static final String escapeHTML(
        String data, 
        String[] excludeTags)
    {
        boolean ltExcluded = false;

        if ((data == null) || (data.length() <= 0))
        {
            return data;
        }

        StringBuffer sb = new StringBuffer();
        int n = data.length();
        // Holds the first position of "<tag" and of "</tag" for each excluded tag. Only those
        // first occurrences are kept raw, and absent ones add -1, which matches no position. The
        // tag name must end there, so "b" does not match "<br", and a tag carrying an event
        // handler attribute (on...=) is not kept. excludeTags must not be null.
        ArrayList<Integer> index = new ArrayList<Integer>();
        for (int l=0; l<excludeTags.length; l++)
        {
            index.add(indexOfTag(data, "<"+excludeTags[l]));
            index.add(indexOfTag(data, "</"+excludeTags[l]));
        }
        for (int i=0; i<n; i++)
        {
            char c = data.charAt(i);
            // With excludeTags {"b"}, "<b>x</b>" keeps positions 0 and 4 raw and is returned
            // unchanged, while "<i>" becomes "&lt;i&gt;".
            if (index.contains(i))
            {
                sb.append(c);
                // After a kept '<', the next '>' is kept raw and clears the flag. Any '<' or '&'
                // in between is still escaped.
                ltExcluded = true;
            }
            else
            {
               switch (c)
               {
                    case '<':
                        sb.append("&lt;");
                        break;
                    case '>':
                    	if (ltExcluded)
                    	{
                    		sb.append(c);
                    		ltExcluded = false;
                    	}
                    	else
                    	{
                    		sb.append("&gt;");
                    	}
                        break;
                    case '&':
                        sb.append("&amp;");
                        break;
                    default:
                        sb.append(c);
                        break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * First position of the tag start (e.g. "<b") that ends the tag name and carries no event
     * handler attribute, or -1.
     */
    private static int indexOfTag(String data, String tagStart)
    {
        Matcher m = Pattern.compile(Pattern.quote(tagStart)
            + "(?=[\\s/>])(?![^>]*[\\s/](?i:on)\\w*\\s*=)").matcher(data);
        return m.find() ? m.start() : -1;
    }

    /**
     * Escape a string to replace ", ' and \. These characters are not allowed 
     * in java script.
     */
    public static final String escapeJS(String data)
    {
        if ((data == null) || (data.length() <= 0))
        {
            return data;
        }

        StringBuffer sb = new StringBuffer();
        int n = data.length();
        for (int i = 0; i < n; i++)
        {
            char c = data.charAt(i);
            // Quotes become HTML entities, not backslash escapes; only backslash gets a JS-style
            // escape. So a"b\c becomes a&quot;b\\c.
            switch (c)
            {
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Unscape HTML tags.  Do NOT use this unless you can guarantee that the
     * value does not come from the User.
     * 
     * @param data to be unescaped
     * @return null if data parameter is null, otherwise the unescaped value
     */
    public static final String unescapeHTML(String data){
    	if ((data == null) || (data.length() <= 0)){
            return data;
        }
    	
    	// The order matters: &amp; is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return data.replaceAll("&gt;", ">").replaceAll("&lt;", "<").replaceAll("&amp;", "&");
    }


    /**
     * Unescape single backslashes ( \ ).
     * @param data to be unescaped
     * @return null if data parameter is null, otherwise the unescaped value
     */
    public static String unescapeBackslash(String data)
    {
        StringBuffer resultString = new StringBuffer();
        String pattern = "\\\\";
        String replace = "\\";
        int i = 0;
        int j = 0;

        if ((data == null) || (data.length() <= 0))
        {
            return data;
        }

        while ( (j = data.indexOf( pattern, i )) >= 0 )
        {
            resultString.append( data.substring( i, j ) );
            resultString.append( replace );
            i = j + pattern.length();
        }
        resultString.append( data.substring( i ) );
        return resultString.toString();
    }

    /**
     * Unescape single quotes (') & double quotes (").
     * @param data to be unescaped
     * @return null if data parameter is null, otherwise the unescaped value
     */
    public static final String unescapeJS(String data){
    	if ((data == null) || (data.length() <= 0))
        {
            return data;
        }
    	
    	// Only &#39; and &quot; are decoded. The backslash doubling done by escapeJS is not undone
    	// here.
        return data.replaceAll("&#39;", "'").replaceAll("&quot;", "\"");
    }

    /**
     * escape a String to prepare it to be displayed in a tooltip.
     * @return the escaped String (single and double quotes turned into 
     * their respective ampersands mnemonics: i.e., &#39; and &quot;)
     */
    public static final String escapeQuotesForTooltip(String s)
    {
        // Same output as escapeQuotesToAmpersands(String), including null for null.
        return escapeQuotesToAmpersands( s );
    }

    /**
     * overloaded method to take a TextResource to be displayed in a tooltip.
     * @see SpecialCharacterHandler#escapeQuotesToAmpersands( String )
     * @param textResource
     * @return the escaped text
     */
    public static final String escapeQuotesForTooltip( TextResource textResource )
    {
        // textResource must not be null, since getText is called on it.
        return escapeQuotesToAmpersands( textResource.getText() );
    }

    /**
     * overloaded method to take a TextResource to be displayed in a tooltip.
     * @see SpecialCharacterHandler#escapeQuotesToAmpersands( String )
     */
    public static final String escapeQuotesToAmpersands( TextResource textResource )
    {
        return escapeQuotesToAmpersands( textResource.getText() );
    }

    /*
     * baseline code shared with escapeQuotesForTooltip
     */
    public static final String escapeQuotesToAmpersands( String s )
    {
        // this is only for text based output which should be displayed on the 
        // web
        if ( s == null )
        {
            return null;
        }
        // replaceAll takes regexes; "\\'" and "\\\"" match a literal ' and ". So say "hi" becomes
        // say &quot;hi&quot;.
        return s.replaceAll( "\\'", "&#39;" ).replaceAll( "\\\"", "&quot;" );
    }

    /*
     * baseline code shared with escapeSingleQuotesForJS
     */
    public static final String escapeSingleQuotesWithBackslashes( String s )
    {
        // this is only for text based output which should be displayed on the 
        // web
        if ( s == null )
        {
            return null;
        }
        // In a replaceAll replacement a backslash is special, so "\\\\'" yields a backslash
        // followed by a quote: It's becomes It\'s.
        return s.replaceAll( "\\'", "\\\\'" );
    }

    /**
     * Escape single quote so server text can be inserted into double quoted JS 
     * strings. written as: var s = "<tag escapeJSstrings='text'>";
     * @param s the String that needs escaping (usually from server)
     * @return the <code>String</code>, where every simple quote (') has a
     * backslash in front of it; returns null if <code>s</code> is null.
     */
    public static final String escapeSingleQuotesForJS( String s )
    {
        return escapeSingleQuotesWithBackslashes( s );
    }

    /**
     * overloaded method to take a TextResource
     * @see SpecialCharacterHandler#escapeSingleQuotesWithBackslashes( String )
     */
    public static final String escapeSingleQuotesForJS( TextResource textResource )
    {
        return escapeSingleQuotesWithBackslashes( textResource.getText() );
    }

    /**
     * Escape single and double quotes with backslashes.
     * @return null if <code>s</code> is null, otherwise the escaped value
     */
    public static String escapeAllQuotes( String s )
    {
        String s2 = null;
        if ( s == null )
        {
            s2 = null;
        }
        else
        {
            // Both quote kinds get a backslash, so a'b"c becomes a\'b\"c. Existing backslashes are
            // not doubled.
            s2 = s.replaceAll( "\\'", "\\\\'" ).replaceAll( "\\\"", "\\\\\"" );
        }

        return s2;
    }

    /**
     * overloaded method to take a TextResource
     * @see SpecialCharacterHandler#escapeAllQuotes( String )
     */
    public static String escapeAllQuotes( TextResource textResource )
    {
        // A null resource or null text gives null instead of throwing.
        if ( textResource == null )
        {
            return null;
        }
        
        String s = textResource.getText();
        if( s == null )
        {
            return null;
        }
        else
        {
            return escapeAllQuotes( s );
        }
    }
}
