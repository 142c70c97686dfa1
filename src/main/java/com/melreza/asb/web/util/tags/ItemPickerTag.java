/*
 * Renders an HTML picker in two panes. doStartTag writes an outer table whose left cell holds a
 * data grid with one radio button or checkbox per row. It then opens a right-hand task cell and
 * returns EVAL_BODY_INCLUDE, so the tag body lands inside that cell. doEndTag merges localTaskList
 * into taskList, writes each task as a link grouped by task type, and closes what doStartTag left
 * open, so the two always run as a pair. Each data row carries its input value at index 0, its
 * checked flag at index 1 and its displayed cells from index 2 on.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.Task;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * ItemPicker Tag.
 * <p>
 * Used to dynamically display a set of data with multi-select functionality and
 * configurable columns.
 *
 */
public class ItemPickerTag extends PickerTag {
    // Instance members ------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * When true, the data table is wrapped in a div with overflow:auto so the grid scrolls inside
     * its cell.
     */
    private boolean scrollable;

    /**
     * Row count the grid is padded toward with blank rows; see the filler branch in doStartTag.
     * Left at 0, no padding is drawn, because filler - 1 is then below every possible row index.
     */
    private int filler;

    /**
     * key names every row input, and with the suffix _all it names the select-all checkbox; the
     * preSelectItem script is emitted only when key is set.
     */
    private String id, key;

    /**
     * Form name passed as the first argument to the client-side updateCheckboxes,
     * updateSelectAllCheckbox and preSelectItem calls.
     */
    private String formName;

    /**
     * Size attributes for the outer table. A height that is null, empty or contains % switches
     * doStartTag to heights written by script at page load.
     */
    private String width, height;

    /**
     * Message key, not literal text, for the optional title bar above the grid.
     */
    private String header;

    /**
     * Input kind. Only the exact value radio yields radio buttons; null or any other value yields
     * checkboxes.
     */
    private String type;

    /**
     * When null or empty, the built-in no-data text is shown instead of a looked-up message.
     */
    private String noDataKey;

    /**
     * Defaults to the Struts attribute key for message resources; passed together with localeKey
     * to every ASBTagUtils lookup.
     */
    private String bundle = "org.apache.struts.action.MESSAGE";

    /**
     * Defaults to the Struts attribute key under which the user's locale is stored.
     */
    private String localeKey = "org.apache.struts.action.LOCALE";

    /**
     * Read once when the tag instance is built, then prepended to every "/images or '/images path
     * in the start output.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();

    /**
     * columnHeader, columnWidth and alignment are indexed by displayed column, so entry 0 belongs
     * to data column 2.
     */
    private String[] rowHeader, columnHeader, columnWidth, alignment;

    /**
     * One row per item: index 0 is the input value, index 1 marks it checked when it equals true
     * ignoring case, and the remaining entries are appended as cell contents unchanged.
     */
    private String[][] data;

    /**
     * Only RADIO_TYPE is ever compared against type; CHECKBOX_TYPE serves solely as the default.
     */
    private static final String RADIO_TYPE = "radio";
    private static final String CHECKBOX_TYPE = "checkbox";

    public void setFiller(int filler) {
        this.filler = filler;
    }

    // ItemPickerTag class: set methods ---------------------------------------

    public void setId(String id) {
        this.id = id;
    }

    // ItemPickerTag class: get methods ---------------------------------------

    public String getId() {
        return id;
    }


    /**
     * setScrollable.
     *
     * @param scrollable The scrollable to set.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * getScrollable.
     *
     * @return Returns the scrollable.
     */
    public boolean getScrollable() {
        return scrollable;
    }

    /**
     * setKey.
     *
     * @param key The key to set.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * getKey.
     *
     * @return Returns the key.
     */
    public String getKey() {
        return key;
    }

    /**
     * setFormName.
     *
     * @param formName The formName to set.
     */
    public void setFormName(String formName) {
        this.formName = formName;
    }

    /**
     * getFormName.
     *
     * @return Returns the formName.
     */
    public String getFormName() {
        return formName;
    }

    /**
     * setWidth.
     *
     * @param width The width to set.
     */
    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * getWidth.
     *
     * @return Returns the width.
     */
    public String getWidth() {
        return width;
    }

