package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class is invoked from an HTML jsp tag to draw a popup button.
 * 
 * 
 */
public final class PopupButtonTag extends TagSupport {

    private static final long serialVersionUID = 1L;
    private static final String TYPE_PRIMARY = "primary";
    private static final String TYPE_SECONDARY_LARGE = "secondaryLarge";
    private static final String TYPE_SECONDARY_SMALL = "secondarySmall";

    private String buttonId;
    private String label;
    private String type;
    private String id;
    private String disabled;
    /**
     * These defaults are the Struts keys for the default message resources and the user's locale.
     */
    private String bundle = "org.apache.struts.action.MESSAGE"; // default bundle
    private String localeKey = "org.apache.struts.action.LOCALE"; // default
    // locale key
    private String contextRoot = ASBWebUtils.getContextRoot();

    /**
     * @param label
     *            The desired label of the button.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @param type
     *            The desired type of the button.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param disabled
     *            indicates if the button should be disabled.
     */
    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    /**
     * @param id
     *            The id of the button.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return Returns the bundle.
     */
    public String getBundle() {
        return bundle;
    }

    /**
     * @param bundle
     *            The bundle to set.
     */
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    /**
     * @return Returns the localeKey.
     */
    public String getLocale() {
        // Returns the key the locale is looked up under, not a Locale object.
        return localeKey;
    }

    /**
     * @param localeKey
     *            The localeKey to set.
     */
    public void setLocale(String localeKey) {
        this.localeKey = localeKey;
    }

    /**
     * @return Returns the buttonId of this button
     */
    protected String getButtonId() {
        // Set only in doStartTag. Item tags read it to name the variable they append to.
        return buttonId;
    }

    /**
     * This method processes the start tag for the popupButton tag.
     * 
     * @throws JspException
     */
    public int doStartTag() throws JspException {
        StringBuffer strBuf = new StringBuffer();
        boolean isDisabled = false;
        // Recomputed from id on every start, so a reused instance does not keep an earlier
        // sanitized value.
        buttonId = id;

        // Only "true", in any case, disables the button. Null or any other value leaves it
        // enabled.
        if ((disabled != null) && (disabled.equalsIgnoreCase("true"))) {
            isDisabled = true;
        }
        // Anything other than the two secondary types, including null, becomes primary. The type
        // field itself is overwritten.
        if ((type == null)
                || (!type.equalsIgnoreCase(TYPE_SECONDARY_LARGE) && (!type
                        .equalsIgnoreCase(TYPE_SECONDARY_SMALL)))) {
            type = TYPE_PRIMARY;
        }

        //correct any buttonId as forms don't allow names with spaces in them
        if ((buttonId == null) || (buttonId.equals(""))) {
            // Falls back to the label when id is null or empty. If the label is also null, the
            // replaceAll that follows throws a NullPointerException.
            buttonId = label;
        }
        // replace everything that isn't a letter or a number, and put an underscore before a
        // leading digit.
        buttonId = buttonId.replaceAll("\\W", "_").replaceAll("^\\d", "_$0");

        // buttonId now contains only letters, digits and underscores; for example "Save As..."
        // becomes "Save_As___" and "2nd" "_2nd". It prefixes every element id here and also serves
        // as the JavaScript variable name.
        strBuf
                .append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\""
                        + buttonId
                        + "_buttonTable\" name=\"__buttonTable\" class=\"buttonTable\" height=\"25\" ");
        strBuf.append(" >");
        strBuf.append("<tr>");

        // spacer/indent
        strBuf
                .append("<td><img src=\"/images/spacer.gif\" alt=\"\" width=\"4\" height=\"1\" ");
        strBuf.append(" /></td>");

        // Render the button

        // Render the white left part of the button

