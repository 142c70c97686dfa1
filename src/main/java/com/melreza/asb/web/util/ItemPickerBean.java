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
    private LogHelper log;

    /**
     * Returns the item's tasks with the "global" ones first and the rest after, each group in its
     * original order. Service failures are logged, not thrown.
     */
    public TaskData[] getTasks(String itemId) {
        TaskData[] localTasks = null;
        ArrayList tuts = new ArrayList();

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
                        TaskData tut = new TaskData();
                        tut.setAction(tasks[i].getAction());
                        tut.setDescription(tasks[i].getDescription());
                        // The key comes from the item, so every task of one item shares it.
                        tut.setKey(item.getKey());
                        tut.setName(tasks[i].getName());
                        tut.setDisplayName(tasks[i].getDisplayName());
                        tut.setUrl(tasks[i].getUrl());
                        tut.setType(tasks[i].getType());

                        // The comparison is case-sensitive, so only the exact value "global" goes
                        // into the first group.
                        if (tasks[i].getType().equals("global"))
                            tuts.add(tut);
                        else
                            temp.add(tut);
                    }

                    // Add local tasks
                    for (int i = 0; i < temp.size(); i++)
                        tuts.add(temp.get(i));
                }
            }
        } catch (WebClientServiceHelperException wshe) {
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, wshe);
        } catch (WebServiceException wse) {
            getLogger().error(Strings.E_FAILED_TO_GET_TASKS, wse);
        } catch (RemoteException re) {
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, re);
        }
        // This is reached both on success and after a logged failure, so the result is never null.
        // An empty array means no item, no tasks, or a service error.
        localTasks = (TaskData[]) tuts.toArray(new TaskData[tuts.size()]);

        return localTasks;
    }

    /**
     * Get tasks for user
     */
    public TaskData[] getTasksForUser(String itemId) {
        TaskData[] localTasks = null;
        ArrayList tuts = new ArrayList();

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
                        TaskData tut = new TaskData();

                        if (ASBWebUtils.isUserInRoles(tasks[i].getAccessRoles())) {
                            tut.setAction(tasks[i].getAction());
                            tut.setDescription(tasks[i].getDescription());
                            tut.setKey(item.getKey());
                            tut.setName(tasks[i].getName());
                            tut.setDisplayName(tasks[i].getDisplayName());
                            tut.setUrl(tasks[i].getUrl());
                            tut.setType(tasks[i].getType());
                            tut.setHelpTopicId(tasks[i].getHelpTopicId());

                            if (tasks[i].getType().equals("global"))
                                tuts.add(tut);
                            else
                                temp.add(tut);
                        }
                    }
                    // Add local tasks
                    for (int i = 0; i < temp.size(); i++)
                        tuts.add(temp.get(i));
                }
            }
        } catch (WebClientServiceHelperException wshe) {
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, wshe);
        } catch (WebServiceException wse) {
            getLogger().error(Strings.E_FAILED_TO_GET_TASKS, wse);
        } catch (RemoteException re) {
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, re);
        }
        localTasks = (TaskData[]) tuts.toArray(new TaskData[tuts.size()]);

        return localTasks;
    }

    /**
     * Get tasks for user
     */
    public TaskData[] getTasksForUser(HttpServletRequest request, String itemId) {
        TaskData[] localTasks = null;
        ArrayList tuts = new ArrayList();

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
                        TaskData tut = new TaskData();

                        // Same as the overload above, except the role check is made against the
                        // given request.
                        if (ASBWebUtils.isUserInRoles(request, tasks[i].getAccessRoles())) {
                            tut.setAction(tasks[i].getAction());
                            tut.setDescription(tasks[i].getDescription());
                            tut.setKey(item.getKey());
                            tut.setName(tasks[i].getName());
                            tut.setDisplayName(tasks[i].getDisplayName());
                            tut.setUrl(tasks[i].getUrl());
                            tut.setType(tasks[i].getType());
                            tut.setHelpTopicId(tasks[i].getHelpTopicId());
                            if (tasks[i].getType().equals("global"))
                                tuts.add(tut);
                            else
                                temp.add(tut);
                        }
                    }
                    // Add local tasks
                    for (int i = 0; i < temp.size(); i++)
                        tuts.add(temp.get(i));
                }
            }
        } catch (WebClientServiceHelperException wshe) {
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, wshe);
        } catch (WebServiceException wse) {
            getLogger().error(Strings.E_FAILED_TO_GET_TASKS, wse);
        } catch (RemoteException re) {
            getLogger().error(Strings.E_NO_WEBCLIENT_SERVICE, re);
        }
        localTasks = (TaskData[]) tuts.toArray(new TaskData[tuts.size()]);

        return localTasks;
    }

    /**
     * Get description for item
     */
    public String getDescription(String itemId) {
        // Stays null when the item is not found or on any failure. This method catches every
        // Exception, unlike the task methods.
        String desc = null;

        try {
            WebClientService service = WebClientServiceHelper.getInstance().getWebClientService();
            ItemObject item = service.getItemById(itemId);

            if (item != null)
                desc = item.getDescription();
        } catch (WebClientServiceHelperException wshe) {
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
        // The logger is created on first use. There is no locking, so concurrent first calls may
        // each create one.
        if (log == null) {
            log = WebLogHelper.newLogHelper();
        }

        return log;
    }
}
