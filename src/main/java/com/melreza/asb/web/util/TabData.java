package com.melreza.asb.web.util;

/**
 * Contains information regarding a tab link
 *
 */
public class TabData extends LinkData
{
    //==========================================================================
    // Properties
    //==========================================================================

    private static final long serialVersionUID = 1L;

    /** whether the tab can be closed */
    private boolean closable = false;
    
    //==========================================================================
    // Constructor
    //==========================================================================

    /**
     * Constructor (mandatory for JavaBeans)
     */
    public TabData()
    {

    }

    /**
     * Constructor
     * @param name
     * @param displayName 
     * @param url the url
     * @param description
     * @param helpTopicId
     */
    public TabData(String name, 
                   String displayName,
                   String url, 
                   String description,
                   String helpTopicId)
    {
        // Only the link fields are set. closable stays false.
        super(name, displayName, url, description, helpTopicId );
    }

    //==========================================================================
    // Accessor Methods for properties
    //==========================================================================

    public boolean isClosable() {
        // Neither constructor sets this, so it is false until setClosable is called.
        return closable;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }
}
