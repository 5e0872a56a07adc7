<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Export users (1 of 3)</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Export these users?</p>
<ul>
<% List users = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.exportList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < users.size(); i++) {
    pageContext.setAttribute("user", users.get(i)); %>
<li class="user"><%= text(pageContext, "${user.name}") %></li>
<% } %>
</ul>
<form method="post" action="<%= request.getContextPath() %>/users/users_export.do">
<input type="submit" name="action" value="continue"> <input type="submit" name="action" value="cancel">
</form>
</body></html>
