<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Projects</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<% String base = request.getContextPath() + "/projects/projects_list.do"; %>
<form method="post" action="<%= base %>">
<table>
<tr><th>Project</th><th>Info</th></tr>
<% List projects = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.dataProject.projectList}",
        List.class, pageContext.getVariableResolver(), null);
int index = 0;
for (Iterator it = projects.iterator(); it.hasNext(); index++) {
    pageContext.setAttribute("project", it.next()); %>
<tr>
<td class="project"><input type="checkbox" name="formProject[<%= index %>].checked" value="true"> <a href="<%= base %>?action=edit&amp;edit=<%= text(pageContext, "${project.id}") %>"><%= text(pageContext, "${project.name}") %></a></td>
<td><%= text(pageContext, "${project.info}") %></td></tr>
<% } %>
</table>
<p><a href="<%= base %>?action=sort&amp;list=projectList&amp;sortBy=name">Sort by name</a></p>
<p><button type="submit" name="action" value="duplicate">Duplicate</button>
<button type="submit" name="action" value="delete">Delete</button>
<button type="submit" name="action" value="backup">Back up</button>
<button type="submit" name="action" value="export">Export</button></p>
</form>
<p><a href="<%= request.getContextPath() %>/projects/wizard_projects_f.do">New project</a></p>
<p><a href="<%= request.getContextPath() %>/projects/backups_list.do?action=list">Backups</a></p>
<p><a href="<%= request.getContextPath() %>/home/forward.do">Home</a></p>
</body></html>
