<%@ page contentType="text/plain; charset=UTF-8" import="com.melreza.asb.web.util.*" %><%--
A page that only tests use: the session's result list form, and a result list layout with one task,
both filled from the request.
--%><jsp:useBean id="layout" class="com.melreza.asb.web.util.ResultListLayoutDefinition"/><jsp:setProperty
name="layout" property="*"/><jsp:useBean id="task" class="com.melreza.asb.web.util.ResultListTaskData"/><jsp:setProperty
name="task" property="*"/><% layout.setTaskList(new ResultListTaskData[] { task });
ResultListForm form = (ResultListForm) session.getAttribute("resultListForm");
ResultListTaskData t = layout.getTaskList()[0]; %>
form: submitAction=<%= form.getSubmitAction() %> key=<%= form.getKey() %> queryKeyId=<%= form.getQueryKeyId() %> contextName=<%= form.getContextName() %> cacheId=<%= form.getCacheId() %> helpTopicId=<%= form.getHelpTopicId() %>
layout: headerDescription=<%= layout.getHeaderDescription() %> task=<%= t.getName() %> setCache=<%= t.isSetCache() %> showResponse=<%= t.isShowResponse() %> obtrusive=<%= t.isObtrusive() %>
