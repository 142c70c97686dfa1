/*
 * Writes one column of a list box. doStartTag checks for an enclosing ListBoxTag. It then opens a
 * half-width cell with a header showing the localized name, using the list box's bundle and
 * locale, above a scrolling div. It leaves an inner table open, so the nested ListBoxItemTag rows
 * are written into it. doEndTag closes those elements in reverse order and adds a 10-pixel spacer
 * cell after the column. key and onClick are not written here; each nested ListBoxItemTag reads
 * them through the getters.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The list box items tag.
 * 
 */
public final class ListBoxItemsTag extends TagSupport {
    private static final long serialVersionUID = 1L;
    /**
     * Resource key for the column header, not display text.
     */
    private String name;
    /**
     * Radio group name used by every nested item, so only one choice can be selected across all
     * groups of this column.
     */
    private String key;
    /**
     * Script handler copied onto every radio button of the nested items.
     */
    private String onClick;
    private String contextRoot = ASBWebUtils.getContextRoot();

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
     * @return Returns the key.
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key
     *            The key to set.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return Returns the onClick.
     */
    public String getOnClick() {
        return onClick;
    }

    /**
     * @param onClick
     *            The onClick to set.
     */
    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }

    /**
     * Start
     */
    public int doStartTag() throws JspException {
        // Find the enclosing list box tag
        ListBoxTag listBoxTag = (ListBoxTag) findAncestorWithClass(this,
                ListBoxTag.class);
        // Without a list box there are no bundle and locale to resolve the header with, and no
        // table row for this cell, so the page fails here.
        if (listBoxTag == null) {
            throw new JspException("when: cound not find ancestor listBoxTag");
        }

        // Prepare the Html
        StringBuffer strBuf = new StringBuffer();
        // Each column cell asks for half the list box width and its full height.
        strBuf.append("  <td width=\"50%\" height=\"100%\" valign=\"top\">\n");
        strBuf
                .append("    <table width=\"100%\" height=\"100%\" cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" id=\"listBoxData\">\n");
        strBuf.append("    <tr>\n");
        strBuf
                .append("      <th class=\"tableHeader\" style=\"line-height:20px !important\">\n");
        strBuf
                .append("        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
        strBuf.append("        <tr>\n");
        strBuf.append("          <td>"
                + ASBTagUtils.getInstance().getResource(pageContext,
                        listBoxTag.getBundle(), listBoxTag.getLocale(), name)
                + "</td>\n");
        strBuf.append("        </tr>\n");
        strBuf.append("        </table>\n");
        strBuf.append("      </th>\n");
        strBuf.append("    </tr>\n");
        strBuf.append("    <tr>\n");
        strBuf.append("      <td height=\"100%\" valign=\"top\">\n");
        // The scrolling div keeps long item lists inside the column height instead of stretching
        // the list box.
        strBuf
                .append("        <div style=\"width:100%;height:100%;overflow:auto\">\n");
        // Left open; nested items write their rows here until doEndTag closes it.
        strBuf
                .append("          <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" id=\"whiteTable\">\n");

        // Replace all "/images" with "contextRoot/images"
        String output = strBuf.toString().replaceAll(
                "\"" + "/images", 
                "\"" + contextRoot + "/images");
        // The single-quoted pass keeps the same rewrite rule as the other tags; no image path is
        // written in doStartTag.
        output = output.replaceAll("'" + "/images", 
                "'" + contextRoot + "/images");
        // Write out heading
        try {
            pageContext.getOut().print(output);
            // The body is included inside the open table, between this output and doEndTag.
            return EVAL_BODY_INCLUDE;
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }

    /**
     * End
     */
    public int doEndTag() throws JspException {
        // Prepare the tag
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("          </table>\n");
        strBuf.append("        </div>\n");
        strBuf.append("      </td>\n");
        strBuf.append("    </tr>\n");
        strBuf.append("    </table>\n");
        strBuf.append("  </td>\n");
        // Every column, including the last, is followed by this 10-pixel spacer cell.
        strBuf.append("  <td style=\"width:10px;background-color:#EAEFF3\">");
        strBuf.append("<img src=\"/images/invisible.gif\" alt=\"\" width=\"10\" height=\"1\" /></td>\n");
        String output = strBuf.toString().replaceAll(
                "\"" + "/images", 
                "\"" + contextRoot + "/images");
        // This rewrite is what prefixes the spacer image path with the context root.
        output = output.replaceAll("'" + "/images", 
                "'" + contextRoot + "/images");
        // Write out the Html
        try {
            pageContext.getOut().print(output);
            return EVAL_PAGE;
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }
}
