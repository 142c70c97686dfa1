/*
 * Renders a selectable HTML table from a string matrix passed in through tag attributes. Each data
 * row holds a submit value, a checked flag and then the display columns, and each row gets a radio
 * button or checkbox named by key. doStartTag writes the outer table, an optional resource-based
 * title row, and then one cell that holds the data table. It first compares the header, width and
 * data sizes, and shows a single error row on the first mismatch. Rows are built in a StringBuffer
 * that is flushed to the page every ten rows. The final data row is drawn on its own so it can
 * carry bottom-border classes or be followed by blank filler rows. The tag body is included next,
 * and doEndTag closes the outer table and drops the data reference.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.web.util.WebLogHelper;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public final class SelectTableTag
    extends TagSupport
{
    private static final long serialVersionUID = 1L;
    /**
     * When true, the data table is wrapped in a div with overflow:auto at full width and height,
     * so it scrolls inside its cell instead of growing the page.
     */
    private boolean scrollable;
    /**
     * Suppresses both the header select-all checkbox and the onClick on each row checkbox that
     * keeps it in step. It has no effect when radio buttons are rendered.
     */
    private boolean hideSelectAll;
    /**
     * Last row index that blank rows pad a short table out to. The default 0 never adds blank
     * rows, because the bottom-row test in doStartTag then always passes.
     */
    private int filler;
    /**
     * Name given to every row input, so a submitted form carries the values of the selected rows
     * under one parameter. With the suffix "_all" it also names the select-all checkbox.
     */
    private String key;
    /**
     * Form name handed to the page scripts updateCheckboxes, updateSelectAllCheckbox and
     * preSelectItem along with the input names.
     */
    private String formName;
    /**
     * Copied as the width attribute of the outer table when not empty.
     */
    private String width;
    /**
     * Copied to the outer table and to the data cell. A value containing "%" makes the cell height
     * be computed by script in the browser instead.
     */
    private String height;
    /**
     * A message resource key, not literal text. It is resolved through bundle and localeKey for
     * the title row.
     */
    private String header;
    /**
     * A null value or "radio" gives radio buttons, and any other value gives checkboxes with
     * select-all support.
     */
    private String type;
    /**
     * Optional resource key for the text shown when data is null or empty. Without it a fixed
     * default string is shown.
     */
    private String noDataKey;
    /**
     * Defaults to the Struts request attribute name of the default message resources, used to
     * resolve header and noDataKey.
     */
    private String bundle = "org.apache.struts.action.MESSAGE";
    /**
     * Defaults to the Struts session attribute name that holds the user's locale.
     */
    private String localeKey = "org.apache.struts.action.LOCALE";
    /**
     * One align value per display column. When null or empty, every data cell gets align="left".
     */
    private String[] alignment; 
    /**
     * One entry per display column. Entries are written straight into the header cells as HTML,
     * not looked up as resources.
     */
    private String[] columnHeader;
    private String[] columnWidth;
    /**
     * Each row is value, checked flag ("true" in any case checks it), then one entry per display
     * column. A row longer than three entries whose entry 3 is "false" gets a disabled input. All
     * rows are expected to have the width of row 0.
     */
    private String[][] data;
    
    /**
     * Compared with type to choose radio buttons over checkboxes.
     */
    private static final String RADIO_TYPE = "radio";
    
    protected LogHelper log = WebLogHelper.newLogHelper();
    
    /**
     * the hideSelectAll to set
     * @param hideSelectAll
     */
    public void setHideSelectAll(boolean hideSelectAll)
    {
        this.hideSelectAll = hideSelectAll;
    }

    /**
     * the scrollable to set
     * @param scrollable
     */
    public void setScrollable(boolean scrollable)
    {
        this.scrollable = scrollable;
    }

    /**
     * the filler to set
     * @param filler
     */
    public void setFiller(int filler)
    {
        this.filler = filler;
    }

    /**
     * the key to set
     * @param key
     */
    public void setKey(String key)
    {
        this.key = key;
    }
    
    /**
     * the formName to set
     * @param formName
     */
    public void setFormName(String formName)
    {
        this.formName = formName;
    }
    
    /**
     * the width to set
     * @param width - String, value of the width attribute
     */
    public void setWidth(String width)
    {
        this.width = width;
    }

    /**
     * the height to set
     * @param height - String, value of the height attribute
     */
    public void setHeight(String height)
    {
        this.height = height;
    }
    
    /**
     * the header to set
     * @param header
     */
    public void setHeader(String header)
    {
        this.header = header;
    }
    
    /**
     * the type to set
     * @param type 
     */
    public void setType(String type)
    {
        this.type = type;
    }

    public String getBundle()
    {
        return bundle;
    }

    public void setBundle(String bundle)
    {
        this.bundle = bundle;
    }     

    public void setNoDataKey(String noDataKey)
    {
        this.noDataKey = noDataKey;
    }

    public String getNoDataKey()
    {
        return noDataKey;
    }  
    
    public String getLocale()
    {
        return localeKey;
    }

    /**
     * Stores the name of the attribute that holds the locale, not a locale itself. It is passed on
     * to the resource lookup.
     */
    public void setLocale(String localeKey)
    {
        this.localeKey = localeKey;
    }    

    public void setColumnHeader(String[] columnHeader)
    {
        this.columnHeader = columnHeader;
    }    

    public void setColumnWidth(String[] columnWidth)
    {
        this.columnWidth = columnWidth;
    }
    
    public String[] getColumnWidth()
    {
        return columnWidth;    
    }

    public void setData(String[][] data)
    {
        this.data = data;
    }
    
    public String[] getAlignment()
    {
        return alignment;
    }

    /**
     * Setter for property alignment.
     * @param alignment New value of property alignment.
     */
    public void setAlignment(String[] alignment)
    {
        this.alignment = alignment;
    }

    /**
     * Returns the column width.
     * @param columnWidth,index
     * @return String str, the width format string.
     */
    private String getColWidth(String[] columnWidth, int i)
    {
        // Returns a width attribute for column i, or an empty string when no widths are given.
        // When the array is non-empty, i must be a valid index, which the size checks in
        // doStartTag keep true. For example, {"30%","70%"} with i 1 gives "width='70%' ".
        return columnWidth!=null && columnWidth.length>0 ? "width='" + columnWidth[i]+"' ":"";
    }
    
    /**
     * Returns the column alignment.
     * @param input, alignment array, index
     * @return String str, the alignment format string.
     */
    private String getDataAlignment(String[] align, int i)
    {
       // Same pattern as getColWidth, but an absent or empty array falls back to align="left"
       // rather than to nothing.
       return align!=null && align.length>0 ? "align='" + align[i]+"' ":"align=\"left\" ";
    }
    
    /**
     * Rendar the display table.
     * 
     * @return int
     * @throws JspException
     */
    public int doStartTag()
        throws JspException
    {
        // The buffer starts the outer table, and its attributes are appended before the tag is
        // closed at the next fixed line.
        StringBuffer strBuf = new StringBuffer("<table ");
        
        if (width != null && !width.equals(""))
        {
            strBuf.append("width=\"").append(width).append("\" ");
        }
        
        if (height != null && !height.equals(""))
        {
            strBuf.append("height=\"").append(height).append("\" ");
        }
        
        strBuf.append("cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n");
        
        if (header != null && header.trim().length() != 0)
        {
            strBuf.append("    <tr>\n");
            strBuf.append("        <th class=\"tableHeader\">\n");
            strBuf.append("            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
            strBuf.append("                <tr>\n");
            strBuf.append("                    <th height=\"20\">");
            // The title text is the localized message for the header key, looked up in the page
            // context through bundle and localeKey.
            strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle,
                localeKey, header));
            strBuf.append("</th>\n");
            strBuf.append("                </tr>\n");
            strBuf.append("            </table></th>\n");
            strBuf.append("    </tr>\n");
        }
        
        strBuf.append("    <tr>\n");
