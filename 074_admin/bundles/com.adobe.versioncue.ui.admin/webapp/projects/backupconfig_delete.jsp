<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- Confirms the deletion of the checked backup configurations (session form
     "formBackupconfigDelete", ActionBackupconfigDelete). --%>
<html><head><title>Delete backup configurations</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Delete these backup configurations?</p>
<ul>
<% List configs = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formBackupconfigDelete.deleteList}",
        List.class, pageContext.getVariableResolver(), null);
for (Iterator it = configs.iterator(); it.hasNext(); ) {
    pageContext.setAttribute("config", it.next()); %>
<li class="backupconfig"><%= text(pageContext, "${config.name}") %></li>
<% } %>
</ul>
<form method="post" action="<%= request.getContextPath() %>/projects/actionBackupconfigDelete.do">
<p><button type="submit" name="action" value="delete">Delete</button>
<button type="submit" name="action" value="cancel">Cancel</button></p>
</form>
</body></html>
