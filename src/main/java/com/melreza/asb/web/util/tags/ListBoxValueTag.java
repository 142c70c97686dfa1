/*
 * Renders one list-box column inside an enclosing ListBoxTag: a titled multi-select box above a
 * footer cell that holds the tag body. doStartTag writes the opening markup and leaves the
 * footer's right-aligned div open. The container then writes the body into that div, and doEndTag
 * closes the div, header cell, row, table and outer cell in that order, so the two methods must
 * stay balanced.
 */
package com.melreza.asb.web.util.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public final class ListBoxValueTag extends TagSupport
{

	private static final long serialVersionUID = 1L;
	
	private String	key;

	private String	name;
	
	/************************** Getters and Setters *********************/

	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getKey()
	{
    	return this.key;
	}
	
	public void setKey(String key)
	{
    	this.key = key;
	}
	
    /******************************** Implementation of 'doStartTag' method **********************************/
	
	public int doStartTag() throws JspException
	{
		// The title's bundle and locale key come from the nearest enclosing ListBoxTag, so this
		// tag only renders when nested inside one.
		ListBoxTag listBoxTag = (ListBoxTag)TagSupport
		.findAncestorWithClass( this, ListBoxTag.class );

    	// Without that ancestor there is nothing to resolve the title against, so rendering stops
    	// before any markup is written.
    	if(listBoxTag==null)
    		throw new JspException("when: cound not find ancestor listBoxTag");

    	StringBuffer strBuf = new StringBuffer();
    	strBuf.append("  <td width=\"50%\" height=\"100%\">\n");
    	// start table holding parameter data and parameter buttons
    	strBuf.append("    <table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" height=\"100%\" id=\"listBoxData\">\n");
    	strBuf.append("    <tr>\n");
    	strBuf.append("      <th class=\"tableHeader\" style=\"line-height:20px !important\">\n");
    	strBuf.append("        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
        strBuf.append("        <tr>\n");
		// name is a message key, not display text; it is looked up using the ancestor's bundle and
		// locale key.
		strBuf.append("          <td>"
				+ ASBTagUtils.getInstance().getResource(pageContext,
						listBoxTag.getBundle(), listBoxTag.getLocale(), name)
				+ "</td>\n");
    	strBuf.append("        </tr>\n");
    	strBuf.append("        </table>\n");
	    strBuf.append("      </th>\n");
	    strBuf.append("    </tr>\n");
	    strBuf.append("    <tr>\n");
	    strBuf.append("      <td bgcolor=\"#FFFFFF\" height=\"100%\">\n");
	    // key becomes the form field name of the multi-select, which is written here with no
	    // options.
	    strBuf.append("        <select name=\""+key+"\" multiple=\"true\" class=\"comboBox\" style=\"width:100%;height:100%\"></select>\n");
	    strBuf.append("      </td>\n");
	    strBuf.append("    </tr>\n");
	    strBuf.append("    <tr>\n");
	    strBuf.append("      <th class=\"tableHeader\" style=\"line-height:21px;border-top-width:1px!important;border-bottom-width:0px!important;\">\n");
	    // This div stays open so the body lands inside it; doEndTag closes it.
	    strBuf.append("        <div align=\"right\">\n");
    	
		try
        {
			pageContext.getOut().print(strBuf.toString());
        } 
        catch (IOException ioe)
        {
				throw new JspException("Error: " + ioe.getMessage());
        }
	        
		return EVAL_BODY_INCLUDE;
	}
	
	/******************** Implementatin of EndTag method ******************/
	
    public int doEndTag() throws JspException
	{
		StringBuffer strBuf = new StringBuffer();
        strBuf.append("        </div>\n");
        strBuf.append("      </th>\n");
        strBuf.append("    </tr>\n");
        strBuf.append("    </table>\n");
        strBuf.append("  </td>\n");
			
		try
        {
            pageContext.getOut().print(strBuf.toString());
        } 
        catch (IOException ioe)
        {
            throw new JspException("Error: " + ioe.getMessage());
        }
        
		return EVAL_PAGE;
	}


}
