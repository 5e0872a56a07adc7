<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Import users (2 of 3)</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/users/users_import2.do">
<input type="hidden" name="pageid" value="users_import2">
<table>
<tr><th></th><th>User</th><th>Login name</th><th>Exists</th></tr>
<% List users = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.dataImportUser.importUserList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < users.size(); i++) {
    pageContext.setAttribute("user", users.get(i)); %>
<tr><td><input type="checkbox" name="importUserList[<%= i %>].checked" value="true"<%= "true".equals(text(pageContext, "${user.checked}")) ? " checked" : "" %>></td>
<td><%= text(pageContext, "${user.displayName}") %></td><td class="name"><%= text(pageContext, "${user.name}") %></td><td><%= text(pageContext, "${user.existing}") %></td></tr>
<% } %>
</table>
<input type="submit" name="action" value="continue"> <input type="submit" name="action" value="back">
<input type="submit" name="action" value="cancel">
</form>
</body></html>
