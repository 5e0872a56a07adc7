<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Revisions</title></head><body>
<%@ include file="/home/help_top.jsp" %>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Document: <span class="document"><%= text(pageContext, "${sessionScope.formDocument.name}") %></span>
(<%= text(pageContext, "${sessionScope.formDocument.projectName}") %>)</p>
<% if (Boolean.TRUE.equals(session.getAttribute("openReview"))) { %>
<p><a class="open" href="document.do?action=open">Open revision <%= text(pageContext, "${sessionScope.reviewToOpen.revisionNo}") %></a></p>
<% } %>
<table>
<tr><th>Revision</th><th>Review</th><th>Comment</th><th></th></tr>
<% List revisions = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formDocument.revisionList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < revisions.size(); i++) {
    pageContext.setAttribute("revision", revisions.get(i));
    boolean reviewed = pageContext.getExpressionEvaluator().evaluate("${revision.review}", Object.class, pageContext.getVariableResolver(), null) != null; %>
<tr><td class="revision"><%= text(pageContext, "${revision.revisionNo}") %></td>
<td class="state"><%= reviewed ? text(pageContext, "${revision.review.state}") : "" %></td>
<td class="comment"><%= reviewed ? text(pageContext, "${revision.review.comment}") : "" %></td>
<td><a href="document.do?action=select&amp;documentIndex=<%= i %>">Select</a>
<% if (reviewed) { %>
<a href="document.do?action=view&amp;selected=<%= i %>">Comments</a>
<a href="document.do?action=edit&amp;selected=<%= i %>">Edit review</a>
<a href="document.do?action=stop&amp;selected=<%= i %>">End review</a>
<a href="document.do?action=delete&amp;selected=<%= i %>">Delete review</a>
<% } else { %>
<a href="document.do?action=review&amp;selected=<%= i %>">Start review</a>
<% } %></td></tr>
<% } %>
</table>
</body></html>
