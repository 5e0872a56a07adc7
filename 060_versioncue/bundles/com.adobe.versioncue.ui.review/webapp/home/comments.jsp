<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Comments</title></head><body>
<%@ include file="/home/help_top.jsp" %>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Comments on <%= text(pageContext, "${sessionScope.formComments.documentName}") %></p>
<form method="post" action="<%= request.getContextPath() %>/home/comments.do">
<table>
<tr><th></th><th>Author</th><th>Comment</th><th>Replies</th></tr>
<% List comments = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formComments.commentList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < comments.size(); i++) {
    pageContext.setAttribute("comment", comments.get(i)); %>
<tr><td><input type="checkbox" name="<%= text(pageContext, "${comment.checkboxName}") %>.checked"></td>
<td><%= text(pageContext, "${comment.userName}") %></td><td class="comment"><%= text(pageContext, "${comment.content}") %></td>
<td><%= text(pageContext, "${comment.replyCount}") %></td></tr>
<% } %>
</table>
<p><button type="submit" name="action" value="delete">Delete</button>
<button type="submit" name="action" value="back">Back</button></p>
</form>
</body></html>
