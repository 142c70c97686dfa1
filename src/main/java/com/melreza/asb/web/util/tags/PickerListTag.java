package com.melreza.asb.web.util.tags;

import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.WebLogHelper;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Displays any object with data as a list with scrollable interface, removes selected objects from another Select list.
 */
public final class PickerListTag extends TagSupport
{
  /** SerialVersionUID */
  private static final long serialVersionUID = 1L;


  /** Default PickerList Height */
  private static final String DEFAULT_HEIGHT = "500";
  /** Indicates the number of blank rows within the PickerList Content area */
  private int filler;
  /** Select list to remove data from */
  private String selectBoxName;
  /** Header for the Select List */
  private String selectHeader;
  /** key value, used by form bean to specifically determine which list */
  private String key;
  /** form name, needed when passing information to javascript functions */
  private String formName;
  /** Width of this PickerListTag */
  private String width;
  /** Height of this PickerListTag */
  private String height;
  /** Header information for this PickerListTag */
  private String header;
  /** Key to access message bundle */
  private String noDataKey;
  /** Property bundle name for use in resource translation */
  private String bundle = "org.apache.struts.action.MESSAGE";
  /** Locale bundle name for use in resource translation */
  private String localeKey = "org.apache.struts.action.LOCALE";
  /** Context Root for translating any relative paths of images to absolute paths */
  private String contextRoot = ASBWebUtils.getContextRoot();
  /** the header of each column */
  private String[] columnHeader;
  /** the width of each column, optional */
  private String[] columnWidth;
  /** align, or justify, each data unit, assumes data is left justified */
  private String[] alignment;
  /** two dimensional array that contains the selected list in the Select Box */
  private String[][] selectedList;
  /** The data to be displayed in the PickerListTag */
  private String[][] data;
  /** logger */
  protected LogHelper log = WebLogHelper.newLogHelper();

  /**
   * Sets the name of the Select List that the selected items will be removed from.
   * 
   * @param selectBoxName
   *          The name of the select list
   */
  public void setSelectBoxName(String selectBoxName)
  {
    this.selectBoxName = selectBoxName;
  }

  /**
   * @return Returns the name of the specific Select List that the data will removed from.
   */
  public String getSelectBoxName()
  {
    return selectBoxName;
  }

  /**
   * Sets the name of the header of the Select list.
   * 
   * @param selectHeader
   *          Name of the Select List
   */
  public void setSelectHeader(String selectHeader)
  {
    this.selectHeader = selectHeader;
  }

  /**
   * @return Returns The name of the Select List
   */
  public String getSelectHeader()
  {
    return selectHeader;
  }

  /**
   * Sets the key value for the tag, used by form bean to specifically determine which list
   * 
   * @param key
   *          The key value that identifies this picker list within the form
   */
  public void setKey(String key)
  {
    this.key = key;
  }

  /**
   * @return Returns the key value for the tag.
   */
  public String getKey()
  {
    return key;
  }

  /**
   * Sets the key for the message to be displayed when no data is found.
   * 
   * @param noDataKey
   *          Key of the no data message from the message resources bundle.
   */
  public void setNoDataKey(String noDataKey)
  {
    this.noDataKey = noDataKey;
  }

  /**
   * @return Returns the key for the message to be displayed when no data is found.
   */
  public String getNoDataKey()
  {
    return noDataKey;
  }

  /**
   * Sets the number of blank rows to add.
   * 
   * @param filler
   *          Number of blank rows
   */
  public void setFiller(int filler)
  {
    this.filler = filler;
  }

  /**
   * Return the number of blank rows to add
   * 
   * @return Returns the number of blank rows
   */
  public int getFiller()
  {
    return filler;
  }

  /**
   * Sets the name of the form.
   * 
   * @param formName
   *          Name of form
   */
  public void setFormName(String formName)
  {
    this.formName = formName;
  }

  /**
   * @return Returns the name of the form
   */
  public String getFormName()
  {
    return formName;
  }

  /**
   * Sets the width of the list
   * 
   * @param str
   *          Width of the list
   */
  public void setWidth(String str)
  {
    width = str;
  }

