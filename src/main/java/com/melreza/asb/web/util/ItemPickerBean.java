/*
 * Reads an item from the web client service by id and either returns its description or turns its
 * task objects into TaskData arrays. The three task methods differ only in filtering. getTasks
 * keeps every task, while the getTasksForUser overloads keep only tasks whose access roles pass
 * ASBWebUtils.isUserInRoles, one without the request and one with it. Each returns the global
 * tasks first and the rest after them, both in input order. Caught service failures are logged
 * through a logger created on first use instead of being thrown.
 */
package com.melreza.asb.web.util;

import com.melreza.acs.web.ItemObject;
import com.melreza.acs.web.TaskObject;
import com.melreza.acs.web.WebClientService;
import com.melreza.acs.web.WebServiceException;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.web.util.resources.Strings;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * This class is the ItemPickerBean
 * </p>
 *
 */

public class ItemPickerBean {
    /**
     * Default serialization ID
     */
    private static final long serialVersionUID = 1L;
    /**
     * Starts null and is set by getLogger on first use, so the methods here read it only through
     * getLogger.
     */
    private LogHelper log;

    /**
     * Copies every task of the item without any role check. Unlike the getTasksForUser overloads,
     * it does not copy the help topic id.
     */
    public TaskData[] getTasks(String itemId) {
        ArrayList taskList = new ArrayList();

        try {
            // A missing service raises WebClientServiceHelperException, which is logged below and
            // leaves the result empty.
            WebClientService service = WebClientServiceHelper.getInstance().getWebClientService();
            ItemObject item = service.getItemById(itemId);

            // A null item or a null task array yields an empty array rather than null.
            if (item != null) {
                // Get Item Info
                TaskObject[] tasks = item.getTasks();

                if (tasks != null) {
                    ArrayList temp;
                    // Create temp list
                    temp = new ArrayList();
                    for (int i = 0; i < tasks.length; i++) {
                        TaskData taskData = new TaskData();
                        taskData.setAction(tasks[i].getAction());
                        taskData.setDescription(tasks[i].getDescription());
                        // The key comes from the item, so every TaskData from one call carries the
                        // same key.
                        taskData.setKey(item.getKey());
                        taskData.setName(tasks[i].getName());
                        taskData.setDisplayName(tasks[i].getDisplayName());
                        taskData.setUrl(tasks[i].getUrl());
                        taskData.setType(tasks[i].getType());

                        // The type is compared case-sensitively to global and must not be null.
                        // Non-global tasks wait in temp so that they follow all global ones. For
                        // example, tasks typed local, global, local, global come out as the two
                        // global ones and then the two local ones, each pair in input order.
                        if (tasks[i].getType().equals("global"))
                            taskList.add(taskData);
                        else
                            temp.add(taskData);
                    }

                    // Add local tasks
                    for (int i = 0; i < temp.size(); i++)
                        taskList.add(temp.get(i));
                }
            }
        } catch (WebClientServiceHelperException wshe) {
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, wshe);
        } catch (WebServiceException wse) {
            getLogger().error(Strings.E_FAILED_TO_GET_TASKS, wse);
        } catch (RemoteException re) {
            // A RemoteException is logged with the same message as a missing service.
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, re);
        }
        // An exactly sized target array is filled and returned by toArray. The result is never
        // null; after a caught failure it holds only what was added before the failure.
        return (TaskData[]) taskList.toArray(new TaskData[taskList.size()]);
    }

    /**
     * Get tasks for user
     */
    public TaskData[] getTasksForUser(String itemId) {
        ArrayList taskList = new ArrayList();

        try {
            WebClientService service = WebClientServiceHelper.getInstance().getWebClientService();
            ItemObject item = service.getItemById(itemId);

            if (item != null) {
                // Get Item Info
                TaskObject[] tasks = item.getTasks();

                if (tasks != null) {
                    ArrayList temp;
                    // Create temp list
                    temp = new ArrayList();

                    for (int i = 0; i < tasks.length; i++) {
                        TaskData taskData = new TaskData();

                        // Only tasks whose access roles pass the check without the request are
                        // copied. The rest are skipped, though a TaskData was already created for
                        // them.
                        if (ASBWebUtils.isUserInRoles(tasks[i].getAccessRoles())) {
                            taskData.setAction(tasks[i].getAction());
                            taskData.setDescription(tasks[i].getDescription());
                            taskData.setKey(item.getKey());
                            taskData.setName(tasks[i].getName());
                            taskData.setDisplayName(tasks[i].getDisplayName());
                            taskData.setUrl(tasks[i].getUrl());
                            taskData.setType(tasks[i].getType());
                            // Unlike getTasks, the help topic id is copied too.
                            taskData.setHelpTopicId(tasks[i].getHelpTopicId());

                            if (tasks[i].getType().equals("global"))
                                taskList.add(taskData);
                            else
                                temp.add(taskData);
                        }
                    }
                    // Add local tasks
                    for (int i = 0; i < temp.size(); i++)
                        taskList.add(temp.get(i));
                }
            }
        } catch (WebClientServiceHelperException wshe) {
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, wshe);
        } catch (WebServiceException wse) {
            getLogger().error(Strings.E_FAILED_TO_GET_TASKS, wse);
        } catch (RemoteException re) {
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, re);
        }
        return (TaskData[]) taskList.toArray(new TaskData[taskList.size()]);
    }

    /**
     * Get tasks for user
     */
    public TaskData[] getTasksForUser(HttpServletRequest request, String itemId) {
        ArrayList taskList = new ArrayList();

        try {
            WebClientService service = WebClientServiceHelper.getInstance().getWebClientService();
            ItemObject item = service.getItemById(itemId);

            if (item != null) {
                // Get Item Info
                TaskObject[] tasks = item.getTasks();

                if (tasks != null) {
                    ArrayList temp;
                    // Create temp list
                    temp = new ArrayList();

                    for (int i = 0; i < tasks.length; i++) {
                        TaskData taskData = new TaskData();

                        // Same filtering as the one-argument overload, except that the role check
                        // is given this request.
                        if (ASBWebUtils.isUserInRoles(request, tasks[i].getAccessRoles())) {
                            taskData.setAction(tasks[i].getAction());
                            taskData.setDescription(tasks[i].getDescription());
                            taskData.setKey(item.getKey());
                            taskData.setName(tasks[i].getName());
                            taskData.setDisplayName(tasks[i].getDisplayName());
                            taskData.setUrl(tasks[i].getUrl());
                            taskData.setType(tasks[i].getType());
                            taskData.setHelpTopicId(tasks[i].getHelpTopicId());
                            if (tasks[i].getType().equals("global"))
                                taskList.add(taskData);
                            else
                                temp.add(taskData);
                        }
                    }
                    // Add local tasks
                    for (int i = 0; i < temp.size(); i++)
                        taskList.add(temp.get(i));
                }
            }
        } catch (WebClientServiceHelperException wshe) {
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, wshe);
        } catch (WebServiceException wse) {
            getLogger().error(Strings.E_FAILED_TO_GET_TASKS, wse);
        } catch (RemoteException re) {
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, re);
        }
        return (TaskData[]) taskList.toArray(new TaskData[taskList.size()]);
    }

    /**
     * Get description for item
     */
    public String getDescription(String itemId) {
        // Stays null when the item is missing or any lookup fails, so callers must handle null.
        String desc = null;

        try {
            WebClientService service = WebClientServiceHelper.getInstance().getWebClientService();
            ItemObject item = service.getItemById(itemId);

            if (item != null)
                desc = item.getDescription();
        } catch (WebClientServiceHelperException wshe) {
            // This specific catch must come before the Exception catch, which takes every other
            // failure here, runtime ones included, unlike the task methods.
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, wshe);
        } catch (Exception e) {
            getLogger().error(Strings.E_FAILED_TO_GET_ITEM_DESCRIPTION, e);
        }

        return desc;
    }

    /**
     * Get the logger instance
     */
    private LogHelper getLogger() {
        // Created on the first call and reused by later calls on this instance.
        if (log == null) {
            log = WebLogHelper.newLogHelper();
        }

        return log;
    }
}
