package com.melreza.asb.web.util.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.taglib.TagUtils;

/**
 * Shared helper for the ASB tags. It holds no fields, so one instance serves all callers.
 */
public class ASBTagUtils {
    /**
     * singleton sharable, thread safe class.
     */
    private static final ASBTagUtils instance = new ASBTagUtils();

    /**
     * <p>Protected constructor to prevent creating new instances
     */
    protected ASBTagUtils() {
    }

    /**
     * <p>Return the instance of this class to be used.
     */
    public static ASBTagUtils getInstance() {
        return (instance);
    }

    /**
     * <p> return resource message using Struts TagUtils, or the key itself
     * when no message is found
     */
    public String getResource(PageContext pageContext, String bundle, String localeKey, String key) {
        // The key is the fallback: if the lookup throws JspException, the key comes back
        // unchanged.
        String returnStr = key;
        try {
            returnStr = TagUtils.getInstance().message(pageContext, bundle, localeKey, key);
            // A null or empty message also yields the key, so a tag never shows blank text for a
            // missing entry.
            if (returnStr == null || returnStr.equals("")) returnStr = key;
        }catch(JspException je){
        }
        return returnStr;
    }

    /**
     * <p> return resource message using Struts TagUtils, or the key itself
     * when no message is found
     */
    public String getResource(PageContext pageContext, String bundle, String localeKey, String key, Object[] args) {
        String returnStr = key;
        try {
            returnStr = TagUtils.getInstance().message(pageContext, bundle, localeKey, key, args);
            if (returnStr == null || returnStr.equals("")) returnStr = key;
        }catch(JspException je){
        }
        return returnStr;
    }

    /**
     * <p> return ActionMessages from session, request, or find any
     */
    public ActionMessages getActionMessages(PageContext pageContext, String paramName, String scope)
    throws JspException{
        ActionMessages actionMessages = new ActionMessages();
        String[] s;
        Object value;
        //check to see if request has any of the global attributes
        if (scope != null && scope.equalsIgnoreCase("session")) {
            value = pageContext.getSession().getAttribute(paramName);
        } else if (scope != null && scope.equalsIgnoreCase("request")) {
            value = pageContext.getRequest().getAttribute(paramName);
        } else {
            value = pageContext.findAttribute(paramName);
        }

        if (value != null) {
            try {
                if (value instanceof String) {
                    //locate and process message property
                    actionMessages.add(
                            ActionMessages.GLOBAL_MESSAGE,
                            new ActionMessage((String) value));
                } else if (value instanceof String[]) {
                    //locate and process message keys
                    s = (String[]) value;
                    for (int i = 0; i < s.length; i++) {
                        actionMessages.add(
                                ActionMessages.GLOBAL_MESSAGE,
                                new ActionMessage(s[i]));
                    }
                } else if (value instanceof ActionErrors) {
                    // ActionErrors extends ActionMessages, so this test must stay before the
                    // ActionMessages one. Its messages are copied into the new holder.
                    ActionMessages am = (ActionMessages) value;
                    actionMessages.add(am);
                } else if (value instanceof ActionMessages) {
                    // Plain ActionMessages are returned as the stored object itself, not a copy.
                    actionMessages = (ActionMessages)value;
                } else {
                    throw new JspException("some message thrown here");
                }
            } catch (JspException jspe) {
                // Rethrown so the unknown-type error is not absorbed by the general catch below.
                throw jspe;
            } catch (Exception e) {
            }
        }
        return actionMessages;
    }
}
