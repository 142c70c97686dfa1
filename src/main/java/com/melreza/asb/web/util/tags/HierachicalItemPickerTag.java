/*
 * Renders a two-column picker layout as HTML: a left panel with an optional resource-based title,
 * a table of grouped selectable items, and a right panel of task links. doStartTag writes the
 * outer tables and the column header row, or a single validation error row, and leaves the data
 * table open. The tag body is included next. doEndTag renders the items added through addItemData
 * via getDataString, closes the open tables and builds the task panel via getTasksString. The two
 * callbacks share state through fields: hasError decides whether item rows are drawn, and
 * checkBoxKey, set while rows are rendered, drives the preselection script.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.HierachicalItem;
import com.melreza.asb.web.util.Task;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;

/**
 * Picker tag that creates the table for hierarchical items, which contains
 * the head, filler, table header, data rows, task bar and etc.
 * 
 */
public final class HierachicalItemPickerTag extends PickerTag
{

	private static final long serialVersionUID = 1L;
	/**
	 * When true, the data table is wrapped in a div with overflow:auto, opened in doStartTag and
	 * closed in doEndTag; both methods read this one flag, so it must not change between them.
	 */
	private boolean scrollable;

	/** show error message flag **/
	private boolean hasError = false;

	/** number of filler rows */
	private int filler;

	/** local handler for id attribute */
	private String id;

	/** form name */
	private String formName;

	/** width string */
	private String width;

	/** height string */
	private String height;

	/** page header */
	private String header;

	/** parameter type (checkbox or radio) */
	private String type;

	/** no data key for resource bundle lookup */
	private String noDataKey;

	/** bundle string */
	private String bundle = "org.apache.struts.action.MESSAGE";
	/** locale string */
	private String localeKey = "org.apache.struts.action.LOCALE";

	/** string array for column headers */
	private String[] columnHeader;

	/** string array for column widths */
	private String[] columnWidth;

	/** string array for alignment */
	private String[] alignment;

	/** check box key value */
	private String checkBoxKey;

	/** context root of the web application */
	private String contextRoot = ASBWebUtils.getContextRoot();

	/** radio type */
	private static final String RADIO_TYPE = "radio";

	/** checkbox type */
	private static final String CHECKBOX_TYPE = "checkbox";

	/** list which contain the data for each object */
	private ArrayList dataList = null;

	/**
	 * Set the filler
	 * 
	 * @param filler
	 *            number of lines
	 */
	public void setFiller(int filler)
	{
		// Compared against the running row counter in getDataString: once at least filler - 1 rows
		// are drawn, the last item row closes the table; otherwise blank rows pad the table up to
		// this count.
		this.filler = filler;
	}

	/**
	 * Set the id of the page
	 * 
	 * @param id
	 *            page id
	 */
	@Override
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * Get the ID of the tag..
	 * 
	 * @return String ID of the tag
	 */
	@Override
	public String getId()
	{
		return id;
	}

	/**
	 * Set scroll info.
	 */
	public void setScrollable(boolean scrollable)
	{
		this.scrollable = scrollable;
	}

	/**
	 * Get scroll info.
	 */
	public boolean getScrollable()
	{
		return scrollable;
	}

	/**
	 * Set no data String key for resource bundle lookup
	 * 
	 * @param noDataKey
	 *            no data string
	 */
	@Override
	public void setNoDataKey(String noDataKey)
	{
		// Looked up in the resource bundle only when non-empty; otherwise getDataString falls back
		// to a built-in no-data text.
		this.noDataKey = noDataKey;
	}

	/**
	 * Get no data String attribute
	 * 
	 * @return String noDataKey
	 */
	@Override
	public String getNoDataKey()
	{
		return noDataKey;
	}

	/**
	 * Set the form name
	 * 
	 * @param formName
	 *            form name
	 */
	public void setFormName(String formName)
	{
		this.formName = formName;
	}

	/**
	 * Get the formName of the page
	 * 
	 * @return String formName
	 */
	public String getFormName()
	{
		return formName;
	}

	/**
	 * Set the width of the page
	 * 
	 * @param width
	 *            page width
	 */
	@Override
	public void setWidth(String width)
	{
		// Written as-is into the outer table width attribute; the static branch omits it when null
		// or empty, while the scripted branch omits it only when null.
		this.width = width;
	}

	/**
	 * Get the width of the page
	 * 
	 * @return String width
	 */
	@Override
	public String getWidth()
	{
		return width;
	}

	/**
	 * Set the height of the page
	 * 
	 * @param height
	 *            page height
	 */
	@Override
	public void setHeight(String height)
	{
		// Height steers the layout: anything but null, empty or "100%" gives the outer table a
		// static height, a value without "%" gives the data cell a static height, and a percentage
		// or missing value is computed in the browser from the window height.
		this.height = height;
	}