    /**
     * setHeight.
     *
     * @param height The height to set.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * getHeight.
     *
     * @return Returns the height.
     */
    public String getHeight() {
        return height;
    }

    /**
     * setHeader.
     *
     * @param header The header to set.
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * getHeader.
     *
     * @return Returns the header.
     */
    public String getHeader() {
        return header;
    }

    /**
     * setType.
     *
     * @param type The type to set.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * getType.
     *
     * @return Returns the type.
     */
    public String getType() {
        return type;
    }

    /**
     * setBundle.
     *
     * @param bundle The bundle to set.
     */
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    /**
     * getBundle.
     *
     * @return Returns the bundle.
     */
    public String getBundle() {
        return bundle;
    }

    /**
     * setLocale.
     *
     * @param localeKey The localeKey to set.
     */
    public void setLocale(String localeKey) {
        this.localeKey = localeKey;
    }

    /**
     * getLocale.
     *
     * @return Returns the localeKey.
     */
    public String getLocale() {
        return localeKey;
    }

    /**
     * Set the resource key of the message to display when the data attribute is
     * null.
     *
     * @param noDataKey - Message resource key of the no data message
     */
    public void setNoDataKey(String noDataKey) {
        this.noDataKey = noDataKey;
    }

    /**
     * Return the resource key of the message to display when the data attribute
     * is null.
     *
     * @return - Message resource key of the no data message
     */
    public String getNoDataKey() {
        return noDataKey;
    }

    /**
     * setRowHeader.
     *
     * @param rowHeader The rowHeader to set.
     */
    public void setRowHeader(String[] rowHeader) {
        this.rowHeader = rowHeader;
    }

    /**
     * getRowHeader.
     *
     * @return Returns the rowHeader.
     */
    public String[] getRowHeader() {
        return rowHeader;
    }

    public void setAlignment(String[] alignment) {
        this.alignment = alignment;
    }

    public String[] getAlignment() {
        return alignment;
    }

    // ItemPickerTag class: set methods ----------------------------------------

    public void setColumnHeader(String[] columnHeader) {
        this.columnHeader = columnHeader;
    }

    // ItemPickerTag class: get methods ----------------------------------------

    public String[] getColumnHeader() {
        return columnHeader;
    }

    // ItemPickerTag class: set methods ----------------------------------------

    public void setColumnWidth(String[] columnWidth) {
        this.columnWidth = columnWidth;
    }

    // ItemPickerTag class: get methods ----------------------------------------

    public String[] getColumnWidth() {
        return columnWidth;
    }

    // ItemPickerTag class: set methods ----------------------------------------

    public void setData(String[][] data) {
        this.data = data;
    }

    // ItemPickerTag class: get methods ----------------------------------------

    public String[][] getData() {
        return data;
    }

    /**
     * getColWidth.
     *
     * @return String
     */
    private String getColWidth(int i) {
        // Returns a width attribute for displayed column i, or an empty string when no widths were
        // given. i is not range-checked, so doStartTag's width checks must pass first. With widths
        // {"40%","60%"} and i=1 it yields width='60%' followed by a space.
        return (columnWidth != null && columnWidth.length > 0) ? ("width='" + columnWidth[i] + "' ") : ("");
    }

    /**
     * getAlignment.
     *
     * @return String
     */
    private String getAlignment(int i) {
        // Same pattern for the align attribute. Alignment has no length check in doStartTag, so
        // when any alignments are given there must be one per displayed column.
        return (alignment != null && alignment.length > 0) ? ("align='" + alignment[i] + "' ") : ("");
    }

    // Instance methods ------------------------------------------------------

