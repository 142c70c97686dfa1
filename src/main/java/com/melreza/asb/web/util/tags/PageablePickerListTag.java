/*
 * Renders a paged picker list as HTML. The left pane is a checkbox table showing one page of rows,
 * with page links and rows-per-page links. The right pane is a multi-select box of picked items
 * with a Remove button. printData normalizes the height and paging state, wraps the markup from
 * getPaginationTable in a span named by the tag id, and prints the result after prefixing image
 * paths with the context root. Every link, checkbox and button passes formName, selectBoxName, key
 * and key + "_all" to browser-side functions, so these four values tie the table, the select box
 * and the scripts together.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Constants;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;

/**
 * Each data row is read by position. Index 0 and index 2 are joined as "a|b" into the checkbox
 * value. Index 1 pre-checks the box when it equals "true" in any case. Indexes 3 onward are the
 * visible columns, so a row is always three wider than the column header and column width arrays.
 * Subclasses supply doStartTag and getDisplayStartRow; paging fields, data and sizes come from
 * PageableTag.
 */
public abstract class PageablePickerListTag extends PageableTag {
    /**
     * Form name passed as the first argument to each generated script call, so the scripts can
     * find the checkboxes and select box in that form.
     */
    private String formName;
    /**
     * Name shared by every row checkbox. The select-all checkbox in the header row is named key +
     * "_all", and both names go to updateList, updateAll, deleteFromList and pickerListPreSelect.
     */
    private String key;
    /**
     * Name of the multi-select box in the right pane; the scripts get it to locate that box.
     */
    private String selectBoxName;
    /**
     * A resource key, not literal text. printData resolves it through ASBTagUtils with the tag's
     * bundle and locale before writing it as the select box header.
     */
    private String selectHeader;
    /**
     * Items shown in the select box. Each inner array is read as [value, label], and both are
     * HTML-escaped on output. A null or empty array gives an empty box.
     */
    private String[][] selectedList;

    public void setFormName(String name) {
        formName = name;
    }

    public String getFormName() {
        return formName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setSelectBoxName(String selectBoxName) {
        this.selectBoxName = selectBoxName;
    }

    public String getSelectBoxName() {
        return selectBoxName;
    }

    public void setSelectHeader(String selectHeader) {
        this.selectHeader = selectHeader;
    }

    public String getSelectHeader() {
        return selectHeader;
    }

    public void setSelectedList(String[][] selectedList) {
        this.selectedList = selectedList;
    }

    public String[][] getSelectedList() {
        return this.selectedList;
    }

    /**
     * Left to subclasses; printData and makeDummyTable are the protected helpers they have for
     * producing output.
     */
    public abstract int doStartTag() throws JspException;

    /**
     * Builds and prints the whole widget. It updates height, startRow and pageNum through their
     * setters as a side effect, and getPaginationTable, called partway through, reads those
     * updated values.
     */
    protected void printData() throws JspException {
        // A null, empty or percentage height falls back to DEFAULT_HEIGHT. This ensures the outer
        // table gets a fixed height and the later numeric parse in getPaginationTable has digits
        // to read.
        if (getHeight() == null || getHeight().equals("") || getHeight().endsWith("%")) {
            setHeight(DEFAULT_HEIGHT);
        }

        StringBuffer strBuf = new StringBuffer("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"" + getHeight() + "\" ");

        if (getWidth() != null && !getWidth().equals("")) {
            strBuf.append("width=\"" + getWidth() + "\" ");
        }

        // Snaps startRow to the first row of its page and derives pageNum from it. A start row of
        // 0 or below means page 1. Example at 10 rows per page: startRow 25 gives pageNum 24 / 10
        // + 1 = 3, then startRow (3 - 1) * 10 + 1 = 21. This division runs before
        // getPaginationTable resets a rows-per-page below 1, so a value of 0 here throws
        // ArithmeticException.
        if (getStartRow() <= 0) {
            setStartRow(1);
            setPageNum(1);
        }
        else {
            int pageNum = (getStartRow() - 1) / getRowsPerPage() + 1;
            int startRow = (pageNum - 1) * getRowsPerPage() + 1;

            setStartRow(startRow);
            setPageNum(pageNum);
        }

        strBuf.append(">\n");
        strBuf.append("<tr>\n");
        strBuf.append("  <td width=\"100%\" height=\"" + getHeight() + "\" valign=\"top\">\n");
        // The span's id is the tag id, the same id that every page link and per-page link passes
        // to getPageablePickerList as its second argument.
        strBuf.append("    <span id=\"" + getId() + "\">\n");
        strBuf.append("        <!-- Start pagination table -->\n");
        strBuf.append(getPaginationTable());
        strBuf.append("        <!-- End pagination table -->\n");
        strBuf.append("    </span>\n");
        strBuf.append("  </td>\n");
        strBuf.append("  <td style=\"width:2px;background-color:#FFFFFF\">");
        strBuf.append("<img src=\"/images/invisible.gif\" alt=\"\" width=\"2\" height=\"1\" /></td>\n");
        strBuf.append("  <td width=\"150\" valign=\"top\" height=\"100%\">\n");
        strBuf.append("    <table cellpadding=\"0\" cellspacing=\"0\" width=\"150\" height=\"100%\" id=\"parameters\">\n");
        strBuf.append("    <tr>\n");
        strBuf.append("      <th height=\"20\">");
        // The header text is looked up as a resource rather than written as given.
        strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(), selectHeader));
        strBuf.append("      </th>");
        strBuf.append("    </tr>\n");
        strBuf.append("    <tr>\n");
        strBuf.append("      <td bgcolor=\"#FFFFFF\" height=\"100%\">\n");
        strBuf.append("        <select name=\"" + selectBoxName + "\" multiple=\"multiple\" class=\"comboBox\" style=\"width:150px;height:100%\">\n");

