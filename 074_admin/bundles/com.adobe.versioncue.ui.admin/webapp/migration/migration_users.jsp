<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The users of the older server (FormMigration.userList): which to import. --%>
<html><head><title>Migration: users</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/migration/migration_users.do">
<input type="hidden" name="page" value="3">
<input type="hidden" name="pageid" value="migration_users_f"><input type="hidden" name="bookmark" value="lastPage">
<table>
<tr><th></th><th>User</th><th>Login name</th><th>Email</th><th>Exists here</th></tr>
<% List users = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formMigration.userList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; users != null && i < users.size(); i++) {
    pageContext.setAttribute("user", users.get(i)); %>
<tr><td><input type="checkbox" name="migrationUser[<%= i %>].checked" value="true"<%= "true".equals(text(pageContext, "${user.checked}")) ? " checked" : "" %>></td>
<td><%= text(pageContext, "${user.displayname}") %></td><td class="user"><%= text(pageContext, "${user.name}") %></td>
<td><%= text(pageContext, "${user.EMail}") %></td><td><%= text(pageContext, "${user.existing}") %></td></tr>
<% } %>
</table>
<p><button type="submit" name="action" value="back">Back</button>
<button type="submit" name="action" value="continue">Continue</button>
<button type="submit" name="action" value="quit">Quit</button></p>
</form>
</body></html>
