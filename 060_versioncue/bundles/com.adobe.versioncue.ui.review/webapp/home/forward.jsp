<%-- After the Forward action has cleared the session, the review area starts again at home. --%>
<% response.sendRedirect("home.do"); %>
