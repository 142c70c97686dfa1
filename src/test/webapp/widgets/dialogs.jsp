<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<%-- The dialog tag: an alert and a confirm in a pop-up window (their answers are noted in #log by
     the callback), and a confirm that takes the modal path (window.showModalDialog). --%>
<html><head><title>Dialogs</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
<script type="text/javascript">
function note(text) { document.getElementById('log').innerHTML += text + ';'; }
function answered(value, dialogId) { note(dialogId + '=' + value); }
var question = 'Delete the report "Q3"?';
function showAlert() {
    <asb:dialog id="saved" type="alert" title="Console" header="Saved" message="The report was saved." jsFuncName="answered"/>;
}
function askConfirm() {
    <asb:dialog id="delete" type="confirm" title="Console" header="Delete" messageParam="question" defaultFocus="cancel" jsFuncName="top.answered"/>;
}
function askModal() {
    var answer;
    <asb:dialog id="modal" type="confirm" header="Delete" message="Delete it?" returnParam="answer"/>;
    note('modal=' + answer);
}
</script>
</head><body>
<a id="alert" href="javascript:showAlert()">alert</a>
<a id="confirm" href="javascript:askConfirm()">confirm</a>
<a id="modal" href="javascript:askModal()">modal</a>
<div id="log"></div>
</body></html>