        // Options come straight from selectedList in array order; the select box starts with no
        // option marked selected.
        if (selectedList != null && selectedList.length > 0) {
            for (int i = 0; i < selectedList.length; i++) {
                strBuf.append("          <option value=\"" + escapeHtml(selectedList[i][0]) + "\">" + escapeHtml(selectedList[i][1]) + "</option>\n");
            }
        }

        strBuf.append("        </select>\n");
        strBuf.append("      </td>\n");
        strBuf.append("    </tr>\n");
        strBuf.append("    <tr>\n");
        strBuf.append("      <th>\n");
        strBuf.append("        <div align=\"right\">\n");
        strBuf.append("          <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
        strBuf.append("          <tr>\n");
        strBuf.append("            <td>\n");
        // The Remove button calls deleteFromList with the form, the select box, the select-all
        // checkbox name, the row checkbox name and the button id. The button id is the tag id plus
        // "Remove", the same id the checkboxes pass to updateList and updateAll.
        String href = "javascript:deleteFromList('" + formName + "','" + selectBoxName + "', '" + key + "_all', '" + key + "', '" + getId() + "Remove' , 'secondaryLarge')";
        String buttonId = getId() + "Remove";
        String labelStr = Strings.I_PICKERLIST_BUTTON_REMOVE.getText(); 
        // The button is a table of a left cap image, a label cell and a right cap image. The label
        // cell holds two copies of the label: an active link in a div hidden with display:none,
        // and an inactive label in a div shown with display:block. The button therefore starts out
        // inactive in the markup.
        strBuf.append("     <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"" + buttonId + "_buttonTable\" name=\"__buttonTable\" height=\"27\">\n");
        strBuf.append("     <tr>\n");
        strBuf.append("<td><img src=\"/images/spacer.gif\" alt=\"\" width=\"4\" height=\"1\" /></td>\n");
        strBuf.append("<td><img src=\"/images/buttons/button_lg_inactive_w.gif\" alt=\"\" name=\""+ buttonId + "_w\" id=\""+ buttonId + "_w\" ");
        strBuf.append(" width=\"8\" height=\"22\"");
        strBuf.append("/></td>");
        strBuf.append("<td><img src=\"/images/spacer.gif\" id=\""+ buttonId +"_spacer\" height=\"2\" alt=\"\" width=\"1\" ");
        strBuf.append(" /><br />");
        strBuf.append("<div id=\""+ buttonId + "_link\" style=\"display:none\">");
        strBuf.append("<div id=\""+ buttonId + "_button\" class=\"button_lg\">");
        strBuf.append("<a href=\"" + href + "\" ");
        strBuf.append("id=\""+ buttonId + "_a\" ");
        // Rollover and rollout swap both cap images, found by the name and id pair buttonId + "_w"
        // and buttonId + "_e". The single-quoted image paths here are later prefixed with the
        // context root.
        strBuf.append("onmouseover=\"MM_swapImage('"+buttonId+"_w','','/images/buttons/button_lg_ro_w.gif','");
        strBuf.append(buttonId+"_e','','/images/buttons/button_lg_ro_e.gif',1)\" ");
        strBuf.append("onmouseout=\"MM_swapImage('"+buttonId+"_w','','/images/buttons/button_lg_w.gif','");
        strBuf.append(buttonId+"_e','','/images/buttons/button_lg_e.gif',1)\">"+ labelStr);
        strBuf.append("</a></div></div><div id=\""+ buttonId + "_txt\" style=\"display:block\">");
        strBuf.append("<div id=\""+ buttonId + "_buttonInactive\" class=\"button_lg_inactive\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"5\" width=\"1\" ");
        strBuf.append("/><br />");
        strBuf.append(labelStr + "</div></div></td>");
        strBuf.append("<td><img src=\"/images/buttons/button_lg_inactive_e.gif\" alt=\"\" name=\""+ buttonId +"_e\" id=\""+ buttonId +"_e\" ");
        strBuf.append(" width=\"8\" height=\"22\"");
        strBuf.append("/></td>");
        strBuf.append("              </tr>\n");
        strBuf.append("              </table>\n");
        strBuf.append("            </td>\n");
        strBuf.append("          </tr>\n");
        strBuf.append("          </table>\n");
        strBuf.append("        </div>\n");
        strBuf.append("      </th>\n");
        strBuf.append("    </tr>\n");
        strBuf.append("    </table>\n");
        strBuf.append("  </td>\n");
        strBuf.append("</tr>\n");
        strBuf.append("</table>\n");
        // These inline scripts come after all the markup above, so the form fields, select box and
        // button ids they receive already exist when the browser runs them.
        strBuf.append("<script>pickerListPreSelect('" + formName + "','" + selectBoxName + "','" + key + "','" + key + "_all','" + buttonId + "','secondaryLarge')</script>");
        strBuf.append("<script>noteAddedButton();</script>");

        // Rewrites root-relative image paths to include the context root. This covers
        // double-quoted src and background attributes and single-quoted paths inside script
        // arguments such as MM_swapImage. Paths built in getPaginationTable already start with
        // getContextRoot(), so the pattern matches them only when that root is empty, and then the
        // replacement leaves them as they were.
        String output = strBuf.toString()
            .replaceAll("src=\"/images", "src=\"" + ASBWebUtils.getContextRoot() + "/images")
            .replaceAll("background=\"/images", "background=\"" + ASBWebUtils.getContextRoot() + "/images")
            .replaceAll("'/images", "'" + ASBWebUtils.getContextRoot() + "/images");

        // Write failures are logged and rethrown as JspException carrying the message text, so the
        // page request fails instead of ending with a partial widget.
        try {
            pageContext.getOut().print(output);
        }
        catch(IOException ioe) {
            log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
            throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
        }
    }

