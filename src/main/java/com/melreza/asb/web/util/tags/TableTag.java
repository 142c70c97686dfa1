package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A table generation util.
 */
public final class TableTag extends TagSupport {
    private static final long serialVersionUID = 1;
    private boolean scrollable;
    private boolean viewOnly;
    private int filler;
    private String width;
    private String height;
    private String header;
    private String noDataKey;
    private String bundle = "org.apache.struts.action.MESSAGE";
    private String localeKey = "org.apache.struts.action.LOCALE";
    private String[] columnHeader;
    private String[] columnWidth;
    private String[] alignment;
    private String[][] data;

    /**
     * Sets the viewonly attribute.
     * @param viewOnly The view-only flag.
     */
    public void setViewOnly(boolean viewOnly) {
    	this.viewOnly = viewOnly;
    }
    
    /**
     * Sets the scrollable attribute.  If this value is set to 
     * true, the data will appear in a scrollable table.  The
     * contents of the rest of the table will not move when the
     * user scrolls within the display area of the scrollable area.
     * 
     * NOTE: For this to work, a fixed height value must be set in
     * order to define the scrollable window.  
     * 
     * @param scrollable An indication to display the information in
     * a scrollable table.
     */
    public void setScrollable(boolean scrollable) {
    	this.scrollable = scrollable;
    }

    /**
     * Sets the number of dummy rows that should be shown.
     * This value should be 
     * 1-greater than the last row that appears on the table.
     * @param filler The last row to display on the table.
     */
    public void setFiller(int filler) {
    	System.out.println("here "+filler);
        this.filler = filler;
    }
    
    /**
     * Sets the width of the table.
     * @param width The width of the table.
     */
    public void setWidth(String width) {
        this.width = width;
    }

    /** Sets the height of the table.
     * @param height The height of the table.
     */
    public void setHeight(String height) {
        this.height = height;
    }
    
    /** Sets the header text for the table.
     * @param header The header text for the table.
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Sets the "No Data" key for the table.
     * @param noDataKey The "No Data" key.
     */
    public void setNoDataKey(String noDataKey) {
        this.noDataKey = noDataKey;
    }

    /**
     * Returns the "No Data" key of the table.
     * @return The "No Data" key.
     */
    public String getNoDataKey() {
        return noDataKey;
    }

    /**
     * Returns the bundle attribute.
     * @return Returns the bundle.
     */
    public String getBundle() {
        return bundle;
    }

    /**
     * Sets the bundle attribute.
     * @param bundle The bundle to set.
     */
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    /**
     * Returns the locale attribute.
     * @return Returns the name of the locale session attribute.
     */
    public String getLocale() {
        return localeKey;
    }

    /**
     * Sets the locale attribute.
     * @param localeKey The name of the local session attribute
     * to set.
     */
    public void setLocale(String localeKey) {
        this.localeKey = localeKey;
    }

    /**
     * Sets the headers for each of the table columns.
     * @param columnHeader The table column headers.
     */
    public void setColumnHeader(String[] columnHeader) {
        this.columnHeader = columnHeader;
    }

    /**
     * Sets the width values for the table columns.
     * @param columnWidth The table column widths.
     */
    public void setColumnWidth(String[] columnWidth) {
        this.columnWidth = columnWidth;
    }

    /**
     * Returns the width of the columns.
     * @return The column widths.
     */
    public String[] getColumnWidth() {
        return columnWidth;
    }

    /**
     * Sets the data for the table.
     * @param data The data for the table.
     */
    public void setData(String[][] data) {
        this.data = data;
    }

    /**
     * Returns the alignment values for the table data.
     * @return The data alignment.
     */
    public String[] getAlignment() {
        return alignment;
    }
    
    /**
     * Sets the alignment for the cells in each row.
     * @param alignment The data alignment setting.
     */
    public void setAlignment(String[] alignment) {
        this.alignment = alignment;
    }
    
    private String getColWidth(String[] columnWidth, int i) {
        return columnWidth != null && columnWidth.length > 0 ? 
                        "width='"+columnWidth[i]+"' " : 
                        "";                        
    }
    
