<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The projects of the older server (FormMigration.projectList): which to import, and whether with
     their users. --%>
<html><head><title>Migration: projects</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/migration/migration_projects.do">
<input type="hidden" name="page" value="2">
<input type="hidden" name="pageid" value="migration_projects_f"><input type="hidden" name="bookmark" value="lastPage">
<table>
<tr><th></th><th>Project</th><th>Size</th><th>Created by</th><th>With its users</th><th>Exists here</th></tr>
<% List projects = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formMigration.projectList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < projects.size(); i++) {
    pageContext.setAttribute("project", projects.get(i)); %>
<tr><td><input type="checkbox" name="migrationProject[<%= i %>].checked" value="true"<%= "true".equals(text(pageContext, "${project.checked}")) ? " checked" : "" %>></td>
<td class="project"><%= text(pageContext, "${project.name}") %></td><td><%= text(pageContext, "${project.diskUsage}") %></td>
<td><%= text(pageContext, "${project.creationUserDisplayname}") %></td>
<td><input type="checkbox" name="migrationProject[<%= i %>].assignedUsers" value="true"<%= "true".equals(text(pageContext, "${project.assignedUsers}")) ? " checked" : "" %>></td>
<td><%= text(pageContext, "${project.existing}") %></td></tr>
<% } %>
</table>
<p><button type="submit" name="action" value="back">Back</button>
<button type="submit" name="action" value="continue">Continue</button>
<button type="submit" name="action" value="quit">Quit</button></p>
</form>
</body></html>
