package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.Task;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Nested in a picker: hands the tasks of a console item that the user may run to the enclosing
 * picker for its task column, the global tasks to its task list and the others to its local task
 * list.
 */
public class ItemTasksTag extends TagSupport
{
    private static final long serialVersionUID = 1L;

    private String itemId;

    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public int doStartTag() throws JspException
    {
        PickerTag picker = (PickerTag) findAncestorWithClass(this, PickerTag.class);
        Task[] tasks = ASBWebUtils.getTasksForItem((HttpServletRequest) pageContext.getRequest(), itemId);
        for (int i = 0; i < tasks.length; i++)
        {
            if ("global".equals(tasks[i].getType()))
                picker.addToTaskList(tasks[i]);
            else
                picker.addToLocalTaskList(tasks[i]);
        }
        return SKIP_BODY;
    }
}
