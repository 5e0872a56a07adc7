<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- Confirms the deletion of the projects in the session's "deleteList" (ActionProjectDelete). --%>
<html><head><title>Delete projects</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Delete these projects?</p>
<ul>
<% List projects = (List) session.getAttribute("deleteList");
for (Iterator it = projects.iterator(); it.hasNext(); ) {
    pageContext.setAttribute("project", it.next()); %>
<li class="project"><%= text(pageContext, "${project.name}") %></li>
<% } %>
</ul>
<form method="post" action="<%= request.getContextPath() %>/projects/actionDelete.do">
<input type="hidden" name="pageid" value="/admin/projects/projects_delete_f.do">
<input type="hidden" name="bookmark" value="projectsDelete">
<p><button type="submit" name="action" value="delete">Delete</button></p>
</form>
<p><a href="<%= request.getContextPath() %>/projects/projects_list_do_f.do">Projects</a></p>
</body></html>
