<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Delete Comments</title></head><body>
<%@ include file="/home/help_top.jsp" %>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Delete these comments on <%= text(pageContext, "${sessionScope.formCommentsDelete.documentName}") %>?</p>
<ul>
<% List comments = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formCommentsDelete.commentList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < comments.size(); i++) {
    pageContext.setAttribute("comment", comments.get(i)); %>
<li class="comment"><%= text(pageContext, "${comment.userName}") %>: <%= text(pageContext, "${comment.content}") %></li>
<% } %>
</ul>
<form method="post" action="<%= request.getContextPath() %>/home/comments_delete.do">
<p><button type="submit" name="action" value="delete">Delete</button>
<button type="submit" name="action" value="cancel">Cancel</button></p>
</form>
</body></html>
