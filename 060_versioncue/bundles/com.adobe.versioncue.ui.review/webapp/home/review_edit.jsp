<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Review</title></head><body>
<%@ include file="/home/help_top.jsp" %>
<%@ include file="/WEB-INF/errors.jspf" %>
<p>Revision <%= text(pageContext, "${sessionScope.formReviewEdit.revisionNo}") %>
of <%= text(pageContext, "${sessionScope.formReviewEdit.revision.name}") %></p>
<form method="post" action="<%= request.getContextPath() %>/home/review_edit.do">
<input type="hidden" name="page" value="1">
<p>Comment: <input type="text" name="comment" value="<%= text(pageContext, "${sessionScope.formReviewEdit.comment}") %>"></p>
<p><input type="checkbox" name="privateMode"<%= "true".equals(text(pageContext, "${sessionScope.formReviewEdit.privateMode}")) ? " checked" : "" %>> Private</p>
<p>Reviewers:</p>
<% List users = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formReviewEdit.userList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < users.size(); i++) {
    pageContext.setAttribute("user", users.get(i)); %>
<p><input type="checkbox" name="user[<%= i %>].checked"<%= "true".equals(text(pageContext, "${user.checked}")) ? " checked" : "" %>>
<%= text(pageContext, "${user.displayname}") %></p>
<% } %>
<p><button type="submit" name="action" value="next">Next</button>
<button type="submit" name="action" value="cancel">Cancel</button></p>
</form>
</body></html>
