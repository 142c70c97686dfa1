package com.melreza.asb.web.util.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The list box tag.
 * 
 */
public final class ListBoxTag extends TagSupport {
    /**
     * Outer table of a list box. It has one row, whose cells are written by nested listBoxItems
     * tags.
     */
    private static final long serialVersionUID = 1L;
    private String width;
    private String height;
    private String id;
    private String name;
    /**
     * The defaults are the Struts attribute keys for message resources and locale. Nested tags
     * read them to translate their names.
     */
    private String bundle = "org.apache.struts.action.MESSAGE";
    private String localeKey = "org.apache.struts.action.LOCALE";

    /**
     * @param width
     *            The width to set.
     */
    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * @param height
     *            The height to set.
     */
    public void setHeight(String height) {
        this.height = height;
    }
    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return name The name of the tag
     */
    public String getName() {
        return name;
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
     * @return Returns the locale.
     */
    public String getLocale() {
        return localeKey;
    }

    /**
     * @param localeKey
     *            The locale to set.
     */
    public void setLocale(String localeKey) {
        this.localeKey = localeKey;
    }
    
    
    /**
     * @param id
     *            The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return id The id of the tag
     */
    @Override
    public String getId() {
        // Returns the value stored by this class's own setId. Nested item tags build their element
        // ids from it.
        return id;
    }    
    
    
    /**
     * Start
     */
    public int doStartTag() throws JspException {

        // Prepare the Html
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("<table ");
        // An empty or missing width or height leaves that attribute out.
        if (width != null && !width.equals("")) {
            strBuf.append("width=\"" + width + "\" ");
        }
        if (height != null && !height.equals("")) {
            strBuf.append("height=\"" + height + "\" ");
        }
        strBuf
                .append("cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n");
        strBuf.append("<tr>\n");

        // Write out the Html
        try {
            pageContext.getOut().print(strBuf.toString());
            // Nested listBoxItems tags add their cells to the open row. doEndTag then closes the
            // row and the table.
            return EVAL_BODY_INCLUDE;
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }

    /**
     * End
     */
    public int doEndTag() throws JspException {
        // Prepare the Html
        StringBuffer strBuf = new StringBuffer("</tr>\n");
        strBuf.append("</table>\n");

        // Write out the Html
        try {
            pageContext.getOut().print(strBuf.toString());
            return EVAL_PAGE;
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }
}
