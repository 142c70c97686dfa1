package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A DirectorySearchTag creates a directory search popup for 
 * selecting objects that may be used within the ASB.
 */
public final class DirectorySearchTag extends TagSupport
{
    /**
     * The url of the search dialog
     */
    private static final String DIALOG_URL =
        ASBWebUtils.getContextRoot() + "/Search.do";
    
    /**
     * Required for Serializable
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * The type of object that the search is for
     */
    private String type = "";
    
    /**
     * The name of the Javascript function to call upon selection of an 
     * object
     */
    private String jsFuncName = "";
    
    /**
     * The return attribute of the Search.jsp page
     */
    private String returnParam;
    
    private String width;
    
    private String height;
    
    private String helpTopicId;
    
    /**
     * Set the name of the Javascript function to call upon selection of an 
     * object
     * 
     * @param jsFuncName
     *            The name of the Javascript function.
     */
    public void setJsFuncName(String jsFuncName)
    {
        this.jsFuncName = jsFuncName;
    }

    /**
     * Set the type of object that the search is for
     * 
     * @param type
     */
    public void setType(String type)
    {
        this.type = type;
    }
    
    /**
     * Set the return variable from the search popup
     * 
     * @param returnParam
     *      The attribute value of the Search.jsp call
     */
    public void setReturnParam(String returnParam)
    {
        this.returnParam = returnParam;
    }

    /**
     * Set the height of the opened popup
     * 
     * @param height
     * @jsp.attribute
     *      required="false"
     *      rtexprvalue="true"
     */
    public void setHeight(String height)
    {
        this.height = height;
    }

    /**
     * Set the width of the opened page
     * 
     * @param width
     * @jsp.attribute
     *      required="false"
     *      rtexprvalue="true"
     */
    public void setWidth(String width)
    {
        this.width = width;
    }
    
    /**
     * @return Returns the width.
     */
    public String getWidth()
    {
        return width;
    }
    
    /**
     * @return Returns the height.
     */
    public String getHeight()
    {
        return height;
    }
    
    /**
     * @return the helpTopicId
     * 
     * @jsp.attribute
     *      required="false"
     *      rtexprvalue="true"
     */
    public String getHelpTopicId()
    {
        return helpTopicId;
    }
    
    /**
     * @param helpTopicId the helpTopicId to set
     */
    public void setHelpTopicId(String helpTopicId)
    {
        this.helpTopicId = helpTopicId;
    }
    
    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    public int doStartTag() throws JspException
    {
        StringBuffer strBuf = new StringBuffer();
        
        String url = DIALOG_URL + "?type=" + type;
        url += "&jsFuncName=" + jsFuncName;
        
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        
        String userAgent = request.getHeader("user-agent");
        boolean isIE = userAgent != null && userAgent.indexOf("MSIE")!=-1;
        
        // A jsFuncName starting with "top." opens the dialog through the main frame's openPopWin.
        // Any other value opens it directly with window.open.
        if (jsFuncName.startsWith("top.")) {
            if (isIE) {
                // This takes the three characters after "MSIE " and truncates them to a whole
                // number. For example, "MSIE 6.0;" gives "6.0", which parses as 6.
                String sVersion = userAgent.substring(userAgent.indexOf("MSIE ")+5, userAgent.indexOf("MSIE ")+8);
                int iVersionMajor = (int)Float.parseFloat(sVersion);
                // Default sizes are filled in only for IE 6 and later. Earlier IE versions keep
                // whatever width and height were set on the tag.
                if (iVersionMajor >= 6) {
                    if (getWidth() == null)
                    {
                        width = "650";
                    }
                    if (getHeight() == null)
                    {
                        height = "378";
                    }
                }
            } else {
                // Other browsers get the same default width but a default height of 365 rather
                // than 378.
                if (getWidth() == null)
                {
                    width = "650";
                }
                if (getHeight() == null)
                {
                    height = "365";
                }
            }
            // String concatenation turns an unset helpTopicId into the quoted text 'null' in the
            // generated script.
            strBuf.append("top.mainFrame.mainBody.openPopWin('" + url + "', " + width + ", " + height + ", '" + helpTopicId + "')");
        } else {
            if (width == null)
            {
                width = "598";
            }
            if (height == null)
            {
                height = "560";
            }
            // The output is two script statements separated by a newline: the options variable,
            // then the window.open call that reads it.
            strBuf.append("var options = 'toolbar=no,location=no,directories=no,status=no,menubar=no,");
            strBuf.append("scrollbars=auto,resizable=yes,width=" + width + ",height=" + height + ",");
            strBuf.append("top=100,left=250,dependent=yes';\n");
            
            // When returnParam is set, the window handle from window.open is assigned to that
            // script variable.
            if (returnParam == null) {
                strBuf.append("window.open('" + url + "', 'dialogWindow', options)");
            } else {
                strBuf.append(returnParam + " = ");
                strBuf.append("window.open('" + url + "', 'dialogWindow', options)");
            }
        }
        // The container may pool and reuse tag handlers. Clearing the computed sizes lets the
        // next use fall back to the defaults again.
        width = null;
        height = null;
        
        try 
        {
            pageContext.getOut().print(strBuf.toString());
        } catch (IOException ioe) 
        {
            // Only the message of the IOException survives; the cause is not attached.
            throw new JspException("Error: " + ioe.getMessage());
        }
        
        return SKIP_BODY;
    }
}
