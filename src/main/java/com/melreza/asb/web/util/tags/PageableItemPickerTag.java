/*
 * Renders a paged item picker as HTML for a JSP page. printData writes a hidden multi-select that
 * holds the checked values, then opens an outer table whose height is either fixed or computed by
 * browser script, and inserts the table built by getPaginationTable. getPaginationTable writes a
 * header with the item count, previous, page-number and next links, and items-per-page links, all
 * calling the client function getPageableItemPicker with the cached URL and size parameters. It
 * then renders one row per data entry, where column 0 is the item value, column 1 the checked flag
 * and the remaining columns are display cells. doEndTag adds a side column of task links and
 * closes the row and table that printData left open, so the two must run in that order.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.Task;
import com.melreza.asb.web.util.resources.Constants;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * A renderer tag that renders items in a pageable picker.
 */
public abstract class PageableItemPickerTag extends PickerTag {

    /**
     * Name of the picker.
     */
    private String key;

    /** Name of the form in which this picker is included */
    private String formName;

    /**
     * Tag names to exclude.
     */
    private String[] excludeTags = { "img", "input", "a" };

    /**
     * Sets the key.
     * 
     * @param key name of the picker
     */
    public void setKey(final String key) {
        // The key names the hidden select and, with the suffixes _item and _all, the row inputs
        // and the select-all checkbox. The client scripts receive these names, so they must all
        // derive from the same key.
        this.key = key;
    }

    /**
     * Gets the key.
     * 
     * @return the key
     */
    public String getKey() {
        return this.key;
    }

    /**
     * Sets the formName.
     * 
     * @param formName name of the form in which this picker is included
     */
    public void setFormName(final String formName) {
        // Passed as the first argument to the client picker scripts and sent as the formName
        // parameter on every paging link. A null value is concatenated as the text null.
        this.formName = formName;
    }

    /**
     * Gets the formName.
     * 
     * @return the name of the form in which this picker is included
     */
    public String getFormName() {
        return this.formName;
    }

    /**
     * Gets the width attribute for a column.
     * 
     * @param i index of the column
     * @return width attribute for column i, or an empty string if no widths are set
     */
    private String getColWidth(final int i) {
        // An empty string is returned when no widths are set, so callers can always prepend the
        // result. For example, widths {"40%","60%"} and i = 1 give width='60%' followed by a
        // space. Index i must lie within the width array; getPaginationTable compares the header,
        // width and data counts before it calls this for headers and rows.
        return getColumnWidth() == null || getColumnWidth().length <= 0 ? "" : "width='" + getColumnWidth()[i] + "' ";
    }

    /**
     * Prints the start tag.
     * 
     * @exception JspException if the tag cannot be evaluated successfully
     */
    public abstract int doStartTag() throws JspException;

    /**
     * Print the contents appropriate for this tag.
     * 
     * @exception JspException if an error occurs
     */
    protected void printData() throws JspException {
        // Each render starts with empty task lists; doEndTag later merges them and prints them as
        // links.
        taskList = new ArrayList<Task>();
        localTaskList = new ArrayList<Task>();

        // A null or empty height falls back to DEFAULT_HEIGHT. The later height tests, and the
        // script branch in getPaginationTable that calls getHeight() without a null check, rely on
        // this replacement.
        if (getHeight() == null || getHeight().equals("")) {
            setHeight(DEFAULT_HEIGHT);
        }

        // Set start row and page number to defaults
        if (getStartRow() <= 0) {
            // With no usable start row, the picker opens on page 1 at row 1.
            setStartRow(1);
            setPageNum(1);
        } else {
            // Align the start row to the first row of its page
            int pageNum = (getStartRow() - 1) / getRowsPerPage() + 1;
            // Example with 10 rows per page: start row 23 gives page (22 / 10) + 1 = 3 and an
            // aligned start row of 21, while start row 20 gives page 2 and start row 11. Rows per
            // page must be positive here, because the fallback to ROWS_PER_PAGE only happens later
            // in getPaginationTable.
            int startRow = (pageNum - 1) * getRowsPerPage() + 1;
            setStartRow(startRow);
            setPageNum(pageNum);
        }

        // Everything is collected in one buffer so the context-root rewrite below can run over the
        // whole fragment before a single write. The itemsPerPage_<id> script variable is
        // reassigned by the onClick handlers of the items-per-page links in getPaginationTable.
        StringBuffer strBuf = new StringBuffer();

        // Initialize the variables using java script
        strBuf.append("<script>var itemsPerPage_" + getId() + " = " + getRowsPerPage() + ";" + "</script>\n");
        // The hidden multiple select holds the options from getCheckedOptions().
        // itemPickerPreSelect and updateItemPicker receive the same key, which lets them locate
        // it.
        strBuf.append("<div style=\"display:none\"><select name=\"" + this.key
            + "\" multiple=\"multiple\">" + getCheckedOptions() + "</select></div>\n");

        // A non-empty height without a percent sign, such as 400, becomes a fixed table height. A
        // percentage such as 80% takes the script branch, which works out the pixel height in the
        // browser.
        if (getHeight() != null && getHeight().indexOf("%") == -1 && !getHeight().equals("")) {
            strBuf.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" ");

            if (getWidth() != null && !getWidth().equals("")) {
                strBuf.append("width=\"" + getWidth() + "\" ");
            }

            if (getHeight() != null && !getHeight().equals("")) {
                strBuf.append("height=\"" + getHeight() + "\" ");
            }

            strBuf.append(">\n");
        } else {
            // calculate the height using java script
            String tmpHeight = "100";
            // tmpHeight stays 100 unless the height contains a percent sign. For example, 80%
            // yields 80, so the table is (theBodyHeight - 20) * 80 / 100 pixels high; a bare %
            // keeps 100. Only the last character is dropped, so the percent sign is expected at
            // the end.
            if (getHeight() != null && getHeight().indexOf("%") != -1 && getHeight().length() > 1) {
                tmpHeight = getHeight().substring(0, getHeight().length() - 1);
            }
            // theBodyHeight is a page-level script variable. getPaginationTable's detail cell
            // applies the same fixed-versus-percent test, so whenever this branch runs, that
            // cell's script can reuse the variable.
            strBuf.append(" <script> var theBodyHeight; if (navigator.appVersion.indexOf('MSIE') != -1) " + "theBodyHeight = document.body.clientHeight;");
            strBuf.append(" if(navigator.userAgent.indexOf('Firefox')!= -1) theBodyHeight = window.innerHeight;");
            // use the itemEditor frame height when that frame shows a page
            strBuf.append(" if(top.mainFrame.mainBody.body.frames['itemEditor'] != undefined ");
            strBuf.append(" && top.mainFrame.mainBody.body.frames['itemEditor'].location.href.indexOf('blank.jsp') == -1)");
            strBuf.append(" theBodyHeight = top.mainFrame.mainBody.body.frames['itemEditor'].document.body.clientHeight;");
            // The table's opening tag is emitted piece by piece through document.write: the width
            // if set, then the computed height for browsers that match the MSIE or Firefox tests,
            // and 100% for all others.
            strBuf.append("document.write(\"<table cellpadding='0' cellspacing='0' border='0' ");
            strBuf.append((getWidth() != null ? "width='" + getWidth() + "' " : "") + "height='\");");
            strBuf.append("if (navigator.appVersion.indexOf('MSIE')!=-1 || navigator.userAgent.indexOf('Firefox')!= -1)"
                + " {document.write((theBodyHeight - 20) * " + tmpHeight + " / 100);");
            strBuf.append("} else { document.write(\"100%\");}");
            strBuf.append("document.writeln(\"'>\")</script>");
        }