    /**
     * Returns the 1-based row number shown first in the "items x-y" label. getPaginationTable
     * clamps it against the result count before use.
     */
    protected abstract int getDisplayStartRow();

    /**
     * Builds the left pane: an optional title row, a bar with the item range, page links and
     * per-page links, then the scrolling checkbox table. It reads startRow and pageNum as
     * printData left them. Before any arithmetic, it resets a rows-per-page below 1 to
     * ROWS_PER_PAGE and a page number below 1 to 1.
     */
    protected String getPaginationTable() throws JspException {
        // Query fragment appended to every link. formName, key and selectBoxName are added as they
        // are. Width, height and the no-data text are URL-encoded with Constants.CHAR_SET, and
        // each falls back to its raw value if that charset is unsupported.
        StringBuffer dimensionStr = new StringBuffer("&formName=" + formName);
        dimensionStr.append("&key=" + key);
        dimensionStr.append("&selectBoxName=" + selectBoxName);

        if (getRowsPerPage() < 1) {
            setRowsPerPage(ROWS_PER_PAGE);
        }

        if (getPageNum() < 1) {
            setPageNum(1);
        }

        // Ceiling division over the result count. 45 results at 10 per page gives 4 plus 1 for the
        // remainder, so 5 pages; 40 results gives exactly 4; 0 results gives 0 pages.
        int totalPage = getNumberOfResults() / getRowsPerPage();

        if (getNumberOfResults() % getRowsPerPage() > 0) {
            totalPage++;
        }

        if (getWidth() != null && !getWidth().equals("")) {
            try {
                dimensionStr.append("&width=" + URLEncoder.encode(getWidth(), Constants.CHAR_SET));
            }
            catch(UnsupportedEncodingException uee) {
                dimensionStr.append("&width=" + getWidth());
            }
        }

        if (getHeight() != null && !getHeight().equals("")) {
            try {
                dimensionStr.append("&height=" + URLEncoder.encode(getHeight(), Constants.CHAR_SET));
            }
            catch(UnsupportedEncodingException uee) {
                dimensionStr.append("&height=" + getHeight());
            }
        }

        // This parameter carries the message text already resolved for the key in the current
        // locale, not the key itself.
        if (getNoDataKey() != null && !getNoDataKey().equals("")) {
            String noDataStr = ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(), getNoDataKey());

            try {
                dimensionStr.append("&noDataKey=" + URLEncoder.encode(noDataStr, Constants.CHAR_SET));
            }
            catch(UnsupportedEncodingException uee) {
                dimensionStr.append("&noDataKey=" + noDataStr);
            }
        }

        StringBuffer strBuf = new StringBuffer("    <table width=\"100%\" height=\"" + getHeight() + "\" ");
        strBuf.append("cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" border=\"0\">\n");
        strBuf.append("    <tr>\n");
        strBuf.append("      <td height=\"100%\" valign=\"top\">\n");
        strBuf.append("        <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n");