//      if the table height is %, need to recalculate its height based on the height of
//      the browser
        if (height!=null && height.indexOf("%")!= -1 && height.length()>1 )
        {
            // get the percentage the table should be of its window
            String tmpHeight = height.substring(0, height.length() - 1);

            // Writes the opening td by script at page load. For MSIE the height is
            // body.clientHeight, for Firefox it is window.innerHeight, in both cases minus 20
            // pixels and scaled by the percentage; other browsers get 100%. For example, "80%"
            // gives tmpHeight "80", and an innerHeight of 520 yields (520 - 20) * 80 / 100 = 400.
            strBuf.append("        <script>document.write(\"<td valign='top' class='scrollable' height='\");");
            strBuf.append("if (navigator.appVersion.indexOf('MSIE')!= -1) {document.write((document.body.clientHeight - 20) * ");
            strBuf.append(tmpHeight + " / 100);");
            strBuf.append("} else if (navigator.userAgent.indexOf('Firefox')!= -1) {document.write((window.innerHeight - 20) * ");
            strBuf.append(tmpHeight + " / 100);");
            strBuf.append("} else { document.write(\"100%\");}");
            strBuf.append("document.writeln(\"'>\")</script>");

        }
        else
        {
            // A non-percentage height is written to the cell as given, or left off when empty.
            strBuf.append("        <td valign=\"top\" ");
        
            if (height != null && !height.equals(""))
            {
                strBuf.append("height=\"").append(height).append("\" ");
            }
            
            strBuf.append("class=\"scrollable\">\n");
        }
        if (scrollable)
        {
            strBuf.append("        <div style=\"width:100%; height:100%; overflow:auto;\">\n");
        }
        strBuf.append("        <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");

        
        // Each data row must have two more entries than there are headers, for the value and the
        // checked flag, so three headers need rows of five. Only row 0 is measured.
        if (columnHeader != null && data != null && data.length > 0 && (columnHeader.length + 2) != data[0].length)
        {
            // The mismatch is logged and shown as one table row, and no header or data rows are
            // rendered.
            log.error(Strings.E_HEADER_AND_DATA_MISMATCHED);
            
            strBuf.append("            <tr>\n");
            strBuf.append("                <td class=\"lastCell\">" +
                Strings.E_HEADER_AND_DATA_MISMATCHED.getText() +
                "</td>\n");
            strBuf.append("            </tr>\n");
        }
        else if(columnHeader != null && columnWidth!=null && columnHeader.length != columnWidth.length)
        {
            // Header and width arrays must have the same length when both are given. This check
            // runs only if the header/data check passed.
            log.error(Strings.E_HEADER_AND_WIDTH_MISMATCHED);
            
            strBuf.append("            <tr>\n");
            strBuf.append("                <td class=\"lastCell\">" +
                Strings.E_HEADER_AND_WIDTH_MISMATCHED.getText() +
                "</td>\n");
            strBuf.append("            </tr>\n");
        }
        else if(data!=null && columnWidth!=null && data.length>0 && data[0].length != (columnWidth.length +2))
        {
            // Without headers, the width count is checked against data row 0 instead, again
            // allowing for the two leading entries.
            log.error(Strings.E_DATA_AND_WIDTH_MISMATCHED);
            
            strBuf.append("            <tr>\n");
            strBuf.append("                <td class=\"lastCell\">" +
                Strings.E_DATA_AND_WIDTH_MISMATCHED.getText() +
                "</td>\n");
            strBuf.append("            </tr>\n");
        }
        else
        {
            //if colums is defined, the proessing as below
            if (columnHeader != null)
            {
                // The first header cell sits above the 20-pixel-wide select column.
                strBuf.append("            <tr><th width=\"20\"><div class=\"forceNormal\">");
                
                // A select-all checkbox appears only for checkbox tables that have at least one
                // data row and whose hideSelectAll is unset. Otherwise a non-breaking space fills
                // the cell.
                if (type != null && (!type.equals(RADIO_TYPE)) && 
                    data !=null && data.length>=1 && !hideSelectAll)
                {
                    // Named key + "_all". Its click passes the form name, itself, the row input
                    // name and its own name to updateCheckboxes.
                    strBuf.append("<input type=\"checkbox\" name=\"").append(key).append("_all").
                        append("\" onClick=\"updateCheckboxes('").append(formName).append("', this, '").
                        append(key).append("', '").
                        append(key).append("_all')\" class=\"checkbox\" />");
                }
                else
                {
                    strBuf.append("&nbsp;");
                }
                strBuf.append("</div></th>\n");
                
                // print all columns except last one with border right.
                int i;
                // Every header but the last is written in the loop. The loop leaves i at length -
                // 1, so the last header can then get the rightCell class. An empty header array
                // writes only the select column header.
                if (columnHeader.length > 1)
                {
                    for (i = 0; i < (columnHeader.length - 1); i++)
                    {
                        strBuf.append("                <th " + this.getColWidth(columnWidth,i)
                                + "nowrap>");
                                
                        strBuf.append("<div align=\"left\">" + columnHeader[i] + "</div></th>\n");
                    }
                    strBuf.append("                <th " + this.getColWidth(columnWidth,i)
                            +"nowrap=\"nowrap\" class=\"rightCell\">");
                            
                    strBuf.append("<div align=\"left\">" + columnHeader[i] + "</div></th>\n");
                
                    //if there is only one column , get first element of columnWidth.
                }
                else if(columnHeader.length==1)
                {
                    // With a single column, that column is the last one and takes both the
                    // rightCell class and the first width.
                    strBuf.append("                <th " + this.getColWidth(columnWidth,0)
                            +"nowrap=\"nowrap\" class=\"rightCell\">");
                            
                    strBuf.append("<div align=\"left\">" + columnHeader[0] + "</div></th>\n");
                }
                strBuf.append("            </tr>\n");
            }
            
            // Counts rows built since the buffer was last written to the page.
            int loadPartition = 0;
            if (data != null && data.length > 0)
            {
                int row=0;
                int col=0;
                // The loop stops before the last data row. It leaves row equal to data.length - 1
                // for the last-row code below, or 0 for a single row.
                for (row = 0; row < (data.length - 1); row++)
                {
                    // On the tenth row since the last flush, the buffer is written out and
                    // cleared, which keeps the buffer small for long tables. With 25 rows, the
                    // flushes happen before rows 9 and 19, and the first flush also carries the
                    // table opening. The remainder is written at the end of doStartTag.
                    if (++loadPartition == 10)
                    {
                        try
                        {
                            pageContext.getOut().print(strBuf.toString());
                        }
                        catch (IOException ioe)
                        {
                            log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
                            // A write failure is logged and rethrown as a JspException carrying
                            // the message text.
                            throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
                        }
                        
                        loadPartition = 0;
                        strBuf.delete(0, strBuf.length());
                    }
                    
                    // Even rows are plain and odd rows get alternateRow. The high and low mouse
                    // handlers come from the page's scripts.
                    if (row % 2 == 0)
                    {
                        strBuf.append("            <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\" >\n");
                    }
                    else
                    {
                        strBuf.append("            <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                    }
                    
                    strBuf.append("<td width=\"20\">");
                
                    // A null type also yields a radio button, which matches the header, where a
                    // null type shows no select-all box.
                    if (type == null || (type != null && type.equals(RADIO_TYPE)))
                        strBuf.append("<input type=\"radio\" class=\"radio\" name=\"").append(key).append("\" ");
                    else
                    {
                        strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"").append(key).append("\" ");
                     
                        //disable the row checkbox if no column is defined.
                        if (columnHeader!=null && columnHeader.length>=1 && !hideSelectAll)
                            strBuf.append("onClick=\"updateSelectAllCheckbox('").append(formName).append(
                                "','").append(key).append("_all',this)\" ");
                    }
                            
                    // The value comes from entry 0, the checked state from entry 1 and the
                    // disabled state from entry 3. These are the submit and state fields, separate
                    // from the display cells.
                    strBuf.append("value=\"").append(data[row][0]).append("\"");
                    
                    if (data[row][1] != null && data[row][1].equalsIgnoreCase("true"))
                    {
                        strBuf.append(" checked");
                    }
                    
                    //the given row is disabled if the array contains the 4th item and its value is
                    //set to false.
                    if ((data[row].length > 3 && data[row][3] != null && data[row][3].equalsIgnoreCase("false")))
                    {
                        strBuf.append(" disabled=\"true\"");
                    }
                    strBuf.append(" /></td>\n");
                    
                    // Display cells run from entry 2 to the second-to-last entry, and width and
                    // alignment are indexed at col - 2. For a row of five, the loop writes entries
                    // 2 and 3, then exits with col 4, so the last cell below uses index 2.
                    for (col = 2; col < (data[row].length - 1); col++)
                    {
                        strBuf.append("                <td "+ this.getColWidth(columnWidth,col-2) + 
                            this.getDataAlignment(alignment, col-2) +">");
                            
                        // Null or empty entries become a non-breaking space so that the cell still
                        // renders with its borders.
                        if (data[row][col] != null && !data[row][col].equals(""))
                        {
                            strBuf.append(data[row][col]);
                        }
                        else
                        {
                            strBuf.append("&nbsp;");
                        }
                        
                        strBuf.append("</td>\n");
                    }
                    
                    // The last display cell gets rightCell, so that the right edge is styled apart
                    // from the inner cells.
                    strBuf.append("                <td "+ this.getColWidth(columnWidth,col-2) + 
                        this.getDataAlignment(alignment, col-2) + "class=\"rightCell\">");
                    
                    if (data[row][data[row].length-1] != null && !data[row][data[row].length-1].equals(""))
                    {
                        strBuf.append(data[row][data[row].length-1]);
                    }
                    else
                    {
                        strBuf.append("&nbsp;");
                    }
                    
                    strBuf.append("</td>\n");
                    strBuf.append("            </tr>\n");
                }
                
                // Chooses how the table ends, with row now holding the last data row's index. If
                // filler - 1 <= row, the last row itself gets the bottomCell and lastCell classes.
                // Otherwise the last row is drawn plain and blank rows follow. For example, 3 rows
                // with filler 5 gives 4 <= 2, which is false, so padding is used. With filler 0
                // the test always passes.
                if ((filler - 1) <= row)
                {
                    String[] lastRow = data[data.length-1];
                    
                    // The stripe parity continues from row, so the last row alternates correctly
                    // with the rows before it.
                    if (row % 2 == 0)
                    {
                        strBuf.append("            <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                    }
                    else
                    {
                        strBuf.append("            <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                    }
                    
                    // Every cell of this closing row, including the select cell, takes a bottom
                    // class. The final cell takes lastCell.
                    strBuf.append("<td class=\"bottomCell\">");
                    
                    // add radio and checkbox support
                    if (type == null || type.equals(RADIO_TYPE))
                    {
                        strBuf.append("<input type=\"radio\" class=\"radio\" name=\"").append(key).append("\" ");
                    }
                    else
                    {
                        strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"").append(key).append("\" ");
                     
                        //disable the column checkbox if no column is defined.
                        if (columnHeader!=null && columnHeader.length>=1 && !hideSelectAll)
                            strBuf.append("onClick=\"updateSelectAllCheckbox('").append(formName).append(
                                "','").append(key).append("_all', this)\" ");
                    }
                    
                    // This branch is the same as the loop body apart from its classes, and reads
                    // the same three state entries from the last row.
                    strBuf.append("value=\"").append(lastRow[0]).append("\"");
                
                    if (lastRow[1] != null && lastRow[1].equalsIgnoreCase("true"))
                    {
                        strBuf.append(" checked");
                    }
                    
                    //the given row is disabled if the array contains the 4th item and its value is
                    //set to false.
                    if ((data[row].length > 3 && data[row][3] != null && data[row][3].equalsIgnoreCase("false")))
                    {
                        strBuf.append(" disabled=\"true\"");
                    }
                    strBuf.append("/></td>\n");
                    
                    for (col = 2; col < (lastRow.length - 1); col++)
                    {
                        strBuf.append("                <td " +this.getDataAlignment(alignment, col-2) + 
                            this.getColWidth(columnWidth,col-2) + "class=\"bottomCell\">");
                        
                        if (lastRow[col] != null && !lastRow[col].equals(""))
                        {
                            strBuf.append(lastRow[col]);
                        }
                        else
                        {
                            strBuf.append("&nbsp;");
                        }
                        
                        strBuf.append("</td>\n");
                    }
                    strBuf.append("                <td " +this.getDataAlignment(alignment, col-2) + 
                        this.getColWidth(columnWidth,col-2) + "class=\"lastCell\">");
                    
                    if (lastRow[lastRow.length-1] != null && !lastRow[lastRow.length-1].equals(""))
                    {
                        strBuf.append(lastRow[lastRow.length-1]);
                    }
                    else
                    {
                        strBuf.append("&nbsp;");
                    }
                    
                    strBuf.append("</td>\n");
                    strBuf.append("            </tr>\n");
                }
                else
                {
                    String[] lastRow = data[data.length-1];
                    
                    if (row % 2 == 0)
                    {
                        strBuf.append("            <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                    }
                    else
                    {
                        strBuf.append("            <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
                    }
                    
                    // The last data row keeps plain classes here because blank rows and a bottom
                    // row follow it.
                    strBuf.append("<td>");
                    
                    // add radio and checkbox support
                    if (type == null || type.equals(RADIO_TYPE))
                    {
                        strBuf.append("<input type=\"radio\" class=\"radio\" name=\"").append(key).append("\" ");
                    }
                    else
                    {
                        strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"").append(key).append("\" ");
                     
                        //disable the column checkbox if no column is defined.
                        if (columnHeader!=null && columnHeader.length>=1 && !hideSelectAll)
                            strBuf.append("onClick=\"updateSelectAllCheckbox('").append(formName).append("','").
                                append(key).append("_all', this)\" ");
                    }
                    
                    strBuf.append("value=\"").append(lastRow[0]).append("\"");
                    
                    if (lastRow[1] != null && lastRow[1].equalsIgnoreCase("true"))
                    {
                        strBuf.append(" checked");
                    }

                    //the given row is disabled if the array contains the 4th item and its value is
                    //set to false.
                    if ((data[row].length > 3 && data[row][3] != null && data[row][3].equalsIgnoreCase("false")))
                    {
                        strBuf.append(" disabled=\"true\"");
                    }
                    strBuf.append("/></td>\n");
                    
                    for (col = 2; col < (lastRow.length - 1); col++)
                    {
                        strBuf.append("                <td "+ this.getDataAlignment(alignment, col-2) + 
                            this.getColWidth(columnWidth,col-2) +">");
                        
                        if (lastRow[col] != null && !lastRow[col].equals(""))
                        {
                            strBuf.append(lastRow[col]);
                        }
                        else
                        {
                            strBuf.append("&nbsp;");
                        }
                        
                        strBuf.append("</td>\n");
                    }
                    
                    // The last data cell still takes rightCell, so that the right edge continues
                    // down into the blank rows.
                    strBuf.append("                <td "+ this.getDataAlignment(alignment, col-2) +
                        this.getColWidth(columnWidth,col-2) + "class=\"rightCell\">");

                    if (lastRow[lastRow.length-1] != null && !lastRow[lastRow.length-1].equals(""))
                    {
                        strBuf.append(lastRow[lastRow.length-1]);
                    }
                    else
                    {
                        strBuf.append("&nbsp;");
                    }
                    
                    strBuf.append("</td>\n");
                    strBuf.append("            </tr>\n");
                    
                    // Moves past the last data row, so the blank rows carry on its stripe parity.
                    row++;
                    
                    // Writes blank rows for indexes up to and including filler. With 3 data rows
                    // and filler 5, these are rows 3, 4 and 5, and the bottom row becomes row 6,
                    // which makes seven rows in all.
                    for ( ; row <= filler; row++)
                    {
                        if (row % 2 == 0)
                        {
                            strBuf.append("            <tr>\n");
                        }
                        else
                        {
                            strBuf.append("            <tr class=\"alternateRow\">\n");
                        }
                        
                        // There are data[0].length - 2 blank cells plus one rightCell, which is
                        // one cell per display column plus the select column. Rows of five
                        // therefore give 3 + 1 = 4 cells.
                        for (col = 0; col < (data[0].length - 2); col++)
                        {
                            strBuf.append("                <td>&nbsp;</td>\n");
                        }
                        
                        strBuf.append("                <td class=\"rightCell\">&nbsp;</td>\n");
                        strBuf.append("            </tr>\n");
                    }
                    
                    // A final blank row takes the bottomCell and lastCell classes in place of the
                    // last data row.
                    if (row % 2 == 0)
                    {
                        strBuf.append("            <tr>\n");
                    }
                    else
                    {
                        strBuf.append("            <tr class=\"alternateRow\">\n");
                    }
                    
                    for (col = 0; col < (data[0].length - 2); col++)
                    {
                        strBuf.append("                <td class=\"bottomCell\">&nbsp;</td>\n");
                    }
                    
                    strBuf.append("                <td class=\"lastCell\">&nbsp;</td>\n");
                    strBuf.append("            </tr>\n");
                }
            }
            else
            {
                // With null or empty data, a single message row is shown instead of data rows.
                strBuf.append("            <tr>\n");
                strBuf.append("                <td class=\"lastCell\"");
                
                if (columnHeader != null && columnHeader.length > 0)
                {
                    // The message cell spans the select column and every header column, so three
                    // headers give colspan 4.
                    strBuf.append(" colspan=\"").append(columnHeader.length + 1).append("\"");
                }
                
                if (noDataKey != null && !noDataKey.equals(""))
                {
                    // The localized noDataKey text is used when the key is set. Otherwise the
                    // built-in no-data string is shown.
                    strBuf.append(">").append(ASBTagUtils.getInstance().getResource(pageContext, bundle,
                        localeKey, noDataKey)).append("</td>\n");
                }
                else
                {
                    strBuf.append(">").append(Strings.I_PAGEABLE_LIST_TAG_NO_DATA.getText()).append("</td>\n");
                }
                
                strBuf.append("            </tr>\n");
            }
        }
        
        strBuf.append("        </table>\n");
        
        if (scrollable)
        {
            strBuf.append("        </div>\n");
        }

        // For checkbox tables with a key, the preSelectItem script is run at load with the form
        // name, the select-all name and the row input name.
        if (key != null && type != null && !type.equals(RADIO_TYPE)){
            strBuf.append("<script>preSelectItem('").append(formName).append("','").
                append(key).append("_all','").append(
                key).append("')</script>");
        }
        // The data cell and its row are closed here, while the outer table stays open for the tag
        // body.
        strBuf.append("        </td>\n");
        strBuf.append("    </tr>\n");
        
        try
        {
            // Writes whatever is left in the buffer after any ten-row flushes.
            pageContext.getOut().print(strBuf.toString());
        }
        catch (IOException ioe)
        {
            log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
            throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
        }
        // The body is included after the data row, inside the still-open outer table, so it can
        // add rows there.
        return EVAL_BODY_INCLUDE;
    }
    
    /**
     * Ends the display table.
     * 
     * @return int
     * @throws JspException
     */
    public int doEndTag()
        throws JspException
    {
        
        // Release data array contents as soon as possible
        data = null;
        
        try
        {
            // Closes the outer table that doStartTag left open. Unlike in doStartTag, a write
            // failure here is not logged.
            pageContext.getOut().print("</table>\n");
        }
        catch (IOException ioe)
        {
            throw new JspException("Error: " + ioe.getMessage());
        }
        return EVAL_PAGE;
    }
}
