<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- A report opened from the list (session form "formReport"): its summary and its details, each
     shown or folded, the details a page at a time. --%>
<html><head><title>Report</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<% String base = request.getContextPath() + "/reports/report_details.do?action="; %>
<h1 class="report"><%= text(pageContext, "${sessionScope.formReport.name}") %></h1>
<p><a href="<%= base %>fold&amp;fold=showSummary">Summary</a></p>
<% if ("true".equals(text(pageContext, "${sessionScope.formReport.showSummary}"))) { %>
<p class="summary">Started <%= text(pageContext, "${sessionScope.formReport.startDate}") %>, ended
<%= text(pageContext, "${sessionScope.formReport.endDate}") %> by <%= text(pageContext, "${sessionScope.formReport.creationUser}") %>:
<%= text(pageContext, "${sessionScope.formReport.filesOk}") %> files, <%= text(pageContext, "${sessionScope.formReport.filesError}") %> errors</p>
<% } %>
<p><a href="<%= base %>fold&amp;fold=showDetails">Details</a></p>
<% if ("true".equals(text(pageContext, "${sessionScope.formReport.showDetails}"))) { %>
<table>
<tr><th>File</th><th>Error</th></tr>
<% List rows = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formReport.reportDetails}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < rows.size(); i++) {
    pageContext.setAttribute("row", rows.get(i)); %>
<tr><td class="file"><%= text(pageContext, "${row.url}") %></td><td><%= text(pageContext, "${row.errorMsg}") %></td></tr>
<% } %>
</table>
<p><a href="<%= base %>previous">Previous</a> <a href="<%= base %>continue">Next</a> <a href="<%= base %>end">Last</a></p>
<% } %>
<p><a href="<%= base %>save">Save</a> <a href="<%= base %>delete">Delete</a>
<a href="<%= request.getContextPath() %>/reports/report_list.do?action=show">Reports</a></p>
</body></html>
