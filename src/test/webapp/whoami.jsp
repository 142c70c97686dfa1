<%-- A page that only tests use: signed-in echo of the remote user. --%><%= request.getRemoteUser() %>