    private String getDataAlignment(String[] align, int i) {
        return align != null && align.length > 0 ? 
                        "align='"+align[i]+"' " : 
                        "align=\"left\" ";
    }
    
    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    public int doStartTag() throws JspException {
        StringBuffer strBuf = new StringBuffer("<table ");
        if(width != null && !width.equals("")) strBuf.append("width=\"" + width + "\" ");
        if(height != null && !height.equals("")) strBuf.append("height=\"" + height + "\" ");
        strBuf.append("cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n");
        
        if(header != null && header.trim().length() != 0) {
            strBuf.append("    <tr>\n");
            strBuf.append("      <th class=\"tableHeader\">\n");
            strBuf.append("       <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" " +
                    "id=\"standardTable\">\n");
            strBuf.append("         <tr>\n");
            strBuf.append("           <th height=\"20\">");
            strBuf.append(ASBTagUtils.getInstance().getResource(this.pageContext,
                    this.bundle, this.localeKey, this.header));
            strBuf.append("</th>\n");
            strBuf.append("         </tr>\n");
            strBuf.append("       </table>\n");
            strBuf.append("      </th>\n");
            strBuf.append("    </tr>\n");
        }
        
        String htmlStr = htmlTable();
        
        try {
            this.pageContext.getOut().print(strBuf.toString()+htmlStr);
        }
        catch(IOException ioe) {
            throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
        }
        
        return EVAL_BODY_INCLUDE;
    }


    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
     */
    public int doEndTag() throws JspException {
        try {
            this.pageContext.getOut().print("</table>\n");                            
        }
        catch(IOException ioe) {
            throw new JspException("Error: "+ioe.getMessage());
        }
        
        return EVAL_PAGE;
    }

    private String htmlTable() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("    <tr>\n");
        
        strBuf.append("        <td valign=\"top\" ");
        
        if(height != null && !height.equals("")) strBuf.append("height=\"" + height + "\" ");        
        strBuf.append("class=\"scrollable\">\n");
        
        if (scrollable) {
        	strBuf.append("        <div style=\"width:100%; height:100%; overflow:auto;\">\n");        	
        }
        
        strBuf.append("        <table width=\"100%\" border=\"0\" " +
                "cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");
        
