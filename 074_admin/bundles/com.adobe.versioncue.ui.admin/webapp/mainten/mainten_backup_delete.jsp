<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Delete server backups</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Delete these backups?</p>
<ul>
<% List backups = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.deleteList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < backups.size(); i++) {
    pageContext.setAttribute("backup", backups.get(i)); %>
<li class="backup"><%= text(pageContext, "${backup.name}") %></li>
<% } %>
</ul>
<form method="post" action="<%= request.getContextPath() %>/mainten/mainten_delete.do">
<input type="hidden" name="pageid" value="mainten_backup_delete_f"><input type="hidden" name="bookmark" value="backupsDelete">
<input type="submit" name="action" value="delete">
</form>
<p><a href="<%= request.getContextPath() %>/mainten/mainten_restore_list.do?action=list">Cancel</a></p>
</body></html>
