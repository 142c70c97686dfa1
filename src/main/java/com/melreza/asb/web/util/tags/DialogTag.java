package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.resources.Constants;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Produces modal or not modal dialog.
 * <p>
 * Will produce a showModalDialog call or a pop-up dialog.
 * called from components and results in a call to dialog.jsp 
 */
public final class DialogTag 
    extends TagSupport 
{
    private static final long serialVersionUID = 1L;
    private static final String DIALOG_URL = ASBWebUtils.getContextRoot() + "/dialog.jsp";
    /**
     * Default Struts message resource and locale keys, used unless bundle or locale is set.
     */
    private String bundle = "org.apache.struts.action.MESSAGE";
    private String localeKey = "org.apache.struts.action.LOCALE";
    private String header;
    private String headerParam;
    private String message;
    private String messageParam;
    private String returnParam;
    private String title;
    private String type;
    private String id;
    private String defaultFocus;
    private String jsFuncName;

    /**
     * Sets header message that bypasses properties.
     *
     * @param header to display
     */
    public void setHeader(String header) 
    {
        this.header = header;
    }

    /**
     * Sets javascript parameter with header text.
     *
     * @param headerParam javascript variable
     */
    public void setHeaderParam(String headerParam) 
    {
        this.headerParam = headerParam;
    }

    /**
     * Sets message that bypasses properties.
     *
     * @param message to display
     */
    public void setMessage(String message) 
    {
        this.message = message;
    }

    /**
     * Sets javascript parameter with message text.
     *
     * @param messageParam javascript variable
     */
    public void setMessageParam(String messageParam) 
    {
        this.messageParam = messageParam;
    }

    /**
     * Sets bundle (properties) name.
     *
     * @param bundle name
     */
    public void setBundle(String bundle) 
    {
        this.bundle = bundle;
    }

    /**
     * Sets localeKey name.
     *
     * @param localeKey name
     */
    public void setLocale(String localeKey) 
    {
        this.localeKey = localeKey;
    }

    /**
     * Sets returnParam name.
     *
     * @param returnParam name
     */
    public void setReturnParam(String returnParam) 
    {
        this.returnParam = returnParam;
    }

    /**
     * Sets type name.
     *
     * @param type name
     */
    public void setType(String type) 
    {
        this.type = type;
    }

    /**
     * Sets title name.
     *
     * @param title name
     */
    public void setTitle(String title) 
    {
        this.title = title;
    }

    /**
     * Sets id name.
     *
     * @param id name
     */
    public void setId(String id) 
    {
        this.id = id;
    }

    /**
     * Sets default focus name.
     *
     * @param defaultFocus name of default focus button
     */
    public void setDefaultFocus(String defaultFocus) 
    {
        this.defaultFocus = defaultFocus;
    }

    /**
     * Sets javascript function name.
     *
     * @param jsFuncName to set
     */
    public void setJsFuncName(String jsFuncName) 
    {
        this.jsFuncName = jsFuncName;
    }

    /**
     * Defines beginning of the tag.
     *
     * @return in which if includes body.
     * @throws JspException by parser
     */
    public int doStartTag() 
        throws JspException
    {
        // Each text is looked up in the bundle and URL-encoded with Constants.CHAR_SET for the
        // dialog.jsp query; null or empty becomes "".
        String i18nHeader = header;
        String i18nMessage = message;
        String i18nTitle = title;
        String url = "";
        StringBuffer strBuf = new StringBuffer();
        
        try
        {
            if (header != null && !header.equals("")) 
            {
                i18nHeader = URLEncoder.encode(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, header), 
                                               Constants.CHAR_SET);
            }
            else
            {
                i18nHeader = "";
            }
            if (message != null && !message.equals("")) 
            {
                i18nMessage = URLEncoder.encode(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, message), 
                                                Constants.CHAR_SET);
            }
            else
            {
                i18nMessage = "";
            }
            if (title != null && !title.equals("")) 
            {
                i18nTitle = URLEncoder.encode(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, title), 
                                              Constants.CHAR_SET);
            }
            else
            {
                i18nTitle = "";
            }
        }
        catch(Exception e)
        {
            // fall back to the raw texts
            i18nHeader = header;
            // These raw values are not URL-encoded and may be null, which the string concatenation
            // below writes as "null".
            i18nMessage = message;
            i18nTitle = title;
        }
        
        // If the named JS variable exists at run time, its value replaces the header, encoded in
        // the browser by encodeURIComponent.
        if (headerParam != null && !headerParam.equals("")) 
        {
            strBuf.append("var isfDialogHeader = \"" + i18nHeader + "\";\n");
            strBuf.append("if (typeof " + headerParam + " != 'undefined') {\n");
            strBuf.append("    isfDialogHeader = encodeURIComponent(" + headerParam + "); \n");
            strBuf.append("}\n");
        }
        else
        {
            strBuf.append("var isfDialogHeader = \"" + i18nHeader +"\";\n");
        }
        
        if (messageParam != null && !messageParam.equals("")) 
        {
            strBuf.append("var isfDialogMessage = \"" + i18nMessage + "\";\n");
            strBuf.append("if (typeof " + messageParam + " != 'undefined') {\n");
            strBuf.append("    isfDialogMessage = encodeURIComponent(" + messageParam + ");\n");
            strBuf.append("}\n");
        }
        else
        {
            strBuf.append("var isfDialogMessage = \"" + i18nMessage + "\";\n");
        }
        
        if (id != null) 
        {
            // url goes inside a single-quoted JS string, so "' + isfDialogHeader + '" closes and
            // reopens it. The browser then joins the run-time variables. title, type, defaultFocus
            // and jsFuncName are appended as-is, and null ones appear as "null".
            url = DIALOG_URL
                + "?header=' + isfDialogHeader + '&message=' + isfDialogMessage + '&title=" + i18nTitle + "&type=" + type
                + "&dialogId=" + id
                + "&defaultFocus=" + defaultFocus
                + "&jsFuncName=" + jsFuncName;
        }
        else 
        {
            url = DIALOG_URL
                + "?header=' + isfDialogHeader + '&message=' + isfDialogMessage + '&title=" + i18nTitle + "&type=" + type
                + "&defaultFocus=" + defaultFocus
                + "&jsFuncName=" + jsFuncName;
        }

        // Modal dialog size in pixels; for IE above 6 it becomes 160 x 295.
        int dialogHeight = 204;
        int dialogWidth = 300;
        
        // check browser for modal support
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        String userAgent = request.getHeader("user-agent");
        boolean isIE = userAgent != null && userAgent.indexOf("MSIE") != -1;
        
        if (isIE) 
        {    	
            // IE modal dialog
            String sVersion =  userAgent.substring(userAgent.indexOf("MSIE ")+5, userAgent.indexOf("MSIE ")+8);
            // The three characters after "MSIE ", e.g. "7.0" from "MSIE 7.0;", truncate to 7.
            int iVersionMajor = (int) Float.parseFloat(sVersion);
            if (iVersionMajor > 6) 
            {
                dialogHeight = dialogHeight - 44;
                dialogWidth = dialogWidth - 5;
            } 
        }
        
        // && binds tighter than ||, so "alert" always takes the pop-up branch. "confirm" takes it
        // only with a jsFuncName starting "top.". A null type throws here.
        if (jsFuncName != null && jsFuncName.startsWith("top.") && type.equals("confirm") || type.equals ("alert"))
        {
            // Uses the main frame's openPopWin when top.mainFrame is defined, else the page's own;
            // the pop-up is a fixed 305 x 139.
            strBuf.append(" if ( top.mainFrame != undefined ) { ");
            strBuf.append(" top.mainFrame.mainBody.openPopWin('" + url + "', 305, 139); }");
            strBuf.append(" else { openPopWin('" + url + "', 305, 139); }");
        }
        else 
        {
            if (returnParam != null && !returnParam.equals("")) 
            {
                // The variable named here receives showModalDialog's return value.
                strBuf.append(returnParam + " = ");
            }
            
            // The output is a bare JS expression with no trailing semicolon, so the page supplies
            // the surrounding script.
            strBuf.append("window.showModalDialog('" + url + "','','dialogHeight:");
            strBuf.append(dialogHeight + "px;dialogWidth:" + dialogWidth);
            strBuf.append("px;center:yes;help:no;status:yes;scroll:no')");
        }
        
        try
        {
            pageContext.getOut().print(strBuf.toString());
        }
        catch(IOException ioe)
        {
            throw new JspException("Error: " + ioe.getMessage());
        }
        
        // do not evaluate even if there is a body
        return SKIP_BODY;    
    }
}
