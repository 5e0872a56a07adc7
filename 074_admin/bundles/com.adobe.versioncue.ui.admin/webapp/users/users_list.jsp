<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Users</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/users/users_list.do">
<table>
<tr><th></th><th>User</th><th>Login name</th><th>System role</th></tr>
<% List users = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.dataUser.userList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < users.size(); i++) {
    pageContext.setAttribute("user", users.get(i)); %>
<tr><td><input type="checkbox" name="userList[<%= i %>].checked" value="true"></td>
<td class="user"><a href="<%= request.getContextPath() %>/users/users_list.do?action=list&amp;edit=<%= i %>"><%= text(pageContext, "${user.displayName}") %></a></td>
<td class="name"><%= text(pageContext, "${user.name}") %></td><td><%= text(pageContext, "${user.systemRole}") %></td></tr>
<% } %>
</table>
<input type="submit" name="action" value="new"> <input type="submit" name="action" value="edit">
<input type="submit" name="action" value="duplicate"> <input type="submit" name="action" value="delete">
<input type="submit" name="action" value="export">
</form>
<p><a href="<%= request.getContextPath() %>/users/users_import.do?action=show">Import users</a></p>
<p><a href="<%= request.getContextPath() %>/home/home.do">Home</a></p>
</body></html>
