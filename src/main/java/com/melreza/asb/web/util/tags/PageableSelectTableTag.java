/*
 * Renders a paged, scrollable HTML table of selectable rows for a JSP tag, with one radio button
 * or checkbox per row depending on getType(). Subclasses supply doStartTag and getDisplayStartRow.
 * printData writes a hidden multiple select named by key, opens the outer table and embeds the
 * markup from getPaginationTable, which holds the item-count header, page links, items-per-page
 * links and data rows. Each link calls the client-side getPageableItemPicker with a URL built from
 * getCachedUrl() plus query parameters. The outer table opened in printData is closed only by
 * doEndTag, so printData must run before doEndTag.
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
 * Base tag for paged item pickers; each getData() row holds the input value at index 0, a
 * pre-checked flag at index 1 and display columns from index 2 onward.
 */
public abstract class PageableSelectTableTag extends PageableTag
{
	/**
	 * Used as the name of the hidden select, as the prefix of the "_item" and "_all" input names,
	 * as the &key link parameter and as an argument to every client-side picker call.
	 */
	private String key;

	/**
	 * Passed to every client-side picker function and sent as &formName in every page link.
	 */
	private String formName;

	/**
	 * Sets the key of the array that contains the list of items that should be pre-selected.
	 * 
	 * @param key
	 *            The key of the array that contains the list of items that should be pre-selected.
	 */
	public void setKey(
			String key)
	{
		this.key = key;
	}

	/**
	 * Returns the key of the array that contains the list of items that should be pre-selected.
	 * 
	 * @return The key of the array that contains the list of items that should be pre-selected.
	 */
	public String getKey()
	{
		return key;
	}

	/**
	 * Sets the name of the form to post to.
	 * 
	 * @param formName
	 *            The name of the form to post to.
	 */
	public void setFormName(
			String formName)
	{
		this.formName = formName;
	}

	/**
	 * Returns the name of the form to post to.
	 * 
	 * @return The name of the form to post to.
	 */
	public String getFormName()
	{
		return formName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melreza.asb.web.util.tags.PageableTag#doStartTag()
	 */
	public abstract int doStartTag() throws JspException;

	/**
	 * Emits the closing tag for the table left open by printData; an IOException is logged and
	 * rethrown as a JspException, and EVAL_PAGE lets the rest of the page render.
	 */
	public int doEndTag() throws JspException
	{
		try
		{
			pageContext.getOut().print("</table>\n");
		}
		catch (IOException ioe)
		{
			log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
			throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
		}
		return EVAL_PAGE;
	}

	/**
	 * Returns the row number that the table should start at
	 * 
	 * @return the start row
	 */
	protected abstract int getDisplayStartRow();

	/**
	 * Writes the hidden pre-selection select and the outer table shell, then the pagination
	 * markup, then an itemPickerPreSelect script; it throws JspException when the output cannot be
	 * written.
	 */
	protected void printData() throws JspException
	{
		// The height chosen here is stored on the tag, so getPaginationTable sends it in the
		// &height link parameter and applies it to the scrollable cell; null or empty becomes
		// DEFAULT_HEIGHT, and "100%" is replaced by "99%".
		if ((this.getHeight() == null) || (this.getHeight().equals("")))
		{
			this.setHeight(DEFAULT_HEIGHT);
		}
		else if (this.getHeight().equals("100%"))
		{
			this.setHeight("99%");
		}

		StringBuffer strBuf = new StringBuffer();

		// Declares the per-tag script variable itemsPerPage_<id>; the onClick handlers of the
		// items-per-page links in getPaginationTable assign to it.
		strBuf.append("<script>var itemsPerPage_" + getId() + " = " + getRowsPerPage() + ";</script>\n");
		// Whatever getCheckedOptions() returns is placed inside a hidden multiple select named by
		// key.
		strBuf.append("<div style=\"display:none\"><select name=\"" + key + "\" multiple=\"multiple\">" + getCheckedOptions() + "</select></div>\n");
		strBuf.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" ");
		if ((getWidth() != null) && !getWidth().equals(""))
		{
			strBuf.append("width=\"" + getWidth() + "\" ");
		}
		if ((getHeight() != null) && !getHeight().equals(""))
		{
			strBuf.append("height=\"" + getHeight() + "\" ");
		}
		strBuf.append("id=\"parameters\">\n");
		strBuf.append("<tr>\n");
		strBuf.append("  <td class=\"lastCell\" height=\"100%\" valign=\"top\">\n");
		// The span id is the tag id, and the same id is passed to getPageableItemPicker by every
		// page link.
		strBuf.append("    <span id=\"" + getId() + "\">\n");
		strBuf.append("        <!-- Start pagination table -->\n");
		strBuf.append(getPaginationTable());
		strBuf.append("        <!-- End pagination table -->\n");
		strBuf.append("    </span>\n");
		// Placed after the span so the pre-select call runs once the pagination table markup
		// exists on the page; it gets the form name, key, the key + "_item" input name and the
		// input type.
		strBuf.append("    <script>itemPickerPreSelect('" + formName + "','" + key + "','" + key + "_item','"
				+ getType() + "')</script>\n");
		strBuf.append("  </td>\n");
		strBuf.append("</tr>\n");
		// prefix root-relative image paths with the context root
		String output = strBuf.toString().replaceAll("src=\"/images",
				"src=\"" + ASBWebUtils.getContextRoot() + "/images").replaceAll("background=\"/images",
				"background=\"" + ASBWebUtils.getContextRoot() + "/images");

		try
		{
			// Writes the whole string at once, so an IOException leaves nothing partial from this
			// method's buffer.
			pageContext.getOut().print(output);
		}
		catch (IOException ioe)
		{
			log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
			throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
		}

	}