  /**
   * Returns the width of the list
   * 
   * @return the width of the list
   */
  public String getWidth()
  {
    return width;
  }

  /**
   * Sets the height of the list
   * 
   * @param str
   *          Height of the list
   */
  public void setHeight(String str)
  {
    height = str;
  }

  /**
   * return the the height of the list
   * 
   * @return the height of the list
   */
  public String getHeight()
  {
    return height;
  }

  /**
   * Sets the header name of the PickerList
   * 
   * @param str
   *          Header name.
   */
  public void setHeader(String str)
  {
    header = str;
  }

  /**
   * Returns the header name of the PickerList
   * 
   * @return the header name of the PickerList
   */
  public String getHeader()
  {
    return header;
  }

  /**
   * Sets the bundle to use for the current locale.
   * 
   * @param bundle
   *          Property
   */

  public void setBundle(String bundle)
  {
    this.bundle = bundle;
  }

  /**
   * Returns the bundle property to use for the current locale.
   * 
   * @return The bundle name.
   */
  public String getBundle()
  {
    return bundle;
  }

  /**
   * Sets the key for accessing the locale.
   * 
   * @param localeKey
   *          Key to retrieve the locale.
   */
  public void setLocale(String localeKey)
  {
    this.localeKey = localeKey;
  }

  /**
   * Returns the key for accessing the locale.
   * 
   * @return The key.
   */
  public String getLocale()
  {
    return localeKey;
  }

  /**
   * Sets the column headers for the display data.
   * 
   * @param str
   *          column headers
   */
  public void setColumnHeader(String[] str)
  {
    columnHeader = str;
  }

  /**
   * Returns the column headers.
   * 
   * @return the column headers.
   */
  public String[] getColumnHeader()
  {
    return columnHeader;
  }

  /**
   * Sets the widths of each column
   * 
   * @param str
   *          widths of the columns in the data display area.
   */
  public void setColumnWidth(String[] str)
  {
    columnWidth = str;
  }

  /**
   * Returns the widths of the columns.
   * 
   * @return Widths of the columns
   */
  public String[] getColumnWidth()
  {
    return columnWidth;
  }

  /**
   * Sets the selected Items list. The selected items will be displayed in the Select List with a pre-defined value and
   * displayed text.
   * 
   * @param list
   *          Selected list values
   */
  public void setSelectedList(String[][] list)
  {
    selectedList = list;
  }

  /**
   * Returns the selected Items list.
   * 
   * @return Selected Items List
   */
  public String[][] getSelectedList()
  {
    return selectedList;
  }

  /**
   * Sets the data to be displayed on the PickerListTag.
   * 
   * @param data
   *          List of data to display within the table
   */
  public void setData(String[][] data)
  {
    this.data = data;
  }

  /**
   * Returns the data that will be displayed on the PickerListTag.
   * 
   * @return Data to display within the table
   */
  public String[][] getData()
  {
    return data;
  }

  /**
   * Returns the set alignments to display each column of data
   * 
   * @return array of alignments for each column, matches Column Headers
   */
  public String[] getAlignment()
  {
    return alignment;
  }

  /**
   * Sets the alignments to display each column of data. Defaults to left alignment if no setting exists or if not
   * specified.
   * 
   * @param alignment
   *          Array of alignments for each column, matches Column Headers
   */
  public void setAlignment(String[] alignment)
  {
    this.alignment = alignment;
  }

  /**
   * Returns the width format of the specific column
   * 
   * @param str
   *          Widths of column
   * @param index
   *          Index of the desired column
   * 
   * @return formatted string with HTML width setting
   */
  private String getColWidth(String[] str, int index)
  {
    return ((str != null) && (str.length > 0)) ? "width='" + str[index] + "' " : "";
  }

  /**
   * Returns the alignment setting of the column to align the column data
   * 
   * @param str
   *          Alignment settings of the columns
   * @param index
   *          Index of the desired column
   * 
   * @return formatted string with HTML alignment setting
   */
  private String getDataAlignment(String[] str, int index)
  {
    return ((str != null) && (str.length > index)) ? "align='" + str[index] + "' " : "align=\"left\" ";
  }

