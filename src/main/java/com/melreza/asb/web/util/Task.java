package com.melreza.asb.web.util;

/**
 * A task as the picker tags show it: the task data with the onClick script and
 * the target of its link.
 */
public class Task extends TaskData
{
    private static final long serialVersionUID = 1L;

    private String onClick = null;
    private String target = null;

    public String getOnClick() {
        return onClick;
    }

    public String getTarget() {
        return target;
    }
}
