package com.melreza.asb.web.util;

/**
 * Advanced Search Data.
 */
public class AdvancedSearchData
    extends LinkData
{
    /** Default serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The action */
    private String action;

    /** The form URL */
    private String formUrl;
    
    /** The onSubmit property */
    private String onSubmit;
    
    /** The onCloseTab property */
    private String onCloseTab;
    
    /** The onCloseTabConfirm property */
    private String onCloseTabConfirm;

    /** Default constructor */
    public AdvancedSearchData()
    {
        this.action = null;
        this.formUrl = null;
        this.onSubmit = null;
        this.onCloseTab = null;
        this.onCloseTabConfirm = null;
    }
    
    /**
     * Constructor
     * 
     * @param name
     * @param displayName
     * @param url
     * @param description
     * @param helpTopicId
     * @param action
     * @param formUrl
     * @param onSubmit
     * @param onCloseTab
     * @param onCloseTabConfirm
     */
    public AdvancedSearchData(String name, String displayName, String url, String description,
        String helpTopicId, String action, String formUrl, String onSubmit,
        String onCloseTab, String onCloseTabConfirm)
    {
        super(name, displayName, url, description, helpTopicId);
        this.action = action;
        this.formUrl = formUrl;
        this.onSubmit = onSubmit;
        this.onCloseTab = onCloseTab;
        this.onCloseTabConfirm = onCloseTabConfirm;
    }

    /**
     * Retrieves the action.
     * 
     * @return The action.
     */
    public String getAction()
    {
        return action;
    }

    /**
     * Sets the action.
     * 
     * @param action
     *            The action.
     */
    public void setAction(String action)
    {
        this.action = action;
    }

    /**
     * Retrieves the form URL
     * 
     * @return The form URL
     */
    public String getFormUrl()
    {
        return formUrl;
    }

    /**
     * Sets the form URL
     * 
     * @param formUrl
     *            The form URL
     */
    public void setFormUrl(String formUrl)
    {
        this.formUrl = formUrl;
    }
    
    /**
     * Retrieves the onSubmit property
     * 
     * @return The onSubmit property
     */
    public String getOnSubmit()
    {
        return this.onSubmit;
    }
    
    /**
     * Sets the onSubmit property
     * 
     * @param onSubmit
     *            The onSubmit property
     */
    public void setOnSubmit(String onSubmit)
    {
        this.onSubmit = onSubmit;
    }
    
    /**
     * Retrieves the onCloseTab property
     * 
     * @return The onCloseTab property
     */
    public String getOnCloseTab()
    {
        return this.onCloseTab;
    }
    
    /**
     * Sets the onCloseTab property
     * 
     * @param onCloseTab
     *            The onCloseTab property
     */
    public void setOnCloseTab(String onCloseTab)
    {
        this.onCloseTab = onCloseTab;
    }
    
    /**
     * Retrieves the onCloseTabConfirm property
     * 
     * @return The onCloseTabConfirm property
     */
    public String getOnCloseTabConfirm()
    {
        return this.onCloseTabConfirm;
    }
    
    /**
     * Sets the onCloseTabConfirm property
     * 
     * @param onCloseTabConfirm
     *            The onCloseTabConfirm property
     */
    public void setOnCloseTabConfirm(String onCloseTabConfirm)
    {
        this.onCloseTabConfirm = onCloseTabConfirm;
    }
}
