<%@ page contentType="text/html; charset=UTF-8" import="com.melreza.asb.web.util.*" %>
<%-- TaskListAction's success page: the tasks of the item, global tasks first. --%>
<% TaskListForm taskListForm = (TaskListForm) pageContext.findAttribute("taskListForm");
   TaskData[] tasks = taskListForm.getTaskData(); %>
<table class="taskList" data-form-key="<%= HTMLEscaper.escapeHTMLAttribute(taskListForm.getKey()) %>">
<tr><th>Name</th><th>Display name</th><th>URL</th><th>Key</th></tr>
<% for (int i = 0; i < tasks.length; i++) { %>
<tr><td><%= HTMLEscaper.escapeForElementContent(tasks[i].getName()) %></td><td><%= HTMLEscaper.escapeForElementContent(tasks[i].getDisplayName()) %></td><td><a href="<%= HTMLEscaper.escapeHTMLAttribute(tasks[i].getUrl()) %>"><%= HTMLEscaper.escapeForElementContent(tasks[i].getUrl()) %></a></td><td><%= HTMLEscaper.escapeForElementContent(tasks[i].getKey()) %></td></tr>
<% } %>
</table>