        // This row and its first cell stay open. doEndTag appends the task column and closes the
        // row and the table.
        strBuf.append("<tr>\n");
        strBuf.append("<td valign=top>\n");

        // Every paging link passes getId() to getPageableItemPicker, which matches this span's id.
        strBuf.append("    <span id=\"" + getId() + "\">\n");
        strBuf.append("        <!-- Start pagination table -->\n");
        strBuf.append(getPaginationTable());
        strBuf.append("        <!-- End pagination table -->\n");
        strBuf.append("    </span>\n");
        // Once the rows are written, itemPickerPreSelect receives the form, the hidden select
        // name, the row input name and the picker type.
        strBuf.append("    <script>" + "itemPickerPreSelect('" + this.formName + "','" + this.key + "','" + this.key + "_item','"
            + getType() + "')</script>\n");
        strBuf.append("</td>\n");

        // Root-relative image paths in src and background attributes get the context root
        // prefixed, so src="/images/x.gif" becomes src="<root>/images/x.gif". Paths already built
        // with getContextRoot begin with the root and do not match.
        String output = strBuf.toString().replaceAll("src=\"/images", "src=\"" + ASBWebUtils.getContextRoot() + "/images").replaceAll(
            "background=\"/images", "background=\"" + ASBWebUtils.getContextRoot() + "/images");

