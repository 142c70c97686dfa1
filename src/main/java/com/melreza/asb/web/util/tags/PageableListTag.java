/*
 * Renders a paginated HTML table for a JSP tag. A subclass sets the tag attributes (data, column
 * headers, widths, paging values) and then calls printData. printData corrects the paging values,
 * builds a header bar with the displayed row range, page links and rows-per-page choices, then
 * builds the data table and writes all the markup to the page output. Each link calls the
 * javascript getPageableList(href, id) with an href that repeats the cached URL, the dimension and
 * no-data parameters and the additional parameters, so the fragment that comes back is laid out
 * the same way. makeDummyTable returns a minimal table around a single message instead of writing
 * it.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.util.format.ErrorMessage;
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
 * This tag displays a tabular list of data as prescribed by the
 * PageableTag class.  Data rendered includes page controls for
 * moving to previous and next pages within the result set.
 * The body of this tag processed first before page generation
 * occurs.  This tag uses the javascript function getPageableList().
 *
 */
public abstract class PageableListTag extends PageableTag {

    /**
     * Gets the column width. 
     * @param columnWidth
     * @param i
     * @return the String starting with the width attribute for the column.
     */
    private String getColWidth(String[] columnWidth, int i) {
        // Returns an empty string when no widths are configured, so the cell gets no width
        // attribute. Otherwise it returns the width for column i with a trailing space, so the
        // next attribute can be appended straight after it. printData only calls this after its
        // length checks, which compare widths against the headers and against the first data row.
        return (columnWidth!=null&&columnWidth.length>0)? "width='"+ columnWidth[i]+ "' " : "";
    }
    
    /**
     * Processes the body of this tag.  Generating the new table
     * is done within printData further in the processing
     * lifecycle.
     */
    public abstract int doStartTag() throws JspException;

    /**
     * @return an integer of the row number at which the display begin
     */
    protected abstract int getDisplayStartRow();
    
    /**
     * Generates the html to render a paginated table.  Tag
     * attributes must be updated by child class before calling
     * this method.  The table is built from the data, the number
     * of entries in the data and the html id, with a fixed number
     * of rows per page.
     *
     * The page links call the javascript function
     * getPageableList(href, id), which requests the given page
     * and refreshes the span with the given id.
     *
     */
    protected void printData() throws JspException {
        // Set number of rows per page if not set or specified
        if (getRowsPerPage() < 1) {
            // This default must be set before anything else, because every later page and row
            // calculation divides or multiplies by the rows-per-page value.
            setRowsPerPage(ROWS_PER_PAGE);
        }

        // Set page number if not set or specified.
        if (getPageNum() < 1) {
            setPageNum(1);
        }

        // The start row decides the page. With no start row, the page is forced to 1 even if a
        // page number was given; otherwise the page number is recomputed from the start row.
        if (getStartRow() <= 0) {
            // If the start row was not specified on the page, use the initial page number
            setStartRow(1);
            setPageNum(1);
        } else {
            // Otherwise set (or correct) the page number for the specified start row.
            int pageNum = (getStartRow()-1) / getRowsPerPage() + 1;
            // Snaps the start row to the first row of its page. For example, start row 27 with 10
            // rows per page gives pageNum = 26/10+1 = 3 and start row (3-1)*10+1 = 21.
            int startRow = (pageNum-1) * getRowsPerPage() + 1;
            setStartRow(startRow);
            setPageNum(pageNum);
        }

        // Calculate number of pages required
        int totalPage = getNumberOfResults() / getRowsPerPage();
        // Ceiling division: 25 results at 10 per page gives 2, and the remainder of 5 raises it to
        // 3. Zero results gives zero pages, so no page links are drawn.
        if( (getNumberOfResults() % getRowsPerPage()) > 0 ) {
            totalPage++;
        }

        // dimensionStr collects the width, height and noDataKey query parameters that are appended
        // to every page link. strBuf holds all the markup until it is printed in one call at the
        // end.
        StringBuffer   dimensionStr    = new StringBuffer();
        StringBuffer   strBuf          = new StringBuffer();
        ErrorMessage   errorMessage    = null;
        strBuf.append("<!-- pageable table -->\n");
        // The per-id script variable holds the current page size. The rows-per-page links further
        // down overwrite it in their onClick handlers.
        strBuf.append("<script>var itemsPerPage_" + getId() + " = " + getRowsPerPage() + ";</script>\n");
        strBuf.append("<span id=\"" + getId() + "\">\n");
        strBuf.append("<table ");

        if (getWidth() != null && !getWidth().equals("")) {
            strBuf.append("width=\"" + getWidth() + "\" ");

            // If the charset is not supported, the value is appended unencoded.
            try {
                dimensionStr.append("&width="+ URLEncoder.encode(getWidth(), Constants.CHAR_SET));
            } catch (UnsupportedEncodingException uee) {
                dimensionStr.append("&width="+ getWidth());
            }

        }

        if (getHeight() != null && !getHeight().equals("")) {
            strBuf.append("height=\"" + getHeight() + "\" ");

            try {
                dimensionStr.append("&height="+ URLEncoder.encode(getHeight(), Constants.CHAR_SET));
            } catch (UnsupportedEncodingException uee) {
                dimensionStr.append("&height="+ getHeight());
            }

        }

        String noDataStr = null;
        if (getNoDataKey() != null && !getNoDataKey().equals("")) {
            // The parameter named noDataKey carries the resolved text, not the key. Double quotes
            // in that text become single quotes before it is encoded.
            noDataStr = ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(),
               getNoDataKey());
            if (noDataStr !=null && noDataStr.length() > 0) {
               noDataStr = noDataStr.replace('"','\'');
            }
            try {
                dimensionStr.append("&noDataKey=" + URLEncoder.encode(noDataStr, Constants.CHAR_SET));
            } catch (UnsupportedEncodingException uee) {
                dimensionStr.append("&noDataKey=" + noDataStr);
            }

        }

