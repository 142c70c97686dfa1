package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Handles the display of the three check box states.
 */
public final class TriStateCheckBoxTag extends TagSupport {
    private static final long serialVersionUID = 1;
    private String name;
    private String state;
    private String id;
    private String callbackFunction;
    private String bundle = "org.apache.struts.action.MESSAGE";
    private String localeKey = "org.apache.struts.action.LOCALE";
    private String contextRoot = ASBWebUtils.getContextRoot();    
    
    /**
     * Gets the name of the check box.
     * @return The name of the check box.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the check box.
     * @param name The name of the check box.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the state of the check box.
     * @return The state of the check box.
     */
    public String getState() {
        return state;
    }

    /**
     * Sets the state of the check box.
     * @param state The state of the check box.
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the id of the check box.
     * @return The id of the check box.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the id of the check box.
     * @param id The id of the check box.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets the callback function.
     * @return The callback function.
     */
    public String getCallbackFunction() {
        return callbackFunction;
    }

    /**
     * Sets a callback function to execute.
     * @param callbackFunction The callback function.
     */
    public void setCallbackFunction(String callbackFunction) {
        this.callbackFunction = callbackFunction;
    }
    
    /**
     * Returns the localeKey key.
     * @return The name of the application resource property that
     * contains the locale name.
     */
    public String getLocaleKey() {
        return localeKey;
    }

    /**
     * Sets the localeKey key.
     * @param localeKey The name of the application resource property that
     * contains the locale name.
     */    
    public void setLocaleKey(String localeKey) {
        this.localeKey = localeKey;
    }

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    public int doStartTag() throws JspException {
        StringBuffer strBuf = new StringBuffer();
        if(state.equalsIgnoreCase("UNCHECKED")) {
            strBuf.append("<img src=\"/images/Checkbox-Unchecked.gif\" alt=\"\" id=\"" + id + "\" ");
            if ( callbackFunction == null )
                strBuf.append("onClick=\"changeState('1', '"+id+"');\">");
            else
                strBuf.append("onClick=\"{changeState('1', '" + id +
                        "', '" + getCallbackFunction() + "'); eval('" + getCallbackFunction() + "()');}\">");
        }
        else if(state.equalsIgnoreCase("INDETERMINATE")) {
            strBuf.append("<img src=\"/images/Checkbox-Indeterminate.gif\" alt=\"\" id=\"" + id + "\" ");
            if ( callbackFunction == null )
                strBuf.append("onClick=\"changeState('2', '"+id+"');\">");
            else
                strBuf.append("onClick=\"{changeState('2', '" + id +
                        "', '" + getCallbackFunction() + "'); eval('" + getCallbackFunction() + "()');}\">");
        }
        else {
            strBuf.append("<img src=\"/images/Checkbox-Checked.gif\" alt=\"\" id=\"" + id + "\" ");
            if ( callbackFunction == null )
                strBuf.append("onClick=\"changeState('0', '"+id+"');\">");
            else
                strBuf.append("onClick=\"{changeState('0', '" + id +
                        "', '" + getCallbackFunction() + "'); eval('" + getCallbackFunction() + "()');}\">");
        }
        
        String output = strBuf.toString();
        output = output.replaceAll("\"/images", "\""+contextRoot+"/images");
        output = output.replaceAll("'/images", "'"+contextRoot+"/images");
                
        try {
            this.pageContext.getOut().print(output);
            return SKIP_BODY;
        }
        catch(IOException ioe) {
            throw new JspException("Error: "+ioe.getMessage());
        }
    }
}
