package com.melreza.asb.web.util.tags;

import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.WebLogHelper;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * List Box Tag.
 * 
 */
public final class ListBoxTagNew extends TagSupport
{
	private static final long serialVersionUID = 1L;

	/************************* Local Constants ************************/
	
	private static final String DEFAULT_HEIGHT = "500";

	/************************** Local Variables ***********************/
	
	private String		selectBoxName;
	private String		selectHeader;
	private String		key;
	private String		onClick;
	private String		noDataKey;
	private String		width;
	private String		height;
	private String		bundle = "org.apache.struts.action.MESSAGE";
	private String		localeKey = "org.apache.struts.action.LOCALE";
    private String contextRoot = ASBWebUtils.getContextRoot();
	private String[]	columnHeader;
	private String[]	columnWidth;
	private String[]	alignment;
	private String[][]	data;
	protected LogHelper log = WebLogHelper.newLogHelper();

	/**
	 * Set the name for the select list box.
	 * @param selectBoxName
	 */
	public void setSelectBoxName(String selectBoxName)
	{
		this.selectBoxName = selectBoxName;
	}
	
	/**
	 * Get the name for the select list box.
	 */
	public String getSelectBoxName()
	{
		return selectBoxName;
	}

	/**
	 * Set the message key for the select list box header.
	 * @param selectHeader
	 */
	public void setSelectHeader(String selectHeader)
	{
		this.selectHeader = selectHeader;
	}
	
	/**
	 * Get the message key for the select list box header.
	 */
	public String getSelectHeader()
	{
		return selectHeader;
	}
	
	/**
	 * Set the name of the radio buttons.
	 * @param key
	 */
	public void setKey(String key)
	{
		this.key = key;
	}
	
	/**
	 * Get the name of the radio buttons.
	 */
	public String getKey()
	{
		return key;
	}
	
	/**
	 * Set the java script action.
	 * @param onClick
	 */
	public void setOnClick(String onClick)
	{
		this.onClick = onClick;
	}
	
	/**
	 * Get the java script action.
	 */
	public String getOnClick()
	{
		return onClick;
	}

	/**
	 * Set the message key when there is no data found.
	 * @param noDataKey
	 */
	public void setNoDataKey(String noDataKey)
	{
		this.noDataKey = noDataKey;
	}
	
	/**
	 * Get the message key when there is no data found.
	 */
	public String getNoDataKey()
	{
		return noDataKey;
	}

	/**
	 * Set the table width.
	 * @param tableWidth
	 */
	public void setWidth(String tableWidth)
	{
		this.width = tableWidth;
	}
	
	/**
	 * Get the table width.
	 */
	public String getWidth()
	{
		return width;
	}
	
	/**
	 * Set the table height.
	 * @param tableHeight
	 */
	public void setHeight(String tableHeight)
	{
		this.height = tableHeight;
	}
	
	/**
	 * Get the table height.
	 */
	public String getHeight()
	{
		return height;
	}
	
	/**
	 * @param bundle The bundle to set.
	 */
	public void setBundle(String bundle)
	{
		this.bundle = bundle;
	}
	
	/**
	 * @return Returns the bundle.
	 */
	public String getBundle()
	{
		return bundle;
	}

	/**
	 * Set the Locale.
	 * 
	 * @param localeKey
	 *            Holds key for locale bean.
	 */
	public void setLocale(String localeKey)
	{
		this.localeKey = localeKey;
	}

	/**
	 * Get the Locale.
	 */
	public String getLocale()
	{
		return this.localeKey;
	}	

	/**
	 * Set the optional table column headers.
	 * @param columnHeader
	 */
	public void setColumnHeader(String[] columnHeader)
	{
		this.columnHeader = columnHeader;
	}
	
	/**
	 * Get the optional table column headers.
	 */
	public String[] getColumnHeader()
	{
		return columnHeader;
	}

	/**
	 * Set the optional table column widths.
	 * @param columnWidth
	 */
	public void setColumnWidth(String[] columnWidth)
	{
		this.columnWidth = columnWidth;
	}

	/**
	 * Get the optional table column widths.
	 */
	public String[] getColumnWidth()
	{
		return columnWidth;
	}

	/**
	 * Set the data as an array of string array.
	 * @param data
	 */
	public void setData(String[][] data)
	{
		this.data = data;
	}
	
