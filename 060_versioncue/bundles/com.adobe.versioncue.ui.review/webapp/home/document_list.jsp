<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Documents</title></head><body>
<%@ include file="/home/help_top.jsp" %>
<%@ include file="/WEB-INF/errors.jspf" %>
<table>
<tr><th>Document</th><th>Project</th><th>Revisions</th></tr>
<% List documents = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formDocumentList.documentList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < documents.size(); i++) {
    pageContext.setAttribute("document", documents.get(i)); %>
<tr><td class="document"><a href="document_list.do?action=select&amp;documentIndex=<%= i %>"><%= text(pageContext, "${document.name}") %></a></td>
<td><%= text(pageContext, "${document.projectName}") %></td><td><%= text(pageContext, "${document.revisionCount}") %></td></tr>
<% } %>
</table>
</body></html>
