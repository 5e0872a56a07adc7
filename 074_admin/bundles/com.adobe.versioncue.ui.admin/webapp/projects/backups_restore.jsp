<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- Restores the session's "formBackupExecution" as a new project (session form
     "formBackupRestore", ActionProjectBackupRestore). --%>
<html><head><title>Restore backup</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Backup: <%= text(pageContext, "${sessionScope.formBackupExecution.name}") %></p>
<form method="post" action="<%= request.getContextPath() %>/projects/actionBackupRestore.do">
<p>New project name: <input type="text" name="newProjectName" value="<%= text(pageContext, "${sessionScope.formBackupRestore.newProjectName}") %>"></p>
<p>Info: <input type="text" name="info" value="<%= text(pageContext, "${sessionScope.formBackupRestore.info}") %>"></p>
<p><input type="checkbox" name="restoreUsers" value="true"> Users
<input type="checkbox" name="restoreAssignments" value="true"> Assignments</p>
<p><button type="submit" name="action" value="restore">Restore</button></p>
</form>
<p><a href="<%= request.getContextPath() %>/projects/backups_list.do?action=list">Backups</a></p>
</body></html>