	/**
	 * Get the height of the page
	 * 
	 * @return String height
	 */
	@Override
	public String getHeight()
	{
		return height;
	}

	/**
	 * Set the page header
	 * 
	 * @param header
	 *            page header
	 */
	@Override
	public void setHeader(String header)
	{
		// Treated as a resource key rather than literal text; null or blank suppresses the title
		// row.
		this.header = header;
	}

	/**
	 * Get the page header
	 * 
	 * @return String header
	 */
	@Override
	public String getHeader()
	{
		return header;
	}

	/**
	 * Parameter type
	 * 
	 * @param type
	 *            parameter type (checkbox or radio)
	 */
	@Override
	public void setType(String type)
	{
		// Only "radio" is tested for; any other value, including the checkbox default set in
		// doStartTag when null, renders checkboxes with select-all controls.
		this.type = type;
	}

	/**
	 * Get parameter type
	 * 
	 * @return String type
	 */
	@Override
	public String getType()
	{
		return type;
	}

	/**
	 * Set bundle string
	 * 
	 * @param bundle
	 *            bundle string
	 */
	@Override
	public void setBundle(String bundle)
	{
		// Used together with localeKey to resolve header and noDataKey through ASBTagUtils.
		this.bundle = bundle;
	}

	/**
	 * Get the bundle string
	 * 
	 * @return the bundle string
	 */
	@Override
	public String getBundle()
	{
		return bundle;
	}

	/**
	 * Sets the locale
	 * 
	 * @param localeKey -
	 *            locale key
	 */
	@Override
	public void setLocale(String localeKey)
	{
		this.localeKey = localeKey;
	}

	/** 
	 * Retrieves the locale
	 * 
	 * @return locale key
	 */
	@Override
	public String getLocale()
	{
		return localeKey;
	}

	/**
	 * Set the alignment String array
	 * 
	 * @param alignment
	 *            alignment string array
	 */
	@Override
	public void setAlignment(String[] alignment)
	{
		// Indexed by display column position; when non-empty it needs an entry for every column
		// rendered, or getAlignment throws ArrayIndexOutOfBoundsException.
		this.alignment = alignment;
	}

	/**
	 * Get the alignment String array
	 * 
	 * @return alignment string array
	 */
	@Override
	public String[] getAlignment()
	{
		return alignment;
	}

	/**
	 * set the column header String array
	 * 
	 * @param columnHeader
	 *            column header string array
	 */
	@Override
	public void setColumnHeader(String[] columnHeader)
	{
		// Each entry is printed as literal text; the header row gets one leading blank cell plus
		// one cell per entry, so for data rows of width n it should hold n - 2 entries.
		this.columnHeader = columnHeader;
	}

	/**
	 * Get the column header String array
	 * 
	 * @return String[] columnHeader
	 */
	@Override
	public String[] getColumnHeader()
	{
		return columnHeader;
	}

	/**
	 * set the column width String array
	 * 
	 * @param columnWidth
	 *            column width string array
	 */
	@Override
	public void setColumnWidth(String[] columnWidth)
	{
		// Same indexing rule as alignment; doStartTag also reports an error row when its length
		// differs from columnHeader.
		this.columnWidth = columnWidth;
	}

	/**
	 * Get the column width String array
	 * 
	 * @return String[] columnWidth
	 */
	@Override
	public String[] getColumnWidth()
	{
		return columnWidth;
	}

	/**
	 * Add the data of an item
	 * 
	 * @param itemData
	 *            hierarchical item
	 */
	protected void addItemData(HierachicalItem itemData)
	{
		// dataList is created by doStartTag, so this must be called after it; before the first
		// doStartTag the list is null and this throws NullPointerException. Items render in the
		// order added, and the last one closes the table.
		dataList.add(itemData);
	}

	/**
	 * Get the column width string
	 * 
	 * @param i
	 *            index of the column
	 * @return String colWidth
	 */
	private String getColWidth(int i)
	{
		// Empty when no widths are set, so cells fall back to browser sizing; with widths set, i
		// must lie within the array. Example: columnWidth {"40%","60%"} with i = 1 gives
		// "width='60%' ", the trailing space separating the next attribute.
		return (columnWidth != null && columnWidth.length > 0) ? "width='"
				+ columnWidth[i] + "' " : "";
	}

	/**
	 * Get the alignment string
	 * 
	 * @param i
	 *            index of the column
	 * @return String alignment
	 */
	private String getAlignment(int i)
	{
		// Same rule as getColWidth: empty when unset, otherwise i must be a valid index.
		return (alignment != null && alignment.length > 0) ? "align='"
				+ alignment[i] + "' " : "";
	}

