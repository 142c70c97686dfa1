package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.Task;

import java.util.ArrayList;

/**
 * Base class for pageable picker tags that collect tasks.
 */
public abstract class PickerTag extends PageableTag
{

  /** list of tasks that will be added to the pickers task list */
  protected ArrayList taskList = null;
  /** list of tasks that will be added to the pickers local task list */
  protected ArrayList localTaskList = null;

  /**
   * Add the task to the pickers task list
   * 
   * @param task
   *          the task to add
   */
  public void addToTaskList(Task task)
  {
    if (taskList != null)
      taskList.add(task);
  }

  /**
   * Add the task to the pickers local task list
   * 
   * @param task
   *          the task to add
   */
  public void addToLocalTaskList(Task task)
  {
    if (localTaskList != null)
      localTaskList.add(task);
  }

}
