package com.melreza.asb.web.util;

/**
 * Contains information regarding each task configured on each result
 * list.
 */
public class ResultListTaskData extends TaskData
{
    //==========================================================================
    // Properties
    //==========================================================================
    private static final long serialVersionUID = 1L;

    /** variable which determines if the task should be considered a RADIO
     * button on the context menu */
    private boolean setCache = false;
    
    /** variable which determines if the task allows multiple selection or
     *  not. */
    private boolean allowMultipleSelection = false;
    
    /** variable which determines whether the caller should show the
     *  return message or not. */
    private boolean showResponse = true;

    /** variable determines whether the operation caused by the task is sync
     * or nosync. true = sync, false = nosync. Defaulted to true. */
    private boolean obtrusive = true;

    //==========================================================================
    // Accessor Methods for properties ==============================================
    //==========================================================================

    /**
     * @return Determines if the task should be considered a RADIO
     * button on the context menu
     */
    public boolean isSetCache(){
        return setCache;
    }

    /**
     * @param setCache
     */
    public void setSetCache(boolean setCache){
        // Named setSetCache so that, together with isSetCache, JavaBeans introspection sees a
        // boolean property called setCache.
        this.setCache = setCache;
    }

    /**
     * @return Determines if the task should be considered a CHECKBOX
     * button on the context menu
     */
    public boolean isAllowMultipleSelection(){
        return allowMultipleSelection;
    }

    /**
     * @param allowMultipleSelection
     */
    public void setAllowMultipleSelection(boolean allowMultipleSelection){
        this.allowMultipleSelection = allowMultipleSelection;
    }

    /**
     * @return true if caller should show the message response of task or not.
     */
    public boolean isShowResponse()
    {
        // Defaults to true, unlike setCache and allowMultipleSelection, so the response is shown
        // unless this is turned off.
        return showResponse;
    }

    /**
     * @param showResponse to be set, if true caller should show the message 
     * response of task.
     */
    public void setShowResponse(boolean showResponse)
    {
        this.showResponse = showResponse;
    }

    /**
     * @return obtrusive attribute of task
     */
    public boolean isObtrusive()
    {
        // Defaults to true (sync per the field comment); false means nosync.
        return obtrusive;
    }

    /**
     * @param obtrusiveFlag
     */
    public void setObtrusive(boolean obtrusiveFlag)
    {
        this.obtrusive = obtrusiveFlag;
    }
}