        // A title row is added only when the header has non-blank text. The same test later
        // chooses how much extra height the data cell gets.
        if (getHeader() != null && getHeader().trim().length() != 0) {
            strBuf.append("        <tr>\n");
            strBuf.append("          <th class=\"tableHeader\">\n");
            strBuf.append(
                "            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
            strBuf.append("            <tr>\n");
            strBuf.append("              <td height=\"20\">");
            strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(), getHeader()));
            strBuf.append("</td>\n");
            strBuf.append("              <td><div align=\"right\"></div></td>\n");
            strBuf.append("            </tr>\n");
            strBuf.append("            </table>\n");
            strBuf.append("          </th>\n");
            strBuf.append("        </tr>\n");
        }

        strBuf.append("        <tr>\n");
        strBuf.append("          <th height=\"20\">\n");
        strBuf.append(
            "            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
        strBuf.append("            <tr>\n");
        strBuf.append("              <td>");

        // Builds the range label. Example: display start 41 at 10 per page with 45 results gives
        // an end of 50, clamped to 45, so the text carries "41-45", followed by the total when
        // isAbsolute() is true. An end of 0 shows the no-item text. An end of exactly 1 passes a
        // single row number to the same message.
        if (getData() != null) {
            int displayStartRow = getDisplayStartRow();
            int displayEndRow = displayStartRow + getRowsPerPage() - 1;

            if (displayEndRow > getNumberOfResults()) {
                displayEndRow = getNumberOfResults();
            }

            // Keeps the start no later than the end. A start of 51 with an end of 45 becomes 45,
            // so the label never shows a reversed range.
            if (displayStartRow > displayEndRow) {
                displayStartRow = displayEndRow;
            }

            InfoMessage message;

            if (displayEndRow == 0) {
                message = Strings.I_PAGEABLE_LIST_TAG_NO_ITEM_HEADER;
                strBuf.append(message.getText());
            }
            else if (displayEndRow == 1) {
                message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1;
                strBuf.append(message.getText(displayStartRow + ""));
            }
            else {
                message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1;
                strBuf.append(message.getText(new Object[] {displayStartRow + "-" + displayEndRow}));

                if (isAbsolute()) {
                    message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER2;
                    strBuf.append(" " + message.getText(new Object[] {getNumberOfResults() + ""}));
                }
            }
        }

        strBuf.append("</td>\n");
        strBuf.append("              <td><div align=\"center\">\n");

        // Page links appear only when there is more than one page, data is non-null and there is
        // at least one full page of results.
        if (totalPage > 1 && getData() != null && getNumberOfResults() >= getRowsPerPage()) {
            strBuf.append("                <table cellpadding=\"3\" cellspacing=\"3\">\n");
            strBuf.append("                <tr>\n");

            // The previous link targets the page before the current one and its first row. From
            // page 3 at 10 per page, it sends pageNum 2 and startRow 11.
            if (getPageNum() > 1) {
                int prevStartRow = (getPageNum() - 2) * getRowsPerPage() + 1;

                if (prevStartRow < 0) {
                    prevStartRow = 1;
                }

                StringBuffer paramStr = new StringBuffer("pageNum=" + (getPageNum() - 1));
                paramStr.append(dimensionStr);
                paramStr.append(getAdditionalParams());

                String href = getCachedUrl() + paramStr + "&rowsPerPage=" + getRowsPerPage()
                    + "&id=" + getId() + "&startRow=" + prevStartRow;

                // The href value is unquoted, so it ends at the first space, which falls after the
                // semicolon. The URL and the other arguments must contain no spaces, and the
                // double quotes inside belong to the script call, not the attribute.
                strBuf.append(
                    "                  <td><a href=javascript:getPageablePickerList(\"" + href + "\",\"" + getId()
                    + "\",\"");
                strBuf.append(formName + "\",\"" + selectBoxName + "\",\"" + key + "\",\"" + key + "_all\"); ");
                strBuf.append("onmouseover=\"MM_swapImage('previous','','" + ASBWebUtils.getContextRoot()
                    + "/images/left_rollover.gif',1)\" ");
                strBuf.append("onmouseout=\"MM_swapImgRestore()\">");

                final String altPrevious = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_PREVIOUS);
                strBuf.append(
                    "<img src=\"" + ASBWebUtils.getContextRoot() + "/images/left_enabled.gif\" alt=\"" + altPrevious
                    + "\" title=\"" + altPrevious + "\" border=\"0\" id=\"previous\" />");

                strBuf.append("</a></td>\n");
            }
            else {
                strBuf.append(
                    "                  <td><img src=\"" + ASBWebUtils.getContextRoot()
                    + "/images/left_disabled.gif\" alt=\"\" border=\"0\" id=\"previous\" /></td>\n");
            }

            // When totalPage exceeds MAX_PAGE_LINK, the window runs from 4 pages before the
            // current page to 5 pages after it; page 7 gives pages 3 to 12. A window that would
            // start below 1 becomes 1 to MAX_PAGE_LINK. One that would pass the last page is
            // shifted to end on it. Ellipsis cells mark pages left out on either side.
            int startPageIndex = 1;
            int endPageIndex = totalPage;

            if (totalPage > MAX_PAGE_LINK) {
                startPageIndex = getPageNum() - 4;
                endPageIndex = getPageNum() + 5;

                if (startPageIndex < 1) {
                    startPageIndex = 1;
                    endPageIndex = MAX_PAGE_LINK;
                }

                if (endPageIndex > totalPage) {
                    startPageIndex = totalPage - MAX_PAGE_LINK + 1;
                    endPageIndex = totalPage;
                }
            }

            if (startPageIndex > 1) {
                strBuf.append("                  <td nowrap>...</td>\n");
            }

            // The current page is shown bold without a link. Each other page links to its own
            // first row, (pageCount - 1) * rowsPerPage + 1; page 4 at 10 per page starts at row
            // 31.
            for (int pageCount = startPageIndex; pageCount <= endPageIndex; pageCount++) {
                int nextStartRow = (pageCount - 1) * getRowsPerPage() + 1;

                if (nextStartRow < 0) {
                    nextStartRow = 1;
                }

                strBuf.append("                  <td>");

                if (pageCount == getPageNum()) {
                    strBuf.append("<b>" + getPageNum() + "</b>");
                }
                else {
                    StringBuffer paramStr = new StringBuffer("pageNum=" + pageCount);
                    paramStr.append(dimensionStr);
                    paramStr.append(getAdditionalParams());

                    String href = getCachedUrl() + paramStr + "&rowsPerPage=" + getRowsPerPage()
                        + "&id=" + getId() + "&startRow=" + nextStartRow;

                    strBuf.append(
                        "<a href=javascript:getPageablePickerList(\"" + href + "\",\""
                        + getId() + "\",\"");
                    strBuf.append(formName + "\",\"" + selectBoxName + "\",\"" + key + "\",\"" + key + "_all\"); ");
                    strBuf.append("class=\"customLink\">" + pageCount + "</a>");
                }

                strBuf.append("</td>\n");
            }

            if (endPageIndex < totalPage) {
                strBuf.append("                  <td nowrap>...</td>\n");
            }

            // Next is disabled only when the current page is at or past the last page and
            // isAbsolute() is true. Otherwise it links to pageNum + 1 with startRow pageNum *
            // rowsPerPage + 1, so from page 3 at 10 per page it sends row 31.
            if (getPageNum() >= totalPage && isAbsolute()) {
                strBuf.append(
                    "                  <td><img src=\"" + ASBWebUtils.getContextRoot()
                    + "/images/right_disabled.gif\" alt=\"\" border=\"0\" id=\"next\" /></td>\n");
            }
            else {
                int nextStartRow = getPageNum() * getRowsPerPage() + 1;

                if (nextStartRow < 0) {
                    nextStartRow = 1;
                }

                StringBuffer paramStr = new StringBuffer("pageNum=" + (getPageNum() + 1));
                paramStr.append(dimensionStr);
                paramStr.append(getAdditionalParams());

                String href = getCachedUrl() + paramStr + "&rowsPerPage=" + getRowsPerPage()
                    + "&id=" + getId() + "&startRow=" + nextStartRow;

                strBuf.append(
                    "                  <td><a href=javascript:getPageablePickerList(\"" + href + "\",\""
                    + getId() + "\",\"" + formName);
                strBuf.append("\",\"" + selectBoxName + "\",\"" + key + "\",\"" + key + "_all\"); ");
                strBuf.append("onmouseover=\"MM_swapImage('next','','" + ASBWebUtils.getContextRoot()
                    + "/images/right_rollover.gif',1)\" ");
                strBuf.append("onmouseout=\"MM_swapImgRestore()\" class='customLink'>");

                final String altNext = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_NEXT);
                strBuf.append(
                    "<img src=\"" + ASBWebUtils.getContextRoot() + "/images/right_enabled.gif\" alt=\"" + altNext
                    + "\" title=\"" + altNext + "\" border=\"0\" id=\"next\" />");

                strBuf.append("</a></td>\n");
            }

            strBuf.append("                </tr>\n");
            strBuf.append("                </table>\n");
        }

        strBuf.append("                </div>\n");
        strBuf.append("              </td>\n");

        // The per-page label is always written, but its three links are added only when data is
        // non-null.
        InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_DEFAULT_ITEM_PER_PAGE;
        strBuf.append("              <td><div align=\"right\">");
        strBuf.append("                <table cellpadding=\"3\" cellspacing=\"3\">\n");
        strBuf.append("                <tr>\n");
        strBuf.append("                  <td>" + message.getText() + "</td>\n");

        if (getData() != null) {
            // The three links keep the current page and its first row and change only rowsPerPage,
            // to one of the three Constants values. The href already ends with startRow, and
            // rowsPerPage is appended last inside the first script argument. The call is wrapped
            // in braces within the javascript: URL.
            int currentStartRow = (getPageNum() - 1) * getRowsPerPage() + 1;

            if (currentStartRow < 0) {
                currentStartRow = 1;
            }

            String js = "\"" + formName + "\",\"" + selectBoxName + "\",\"" + key + "\",\"" + key + "_all\"";

            StringBuffer paramStr = new StringBuffer("pageNum=" + getPageNum());
            paramStr.append(dimensionStr);
            paramStr.append(getAdditionalParams());

            String href = getCachedUrl() + paramStr + "&id=" + getId() + "&startRow=" + currentStartRow;
            strBuf.append("                  <td><a href=javascript:{getPageablePickerList(\""
                + href + "&rowsPerPage=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE1 + "\",\"" + getId() + "\"," + js + ")}>");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE1 + "</a></td>\n");

            strBuf.append("                  <td><a href=javascript:{getPageablePickerList(\""
                + href + "&rowsPerPage=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE2 + "\",\"" + getId() + "\"," + js + ")}>");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE2 + "</a></td>\n");

            strBuf.append("                  <td><a href=javascript:{getPageablePickerList(\""
                + href + "&rowsPerPage=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE3 + "\",\"" + getId() + "\"," + js + ")}>");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE3 + "</a></td>\n");
        }

        strBuf.append("                </tr>\n");
        strBuf.append("                </table>\n");
        strBuf.append("                </div>\n");
        strBuf.append("              </td>\n");
        strBuf.append("            </tr>\n");
        strBuf.append("            </table>\n");
        strBuf.append("          </th>\n");
        strBuf.append("        </tr>\n");

        // a height with a unit, e.g. 300px, counts by its number, as the browser reads it
        int dataHeight = Integer.valueOf(getHeight().replaceAll("\\D.*", ""));

        // The data cell height is the parsed number plus 3 with a title row, or plus 28 without
        // one; "300" gives 303 or 328. A height that starts with a non-digit leaves an empty
        // string, and Integer.valueOf then throws NumberFormatException.
        if (getHeader() != null && getHeader().trim().length() != 0) {
            dataHeight += 3;
        }
        else {
            dataHeight += 28;
        }

        strBuf.append("        <tr>\n");
        strBuf.append("          <td valign=\"top\" height=\"" + dataHeight + "\" class=\"scrollable\">\n");
        strBuf.append("            <div style=\"width:100%; height:100%; overflow:auto;\">\n");
        strBuf.append(
            "              <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");

        // Three size checks run in order: header length plus 3 against the first data row, header
        // length against the width array, and the first data row against the width array plus 3.
        // The first one that fails logs the error and replaces the whole table body with one error
        // row. Only the first data row is measured.
        if (getColumnHeader() != null && getData() != null && getData().length > 0
            && getColumnHeader().length + 3 != getData()[0].length) {
            log.error(Strings.E_HEADER_AND_DATA_MISMATCHED);
            strBuf.append("              <tr>\n");
            strBuf.append(
                "                <td class=\"lastCell\">" + Strings.E_HEADER_AND_DATA_MISMATCHED.getText() + "</td>\n");
            strBuf.append("              </tr>\n");
        }
        else if (getColumnHeader() != null && getColumnWidth() != null
            && getColumnHeader().length != getColumnWidth().length) {
            log.error(Strings.E_HEADER_AND_WIDTH_MISMATCHED);
            strBuf.append("              <tr>\n");
            strBuf.append(
                "                <td class=\"lastCell\">" + Strings.E_HEADER_AND_WIDTH_MISMATCHED.getText() + "</td>\n");
            strBuf.append("              </tr>\n");
        }
        else if (getData() != null && getColumnWidth() != null && getData().length > 0
            && getData()[0].length != getColumnWidth().length + 3) {
            log.error(Strings.E_DATA_AND_WIDTH_MISMATCHED);
            strBuf.append("              <tr>\n");
            strBuf.append(
                "                <td class=\"lastCell\">" + Strings.E_DATA_AND_WIDTH_MISMATCHED.getText() + "</td>\n");
            strBuf.append("              </tr>\n");
        }
        else {
            // The header row's first cell is the select-all checkbox named key + "_all", which
            // calls updateAll with the same button id as the rows. Each label is resolved as a
            // resource key, and a null or empty key shows &nbsp;. The resolved labels are stored
            // through setI18nColumnHeader. An empty header array gives a row holding only the
            // checkbox cell.
            if (getColumnHeader() != null) {
                String[] i18nColHeader = new String[getColumnHeader().length];
                strBuf.append("              <tr><th width=\"20\"><div class=\"forceNormal\">");
                strBuf.append("<input type=\"checkbox\" name=\"" + key + "_all\" onClick=\"updateAll('" + formName
                    + "', this, '" + key + "', '" + selectBoxName + "', '" + getId() + "Remove' , 'secondaryLarge')\" class=\"checkbox\" />");
                strBuf.append("</div></th>\n");

                if (getColumnHeader().length > 1) {
                    int i;

                    // The loop stops one short, so afterwards i holds the last index. That last
                    // header cell is written below with nowrap="nowrap" and the rightCell class.
                    for (i = 0; i < getColumnHeader().length - 1; i++) {
                        i18nColHeader[i] = getColumnHeader()[i] != null
                            && !getColumnHeader()[i].equals("") ? ASBTagUtils.getInstance().getResource(
                                pageContext, getBundle(), getLocale(), getColumnHeader()[i]) : "&nbsp;";
                        strBuf.append(
                            "                <th " + getColWidth(getColumnWidth(), i)
                            + "nowrap><div class=\"forceNormal\">\n");
                        strBuf.append("                  <div align=\"left\">" + i18nColHeader[i]
                            + "</div></div></th>\n");
                    }

                    i18nColHeader[i] = getColumnHeader()[i] != null
                        && !getColumnHeader()[i].equals("") ? ASBTagUtils.getInstance().getResource(pageContext,
                            getBundle(), getLocale(), getColumnHeader()[i]) : "&nbsp;";
                    strBuf.append(
                        "                <th " + getColWidth(getColumnWidth(), i)
                        + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">\n");
                    strBuf.append("                  <div align=\"left\">" + i18nColHeader[i]
                        + "</div></div></th>\n");
                }
                else if (getColumnHeader().length == 1) {
                    i18nColHeader[0] = getColumnHeader()[0] != null
                        && !getColumnHeader()[0].equals("") ? ASBTagUtils.getInstance().getResource(pageContext,
                            getBundle(), getLocale(), getColumnHeader()[0]) : "&nbsp;";
                    strBuf.append(
                        "                <th " + getColWidth(getColumnWidth(), 0)
                        + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">\n");
                    strBuf.append("                  <div align=\"left\">" + i18nColHeader[0]
                        + "</div></div></th>\n");
                }

                strBuf.append("              </tr>\n");
                setI18nColumnHeader(i18nColHeader);
            }

            if (getData() != null && getData().length > 0) {
                int col = 0;
                int rowCount = 0;
                int row = getStartRow() - 1;

                // Maps the 1-based startRow to an index into getData(), which may hold only a
                // slice of all results. With a cache starting at row 11 and startRow 21, the index
                // is 21 - 11 = 10. With fresh data and no cache offset, the index is taken modulo
                // rowsPerPage, so index 20 at 10 per page becomes 0. A negative result is clamped
                // to 0 on the next line.
                if (isFreshData() || (row >= getData().length) || (getFirstRowInCache() > 0)) {
                    if (getFirstRowInCache() > getStartRow()) {
                        row = getFirstRowInCache() - getStartRow() - 1;
                    }
                    else if (getFirstRowInCache() > 0 && getFirstRowInCache() < getStartRow()) {
                        row = getStartRow() - getFirstRowInCache();
                    }
                    else {
                        row = row % getRowsPerPage();
                    }
                }

                row = row < 0 ? 0 : row;

                // All rows but the last; the last row is rendered below with bottom-cell styling
                for (; (row < getData().length - 1) && (rowCount < getRowsPerPage() - 1);
                        row++, rowCount++) {
                    // The loop above draws at most rowsPerPage - 1 rows and stops before the
                    // array's last element, leaving row on the row still to draw. From index 0 at
                    // 10 per page with 25 rows, it draws 0 to 8 and leaves 9. Row shading
                    // alternates by array index parity, not by position on the page.
                    if (row % 2 == 0) {
                        strBuf.append(
                            "              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\" >\n");
                    }
                    else {
                        strBuf.append(
                            "              <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                    }

                    strBuf.append("                <td width=\"20\">");
                    // The checkbox value joins column 0 and column 2 with "|" and escapes them
                    // together. A null part becomes the text "null" through string concatenation.
                    strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + key + "\" ");

                    strBuf.append("onClick=\"updateList('" + formName + "','" + selectBoxName + "','" + key + "_all', this, '" + getId() + "Remove' ,'secondaryLarge' )\" ");
                    strBuf.append("value=\"" + escapeHtml(getData()[row][0] + "|" + getData()[row][2]) + "\"");

                    // A case-insensitive "true" in column 1 pre-checks the box; null or any other
                    // value leaves it unchecked.
                    if (getData()[row][1] != null && getData()[row][1].equalsIgnoreCase("true")) {
                        strBuf.append(" checked");
                    }

                    strBuf.append(" /></td>\n");

                    // Visible columns run from index 3 to the next-to-last index. The alignment
                    // and width arrays are indexed by col - 3, counting from the first visible
                    // column. Cell text is written as given, so it can carry markup.
                    for (col = 3; col < getData()[row].length - 1; col++) {
                        strBuf.append(
                            "                <td " + getColWidth(getColumnWidth(), col - 3)
                            + "class=\"right\">");

                        if (getData()[row][col] != null && !getData()[row][col].equals("")) {
                            if (getAlignment() != null && getAlignment()[col - 3] != null
                                && !getAlignment()[col - 3].equals("")) {
                                strBuf.append("<div align=\"" + getAlignment()[col - 3]
                                    + "\">"
                                    + getData()[row][col]
                                    + "</div>");
                            }
                            else {
                                strBuf.append(getData()[row][col]);
                            }
                        }
                        else {
                            strBuf.append("&nbsp;");
                        }

                        strBuf.append("</td>\n");
                    }

                    // After the loop, col equals the row length minus 1, so col - 3 is the final
                    // column's own visible index for its width. Its alignment is looked up the
                    // same way through c - 3.
                    strBuf.append(
                        "                <td " + getColWidth(getColumnWidth(), col - 3) + "class=\"right\">");

                    if (getData()[row][getData()[row].length - 1] != null
                            && !getData()[row][getData()[row].length - 1].equals("")) {
                        int c = getData()[row].length - 1;

                        if (getAlignment() != null && getAlignment()[c - 3] != null
                                && !getAlignment()[c - 3].equals("")) {
                            strBuf.append(
                                "<div align=\"" + getAlignment()[c - 3]
                                + "\">"
                                + getData()[row][c]
                                + "</div>");
                        }
                        else {
                            strBuf.append(getData()[row][c]);
                        }
                    }
                    else {
                        strBuf.append("&nbsp;");
                    }

                    strBuf.append("</td>\n");
                    strBuf.append("              </tr>\n");
                }

                // The row the loop stopped on is drawn with bottomCell classes, and its final
                // column uses lastCell. This happens both when the data array ran out and when
                // rowsPerPage - 1 rows had already been drawn.
                String[] lastRow = getData()[row];

                if (row % 2 == 0) {
                    strBuf.append(
                        "              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                }
                else {
                    strBuf.append(
                        "              <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                }

                // The checkbox value and pre-check rule match the loop's rows, so the scripts
                // treat this row like the others.
                strBuf.append("                <td class=\"bottomCell\">");
                strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + key + "\" ");

                strBuf.append("onClick=\"updateList('" + formName + "','" + selectBoxName + "', '" + key + "_all', this, '" + getId() + "Remove' ,'secondaryLarge')\" ");
                strBuf.append("value=\"" + escapeHtml(lastRow[0] + "|" + getData()[row][2]) + "\"");

                if (lastRow[1] != null && lastRow[1].equalsIgnoreCase("true")) {
                    strBuf.append(" checked");
                }
                strBuf.append("></td>\n");

                for (col = 3; col < lastRow.length - 1; col++) {
                    strBuf.append(
                        "                <td " + getColWidth(getColumnWidth(), col - 3)
                        + "class=\"bottomCell\">");

                    if (lastRow[col] != null && !lastRow[col].equals("")) {
                        if (getAlignment() != null && getAlignment()[col - 3] != null
                                && !getAlignment()[col - 3].equals("")) {
                            strBuf.append("<div align=\"" + getAlignment()[col - 3]
                                + "\">"
                                + lastRow[col]
                                + "</div>");
                        }
                        else {
                            strBuf.append(getData()[row][col]);
                        }
                    }
                    else {
                        strBuf.append("&nbsp;");
                    }

                    strBuf.append("</td>\n");
                }

                // col is again the final column index here, giving that column's width.
                strBuf.append("                <td " + getColWidth(getColumnWidth(), col - 3) + "class=\"lastCell\">");

                if (lastRow[lastRow.length - 1] != null
                        && !lastRow[lastRow.length - 1].equals("")) {
                    int c = lastRow.length - 1;

                    if (getAlignment() != null && getAlignment()[c - 3] != null
                            && !getAlignment()[c - 3].equals("")) {
                        strBuf.append("<div align=\"" + getAlignment()[c - 3]
                            + "\">"
                            + lastRow[c]
                            + "</div>");
                    }
                    else {
                        strBuf.append(lastRow[c]);
                    }
                }
                else {
                    strBuf.append("&nbsp;");
                }

                strBuf.append("</td>\n");
                strBuf.append("              </tr>\n");
            }
            else {
                // With no data rows, a single cell spans the header count plus 1 for the checkbox
                // column. Its text comes from the noDataKey resource when one is set, otherwise
                // from the default no-data message.
                strBuf.append("              <tr>\n");
                strBuf.append("                <td class=\"lastCell\"");

                if (getColumnHeader() != null && getColumnHeader().length > 0) {
                    strBuf.append(" colspan=\"" + (getColumnHeader().length + 1) + "\"");
                }

                strBuf.append("><div align=\"center\">");

                if (getNoDataKey() != null && !getNoDataKey().equals("")) {
                    strBuf.append(
                        ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(),
                            getNoDataKey()));
                }
                else {
                    strBuf.append(Strings.I_PAGEABLE_LIST_TAG_NO_DATA.getText());
                }

                strBuf.append("</div></td>\n");
                strBuf.append("              </tr>\n");
            }
        }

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

    /**
     * Replaces &, <, >, double quote and single quote with entities, so the result can sit inside
     * a double-quoted attribute or element text. For example, a<"b" becomes a&lt;&quot;b&quot;.
     * Null returns null, which later concatenation writes as "null".
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }

        StringBuffer out = new StringBuffer(value.length());

        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);

            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }

        return out.toString();
    }

    /**
     * Returns "width='x' " with a trailing space so the caller can append the next attribute
     * directly. It returns an empty string when the array is null or empty. A non-empty array with
     * no entry at index i throws ArrayIndexOutOfBoundsException.
     */
    private String getColWidth(String[] columnWidth, int i) {
        return columnWidth != null && columnWidth.length > 0 ? "width='" + columnWidth[i] + "' " : "";
    }

    /**
     * Builds the same outer nesting and table ids as getPaginationTable, with a single cell
     * holding errorText as given. The height attribute is added only when a height is set; there
     * is no paging bar, title row or checkbox column.
     */
    protected String makeDummyTable(String errorText) {
        StringBuffer strBuf = new StringBuffer("    <table width=\"100%\" height=\"100%\" ");
        strBuf.append("cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" border=\"0\">\n");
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
        strBuf.append(
            "              <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");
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
