<p><a href="<%= request.getContextPath() %>/home/home.do">Reviews</a> |
<a href="<%= request.getContextPath() %>/home/search.do">Search</a> |
<a href="<%= request.getContextPath() %>/login/logoff.do">Logoff</a></p>
