<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Import users (1 of 3)</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/users/users_import.do">
<table>
<tr><th></th><th>Export</th><th>Users</th><th>Comment</th><th>Created</th></tr>
<% List exports = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.dataImportUser.importList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < exports.size(); i++) {
    pageContext.setAttribute("export", exports.get(i)); %>
<tr><td><input type="checkbox" name="importList[<%= i %>].checked" value="true"></td>
<td class="export"><a href="<%= request.getContextPath() %>/users/users_import.do?edit=<%= i %>"><%= text(pageContext, "${export.name}") %></a></td>
<td><%= text(pageContext, "${export.userCount}") %></td><td><%= text(pageContext, "${export.info}") %></td><td><%= text(pageContext, "${export.creationDate}") %></td></tr>
<% } %>
</table>
<input type="submit" name="action" value="delete"> <input type="submit" name="action" value="cancel">
</form>
</body></html>
