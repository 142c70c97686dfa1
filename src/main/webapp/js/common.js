/*
 * The common script of the console pages: the client functions that the tags' markup calls and
 * does not define. Pages include it with
 *   <script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
 */