        if (isDisabled) { // disabled button
            // Disabled buttons render the label as plain text, with no anchor or handlers, so the
            // menu cannot be opened. The element ids follow the same pattern as the enabled
            // layout.
            if (type.equalsIgnoreCase(TYPE_PRIMARY)) {
                strBuf.append("<td><img src=\"/images/buttons/button_inactive_w.gif\" alt=\"\" name=\""
                        + buttonId + "_w\" id=\"" + buttonId + "_w\" ");
                strBuf.append(" width=\"8\" height=\"22\"");
                strBuf.append("/></td>");

                // render the button peice

                strBuf.append("<td>");
                strBuf.append("<div id=\"" + buttonId
                        + "_button\" class=\"popUpButton_inactive\">");
                strBuf
                        .append("<img src=\"/images/spacer.gif\" id=\""
                                + buttonId
                                + "_spacer\" alt=\"\" height=\"7\" width=\"1\" ");
                strBuf.append(" /><br />");

                // render the button label
                strBuf.append(ASBTagUtils.getInstance().getResource(pageContext,
                        bundle, localeKey, label));

                // render the popup icon
                strBuf
                        .append("<img src=\"/images/popup_arrow.gif\" alt=\"\" width=\"12\" height=\"6\" border=\"0\" /></div></td>");

                // Render the white right part of the button
                strBuf.append("<td><img src=\"/images/buttons/button_inactive_e.gif\" alt=\"\" name=\""
                        + buttonId + "_e\" id=\"" + buttonId + "_e\" ");
                strBuf.append(" width=\"8\" height=\"22\"");
                strBuf.append(" /></td>");

            } else if (type.equalsIgnoreCase(TYPE_SECONDARY_LARGE)) {

                strBuf.append("<td>");
                strBuf.append("<img src=\"/images/buttons/button_lg_inactive_w.gif\" alt=\"\" name=\""
                        + buttonId + "_w\" id=\"" + buttonId + "_w\" ");
                strBuf.append(" width=\"8\" height=\"22\"");
                strBuf.append("/></td>");

                // render the button peice

                strBuf.append("<td>");
                strBuf.append("<div id=\"" + buttonId
                        + "_button\" class=\"popUpButton_lg_inactive\">");
                strBuf
                        .append("<img src=\"/images/spacer.gif\" id=\""
                                + buttonId
                                + "_spacer\" alt=\"\" height=\"7\" width=\"1\" ");
                strBuf.append(" /><br />");

                // render the button label
                strBuf.append(ASBTagUtils.getInstance().getResource(pageContext,
                        bundle, localeKey, label));

                // render the popup icon
                strBuf
                        .append("<img src=\"/images/popup_arrow.gif\" alt=\"\" width=\"12\" height=\"6\" border=\"0\" /></div></td>");

                // Render the white right part of the button
                strBuf.append("<td><img src=\"/images/buttons/button_lg_inactive_e.gif\" alt=\"\" name=\""
                        + buttonId + "_e\" id=\"" + buttonId + "_e\" ");
                strBuf.append(" width=\"8\" height=\"22\"");
                strBuf.append(" /></td>");

            } else {
                strBuf.append("<td>");
                strBuf.append("<img src=\"/images/buttons/button_sm_inactive_w.gif\" alt=\"\" name=\""
                        + buttonId + "_w\" id=\"" + buttonId + "_w\" ");
                // The small variant uses 20px-high end images and a 1px spacer. Primary and large
                // use 22px end images, with a 7px spacer when disabled and 2px when enabled.
                strBuf.append(" width=\"8\" height=\"20\"");
                strBuf.append("/></td>");

                // render the button peice

                strBuf.append("<td>");
                strBuf.append("<div id=\"" + buttonId
                        + "_button\" class=\"button_sm_inactive\">");
                strBuf
                        .append("<img src=\"/images/spacer.gif\" id=\""
                                + buttonId
                                + "_spacer\" alt=\"\" height=\"1\" width=\"1\" ");
                strBuf.append(" /><br />");

                // render the button label
                strBuf.append(ASBTagUtils.getInstance().getResource(pageContext,
                        bundle, localeKey, label));

                // render the popup icon
                strBuf
                        .append("<img src=\"/images/popup_arrow.gif\" alt=\"\" width=\"12\" height=\"6\" border=\"0\" /></div></td>");

                // Render the white right part of the button
                strBuf.append("<td><img src=\"/images/buttons/button_sm_inactive_e.gif\" alt=\"\" name=\""
                        + buttonId + "_e\" id=\"" + buttonId + "_e\" ");
                strBuf.append(" width=\"8\" height=\"20\"");
                strBuf.append(" /></td>");
            }
        } else {
            // Enabled buttons wrap the label in an anchor. On hover, it swaps the images with ids
            // buttonId_w and buttonId_e for their rollover versions.
            if (type.equalsIgnoreCase(TYPE_PRIMARY)) {
                strBuf.append("<td><img src=\"/images/buttons/but_left.gif\" alt=\"\" name=\""
                        + buttonId + "_w\" id=\"" + buttonId + "_w\" ");
                strBuf.append(" width=\"8\" height=\"22\"");
                strBuf.append(" /></td>");

                // render the button peice

                strBuf.append("<td>");
                strBuf.append("<div id=\"" + buttonId + "_button\" class=\"button\">");
                strBuf.append("<img src=\"/images/spacer.gif\" id=\"" + buttonId
                        + "_spacer\" alt=\"\" height=\"2\" width=\"1\" ");
                strBuf.append(" /><br />");

                // render the button label
                strBuf.append("<a href=\"javascript:;\" id=\"" + buttonId + "_a\" ");
                strBuf.append(
                        "onmouseover=\"revealPopUpMenu();");
                strBuf
                        .append("MM_swapImage('"
                                + buttonId
                                + "_w','','/images/buttons/button_ro_w.gif','");
                strBuf
                        .append(buttonId
                                + "_e','','/images/buttons/button_ro_e.gif',1)\" ");
                strBuf.append("onmouseout=\"MM_swapImgRestore()\" ");
                // buttonId is unquoted here, so it refers to the JavaScript variable declared in
                // the script block below. The second argument is the anchor's id as a string.
                strBuf.append("onClick=\"togglePopUpMenu("
                        + buttonId + ", '" + buttonId + "_a');\">");

                strBuf.append(ASBTagUtils.getInstance().getResource(pageContext,
                        bundle, localeKey, label));
                strBuf.append("<img src=\"/images/popup_arrow.gif\" alt=\"\" width=\"12\" height=\"6\" border=\"0\" /></a></div></td>");

                //Render the white right part of the button
                strBuf.append("<td><img src=\"/images/buttons/but_right.gif\" alt=\"\" name=\""
                        + buttonId + "_e\" id=\"" + buttonId + "_e\" ");
                strBuf.append(" width=\"8\" height=\"22\"");
                strBuf.append(" /></td>");
            } else if (type.equalsIgnoreCase(TYPE_SECONDARY_LARGE)) {
                strBuf.append("<td><img src=\"/images/buttons/button_lg_w.gif\" alt=\"\" name=\""
                        + buttonId + "_w\" id=\"" + buttonId + "_w\" ");
                strBuf.append(" width=\"8\" height=\"22\"");
                strBuf.append(" /></td>");

                // render the button peice

                strBuf.append("<td>");
                strBuf.append("<div id=\"" + buttonId + "_button\" class=\"button_lg\">");
                strBuf.append("<img src=\"/images/spacer.gif\" id=\"" + buttonId
                        + "_spacer\" alt=\"\" height=\"2\" width=\"1\" ");
                strBuf.append(" /><br />");

                // render the button label
                strBuf.append("<a href=\"javascript:;\" id=\"" + buttonId + "_a\" ");
                strBuf.append(
                        "onmouseover=\"revealPopUpMenu();");
                strBuf
                        .append("MM_swapImage('"
                                + buttonId
                                + "_w','','/images/buttons/button_lg_ro_w.gif','");
                strBuf
                        .append(buttonId
                                + "_e','','/images/buttons/button_lg_ro_e.gif',1)\" ");
                strBuf.append("onmouseout=\"MM_swapImgRestore()\" ");
                strBuf.append("onClick=\"togglePopUpMenu("
                        + buttonId + ", '" + buttonId + "_a');\">");

                strBuf.append(ASBTagUtils.getInstance().getResource(pageContext,
                        bundle, localeKey, label));
                strBuf.append("<img src=\"/images/popup_arrow.gif\" alt=\"\" width=\"12\" height=\"6\" border=\"0\" /></a></div></td>");

                //Render the white right part of the button
                strBuf.append("<td><img src=\"/images/buttons/button_lg_e.gif\" alt=\"\" name=\""
                        + buttonId + "_e\" id=\"" + buttonId + "_e\" ");
                strBuf.append(" width=\"8\" height=\"22\"");
                strBuf.append(" /></td>");
            } else {
                strBuf.append("<td><img src=\"/images/buttons/button_sm_w.gif\" alt=\"\" name=\""
                        + buttonId + "_w\" id=\"" + buttonId + "_w\" ");
                strBuf.append(" width=\"8\" height=\"20\"");
                strBuf.append(" /></td>");

                // render the button peice

                strBuf.append("<td>");
                strBuf.append("<div id=\"" + buttonId + "_button\" class=\"button_sm\">");
                strBuf.append("<img src=\"/images/spacer.gif\" id=\"" + buttonId
                        + "_spacer\" alt=\"\" height=\"1\" width=\"1\" ");
                strBuf.append(" /><br />");

                // render the button label
                strBuf.append("<a href=\"javascript:;\" id=\"" + buttonId + "_a\" ");
                strBuf.append(
                        "onmouseover=\"revealPopUpMenu();");
                strBuf
                        .append("MM_swapImage('"
                                + buttonId
                                + "_w','','/images/buttons/button_sm_ro_w.gif','");
                strBuf.append(buttonId
                        + "_e','','/images/buttons/button_sm_ro_e.gif',1)\" ");
                strBuf.append("onmouseout=\"MM_swapImgRestore()\" ");
                strBuf.append("onClick=\"togglePopUpMenu("
                        + buttonId + ", '" + buttonId + "_a');\">");

                strBuf.append(ASBTagUtils.getInstance().getResource(pageContext,
                        bundle, localeKey, label));
                strBuf.append("<img src=\"/images/popup_arrow.gif\" alt=\"\" width=\"12\" height=\"6\" border=\"0\" /></a></div></td>");

                //Render the white right part of the button
                strBuf.append("<td><img src=\"/images/buttons/button_sm_e.gif\" alt=\"\" name=\""
                        + buttonId + "_e\" id=\"" + buttonId + "_e\" ");
                strBuf.append(" width=\"8\" height=\"20\"");
                strBuf.append(" /></td>");
            }
        }

        strBuf.append("</tr>");
        strBuf.append("</table>\n");
        // define javascript variable for the popup menu to reference
        strBuf.append("<script>\n");
        // Opens a script block and declares the menu variable as an empty string. Item tags in the
        // body append anchors to it, and doEndTag closes the block. Because the body is included
        // inside this script, anything other than item tags in the body becomes JavaScript.
        strBuf.append("var " + buttonId + " = '';\n");
        // Also rewrites the image paths inside the single-quoted MM_swapImage arguments.
        String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");

        try {
            pageContext.getOut().print(output);
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
        return (EVAL_BODY_INCLUDE);
    }

    /**
     * This method processes the end tag for the popupButton tag.
     * 
     * @throws JspException
     */
    public int doEndTag() throws JspException {

        try {
            // Runs after every item has appended its anchor, then closes the script block opened
            // in doStartTag.
            pageContext.getOut().print("\nnoteAddedButton();\n</script>");
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
        return (EVAL_PAGE);
    }

}
