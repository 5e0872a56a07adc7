<%-- The review area starts at its login page. --%>
<% response.sendRedirect("login/init.do"); %>