	/**
	 * Get the data as an array of string array.
	 */
	public String[][] getData()
	{
		return data;
	}

	/**
	 * @return Returns the alignment.
	 */
	public String[] getAlignment()
	{
		return this.alignment;
	}

	/**
	 * @param alignment The alignment to set.
	 */
	public void setAlignment(String[] alignment)
	{
		this.alignment = alignment;
	}

	/**
	 * Returns the width attribute for the given column, or an empty string
	 * when no widths are set.
	 */
	private String getColWidth(String[] columnWidth, int index)
	{
		return columnWidth != null && columnWidth.length > 0 ? "width='"
				+ columnWidth[index] + "' " : "";
	}

	/**
	 * Returns the align attribute for the given column, defaulting to left.
	 */
	private String getDataAlignment(String[] align, int index)
	{
		return align != null && align.length > 0 ? "align='"
				+ align[index] + "' " : "align=\"left\" ";
	}
	
	/******************************** Implementation of 'doStartTag' method **********************************/
	
	public int doStartTag() throws JspException
	{
		if (height == null || height.equals("") || height.endsWith("%"))
		{
			height = DEFAULT_HEIGHT;
		}
		// adjust the overall table height for padding and the fixed-size buttons below the saved parameters table
		int listHeight = (new Integer(height).intValue() + 55);
		// start overall table
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\""
				+ height + "\" ");
		if (width != null && !width.equals(""))
		{
			strBuf.append("width=\"" + width + "\" ");
		}
		strBuf.append(">\n");
		// start first row
		strBuf.append("<tr>\n");
		// start first column, sized by the width of the parameters table
		strBuf.append("  <td width=\"100%\" height=\"100%\" valign=\"top\">\n");
		// start nested parameters table
		strBuf.append("    <table width=\"100%\" height=\"100%\" cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" border=\"0\">\n");
		// start first row of nested table
		strBuf.append("    <tr>\n");
		// start first column of nested table
		strBuf.append("      <td height=\"100%\" valign=\"top\">\n");
		// start actual saved parameters table
		strBuf.append("        <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n");
		// start row containing parameters table
		strBuf.append("        <tr>\n");
		// start cell containing all parameter data
		strBuf.append("          <td valign=\"top\" height=\""
				+ listHeight + "\" class=\"scrollable\">\n");
		// start added table for grid pattern overlay
		strBuf.append("            <div style=\"width:100%; height:100%; overflow:auto;\">\n");
		strBuf.append("              <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");
		// check if the header columns don't match the number of data columns
		if (columnHeader != null && data != null && data.length > 0
				&& (columnHeader.length + 1) != data[0].length)
		{
			log.error(Strings.E_HEADER_AND_DATA_MISMATCHED);
			strBuf.append("              <tr>\n");
			strBuf.append("                <td class=\"lastCell\">" + Strings.E_HEADER_AND_DATA_MISMATCHED.getText() + "</td>\n");
			strBuf.append("              </tr>\n");
		}
		// check if the header columns don't match the number of width columns
		else if (columnHeader != null && columnWidth != null
				&& columnHeader.length != columnWidth.length)
		{
			log.error(Strings.E_HEADER_AND_WIDTH_MISMATCHED);
			strBuf.append("              <tr>\n");
			strBuf.append("                <td class=\"lastCell\">" + Strings.E_HEADER_AND_WIDTH_MISMATCHED.getText() + "</td>\n");
			strBuf.append("              </tr>\n");
		}
		// check if the data columns don't match the width columns
		else if ((data != null && columnWidth != null && data.length > 0 && data[0].length != (columnWidth.length + 1)))
		{
			log.error(Strings.E_DATA_AND_WIDTH_MISMATCHED);
			strBuf.append("              <tr>\n");
			strBuf.append("                <td class=\"lastCell\">" + Strings.E_DATA_AND_WIDTH_MISMATCHED.getText() + " " + data[0].length + " " + columnWidth.length + "</td>\n");
			strBuf.append("              </tr>\n");
		}
		else
		{
			// deal with the column headers
			if (columnHeader != null)
			{
				strBuf.append("              <tr><th width=\"20\">&nbsp;</div></th>\n");

				int i=0;
				if(columnHeader.length>1)
				{
					for (i = 0; i < columnHeader.length-1; i++)
					{
						strBuf.append("                <th " + getDataAlignment(alignment, i) + getColWidth(columnWidth, i) + "nowrap><div class=\"forceNormal\">\n");
						strBuf.append("                  <div align=\"left\">");

						// ensure we don't add any null cells
						if (columnHeader[i] != null && !columnHeader[i].equals(""))
						{
							strBuf.append(columnHeader[i]);
						}
						else
						{
							strBuf.append("&nbsp;");
						}
						strBuf.append("</div></div></th>\n");
					}
					strBuf.append("                <th " + getDataAlignment(alignment, i) + getColWidth(columnWidth, i) + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">\n");
					strBuf.append("                  <div align=\"left\">");

					// ensure we don't add any null cells
					if (columnHeader[i] != null && !columnHeader[i].equals(""))
					{
						strBuf.append(columnHeader[i]);
					}
					else
					{
						strBuf.append("&nbsp;");
					}
					strBuf.append("</div></div></th>\n");
				}
				else if(columnHeader.length==1)
				{
					strBuf.append("                <th " + getDataAlignment(alignment, 0) + getColWidth(columnWidth, 0) + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">\n");
					strBuf.append("                  <div align=\"left\">");

					// ensure we don't add any null cells
					if (columnHeader[0] != null && !columnHeader[0].equals(""))
					{
						strBuf.append(columnHeader[0]);
					}
					else
					{
						strBuf.append("&nbsp;");
					}
					strBuf.append("</div></div></th>\n");
				}

				strBuf.append("              </tr>\n");
			}
	
			// deal with the data rows
			if (data != null && data.length > 0)
			{				
				int row = 0;
				for (row = 0; row < data.length-1; row++)
				{			
					if (row%2 == 0)
					{
					    strBuf.append("              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\" >\n");
					}
					else
					{
					    strBuf.append("              <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
					}
					strBuf.append("                <td>");
					strBuf.append("<input type=\"radio\" class=\"radio\" name=\"" + key + "\" ");
					
					if(onClick!=null && !onClick.equals(""))
					{
						strBuf.append("onClick=\"" + onClick + "\" ");
					}
					strBuf.append("value=\"" + data[row][0] + "\"/></td>\n");
										
					int col=1;
					for (col = 1; col < data[row].length-1; col++)
					{
						strBuf.append("                <td nowrap=\"nowrap\" "+ getColWidth(columnWidth, col-1) + getDataAlignment(alignment, col-1) + ">");

						// ensure that we don't add any null cells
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
					strBuf.append("                <td nowrap=\"nowrap\" class=\"rightCell\" "+ getColWidth(columnWidth, col-1) + getDataAlignment(alignment, col-1) + ">");

					// ensure that we don't add any null cells
					if (data[row][data[row].length-1] != null && !data[row][data[row].length-1].equals(""))
					{
						strBuf.append(data[row][data[row].length-1]);
					}
					else
					{
						strBuf.append("&nbsp;");
					}
					strBuf.append("</td>\n");
					
					strBuf.append("              </tr>\n");
				}
				
				String[] lastRow = data[data.length-1];
				if (row%2 == 0)
				{
				    strBuf.append("              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
				}
				else
				{
				    strBuf.append("              <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
				}
				strBuf.append("                <td class=\"bottomCell\">");
	    		strBuf.append("<input type=\"radio\" class=\"radio\" name=\"" + key + "\" ");
	    		
				if(onClick!=null && !onClick.equals(""))
				{
					strBuf.append("onClick=\"" + onClick + "\"\n");
				}
				strBuf.append("value=\"" + lastRow[0] + "\"/></td>\n");
				int col=1;
				for (col = 1; col < lastRow.length-1; col++)
				{
					strBuf.append("                <td nowrap=\"nowrap\" "+ getDataAlignment(alignment, col-1) + getColWidth(columnWidth, col-1) + " class=\"bottomCell\">");

					// ensure that we don't add any null cells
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
				strBuf.append("                <td nowrap=\"nowrap\" "+ getDataAlignment(alignment, col-1) + getColWidth(columnWidth, col-1) + "class=\"lastCell\">");

				// ensure that we don't add any null cells
				if (lastRow[lastRow.length-1] != null && !lastRow[lastRow.length-1].equals(""))
				{
					strBuf.append(lastRow[lastRow.length-1]);
				}
				else
				{
					strBuf.append("&nbsp;");
				}
				strBuf.append("</td>\n");
				strBuf.append("              </tr>\n");				
			}
			else
			{
				// if no data rows, display a 'no data' message
				strBuf.append("              <tr>\n");
				strBuf.append("                <td class=\"lastCell\"");
				if (columnHeader != null && columnHeader.length > 0)
				{
					strBuf.append(" colspan=\"" + columnHeader.length + "\"");
				}
				if (noDataKey != null && !noDataKey.equals(""))
				{
					strBuf.append(">"
							+ ASBTagUtils.getInstance().getResource(pageContext,
									bundle, localeKey, noDataKey) + "</td>\n");
				}
				else
				{
					strBuf.append(">" + Strings.I_PAGEABLE_LIST_TAG_NO_DATA.getText() + "</td>\n");
				}
				strBuf.append("              </tr>\n");
			}
		}
		strBuf.append("              </table>\n");
		// end added table for grid pattern overlay
		strBuf.append("            </div>\n");
		// end cell containing all parameter data
		strBuf.append("          </td>\n");
		// end row containing parameters table
		strBuf.append("        </tr>\n");
		// end actual saved parameters table
		strBuf.append("        </table>\n");
		// end first column of nested table
		strBuf.append("      </td>\n");
		// end first row of nested table
		strBuf.append("    </tr>\n");
		// end nested parameters table
		strBuf.append("    </table>\n");
		// end first column defining parameters table width
		strBuf.append("  </td>\n");
		strBuf.append("  <td width=\"8\" class=\"listBoxSpacer\">");
		strBuf.append("<img src=\"/images/invisible.gif\" alt=\"\" width=\"5\" height=\"1\" /></td>\n");
		strBuf.append("  <td width=\"300\" valign=\"top\" height=\"100%\">\n");
		
		
		// start right column, sized by the width of the  right table
		strBuf.append("    <table cellpadding=\"0\" cellspacing=\"0\" width=\"300\" height=\"100%\" id=\"parameters\">\n");
		// Add list box header
		if (selectHeader != null && !selectHeader.equals(""))
		{
		    strBuf.append("    <tr>\n");    
			strBuf.append("      <th style=\"line-height:16px !important;background-color:#EAEFF3\">");
		    strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle,
					localeKey, selectHeader));
		    strBuf.append("      </th>");
		    strBuf.append("    </tr>\n");
		}
		strBuf.append("    <tr>\n");
		strBuf.append("      <td style=\"width:300px;height:100%;background-color:#FFFFFF;border-top-width:0px;border-bottom-width:0px;border-right-width:0px;border-bottom-left:0px;\">\n");
		
		// start select list
	    strBuf.append("        <select name=\"" + selectBoxName + "\" multiple=\"multiple\" class=\"comboBox\" style=\"width:300px;height:100%\">\n");
	    strBuf.append("        </select>\n");
		// end select list
		
		strBuf.append("      </td>\n");
		strBuf.append("    </tr>\n");
		strBuf.append("    <tr>\n");
		strBuf.append("      <td style=\"background-color:#EAEFF3;height:34px;padding-right:4px;\">\n");
		strBuf.append("        <div align=\"right\">\n");
		strBuf.append("          <table border=\"0\" style=\"background-color:#EAEFF3\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
		strBuf.append("          <tr>\n");
		strBuf.append("            <td>\n");		
		
        String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images")
            .replaceAll("'/images", "'" + contextRoot + "/images");
        try
        {
            pageContext.getOut().print(output);
        }
        catch (IOException ioe)
        {
            log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
            throw new JspException("Error: "
                    + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
        }
        
		return EVAL_BODY_INCLUDE;
	}	

	/******************** Implementatin of EndTag method ******************/
	
    public int doEndTag() throws JspException
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("            </td>\n");
		strBuf.append("          </tr>\n");
		strBuf.append("          </table>\n");
		strBuf.append("        </div>\n");
		strBuf.append("      </td>\n");
		strBuf.append("    </tr>\n");
		// end actual saved parameters table with buttons
		strBuf.append("    </table>\n");
		// end cell containing list and buttons
		strBuf.append("  </td>\n");
		// end row compibing both tables
		strBuf.append("</tr>\n");
		// end overall table
		strBuf.append("</table>\n");
			
		try
        {
            pageContext.getOut().print(strBuf.toString());
        } 
        catch (IOException ioe)
        {
            log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
            throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
        }
        
		return EVAL_PAGE;
	}

}
