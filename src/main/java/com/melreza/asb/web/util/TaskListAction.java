/*
 * Builds the task list for one item. It reads the "xmetaItemId" request parameter, looks the item
 * up through the shared web client service and copies each of its tasks into a TaskData. Tasks of
 * type "global" are placed before all others, and each group keeps its original order. The array
 * is stored on the TaskListForm and the "success" forward is returned. If the service cannot be
 * obtained, WebServiceException is thrown, the item is null or it has no tasks, the form gets an
 * empty array.
 */
package com.melreza.asb.web.util;

import com.melreza.acs.web.ItemObject;
import com.melreza.acs.web.TaskObject;
import com.melreza.acs.web.WebClientService;
import com.melreza.acs.web.WebServiceException;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The taskListAction class returns a list of tasks. It accepts
 * an item id and determines the tasks available for that item,
 * global tasks first, then local ones. On failure, it returns an
 * empty list.
 *
 */
public class TaskListAction extends BaseAction
{
    /**
     * @see org.apache.struts.action.Action#execute(
     *      org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionForm,
     *      javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse
     *      )
     */
    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException
    {

        // The raw value, possibly null, is passed unchanged to getItemById.
        String itemId = request.getParameter("xmetaItemId");
        TaskListForm taskListForm = (TaskListForm)form;

        ArrayList taskList = new ArrayList();
        WebClientService webClientService;
                            
        try
        {
            webClientService = WebClientServiceHelper.getInstance().getWebClientService();
            
            ItemObject item = webClientService.getItemById(itemId);
            if(item != null)
            {
                TaskObject[] tasks = item.getTasks();
               
                if (tasks != null)
                {
                    ArrayList globalTask = new ArrayList();
                    ArrayList localTask = new ArrayList();
                    for (int i = 0; i < tasks.length; i++)
                    {
                        TaskData taskData = new TaskData();
                        // The stored URL is the task URL plus "?action=" and the action, so
                        // "tasks.do" with action "run" gives "tasks.do?action=run".
                        String url= tasks[i].getUrl();
                        taskData.setAction(tasks[i].getAction());
                        taskData.setDescription(tasks[i].getDescription());
                        // Every task receives the item's key rather than a key of its own.
                        taskData.setKey(item.getKey());
                        taskData.setName(tasks[i].getName());
                        taskData.setDisplayName(tasks[i].getDisplayName());
                        //TODO: NEED TO RE-CHECK THE CURRENT WORKAROUND ADDITION OF '?action='!!
                        taskData.setUrl(url+"?action="+tasks[i].getAction());

                        taskData.setType(tasks[i].getType());
                        System.out.println("[TaskListAction]: taskData="+taskData.getType());
                        // The comparison is exact and case-sensitive, so "Global" or any other
                        // type counts as local.
                        if (tasks[i].getType().equals("global"))
                            globalTask.add(taskData);
                        else
                            localTask.add(taskData);
                    }

                    // Types local, global, local come out as global, local, local.
                    taskList.addAll(globalTask);
                    taskList.addAll(localTask);

                }
            }
        }
        catch (WebClientServiceHelperException wshe)
        {
            System.out.println("Cannot get WebClientService");
        }
        catch (WebServiceException wse)
        {
            // lets just return an empty list if something went wrong
        }

        // After a handled failure taskList is empty, so the form receives a zero-length array,
        // never null.
        TaskData[] taskDataArray = (TaskData[])taskList.toArray(new TaskData[taskList.size()]);
        
        taskListForm.setTaskData(taskDataArray);

        // The forward is "success" even when the lookup failed.
        return mapping.findForward("success");
    }

}
