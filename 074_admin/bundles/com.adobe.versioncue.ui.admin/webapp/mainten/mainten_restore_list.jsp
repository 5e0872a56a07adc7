<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Server backups</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/mainten/mainten_restore_list.do">
<table>
<tr><th></th><th>Backup</th><th>Comment</th><th>Created</th><th>Size</th></tr>
<% List backups = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.dataMaintenBackup.serverBackupList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < backups.size(); i++) {
    pageContext.setAttribute("backup", backups.get(i)); %>
<tr><td><input type="checkbox" name="serverBackupList[<%= i %>].checked" value="true"></td>
<td class="backup"><a href="<%= request.getContextPath() %>/mainten/mainten_restore_list.do?action=restore&amp;restore=<%= i %>"><%= text(pageContext, "${backup.name}") %></a></td>
<td><%= text(pageContext, "${backup.info}") %></td><td><%= text(pageContext, "${backup.creationDate}") %></td><td><%= text(pageContext, "${backup.diskUsageHR}") %></td></tr>
<% } %>
</table>
<input type="submit" name="action" value="new"> <input type="submit" name="action" value="delete">
<input type="submit" name="action" value="cancel">
</form>
</body></html>
