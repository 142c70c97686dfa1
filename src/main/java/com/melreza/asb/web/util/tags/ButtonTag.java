/*
 * Renders one button as an HTML table through a JSP tag: a left edge image, a middle cell with the
 * label and a right edge image. The container sets the attributes through the setters, then calls
 * doStartTag, which builds the whole markup in one pass and prints it. The label is looked up with
 * ASBTagUtils.getResource, which falls back to the key itself. The type attribute picks one of
 * three image sets and the disabled attribute picks which of two label blocks is shown, so page
 * script can switch the button between states by toggling their display.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Holds no body; every attribute value is kept in an instance field that doStartTag reads, so a
 * reused handler keeps earlier values until a setter overwrites them.
 */
public final class ButtonTag extends TagSupport {
	private static final long serialVersionUID = 1L;

	/**
	 * The three type names are compared ignoring case; any other type value is rendered as
	 * primary.
	 */
	private static final String TYPE_PRIMARY = "primary";
    
    private static final String TYPE_SECONDARY_LARGE = "secondaryLarge";
    
    private static final String TYPE_SECONDARY_SMALL = "secondarySmall";
    
    /**
     * Each button drawn without an id takes the next serial number, so default ids differ between
     * buttons drawn in the same millisecond, also by one reused instance.
     */
    private static final AtomicInteger nextSerial_ = new AtomicInteger();
    
    /**
     * Message key for the label text, and the base for the element ids when the id attribute is
     * empty.
     */
    private String label;

    /**
     * doStartTag overwrites this field with its normalized value, so the value stays normalized on
     * a reused instance until setType runs again.
     */
    private String type;
    
    /**
     * Without one, each use gets a default id, for example "_buttonTag3_" followed by the time in
     * milliseconds for serial 3. An empty value falls back to the label.
     */
    private String id;

    /**
     * Written into the anchor as given; a null value prints as the text "null" because of string
     * concatenation.
     */
    private String href;
    
    /**
     * Emitted as a target attribute only when non-blank.
     */
    private String target;
    
    /**
     * Only the text "true", in any case, disables the button; any other value or null leaves it
     * enabled.
     */
    private String disabled;
    
    /**
     * Emitted as an onClick attribute only when non-blank.
     */
    private String onClick;
    
    /**
     * Appended after the built-in image swap script inside the generated onmouseover attribute.
     */
    private String onMouseOver;
    
    /**
     * Appended after the built-in restore or swap script inside the generated onmouseout
     * attribute.
     */
    private String onMouseOut;
    
    /**
     * Default is the attribute name Struts uses for its default message resources; passed on as
     * the bundle argument to TagUtils.message.
     */
    private String bundle = "org.apache.struts.action.MESSAGE";
    
    /**
     * Default is the attribute name Struts uses for the user's locale; this is a key to look the
     * locale up, not a locale value.
     */
    private String localeKey = "org.apache.struts.action.LOCALE";
    
    /**
     * Read once when the tag instance is created; doStartTag puts it in front of every quoted
     * /images path.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }

    public void setOnMouseOver(String onMouseOver) {
        this.onMouseOver = onMouseOver;
    }

    public void setOnMouseOut(String onMouseOut) {
        this.onMouseOut = onMouseOut;
    }

    public void setId(String id) {
		this.id = id;
	}
    
    public String getBundle() {
        return bundle;
    }
    
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }
    
    /**
     * Returns the locale attribute key, not a Locale object.
     */
    public String getLocale() {
        return localeKey;
    }
    
