<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Import users (3 of 3)</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Import these users?</p>
<ul>
<% List users = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.importList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < users.size(); i++) {
    pageContext.setAttribute("user", users.get(i)); %>
<li class="user"><%= text(pageContext, "${user.name}") %></li>
<% } %>
</ul>
<form method="post" action="<%= request.getContextPath() %>/users/users_import3.do">
<input type="submit" name="action" value="import"> <input type="submit" name="action" value="back">
<input type="submit" name="action" value="cancel">
</form>
</body></html>
