<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The backups made (session form "dataProjectBackup", ActionBackupExecutionList). --%>
<html><head><title>Backups</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<% String base = request.getContextPath() + "/projects/backups_list.do"; %>
<form method="post" action="<%= base %>">
<table>
<tr><th>Backup</th><th>Project</th><th>Date</th><th></th></tr>
<% List backups = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.dataProjectBackup.backupExecutionList}",
        List.class, pageContext.getVariableResolver(), null);
int index = 0;
for (Iterator it = backups.iterator(); it.hasNext(); index++) {
    pageContext.setAttribute("backup", it.next()); %>
<tr><td class="backup"><input type="checkbox" name="formBackupExecution[<%= index %>].checked" value="true"> <%= text(pageContext, "${backup.name}") %></td>
<td><%= text(pageContext, "${backup.projectName}") %></td><td><%= text(pageContext, "${backup.creationDate}") %></td>
<td><a href="<%= base %>?restore=<%= index %>">Restore</a></td></tr>
<% } %>
</table>
<p><a href="<%= base %>?action=sort&amp;list=backupExecutionList&amp;sortBy=name">Sort by name</a></p>
<p><button type="submit" name="action" value="delete">Delete</button></p>
</form>
<p><a href="<%= request.getContextPath() %>/projects/projects_list_do_f.do">Projects</a></p>
</body></html>