	/**
	 * start tag to process tag
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doStartTag() throws JspException
	{
		// Reset on every use because a tag handler instance can be reused; doEndTag reads it to
		// decide whether item rows are drawn.
		hasError = false;
		// The default is stored in the field, so later uses of the same handler keep checkbox
		// unless type is set again.
		if (type == null)
		{
			type = CHECKBOX_TYPE;
		}

		// Fresh lists for each rendering; getTasksString merges localTaskList into taskList, and
		// addItemData fills dataList.
		taskList = new ArrayList<Task>();
		localTaskList = new ArrayList<Task>();
		dataList = new ArrayList();

		StringBuffer strBuf = new StringBuffer();

		// A fixed height gives a static outer table; "100%" or no height falls through to a script
		// that sizes the table to the browser window.
		if (height != null && !height.equals("100%") && !height.equals(""))
		{
			strBuf
					.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" ");

			if (width != null && !width.equals(""))
			{
				strBuf.append("width=\"" + width + "\" ");
			}

			if (height != null && !height.equals(""))
			{
				strBuf.append("height=\"" + height + "\" ");
			}
			strBuf.append(">\n");
		}
		else
		{
			// The script writes the table tag in pieces: MSIE uses the body client height and
			// Firefox the inner window height, each minus 20 pixels, while other browsers get
			// "100%".
			strBuf
					.append("<script>document.write(\"<table cellpadding='0' cellspacing='0' border='0' ");
			strBuf.append((width != null ? "width='" + width + "' " : "") + "height='\");");
			strBuf.append("if (navigator.appVersion.indexOf('MSIE')!=-1) "
					+ "{document.write(document.body.clientHeight - 20);"
					+ " }else if (navigator.userAgent.indexOf('Firefox')!= -1) "
					+ "{document.write(window.innerHeight - 20);"
					+ "} else { document.write(\"100%\");}");
			strBuf.append("document.writeln(\"'>\")</script>");
		}
		// The outer row holds this left content cell now and the task cell that doEndTag adds
		// later.
		strBuf.append("<tr>\n"); // table start
		strBuf.append("  <td>\n");
		strBuf
				.append("    <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n"); // table
																											// title

		if (header != null && header.trim().length() != 0)
		{
			// The title text is resolved as a resource key using the bundle and locale keys.
			strBuf.append("    <tr>\n"); // start of table title
			strBuf.append("      <th class=\"tableHeader\">\n");
			strBuf
					.append("        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
			strBuf.append("        <tr>\n"); // get the header name
			strBuf.append("          <th height=\"20\">"
					+ ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, header)
					+ "</th>\n");
			strBuf.append("          <td><div align=\"right\"></div></td>\n");
			strBuf.append("        </tr>\n");
			strBuf.append("        </table>\n");
			strBuf.append("      </th>\n");
			strBuf.append("    </tr>\n"); // end of table title
		}

		// This row's cell holds the data table and stays open until doEndTag closes it.
		strBuf.append("    <tr>\n");

		// Absolute heights (no "%") give the cell a static height and the scrollable class.
		if (height != null && height.indexOf("%") == -1 && !height.equals(""))
		{
			strBuf.append("      <td valign=\"top\" ");

			if (height != null && !height.equals(""))
			{
				strBuf.append("height=\"" + height + "\" ");
			}
			strBuf.append("class=\"scrollable\">\n");
		}
		else
		{
			// For a percentage or missing height, the digits before "%" scale the window height.
			// Example: height "60%" gives tmpHeight "60"; with a client height of 720, the script
			// writes (720 - 20) * 60 / 100 = 420. Null, empty or a lone "%" keep 100.
			String tmpHeight = "100";
			if (height != null && height.indexOf("%") != -1 && height.length() > 1)
			{
				tmpHeight = height.substring(0, height.length() - 1);
			}

			// /////////////////////////////////////////////////////////////////////
			// start of resizing table
			// /////////////////////////////////////////////////////////////////////
			strBuf
					.append("<script>document.write(\"<td valign='top' class='scrollable' height='\");");
			strBuf.append("if (navigator.appVersion.indexOf('MSIE')!= -1) "
					+ "{document.write((document.body.clientHeight - 20) * "
					+ tmpHeight + " / 100);");
			strBuf.append("} else if (navigator.userAgent.indexOf('Firefox')!= -1) "
					+ "{document.write((window.innerHeight - 20) * "
					+ tmpHeight
					+ " / 100);"
					+ "} else { document.write(\"100%\");}");
			strBuf.append("document.writeln(\"'>\")</script>");
			// /////////////////////////////////////////////////////////////////////
		}

		// Scrollable
		if (scrollable)
		{
			// Opened here and closed in doEndTag under the same flag.
			strBuf
					.append("        <div style=\"width:100%; height:100%; overflow:auto;\">\n");
		}
		// The data table is left open here; doEndTag appends the item rows and closes it.
		strBuf
				.append("        <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");

		// Only the first failing check is reported. Each check logs, writes one error row and sets
		// hasError, so doEndTag draws no items. The expected data width is the display column
		// count plus two leading entries.
		if (columnHeader != null && dataList != null && dataList.size() > 0
				&& (columnHeader.length + 2 != ((String[][]) dataList.get(0)).length))
		{
			// display item count should match item data length
			log.error(Strings.E_HEADER_AND_DATA_MISMATCHED);

			strBuf.append("        <tr>\n");
			strBuf.append("          <td class=\"lastCell\">"
					+ Strings.E_HEADER_AND_DATA_MISMATCHED.getText()
					+ "</td>\n");
			strBuf.append("        </tr>\n");

			hasError = true;
		}
		else if (columnHeader != null && columnWidth != null
				&& columnHeader.length != columnWidth.length)
		{
			// columnHeader and columnWidth should have the same length
			log.error(Strings.E_HEADER_AND_WIDTH_MISMATCHED);

			strBuf.append("        <tr>\n");
			strBuf.append("          <td class=\"lastCell\">"
					+ Strings.E_HEADER_AND_WIDTH_MISMATCHED.getText()
					+ "</td>\n");
			strBuf.append("        </tr>\n");

			hasError = true;
		}
		else if (dataList != null && columnWidth != null && dataList.size() > 0
				&& (((String[][]) dataList.get(0)).length != columnWidth.length + 2))
		{
			// width of item data and column width should have the same length
			log.error(Strings.E_DATA_AND_WIDTH_MISMATCHED);

			strBuf.append("        <tr>\n");
			strBuf.append("          <td class=\"lastCell\">"
					+ Strings.E_DATA_AND_WIDTH_MISMATCHED.getText()
					+ "</td>\n");
			strBuf.append("        </tr>\n");

			hasError = true;
		}
		else if (columnHeader != null)
		{
			int i;

			// The leading blank header cell lines up with the 15-pixel selector column of every
			// data row.
			strBuf.append("        <tr><th width=\"15\">&nbsp;</th>\n");

			if (columnHeader.length > 1)
			{
				// All headers except the last get plain cells. After the loop i equals length - 1,
				// so the final header uses its own width and alignment and gets the rightCell
				// class. Example: three headers write indices 0 and 1 in the loop and index 2
				// after it.
				for (i = 0; i < columnHeader.length - 1; i++)
				{
					strBuf.append("          <th " + getColWidth(i)
							+ getAlignment(i) + "nowrap><div class=\"forceNormal\">");

					strBuf.append(columnHeader[i] + "</div></th>\n");
				}

				strBuf.append("          <th " + getColWidth(i)
						+ getAlignment(i) + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">");

				strBuf.append(columnHeader[i] + "</div></th>\n");
			}
			else if (columnHeader.length == 1)
			{
				// A single header goes straight to the rightCell form.
				strBuf.append("          <th " + getColWidth(0)
						+ getAlignment(0) + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">");

				strBuf.append(columnHeader[0] + "</div></th>\n");
			}

			strBuf.append("        </tr>\n"); // table header
		}

		// Root-relative image paths inside quoted attributes get the context root prefixed, e.g.
		// src='/images/x.gif' becomes src='<contextRoot>/images/x.gif'; both quote styles are
		// covered because the markup mixes them.
		String output = strBuf.toString()
				.replaceAll("\"/images", "\"" + contextRoot + "/images")
				.replaceAll("'/images", "'" + contextRoot + "/images");

		try
		{
			pageContext.getOut().print(output);
		}
		catch (IOException ioe)
		{
			// A write failure is logged and rethrown as JspException, so the page stops at this
			// tag.
			log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);

			throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
		}

		// EVAL_BODY_INCLUDE sends the tag body straight into the output, between this markup and
		// doEndTag's.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * end tag process tag
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doEndTag() throws JspException
	{
		StringBuffer strBuf = new StringBuffer();

		// Items are drawn only when doStartTag found no mismatch; otherwise the error row stands
		// alone, but the open tags are still closed below.
		if (!hasError)
		{
			strBuf.append(getDataString());
		}

		strBuf.append("        </table>\n");

		if (scrollable)
		{
			strBuf.append("        </div>\n");
		}
		strBuf.append("      </td>\n");
		strBuf.append("    </tr>\n"); // table ends --> data
		strBuf.append("    </table>\n"); // table ends

		// checkBoxKey is set by getDataString to the key of the last item drawn, so this check
		// must follow it; radio mode has no select-all box to preset.
		if (checkBoxKey != null && !type.equals(RADIO_TYPE))
		{
			strBuf.append("<script>preSelectItem('" + formName + "','"
					+ checkBoxKey + "_all" + "','"
					+ checkBoxKey + "')</script>");
		}

		// Closes the left content cell and opens the 150-pixel task column.
		strBuf.append("  </td>\n");
		strBuf.append("  <td width=\"150\" valign=\"top\" class=\"sand\">\n");
		strBuf
				.append("    <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n"); // task
		// start
		strBuf.append("    <tr>\n");
		strBuf.append("      <td width=\"100%\" class=\"topCell\">\n");

		// The returned text ends the task cell, row and table opened just above.
		strBuf.append(getTasksString());

		strBuf.append("  </td>\n"); // task ends --> data
		strBuf.append("</tr>\n");
		strBuf.append("</table>\n");

		// Same image path rewrite as in doStartTag.
		String output = strBuf.toString()
				.replaceAll("\"/images", "\"" + contextRoot + "/images")
				.replaceAll("'/images", "'" + contextRoot + "/images");

		try
		{
			pageContext.getOut().print(output);
		}
		catch (IOException ioe)
		{
			log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);

			throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
		}

		return EVAL_PAGE;
	}

	/**
	 * Get the data in the string format
	 * 
	 * @return String data to print
	 */
	private String getDataString()
	{
		StringBuffer strBuf = new StringBuffer();

		// dataCount counts items that had at least one data row; zero triggers the no-data row at
		// the end.
		int dataCount = 0;
		if (dataList != null && dataList.size() > 0)
		{
			// row counts every emitted row across all items, group rows included, and drives the
			// alternating style: even rows plain, odd rows alternateRow.
			int row = 0;
			int index = 0;

			// Every item except the last renders here; the last is handled after the loop because
			// its final row either closes the table or is followed by filler.
			for (index = 0; index < dataList.size() - 1; index++)
			{
				HierachicalItem hItem = (HierachicalItem) dataList.get(index);

				String[][] data = hItem.getData();

				// Items with null or empty data are skipped without any row.
				if (data != null && data.length >= 1)
				{
					++dataCount;

					String key = hItem.getKey();
					// Kept in the field for doEndTag's preselection script.
					checkBoxKey = key;

					String displayName = hItem.getDisplayName();

					if (row % 2 == 0)
					{
						strBuf
								.append("        <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\" >\n");
					}
					else
					{
						strBuf
								.append("        <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
					}

					strBuf.append("          <td style=\"width:15px !important;text-align:center !important;\">");
					// In checkbox mode the group row carries a select-all box named key + "_all"
					// that calls updateCheckboxes to toggle every box named key; radio groups
					// leave this cell blank.
					if (type.equals(RADIO_TYPE))
					{
						strBuf.append("&nbsp;"); // for radio
					}
					else
					{
						strBuf
								.append("<input type=\"checkbox\" name=\""
										+ key
										+ "_all"
										+ "\" onClick=\"updateCheckboxes('"
										+ formName + "', this, '" + key
										+ "', '" + key + "_all"
										+ "')\" class=\"checkbox\" />");
					}
					strBuf.append("</td>\n");
					// The group row has the same cell count as a data row: marker, name,
					// data[0].length - 4 blanks and the right cell, i.e. length - 1 cells.
					// Example: width-5 data gives 1 + 1 + 1 + 1 = 4 cells.
					strBuf.append("          <td>" + displayName + "</td>\n");

					for (int col = 2; col < data[0].length
							- 2; col++)
					{
						strBuf.append("          <td>&nbsp;</td>\n");
					}
					strBuf.append("          <td class=\"rightCell\">&nbsp;</td>\n");
					strBuf.append("        </tr>\n");

					++row;

					// Each data row holds the value at index 0, the checked flag at index 1,
					// display columns from index 2, and its last entry goes in the rightCell.
					for (int r = 0; r < data.length; r++)
					{
						if (row % 2 == 0)
						{
							strBuf
									.append("        <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\" >\n");
						}
						else
						{
							strBuf
									.append("        <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
						}

						strBuf.append("          <td style=\"width:15px !important;text-align:center !important;\">");
						if (type.equals(RADIO_TYPE))
						{
							strBuf
									.append("<input type=\"radio\" class=\"radio\" name=\""
											+ key + "\" ");
						}
						else
						{
							strBuf
									.append("<input type=\"checkbox\" class=\"checkbox\" name=\""
											+ key + "\" ");

							// Member boxes report back to the select-all box only when more than
							// one header column is set.
							if (columnHeader != null
									&& columnHeader.length > 1)
							{
								strBuf
										.append("onClick=\"updateSelectAllCheckbox('"
												+ formName
												+ "','"
												+ key
												+ "_all"
												+ "',this)\" ");
							}
						}

					    // Index 0 is the submitted value; index 1 checks the box when it equals
					    // "true", ignoring case.
					    strBuf.append("value=\"" + data[r][0] + "\"");

					    if (data[r][1] != null && data[r][1].equalsIgnoreCase("true"))
					    {
					    	strBuf.append(" checked");
					    }

					    strBuf.append(" /></td>\n");

					    int col;
						// Columns 2 to length - 2 become middle cells, each taking width and
						// alignment from index col - 2, and the loop leaves col at length - 1 for
						// the last cell. Example: width 5 gives middle cells for columns 2 and 3
						// at indices 0 and 1, then the last cell uses index 2.
						for (col = 2; col < data[r].length
								- 1; col++)
						{
							strBuf.append("          <td " + getColWidth(col - 2)
									+ getAlignment(col - 2) + ">");
							// The bullet image marks the first display column.
							if (col == 2)
							{
							    strBuf.append("<image src='/images/bullit.gif' height='18' width='5' class='bullit'> ");
							}
							// Null or empty values become &nbsp; so the cell keeps its borders.
							if (data[r][col] != null && !data[r][col].equals(""))
							{
								strBuf.append(data[r][col]);
							}
							else
							{
								strBuf.append("&nbsp;");
							}
							strBuf.append("<br /></td>\n");
						}
						strBuf
								.append("          <td " + getColWidth(col - 2)
										+ getAlignment(col - 2) + "class=\"rightCell\">");

						if (data[r][data[r].length - 1] != null
								&& !data[r][data[r].length - 1].equals(""))
						{
							strBuf.append(data[r][data[r].length - 1]);
						}
						else
						{
							strBuf.append("&nbsp;");
						}

						strBuf.append("</td>\n");

						strBuf.append("        </tr>\n");

						++row;
					} // for row ends
				} // if data is null ends
			} // for dataList ends

			// The last item uses the same group-row and data-row layout but holds back its final
			// data row.
			HierachicalItem hItem = (HierachicalItem) dataList
					.get(dataList.size() - 1);

			String[][] data = hItem.getData();

			if (data != null && data.length > 0)
			{
				++dataCount;

				String key = hItem.getKey();
				checkBoxKey = key;

				String displayName = hItem.getDisplayName();

				if (row % 2 == 0)
				{
					strBuf
							.append("        <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\" >\n");
				}
				else
				{
					strBuf
							.append("        <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
				}

				strBuf.append("          <td style=\"width:15px !important;text-align:center !important;\">");
				if (type.equals(RADIO_TYPE))
				{
					strBuf.append("&nbsp;"); // for radio
				}
				else
				{
					strBuf
							.append("<input type=\"checkbox\" name=\""
									+ key
									+ "_all"
									+ "\" onClick=\"updateCheckboxes('"
									+ formName + "', this, '" + key + "','"
									+ key + "_all" + "')\" class=\"checkbox\"/>");
				}

				strBuf.append("</td>\n");
				strBuf.append("          <td>" + displayName + "</td>\n");

				for (int col = 2; col < data[0].length
						- 2; col++)
				{
					strBuf.append("          <td>&nbsp;</td>\n");
				}
				strBuf.append("          <td class=\"rightCell\">&nbsp;</td>\n");
				strBuf.append("        </tr>\n");

				++row;

				// Stops before the final data row, which is written below either with end-of-table
				// styling or ahead of the filler rows.
				for (int r = 0; r < data.length - 1; r++)
				{
					if (row % 2 == 0)
					{
						strBuf
								.append("        <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\" >\n");
					}
					else
					{
						strBuf
								.append("        <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
					}

					strBuf.append("          <td style=\"width:15px !important;text-align:center !important;\">");
					if (type.equals(RADIO_TYPE))
					{
						strBuf
								.append("<input type=\"radio\" class=\"radio\" name=\""
										+ key + "\" ");
					}
					else
					{
						strBuf
								.append("<input type=\"checkbox\" class=\"checkbox\" name=\""
										+ key + "\" ");
						if (columnHeader != null && columnHeader.length > 1)
						{
							strBuf
									.append("onClick=\"updateSelectAllCheckbox('"
											+ formName
											+ "','"
											+ key
											+ "_all"
											+ "',this)\" ");
						}
					}
					strBuf.append("value=\"" + data[r][0] + "\"");

					if (data[r][1] != null && data[r][1].equalsIgnoreCase("true"))
					{
						strBuf.append(" checked");
					}
					strBuf.append("/></td>\n");

					int col;
					for (col = 2; col < data[r].length
							- 1; col++)
					{
						strBuf.append("          <td " + getColWidth(col - 2)
								+ getAlignment(col - 2) + ">");
						if (col == 2)
						{
							strBuf.append("<image src='/images/bullit.gif' height='18' width='5' class='bullit'> ");
						}
						if (data[r][col] != null && !data[r][col].equals(""))
						{
							strBuf.append(data[r][col]);
						}
						else
						{
							strBuf.append("&nbsp;");
						}

						strBuf.append("</td>\n");
					}
					strBuf
							.append("          <td " + getColWidth(col - 2)
									+ getAlignment(col - 2) + "class=\"rightCell\">");

					if (data[r][data[r].length - 1] != null
							&& !data[r][data[r].length - 1].equals(""))
					{
						strBuf.append(data[r][data[r].length - 1]);
					}
					else
					{
						strBuf.append("&nbsp;");
					}
					
					strBuf.append("</td>\n");
					strBuf.append("        </tr>\n");

					++row;
				}

				// When the rows drawn already reach filler - 1, the final data row itself becomes
				// the bottom row, with bottomCell and lastCell classes. Example: filler 0 always
				// takes this branch; filler 10 with row at 2 does not.
				if (filler - 1 <= row)
				{
					String[] lastRow = data[data.length - 1];

					if (row % 2 == 0)
					{
						strBuf
								.append("        <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
					}
					else
					{
						strBuf
								.append("        <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
					}

					strBuf.append("          <td width=\"15\" class=\"bottomCell\"><div align=\"center\">");
					if (type.equals(RADIO_TYPE))
					{
						strBuf
								.append("<input type=\"radio\" class=\"radio\" name=\""
										+ key + "\" ");
					}
					else
					{
						strBuf
								.append("<input type=\"checkbox\" class=\"checkbox\" name=\""
										+ key + "\" ");
						if (columnHeader != null && columnHeader.length > 1)
						{
							strBuf
									.append("onClick=\"updateSelectAllCheckbox('"
											+ formName
											+ "','"
											+ key
											+ "_all"
											+ "', this)\" ");
						}
					}

					strBuf.append("value=\"" + lastRow[0] + "\"");

					if (lastRow[1] != null && lastRow[1].equalsIgnoreCase("true"))
					{
						strBuf.append(" checked");
					}
					strBuf.append("/></div></td>\n");

					int col;
					for (col = 2; col < lastRow.length
							- 1; col++)
					{
						strBuf.append("          <td " + getColWidth(col - 2)
								+ getAlignment(col - 2) + "class=\"bottomCell\">");
						if (col == 2)
						{
							strBuf.append("<image src='/images/bullit.gif' height='18' width='5' class='bullit'> ");
						}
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

					strBuf
							.append("          <td "
									+ getColWidth(col - 2)
									+ getAlignment(col - 2)
									+ "class=\"lastCell\">");
					if (lastRow[lastRow.length - 1] != null
							&& !lastRow[lastRow.length - 1].equals(""))
					{
						strBuf.append(lastRow[lastRow.length - 1]);
					}
					else
					{
						strBuf.append("&nbsp;");
					}
					strBuf.append("</td>\n");

					strBuf.append("        </tr>\n");
				}
				else
				{
					// With fewer rows than filler, the final data row gets normal styling and
					// blank rows pad the table.
					String[] lastRow = data[data.length - 1];

					if (row % 2 == 0)
					{
						strBuf
								.append("        <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
					}
					else
					{
						strBuf
								.append("        <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
					}

					strBuf.append("          <td width=\"15\"><div align=\"center\">");
					if (type.equals(RADIO_TYPE))
					{
						strBuf
								.append("<input type=\"radio\" class=\"radio\" name=\""
										+ key + "\" ");
					}
					else
					{
						strBuf
								.append("<input type=\"checkbox\" class=\"checkbox\" name=\""
										+ key + "\" ");
						if (columnHeader != null && columnHeader.length > 1)
						{
							strBuf
									.append("onClick=\"updateSelectAllCheckbox('"
											+ formName
											+ "','"
											+ key
											+ "_all"
											+ "', this)\" ");
						}
					}
					strBuf.append("value=\"" + lastRow[0] + "\"");
					if (lastRow[1] != null && lastRow[1].equalsIgnoreCase("true"))
					{
						strBuf.append(" checked");
					}
					strBuf.append("/></div></td>\n");

					int col;
					for (col = 2; col < lastRow.length
							- 1; col++)
					{
						strBuf.append("          <td " + getColWidth(col - 2)
								+ getAlignment(col - 2) + ">");
						if (col == 2)
						{
							strBuf.append("<image src='/images/bullit.gif' height='18' width='5' class='bullit'> ");
						}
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
					strBuf
							.append("          <td " + getColWidth(col - 2)
									+ getAlignment(col - 2) + "class=\"rightCell\">");

					if (lastRow[lastRow.length - 1] != null
							&& !lastRow[lastRow.length - 1].equals(""))
					{
						strBuf.append(lastRow[lastRow.length - 1]);
					}
					else
					{
						strBuf.append("&nbsp;");
					}

					strBuf.append("</td>\n");
					strBuf.append("        </tr>\n");
					++row;

					// Blank rows fill from the current row count up to filler inclusive, keeping
					// the alternating style. Example: one item with two data rows and filler 10
					// reaches row 3 here, adds rows 3 to 10, then the bottom row at 11, twelve
					// rows in all.
					for (; row <= filler; row++)
					{
						if (row % 2 == 0)
						{
							strBuf.append("        <tr>\n");
						}
						else
						{
							strBuf
									.append("        <tr class=\"alternateRow\">\n");
						}

						// data[0].length - 2 blank cells plus the right cell match the width of an
						// item row.
						for (col = 0; col < data[0].length
								- 2; col++)
						{
							strBuf.append("          <td>&nbsp;</td>\n");
						}

						strBuf
								.append("          <td class=\"rightCell\">&nbsp;</td>\n");
						strBuf.append("        </tr>\n");
					}

					// A blank bottom row with bottomCell and lastCell classes closes the table.
					if (row % 2 == 0)
					{
						strBuf.append("        <tr>\n");
					}
					else
					{
						strBuf.append("        <tr class=\"alternateRow\">\n");
					}

					for (col = 0; col < data[0].length
							- 2; col++)
					{
						strBuf.append("          <td class=\"bottomCell\">&nbsp;</td>\n");
					}

					strBuf.append("          <td class=\"lastCell\">&nbsp;</td>\n");
					strBuf.append("        </tr>\n");
				}
			}
		} // if dataList is null ends

		// Shown when no item had data; the cell spans columnHeader.length columns when headers
		// exist, and its text comes from noDataKey through the bundle or from the built-in
		// message.
		if (dataCount < 1 || dataList == null || dataList.size() <= 0)
		{
			strBuf.append("        <tr>\n");
			strBuf.append("          <td class=\"lastCell\"");

			if (columnHeader != null && columnHeader.length > 0)
			{
				strBuf.append(" colspan=\"" + columnHeader.length + "\"");
			}
			if (noDataKey != null && !noDataKey.equals(""))
			{
				strBuf.append(">"
						+ ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, noDataKey)
						+ "</td>\n");
			}
			else
			{
				strBuf.append(">"
						+ Strings.I_PAGEABLE_LIST_TAG_NO_DATA.getText()
						+ "</td>\n");
			}

			strBuf.append("        </tr>\n");
		}

		return strBuf.toString();
	}

	/**
	 * Get the tasks in the string format
	 * 
	 * @return String tasks to print
	 */
	private String getTasksString()
	{
		StringBuffer strBuf = new StringBuffer();

		// Local tasks are appended after those already in taskList, so they are listed last.
		for (int i = 0; i < localTaskList.size(); i++)
		{
			taskList.add(localTaskList.get(i));
		}

		Task[] taskArray = (Task[]) taskList.toArray(new Task[taskList.size()]);

		// Holds the previous task's type; a change of type, compared case-insensitively, closes
		// the current cell and starts a new row, so each run of one type sits in its own cell.
		String globalOrLocal = "";
		for (int i = 0; i < taskArray.length; i++)
		{
			String onClickStr = "";
			String taskName = taskArray[i].getName();
			String taskDisplayName = taskArray[i].getDisplayName();
			String taskDescription = taskArray[i].getDescription();
			String taskUrl = taskArray[i].getUrl();
			String taskType = taskArray[i].getType();
			String taskOnClick = taskArray[i].getOnClick();
			String taskHelpTopicId = taskArray[i].getHelpTopicId();
			String target = taskArray[i].getTarget();

			if (!globalOrLocal.equalsIgnoreCase(taskType))
			{
				// The first task only records its type, since the cell is already open from
				// doEndTag.
				if (!globalOrLocal.equals(""))
				{
					strBuf.append("</td></tr>\n");
					strBuf.append("    <tr><td width=\"100%\">");
				}
				globalOrLocal = taskType;
			}

			// The task name stands in for a missing or empty display name.
			if (taskDisplayName == null || taskDisplayName.equals(""))
			{
				taskDisplayName = taskName;
			}

			strBuf.append("<a href=\"" + taskUrl + "\"");
			if (taskDescription != null && !taskDescription.equals(""))
			{
				strBuf.append(" title=\"" + taskDescription + "\"");
			}
			if (taskHelpTopicId != null && !taskHelpTopicId.equals(""))
			{
				// A help topic id yields a call to top.setHelpTopicId, but an explicit onClick
				// replaces that call rather than adding to it.
				onClickStr += "top.setHelpTopicId('" + taskHelpTopicId + "');";
			}
			if (taskOnClick != null && !taskOnClick.equals(""))
			{
				onClickStr = taskOnClick;
			}
			if (onClickStr.length() > 0)
			{
				strBuf.append(" onClick=\"" + onClickStr + "\"");
			}
			if (target != null && !target.equals(""))
			{
				strBuf.append(" target=\"" + target + "\"");
			}
			strBuf.append(">" + taskDisplayName + "</a><br />\n");
		}

		// Closes the cell, row and table that doEndTag opened before this call.
		strBuf.append("      </td>\n");
		strBuf.append("    </tr>\n");
		strBuf.append("    </table>\n");

		return strBuf.toString();
	}

}
