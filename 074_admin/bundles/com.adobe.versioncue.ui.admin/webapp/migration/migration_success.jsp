<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The migration's result (FormMigration.importedProjects, importedUsers). --%>
<html><head><title>Migration: done</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<table>
<tr><th>Project</th><th>Result</th></tr>
<% List projects = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formMigration.importedProjects}",
        List.class, pageContext.getVariableResolver(), null);
for (Iterator it = projects == null ? null : projects.iterator(); it != null && it.hasNext(); ) {
    pageContext.setAttribute("project", it.next()); %>
<tr><td class="project"><%= text(pageContext, "${project.name}") %></td>
<td><%= "true".equals(text(pageContext, "${project.importSuccessful}")) ? "imported" : text(pageContext, "${project.errorStatus.message}") %></td></tr>
<% } %>
</table>
<table>
<tr><th>User</th><th>Result</th></tr>
<% List users = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formMigration.importedUsers}",
        List.class, pageContext.getVariableResolver(), null);
for (Iterator it = users == null ? null : users.iterator(); it != null && it.hasNext(); ) {
    pageContext.setAttribute("user", it.next()); %>
<tr><td class="user"><%= text(pageContext, "${user.name}") %></td>
<td><%= "true".equals(text(pageContext, "${user.importSuccessful}")) ? "imported" : "not imported" %></td></tr>
<% } %>
</table>
<form method="post" action="<%= request.getContextPath() %>/migration/migration_success.do">
<p><button type="submit" name="action" value="ok">OK</button></p>
</form>
</body></html>