	/**
	 * Builds the inner table: optional header, a bar with the displayed range, page links and
	 * items-per-page links, then either a mismatch error row, the data rows or a no-data row.
	 */
	protected String getPaginationTable()
	{
		// Shared query suffix added to every link so the next page request keeps the same form,
		// key, width, height and no-data text.
		StringBuffer dimensionStr = new StringBuffer("&formName=" + formName);
		dimensionStr.append("&key=" + key);
		// A rows-per-page below 1 falls back to ROWS_PER_PAGE and a page number below 1 becomes 1;
		// both are stored on the tag, so later code sees the corrected values.
		if (getRowsPerPage() < 1)
		{
			setRowsPerPage(ROWS_PER_PAGE);
		}
		if (getPageNum() < 1)
		{
			setPageNum(1);
		}
		// Ceiling division: 23 results at 10 per page gives 2, and the remainder 3 raises it to 3
		// pages.
		int totalPage = getNumberOfResults() / getRowsPerPage();
		if ((getNumberOfResults() % getRowsPerPage() > 0))
		{
			totalPage++;
		}
		if ((getWidth() != null) && !getWidth().equals(""))
		{
			try
			{
				// If the character set is not supported, the raw value is appended unencoded
				// instead; the same fallback applies to height and the no-data text.
				dimensionStr.append("&width=" + URLEncoder.encode(getWidth(), Constants.CHAR_SET));
			}
			catch (UnsupportedEncodingException uee)
			{
				dimensionStr.append("&width=" + getWidth());
			}
		}
		if ((getHeight() != null) && !getHeight().equals(""))
		{
			try
			{
				dimensionStr.append("&height=" + URLEncoder.encode(getHeight(), Constants.CHAR_SET));
			}
			catch (UnsupportedEncodingException uee)
			{
				dimensionStr.append("&height=" + getHeight());
			}
		}
		if ((getNoDataKey() != null) && !getNoDataKey().equals(""))
		{
			// The no-data key is resolved to localized text first, so the link parameter carries
			// the message itself rather than the key.
			String noDataStr = ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(),
					getNoDataKey());
			try
			{
				dimensionStr.append("&noDataKey=" + URLEncoder.encode(noDataStr, Constants.CHAR_SET));
			}
			catch (UnsupportedEncodingException uee)
			{
				dimensionStr.append("&noDataKey=" + noDataStr);
			}
		}