    /**
     * doStartTag.
     *
     * @return int
     *
     * @throws JspException
     */
    public int doStartTag() throws JspException {
        // A missing type falls back to checkboxes, so the later type.equals calls never see null.
        if (type == null) {
            type = CHECKBOX_TYPE;
        }

        // Fresh lists on each start, so tasks from an earlier use of this instance are not
        // rendered again; doEndTag reads them after the body has run.
        taskList = new ArrayList<Task>();
        localTaskList = new ArrayList<Task>();

        //create a buffer for the output
        StringBuffer strBuf = new StringBuffer();

        // For a percentage or absent height, a script writes the table height at page load. In
        // MSIE or Firefox it computes (viewport height - 20) * percent / 100; for example, 80% in
        // a 720px window gives 560. Other browsers get 100%.
        if (height == null || height.indexOf("%") != -1 || height.equals("")) {
            String tmpHeight = "100";
            // The trailing percent sign is stripped to leave the number; a bare % keeps the
            // default of 100.
            if (height != null && height.indexOf("%") != -1 && height.length() > 1) {
                tmpHeight = height.substring(0, height.length() - 1);
            }

            strBuf
                    .append("<script>document.write(\"<table cellpadding='0' cellspacing='0' border='0' ");
            strBuf.append((width != null ? "width='" + width + "' " : "") + "height='\");");
            strBuf
                    .append(" var theBodyHeight; if (navigator.appVersion.indexOf('MSIE')!=-1) theBodyHeight = document.body.clientHeight;");
            strBuf
                    .append(" if(navigator.userAgent.indexOf('Firefox')!= -1) theBodyHeight = window.innerHeight;");
            strBuf
                    .append("if (navigator.appVersion.indexOf('MSIE')!= -1 || navigator.userAgent.indexOf('Firefox')!= -1) {document.write((theBodyHeight - 20) * "
                            + tmpHeight + " / 100);");
            strBuf
                    .append("} else { document.write(\"100%\");}");

            strBuf.append("document.writeln(\"'>\")</script>");
        } else {
            // Fixed height: plain attributes, with width and height added only when non-empty.
            strBuf.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" ");

            if (width != null && !width.equals("")) {
                strBuf.append("width=\"" + width + "\" ");
            }

            if (height != null && !height.equals("")) {
                strBuf.append("height=\"" + height + "\" ");
            }

            strBuf.append(">\n");
        }

        strBuf.append("<tr>\n");
        strBuf.append("<td>\n");

        //check if header was specified
        strBuf.append("<table width=\"100%\" ");
        strBuf.append("cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n");

