<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Reset locks</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p class="result"><%= text(pageContext, "${sessionScope.formMaintenResetLock.resultMessage}") %></p>
<table>
<tr><th>Project</th><th>User</th><th>File</th><th>Status</th></tr>
<% List unlocked = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formMaintenResetLock.unlockResultList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; unlocked != null && i < unlocked.size(); i++) {
    pageContext.setAttribute("unlock", unlocked.get(i)); %>
<tr class="unlock"><td><%= text(pageContext, "${unlock.project}") %></td><td><%= text(pageContext, "${unlock.user}") %></td>
<td><%= text(pageContext, "${unlock.uri}") %></td><td><%= text(pageContext, "${unlock.status}") %></td></tr>
<% } %>
</table>
<form method="post" action="<%= request.getContextPath() %>/mainten/mainten_reset_success.do">
<input type="submit" name="action" value="ok">
</form>
</body></html>