		StringBuffer strBuf = new StringBuffer("    <table width=\"100%\" height=\"100%\" ");
		strBuf.append("cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" border=\"0\">\n");
		strBuf.append("    <tr>\n");
		strBuf.append("      <td height=\"100%\" class=\"lastCell\" valign=\"top\">\n");
		strBuf.append("        <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n");
		// The optional header row appears only for a non-blank header key, and its text comes from
		// the resource bundle.
		if ((getHeader() != null) && (getHeader().trim().length() != 0))
		{
			strBuf.append("        <tr>\n");
			strBuf.append("          <th class=\"tableHeader\">\n");
			strBuf
					.append("            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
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
		strBuf.append("            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
		strBuf.append("            <tr>\n");
		strBuf.append("              <td>");
		if (getData() != null)
		{
			// Range shown to the user: start from the subclass and end = start + rowsPerPage - 1,
			// capped at the result count; start 21 with 10 per page and 23 results shows 21-23.
			int displayStartRow = getDisplayStartRow();
			int displayEndRow = displayStartRow + getRowsPerPage() - 1;
			if (displayEndRow > getNumberOfResults())
			{
				displayEndRow = getNumberOfResults();
			}
			// A start beyond the capped end is pulled down to it, so the range never reads
			// backwards.
			if (displayStartRow > displayEndRow)
			{
				displayStartRow = displayEndRow;
			}

			// Zero shown rows prints the no-item text, an end of 1 prints the single start row,
			// and anything else prints "start-end" plus the total when isAbsolute() is true.
			if (displayEndRow == 0)
			{
				InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_NO_ITEM_HEADER;
				strBuf.append(message.getText());
			}
			else if (displayEndRow == 1)
			{
				InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1;
				strBuf.append(message.getText(displayStartRow + ""));
			}
			else
			{
				InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1;
				strBuf.append(message.getText(new Object[]
				{ displayStartRow + "-" + displayEndRow }));
				if (isAbsolute())
				{
					message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER2;
					strBuf.append(" " + message.getText(new Object[]
					{ getNumberOfResults() + "" }));
				}
			}
		}
		strBuf.append("</td>\n");
		strBuf.append("              <td><div align=\"center\">\n");
		// Navigation appears only with more than one page, non-null data and at least one full
		// page of results.
		if ((totalPage > 1) && (getData() != null) && (getNumberOfResults() >= getRowsPerPage()))
		{
			strBuf.append("                <table cellpadding=\"3\" cellspacing=\"3\">\n");
			strBuf.append("                <tr>\n");
			if (getPageNum() > 1)
			{
				// Start row of the previous page: on page 3 at 10 per page this is (3-2)*10+1 =
				// 11.
				int prevStartRow = (getPageNum() - 2) * getRowsPerPage() + 1;
				if (prevStartRow < 0)
				{
					prevStartRow = 1;
				}
				StringBuffer paramStr = new StringBuffer("pageNum=" + (getPageNum() - 1));
				paramStr.append(dimensionStr);
				paramStr.append(this.getAdditionalParams());
				String href = getCachedUrl() + paramStr + "&rowsPerPage=" + getRowsPerPage() + "&id=" + getId()
						+ "&startRow=" + prevStartRow;
				// The link runs getPageableItemPicker with the URL, the tag id, form name, key,
				// item input name and type; the image swaps on hover.
				strBuf
						.append("                  <td><a href=javascript:getPageableItemPicker(\"" + href + "\",\""
								+ getId());
				strBuf.append("\",\"" + formName + "\",\"" + key + "\",\"" + key + "_item\",\"" + getType() + "\"); ");
				strBuf.append("onmouseover=\"MM_swapImage('previous','','" + ASBWebUtils.getContextRoot()
						+ "/images/left_rollover.gif',1)\" ");
				strBuf.append("onmouseout=\"MM_swapImgRestore()\">");
				String altPrevious = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_PREVIOUS);
				strBuf.append("<img src=\"" + ASBWebUtils.getContextRoot() + "/images/left_enabled.gif\" alt=\""
						+ altPrevious + "\" title=\"" + altPrevious + "\" border=\"0\" id=\"previous\" />");
				strBuf.append("</a></td>\n");
			}
			else
			{
				strBuf.append("                  <td><img src=\"" + ASBWebUtils.getContextRoot()
						+ "/images/left_disabled.gif\" alt=\"\" border=\"0\" id=\"previous\" /></td>\n");
			}

			int startPageIndex = 1;
			int endPageIndex = totalPage;

			// With more pages than MAX_PAGE_LINK, the window runs from pageNum-4 to pageNum+5; at
			// either end it is pinned to the first or last MAX_PAGE_LINK pages.
			if (totalPage > MAX_PAGE_LINK)
			{
				startPageIndex = getPageNum() - 4;
				endPageIndex = getPageNum() + 5;

				if (startPageIndex < 1)
				{
					startPageIndex = 1;
					endPageIndex = MAX_PAGE_LINK;
				}
				if (endPageIndex > totalPage)
				{
					startPageIndex = totalPage - MAX_PAGE_LINK + 1;
					endPageIndex = totalPage;
				}
			}

			// Ellipsis cells mark pages cut off before the window start or after its end.
			if (startPageIndex > 1)
			{
				strBuf.append("                  <td nowrap>...</td>\n");
			}

			for (int pageCount = startPageIndex; pageCount <= endPageIndex; pageCount++)
			{
				// Start row for each page link: page 4 at 10 per page begins at row 31.
				int nextStartRow = (pageCount - 1) * getRowsPerPage() + 1;
				if (nextStartRow < 0)
				{
					nextStartRow = 1;
				}
				strBuf.append("                  <td>");
				// The current page is shown in bold without a link.
				if (pageCount == getPageNum())
				{
					strBuf.append("<b>" + getPageNum() + "</b>");
				}
				else
				{
					StringBuffer paramStr = new StringBuffer("pageNum=" + pageCount);
					paramStr.append(dimensionStr);
					paramStr.append(this.getAdditionalParams());
					String href = getCachedUrl() + paramStr + "&rowsPerPage=" + getRowsPerPage() + "&id=" + getId()
							+ "&startRow=" + nextStartRow;
					strBuf.append("<a href=javascript:getPageableItemPicker(\"" + href + "\",\"" + getId() + "\",\""
							+ formName);
					strBuf
							.append("\",\"" + key + "\",\"" + key + "_item\",\"" + getType() + "\"); ");
					strBuf.append("class=\"customLink\">" + pageCount + "</a>");
				}
				strBuf.append("</td>\n");
			}

			if (endPageIndex < totalPage)
			{
				strBuf.append("                  <td nowrap>...</td>\n");
			}

			// The next arrow is disabled only on or past the last page when the count is absolute;
			// otherwise a link to pageNum + 1 is always rendered.
			if ((getPageNum() >= totalPage) && isAbsolute())
			{
				strBuf.append("                  <td><img src=\"" + ASBWebUtils.getContextRoot()
						+ "/images/right_disabled.gif\" alt=\"\" border=\"0\" id=\"next\" /></td>\n");
			}
			else
			{
				// Start row of the next page: on page 3 at 10 per page this is 3*10+1 = 31.
				int nextStartRow = getPageNum() * getRowsPerPage() + 1;
				if (nextStartRow < 0)
				{
					nextStartRow = 1;
				}
				StringBuffer paramStr = new StringBuffer("pageNum=" + (getPageNum() + 1));
				paramStr.append(dimensionStr);
				paramStr.append(this.getAdditionalParams());
				String href = getCachedUrl() + paramStr + "&rowsPerPage=" + getRowsPerPage() + "&id=" + getId()
						+ "&startRow=" + nextStartRow;
				strBuf.append("                  <td><a href=javascript:getPageableItemPicker(\"" + href + "\",\""
						+ getId() + "\",\"");
				strBuf.append(formName + "\",\"" + key + "\",\"" + key + "_item\",\"" + getType() + "\"); ");
				strBuf.append("onmouseover=\"MM_swapImage('next','','" + ASBWebUtils.getContextRoot()
						+ "/images/right_rollover.gif',1)\" ");
				strBuf.append("onmouseout=\"MM_swapImgRestore()\" class='customLink'>");
				String altNext = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_NEXT);
				strBuf.append("<img src=\"" + ASBWebUtils.getContextRoot() + "/images/right_enabled.gif\" alt=\""
						+ altNext + "\" title=\"" + altNext + "\" border=\"0\" id=\"next\" />");
				strBuf.append("</a></td>\n");
			}
			strBuf.append("                </tr>\n");
			strBuf.append("                </table>\n");

		}
		strBuf.append("                </div>\n");
		strBuf.append("              </td>\n");

		InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_DEFAULT_ITEM_PER_PAGE;
		strBuf.append("              <td><div align=\"right\">");

		strBuf.append("                <table cellpadding=\"3\" cellspacing=\"3\">\n");
		strBuf.append("                <tr>\n");
		strBuf.append("                  <td>" + message.getText() + "</td>\n");
		if (getData() != null)
		{
			// Items-per-page links keep the current page number and its start row but leave
			// rowsPerPage off the base URL, so each link appends its own value.
			int currentStartRow = (getPageNum() - 1) * getRowsPerPage() + 1;
			if (currentStartRow < 0)
			{
				currentStartRow = 1;
			}
			// Argument tail shared by the three items-per-page calls: form name, key, item input
			// name and type.
			String js = "\"" + formName + "\",\"" + key + "\",\"" + key + "_item\",\"" + getType() + "\"";
			StringBuffer paramStr = new StringBuffer("pageNum=" + getPageNum());
			paramStr.append(dimensionStr);
			paramStr.append(this.getAdditionalParams());
			String href = getCachedUrl() + paramStr + "&id=" + getId() + "&startRow=" + currentStartRow;

			strBuf
					.append("                  <td><a href=javascript:{getPageableItemPicker(\"" + href
							+ "&rowsPerPage=");
			strBuf.append(Constants.CONTROL_ITEM_PER_PAGE1 + "\",\"" + getId() + "\"," + js + ")} ");
			// Besides reloading, each choice stores the new size in itemsPerPage_<id> declared by
			// printData, but only when that variable is defined.
			strBuf.append("onClick=\"if (itemsPerPage_" + getId() + " != undefined) {itemsPerPage_" + getId() + "=");
			strBuf.append(Constants.CONTROL_ITEM_PER_PAGE1 + ";}\">" + Constants.CONTROL_ITEM_PER_PAGE1 + "</a></td>\n");
			strBuf
					.append("                  <td><a href=javascript:{getPageableItemPicker(\"" + href
							+ "&rowsPerPage=");
			strBuf.append(Constants.CONTROL_ITEM_PER_PAGE2 + "\",\"" + getId() + "\"," + js + ")} ");
			strBuf.append("onClick=\"if (itemsPerPage_" + getId() + " != undefined) {itemsPerPage_" + getId() + "=");
			strBuf.append(Constants.CONTROL_ITEM_PER_PAGE2 + ";}\">" + Constants.CONTROL_ITEM_PER_PAGE2 + "</a></td>\n");
			strBuf
					.append("                  <td><a href=javascript:{getPageableItemPicker(\"" + href
							+ "&rowsPerPage=");
			strBuf.append(Constants.CONTROL_ITEM_PER_PAGE3 + "\",\"" + getId() + "\"," + js + ")} ");
			strBuf.append("onClick=\"if (itemsPerPage_" + getId() + " != undefined) {itemsPerPage_" + getId() + "=");
			strBuf.append(Constants.CONTROL_ITEM_PER_PAGE3 + ";}\">" + Constants.CONTROL_ITEM_PER_PAGE3 + "</a></td>\n");
		}

		strBuf.append("                </tr>\n");
		strBuf.append("                </table>\n");

		strBuf.append("                </div>\n");
		strBuf.append("              </td>\n");
		strBuf.append("            </tr>\n");
		strBuf.append("            </table>\n");

		strBuf.append("          </th>\n");
		strBuf.append("        </tr>\n");

		strBuf.append("        <tr>\n");
		strBuf.append("          <td valign=\"top\" ");
		// The scrollable cell gets the same height as the outer table, and its inner div scrolls
		// the rows.
		if ((getHeight() != null) && !getHeight().equals(""))
		{
			strBuf.append("height=\"" + getHeight() + "\" ");
		}
		strBuf.append("class=\"scrollable\">\n");
		strBuf.append("            <div style=\"width:100%; height:100%; overflow:auto;\">\n");
		strBuf
				.append("              <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");
		// The data rows hold two more columns than the headers because of the value and flag; only
		// the first failing check is reported, and its error row replaces every data row.
		if ((getColumnHeader() != null) && (getData() != null) && (getData().length > 0)
				&& ((getColumnHeader().length + 2) != getData()[0].length))
		{
			log.error(Strings.E_HEADER_AND_DATA_MISMATCHED);
			strBuf.append("              <tr>\n");
			strBuf.append("                <td class=\"lastCell\">" + Strings.E_HEADER_AND_DATA_MISMATCHED.getText()
					+ "</td>\n");
			strBuf.append("              </tr>\n");
		}
		else if ((getColumnHeader() != null) && (getColumnWidth() != null)
				&& (getColumnHeader().length != getColumnWidth().length))
		{
			log.error(Strings.E_HEADER_AND_WIDTH_MISMATCHED);
			strBuf.append("              <tr>\n");
			strBuf.append("                <td class=\"lastCell\">" + Strings.E_HEADER_AND_WIDTH_MISMATCHED.getText()
					+ "</td>\n");
			strBuf.append("              </tr>\n");
		}
		else if ((getData() != null) && (getColumnWidth() != null) && (getData().length > 0)
				&& (getData()[0].length != (getColumnWidth().length + 2)))
		{
			log.error(Strings.E_DATA_AND_WIDTH_MISMATCHED);
			strBuf.append("              <tr>\n");
			strBuf.append("                <td class=\"lastCell\">" + Strings.E_DATA_AND_WIDTH_MISMATCHED.getText()
					+ "</td>\n");
			strBuf.append("              </tr>\n");
		}
		else
		{
			// The header row begins with a selector column: blank for radio, a select-all checkbox
			// named key + "_all" for checkboxes.
			if (getColumnHeader() != null)
			{
				String[] i18nColHeader = new String[getColumnHeader().length];
				strBuf.append("              <tr><th width=\"20\"><div class=\"forceNormal\">");
				if (getType().equals("radio"))
				{
					strBuf.append("&nbsp;");
				}
				else
				{
					strBuf.append("<input type=\"checkbox\" name=\"" + key + "_all\" class=\"checkbox\" ");
					strBuf.append("onClick=\"updateItemPickerCheckboxes('" + formName + "',this,'" + key + "','" + key
							+ "_item')\"/>");
				}
				strBuf.append("</div></th>\n");

				// Every header except the last is nowrap, and the last gets class rightCell; a
				// null or empty header key shows as a non-breaking space instead of a bundle
				// lookup.
				if (getColumnHeader().length > 1)
				{
					int i = 0;
					for (i = 0; i < getColumnHeader().length - 1; i++)
					{
						i18nColHeader[i] = (getColumnHeader()[i] != null && !getColumnHeader()[i].equals("")) ? ASBTagUtils
								.getInstance().getResource(pageContext, getBundle(), getLocale(), getColumnHeader()[i])
								: "&nbsp;";
						strBuf.append("                <th " + getColWidth(i) + "nowrap><div class=\"forceNormal\">\n");
						strBuf.append("                  <div align=\"left\">" + i18nColHeader[i]
								+ "</div></div></th>\n");
					}
					i18nColHeader[i] = (getColumnHeader()[i] != null && !getColumnHeader()[i].equals("")) ? ASBTagUtils
							.getInstance().getResource(pageContext, getBundle(), getLocale(), getColumnHeader()[i])
							: "&nbsp;";
					strBuf.append("                <th " + getColWidth(i)
							+ "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">\n");
					strBuf.append("                  <div align=\"left\">" + i18nColHeader[i] + "</div></div></th>\n");
				}
				else if (getColumnHeader().length == 1)
				{
					i18nColHeader[0] = (getColumnHeader()[0] != null && !getColumnHeader()[0].equals("")) ? ASBTagUtils
							.getInstance().getResource(pageContext, getBundle(), getLocale(), getColumnHeader()[0])
							: "&nbsp;";
					strBuf.append("                <th " + getColWidth(0)
							+ "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">\n");
					strBuf.append("                  <div align=\"left\">" + i18nColHeader[0]
							+ "</div></div></th>\n");
				}
				strBuf.append("              </tr>\n");

				// Stores the localized headers on the tag once they are resolved.
				setI18nColumnHeader(i18nColHeader);
			}

			if ((getData() != null) && (getData().length > 0))
			{
				int col = 0;
				int rowCount = 0;
				// startRow is 1-based, so row 1 maps to array index 0 before any cache adjustment.
				int row = getStartRow() - 1;

				// When the data is fresh, startRow lies past the array or the cache starts after
				// row 0, the array index is taken relative to the cache; cache start 21 with
				// startRow 31 gives index 10, and equal starts give (startRow-1) % rowsPerPage.
				if (isFreshData() || row >= getData().length || getFirstRowInCache() > 0)
				{
					if (getFirstRowInCache() > getStartRow())
					{
						row = getFirstRowInCache() - getStartRow() - 1;
					}
					else if (getFirstRowInCache() < getStartRow())
					{
						row = getStartRow() - getFirstRowInCache();
					}
					else
					{
						row = row % getRowsPerPage();
					}
				}
				// A negative index is clamped to 0.
				row = row < 0 ? 0 : row;

				// Renders every page row except the final one, stopping one short of both the
				// array end and rowsPerPage; with 10 per page from index 0 it draws indices 0-8,
				// and the block after the loop draws index 9 with bottom-cell styling.
				for (; ((row < getData().length - 1) && (rowCount < getRowsPerPage() - 1)); row++, rowCount++)
				{
					// Striping follows the parity of the array index, not of the row's position on
					// the page.
					if ((row % 2) == 0)
					{
						strBuf.append("              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\" >\n");
					}
					else
					{
						strBuf
								.append("              <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
					}
					strBuf.append("                <td width=\"20\">");
					if (getType().equals("radio"))
					{
						strBuf.append("<input type=\"radio\" class=\"radio\" name=\"" + key + "_item\" ");
						strBuf.append("onClick=\"updateItemPicker('" + formName + "','" + key + "',this,'" + "radio" + "')\" ");
					}
					else
					{
						strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + key + "_item\" ");
						strBuf.append("onClick=\"updateItemPicker('" + formName + "','" + key + "',this,'" + "checkbox" + "')\" ");
					}
					// Column 0 becomes the input value, and a column 1 equal to "true" in any case
					// pre-checks the input.
					strBuf.append("value=\"" + getData()[row][0] + "\"");
					if ((getData()[row][1] != null) && getData()[row][1].equalsIgnoreCase("true"))
					{
						strBuf.append(" checked");
					}
					strBuf.append("/></td>\n");
					// Middle display columns use getColWidth and alignment indexed by col - 2;
					// after the loop col equals the last index, so the next cell takes the last
					// column's width.
					for (col = 2; col < getData()[row].length - 1; col++)
					{
						strBuf.append("                <td " + getColWidth(col - 2) + "class=\"right\">");
						if ((getData()[row][col] != null) && !getData()[row][col].equals(""))
						{
							if ((this.getAlignment() != null) && (this.getAlignment()[col - 2] != null)
									&& !this.getAlignment()[col - 2].equals(""))
							{
								strBuf
										.append("<div align=\"" + this.getAlignment()[col - 2] + "\">" + getData()[row][col]
												+ "</div>");
							}
							else
							{
								strBuf.append(getData()[row][col]);
							}
						}
						else
						{
							strBuf.append("&nbsp;");
						}
						strBuf.append("</td>\n");
					}
					strBuf.append("                <td " + getColWidth(col - 2) + "class=\"right\">");
					if ((getData()[row][getData()[row].length - 1] != null)
							&& !getData()[row][getData()[row].length - 1].equals(""))
					{
						int c = getData()[row].length - 1;
						if ((this.getAlignment() != null) && (this.getAlignment()[c - 2] != null)
								&& !this.getAlignment()[c - 2].equals(""))
						{
							strBuf.append("<div align=\"" + this.getAlignment()[c - 2] + "\">" + getData()[row][c]
									+ "</div>");
						}
						else
						{
							strBuf.append(getData()[row][c]);
						}

					}
					else
					{
						strBuf.append("&nbsp;");
					}
					strBuf.append("</td>\n");
					strBuf.append("              </tr>\n");
				}

				// Final visible row, drawn apart from the loop so its cells use bottomCell and, in
				// the last column, lastCell.
				String[] lastRow = getData()[row];
				if ((row % 2) == 0)
				{
					strBuf.append("              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
				}
				else
				{
					strBuf
							.append("              <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
				}
				strBuf.append("                <td class=\"bottomCell\">");
				if (getType().equals("radio"))
				{
					strBuf.append("<input type=\"radio\" class=\"radio\" name=\"" + key + "_item\" ");
					strBuf.append("onClick=\"updateItemPicker('" + formName + "','" + key + "',this,'" + "radio" + "')\" ");
				}
				else
				{
					strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + key + "_item\" ");
					strBuf.append("onClick=\"updateItemPicker('" + formName + "','" + key + "',this,'" + "checkbox" + "')\" ");
				}
				strBuf.append("value=\"" + getData()[row][0] + "\"");
				if ((getData()[row][1] != null) && getData()[row][1].equalsIgnoreCase("true"))
				{
					strBuf.append(" checked");
				}
				strBuf.append("/></td>\n");
				for (col = 2; col < lastRow.length - 1; col++)
				{
					strBuf.append("                <td " + getColWidth(col - 2) + "class=\"bottomCell\">");
					if ((lastRow[col] != null) && !lastRow[col].equals(""))
					{
						if ((getAlignment() != null) && (getAlignment()[col - 2] != null)
								&& !getAlignment()[col - 2].equals(""))
						{
							strBuf.append("<div align=\"" + getAlignment()[col - 2] + "\">" + lastRow[col]
									+ "</div>");
						}
						else
						{
							strBuf.append(getData()[row][col]);
						}
					}
					else
					{
						strBuf.append("&nbsp;");
					}
					strBuf.append("</td>\n");
				}
				strBuf.append("                <td " + getColWidth(col - 2) + "class=\"lastCell\">");
				if ((lastRow[lastRow.length - 1] != null) && !lastRow[lastRow.length - 1].equals(""))
				{
					int c = lastRow.length - 1;
					if ((getAlignment() != null) && (getAlignment()[c - 2] != null)
							&& !getAlignment()[c - 2].equals(""))
					{
						strBuf.append("<div align=\"" + getAlignment()[c - 2] + "\">" + lastRow[c]
								+ "</div>");
					}
					else
					{
						strBuf.append(lastRow[c]);
					}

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
				// With null or empty data one cell spans all header columns plus the selector
				// column and shows the no-data text, or the default text when no key is set.
				strBuf.append("              <tr>\n");
				strBuf.append("                <td class=\"lastCell\"");
				if ((getColumnHeader() != null) && (getColumnHeader().length > 0))
				{
					strBuf.append(" colspan=\"" + (getColumnHeader().length + 1) + "\"");
				}
				strBuf.append("><div align=\"center\">");
				if ((getNoDataKey() != null) && !getNoDataKey().equals(""))
				{
					strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(),
							getNoDataKey()));
				}
				else
				{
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
	 * Returns the formatted column width string.
	 * 
	 * @return the string for the column width
	 */
	private String getColWidth(int i)
	{
		// Returns a width attribute with a trailing space for display column i, or an empty string
		// when no widths are set, so callers can concatenate it directly before other attributes.
		return ((getColumnWidth() != null) && (getColumnWidth().length > 0)) ? "width='" + getColumnWidth()[i] + "' "
				: "";
	}

}
