<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- A project's settings (session form "formProject"), saved by ActionProjectSave or, for a
     duplicate, by ActionProjectDuplicate (FormProject.getActionUrl). --%>
<html><head><title>Project</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<% String duplicate = text(pageContext, "${sessionScope.formProject.duplicate}"); %>
<form method="post" action="<%= request.getContextPath() %><%= text(pageContext, "${sessionScope.formProject.actionUrl}") %>.do">
<p>Name: <input type="text" name="name" value="<%= text(pageContext, "${sessionScope.formProject.name}") %>"></p>
<p>Info: <input type="text" name="info" value="<%= text(pageContext, "${sessionScope.formProject.info}") %>"></p>
<p><button type="submit" name="action" value="<%= "true".equals(duplicate) ? "duplicate" : "save" %>">Save</button></p>
</form>
<p><a href="<%= request.getContextPath() %>/projects/projects_list_do_f.do">Projects</a></p>
</body></html>
