package com.melreza.asb.web.util;

import java.io.Serializable;

/**
 *  Stores layout and navigation information for a Result List page.
 *
 */
public class ResultListLayoutDefinition implements Serializable
{
    //==========================================================================
    // Data
    //==========================================================================
    
    /**
     * The description of this result list.
     */
    private String headerDescription = null;
    
    /**
     * The URL to the result list page.
     */
    private String listUrl = null;
    
    /**
     * The query key for this result list.
     */
    private String listItemKey = null;

    /** The action to be used to move # of selected items to another location**/
    private String listSubmitAction = null;

    /** used to determine if template should include additional task*/
    private boolean multiplePicker = false;

    /**
     * The URL to the result list task result page.
     */
    private String taskResultUrl = null;

    /**
     * The list of tasks that can be assigned on this list
     */
    private ResultListTaskData[] taskList = null;
    
    //==========================================================================
    // Methods
    //==========================================================================

    /**
     *  Creates a new instance.
     */
    public ResultListLayoutDefinition()
    {
	    // Do nothing
    }
    
    /**
     *  Creates a new instance.
     */
    public ResultListLayoutDefinition(String headerDescription, String url, String listItemKey,String listSubmitAction,
            boolean multiplePicker, String taskResultUrl, ResultListTaskData[] taskList)
    {
	    // All references are stored as given. The task array is not copied, so later changes to it
	    // by the caller show through getTaskList.
	    this.headerDescription = headerDescription;
	    // The url argument fills listUrl.
	    this.listUrl = url;
	    this.listItemKey = listItemKey;
        this.listSubmitAction = listSubmitAction;
        this.multiplePicker = multiplePicker;
        this.taskResultUrl  = taskResultUrl;
        this.taskList       = taskList;
    }

    /**
     *  Get header description text
     *
     *  @return the result list header description text
     */
    public String getHeaderDescription()
    {
        // Every field stays null (multiplePicker false) when the no-arg constructor is used until
        // its setter is called.
        return headerDescription;
    }

    /**
     *  Set header description text
     *
     */
    public void setHeaderDescription(String headerDescription)
    {
	    this.headerDescription = headerDescription;
    }
    
    /**
     *  Get list item key
     *
     *  @return list item key
     */
    public String getListItemKey()
    {
        return listItemKey;
    }

    /**
     *  Set result list item key
     *
     */
    public void setListItemKey(String listItemKey)
    {
	    this.listItemKey = listItemKey;
    }

    /**
     *  Get result list submit action
     *
     *  @return the submit action for result list
     */
    public String getListSubmitAction()
    {
        return listSubmitAction;
    }

    /**
     * Set result list submit action
     *
     */
    public void setListSubmitAction(String listSubmitAction)
    {
	    this.listSubmitAction = listSubmitAction;
    }

    /**
     *  Get the result list URL as defined in the website resources
     *
     *  @return the content page URL
     */
    public String getListUrl()
    {
        return listUrl;
    }

    /**
     *  Set the result list page URL as defined in the website resources
     *
     */
    public void setListUrl(String listUrl)
    {
	    this.listUrl = listUrl;
    }
    
    /**
     * Get the task list associated to this result list
     *
     * @return the list of result list tasks
     */
    public ResultListTaskData[] getTaskList(){
        // Returns the stored array itself, which may be null.
        return taskList;
    }
    
    /**
     * Set the task list associated to this result list
     *
     */
    public void setTaskList(ResultListTaskData[] taskList){
        // The array passed in is stored without copying.
        this.taskList = taskList;
    }
    
    /**
     * Get the task result list URL as defined in the website resources
     *
     * @return the URL of task result of this result list 
     */
    public String getTaskResultUrl()
    {
        return taskResultUrl;
    }
    
    /**
     * Set the task result list URL as defined in the website resources
     *
     */
    public void setTaskResultUrl(String taskResultUrl)
    {
	    this.taskResultUrl = taskResultUrl;
    }

    /**
     * @return multiplePicker
     */
    public boolean isMultiplePicker()
    {
        return multiplePicker;
    }

    /**
     * @param multiplePicker
     */
    public void setMultiplePicker(boolean multiplePicker)
    {
        this.multiplePicker = multiplePicker;
    }
}
