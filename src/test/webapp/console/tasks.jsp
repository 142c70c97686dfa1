<%-- Try page: the tasks of item itemId from ASBWebUtils.getTasksForItem (both forms) and ItemPickerBean, and the item's description. --%><%@ page contentType="text/plain; charset=UTF-8" import="com.melreza.asb.web.util.*" %><%
String itemId = request.getParameter("itemId");
ItemPickerBean picker = new ItemPickerBean();
TaskData[][] tasks = { ASBWebUtils.getTasksForItem(itemId), ASBWebUtils.getTasksForItem(request, itemId),
    picker.getTasks(itemId), picker.getTasksForUser(itemId), picker.getTasksForUser(request, itemId) };
String[] labels = { "itemTasks", "itemTasksForRequest", "pickerTasks", "pickerTasksForUser", "pickerTasksForRequest" };
for (int t = 0; t < tasks.length; t++) {
    out.print(labels[t] + "=");
    for (int i = 0; i < tasks[t].length; i++) out.print(tasks[t][i].getName() + ":" + tasks[t][i].getType() + ";");
    out.println();
}
out.print("description=" + picker.getDescription(itemId));
%>