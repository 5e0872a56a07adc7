<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Review</title></head><body>
<%@ include file="/home/help_top.jsp" %>
<%@ include file="/WEB-INF/errors.jspf" %>
<% String reviewAction = text(pageContext, "${sessionScope.formReviewEdit.reviewAction}"); %>
<form method="post" action="<%= request.getContextPath() %>/home/review_edit.do">
<input type="hidden" name="page" value="2">
<p>Reviewers:</p>
<% List users = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formReviewEdit.selectedUsers}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < users.size(); i++) {
    pageContext.setAttribute("user", users.get(i)); %>
<p><input type="checkbox" name="selectedUser[<%= i %>].checked" checked> <%= text(pageContext, "${user.displayname}") %></p>
<% } %>
<p><input type="checkbox" name="inviteUsers"> Invite the reviewers by mail</p>
<p><button type="submit" name="action" value="previous">Back</button>
<button type="submit" name="action" value="<%= "edit".equals(reviewAction) ? "save" : reviewAction %>">Finish</button></p>
</form>
</body></html>