    /**
     * Stores a key naming where the locale is kept, which is why the field is called localeKey.
     */
    public void setLocale(String localeKey) {
        this.localeKey = localeKey;
    }

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    public int doStartTag() throws JspException {
        StringBuffer strBuf = new StringBuffer();
        // An id of null gets the serial and time default; an empty id passes here and is handled
        // further down.
        String buttonId = id != null ? id : "_buttonTag" + nextSerial_.getAndIncrement() + "_" + System.currentTimeMillis();
        // Falls back to the key when the message is missing, empty or the lookup throws
        // JspException; for example label "button.save" with no message prints "button.save". The
        // text goes into the markup unchanged.
        String labelStr = ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, label);
        boolean isDisabled = false;
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        String userAgent = request.getHeader("user-agent");
        // Only the small button type uses this, to choose between the button_sm and button_sm_moz
        // classes.
        boolean isIE = userAgent != null && userAgent.indexOf("MSIE") != -1;
        // Blank handlers become empty strings so they can be concatenated after the built-in
        // script without printing "null".
        String mouseOver = onMouseOver != null && !onMouseOver.trim().equals("") ? onMouseOver : "";
        String mouseOut = onMouseOut != null && !onMouseOut.trim().equals("") ? onMouseOut : "";

        if (this.disabled != null && this.disabled.equalsIgnoreCase("true")) {
            isDisabled = true;
        }
        // Normalizes type before the branch below: null or "big" become "primary", while
        // "SECONDARYLARGE" is kept as given, since later checks ignore case too.
        if (type == null) {
            type = TYPE_PRIMARY;
        } else {
            if (type.equalsIgnoreCase(TYPE_SECONDARY_LARGE) ||
                    type.equalsIgnoreCase(TYPE_SECONDARY_SMALL)) {
            } else {
                type = TYPE_PRIMARY;
            }
        }
        // An empty id falls back to the label key. If that is null too, replaceAll below throws
        // NullPointerException.
        if (buttonId == null || buttonId.equals("")) buttonId = label;
        // fix buttonId just in case they decided to do something
        // funky on us.
        buttonId = buttonId.replaceAll("\\W", "_");

