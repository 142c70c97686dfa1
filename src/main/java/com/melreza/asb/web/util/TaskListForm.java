/*
 * Holds a key string and an array of TaskData for a Struts form. reset clears both, so each
 * request starts from an empty key and an empty array rather than from values left by an earlier
 * request.
 */
package com.melreza.asb.web.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * The class are form base for task list data.
 *
 */
public class TaskListForm extends ActionForm {
        
    private static final long serialVersionUID = 1L;
    
    private String key;
	private TaskData[] taskData;    

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public TaskData[] getTaskData() {
        return taskData;
    }

    public void setTaskData(TaskData[] taskData) {
        this.taskData = taskData;
    }
    
    /** 
	 * 
     * Method reset.
     * @param mapping
     * @param request
     * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        key = "";
        // An empty array rather than null lets callers of getTaskData loop over the result right
        // after reset without a null check.
        taskData = new TaskData[0];
    }
}
