<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils" %>
<%-- web site part: the dialog portal_mgr.jsp opens to add (new_row: type=1) or change (open_portal: type=2&portal_id=N) a portal, like shop_mgr/open_frame.jsp and tpl_mgr/open_frame.jsp: it frames portal_detail.jsp, whose form saves through portal_detail_save.jsp (types 3 and 4 of menu_mgr.jsp would frame a menu editor that does not exist) --%>
<% int type = TextUtils.getIntParam(request, "type", 0);
   String title = "弹出页面", target = "";
   if (type == 1) { title = "新建门户"; target = "portal_detail.jsp"; }
   else if (type == 2) { title = "修改门户"; target = "portal_detail.jsp?portal_id=" + TextUtils.getIntParam(request, "portal_id", 0); } %>
<html><head><title><%= title %></title></head>
<body leftmargin=0 topmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>
<iframe id="frame_content" src="<%= target %>" frameborder=0 width=100% height=100% style="position:absolute"></iframe>
</body></html>