  /**
   * Encodes a plain text value for use in HTML element content or a quoted attribute.
   * 
   * @param str
   *          Text to encode
   * 
   * @return the encoded text
   */
  private static String encodeHtml(String str)
  {
    String text = String.valueOf(str);
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '<':
          buf.append("&lt;");
          break;
        case '>':
          buf.append("&gt;");
          break;
        case '&':
          buf.append("&amp;");
          break;
        case '"':
          buf.append("&quot;");
          break;
        case '\'':
          buf.append("&#39;");
          break;
        default:
          buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Begins writing out the contents of the PickerListTag.
   * 
   * @throws JspException
   *           Exception for when the servlet writes the tag contents to the output.
   */
  public int doStartTag() throws JspException
  {
    if (height == null || height.equals("") || height.endsWith("%"))
    {
      height = DEFAULT_HEIGHT;
    }
    int listHeight = new Integer(height).intValue() + 55;

    StringBuffer strBuf = new StringBuffer("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"" + height
        + "\" ");

    if (width != null && !width.equals(""))
    {
      strBuf.append("width=\"" + width + "\" ");
    }
    strBuf.append(">\n");
    strBuf.append("<tr>\n");
    strBuf.append("  <td width=\"100%\" height=\"100%\" valign=\"top\">\n");
    strBuf.append("    <table width=\"100%\" height=\"100%\" cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" border=\"0\">\n");
    strBuf.append("    <tr>\n");
    strBuf.append("      <td height=\"100%\" valign=\"top\">\n");
    strBuf.append("        <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n");
    if (header != null && header.trim().length() != 0)
    {
      strBuf.append("        <tr>\n");
      strBuf.append("          <th class=\"tableHeader\">\n");
      strBuf.append("            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
      strBuf.append("            <tr>\n");
      strBuf.append("              <td height=\"20\">");
      strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, header));
      strBuf.append("</td>\n");
      strBuf.append("            </tr>\n");
      strBuf.append("            </table>\n");
      strBuf.append("          </th>\n");
      strBuf.append("        </tr>\n");
      listHeight = listHeight - 25;
    }
    strBuf.append("        <tr>\n");
    strBuf.append("          <td valign=\"top\" height=\"" + listHeight + "\" class=\"scrollable\">\n");
    strBuf.append("            <div style=\"width:100%; height:100%; overflow:auto;\">\n");
    strBuf.append("              <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");
    if (columnHeader != null && data != null && data.length > 0 && (columnHeader.length + 3) != data[0].length)
    {
      log.error(Strings.E_HEADER_AND_DATA_MISMATCHED);
      strBuf.append("              <tr>\n");
      strBuf.append("                <td class=\"lastCell\">" + Strings.E_HEADER_AND_DATA_MISMATCHED.getText()
          + "</td>\n");
      strBuf.append("              </tr>\n");
    }
    else if (columnHeader != null && columnWidth != null && columnHeader.length != columnWidth.length)
    {
      log.error(Strings.E_HEADER_AND_WIDTH_MISMATCHED);
      strBuf.append("              <tr>\n");
      strBuf.append("                <td class=\"lastCell\">" + Strings.E_HEADER_AND_WIDTH_MISMATCHED.getText()
          + "</td>\n");
      strBuf.append("              </tr>\n");
    }
    else if (data != null && columnWidth != null && data.length > 0 && data[0].length != (columnWidth.length + 3))
    {
      log.error(Strings.E_DATA_AND_WIDTH_MISMATCHED);
      strBuf.append("              <tr>\n");
      strBuf.append("                <td class=\"lastCell\">" + Strings.E_DATA_AND_WIDTH_MISMATCHED.getText()
          + "</td>\n");
      strBuf.append("              </tr>\n");
    }
    else
    {
      // Draw header
      if (columnHeader != null)
      {
        int col;
        strBuf.append("              <tr><th width=\"20\"><div class=\"forceNormal\">");
        strBuf.append("<input type=\"checkbox\" name=\"" + key + "_all\" onClick=\"updateAll('" + formName + "', this, '"
            + key + "', '" + selectBoxName + "')\" class=\"checkbox\" />");
        strBuf.append("</div></th>\n");
        if (columnHeader.length > 1)
        {
          for (col = 0; col < (columnHeader.length - 1); col++)
          {
            strBuf.append("                <th " + getDataAlignment(alignment, col) + getColWidth(columnWidth, col)
                + "nowrap><div class=\"forceNormal\">\n");
            strBuf.append("                  <div align=\"left\">");
            if (!(columnHeader[col] == null || columnHeader[col].equals("")))
            {
              strBuf.append(columnHeader[col]);
            }
            else
            {
              strBuf.append("&nbsp;");
            }
            strBuf.append("</div></div></th>\n");
          }
          strBuf.append("                <th " + getDataAlignment(alignment, col) + getColWidth(columnWidth, col)
              + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">\n");
          strBuf.append("                  <div align=\"left\">");
          if (!(columnHeader[col] == null || columnHeader[col].equals("")))
          {
            strBuf.append(columnHeader[col]);
          }
          else
          {
            strBuf.append("&nbsp;");
          }
          strBuf.append("</div></div></th>\n");
        }
        else if (columnHeader.length == 1)
        {
          col = 0;
          strBuf.append("                <th " + getDataAlignment(alignment, col) + getColWidth(columnWidth, col)
              + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">\n");
          strBuf.append("                  <div align=\"left\">");
          if (!(columnHeader[col] == null || columnHeader[col].equals("")))
          {
            strBuf.append(columnHeader[col]);
          }
          else
          {
            strBuf.append("&nbsp;");
          }
          strBuf.append("</div></div></th>\n");
        }
        strBuf.append("              </tr>\n");
      }
      // Draw content
      if (data != null && data.length > 0)
      {
        int row = 0, col;
        for (row = 0; row < (data.length - 1); row++)
        {
          if ((row % 2) == 0)
          {
            strBuf.append("              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\" >\n");
          }
          else
          {
            strBuf.append("              <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
          }
          strBuf.append("                <td>");
          strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + key + "\" ");
          strBuf.append("onClick=\"updateList('" + formName + "','" + selectBoxName + "','" + key + "_all"
              + "', this)\" ");
          strBuf.append("value=\"" + encodeHtml(data[row][0] + "|" + data[row][2]) + "\"");

          if (data[row][1] != null && data[row][1].equalsIgnoreCase("true"))
          {
            strBuf.append(" checked");
          }
          strBuf.append(" /></td>\n");
          for (col = 3; col < (data[row].length - 1); col++)
          {
            strBuf.append("                <td class=\"right\" " + getColWidth(columnWidth, col - 3)
                + getDataAlignment(alignment, col - 3) + ">");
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
          strBuf.append("                <td class=\"right\" " + getColWidth(columnWidth, col - 3)
              + getDataAlignment(alignment, col - 3) + ">");
          if (data[row][data[row].length - 1] != null && !data[row][data[row].length - 1].equals(""))
          {
            strBuf.append(data[row][data[row].length - 1]);
          }
          else
          {
            strBuf.append("&nbsp;");
          }
          strBuf.append("</td>\n");
          strBuf.append("              </tr>\n");
        }
        if (filler - 1 <= row)
        {
          String[] lastRow = data[data.length - 1];
          if ((row % 2) == 0)
          {
            strBuf.append("              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
          }
          else
          {
            strBuf.append("              <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
          }
          strBuf.append("                <td class=\"bottomCell\">");
          strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + key + "\" ");
          strBuf.append("onClick=\"updateList('" + formName + "','" + selectBoxName + "', '" + key + "_all"
              + "', this)\" ");
          strBuf.append("value=\"" + encodeHtml(lastRow[0] + "|" + data[row][2]) + "\"");

          if (lastRow[1] != null && lastRow[1].equalsIgnoreCase("true"))
          {
            strBuf.append(" checked");
          }
          strBuf.append("/></td>\n");
          for (col = 3; col < (lastRow.length - 1); col++)
          {
            strBuf.append("                <td " + getDataAlignment(alignment, col - 3) + getColWidth(columnWidth, col - 3)
                + " class=\"bottomCell\">");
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
          strBuf.append("                <td " + getDataAlignment(alignment, col - 3) + getColWidth(columnWidth, col - 3)
              + "class=\"lastCell\">");
          if (lastRow[lastRow.length - 1] != null && !lastRow[lastRow.length - 1].equals(""))
          {
            strBuf.append(lastRow[lastRow.length - 1]);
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
          String[] lastRow = data[data.length - 1];
          if ((row % 2) == 0)
          {
            strBuf.append("              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
          }
          else
          {
            strBuf
                .append("              <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
          }
          strBuf.append("<td width=\"15\"><div align=\"center\">");
          strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + key + "\" ");
          strBuf.append("onClick=\"updateList('" + formName + "','" + selectBoxName + "', '" + key + "_all"
              + "', this)\" ");
          strBuf.append("value=\"" + encodeHtml(lastRow[0] + "|" + data[row][2]) + "\"");

          if (lastRow[1] != null && lastRow[1].equalsIgnoreCase("true"))
          {
            strBuf.append(" checked");
          }
          strBuf.append("/></div></td>\n");
          for (col = 3; col < (lastRow.length - 1); col++)
          {
            strBuf.append("                <td " + getDataAlignment(alignment, col - 3) + getColWidth(columnWidth, col - 3)
                + ">");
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
          strBuf.append("                <td " + getDataAlignment(alignment, col - 3) + getColWidth(columnWidth, col - 3)
              + "class=\"right\">");
          if (lastRow[lastRow.length - 1] != null && !lastRow[lastRow.length - 1].equals(""))
          {
            strBuf.append(lastRow[lastRow.length - 1]);
          }
          else
          {
            strBuf.append("&nbsp;");
          }
          strBuf.append("</td>\n");
          strBuf.append("              </tr>\n");
          row++;
          for (; row <= filler; row++)
          {
            if ((row % 2) == 0)
            {
              strBuf.append("              <tr>\n");
            }
            else
            {
              strBuf.append("              <tr class=\"alternateRow\">\n");
            }
            for (col = 0; col < (data[0].length - 3); col++)
            {
              strBuf.append("                <td>&nbsp;</td>\n");
            }
            strBuf.append("                <td class=\"rightCell\">&nbsp;</td>\n");
            strBuf.append("              </tr>\n");
          }
          if ((row % 2) == 0)
          {
            strBuf.append("              <tr>\n");
          }
          else
          {
            strBuf.append("              <tr class=\"alternateRow\">\n");
          }
          for (col = 0; col < (data[0].length - 3); col++)
          {
            strBuf.append("                <td class=\"bottomCell\">&nbsp;</td>\n");
          }
          strBuf.append("                <td class=\"lastCell\">&nbsp;</td>\n");
          strBuf.append("              </tr>\n");
        }
      }
      else
      {
        strBuf.append("              <tr>\n");
        strBuf.append("                <td class=\"lastCell\"");
        if (columnHeader != null && columnHeader.length > 0)
        {
          strBuf.append(" colspan=\"" + columnHeader.length + "\"");
        }
        if ((noDataKey != null) && !(noDataKey.equals("")))
        {
          strBuf.append(">" + ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, noDataKey)
              + "</td>\n");
        }
        else
        {
          strBuf.append(">" + Strings.I_PAGEABLE_LIST_TAG_NO_DATA.getText() + "</td>\n");
        }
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
    strBuf.append("  </td>\n");
    strBuf.append("  <td style=\"width:5px;background-color:#FFFFFF\">");
    strBuf.append("<img src=\"/images/invisible.gif\" alt=\"\" width=\"5\" height=\"1\" /></td>\n");
    strBuf.append("  <td width=\"150\" valign=\"top\" height=\"100%\">\n");
    strBuf.append("    <table cellpadding=\"0\" cellspacing=\"0\" width=\"150\" height=\"100%\" id=\"parameters\">\n");
    strBuf.append("    <tr>\n");
    strBuf.append("      <th style=\"line-height:20px !important\">");
    strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, selectHeader));
    strBuf.append("      </th>");
    strBuf.append("    </tr>\n");
    strBuf.append("    <tr>\n");
    strBuf.append("      <td bgcolor=\"#FFFFFF\" height=\"100%\">\n");
    strBuf.append("        <select name=\"" + selectBoxName
        + "\" multiple=\"multiple\" class=\"comboBox\" style=\"width:150px;height:100%\">\n");
    if (selectedList != null && selectedList.length > 0)
    {
      for (int i = 0; i < selectedList.length; i++)
      {
        strBuf.append("          <option value=\"" + encodeHtml(selectedList[i][0]) + "\">" + encodeHtml(selectedList[i][1])
            + "</option>\n");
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
    String href = "deleteFromList('" + formName + "','" + selectBoxName + "','" + key + "_all" + "','" + key + "')";
    String buttonId = getId() + "Remove";
    String labelStr = Strings.I_PICKERLIST_BUTTON_REMOVE.getText();
    strBuf
        .append("              <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\""
            + buttonId
            + "_buttonTable\" name=\"__buttonTable\" class=\"buttonTable\" height=\"25\" ");

    strBuf.append(" >");
    strBuf.append("              <tr>\n");
    strBuf.append("<td><img src=\"/images/buttons/button_lg_w.gif\" alt=\"\" name=\"" + buttonId + "_w" + "\" id=\""
        + buttonId + "_w" + "\" ");
    strBuf.append(" width=\"8\" height=\"22\"");
    strBuf.append("/></td>");
    strBuf.append("<td><img src=\"/images/spacer.gif\" id=\"" + buttonId
        + "_spacer\" height=\"2\" alt=\"\" width=\"1\" ");
    strBuf.append("/><br />");
    strBuf.append("<div id=\"" + buttonId + "_link" + "\" style=\"display:block\"><div id='" + buttonId + "_focus'><div id=\""
        + buttonId + "_button\" class=\"" + "button_lg" + "\">");
    strBuf.append("<a href=\"#\" onClick=\"" + href + "\" ");
    strBuf.append("id=\"" + buttonId + "_a" + "\" ");
    strBuf.append("onmouseover=\"MM_swapImage('" + buttonId + "_w" + "','','/images/buttons/" + "button_lg"
        + "_ro_w.gif','");
    strBuf.append(buttonId + "_e','','/images/buttons/button_lg_ro_e.gif'" + ",1)\" ");
    strBuf.append("onmouseout=\"MM_swapImgRestore()\">" + labelStr);
    strBuf.append("</a></div></div></div>" + "<div id=\"" + buttonId + "_txt\" style=\"display:none\">" + "<div id=\""
        + buttonId + "_buttonInactive\" class=\"" + "button_lg_inactive"
        + "\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"5\" width=\"1\" ");
    strBuf.append("/><br />");
    strBuf.append(labelStr + "</div></div></td>");
    strBuf.append("                <td><img src=\"/images/buttons/button_lg_e.gif\" alt=\"\" name=\"" + buttonId + "_e"
        + "\" id=\"" + buttonId + "_e" + "\" ");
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
    if (data != null && data.length > 0)
    {
      strBuf.append("<script>pickerListPreSelect('" + formName + "','" + selectBoxName + "','" + key + "')</script>");
    }
    else if (selectedList == null || selectedList.length <= 0)
    {
      strBuf.append("<script>disableButton('" + buttonId + "', 'secondaryLarge')</script>");
    }
    strBuf.append("<script>noteAddedButton();</script>");
    String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images",
        "'" + contextRoot + "/images");
    try
    {
      pageContext.getOut().print(output);
    }
    catch (IOException ioe)
    {
      log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
      throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
    }
    return (SKIP_BODY);
  }
}
