package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.HierachicalItem;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Nested in hierachicalItemPicker: hands one HierachicalItem (its key, display name and rows) to
 * the enclosing picker, which shows the rows grouped under the item.
 */
public class HierachicalItemTag extends TagSupport
{
    private static final long serialVersionUID = 1L;

    private String key;
    private String displayName;
    private String[][] data;

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setData(String[][] data)
    {
        this.data = data;
    }

    public int doStartTag() throws JspException
    {
        HierachicalItemPickerTag picker =
            (HierachicalItemPickerTag) findAncestorWithClass(this, HierachicalItemPickerTag.class);
        picker.addItemData(new HierachicalItem(key, displayName, data));
        return SKIP_BODY;
    }
}