        if(columnHeader != null && 
                data != null && data.length > 0 && 
                columnHeader.length != data[0].length) {
            strBuf.append("            <tr>\n");
            strBuf.append("                <td class=\"lastCell\">"+
			    	      			Strings.E_HEADER_AND_DATA_MISMATCHED.getText()+
			    	      			"</td>\n");
	    	strBuf.append("            </tr>\n");
        }        
        else if(columnHeader != null && 
                columnWidth != null && 
                columnHeader.length != columnWidth.length) {
            strBuf.append("            <tr>\n");
            strBuf.append("                <td class=\"lastCell\">"+
                          Strings.E_HEADER_AND_WIDTH_MISMATCHED.getText()+
                          "</td>\n");
            strBuf.append("            </tr>\n");
        }
        else if(data != null && columnWidth != null && data.length > 0 &&
                data[0].length != columnWidth.length) {
            strBuf.append("            <tr>\n");
            strBuf.append("                <td class=\"lastCell\">"+
                          Strings.E_DATA_AND_WIDTH_MISMATCHED.getText()+
                          "</td>\n");
            strBuf.append("            </tr>\n");
        }
	    else {
	        int i=0;
	        if(columnHeader != null) {
	            strBuf.append("            <tr>\n");
		        if(columnHeader.length > 1) {		            
		            for(i = 0; i < columnHeader.length-1; i++) {
		                strBuf.append("                <th "+getColWidth(columnWidth, i)+"nowrap>");
		                strBuf.append("<div align=\"left\">");
		                if(columnHeader[i] != null && !columnHeader[i].equals(""))
			    	        strBuf.append(columnHeader[i]);
		                else
		                    strBuf.append("&nbsp;");
		                strBuf.append("</div></th>\n");
		            }
		            strBuf.append("                <th "+getColWidth(columnWidth, i)+
		                    "nowrap=\"nowrap\" class=\"rightCell\">");
		            strBuf.append("<div align=\"left\">");
		            if(columnHeader[i] != null && !columnHeader[i].equals(""))
			            strBuf.append(columnHeader[i]);
		            else
		                strBuf.append("&nbsp;");
		            
		            strBuf.append("</div></th>\n");
		        }
		        else if(columnHeader.length == 1) {		            
		            strBuf.append("                <th "+getColWidth(columnWidth, 0)+"nowrap>");
		            strBuf.append("<div align=\"left\" class=\"rightCell\">");
		            if(columnHeader[0] != null && !columnHeader[0].equals(""))
			            strBuf.append(columnHeader[0]);
		            else
		                strBuf.append("&nbsp;");
		            strBuf.append("</div></th>\n");
		        }
		        strBuf.append("            </tr>\n");
		    }		    
		    
		    if (data != null && data.length > 0 ) {
		    	int row = 0;
			    for(row = 0; row < data.length-1; row++) {
			        // alternate row shading
			        if (row%2 == 0) {
			            strBuf.append("            <tr onmouseover=\"high(this);\" " +
			            			    "onmouseout=\"low(this);\">\n");
			        }
			        else {
					    strBuf.append("            <tr class=\"alternateRow\" " +
					    		        "onmouseover=\"high(this);\" " + 
					    		        "onmouseout=\"low(this);\">\n");
			        }

			        int col=0;
				    for(col = 0; col < data[row].length-1; col++) {
				        strBuf.append("                <td "+
				            getDataAlignment(alignment, col)+
				            getColWidth(columnWidth, col)+ ">");	    
				        if(data[row][col] != null && !data[row][col].equals(""))
				            strBuf.append(data[row][col]);
				        else
				            strBuf.append("&nbsp;");
				        strBuf.append("</td>\n");
				    }	
				    
				    strBuf.append("                <td "+
				    				getDataAlignment(alignment, col)+				    				
				    				getColWidth(columnWidth, col)+
				    				"class=\"rightCell\">");
				    
				    if(data[row][data[row].length-1] != null && 
				            !data[row][data[row].length-1].equals(""))
				        strBuf.append(data[row][data[row].length-1]);
				    else
				        strBuf.append("&nbsp;");
				    
			        strBuf.append("</td>\n");
			        strBuf.append("            </tr>\n");
			    }
			    
			    String[] lastRow = data[data.length-1];

			    // alternate row shading
			    if (row%2 == 0) {
			        strBuf.append("            <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
			    }
			    else {
				    strBuf.append("            <tr class=\"alternateRow\" " +
				    			    "onmouseover=\"high(this);\" " +
				    			    "onmouseout=\"low(this);\">\n");
			    }
			    int col=0;	    
			    if (filler-1 <= row) {
			        for(col = 0; col < lastRow.length-1; col++) {
			            strBuf.append("                <td "+getDataAlignment(alignment, col)+
					    				getColWidth(columnWidth, col)+"class=\"bottomCell\">");
				        if(lastRow[col] != null && !lastRow[col].equals(""))
				            strBuf.append(lastRow[col]);
				        else
				            strBuf.append("&nbsp;");
				        strBuf.append("</td>\n");
			        }	    						
					strBuf.append("                <td "+getDataAlignment(alignment, col)+
							getColWidth(columnWidth, col)+"class=\"lastCell\">");
					if(lastRow[lastRow.length-1] != null && !lastRow[lastRow.length-1].equals(""))
					    strBuf.append(lastRow[lastRow.length-1]);
					else
					    strBuf.append("&nbsp;");
					strBuf.append("</td>\n");
					strBuf.append("            </tr>\n");
			    }
			    else {
			        for(col = 0; col < lastRow.length-1; col++) {
			            strBuf.append("                <td "+getDataAlignment(alignment, col)+
						    				getColWidth(columnWidth, col)+">");
				        if(lastRow[col] != null && !lastRow[col].equals(""))
				            strBuf.append(lastRow[col]);
				        else
				            strBuf.append("&nbsp;");
				        strBuf.append("</td>\n");
			        }	    						
					strBuf.append("                <td "+getDataAlignment(alignment, col)+
							getColWidth(columnWidth, col)+"class=\"rightCell\">");
					if(lastRow[lastRow.length-1] != null && !lastRow[lastRow.length-1].equals(""))
					    strBuf.append(lastRow[lastRow.length-1]);
					else
					    strBuf.append("&nbsp;");
					strBuf.append("</td>\n");
					strBuf.append("            </tr>\n");
	
					row++;
					
					while (row <= filler) {
				        if (row%2 == 0) {
				            strBuf.append("            <tr>\n");
				        }
				        else {
						    strBuf.append("            <tr class=\"alternateRow\">\n");
				        }
	
					    for(col = 0; col < data[0].length-1; col++) {
					        strBuf.append("                <td>&nbsp;</td>\n");
					    }	    					    
						strBuf.append("                <td class=\"rightCell\">&nbsp;</td>\n");
						strBuf.append("            </tr>\n");
			    				    						
						row++;
					}
					
					// alternate row shading
				    if (row%2 == 0) {
				        strBuf.append("            <tr>\n");
				    }
				    else {
					    strBuf.append("            <tr class=\"alternateRow\">\n");
				    }
				    
				    for(col = 0; col < data[0].length-1; col++) {
				        strBuf.append("                <td class=\"bottomCell\">&nbsp;</td>\n");
				    }	    					    
					strBuf.append("                <td class=\"lastCell\">&nbsp;</td>\n");
					strBuf.append("            </tr>\n");
			    }
		    }
		    else { 
		        strBuf.append("            <tr>\n");
		        strBuf.append("                <td class=\"lastCell\"");
		        if(columnHeader != null && columnHeader.length > 0)
		            strBuf.append(" colspan=\"" + columnHeader.length + "\"");
	    		    
		        if(noDataKey != null && !noDataKey.equals(""))
			        strBuf.append(">" + ASBTagUtils.getInstance().getResource(this.pageContext,
			    	        this.bundle, this.localeKey, this.noDataKey) + "</td>\n");
		        else
		            strBuf.append(">"+Strings.I_PAGEABLE_LIST_TAG_NO_DATA.getText()+"</td>\n");
		        strBuf.append("            </tr>\n");
		    }
	    }  
        
        strBuf.append("        </table>\n");
        
        if (scrollable) {
        	strBuf.append("        </div>\n");
        }
        strBuf.append("        </td>\n");
        strBuf.append("    </tr>\n");        
        
        return strBuf.toString();
    }
}
