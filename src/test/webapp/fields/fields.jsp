<%@ page contentType="text/html; charset=UTF-8" import="java.util.Arrays, org.apache.struts.util.LabelValueBean" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%-- Tries the form field, date, time, calendar, help and tri-state check box tags (test-only page;
     posts to /fields.do, which fills the fieldsForm bean and shows this page again). --%>
<% request.setAttribute("countries", Arrays.asList("Chile", "France", "Japan"));
   request.setAttribute("plans", Arrays.asList(new LabelValueBean("Basic", "B"), new LabelValueBean("Premium", "P"))); %>
<html>
<head>
<title>Fields</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
<style type="text/css">img { min-width: 13px; min-height: 13px; } /* the placeholder images are 1x1 */</style>
<script type="text/javascript">
  var stateCalls = 0;
  function stateChanged() { document.getElementById('stateCalls').innerHTML = ++stateCalls; }
</script>
</head>
<body>
<html:form action="/fields">
<p>Name <asb:text property="name" error="true"/></p>
<p>Notes <asb:textarea property="notes" error="true"/></p>
<p>Secret <asb:password property="secret" error="true"/> Upload <asb:file property="upload" error="true"/></p>
<p>Alias <asb:text property="alias" error="false"/> Remarks <asb:textarea property="remarks" error="false"/>
   Confirm <asb:password property="confirmation" error="false"/> Attach <asb:file property="attachment" error="false"/></p>
<p><asb:checkbox property="agree"/> Agree
   <asb:multibox property="colors" value="red"/> Red <asb:multibox property="colors" value="blue"/> Blue
   <asb:radio property="size" value="S"/> Small <asb:radio property="size" value="L"/> Large</p>
<p><asb:select property="country" style="width:12em"><asb:option value="">-</asb:option><asb:options name="countries"/></asb:select>
   <asb:select property="plan"><asb:optionsCollection name="plans"/></asb:select></p>
<p>Start <asb:date property="startDate" validation="true"/> <asb:time property="startTime" validation="true" displayName="Start time"/>
   <asb:calendar formName="fieldsForm" dateFieldName="startDate" timeFieldName="startTime" id="startCal"/></p>
<p>End <asb:date property="endDate"/> <asb:calendar formName="fieldsForm" dateFieldName="endDate"/></p>
<p><asb:help id="fieldsHelp" helpTopicId="fields_topic"/>
   <asb:triStateCheckBox id="all" state="UNCHECKED" callbackFunction="stateChanged"/> <span id="stateCalls">0</span>
   <asb:triStateCheckBox id="some" state="INDETERMINATE"/> <asb:triStateCheckBox id="every" state="CHECKED"/></p>
<input type="submit" id="send" value="Send"/>
</html:form>
</body>
</html>
