/*
 * Shows a one-time deadlock message. When the session attribute "DEADLOCK" equals the string
 * "true", it writes the resource texts for the message header, the deadlock error and the message
 * footer around a warning icon. It then removes the flag and the Struts error and action-message
 * session attributes, so later pages do not repeat them. Image paths get the context root in front
 * before output, and the tag body is skipped in every case.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * An element that displays the deadlock error message flagged in the session
 * by the most recent server request, including the message table header and
 * footer, and then clears the flag and the stored errors and messages.
 *
 */
public final class GlobalErrorHandlerTag extends TagSupport 
{
	private static final long serialVersionUID = 1L;
	/**
	 * These default to the attribute keys Struts uses for its message resources and the user's
	 * locale. Both are handed to ASBTagUtils.getResource for every lookup.
	 */
	private String bundle = "org.apache.struts.action.MESSAGE";
	private String localeKey = "org.apache.struts.action.LOCALE";
	private String contextRoot = ASBWebUtils.getContextRoot();


	public String getBundle() 
    {
		return this.bundle; 
	} 

    public void setBundle(String bundle) 
    {
		this.bundle = bundle;
	} 

    public String getLocale() 
    {
		return this.localeKey;
	} 

    public void setLocale(String localeKey) 
    {
		this.localeKey = localeKey;
	} 


	public int doStartTag()	throws JspException 
    {
		HttpSession sess = this.pageContext.getSession();
		StringBuffer strBuf = new StringBuffer();
		// The attribute must equal the String "true"; a Boolean value would not match, since
		// Boolean.equals returns false for a String.
		if (sess.getAttribute("DEADLOCK") != null && 
					sess.getAttribute("DEADLOCK").equals("true"))
		{
			String altWarning = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_WARNING);
			strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, "messages.header"));
            strBuf.append("<img src=\"/images/warning_large.gif\" alt=\""+altWarning +"\" title=\""+altWarning +"\" width=\"16\" height=\"15\" class=\"folderTitle\" />&nbsp;");
            strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, "errors.action.deadlock"));
			strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, "messages.footer"));
		
			// These are cleared only after the text is built. Setting null removes each attribute
			// from the session.
			sess.setAttribute("DEADLOCK", null);
			sess.setAttribute("org.apache.struts.action.ERROR", null);
			sess.setAttribute("org.apache.struts.action.ACTION_MESSAGE", null);
		
			String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");
			try 
            {
				pageContext.getOut().print(output);
			} 
            catch (IOException ioe) 
            {
				throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
			}
		}
		
		return SKIP_BODY;
	}

}
