<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The backup just made (session form "formBackupExecution", ActionBackupExecutionSuccess). --%>
<html><head><title>Backup</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p class="success">The project <%= text(pageContext, "${sessionScope.formBackupExecution.projectName}") %> was backed up as
<%= text(pageContext, "${sessionScope.formBackupExecution.name}") %>
(<%= text(pageContext, "${sessionScope.formBackupExecution.assetCount}") %> files).</p>
<form method="post" action="<%= request.getContextPath() %>/projects/actionBackupSuccess.do">
<p><button type="submit" name="action" value="ok">OK</button>
<button type="submit" name="action" value="list">Backups</button></p>
</form>
</body></html>
