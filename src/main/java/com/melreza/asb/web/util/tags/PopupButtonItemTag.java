package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.SpecialCharacterHandler;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class is invoked from an HTML jsp tag to wrap the <item> elements under
 * a <popupButton> tag.
 * 
 * 
 */
public final class PopupButtonItemTag extends TagSupport {

    private static final long serialVersionUID = 1L;
    private String label;
    private String href;
    private String target;
    private String onClick;

    /**
     * Constructor
     */
    public PopupButtonItemTag() {

    }

    /**
     *  @param label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @param href of this item
     */
    public void setHref(String href) {
        this.href = href;
    }

    /**
     * @param target of this item
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * @param onClick
     */
    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }

    /**
     * This method processes the start tag for the popupButton item tag.
     * 
     * @throws JspException
     */
    public int doStartTag() throws JspException {
        // Must be nested inside a popupButton. Its output is a JavaScript statement in the script
        // block that tag opened, and it appends to the variable named by the button's id. For
        // example, button id "Save_As" with href "a.do" and label text "Open" gives: Save_As+='<a
        // href="a.do">Open</a>';
        PopupButtonTag popupButtonTag = (PopupButtonTag) TagSupport.findAncestorWithClass(this, PopupButtonTag.class);
        if (popupButtonTag == null) {
            throw new JspException("when: cound not find ancestor PopupButton");
        }

        // href, target, onClick and the label text go into a single-quoted JavaScript string; the
        // single quotes of href, onClick and the label get a backslash, e.g. note('x') and Don't.
        StringBuffer strBuf = new StringBuffer(popupButtonTag.getButtonId() + "+='<a href=\""
                + SpecialCharacterHandler.escapeSingleQuotesForJS(href) + "\"");

        if (target != null && !target.equals("")) {
            strBuf.append(" target=\"" + target + "\"");
        }
        if (onClick != null && !onClick.equals("")) {
            strBuf.append(" onClick=\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(onClick) + "\"");
        }

        // The label is looked up with the parent button's bundle and locale key, not with values
        // of its own.
        strBuf.append(">"
                + SpecialCharacterHandler.escapeSingleQuotesForJS(ASBTagUtils.getInstance().getResource(pageContext,
                        popupButtonTag.getBundle(), popupButtonTag.getLocale(), label)) + "</a>';");

        try {
            pageContext.getOut().print(strBuf.toString());
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }

        // Any body content of the item tag is skipped.
        return (SKIP_BODY);
    }

}
