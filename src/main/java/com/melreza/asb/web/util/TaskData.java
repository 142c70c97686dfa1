package com.melreza.asb.web.util;

/**
 * Contains information regarding a task of an item: a link with the task's
 * action, the item's key and the task type (global or local).
 */
public class TaskData extends LinkData
{
    private static final long serialVersionUID = 1L;

    private String action = null;
    private String key = null;
    private String type = null;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
