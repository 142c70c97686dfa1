package com.melreza.asb.web.util.tags;

import java.io.IOException;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class is responsible for printing any exceptions stack trace to the screen in an HTML comment.
 */

public final class ExceptionStackTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the interface method to start the tag processing
	 * @throws JspException
	 * @return int
	 */
	public int doStartTag() throws JspException {
		
        // Prints the stack trace stored in the session as an HTML comment, so it is in the page
        // source but not displayed. It then clears the session entry so each trace is shown only
        // once.
        try {
        	// Get the session
			HttpSession session = pageContext.getSession();
			StringBuffer strBuf = new StringBuffer();
			
			// Retrieve the exception from the session
			Throwable t = (Throwable)session.getAttribute("EXCEPTION_TRACE_KEY");
			
			// If there is anything, format t
			if (t != null) {
				// Only the stack frames are written, not the exception message or cause. The
				// session entry is cleared even when there are no frames.
				StackTraceElement[] steArray = t.getStackTrace();
				// If this is an empty array than do nothing
				if (steArray.length > 0) {
					strBuf.append("<!-- ERROR DETAILS:\n");
					for(int i = 0; i < steArray.length; i++) {
						strBuf.append(steArray[i].toString());
						strBuf.append("\n");
					}
					strBuf.append("-->\n");
					pageContext.getOut().print(strBuf.toString());							
				}
				// Wipe out the variable
				session.setAttribute("EXCEPTION_TRACE_KEY", null);
			} 
			return EVAL_BODY_INCLUDE;
		} catch (IOException ioe) {
			throw new JspException(ioe.getMessage());
		}
	}
}
