<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Projects</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<table>
<tr><th>Project</th></tr>
<% List projects = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.dataProject.projectList}",
        List.class, pageContext.getVariableResolver(), null);
for (Iterator it = projects.iterator(); it.hasNext(); ) {
    pageContext.setAttribute("project", it.next()); %>
<tr><td class="project"><%= text(pageContext, "${project.name}") %></td></tr>
<% } %>
</table>
<p><a href="<%= request.getContextPath() %>/home/home.do">Home</a></p>
</body></html>
