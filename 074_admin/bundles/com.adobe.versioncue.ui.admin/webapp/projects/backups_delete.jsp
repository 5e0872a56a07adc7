<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- Confirms the deletion of the backups in the session's "deleteList" (ActionBackupExectionDelete). --%>
<html><head><title>Delete backups</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Delete these backups?</p>
<ul>
<% List backups = (List) session.getAttribute("deleteList");
for (Iterator it = backups.iterator(); it.hasNext(); ) {
    pageContext.setAttribute("backup", it.next()); %>
<li class="backup"><%= text(pageContext, "${backup.name}") %></li>
<% } %>
</ul>
<form method="post" action="<%= request.getContextPath() %>/projects/actionBackupsDelete.do">
<p><button type="submit" name="action" value="delete">Delete</button></p>
</form>
<p><a href="<%= request.getContextPath() %>/projects/backups_list.do?action=list">Backups</a></p>
</body></html>
