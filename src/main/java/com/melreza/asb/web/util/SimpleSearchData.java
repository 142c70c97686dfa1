package com.melreza.asb.web.util;

/**
 * Contains information regarding the simple search.
 *
 */
public class SimpleSearchData extends LinkData
{
    //==========================================================================
    // Properties
    //==========================================================================

    private static final long serialVersionUID = 1L;
    
    /** the action used for the simple search configuration */
    private String action = null;
    
    /** the key used for the simple search configuration */
    private String key = null;
    
    /** the javascript method to be called on close of this simple search tab */
    private String onCloseTab = null;
    
    /** the confirmation text needed on close of this simple search tab */
    private String onCloseTabConfirm = null;
    
    //==========================================================================
    // Constructors
    //==========================================================================

    /**
     * Constructor
     */
    public SimpleSearchData()
    {
        // action and key stay null here. Unlike the onCloseTab getters, their getters can return
        // null.
        this.action = null;
        this.key = null;
        this.onCloseTab = null;
        this.onCloseTabConfirm = null;
    }
    
    /**
     * Constructor
     * @param name the tab name
     * @param displayName the tab display name
     * @param url the tab url
     * @param description the tab description
     * @param helpTopicId the tab help topic id
     * @param action the simple search action
     * @param key the simple search key
     * @param onCloseTab the javascript method called on close of the tab
     * @param onCloseTabConfirm the confirmation text shown on close of the tab
     */
    public SimpleSearchData(String name,
                            String displayName,
                            String url,
                            String description,
                            String helpTopicId,
                            String action, 
                            String key,
                            String onCloseTab,
                            String onCloseTabConfirm)
    {
        // Values are stored as given, including null.
        super( name, displayName, url, description, helpTopicId );
        this.action = action;
        this.key = key;
        this.onCloseTab = onCloseTab;
        this.onCloseTabConfirm = onCloseTabConfirm;
    }

    //==========================================================================
    // Accessor Methods for properties
    //==========================================================================

    /**
     * Get the search action
     * @return action
     */
    public String getAction()
    {
        return action;
    }

    /**
     * Set the search action
     * @param action to let search know what action we are taking
     */
    public void setAction(String action)
    {
        this.action = action;
    }

    /**
     * Get the search key
     * @return key
     */
    public String getKey()
    {
        return key;
    }

    /**
     * Set the search key
     * @param key
     */
    public void setKey(String key)
    {
        this.key = key;
    }

    /**
     * @return Returns the onCloseTab.
     */
    public String getOnCloseTab() {
        // Null is replaced by "" and stored, so reads never see null. Setting null again is undone
        // by the next get.
        if( onCloseTab == null ) {
            onCloseTab = "";
        }
        return onCloseTab;
    }

    /**
     * @param onCloseTab The onCloseTab to set.
     */
    public void setOnCloseTab(String onCloseTab) {
        this.onCloseTab = onCloseTab;
    }

    /**
     * @return Returns the onCloseTabConfirm.
     */
    public String getOnCloseTabConfirm() {
        // Same null-to-empty substitution as getOnCloseTab.
        if( onCloseTabConfirm == null ) {
            onCloseTabConfirm = "";
        }
        return onCloseTabConfirm;
    }

    /**
     * @param onCloseTabConfirm The onCloseTabConfirm to set.
     */
    public void setOnCloseTabConfirm(String onCloseTabConfirm) {
        this.onCloseTabConfirm = onCloseTabConfirm;
    }

}
