/*
 * Shows a one-time message in an alert bar. The key attribute names a stored attribute whose value
 * is itself a message key. doStartTag reads that value from session, request or page scope and
 * removes it so it shows only once. It then resolves the value through the configured bundle and
 * locale, adds a warning icon when type is "error", and prefixes image paths with the context root
 * before writing. The tag body is never evaluated.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class MessageTag extends TagSupport
{

	private static final long serialVersionUID = 1L;

	/************************* Local Constants ************************/

	private static final String SESSION_SCOPE = "session";
	private static final String REQUEST_SCOPE = "request";
	private static final String ERROR_TYPE = "error";

	/********************* Local Instance Variables *******************/

	private String key;
	private String scope;
	private String type;
	private String bundle = "org.apache.struts.action.MESSAGE";
	private String localeKey = "org.apache.struts.action.LOCALE";
    private String contextRoot = ASBWebUtils.getContextRoot();
	
    /********************** Getters and Setters ***********************/

	public String getKey()
	{
		return key;
	}
	
	public void setKey(String key)
	{
		this.key = key;
	}

	public String getScope()
	{
		return scope;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}

	
	public void setScope(String scope)
	{
		this.scope = scope;
	}

	/**
	 * @return Returns the bundle.
	 */
	public String getBundle()
	{
		return bundle;
	}

	/**
	 * @param bundle
	 *            The bundle to set.
	 */
	public void setBundle(String bundle)
	{
		this.bundle = bundle;
	}

	/**
	 * Get the Locale.
	 */
	public String getLocale()
	{
		return this.localeKey;
	}

	/**
	 * Set the Locale.
	 * 
	 * @param localeKey
	 *            Holds key for locale bean.
	 */
	public void setLocale(String localeKey)
	{
		this.localeKey = localeKey;
	}
	
    /************************* implementation of 'doStartTag' ********************************/

	public int doStartTag() throws JspException
	{
		// With no key nothing is read, removed or written.
		if (key != null && !key.equals(""))
		{
			String keyValue = null;
			// Scope names match case-insensitively. The cast expects a String attribute, and any
			// other type throws ClassCastException.
			if (scope != null && scope.equalsIgnoreCase(SESSION_SCOPE))
			{
				HttpSession session = pageContext.getSession();
				keyValue = (String) session.getAttribute(key);
				// Removing the attribute after reading makes the message one-shot, so a later read
				// with the same key finds nothing.
				session.removeAttribute(key);
			}
			else if (scope != null && scope.equalsIgnoreCase(REQUEST_SCOPE))
			{
	            HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
				keyValue = (String) request.getAttribute(key);
				request.removeAttribute(key);
			}
            else
            {
                // Any other scope value, including null, reads and clears page scope.
                keyValue = (String) pageContext.getAttribute(key);
                pageContext.removeAttribute(key);
            }
			
						
        	StringBuffer strBuf = new StringBuffer();    
        	// When no value was stored, the buffer stays empty and an empty string is printed.
        	if (keyValue != null)
			{
        	    strBuf.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" id=\"standardTable\">\n");
        	    strBuf.append("<tr>\n");
        	    strBuf.append("  <td height=\"20\" valign=\"top\">");
		    	strBuf.append("    <div id=\"alertBar\">\n");
				if (type != null && type.equalsIgnoreCase(ERROR_TYPE))
				{
				    // The warning text is escaped so it can sit inside the quoted alt and title
				    // attributes.
				    String altWarning = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_WARNING);
		    		strBuf.append("<img src=\"/images/warning_large.gif\" alt=\"" + altWarning + "\" title=\"" + altWarning + "\" width=\"16\" height=\"15\" class=\"folderTitle\" />&nbsp;");
				}
				strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, keyValue));
				strBuf.append("    </div>\n");
				strBuf.append("  </td>\n");
				strBuf.append("</tr>\n");
				strBuf.append("</table>\n");
			}
        	
            // Any /images path after a double or single quote gets the context root prepended, so
            // the icon's src points inside this web application.
            String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images")
                .replaceAll("'/images", "'" + contextRoot + "/images");
            try
            {
                pageContext.getOut().print(output);
            }
            catch (IOException ioe)
            {
                // Only the fixed unable-to-write text reaches the JspException; the IOException
                // detail is dropped.
                throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
            }
            
        }

		return SKIP_BODY;
	}

}
