<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The server's log (session form "formReport", the system list), a page of rows at a time. --%>
<html><head><title>System log</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Entries: <%= text(pageContext, "${sessionScope.formReport.rowsTotal}") %>, shown from
<%= text(pageContext, "${sessionScope.formReport.firstRow}") %> to <%= text(pageContext, "${sessionScope.formReport.lastRow}") %></p>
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
<form method="post" action="<%= request.getContextPath() %>/reports/report_details.do">
<input type="submit" name="action" value="previous"> <input type="submit" name="action" value="continue">
<input type="submit" name="action" value="end">
<select name="filterLogLevel"><option value="0">all</option><option value="3">warnings</option><option value="4">errors</option></select>
<input type="submit" name="action" value="filter">
<input type="text" name="rowNumber" value="<%= text(pageContext, "${sessionScope.formReport.rowNumber}") %>">
<input type="submit" name="action" value="rownumber"> <input type="submit" name="action" value="reset">
<input type="submit" name="action" value="save">
</form>
<p><a href="<%= request.getContextPath() %>/advanced/advanced_f.do">Advanced</a></p>
</body></html>
