<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.menulayout.MenuLayoutService,com.taltelin.modules.menulayout.MenuLayoutServices,com.taltelin.modules.mypage.UserTemplatesObj,com.taltelin.modules.mypage.MenuMypageObj" %>
<%-- The personal page's settings: the user's menu slots (main_top.jsp shows them); op add puts a menu in a new slot below the others, op set puts a menu in slot seq_no, op delete removes slot seq_no --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   int uid = userId.intValue();
   MenuLayoutService layout = MenuLayoutServices.create();
   String op = TextUtils.getRequestParam(request, "op", "");
   int menuId = TextUtils.getIntParam(request, "menu_id", 0);
   int seqNo = TextUtils.getIntParam(request, "seq_no", 0);
   if (op.equals("add")) layout.addUserTemplate(uid, 0, layout.getBottomY(uid), 200, 150, 0, menuId);
   else if (op.equals("set")) layout.setTemplateMenu(uid, menuId, seqNo);
   else if (op.equals("delete")) layout.deleteUserTemplate(uid, seqNo);
   List slots = layout.getUserTemplates(uid);
   List menus = layout.getUnselectedMenus(uid);
   StringBuffer options = new StringBuffer();
   for (int i = 0; i < menus.size(); i++) {
       MenuMypageObj m = (MenuMypageObj) menus.get(i);
       options.append("<option value=\"").append(m.getMenuId()).append("\">").append(TextUtils.escapeHtml(TextUtils.blankToEmpty(m.getName()))).append("</option>");
   } %>
<html><head><title>个人主页设置</title></head><body>
<table border="1"><tr><th>序号</th><th>菜单</th><th></th></tr>
<% for (int i = 0; i < slots.size(); i++) { UserTemplatesObj t = (UserTemplatesObj) slots.get(i); %>
<tr><td><%= t.getSeqNo() %></td><td><%= t.getMenuId().intValue() == 0 ? "" : TextUtils.escapeHtml(TextUtils.blankToEmpty(layout.getMenuName(t.getMenuId().intValue()))) %></td>
<td><form method="post" action="main_set.jsp"><input type="hidden" name="op" value="set"><input type="hidden" name="seq_no" value="<%= t.getSeqNo() %>">
<select name="menu_id"><%= options %></select><input type="submit" value="设定"></form>
<a href="main_set.jsp?op=delete&seq_no=<%= t.getSeqNo() %>">删除</a></td></tr>
<% } %></table>
<form method="post" action="main_set.jsp"><input type="hidden" name="op" value="add"><select name="menu_id"><%= options %></select><input type="submit" value="添加"></form>
</body></html>
