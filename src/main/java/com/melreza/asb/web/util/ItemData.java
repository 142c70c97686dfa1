package com.melreza.asb.web.util;

import java.io.Serializable;

/**
 * This makes the contents available to the web page generators
 *
 */

public class ItemData implements Serializable {
    /**
     * Default serialization ID
     */
    private static final long serialVersionUID = 1L;
    private String[] columnNames;
    private String[] keyValues;
    private Task[] tasks;
    private Object[][] rows;

    /**
     * Creates an item data, this is used in object/class list setup
     */
    public ItemData(String[] names, String keys[], Object[][] data) {
        columnNames = names;
        keyValues = keys;
        // This constructor leaves tasks null, so getTasks callers must allow for it.
        tasks = null;
        // All arrays are stored by reference, not copied.
        rows = data;
    }

    /**
     * Creates an item data
     */
    public ItemData(String[] names, String keys[], Task[] taskList, Object[][] data) {
        columnNames = names;
        keyValues = keys;
        tasks = taskList;
        rows = data;
    }

    /**
     * Retrieve the column descriptions
     */
    public String[] getColumnNames() {
        return columnNames;
    }

    /**
     * Retrieve the keyvalues of each object
     */
    public String[] getKeyValues() {
        return keyValues;
    }

    /**
     * Retrieve the tasks
     */
    public Task[] getTasks() {
        return tasks;
    }

    /**
     * Retrieve the data
     */
    public Object[][] getRows() {
        return rows;
    }

    /**
     * Assign the column names
     */
    public void setColumnNames(String names[]) {
        columnNames = names;
    }

    /**
     * Assign the key values
     */
    public void setKeyValues(String keys[]) {
        keyValues = keys;
    }

    /**
     * Assign the tasks
     */
    public void setTasks(Task[] taskList) {
        tasks = taskList;
    }

    /**
     * Assign the rows
     */
    public void setRows(Object data[][]) {
        rows = data;
    }
}
