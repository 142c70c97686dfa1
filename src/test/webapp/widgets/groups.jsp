<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<%-- The collapsible panels: groupBox, groupCategory, groupNorgie, norgie and categoryBox. --%>
<html><head><title>Groups</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
<script type="text/javascript">function note(text) { document.getElementById('log').innerHTML += text + ';'; }</script>
</head><body>
<asb:groupBox id="box1" header="Closed box" hasNorgie="true" open="false" helpTopicId="box_topic" onClick="note('box1')" width="300">Box one content</asb:groupBox>
<asb:groupBox id="box2" header="Open box" hasNorgie="true" width="300">Box two content</asb:groupBox>
<asb:groupCategory width="300">
  <asb:groupCategoryItem name="cat1" displayName="Open category" open="true" onClick="note('cat1')">Category one content</asb:groupCategoryItem>
  <asb:groupCategoryItem name="cat2" displayName="Closed category">Category two content</asb:groupCategoryItem>
</asb:groupCategory>
<asb:groupNorgie header="Norgie group" width="300" helpTopicId="group_topic">
  <asb:groupNorgieItem name="item1" displayName="Open item" open="true" helpTopicId="item_topic">Item one content</asb:groupNorgieItem>
  <asb:groupNorgieItem name="item2" displayName="Closed item" onClick="note('item2')">Item two content</asb:groupNorgieItem>
</asb:groupNorgie>
<asb:norgie id="task1" header="Closed task" open="false" width="300" helpTopicId="task_topic" onConfirm="">Task one content</asb:norgie>
<asb:categoryBox header="Category box" href="javascript:;" onClick="note('categoryBox')" width="300">Category box content</asb:categoryBox>
<div id="log"></div>
</body></html>
