<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Delete users</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Delete these users?</p>
<ul>
<% List users = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.deleteList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < users.size(); i++) {
    pageContext.setAttribute("user", users.get(i)); %>
<li class="user"><%= text(pageContext, "${user.displayName}") %></li>
<% } %>
</ul>
<form method="post" action="<%= request.getContextPath() %>/users/users_delete.do">
<input type="hidden" name="pageid" value="users_delete_f"><input type="hidden" name="bookmark" value="usersDelete">
<input type="submit" name="action" value="delete">
</form>
<p><a href="<%= request.getContextPath() %>/users/users_list.do?action=list">Cancel</a></p>
</body></html>