        // After the \W replacement only letters, digits and underscores remain, so an id of
        // "save.btn-1" becomes "save_btn_1" and this table gets id "save_btn_1_buttonTable". The
        // other parts use the same prefix with _w, _e, _spacer, _link, _button, _a, _txt,
        // _buttonInactive and, when enabled, _focus.
        strBuf.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"" +
        	    buttonId + "_buttonTable\" name=\"__buttonTable\" class=\"buttonTable\" height=\"27\" ");
        strBuf.append(" >");
        strBuf.append("<tr>");

        // Small buttons use edge images 20 pixels high; large and primary use 22, with a 2 pixel
        // spacer instead of 1.
        if (type.equalsIgnoreCase(TYPE_SECONDARY_SMALL)) {
            // Disabled: the edges use the inactive images, the _link block holding the anchor is
            // hidden and the _txt block with the plain label is shown, so script can later enable
            // the button by swapping their display.
            if (isDisabled) {
	            strBuf.append("<td><img src=\"/images/buttons/button_sm_inactive_w.gif\" alt=\"\" name=\"" +
	            	    buttonId + "_w\" id=\"" + buttonId + "_w\" ");
	            strBuf.append(" width=\"8\" height=\"20\"");
	            strBuf.append("/></td>");
	            strBuf.append("<td><img src=\"/images/spacer.gif\" id=\"" +
	            	    buttonId + "_spacer\" height=\"1\" alt=\"\" width=\"1\" ");
	            strBuf.append(" /><br />");
	            strBuf.append("<div id=\"" + buttonId + "_link\" style=\"display:none\">");
	            // Only in the small type does the browser check change the markup, by choosing the
	            // _button class.
	            if (isIE == true) {
	                strBuf.append("<div id=\"" + buttonId + "_button\" class=\"button_sm\">");
	            }else {
	                strBuf.append("<div id=\"" + buttonId + "_button\" class=\"button_sm_moz\">");
	            }
	            strBuf.append("<a href=\"" + href + "\" ");
	            strBuf.append("id=\"" + buttonId + "_a\" ");
	            if (target != null && !target.trim().equals("")) {
            		strBuf.append(" target=\"" + target + "\" ");
	            }
            	if (onClick != null && !onClick.trim().equals("")) {
            		strBuf.append(" onClick=\"" + onClick + "\" ");
            	}
	            // The hover script passes the ids of the two edge images with their rollover image
	            // paths, then runs the caller's own handler.
	            strBuf.append("onmouseover=\"MM_swapImage('" + buttonId + "_w','','/images/buttons/button_sm_ro_w.gif','");
	            strBuf.append(buttonId + "_e','','/images/buttons/button_sm_ro_e.gif',1);");
        		if (onMouseOver != null && !onMouseOver.trim().equals("")) {
        			strBuf.append(onMouseOver);
        		}
                strBuf.append("\" ");
	            // Unlike the enabled branch, mouse out swaps the edges back to the normal enabled
	            // small images by path, not to the inactive ones drawn at load.
	            strBuf.append("onmouseout=\"MM_swapImage('" + buttonId + "_w','','/images/buttons/button_sm_w.gif','");
	            strBuf.append(buttonId + "_e','','/images/buttons/button_sm_e.gif',1);");
        		if (onMouseOut != null && !onMouseOut.trim().equals("")) {
        			strBuf.append(onMouseOut);
        		}
	            // The label appears twice, once in the anchor and once in the inactive text block,
	            // so both states show the same text.
	            strBuf.append("\">" + labelStr);
	            strBuf.append("</a></div></div>" +
	            	    "<div id=\"" + buttonId + "_txt\" style=\"display:block\">");
	            strBuf.append("<div id=\"" + buttonId + "_buttonInactive\" class=\"button_sm_inactive\"><img src=\"/images/spacer.gif\"  alt=\"\" height=\"5\" width=\"1\" ");
	            strBuf.append("/><br />");
	            strBuf.append(labelStr + "</div></div></td>");
	            strBuf.append("<td><img src=\"/images/buttons/button_sm_inactive_e.gif\" alt=\"\" name=\"" +
	            	    buttonId + "_e\" id=\"" + buttonId + "_e\" ");
	            strBuf.append(" width=\"8\" height=\"20\"");
	            strBuf.append(" /></td>");
            } else {
	            strBuf.append("<td><img src=\"/images/buttons/button_sm_w.gif\"  alt=\"\" name=\"" +
	            	    buttonId + "_w\" id=\"" + buttonId + "_w\" ");
	            strBuf.append(" width=\"8\" height=\"20\"");
	            strBuf.append("/></td>");
	            strBuf.append("<td><img src=\"/images/spacer.gif\" id=\"" +
	            	    buttonId + "_spacer\" height=\"1\" alt=\"\" width=\"1\" ");
	            strBuf.append(" /><br />");
	            strBuf.append("<div id=\"" + buttonId + "_link\" style=\"display:block\"><div id='" + buttonId+ "_focus'>");
	            if (isIE == true) {
	                strBuf.append("<div id=\"" + buttonId + "_button\" class=\"button_sm\">");
	            }else {
	                strBuf.append("<div id=\"" + buttonId + "_button\" class=\"button_sm_moz\">");
	            }
	            strBuf.append("<a href=\"" + href + "\" ");
	            strBuf.append("id=\"" + buttonId + "_a\" ");
            	if (target != null && !target.trim().equals("")) {
            		strBuf.append(" target=\"" + target + "\" ");
            	}
            	if (onClick != null && !onClick.trim().equals("")) {
            		strBuf.append(" onClick=\"" + onClick + "\" ");
            	}
	            strBuf.append("onmouseover=\"MM_swapImage('" + buttonId + "_w','','/images/buttons/button_sm_ro_w.gif','");
	            strBuf.append(buttonId + "_e','','/images/buttons/button_sm_ro_e.gif',1);" + mouseOver + "\" ");
	            // Mouse out calls MM_swapImgRestore instead of naming images, since the enabled
	            // edges are the ones drawn at load.
	            strBuf.append("onmouseout=\"MM_swapImgRestore();" + mouseOut + "\">");
	            strBuf.append(labelStr);
	            strBuf.append("</a></div></div></div>" +
	            		"<div id=\"" + buttonId + "_txt\" style=\"display:none\">");
	            strBuf.append("<div id=\"" + buttonId + "_buttonInactive\" class=\"button_sm_inactive\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"5\" width=\"1\" ");
	            strBuf.append("/><br />");
	            strBuf.append(labelStr);
	            strBuf.append("</div></div></td>");
	            strBuf.append("<td><img src=\"/images/buttons/button_sm_e.gif\" alt=\"\" name=\"" +
	            		buttonId + "_e\" id=\"" + buttonId + "_e\" ");
	            strBuf.append(" width=\"8\" height=\"20\"");
	            strBuf.append("/></td>");
            }
        } else if (type.equalsIgnoreCase(TYPE_SECONDARY_LARGE)) {
            // Same layout as the small type with the large image set; the _button class here does
            // not depend on the browser.
            if (isDisabled) {
	            strBuf.append("<td><img src=\"/images/buttons/button_lg_inactive_w.gif\" alt=\"\" name=\"" +
	            	    buttonId + "_w\" id=\"" + buttonId + "_w\" ");
	            strBuf.append(" width=\"8\" height=\"22\"");
	            strBuf.append("/></td>");
	            strBuf.append("<td><img src=\"/images/spacer.gif\" id=\"" +
	            	    buttonId + "_spacer\" height=\"2\" alt=\"\" width=\"1\" ");
	            strBuf.append(" /><br />");
	            strBuf.append("<div id=\"" + buttonId + "_link\" style=\"display:none\"><div id=\"" + buttonId + "_button\" class=\"button_lg\">");
	            strBuf.append("<a href=\"" + href + "\" ");
	            strBuf.append("id=\"" + buttonId + "_a\" ");
            	if (target != null && !target.trim().equals("")) {
            		strBuf.append(" target=\"" + target + "\" ");
            	}
            	if (onClick != null && !onClick.trim().equals("")) {
            		strBuf.append(" onClick=\"" + onClick + "\" ");
            	}
	            strBuf.append("onmouseover=\"MM_swapImage('" + buttonId + "_w','','/images/buttons/button_lg_ro_w.gif','");
	            strBuf.append(buttonId + "_e','','/images/buttons/button_lg_ro_e.gif',1);" + mouseOver + "\" ");
	            // Mouse out swaps the edges to the normal enabled large images, as in the disabled
	            // small branch.
	            strBuf.append("onmouseout=\"MM_swapImage('" + buttonId + "_w','','/images/buttons/button_lg_w.gif','");
	            strBuf.append(buttonId + "_e','','/images/buttons/button_lg_e.gif',1);" + mouseOut + "\">" + labelStr);
	            strBuf.append("</a></div></div>" +
	            		"<div id=\"" + buttonId + "_txt\" style=\"display:block\">");
	            strBuf.append("<div id=\"" + buttonId + "_buttonInactive\" class=\"button_lg_inactive\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"5\" width=\"1\" ");
	            strBuf.append("/><br />");
	            strBuf.append(labelStr + "</div></div></td>");
	            strBuf.append("<td><img src=\"/images/buttons/button_lg_inactive_e.gif\" alt=\"\" name=\"" +
	            		buttonId + "_e\" id=\"" + buttonId + "_e\" ");
	            strBuf.append(" width=\"8\" height=\"22\"");
	            strBuf.append("/></td>");
            } else {
	            strBuf.append("<td><img src=\"/images/buttons/button_lg_w.gif\" alt=\"\" name=\"" +
	            		buttonId + "_w\" id=\"" + buttonId + "_w\" ");
	            strBuf.append(" width=\"8\" height=\"22\"");
	            strBuf.append("/></td>");
	            strBuf.append("<td><img src=\"/images/spacer.gif\" id=\"" +
	            		buttonId + "_spacer\" height=\"2\" alt=\"\" width=\"1\" ");
	            strBuf.append(" /><br />");
	            strBuf.append("<div id=\"" + buttonId + "_link\" style=\"display:block\"><div id='" + buttonId + "_focus'><div id=\"" + buttonId + "_button\" class=\"button_lg\">");
	            strBuf.append("<a href=\"" + href + "\" ");
	            strBuf.append("id=\"" + buttonId + "_a\" ");
            	if (target != null && !target.trim().equals("")) {
            		strBuf.append(" target=\"" + target + "\" ");
            	}
            	if (onClick != null && !onClick.trim().equals("")) {
            		strBuf.append(" onClick=\"" + onClick + "\" ");
            	}
	            strBuf.append("onmouseover=\"MM_swapImage('" + buttonId + "_w','','/images/buttons/button_lg_ro_w.gif','");
	            strBuf.append(buttonId + "_e','','/images/buttons/button_lg_ro_e.gif',1);" + mouseOver + "\" ");
	            strBuf.append("onmouseout=\"MM_swapImgRestore();" + mouseOut + "\">" + labelStr);
	            strBuf.append("</a></div></div></div>" +
	            		"<div id=\"" + buttonId + "_txt\" style=\"display:none\">");
	            strBuf.append("<div id=\"" + buttonId + "_buttonInactive\" class=\"button_lg_inactive\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"5\" width=\"1\" ");
	            strBuf.append("/><br />");
	            strBuf.append(labelStr + "</div></div></td>");
	            strBuf.append("<td><img src=\"/images/buttons/button_lg_e.gif\" alt=\"\" name=\"" +
	            		buttonId + "_e\" id=\"" + buttonId + "_e\"  ");
	            strBuf.append(" width=\"8\" height=\"22\"");
	            strBuf.append("/></td>");
            }
        } else {
            // Primary is the fallback for every type that is not one of the two secondary types.
            if (isDisabled) {
	            strBuf.append("<td><img src=\"/images/buttons/button_inactive_w.gif\" alt=\"\" name=\"" +
	            		buttonId + "_w\" id=\"" + buttonId + "_w\" ");
	            strBuf.append(" width=\"8\" height=\"22\"");
	            strBuf.append("/></td>");
	            strBuf.append("<td><img src=\"/images/spacer.gif\" id=\"" +
	            		buttonId + "_spacer\" alt=\"\" height=\"2\" width=\"1\" ");
	            strBuf.append(" /><br />");
	            strBuf.append("<div id=\"" + buttonId + "_link\" style=\"display:none\"><div id=\"" + buttonId + "_button\" class=\"button\">");
	            strBuf.append("<a href=\"" + href + "\" ");
	            strBuf.append("id=\"" + buttonId + "_a\" ");
            	if (target != null && !target.trim().equals("")) {
            		strBuf.append(" target=\"" + target + "\" ");
            	}
            	if (onClick != null && !onClick.trim().equals("")) {
            		strBuf.append(" onClick=\"" + onClick + "\" ");
            	}
	            strBuf.append("onmouseover=\"MM_swapImage('" + buttonId + "_w','','/images/buttons/button_ro_w.gif','");
	            strBuf.append(buttonId + "_e','','/images/buttons/button_ro_e.gif',1);" + mouseOver + "\" ");
	            // The primary set uses but_left.gif and but_right.gif as its normal edges, the
	            // same images the enabled branch draws.
	            strBuf.append("onmouseout=\"MM_swapImage('" + buttonId + "_w','','/images/buttons/but_left.gif','");
	            strBuf.append(buttonId + "_e','','/images/buttons/but_right.gif',1);" + mouseOut + "\">" + labelStr);
	            strBuf.append("</a></div></div>" +
	            		"<div id=\"" + buttonId + "_txt\" style=\"display:block\">");
	            strBuf.append("<div id=\"" + buttonId + "_buttonInactive\" class=\"button_inactive\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"5\" width=\"1\" ");
	            strBuf.append("/><br />");
	            strBuf.append(labelStr + "</div></div></td>");
	            strBuf.append("<td><img src=\"/images/buttons/button_inactive_e.gif\" alt=\"\" name=\"" +
	            		buttonId + "_e\" id=\"" + buttonId + "_e\"  ");
	            strBuf.append(" width=\"8\" height=\"22\"");
	            strBuf.append("/></td>");
            } else {
	            // Enabled primary edges use but_left.gif and but_right.gif rather than names built
	            // on button_.
	            strBuf.append("<td><img src=\"/images/buttons/but_left.gif\" alt=\"\" name=\"" +
	            		buttonId + "_w\" id=\"" + buttonId + "_w\" ");
	            strBuf.append(" width=\"8\" height=\"22\"");
	            strBuf.append("/></td>");
	            strBuf.append("<td><img src=\"/images/spacer.gif\" id=\"" +
	            		buttonId + "_spacer\" alt=\"\" height=\"2\" width=\"1\" ");
	            strBuf.append(" /><br />");
	            strBuf.append("<div id=\"" + buttonId + "_link\" style=\"display:block\"><div id='" +
	            		buttonId + "_focus'><div id=\"" + buttonId + "_button\" class=\"button\">");
	            strBuf.append("<a href=\"" + href + "\" ");
	            strBuf.append("id=\"" + buttonId + "_a\" ");
            	if (target != null && !target.trim().equals("")) {
            		strBuf.append(" target=\"" + target + "\" ");
            	}
            	if (onClick != null && !onClick.trim().equals("")) {
            		strBuf.append(" onClick=\"" + onClick + "\" ");
            	}
	            strBuf.append("onmouseover=\"MM_swapImage('" + buttonId + "_w','','/images/buttons/button_ro_w.gif','");
	            strBuf.append(buttonId + "_e','','/images/buttons/button_ro_e.gif',1);" + mouseOver + "\" ");
	            strBuf.append("onmouseout=\"MM_swapImgRestore();" + mouseOut + "\">"); 
	            strBuf.append(labelStr); 
	            strBuf.append("</a></div></div></div>" +
	            		"<div id=\"" + buttonId + "_txt\" style=\"display:none\"><div id=\"" + buttonId + "_buttonInactive\" class=\"button_inactive\">");
	            strBuf.append("<img src=\"/images/spacer.gif\" height=\"5\" width=\"1\" ");
	            strBuf.append("/><br />");
	            strBuf.append(labelStr + "</div></div></td>");
	            strBuf.append("<td><img src=\"/images/buttons/but_right.gif\" alt=\"\" name=\"" +
	            		buttonId + "_e\" id=\"" + buttonId + "_e\" ");
	            strBuf.append(" width=\"8\" height=\"22\"");
	            strBuf.append("/></td>");
            }
        }
        // Closes the single row, so each button is one table with exactly three cells.
        strBuf.append("</tr>");
        strBuf.append("</table>\n");
        // Every rendered button is followed by a call to the page script function noteAddedButton.
        strBuf.append("<script>noteAddedButton();</script>");
        // Prefixes every path that starts right after a double quote, then after a single quote
        // for the swap calls; with a context root of "/shop", "/images/spacer.gif" becomes
        // "/shop/images/spacer.gif". Any quoted /images path in href or handler text is prefixed
        // as well.
        String output = strBuf.toString().replaceAll("\"/images", "\"" + this.contextRoot + "/images");
        output = output.replaceAll("'/images", "'" + this.contextRoot + "/images");

        try {
            // An IOException is wrapped in a JspException that keeps only its message.
            pageContext.getOut().print(output);
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }

        // The tag content is never evaluated; the button is built entirely from attributes.
        return SKIP_BODY;
    }

}
