package com.melreza.asb.web.util;

/**
 * <p>
 * HistoryData is a LinkData class with information about the secondary tab
 * name and secondary tab display name.
 * </p>
 *
 */

public class HistoryData extends LinkData {

    private static final long serialVersionUID = 1L;

    private String secondaryTabName;
    private String secondaryTabDisplayName;

    /**
     * Default constructor
     */
    public HistoryData() {
        // Empty strings rather than null, so both getters return non-null values unless a setter
        // is later given null.
        setSecondaryTabName("");
        setSecondaryTabDisplayName("");
    }

    /**
     * Constructor
     */
    public HistoryData(String secondaryTabName, String secondaryTabDisplayName, String name, String url,
            String description, String helpTopicId) {
        // The same name value fills both of the first two LinkData constructor arguments.
        super(name, name, url, description, helpTopicId);
        setSecondaryTabName(secondaryTabName);
        setSecondaryTabDisplayName(secondaryTabDisplayName);
    }

    /**
     * @return the secondaryTabName
     */
    public String getSecondaryTabName() {
        return secondaryTabName;
    }

    /**
     * @param secondaryTabName
     *            the secondaryTabName to set
     */
    public void setSecondaryTabName(String secondaryTabName) {
        this.secondaryTabName = secondaryTabName;
    }

    /**
     * @return the secondaryTabDisplayName
     */
    public String getSecondaryTabDisplayName() {
        return secondaryTabDisplayName;
    }

    /**
     * @param secondaryTabDisplayName
     *            the secondaryTabDisplayName to set
     */
    public void setSecondaryTabDisplayName(String secondaryTabDisplayName) {
        this.secondaryTabDisplayName = secondaryTabDisplayName;
    }

}
