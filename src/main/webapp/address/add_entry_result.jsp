<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.system.SessionHelper,com.taltelin.system.cache.SystemCache,com.taltelin.system.model.UserObj,com.taltelin.modules.mail.MailDao,com.taltelin.modules.mail.MailDaoFactory,com.taltelin.modules.mail.model.MailContactObj" %>
<%-- address book: the department a node of dept_entry_small.jsp's tree names (node); its users
     (SystemCache.getDeptUsers) become contacts of the logged-in user, in the group group_id (0: none) --%>
<% Integer uid = SessionHelper.requireUserId(request, response);
if (uid == null) return;
String me = uid.toString();
int node = 0, group = 0;
try { node = Integer.parseInt(request.getParameter("node")); } catch (Exception e) { }
try { group = Integer.parseInt(request.getParameter("group_id")); } catch (Exception e) { }
MailDao dao = MailDaoFactory.createMailDao();
List users = new SystemCache().getDeptUsers(new Integer(node)); %>
<html><head><title>通讯录</title></head><body>
<table border="1"><tr><th>姓名</th><th>邮件</th><th></th></tr>
<% for (int i = 0; i < users.size(); i++) {
	UserObj u = (UserObj) users.get(i);
	String state = "已在通讯录";
	if (!dao.existsContact(me, u.getName(), u.getMail())) {
		MailContactObj c = new MailContactObj();
		c.setUserId(uid);
		c.setKmUser(u.getUserId());
		c.setName(u.getName());
		c.setEmail(u.getMail());
		int conId = dao.addContact(c);
		state = conId > 0 && dao.addGroupMember(me, String.valueOf(group), 1, String.valueOf(conId)) > 0 ? "已加入" : "加入失败";
	} %>
<tr><td><%= u.getName() %></td><td><%= u.getMail() %></td><td><%= state %></td></tr><% } %>
</table>
<p><a href="download_contact2.jsp?act=1&group_id=<%= group %>&dformat=1">下载通讯录</a></p>
</body></html>
