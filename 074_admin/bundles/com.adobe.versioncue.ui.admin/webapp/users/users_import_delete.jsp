<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Delete user exports</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Delete these exports?</p>
<ul>
<% List exports = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.deleteList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < exports.size(); i++) {
    pageContext.setAttribute("export", exports.get(i)); %>
<li class="export"><%= text(pageContext, "${export.name}") %></li>
<% } %>
</ul>
<form method="post" action="<%= request.getContextPath() %>/users/users_import_delete.do">
<input type="submit" name="delete" value="delete"> <input type="submit" name="cancel" value="cancel">
</form>
</body></html>
