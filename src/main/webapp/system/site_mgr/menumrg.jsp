<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%-- The site menu manager, where menumrg_edit.jsp ends after a change: the menu tree (idtree type 8, tree 30) whose nodes
     open menumrg_edit.jsp in folderFrame, the frame where menus are added, changed and deleted --%>
<% if (com.taltelin.system.SessionHelper.requireUserId(request, response) == null) return; %>
<html><head><title>菜单管理</title></head><body>
<table><tr><td valign="top" width="290">
<jsp:include page="/tree/dtree/idtree.jsp"><jsp:param name="id" value="menu" /><jsp:param name="initid" value="TS0" />
<jsp:param name="width" value="290" /><jsp:param name="height" value="350" /><jsp:param name="target" value="parent.folderFrame" />
<jsp:param name="detail" value='<%= request.getContextPath() + "/system/site_mgr/menumrg_edit.jsp" %>' /><jsp:param name="type" value="8" /></jsp:include>
</td><td valign="top"><iframe name="folderFrame" width="330" height="350" frameborder="0" src="menumrg_edit.jsp"></iframe></td></tr></table>
</body></html>