        // Closes the opening table tag; any width and height attributes were appended to it above.
        strBuf.append("border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\" bgcolor=\"#E2E9EF\">\n");

        // The header value is a resource key, resolved against the tag's bundle and locale.
        if (getHeader() != null && !getHeader().equals("")) {
            strBuf.append("<tr><th height=\"20\">" +
                ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(),
                   getHeader()) + "</th></tr>\n");
        }

        // The header bar is a nested three-cell table: the row-range text on the left (20%),
        // centred page links (60%), and the rows-per-page choices on the right (20%).
        strBuf.append("<tr>\n");
        strBuf.append("  <th height=\"20\">\n");
        strBuf.append("    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
        strBuf.append("    <tr>\n");
        strBuf.append("      <td width=\"20%\" nowrap>");

        // If there is data to start with, show the displayed range of XX to XX on the left
        if (getData() != null) {
            // Example: display start 11, 10 rows per page and 15 results gives an end of 20,
            // clamped to 15, so the text reads 11-15. A start of 21 with 15 results is pulled back
            // to 15.
            int displayStartRow = getDisplayStartRow();
            int displayEndRow = displayStartRow + (getRowsPerPage() - 1);
            if(displayEndRow > getNumberOfResults()) {
                displayEndRow = getNumberOfResults();
            }
            if (displayStartRow > displayEndRow) {
                displayStartRow = displayEndRow;
            }
            // After clamping, an end row of zero means no results were counted, so the no-items
            // text is shown instead of a range.
            if (displayEndRow == 0) {
                // No data has been returned
               InfoMessage message  = Strings.I_PAGEABLE_LIST_TAG_NO_ITEM_HEADER;
               strBuf.append(message.getText());
            }
            else if (displayEndRow == 1) {
                // Special case for only one row returned
                InfoMessage message  = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1;
                // A single row shows only its number, using the same message as a range.
                strBuf.append(message.getText(displayStartRow + ""));
            }
            else {
                InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1;
                strBuf.append(message.getText(new Object[] { (
                     displayStartRow + "-" + displayEndRow) }));
                // Only if the looked up set was NOT limited, display the full set size
                if (isAbsolute()) {
                   // The second message receives the total result count as its only argument and
                   // is appended after the range text.
                   message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER2;
                   strBuf.append(" " +
                      message.getText(new Object[] { (getNumberOfResults() + "") }));
                }
            }
        }

        strBuf.append("</td>\n");
        strBuf.append("      <td width=\"60%\" nowrap><div align=\"center\">\n");

        // Display up to 10 pages around the current page
        if( totalPage > 1 && getData() != null && getNumberOfResults() >= getRowsPerPage()) {
            // Page links appear only when there is more than one page, data is present and the
            // results fill at least one full page; otherwise the centre cell stays empty.
            strBuf.append("        <table cellpadding=\"3\" cellspacing=\"3\">\n");
            strBuf.append("        <tr>\n");

            // Page back
            if(getPageNum() > 1) {
                // The previous link points to page pageNum-1, whose first row is
                // (pageNum-2)*rowsPerPage+1. For example, page 3 at 10 rows per page links to
                // start row 11.
                int prevStartRow = ( ( ( getPageNum() - 2)* getRowsPerPage())+ 1);
                if (prevStartRow < 0) {
                    prevStartRow = 1;  // Start at row 1
                }

                // Each link's query is built in this order: the page number, the dimension
                // parameters, the additional parameters, then rowsPerPage, id and startRow, all
                // appended to the cached URL.
                StringBuffer paramStr = new StringBuffer("pageNum=" + (getPageNum() - 1));
                paramStr.append(dimensionStr);
                paramStr.append(getAdditionalParams());
                String href = getCachedUrl() + paramStr
                    + "&rowsPerPage=" + getRowsPerPage() + "&id=" + getId() + "&startRow=" + prevStartRow;

                // The link passes both the href and the span id to getPageableList. The mouse
                // handlers swap the arrow image whose id is previous.
                strBuf.append("          <td><a href=javascript:getPageableList(\"" + href +"\",\"" + getId() + "\") ");
                strBuf.append("onmouseover=\"MM_swapImage('previous','','" + ASBWebUtils.getContextRoot() +"/images/left_rollover.gif',1)\" ");
                strBuf.append("onmouseout=\"MM_swapImgRestore()\">");
                String altPrevious = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_PREVIOUS);
                strBuf.append("<img src=\"" + ASBWebUtils.getContextRoot() + "/images/left_enabled.gif\" alt=\"" + altPrevious + "\" title=\"" + altPrevious + "\" border=\"0\" id=\"previous\" />");
                strBuf.append("</a></td>\n");
            }
            else {
                // On page 1 a disabled arrow without a link keeps the layout of the bar the same.
                strBuf.append("          <td><img src=\"" + ASBWebUtils.getContextRoot() + "/images/left_disabled.gif\" alt=\"\" border=\"0\" id=\"previous\" /></td>\n");
            }

            int startPageIndex = 1;
            int endPageIndex   = totalPage;
            // When there are more pages than MAX_PAGE_LINK, the window runs from four pages before
            // the current page to five after it. Page 12 of 30 gives pages 8 to 17. Near page 1
            // the window becomes 1..MAX_PAGE_LINK. Past the end it becomes the last MAX_PAGE_LINK
            // pages, so page 29 of 30 ends at 30.
            if (totalPage > MAX_PAGE_LINK) {
                startPageIndex = getPageNum()-4;
                endPageIndex   = getPageNum()+5;
                if (startPageIndex < 1) {
                    startPageIndex = 1;
                    endPageIndex   = MAX_PAGE_LINK;
                }
                if (endPageIndex > totalPage) {
                    startPageIndex = totalPage-MAX_PAGE_LINK+1;
                    endPageIndex   = totalPage;
                }
            }

            // Add ... for preceeding pages not displayed
            if (startPageIndex > 1) {
                // An ellipsis marks pages hidden before the window; the one after the loop marks
                // hidden trailing pages.
                strBuf.append("          <td nowrap>...</td>\n");
            }

            for(int pageCount = startPageIndex; pageCount <= endPageIndex; pageCount++) {
                // Each page's first row is (pageCount-1)*rowsPerPage+1. The current page is drawn
                // in bold with no link.
                int nextStartRow = ( ( ( pageCount - 1 ) * getRowsPerPage() ) + 1 );
                if (nextStartRow < 0) {
                    nextStartRow = 1;  // Start at row 1
                }
                
                strBuf.append("          <td>");
                if(pageCount == getPageNum()) {
                    strBuf.append("<b>" + getPageNum() + "</b>");
                }
                else {
                    StringBuffer paramStr = new StringBuffer("pageNum=" + pageCount);
                    paramStr.append(dimensionStr);
                    paramStr.append(getAdditionalParams());
                    String href = getCachedUrl() + paramStr
                        + "&rowsPerPage=" + getRowsPerPage() + "&id=" + getId()
                        + "&startRow=" + nextStartRow;
    
                    strBuf.append("<a href=javascript:getPageableList(\"" + href + "\",\"" + getId() + "\") class=\"customLink\">" + pageCount + "</a>");
                }
                strBuf.append("</td>\n");
            }

            // Add ... for non-displayed trailing pages
            if (endPageIndex < totalPage) {
                strBuf.append("          <td nowrap>...</td>\n");
            }

            // Page forward
            if(getPageNum() >= totalPage && isAbsolute()) {
                // The next arrow is disabled only on or past the last page when isAbsolute is
                // true. When it is false, a next link is still drawn on the last counted page.
                strBuf.append("          <td><img src=\"" + ASBWebUtils.getContextRoot() + "/images/right_disabled.gif\" border=\"0\" id=\"next\" /></td>\n");
            }
            else {
                // The next link starts at pageNum*rowsPerPage+1; for example, page 3 at 10 rows
                // per page gives row 31.
                int nextStartRow = ( ( ( getPageNum() ) * getRowsPerPage() ) + 1 );
                if (nextStartRow < 0) {
                    nextStartRow = 1;  // Start at row 1
                }
                StringBuffer paramStr = new StringBuffer("pageNum=" + ( getPageNum() + 1 ));
                paramStr.append(dimensionStr);
                paramStr.append(getAdditionalParams());
                String href = getCachedUrl() + paramStr
                    + "&rowsPerPage=" + getRowsPerPage() + "&id=" + getId()
                    + "&startRow=" + nextStartRow;

                strBuf.append("          <td><a href=javascript:getPageableList(\"" + href + "\",\"" + getId() + "\") ");
                strBuf.append("onmouseover=\"MM_swapImage('next','','" + ASBWebUtils.getContextRoot() + "/images/right_rollover.gif',1)\" ");
                strBuf.append("onmouseout=\"MM_swapImgRestore()\" class='customLink'>");
                String altNext = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_NEXT);
                strBuf.append("<img src=\"" + ASBWebUtils.getContextRoot() + "/images/right_enabled.gif\" alt=\"" + altNext + "\" title=\"" + altNext + "\" border=\"0\" id=\"next\" />");
                strBuf.append("</a></td>\n");
            }

            strBuf.append("        </tr>\n");
            strBuf.append("        </table>\n");
        }

        strBuf.append("        </div>\n");
        strBuf.append("      </td>\n");

        // The label is always shown. The three size choices are added only when data is present.
        InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_DEFAULT_ITEM_PER_PAGE;

        strBuf.append("      <td width=\"20%\" nowrap><div align=\"right\">");
        strBuf.append("        <table cellpadding=\"3\" cellspacing=\"3\">\n");
        strBuf.append("        <tr>\n");

        strBuf.append("          <td nowrap>" + message.getText() + "</td>\n");

        if(getData() != null) {
            // The size links keep the current page number and start row and change only
            // rowsPerPage. If these values come back through printData, the start row snaps to the
            // new size: start row 21 with a size of 25 gives page 1 starting at row 1.
            int currentStartRow = ( ( ( getPageNum() - 1 ) * getRowsPerPage() ) + 1 );
            if (currentStartRow < 0) {
                currentStartRow = 1;  // Start at row 1
            }
            StringBuffer paramStr = new StringBuffer("pageNum=" + getPageNum());
            paramStr.append(dimensionStr);
            paramStr.append(getAdditionalParams());
            String  href  = getCachedUrl() + paramStr
                    + "&id=" + getId() + "&startRow=" + currentStartRow;

            strBuf.append("          <td nowrap><a href=javascript:getPageableList(\"" + href + "&rowsPerPage=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE1 + "\",\"" + getId() + "\") ");
            // The onClick handler stores the chosen size in itemsPerPage_<id>, if that variable is
            // defined, before the link's href runs.
            strBuf.append("onClick=\"if (itemsPerPage_" + getId() + " != undefined) {itemsPerPage_" + getId() + "=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE1 + ";}\">" + Constants.CONTROL_ITEM_PER_PAGE1 + "</a></td>\n");
            strBuf.append("          <td nowrap><a href=javascript:getPageableList(\"" + href + "&rowsPerPage=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE2 + "\",\"" + getId() + "\") ");
            strBuf.append("onClick=\"if (itemsPerPage_" + getId() + " != undefined) {itemsPerPage_" + getId() + "=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE2 + ";}\">" + Constants.CONTROL_ITEM_PER_PAGE2 + "</a></td>\n");
            strBuf.append("          <td nowrap><a href=javascript:getPageableList(\"" + href + "&rowsPerPage=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE3 + "\",\"" + getId() + "\") ");
            strBuf.append("onClick=\"if (itemsPerPage_" + getId() + " != undefined) {itemsPerPage_" + getId() + "=");
            strBuf.append(Constants.CONTROL_ITEM_PER_PAGE3 + ";}\">" + Constants.CONTROL_ITEM_PER_PAGE3 + "</a></td>\n");
        }

        strBuf.append("        </tr>\n");
        strBuf.append("        </table>\n");
        strBuf.append("        </div></td>\n");
        strBuf.append("    </tr>\n");
        strBuf.append("    </table>\n");
        strBuf.append("  </th>\n");
        strBuf.append("</tr>\n");
        strBuf.append("<tr>\n");
        strBuf.append("  <td valign=\"top\" height=\"100%\">\n");
        // The data table sits in the second row of the outer table, below the header bar.
        strBuf.append("    <table width=\"100%\" border=\"1\" cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");

        // Check if all columns are defined if they do exist
        if(   getColumnHeader()  != null
           && getData()          != null
           && getData().length>0 && getColumnHeader().length != getData()[0].length) {
            // Three consistency checks run in order: headers against data, headers against widths,
            // widths against data. Only the first mismatch found is reported, as a single row, and
            // no data is rendered. The data checks look only at the length of the first row.
            errorMessage  = Strings.E_HEADER_AND_DATA_MISMATCHED;
            log.error(Strings.E_HEADER_AND_DATA_MISMATCHED);

            strBuf.append("    <tr>\n");
            strBuf.append("      <td class=\"lastCell\">" + errorMessage.getText() + "</td>\n");
            strBuf.append("    </tr>\n");
        }
        else if (   getColumnHeader()      != null
                 && getColumnWidth()       != null
                 && getColumnHeader().length != getColumnWidth().length) {
            errorMessage = Strings.E_HEADER_AND_WIDTH_MISMATCHED;
            log.error(Strings.E_HEADER_AND_WIDTH_MISMATCHED);

            strBuf.append("    <tr>\n");
            strBuf.append("      <td class=\"lastCell\">" + errorMessage.getText() + "</td>\n");
            strBuf.append("    </tr>\n");
        }
        else if (   getColumnWidth()       != null
                 && getData()              != null
                 && getData().length>0
                 && getColumnWidth().length != getData()[0].length ) {
            errorMessage = Strings.E_DATA_AND_WIDTH_MISMATCHED;
            log.error(Strings.E_DATA_AND_WIDTH_MISMATCHED);

            strBuf.append("    <tr>\n");
            strBuf.append("      <td class=\"lastCell\">" + errorMessage.getText() + "</td>\n");
            strBuf.append("    </tr>\n");
        }
        else {
            // Each header is resolved through the bundle, and empty header strings become &nbsp;.
            // The loop stops one column short so that the last header can get the rightCell class.
            if( getColumnHeader() != null ) {
                // Print out the table headers.  The width of
                // the column, if specified, is 'forced' onto the cell.
                int col = 0;
                String[] i18nColHeader = new String[getColumnHeader().length];
                strBuf.append("    <tr>\n");

                for(col = 0; col < getColumnHeader().length - 1; col++) {
                    i18nColHeader[col] = getColumnHeader()[col].equals("") ? "&nbsp;" : ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(),
                        getColumnHeader()[col]);
                    strBuf.append("      <th " + getColWidth(getColumnWidth(), col) + " nowrap><div class=\"forceNormal\">");
                    strBuf.append("<div align=\"left\">"+i18nColHeader[col]+"</div>");
                    strBuf.append("</div></th>\n");
                }

                // Do the last column without a cell spacing border.
                i18nColHeader[col] = getColumnHeader()[col].equals("") ? "&nbsp;" : ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(),
                        getColumnHeader()[col]);
                strBuf.append("      <th " + getColWidth(getColumnWidth(), col) + " nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">");
                    strBuf.append("<div align=\"left\">"+i18nColHeader[col]+"</div>");
                 strBuf.append("</div></th>\n");
                 strBuf.append("    </tr>\n");

                // Stores the resolved header texts on the tag through the inherited setter.
                setI18nColumnHeader(i18nColHeader);
            }

            // Then the table data is printed.  Blank data
            // is shown as &nbsp;.
            if( getData() != null && getData().length > 0 ) {
                int col = 0;
                // Set row to the start row and print out rows based
                // on the number of rows per page.  Since the
                // row and column are increased inside the loop,
                // we will create counters for total number of
                // row iterations (done) and current row number (row).
                int rowCount = 0;
                // row is a zero-based index into getData(). Starting at startRow-1 fits data that
                // begins at result row 1; the branch below rebases it when the data is fresh, the
                // index is past the end, or a cache start row is set. Fresh data with start 21 at
                // 10 per page gives 20%10 = 0. A cache starting at 11 with start 21 gives 21-11 =
                // 10. A cache starting at 31 with start 21 gives 31-21-1 = 9.
                int row      = getStartRow()-1;
                if (isFreshData() == true || row >= getData().length || getFirstRowInCache() > 0) {
                    if (getFirstRowInCache() > getStartRow()) {
                       row = getFirstRowInCache()-getStartRow()-1;
                    }
                    else if (getFirstRowInCache() > 0 && getFirstRowInCache() < getStartRow()) {
                       // Showing different case when start row is > first row in cache
                       row = getStartRow()-getFirstRowInCache();
                    }
                    else {
                       row = row % getRowsPerPage();
                    }
                }
                // A negative index from the rebasing is clamped to the first row.
                row = row < 0 ? 0 : row;

                // The loop stops one row before both the end of the data and the page size. This
                // leaves row on the last row to print, which the code after the loop draws with
                // the bottom cell classes. With 10 per page and 25 data rows, indexes 0 to 8 print
                // here and 9 prints after. With 5 data rows, indexes 0 to 3 print here and 4
                // prints after.
                for( ; row < getData().length-1 && rowCount < getRowsPerPage()-1; row++, rowCount++) {
                    // Row shading follows the parity of the data index, not the position on the
                    // page.
                    if (row % 2 == 0) {
                        strBuf.append("    <tr>\n");
                    }
                    else {
                        strBuf.append("    <tr class=\"alternateRow\">\n");
                    }
                    // Every cell except the last is written here; the last gets the rightCell
                    // class. An empty cell becomes &nbsp;. A non-empty alignment for the column
                    // wraps the cell in an aligned div.
                    for (col = 0; col < getData()[row].length-1; col++) {
                        String cell = getData()[row][col].equals("") ? "&nbsp;" : getData()[row][col];
                        strBuf.append("      <td " + getColWidth(getColumnWidth(), col) + ">");

                        if(getAlignment() != null && getAlignment()[col] != null && !getAlignment()[col].equals("")) {
                            strBuf.append("<div align=\"" + getAlignment()[col] + "\">" + cell + "</div>");
                        }
                        else {
                            strBuf.append(cell);
                        }

                        strBuf.append("</td>\n");
                    }
                    String cell = getData()[row][col].equals("") ? "&nbsp;" : getData()[row][col];
                    strBuf.append("      <td " + getColWidth(getColumnWidth(), col) + "class=\"rightCell\">");
                    if(getAlignment() != null && getAlignment()[col] != null && !getAlignment()[col].equals("")) {
                        strBuf.append(
                              "<div align=\"" + getAlignment()[col] + "\">" + cell + "</div>");
                    }
                    else {
                        strBuf.append(cell);
                    }
                    strBuf.append("</td>\n");
                    strBuf.append("    </tr>\n");
                }

                // The final row continues the same parity shading as the rows above it.
                if (row % 2 == 0) {
                    strBuf.append("    <tr>\n");
                }
                else {
                    strBuf.append("    <tr class=\"alternateRow\">\n");
                }
                for(col = 0; col < getData()[row].length-1; col++) {
                    String cell = getData()[row][col].equals("") ? "&nbsp;" : getData()[row][col];
                    // The final row's cells get the bottomCell class, and its last cell gets
                    // lastCell, so that the bottom and corner borders are styled apart from the
                    // rest.
                    strBuf.append("      <td " + getColWidth(getColumnWidth(), col) + "class=\"bottomCell\">");
                    if(getAlignment() != null && getAlignment()[col] != null && !getAlignment()[col].equals("")) {
                        strBuf.append("<div align=\"" + getAlignment()[col] + "\">" + cell + "</div>");
                    }
                    else {
                        strBuf.append(cell);
                    }
                    strBuf.append("</td>\n");
                }
                strBuf.append("      <td " + getColWidth(getColumnWidth(), col) + "class=\"lastCell\">");
                String cell = getData()[row][col].equals("") ? "&nbsp;" : getData()[row][col];
                if(getAlignment() != null && getAlignment()[col] != null && !getAlignment()[col].equals("")) {
                    strBuf.append(
                          "<div align=\"" + getAlignment()[col] + "\">" + cell + "</div>");
                }
                else {
                    strBuf.append(cell);
                }
                strBuf.append("</td>\n");
                strBuf.append("    </tr>\n");
            }
            else {
                // No data to print, show a no-data message
                strBuf.append("    <tr>\n");
                // With no data, a single cell spans all header columns. It shows the text resolved
                // from noDataKey when one is set, and the default no-data message otherwise.
                strBuf.append("      <td  class=\"lastCell\" align=\"center\"");
                if (getColumnHeader() != null && getColumnHeader().length > 0) {
                    strBuf.append(" colspan=\"" + getColumnHeader().length + "\"");
                }
                if (getNoDataKey() != null && !getNoDataKey().equals("")) {
                    strBuf.append(">" + ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(),
                 getNoDataKey()) + "</td>\n");
                }
                else {
                    strBuf.append(
                      ">" + Strings.I_PAGEABLE_LIST_TAG_NO_DATA.getText() + "</td>\n");
                }
                strBuf.append("    </tr>\n");
            }
        }
        strBuf.append("    </table>\n");
        strBuf.append("  </td>\n");
        strBuf.append("</tr>\n");
        strBuf.append("</table>\n");
        strBuf.append("</span>\n");

        // Root-relative image paths in src and background attributes are prefixed with the context
        // root. Images built above already carry the root, so this mainly affects paths that come
        // from cell data or resource text.
        String output = strBuf.toString()
            .replaceAll("src=\"/images", "src=\"" + ASBWebUtils.getContextRoot() + "/images")
            .replaceAll("background=\"/images", "background=\"" + ASBWebUtils.getContextRoot() + "/images");
        try {
            // An IOException is rethrown as a JspException that carries only its message text.
            pageContext.getOut().print(output);
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }

    /**
     * Creates a basic pageable table with a single error message
     * provided as the first arguement of this method.
     *
     * @param errorText - html containing text message which will be literally displayed
     * @return html to build a dummy pageable table.
     */
    protected String makeDummyTable(String errorText) {
        // Builds nested tables around a scrollable div holding one cell. The height attribute is
        // added only when set, and errorText is inserted exactly as given. The markup is returned
        // to the caller, not written to the output.
        StringBuffer strBuf = new StringBuffer("    <table width=\"100%\" height=\"100%\" ");

        strBuf.append("cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" border=\"0\">\n");
        strBuf.append("    <tr>\n");
        strBuf.append("      <td height=\"100%\" valign=\"top\">\n");
        strBuf.append("        <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n");
        strBuf.append("        <tr>\n");
        strBuf.append("        <td valign=\"top\" ");
        if( getHeight() != null && !getHeight().equals("") ) {
            strBuf.append("height=\"" + getHeight() + "\" ");
        }
        strBuf.append("class=\"scrollable\">\n");
        strBuf.append("            <div style=\"width:100%; height:100%; overflow:auto;\">\n");
        strBuf.append("              <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");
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