        // The title row is drawn only for a non-blank header, and its text is resolved through the
        // message bundle and locale keys.
        if (header != null && header.trim().length() != 0) {
            strBuf.append("    <tr>\n");
            strBuf.append("        <th class=\"tableHeader\">\n");
            strBuf.append("            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
            strBuf.append("                <tr>\n");
            strBuf.append("                    <th height=\"20\">");
            strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, header));
            strBuf.append("</th>\n");
            strBuf.append("                    <td><div align=\"right\"></div></td>\n");
            strBuf.append("                </tr>\n");
            strBuf.append("            </table></th>\n");
            strBuf.append("    </tr>\n");
        }

        strBuf.append("    <tr>\n");

        // The scrolling cell repeats the outer table's height logic with the same percentage, so
        // both resolve to the same value in the browser.
        if (height == null || height.indexOf("%") != -1 || height.equals("")) {
            String tmpHeight = "100";
            if (height != null && height.indexOf("%") != -1 && height.length() > 1) {
                tmpHeight = height.substring(0, height.length() - 1);
            }

            strBuf
                    .append("        <script>document.write(\"<td valign='top' class='scrollable' height='\");");
            strBuf
                    .append(" var theBodyHeight; if (navigator.appVersion.indexOf('MSIE')!=-1) theBodyHeight = document.body.clientHeight;");
            strBuf
                    .append(" if(navigator.userAgent.indexOf('Firefox')!= -1) theBodyHeight = window.innerHeight;");
            strBuf
                    .append("if (navigator.appVersion.indexOf('MSIE')!=-1 || navigator.userAgent.indexOf('Firefox')!= -1) {document.write((theBodyHeight - 20) * "
                            + tmpHeight + " / 100);");
            strBuf
                    .append("} else { document.write(\"100%\");}");

            strBuf.append("document.writeln(\"'>\")</script>");
        } else {
            strBuf.append("        <td valign=\"top\" ");

            if (height != null && !height.equals("")) {
                strBuf.append("height=\"" + height + "\" ");
            }

            strBuf.append("class=\"scrollable\">\n");
        }

        // Opened here and closed after the data table; both checks read the same flag, so the div
        // is always balanced.
        if (scrollable) {
            strBuf.append("        <div style=\"width:100%; height:100%; overflow:auto;\">\n");
        }

        strBuf.append("        <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");

        // Each data row needs exactly two more entries than there are headers, for its value and
        // its checked flag; for example, three headers need rows of length five. Only the first
        // failing check is reported, as a single error row in place of the grid.
        if ((columnHeader != null) && (data != null)
                && (data.length > 0) && ((columnHeader.length + 2) != (data[0].length))) {
            // if column header exists and data exists and data and column headers are incorrectly formatted
            log.error(Strings.E_HEADER_AND_DATA_MISMATCHED);

            strBuf.append("            <tr>\n");
            strBuf.append("                <td class=\"lastCell\">" + Strings.E_HEADER_AND_DATA_MISMATCHED.getText() + "</td>\n");
            strBuf.append("            </tr>\n");
        } else if ((columnHeader != null) && (columnWidth != null) && (columnHeader.length != columnWidth.length)) {
            log.error(Strings.E_HEADER_AND_WIDTH_MISMATCHED);

            strBuf.append("            <tr>\n");
            strBuf.append("                <td class=\"lastCell\">" + Strings.E_HEADER_AND_WIDTH_MISMATCHED.getText() + "</td>\n");
            strBuf.append("            </tr>\n");
        } else if ((data != null) && (columnWidth != null) && (data.length > 0) && (data[0].length != (columnWidth.length + 2))) {
            log.error(Strings.E_DATA_AND_WIDTH_MISMATCHED);
            strBuf.append("            <tr>\n");
            strBuf.append("                <td class=\"lastCell\">" + Strings.E_DATA_AND_WIDTH_MISMATCHED.getText() + "</td>\n");
            strBuf.append("            </tr>\n");
        } else {
            int row, col;

            // The first header cell holds the select-all checkbox, or a blank space for radio
            // buttons, where only one item can be chosen.
            if (columnHeader != null) {
                strBuf.append("            <tr><th width=\"15\"><div align=\"center\">");

                if (type.equals(RADIO_TYPE)) {
                    strBuf.append("&nbsp;");
                } else {
                    // The select-all box passes the form name, itself, the row input name and its
                    // own name to updateCheckboxes.
                    strBuf.append("<input type=\"checkbox\" name=\"" + key + "_all\" onClick=\"updateCheckboxes('" + formName + "', this, '" + key + "','" + key + "_all')\" class=\"checkbox\" />");
                }

                strBuf.append("</div></th>\n");

                // The final header gets class rightCell. After the loop col is columnHeader.length
                // - 1, so it points at that last header; a single header takes the else branch,
                // which does the same without looping.
                if (columnHeader.length > 1) {
                    for (col = 0; col < (columnHeader.length - 1); col++) {
                        strBuf.append("                <th " + getColWidth(col) + getAlignment(col) + "nowrap><div class=\"forceNormal\">");
                        strBuf.append(columnHeader[col] + "</div></th>\n");
                    }
                    strBuf.append("                <th " + getColWidth(col) + getAlignment(col) + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">");
                    strBuf.append(columnHeader[col] + "</div></th>\n");
                } else if (columnHeader.length == 1) {
                    strBuf.append("                <th " + getColWidth(0) + getAlignment(0) + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">");
                    strBuf.append(columnHeader[0] + "</div></th>\n");
                }

                strBuf.append("            </tr>\n");
            }

            // A null or empty grid gets one message row, spanning as many columns as there are
            // headers.
            if ((data == null) || (data.length <= 0)) {
                strBuf.append("            <tr>\n");
                strBuf.append("                <td class=\"lastCell\"");

                if (columnHeader != null && columnHeader.length > 0) {
                    strBuf.append(" colspan=\"" + columnHeader.length + "\"");
                }

                // A null or empty noDataKey uses the built-in message; otherwise the key is looked
                // up like the header.
                if (noDataKey == null || noDataKey.equals("")) {
                    strBuf.append(">" + Strings.I_PAGEABLE_LIST_TAG_NO_DATA.getText() + "</td>\n");
                } else {
                    strBuf.append(">" + ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, noDataKey) + "</td>\n");
                }

                strBuf.append("            </tr>\n");
            } else {
                // All rows but the last are written here; the last is drawn below so it can take
                // bottom-edge classes or be followed by padding. After this loop row equals
                // data.length - 1, including 0 for a single row.
                for (row = 0; row < data.length - 1; row++) {
                    // Odd-indexed rows get alternateRow for striping; high and low are the hover
                    // handlers.
                    if (row % 2 == 0) {
                        strBuf.append("            <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\" >\n");
                    } else {

                        strBuf.append("            <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                    }

                    strBuf.append("              <td style=\"width:15px !important;text-align:center !important;\">");

                    if (type.equals(RADIO_TYPE)) {
                        strBuf.append("<input type=\"radio\" class=\"radio\" name=\"" + key + "\" ");
                    } else {
                        strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + key + "\" ");

                        // A checkbox reports back to the select-all box only when there is more
                        // than one header column.
                        if (columnHeader != null && columnHeader.length > 1) {
                            strBuf.append("onClick=\"updateSelectAllCheckbox('" + formName + "','" + key + "_all',this)\" ");
                        }
                    }

                    // Index 0 becomes the submitted value, and index 1 decides the initial checked
                    // state.
                    strBuf.append("value=\"" + data[row][0] + "\"");

                    if (data[row][1] != null && data[row][1].equalsIgnoreCase("true")) {
                        strBuf.append(" checked");
                    }

                    strBuf.append(" /></td>\n");

                    // Middle cells run from index 2 to the second-to-last, and width and alignment
                    // use col - 2 so data column 2 lines up with header 0. A null or empty cell
                    // becomes &nbsp; so the cell is never empty.
                    for (col = 2; col < data[row].length - 1; col++) {
                        strBuf.append("                <td " + getColWidth(col - 2) + getAlignment(col - 2) + ">");
                        if (data[row][col] != null && !data[row][col].equals("")) {
                            strBuf.append(data[row][col]);
                        } else {
                            strBuf.append("&nbsp;");
                        }
                        strBuf.append("</td>\n");
                    }

                    // After the loop col is data[row].length - 1, so the last cell takes the final
                    // header's width and class rightCell.
                    strBuf.append("                <td " + getColWidth(col - 2) + getAlignment(col - 2) + "class=\"rightCell\">");
                    if (data[row][data[row].length - 1] != null && !data[row][data[row].length - 1].equals("")) {
                        strBuf.append(data[row][data[row].length - 1]);
                    } else {
                        strBuf.append("&nbsp;");
                    }
                    strBuf.append("</td>\n");
                    strBuf.append("            </tr>\n");

                }
                // When filler is at most data.length, the last data row forms the bottom of the
                // grid. For example, with 3 rows and filler 3, row is 2 and 2 <= 2, so no padding
                // is drawn.
                if ((filler - 1) <= row) {
                    String[] lastRow = data[data.length - 1];
                    if (row % 2 == 0) {
                        strBuf.append("            <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                    } else {
                        strBuf.append("            <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                    }
                    // In this bottom row every cell gets bottomCell, and the final cell gets
                    // lastCell.
                    strBuf.append("              <td width=\"15\" class=\"bottomCell\"><div align=\"center\">");

                    if (type.equals(RADIO_TYPE)) {
                        strBuf.append("<input type=\"radio\" class=\"radio\" name=\"" + key + "\" ");
                    } else {
                        strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + key + "\" ");

                        if (columnHeader != null && columnHeader.length > 1) {
                            strBuf.append("onClick=\"updateSelectAllCheckbox('" + formName + "','" + key + "_all', this)\" ");
                        }
                    }

                    // lastRow is data[data.length - 1], the row the main loop left out.
                    strBuf.append("value=\"" + lastRow[0] + "\"");
                    if (lastRow[1] != null && lastRow[1].equalsIgnoreCase("true")) {
                        strBuf.append(" checked");
                    }

                    strBuf.append("/></div></td>\n");

                    for (col = 2; col < lastRow.length - 1; col++) {

                        strBuf.append("                <td " + getColWidth(col - 2) + getAlignment(col - 2) + "class=\"bottomCell\">");
                        if (lastRow[col] != null && !lastRow[col].equals("")) {
                            strBuf.append(lastRow[col]);
                        } else {
                            strBuf.append("&nbsp;");
                        }
                        strBuf.append("</td>\n");
                    }

                    strBuf.append("                <td " + getColWidth(col - 2) + getAlignment(col - 2) + "class=\"lastCell\">");
                    if (lastRow[lastRow.length - 1] != null && !lastRow[lastRow.length - 1].equals("")) {
                        strBuf.append(lastRow[lastRow.length - 1]);
                    } else {
                        strBuf.append("&nbsp;");
                    }
                    strBuf.append("</td>\n");
                    strBuf.append("            </tr>\n");
                } else {
                    // Otherwise the last data row is drawn like the others, and blank rows follow
                    // it.
                    String[] lastRow = data[data.length - 1];
                    if (row % 2 == 0) {
                        strBuf.append("            <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                    } else {
                        strBuf.append("            <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                    }
                    strBuf.append("              <td width=\"15\"><div align=\"center\">");

                    if (type.equals(RADIO_TYPE)) {
                        strBuf.append("<input type=\"radio\" class=\"radio\" name=\"" + key + "\" ");
                    } else {
                        strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + key + "\" ");

                        if (columnHeader != null && columnHeader.length > 1) {
                            strBuf.append("onClick=\"updateSelectAllCheckbox('" + formName + "','" + key + "_all', this)\" ");
                        }
                    }

                    strBuf.append("value=\"" + lastRow[0] + "\"");
                    if (lastRow[1] != null && lastRow[1].equalsIgnoreCase("true")) {
                        strBuf.append(" checked");
                    }

                    strBuf.append("/></div></td>\n");

                    for (col = 2; col < lastRow.length - 1; col++) {
                        strBuf.append("                <td " + getColWidth(col - 2) + getAlignment(col - 2) + ">");
                        if (lastRow[col] != null && !lastRow[col].equals("")) {
                            strBuf.append(lastRow[col]);
                        } else {
                            strBuf.append("&nbsp;");
                        }
                        strBuf.append("</td>\n");
                    }

                    strBuf.append("                <td " + getColWidth(col - 2) + getAlignment(col - 2) + "class=\"rightCell\">");
                    if (lastRow[lastRow.length - 1] != null && !lastRow[lastRow.length - 1].equals("")) {
                        strBuf.append(lastRow[lastRow.length - 1]);
                    } else {
                        strBuf.append("&nbsp;");
                    }
                    strBuf.append("</td>\n");
                    strBuf.append("            </tr>\n");

                    // Padding runs from the index after the last data row up to filler inclusive,
                    // then one more blank bottom row follows. For example, with 3 rows and filler
                    // 5 there are blanks at indexes 3, 4 and 5 and the bottom row at 6, seven rows
                    // in all.
                    for (row = row + 1; row <= filler; row++) {
                        if (row % 2 == 0) {
                            strBuf.append("            <tr>\n");
                        } else {
                            strBuf.append("            <tr class=\"alternateRow\">\n");
                        }
                        // A blank row has data[0].length - 2 plain cells plus a rightCell. That
                        // matches the cell count of a data row: the selector, the middle cells and
                        // the last cell.
                        for (col = 0; col < data[0].length - 2; col++) {
                            strBuf.append("                <td>&nbsp;</td>\n");
                        }

                        strBuf.append("                <td class=\"rightCell\">&nbsp;</td>\n");
                        strBuf.append("            </tr>\n");
                    }

                    // The closing blank row keeps the stripe parity and takes bottomCell and
                    // lastCell classes.
                    if (row % 2 == 0) {
                        strBuf.append("            <tr>\n");
                    } else {
                        strBuf.append("            <tr class=\"alternateRow\">\n");
                    }

                    for (col = 0; col < data[0].length - 2; col++) {
                        strBuf.append("                <td class=\"bottomCell\">&nbsp;</td>\n");
                    }

                    strBuf.append("                <td class=\"lastCell\">&nbsp;</td>\n");
                    strBuf.append("            </tr>\n");
                }
            }
        }

        strBuf.append("        </table>\n");

        if (scrollable) {
            strBuf.append("        </div>\n");
        }

        strBuf.append("        </td>\n");
        strBuf.append("    </tr>\n");
        strBuf.append("</table>\n");

        // The client preSelectItem script runs only for checkboxes with a key, since the
        // select-all box exists only for checkboxes.
        if (key != null && !type.equals(RADIO_TYPE)) {
            strBuf.append("<script>preSelectItem('" + formName + "','" + key + "_all','" + key + "')</script>");
        }

        // Closes the left cell. The right cell and the table opened next stay open for the body
        // and doEndTag.
        strBuf.append("</td>\n");


        //here we check the tasks
        strBuf.append("<td width=\"150\" valign=\"top\" class=\"sand\">\n");
        strBuf.append("  <table width=\"100%\" ");
        strBuf.append("border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");
        strBuf.append("  <tr>\n");
        strBuf.append("    <td width=\"100%\" class=\"topCell\">\n");

        try {
            // The image-path rewrite covers the whole buffer, data values included, before the
            // single print.
            pageContext.getOut().print(strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images"));
        } catch (IOException ioe) {
            log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
            throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
        }

        // The body content is emitted inside the still-open task cell.
        return (Tag.EVAL_BODY_INCLUDE);
    }

    /**
     * doEndTag.
     *
     * @return int
     *
     * @throws JspException
     */
    public int doEndTag() throws JspException {
        StringBuffer strBuf = new StringBuffer();
        int i;

        // Local tasks are appended after the existing ones, so they render after them.
        for (i = 0; i < localTaskList.size(); i++) {
            taskList.add(localTaskList.get(i));
        }

        Task[] taskArray = (Task[]) taskList.toArray(new Task[taskList.size()]);

        String globalOrLocal = "";

        for (i = 0; i < taskArray.length; i++) {
            String onClickStr = "";
            String taskName = taskArray[i].getName();
            String taskDisplayName = taskArray[i].getDisplayName();
            String taskDescription = taskArray[i].getDescription();
            String taskUrl = taskArray[i].getUrl();
            String taskType = taskArray[i].getType();
            String taskOnClick = taskArray[i].getOnClick();
            String taskHelpTopicId = taskArray[i].getHelpTopicId();
            String target = taskArray[i].getTarget();

            // A change of task type, compared ignoring case, closes the current cell and opens a
            // new row and cell. The empty starting value prevents a break before the first task.
            if (!globalOrLocal.equalsIgnoreCase(taskType)) {
                if (!globalOrLocal.equals("")) {
                    strBuf.append("</td></tr>\n<tr><td width=\"100%\">");
                }
                globalOrLocal = taskType;
            }

            // The task name stands in when no display name is set.
            if ((taskDisplayName == null) || (taskDisplayName.equals(""))) {
                taskDisplayName = taskName;
            }

            //open the anchor tag
            strBuf.append("<a href=\"" + taskUrl + "\"");

            //append attribute if description defined
            if ((taskDescription != null) && (!taskDescription.equals(""))) {
                strBuf.append(" title=\"" + taskDescription + "\"");
            }

            //append attribute if helptopid defined
            if ((taskHelpTopicId != null) && !taskHelpTopicId.equals("")) {
                onClickStr += "top.setHelpTopicId('" + taskHelpTopicId + "');";
            }

            //append attribute if onclick defined
            if ((taskOnClick != null) && !taskOnClick.equals("")) {
                // A task's own onClick replaces the help-topic call rather than adding to it.
                onClickStr = taskOnClick;
            }

            // The attribute is written only if the help topic or the task's own onClick produced
            // text.
            if (onClickStr.length() > 0) {
                strBuf.append(" onClick=\"" + onClickStr + "\"");
            }

            //append attribute if target defined
            if ((target != null) && (!target.equals(""))) {
                strBuf.append(" target=\"" + target + "\"");
            }

            // Each link ends with a line break, so tasks stack vertically within their cell.
            strBuf.append(">" + taskDisplayName + "</a><br />\n");
        }

        // Closes the task cell, its inner table, the outer row and the outer table left open by
        // doStartTag.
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

        return (Tag.EVAL_PAGE);
    }
}
