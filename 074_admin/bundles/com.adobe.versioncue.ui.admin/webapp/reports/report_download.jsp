<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The open report (session form "formReport") as an HTML file to save: the rows of its page. --%>
<% boolean log = "report_system_list".equals(text(pageContext, "${sessionScope.dataReport.reportType}")); %>
<html><head><title><%= text(pageContext, "${sessionScope.formReport.name}") %></title></head><body>
<table>
<% List rows = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formReport.reportDetails}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < rows.size(); i++) {
    pageContext.setAttribute("row", rows.get(i)); %>
<tr class="row"><% if (log) { %><td><%= text(pageContext, "${row.date}") %></td><td><%= text(pageContext, "${row.logLevel}") %></td>
<td><%= text(pageContext, "${row.message}") %></td><% } else { %><td><%= text(pageContext, "${row.url}") %></td>
<td><%= text(pageContext, "${row.errorMsg}") %></td><% } %></tr>
<% } %>
</table>
</body></html>
