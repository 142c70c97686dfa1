package com.melreza.asb.web.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * This class is a wrapper form used by the item lists that need to get to be
 * persisted in the session.
 * </p>
 *
 */

public class ItemListForm extends ActionForm {
    private static final long serialVersionUID = 1L;

    private ItemData itemData = null;
    private String submitAction = "";
    private String key = "";
    private String taskDescription = "";
    private String cache = "";
    private String cacheId = "";
    private String helpTopicId = "";

    /**
     * Default constructor for the ItemListForm
     */
    public ItemListForm() {
    }

    /**
     * Set the item data as a result of building an item list
     * 
     * @param itemData
     *            - instance of the ItemData class
     */
    public void setItemData(ItemData itemData) {
        this.itemData = itemData;
    }

    /**
     * Retrieves the item data
     * 
     * @return ItemData - the item data set by this form
     */
    public ItemData getItemData() {
        return itemData;
    }

    /**
     * Retrieves the submit action
     * 
     * @return String - the submit action
     */
    public String getSubmitAction() {
        return submitAction;
    }

    /**
     * Sets the submit action
     * 
     * @param submitAction -
     *            the submit action
     */
    public void setSubmitAction(String submitAction) {
        this.submitAction = submitAction;
    }

    /**
     * Retrieves the currently use key
     * 
     * @return String - the key
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the key to be used
     * 
     * @param key -
     *            the key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Handle to the item data instance stored in the session
     * 
     * @return String - the item data cache ID
     */
    public String getCache() {
        return cache;
    }

    /**
     * Sets the key to the item data instance stored in the session
     * 
     * @param cache -
     *            the cache id
     */
    public void setCache(String cache) {
        this.cache = cache;
    }

    /**
     * Retrieves the task description
     * 
     * @return String - the task description
     */
    public String getTaskDescription() {
        return taskDescription;
    }

    /**
     * Retrieve the cache id
     * 
     * @return the cacheId value
     */
    public String getCacheId() {
        return cacheId;
    }

    /**
     * Sets the cache id @param cacheId The cacheId to set.
     */
    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public String getHelpTopicId() {
        return helpTopicId;
    }

    public void setHelpTopicId(String helpTopicId) {
        this.helpTopicId = helpTopicId;
    }

    /**
     * Sets the task description
     * 
     * @param taskDescription -
     *            the task description
     */
    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    /**
     * Resets the information contained in this form, this is invoked by the
     * form bean framework on a new request
     * 
     * @param mapping -
     *            instance of the mapping
     */
    public void reset(ActionMapping mapping, HttpServletRequest httpServletRequest) {
        // Struts calls reset before filling the form from the request, so submitAction falls back
        // to "list" when the request carries none. cacheId is not cleared here, so it keeps its
        // previous value unless the request supplies one.
        submitAction = "list";
        key = "";
        cache = "";
        taskDescription = "";
        helpTopicId = "";
        // The item data is dropped on every request and must be set again after the list is built.
        itemData = null;
    }
}