        try {
            // A failed write is logged together with its cause and reported as a JspException that
            // carries only the message text.
            pageContext.getOut().print(output);
        } catch (IOException ioe) {
            log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
            throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
        }
    }

    /**
     * Prints the end tag.
     * 
     * @return {@link Tag#EVAL_PAGE}
     * @exception JspException if an error occurs
     */
    public int doEndTag() throws JspException {
        // Opens a 150-pixel side cell whose inner table lists each task as a link.
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("<td width=\"150\" valign=\"top\" class=\"sand\">\n");
        strBuf.append("  <table width=\"150\" ");
        strBuf.append("border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");
        strBuf.append("  <tr>\n");
        strBuf.append("    <td width=\"100%\" class=\"topCell\">\n");

        // If either list is null, the cell is left empty. Otherwise local tasks are appended after
        // the entries already in taskList, so they are listed last; the append changes taskList
        // itself.
        if (localTaskList != null && taskList != null) {
            for (int i = 0; i < localTaskList.size(); i++) {
                taskList.add(localTaskList.get(i));
            }
            Task[] taskArray = (Task[]) taskList.toArray(new Task[taskList.size()]);

            // globalOrLocal holds the type of the previous task. Whenever the type changes after
            // the first task, the current cell is closed and a new row starts, which groups
            // consecutive tasks of the same type. Example: types global, global, local give one
            // break, placed before the third link.
            String globalOrLocal = "";
            for (int i = 0; i < taskArray.length; i++) {
                String onClickStr = "";
                String taskName = taskArray[i].getName();
                String taskDisplayName = taskArray[i].getDisplayName();
                String taskDescription = taskArray[i].getDescription();
                String taskUrl = taskArray[i].getUrl();
                String taskType = taskArray[i].getType();
                String taskOnClick = taskArray[i].getOnClick();
                String taskHelpTopicId = taskArray[i].getHelpTopicId();
                String target = taskArray[i].getTarget();

                if (!globalOrLocal.equalsIgnoreCase(taskType)) {
                    // The first group gets no break, since globalOrLocal still holds its empty
                    // starting value.
                    if (!globalOrLocal.equals("")) {
                        strBuf.append("</td></tr>\n<tr><td width=\"100%\">");
                    }
                    globalOrLocal = taskType;
                }
                // Fall back to the task name if there is no display name
                if (taskDisplayName == null || taskDisplayName.equals("")) {
                    taskDisplayName = taskName;
                }

                // The URL, description, onClick, help id and target are written into the
                // attributes exactly as the task returns them.
                strBuf.append("<a href=\"" + taskUrl + "\"");
                // Task Description
                if (taskDescription != null && !taskDescription.equals("")) {
                    strBuf.append(" title=\"" + taskDescription + "\"");
                }

                // Help Topic ID or OnClick Event
                // An OnClick event replaces the help topic call
                if (taskHelpTopicId != null && !taskHelpTopicId.equals("")) {
                    onClickStr += "top.setHelpTopicId('" + taskHelpTopicId + "');";
                }
                if (taskOnClick != null && !taskOnClick.equals("")) {
                    // Example: help id h1 with onClick doIt() produces onClick="doIt()" and no
                    // help topic call. Help id h1 alone produces top.setHelpTopicId('h1');.
                    onClickStr = taskOnClick;
                }

                // The onClick attribute is left out when neither the help id nor the onClick value
                // is set.
                if (onClickStr.length() > 0) {
                    strBuf.append(" onClick=\"" + onClickStr + "\"");
                }

                if (target != null && !target.equals("")) {
                    strBuf.append(" target=\"" + target + "\"");
                }

                strBuf.append(">" + taskDisplayName + "</a><br />\n");
            }
        }

        // These tags close the side table, then the row and outer table that printData opened.
        strBuf.append("    </td>\n  </tr>\n");
        strBuf.append("  </table>\n");
        strBuf.append("</td>\n");
        strBuf.append("</tr>\n");

        strBuf.append("</table>\n");

        try {
            pageContext.getOut().print(strBuf.toString());
        } catch (IOException ioe) {
            log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
            throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
        }

        // EVAL_PAGE tells the JSP container to keep processing the rest of the page.
        return Tag.EVAL_PAGE;
    }

    /**
     * Abstract method for getting start row.
     * 
     * @return display start row
     */
    protected abstract int getDisplayStartRow();

    /**
     * Gets the pagination table.
     * 
     * @return pagination table
     * @throws JspException if an error occurs
     */
    protected String getPaginationTable() throws JspException {
        // get dimension params
        StringBuffer dimensionStr = new StringBuffer("&formName=" + formName);
        // dimensionStr gathers the parameters appended to every paging link. The form name and key
        // go in raw; width, height and the resolved no-data text are URL-encoded with
        // Constants.CHAR_SET, and the raw value is used if that encoding is unsupported.
        dimensionStr.append("&key=" + key);

        // These defaults run before the page count, so rows per page below 1 becomes
        // ROWS_PER_PAGE, which keeps the divisor non-zero, and a page number below 1 becomes 1.
        if (getRowsPerPage() < 1) {
            setRowsPerPage(ROWS_PER_PAGE);
        }

        if (getPageNum() < 1) {
            setPageNum(1);
        }

        // Ceiling division: 25 results at 10 per page give 2 full pages plus a remainder of 5, so
        // totalPage is 3. Zero results give 0 pages.
        int totalPage = getNumberOfResults() / getRowsPerPage();
        if (getNumberOfResults() % getRowsPerPage() > 0) {
            totalPage++;
        }

        if (getWidth() != null && !getWidth().equals("")) {
            try {
                // Encoding turns a width of 50% into 50%25 in the link.
                dimensionStr.append("&width=" + URLEncoder.encode(getWidth(), Constants.CHAR_SET));
            } catch (UnsupportedEncodingException uee) {
                dimensionStr.append("&width=" + getWidth());
            }
        }
        if (getHeight() != null && !getHeight().equals("")) {
            try {
                // A height of 80% is sent as 80%25.
                dimensionStr.append("&height=" + URLEncoder.encode(getHeight(), Constants.CHAR_SET));
            } catch (UnsupportedEncodingException uee) {
                dimensionStr.append("&height=" + getHeight());
            }
        }

        if (getNoDataKey() != null && !getNoDataKey().equals("")) {
            // The no-data key is resolved to its message text before encoding, so the link carries
            // the text rather than the key.
            String noDataStr = ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(), getNoDataKey());

            try {
                dimensionStr.append("&noDataKey=" + URLEncoder.encode(noDataStr, Constants.CHAR_SET));
            } catch (UnsupportedEncodingException uee) {
                dimensionStr.append("&noDataKey=" + noDataStr);
            }
        }

        // Create the pickerTable.
        StringBuffer strBuf = new StringBuffer("    <table width=\"100%\" "
            + "height=\"100%\" cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" " + "border=\"0\">\n");
        // The outer table holds one cell containing the parameters table, which has an optional
        // header row, a navigation row and a scrollable detail row.
        strBuf.append("    <tr>\n");
        strBuf.append("      <td height=\"100%\" valign=\"top\">\n");

        strBuf.append("        <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n");

        // Display the header of the pickerTable.
        if (getHeader() != null && getHeader().trim().length() != 0) {
            strBuf.append("        <tr>\n");
            strBuf.append("          <th class=\"tableHeader\">\n");
            strBuf.append("            <table width=\"100%\" border=\"0\" "
                + "cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
            strBuf.append("            <tr>\n");
            strBuf.append("              <td height=\"20\">");
            // The header is a resource key resolved through the bundle and locale, and the
            // resulting text is inserted unescaped.
            strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(), getHeader()));
            strBuf.append("</td>\n");
            strBuf.append("              <td><div align=\"right\"></div></td>\n");
            strBuf.append("            </tr>\n");
            strBuf.append("            </table>\n");
            strBuf.append("          </th>\n");
            strBuf.append("        </tr>\n");
        }

        // display total items of the pickerTable.
        strBuf.append("        <tr>\n");
        strBuf.append("          <th height=\"20\">\n");
        strBuf.append("            <table width=\"100%\" border=\"0\" cellspacing=\"0\" "
            + "cellpadding=\"0\" id=\"standardTable\">\n");
        strBuf.append("            <tr>\n");
        strBuf.append("              <td>");

        // The item-count text is written only when data is set.
        if (getData() != null) {
            // Example with display start row 21, 10 rows per page and 25 results: the end row of
            // 30 is capped to 25, so the text shows 21-25. With 0 results the end becomes 0 and
            // the start is pulled down to 0, which selects the no-item message.
            int displayStartRow = getDisplayStartRow();
            int displayEndRow = displayStartRow + getRowsPerPage() - 1;

            if (displayEndRow > getNumberOfResults()) {
                displayEndRow = getNumberOfResults();
            }

            if (displayStartRow > displayEndRow) {
                displayStartRow = displayEndRow;
            }

            // The message is chosen by the end row: 0 gives the no-item text, 1 gives a single
            // number, and anything larger gives a range.
            if (displayEndRow == 0) {
                InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_NO_ITEM_HEADER;
                strBuf.append(message.getText());
            } else if (displayEndRow == 1) {
                InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1;
                strBuf.append(message.getText(displayStartRow + ""));
            } else {
                InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1;
                strBuf.append(message.getText(new Object[] { displayStartRow + "-" + displayEndRow }));

                // only display the total when the picker is absolute
                if (isAbsolute()) {
                    message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER2;
                    strBuf.append(" " + message.getText(new Object[] { getNumberOfResults() + "" }));
                }
            }
        }

        strBuf.append("</td>\n");
        strBuf.append("              <td><div align=\"center\">\n");

        // list the page numbers only when there is more than one page
        if (totalPage > 1 && getData() != null && getNumberOfResults() >= getRowsPerPage()) {
            // Each navigation link calls getPageableItemPicker with the cached URL, the target
            // page number, the dimension and additional parameters, rows per page, the id, and
            // that page's start row.
            strBuf.append("                <table cellpadding=\"3\" cellspacing=\"3\">\n");
            strBuf.append("                <tr>\n");

            // Display the left arrow.
            int startRow = 0;
            // Previous is a link only after page 1. Page 3 at 10 per page links to page 2 with
            // start row (3 - 2) * 10 + 1 = 11.
            if (getPageNum() > 1) {

                startRow = (getPageNum() - 2) * getRowsPerPage() + 1;
                if (startRow < 0) {
                    startRow = 1;
                }
                // Add in the previous page parameters to the request.
                StringBuffer paramStr = new StringBuffer("pageNum=" + (getPageNum() - 1));
                paramStr.append(dimensionStr);
                paramStr.append(getAdditionalParams());
                String href = getCachedUrl() + paramStr + "&rowsPerPage=" + getRowsPerPage() + "&id="
                    + getId() + "&startRow=" + startRow;
                strBuf.append("                  <td><a href=javascript:getPageableItemPicker(\"" + href + "\",\""
                    + getId());
                strBuf.append("\",\"" + this.formName + "\",\"" + this.key + "\",\"" + this.key + "_item\",\""
                    + getType() + "\"); ");
                // The tooltip text has its quotes escaped, because it is placed inside both the
                // alt and title attributes.
                String altPrevious=SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_PREVIOUS);
                // MM_swapImage replaces the image with id previous by its rollover version, and
                // MM_swapImgRestore puts the original back.
                strBuf.append("onmouseover=\"MM_swapImage('previous','','" + ASBWebUtils.getContextRoot()
                    + "/images/left_rollover.gif',1)\" " + "onmouseout=\"MM_swapImgRestore()\">");
                strBuf.append("<img src=\"" + ASBWebUtils.getContextRoot() + "/images/left_enabled.gif\" alt=\""
                    + altPrevious + "\" title=\""
                    + altPrevious + "\" border=\"0\" id=\"previous\" />");
                strBuf.append("</a></td>\n");
            } else {
                // On the first page a disabled arrow image is shown with no link.
                strBuf.append("                  <td><img src=\"" + ASBWebUtils.getContextRoot()
                    + "/images/left_disabled.gif\" alt=\"\" border=\"0\" id=\"previous\" /></td>\n");
            }

            // Display the page numbers.
            int startPageIndex = 1; // start from beginning
            // All pages are shown when totalPage is at most MAX_PAGE_LINK. Otherwise the window
            // spans four pages before and five after the current one, shifted to stay within
            // 1..totalPage. With MAX_PAGE_LINK 10 and 30 pages: page 12 shows 8-17, page 2 shows
            // 1-10, and page 28 shows 21-30.
            int endPageIndex = totalPage; // end on last

            if (totalPage > MAX_PAGE_LINK) {
                startPageIndex = getPageNum() - 4; // four pages before the current one
                endPageIndex = getPageNum() + 5; // five pages after the current one

                if (startPageIndex < 1) {
                    startPageIndex = 1;
                    endPageIndex = MAX_PAGE_LINK;
                }

                if (endPageIndex > totalPage) {
                    startPageIndex = totalPage - MAX_PAGE_LINK + 1;
                    endPageIndex = totalPage;
                }
            }

            // An ellipsis marks pages hidden before the window, and another marks pages hidden
            // after it.
            if (startPageIndex > 1) {
                strBuf.append("                  <td nowrap>...</td>\n");
            }

            for (int pageCount = startPageIndex; pageCount <= endPageIndex; pageCount++) {
                // Each page starts at row (pageCount - 1) * rowsPerPage + 1, so page 4 at 10 per
                // page starts at row 31.
                int nextStartRow = (pageCount - 1) * getRowsPerPage() + 1;
                if (nextStartRow < 0) {
                    nextStartRow = 1;
                }

                strBuf.append("                  <td>");

                // The current page is shown in bold and has no link.
                if (pageCount == getPageNum()) {
                    strBuf.append("<b>" + getPageNum() + "</b>");
                } else {
                    StringBuffer paramStr = new StringBuffer("pageNum=" + pageCount);
                    paramStr.append(dimensionStr);
                    paramStr.append(getAdditionalParams());
                    String href = getCachedUrl() + paramStr + "&rowsPerPage=" + getRowsPerPage() + "&id="
                        + getId() + "&startRow=" + nextStartRow;
                    strBuf.append("<a href=javascript:getPageableItemPicker(\"" + href + "\",\"" + getId()
                        + "\",\"" + this.formName);
                    strBuf.append("\",\"" + this.key + "\",\"" + this.key + "_item\",\"" + getType() + "\"); ");
                    strBuf.append("class=\"customLink\">" + pageCount + "</a>");
                }

                strBuf.append("</td>\n");
            }

            if (endPageIndex < totalPage) {
                strBuf.append("                  <td nowrap>...</td>\n");
            }

            // Display the right arrow.
            if (getPageNum() >= totalPage && isAbsolute()) {
                // Next is disabled only when an absolute picker is on or past its last page. A
                // picker that is not absolute keeps next as a link even on the last counted page.
                strBuf.append("                  <td><img src=\"/ibm/iis/console/images/right_disabled.gif\" "
                    + "alt=\"\" border=\"0\" id=\"next\" /></td>\n");
            } else {
                // Start row of the next page
                startRow = getPageNum() * getRowsPerPage() + 1;
                // Page 3 at 10 per page gives a next link to page 4 with start row 3 * 10 + 1 =
                // 31.
                if (startRow < 0) {
                    startRow = 1;
                }

                // Add in the next page parameters to the request.
                StringBuffer paramStr = new StringBuffer("pageNum=" + (getPageNum() + 1));
                paramStr.append(dimensionStr);
                paramStr.append(getAdditionalParams());
                String href = getCachedUrl() + paramStr + "&rowsPerPage=" + getRowsPerPage() + "&id=" + getId()
                    + "&startRow=" + startRow;
                strBuf.append("                  <td><a href=javascript:getPageableItemPicker(\""
                    + href + "\",\""
                    + getId() + "\",\"");
                strBuf.append(this.formName + "\",\"" + this.key + "\",\"" + this.key + "_item\",\""
                    + getType() + "\"); ");
                // The rollover swaps the image with id next and restores it when the pointer
                // leaves.
                strBuf.append("onmouseover=\"MM_swapImage('next','','/ibm/iis/console/images/right_rollover.gif',1)\" "
                    + "onmouseout=\"MM_swapImgRestore()\" class='customLink'>");
                String altNext=SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_NEXT);
                strBuf.append("<img src=\"/ibm/iis/console/images/right_enabled.gif\" alt=\"" +altNext+"\" "
                    + "title=\"" + altNext + "\" " + "border=\"0\" id=\"next\" />");
                strBuf.append("</a></td>\n");
            }

            strBuf.append("                </tr>\n");
            strBuf.append("                </table>\n");

        }

        strBuf.append("            </div>\n");
        strBuf.append("              </td>\n");

        // Display the items per page selection
        InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_DEFAULT_ITEM_PER_PAGE;
        // The items-per-page cell always shows its label; the three size links appear only when
        // data is set.
        strBuf.append("              <td><div align=\"right\">");
        strBuf.append("                <table cellpadding=\"3\" cellspacing=\"3\">\n");
        strBuf.append("                <tr>\n");
        strBuf.append("                  <td>" + message.getText() + "</td>\n");

        if (getData() != null) {
            // The size links reload the current page number with its first row, so page 3 at 10
            // per page passes start row 21. Each link appends its own rowsPerPage value.
            int currentStartRow = (getPageNum() - 1) * getRowsPerPage() + 1;
            if (currentStartRow < 0) {
                currentStartRow = 1;
            }

            // js holds the script arguments that come after the id and are shared by the three
            // size links.
            String js = "\"" + this.formName + "\",\"" + this.key + "\",\"" + this.key
                + "_item\",\"" + getType() + "\"";
            StringBuffer paramStr = new StringBuffer("pageNum=" + getPageNum());
            paramStr.append(dimensionStr);
            paramStr.append(getAdditionalParams());
            String href = getCachedUrl() + paramStr + "&id=" + getId() + "&startRow=" + currentStartRow;

            // rowsPerPage is appended last so each link can supply its own size. The onClick also
            // stores that size in itemsPerPage_<id> when the variable is defined.
            strBuf.append("                  <td><a href=javascript:{getPageableItemPicker(\"" + href
                + "&rowsPerPage=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE1 + "\",\"" + getId() + "\"," + js + ")} ");
            strBuf.append("onClick=\"if (itemsPerPage_" + getId() + " != undefined) {itemsPerPage_" + getId() + "=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE1 + ";}\">"
                + Constants.CONTROL_ITEM_PER_PAGE1 + "</a></td>\n");
            strBuf.append("                  <td><a href=javascript:{getPageableItemPicker(\"" + href
                + "&rowsPerPage=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE2 + "\",\"" + getId() + "\"," + js + ")} ");
            strBuf.append("onClick=\"if (itemsPerPage_" + getId() + " != undefined) {itemsPerPage_" + getId() + "=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE2 + ";}\">"
                + Constants.CONTROL_ITEM_PER_PAGE2 + "</a></td>\n");
            strBuf.append("                  <td><a href=javascript:{getPageableItemPicker(\"" + href
                + "&rowsPerPage=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE3 + "\",\"" + getId() + "\"," + js + ")} ");
            strBuf.append("onClick=\"if (itemsPerPage_" + getId() + " != undefined) {itemsPerPage_" + getId() + "=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE3 + ";}\">"
                + Constants.CONTROL_ITEM_PER_PAGE3 + "</a></td>\n");
        }

        strBuf.append("                </tr>\n");
        strBuf.append("                </table>\n");
        strBuf.append("                </div>\n");
        strBuf.append("              </td>\n");
        strBuf.append("            </tr>\n");
        strBuf.append("            </table>\n");
        strBuf.append("          </th>\n");
        strBuf.append("        </tr>\n");

        // Create and display the detail table.
        strBuf.append("        <tr>\n");

        // This is the same fixed-versus-percent test as in printData, so when printData took its
        // script branch, theBodyHeight is available to this cell's script.
        if (getHeight() != null && getHeight().indexOf("%") == -1 && !getHeight().equals("")) {
            strBuf.append("        <td valign=\"top\" ");
            if (getHeight() != null && !getHeight().equals("")) {
                strBuf.append("height=\"" + getHeight() + "\" ");
            }
            strBuf.append("class=\"scrollable\">\n");
        } else {
            // calculate the height using java script
            String tmpHeight = "100";
            if (getHeight().indexOf("%") != -1 && getHeight().length() > 1) {
                tmpHeight = getHeight().substring(0, getHeight().length() - 1);
            }
            strBuf.append("        <script>document.write(\"<td valign='top' " + "class='scrollable' height='\");");
            strBuf.append("if (navigator.appVersion.indexOf('MSIE')!=-1 || navigator.userAgent.indexOf('Firefox')!= -1)"
                + " {document.write((theBodyHeight - 20) * " + tmpHeight + " / 100);");
            strBuf.append("} else { document.write(\"100%\");}");
            strBuf.append("document.writeln(\"'>\")</script>");
        }

        // The detail table sits in a div that scrolls when the rows overflow the cell height.
        strBuf.append("            <div style=\"width:100%; height:100%; overflow:auto;\">\n");
        strBuf.append("              <table width=\"100%\" border=\"0\" cellpadding=\"0\" "
            + "cellspacing=\"0\" id=\"parametersData\">\n");

        // the first two data columns hold the value and the selected flag
        if (getColumnHeader() != null && getData() != null && getData().length > 0
            && getColumnHeader().length + 2 != (getData())[0].length) {
            // error!
            log.error(Strings.E_HEADER_AND_DATA_MISMATCHED);

            // Three headers therefore need five data columns. Only row 0 is measured, and a
            // mismatch replaces every row with a single error row. The checks run in order, so
            // only the first mismatch found is reported.
            strBuf.append("              <tr>\n");
            strBuf.append("                <td class=\"lastCell\">"
                + Strings.E_HEADER_AND_DATA_MISMATCHED.getText() + "</td>\n");
            strBuf.append("              </tr>\n");
        } else if (getColumnHeader() != null && getColumnWidth() != null
            && getColumnHeader().length != getColumnWidth().length) {
            // error!
            log.error(Strings.E_HEADER_AND_WIDTH_MISMATCHED);

            // Headers and widths must have equal counts; for example, three headers need three
            // widths.
            strBuf.append("              <tr>\n");
            strBuf.append("                <td class=\"lastCell\">"
                + Strings.E_HEADER_AND_WIDTH_MISMATCHED.getText() + "</td>\n");
            strBuf.append("              </tr>\n");
        } else if (getData() != null && getColumnWidth() != null && getData().length > 0
            && (getData())[0].length != getColumnWidth().length + 2) {
            // error!
            log.error(Strings.E_DATA_AND_WIDTH_MISMATCHED);

            // Data rows need exactly two more columns than there are widths, because widths cover
            // only the display cells.
            strBuf.append("              <tr>\n");
            strBuf.append("                <td class=\"lastCell\">"
                + Strings.E_DATA_AND_WIDTH_MISMATCHED.getText() + "</td>\n");
            strBuf.append("              </tr>\n");
        } else {

            // Display the column headers.
            if (getColumnHeader() != null) {
                // The resolved header texts are collected here and passed to setI18nColumnHeader
                // once the row is written.
                String[] i18nColHeader = new String[getColumnHeader().length];

                // add radio buttons or checkbox column
                strBuf.append("              <tr><th width=\"20\"><div class=\"forceNormal\">");
                // Radio pickers get an empty corner cell. Checkbox pickers get a select-all box
                // named key_all that calls updateItemPickerCheckboxes.
                if (getType().equals("radio")) {
                    strBuf.append("&nbsp;");
                } else {
                    strBuf.append("<input type=\"checkbox\" name=\"" + this.key + "_all\" "
                        + "class=\"checkbox\" ");
                    strBuf.append("onClick=\"updateItemPickerCheckboxes('" + this.formName + "'" + ",this,'"
                        + this.key + "','" + this.key + "_item')\"/>");
                }
                strBuf.append("</div></th>\n");
                int i = 0;
                // The loop writes every header except the last. Afterwards i equals length - 1,
                // which indexes the last header, and that one gets the rightCell class. A null or
                // empty header key shows &nbsp; instead of a resource lookup.
                if (getColumnHeader().length > 1) {
                    for (i = 0; i < getColumnHeader().length - 1; i++) {
                        i18nColHeader[i] = (getColumnHeader()[i] == null || getColumnHeader()[i].equals("")) ? "&nbsp;"
                            : ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(),
                                getColumnHeader()[i]);

                        strBuf.append("                <th " + getColWidth(i) + "nowrap><div class=\"forceNormal\">\n");
                        strBuf.append("                  <div align=\"left\">" + i18nColHeader[i] + "</div></div></th>\n");
                    }

                    i18nColHeader[i] = (getColumnHeader()[i] == null || getColumnHeader()[i].equals("")) ? "&nbsp;"
                        : ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(),
                            getColumnHeader()[i]);

                    strBuf.append("                <th " + getColWidth(i)
                        + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">\n");
                    strBuf.append("                  <div align=\"left\">" + i18nColHeader[i] + "</div></div></th>\n");
                } else if (getColumnHeader().length == 1) {
                    // A single header is both first and last, so it takes the rightCell form
                    // directly. An empty header array writes only the selection cell.
                    i18nColHeader[0] = (getColumnHeader()[0] == null || getColumnHeader()[0].equals("")) ? "&nbsp;"
                        : ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(),
                            getColumnHeader()[0]);

                    strBuf.append("                <th " + getColWidth(0)
                        + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">\n");
                    strBuf.append("                  <div align=\"left\">" + i18nColHeader[0] + "</div></div></th>\n");
                }
                strBuf.append("              </tr>\n");

                // Set internationalized column headers.
                setI18nColumnHeader(i18nColHeader);
            }

            // Display data.

            if (getData() != null && getData().length > 0) {

                // row starts as the zero-based start row. If the data is fresh, the start row lies
                // past the end of the data, or a first cached row is set, row is recomputed
                // relative to that cached row or reduced modulo rows per page.
                int col = 0, rowCount = 0;
                int row = getStartRow() - 1;
                // Examples with 10 per page: start 25 with first cached row 21 gives row 4; start
                // 25 with cached row 31 gives 31 - 25 - 1 = 5; start 25 with no cached row gives
                // 24 % 10 = 4.
                if (isFreshData() || row >= getData().length || getFirstRowInCache() > 0) {
                    if (getFirstRowInCache() > getStartRow()) {
                        row = getFirstRowInCache() - getStartRow() - 1;
                    } else if (getFirstRowInCache() > 0 && getFirstRowInCache() < getStartRow()) {
                        row = getStartRow() - getFirstRowInCache();
                    } else {
                        row = row % getRowsPerPage();
                    }
                }

                // A negative index is clamped to the first data row.
                if (row < 0) {
                    row = 0;
                }

                // The loop writes at most rowsPerPage - 1 rows and stops before the last data row,
                // leaving one row for the bottom-styled block below. Example: 10 per page starting
                // at index 0 of 25 rows writes rows 0-8 here and row 9 below; 3 rows write 0-1
                // here and 2 below.
                for (; row < getData().length - 1 && rowCount < getRowsPerPage() - 1; row++, rowCount++) {

                    // Add Highlighting
                    if (row % 2 == 0) {
                        // Shading follows the parity of the data index, not the visible position,
                        // so a page that starts at an odd index begins with a shaded row.
                        strBuf.append("              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\" >\n");
                    } else {
                        strBuf.append("              <tr class=\"alternateRow\" onmouseover=\"high(this);\" " + "onmouseout=\"low(this);\">\n");
                    }

                    // Add in the new value.
                    strBuf.append("                <td width=\"20\">");
                    // The input is named key_item and passes the form and key to updateItemPicker.
                    // Column 0 becomes its value, and a column 1 equal to true in any letter case
                    // makes it checked.
                    if (getType().equals("radio")) {
						strBuf.append("<input type=\"radio\" class=\"radio\" name=\"" + this.key + "_item\" ");
						strBuf.append("onClick=\"updateItemPicker('"+ this.formName +"','" + this.key +"',this,'radio')\" ");

                    } else {
                        strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + this.key
                            + "_item\" ");

                        strBuf.append("onClick=\"updateItemPicker('"+ this.formName +"','" + this.key +"',this,'checkbox')\" ");
                    }

                    strBuf.append("value=\"" + (getData())[row][0] + "\"");

                    if ((getData())[row][1] != null && (getData())[row][1].equalsIgnoreCase("true")) {
                        strBuf.append(" checked");
                    }

                    strBuf.append("/></td>\n");

                    // Display columns 2 through length - 2 are written here, with width and
                    // alignment indexed by col - 2. The final column follows the loop, so a
                    // five-column row writes columns 2 and 3 here and column 4 after it.
                    for (col = 2; col < (getData())[row].length - 1; col++) {
                        strBuf.append("                <td " + getColWidth(col - 2) + "class=\"right\">");

                        // A null or empty cell is written as &nbsp; so the cell is never empty.
                        if ((getData())[row][col] != null && !(getData())[row][col].equals("")) {
                            if (getAlignment() != null && getAlignment()[col - 2] != null
                                && !getAlignment()[col - 2].equals("")) {
                                // When an alignment is set, the cell text is wrapped in an aligned
                                // div. The alignment array is indexed like the widths and must
                                // cover every display column.
                                strBuf.append("<div align=\"" + getAlignment()[col - 2] + "\">"
                                    + (getData())[row][col] + "</div>");
                            } else {
                                strBuf.append((getData())[row][col]);
                            }
                        } else {
                            strBuf.append("&nbsp;");
                        }

                        strBuf.append("</td>\n");
                    }

                    // After the loop col equals length - 1, so col - 2 is the width index of the
                    // last display column.
                    strBuf.append("                <td " + getColWidth(col - 2) + "class=\"right\">");
                    if ((getData())[row][(getData())[row].length - 1] != null
                        && !(getData())[row][(getData())[row].length - 1].equals("")) {
                        int c = (getData())[row].length - 1;
                        if (getAlignment() != null && getAlignment()[c - 2] != null && !getAlignment()[c - 2].equals("")) {
                            strBuf.append("<div align=\"" + getAlignment()[c - 2] + "\">" + (getData())[row][c] + "</div>");
                        } else {
                            strBuf.append((getData())[row][c]);
                        }
                    } else {
                        strBuf.append("&nbsp;");
                    }
                    strBuf.append("</td>\n");

                    strBuf.append("              </tr>\n");
                }

                // the last row is written separately with bottom cell styles
                String[] lastRow = getData()[row];
                if (row % 2 == 0) {
                    strBuf.append("              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                } else {
                    strBuf.append("              <tr class=\"alternateRow\" "
                        + "onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                }

                // Add in the new value.
                strBuf.append("                <td class=\"bottomCell\">");

                // The input is built exactly as in the loop rows, with the same name, handler,
                // value and checked rule.
                if (getType().equals("radio")) {
				
						strBuf.append("<input type=\"radio\" class=\"radio\" name=\"" + this.key + "_item\" ");
						strBuf.append("onClick=\"updateItemPicker('"+ this.formName +"','" + this.key +"',this,'radio')\" ");
   

                } else {
                    strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\""
                        + this.key + "_item\" ");
                    strBuf.append("onClick=\"updateItemPicker('"+ this.formName +"','" + this.key +"',this,'checkbox')\" ");
                }
                strBuf.append("value=\"" + (getData())[row][0] + "\"");

                if ((getData())[row][1] != null && (getData())[row][1].equalsIgnoreCase("true")) {
                    strBuf.append(" checked");
                }

                strBuf.append("/></td>\n");

                // This uses the same column layout as the loop rows, with bottomCell on each
                // display cell and lastCell on the final one.
                for (col = 2; col < lastRow.length - 1; col++) {

                    strBuf.append("                <td " + getColWidth(col - 2) + "class=\"bottomCell\">");

                    if (lastRow[col] != null && !lastRow[col].equals("")) {
                        if (getAlignment() != null && getAlignment()[col - 2] != null
                            && !getAlignment()[col - 2].equals("")) {
                            strBuf.append("<div align=\"" + getAlignment()[col - 2] + "\">" + lastRow[col] + "</div>");
                        } else {
                            strBuf.append((getData())[row][col]);
                        }
                    } else {
                        strBuf.append("&nbsp;");
                    }

                    strBuf.append("</td>\n");
                }

                // After this loop col again equals length - 1, so the last cell takes the last
                // width.
                strBuf.append("                <td " + getColWidth(col - 2) + "class=\"lastCell\">");
                if (lastRow[lastRow.length - 1] != null && !lastRow[lastRow.length - 1].equals("")) {
                    int c = lastRow.length - 1;
                    if (getAlignment() != null && getAlignment()[c - 2] != null && !getAlignment()[c - 2].equals("")) {
                        strBuf.append("<div align=\"" + getAlignment()[c - 2] + "\">" + lastRow[c] + "</div>");
                    } else {
                        strBuf.append(lastRow[c]);
                    }
                } else {
                    strBuf.append("&nbsp;");
                }
                strBuf.append("</td>\n");

                strBuf.append("              </tr>\n");
            } else {
                // With no data, one centred cell shows the no-data text, spanning the selection
                // column plus every header column; three headers give colspan 4.
                strBuf.append("              <tr>\n");

                // Display the no data message
                strBuf.append("                <td class=\"lastCell\"");
                if (getColumnHeader() != null && getColumnHeader().length > 0) {
                    strBuf.append(" colspan=\"" + (getColumnHeader().length + 1) + "\"");
                }
                strBuf.append("><div align=\"center\">");
                // A configured no-data key is resolved from the bundle; otherwise the default
                // no-data text is used.
                if (getNoDataKey() != null && !getNoDataKey().equals("")) {
                    strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(),
                        getNoDataKey()));
                } else {
                    // Display the default no data message
                    strBuf.append(Strings.I_PAGEABLE_LIST_TAG_NO_DATA.getText());
                }
                strBuf.append("</div></td>\n");
                strBuf.append("              </tr>\n");
            }
        }

        // These tags close, in order, the detail table, the scroll div, the detail cell and row,
        // the parameters table, and then the outer cell, row and table.
        strBuf.append("              </table>\n");
        strBuf.append("            </div>\n");
        strBuf.append("          </td>\n");
        strBuf.append("        </tr>\n");
        strBuf.append("        </table>\n");
        strBuf.append("      </td>\n");
        strBuf.append("    </tr>\n");
        strBuf.append("    </table>\n");

        // Return the whole pickerTable.
        return strBuf.toString();
    }

    /**
     * Makes and returns dummy table when some integrity error found.
     * 
     * @param errorText error message text
     * @return error table
     */
    protected String makeDummyTable(String errorText) {
        // Builds the same outer and parameters tables as getPaginationTable, but with a single
        // detail cell showing errorText, which is inserted as given. The height is copied
        // directly, even when it is a percentage, and no script sizing is used.
        StringBuffer strBuf = new StringBuffer("    <table width=\"100%\" "
            + "height=\"100%\" cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" " + "border=\"0\">\n");
        strBuf.append("    <tr>\n");
        strBuf.append("      <td height=\"100%\" valign=\"top\">\n");

        strBuf.append("        <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n");

        strBuf.append("        <tr>\n");
        strBuf.append("        <td valign=\"top\" ");
        if (getHeight() != null && !getHeight().equals("")) {
            strBuf.append("height=\"" + getHeight() + "\" ");
        }
        strBuf.append("class=\"scrollable\">\n");

        strBuf.append("            <div style=\"width:100%; height:100%; overflow:auto;\">\n");
        strBuf.append("              <table width=\"100%\" border=\"0\" cellpadding=\"0\" " + "cellspacing=\"0\" id=\"parametersData\">\n");
        strBuf.append("              <tr>\n");
        strBuf.append("                <td class=\"lastCell\">" + errorText + "</td>\n");
        strBuf.append("              </tr>\n");
        strBuf.append("              </table>\n");
        strBuf.append("            </div>\n");
        strBuf.append("          </td>\n");
        strBuf.append("        </tr>\n");
        strBuf.append("        </table>\n");
        strBuf.append("      </td>\n");
        strBuf.append("    </tr>\n");
        strBuf.append("    </table>\n");

        return strBuf.toString();
    }

}
