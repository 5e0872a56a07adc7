<%-- The server's root redirects here; the admin area starts at its login page. --%>
<% response.sendRedirect("login/init.do"); %>
