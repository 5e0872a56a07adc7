<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>System log</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Entries: <%= text(pageContext, "${sessionScope.formReport.rowsTotal}") %></p>
<table>
<tr><th>Date</th><th>Level</th><th>Message</th></tr>
<% List entries = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formReport.reportDetails}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < entries.size(); i++) {
    pageContext.setAttribute("entry", entries.get(i)); %>
<tr class="entry"><td><%= text(pageContext, "${entry.date}") %></td><td><%= text(pageContext, "${entry.logLevel}") %></td>
<td><%= text(pageContext, "${entry.message}") %></td></tr>
<% } %>
</table>
<p><a href="<%= request.getContextPath() %>/advanced/advanced_f.do">Advanced</a></p>
</body></html>
