/*
 * Writes one collapsible group of radio-button rows inside a list box column. It takes the radio
 * group name and click handler from the enclosing ListBoxItemsTag, and the id, bundle and locale
 * from the ListBoxTag above that. Element ids are therefore the list box id joined with this
 * item's id. The open flag picks the arrow image, the state string passed to toggleClamShellMenu,
 * and whether the group's div starts hidden. Each data row becomes a table row: a radio button
 * whose value is column 0, followed by one cell for each further column. All markup, including the
 * closed div and row, is written in doStartTag; doEndTag writes nothing.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The list box item tag.
 * 
 */
public final class ListBoxItemTag extends TagSupport {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false, so the group starts collapsed unless the page sets it.
     */
    private boolean open;
    /**
     * Joined to the list box id with "_" to build the div id and the arrow image id.
     */
    private String id;
    private String name;
    /**
     * Each row holds the radio value in column 0 and the display cells after it.
     */
    private String[][] data;
    private String contextRoot = ASBWebUtils.getContextRoot();

    /**
     * @param id
     *            The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @param data
     *            The data to set.
     */
    public void setData(String[][] data) {
        this.data = data;
    }

    /**
     * @param open
     *            The open to set.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Start
     */
    public int doStartTag() throws JspException {
        // Find the parent tag
        ListBoxItemsTag listBoxItemsTag = (ListBoxItemsTag) findAncestorWithClass(
                this, ListBoxItemsTag.class);
        // The grandparent is found by searching upward from the ListBoxItemsTag, so the list box
        // id, bundle and locale come from the list box that holds this column.
        if (listBoxItemsTag == null) {
            throw new JspException("when: cound not find ancestor listBoxItemsTag");
        }
        // Find the grand parent tag
        ListBoxTag listBoxTag = (ListBoxTag) findAncestorWithClass(
                listBoxItemsTag, ListBoxTag.class);

        // Prepare the other tag's properties
        String localId = listBoxTag.getId() + "_" + id;
        // With list box id "users" and item id "active", localId is "users_active", and the arrow
        // image id is "users_activenorgie". key names the radio group, shared by every item under
        // the same column.
        String key = listBoxItemsTag.getKey();
        String onClick = listBoxItemsTag.getOnClick();

        // Prepare the Html
        StringBuffer strBuf = new StringBuffer();
        // The two branches differ only in the arrow image, its tooltip, the 'open' or 'closed'
        // argument, and display:none on the div.
        if (open) {
            String altOpenArrow = SpecialCharacterHandler
                    .escapeQuotesForTooltip(Strings.ALT_OPEN_ARROW);
            strBuf.append("           <tr>\n");
            strBuf.append("             <td height=\"18\" valign=\"top\">\n");
            strBuf
                    .append("               <a href=\"javascript:toggleClamShellMenu('"
                            + localId + "','open')\">");
            strBuf
                    .append("<img src=\"/images/open_arrow.gif\" alt=\""
                            + altOpenArrow + "\" title=\"" + altOpenArrow
                            + "\" id=\""
                            + localId
                            + "norgie\" width=\"16\" height=\"18\" class=\"folderTitle\" /></a>");
            // The group name is resolved with the list box's bundle and locale, not with keys of
            // its own.
            strBuf.append(ASBTagUtils.getInstance().getResource(pageContext,
                    listBoxTag.getBundle(), listBoxTag.getLocale(), name));
            strBuf.append("             </td>\n");
            strBuf.append("           </tr>\n");
            strBuf.append("           <tr>\n");
            strBuf.append("             <td valign=\"top\">\n");
            // The div id equals the localId passed to toggleClamShellMenu, which is how the script
            // reaches the div it shows or hides.
            strBuf
                    .append("               <div id=\""
                            + localId
                            + "\" style=\"padding-left:15px;\">\n");
        } else {
            String altClosedArrow = SpecialCharacterHandler
                    .escapeQuotesForTooltip(Strings.ALT_CLOSED_ARROW);
            strBuf.append("           <tr>\n");
            strBuf.append("             <td height=\"18\" valign=\"top\">\n");
            strBuf
                    .append("               <a href=\"javascript:toggleClamShellMenu('"
                            + localId + "','closed')\">");
            strBuf
                .append("<img src=\"/images/closed_arrow.gif\" alt=\""
                        + altClosedArrow + "\" title=\"" + altClosedArrow
                        + "\" id=\""
                        + localId
                        + "norgie\" width=\"16\" height=\"18\" class=\"folderTitle\" /></a>");
            strBuf.append(ASBTagUtils.getInstance().getResource(pageContext,
                    listBoxTag.getBundle(), listBoxTag.getLocale(), name));
            strBuf.append("             </td>\n");
            strBuf.append("           </tr>\n");
            strBuf.append("           <tr>\n");
            strBuf.append("             <td valign=\"top\">\n");
            strBuf
                    .append("               <div id=\""
                            + localId
                            + "\" style=\"display:none;padding-left:15px;\">\n");
        }
        
        // With null or empty data no inner table is written, and the div stays empty.
        if (data != null && data.length > 0) {
            // Walk through rows
            strBuf
                    .append("                 <table cellpadding=\"0\" cellspacing=\"0\" id=\"whiteTable\">\n");
            for (int row = 0; row < data.length; row++) {
                // Check if row is valid
                if (data[row].length < 2) {
                    System.out.print("Invalid data at row " + row);
                    continue;
                }
                // Write out the radio button carrying the first column as value
                strBuf
                        .append("                 <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                // Key and value sit in single-quoted attributes, which escapeHtml covers by
                // escaping the apostrophe too.
                strBuf.append("                   <td><input type=radio name='" + escapeHtml(key)
                        + "' value='" + escapeHtml(data[row][0]) + "'");
                if (onClick != null && !onClick.equals("")) {
                    // The handler comes from the column tag and is copied as given onto every
                    // radio in the group.
                    strBuf.append(" onClick=\"" + onClick + "\"");
                }
                strBuf.append("/></td>\n");
                // Walk through rest of columns
                for (int col = 1; col < data[row].length; col++) {
                    strBuf.append("                   <td>");
                    if (data[row][col] != null && !data[row][col].equals("")) {
                        strBuf.append(escapeHtml(data[row][col]));
                    } else {
                        strBuf.append("&nbsp;");
                    }
                    strBuf.append("</td>\n");
                }
                strBuf.append("                 </tr>\n");
            }
            strBuf.append("                 </table>\n");
        }

        strBuf.append("               </div>\n");
        strBuf.append("             </td>\n");
        strBuf.append("           </tr>\n");
        // Replace all "/images" with "contextRoot/images"
        String output = strBuf.toString().replaceAll(
                "\"" + "/images", 
                "\"" + contextRoot + "/images");
        // The single-quoted pass matches the other tags; the image paths here are double-quoted.
        output = output.replaceAll("'" + "/images", 
                "'" + contextRoot + "/images");
        // Write out the Html
        try {
            pageContext.getOut().print(output);
            return EVAL_BODY_INCLUDE;
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }

    /**
     * End
     */
    public int doEndTag() throws JspException {
        // Nothing to close, because doStartTag already wrote the closing div, cell and row.
        return EVAL_PAGE;
    }

    /**
     * Null stays null. "O'Neil & Co" becomes "O&#39;Neil &amp; Co", which fits both single- and
     * double-quoted attributes.
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '&': buf.append("&amp;"); break;
            case '<': buf.append("&lt;"); break;
            case '>': buf.append("&gt;"); break;
            case '"': buf.append("&quot;"); break;
            case '\'': buf.append("&#39;"); break;
            default: buf.append(c);
            }
        }
        return buf.toString();
    }
}
