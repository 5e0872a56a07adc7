<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- What the migration will import (FormMigration.selectedProjects, selectedUsers); ActionMigrationConfirm
     runs it. --%>
<html><head><title>Migration: confirm</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/migration/migration_confirm.do">
<input type="hidden" name="pageid" value="migration_confirm_f"><input type="hidden" name="bookmark" value="lastPage">
<p>Projects to import:</p>
<ul>
<% List projects = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formMigration.selectedProjects}",
        List.class, pageContext.getVariableResolver(), null);
for (Iterator it = projects.iterator(); it.hasNext(); ) {
    pageContext.setAttribute("project", it.next()); %>
<li class="project"><%= text(pageContext, "${project.name}") %></li>
<% } %>
</ul>
<p>Users to import:</p>
<ul>
<% List users = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formMigration.userList}",
        List.class, pageContext.getVariableResolver(), null);
for (Iterator it = users == null ? null : users.iterator(); it != null && it.hasNext(); ) {
    pageContext.setAttribute("user", it.next());
    if ("true".equals(text(pageContext, "${user.checked}"))) { %>
<li class="user"><%= text(pageContext, "${user.name}") %></li>
<% } } %>
</ul>
<p><button type="submit" name="action" value="back">Back</button>
<button type="submit" name="action" value="continue">Migrate</button>
<button type="submit" name="action" value="quit">Quit</button></p>
</form>
</body></html>
