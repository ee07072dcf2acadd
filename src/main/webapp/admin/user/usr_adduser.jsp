<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.group.*,com.taltelin.system.model.*,com.taltelin.modules.mail.model.MailEnvObj" %>
<%-- Add a user of the administrator's client (usr_userlist.jsp, userngroup_sidemenu.jsp): the user (SystemDao.insertUser),
     its additional info (addUserInfo) and its mail settings (addMailEnv), as usr_modifyuserresult.jsp saves them; the form's text comes undecoded and is read as GBK (getRequestParamGbk), as usr_modifyuserresult.jsp reads it --%>
<% Integer adminId = SessionHelper.requireUserId(request, response); if (adminId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   String login = TextUtils.getRequestParamGbk(request, "usr_login", ""), name = TextUtils.getRequestParamGbk(request, "usr_name", "");
   String pass = TextUtils.getRequestParamGbk(request, "usr_passwd", ""), email = TextUtils.getRequestParamGbk(request, "usr_email", "");
   String deptCode = TextUtils.getRequestParam(request, "usr_deptcode", "0"), mesg = "";
   if ("add".equals(request.getParameter("op"))) {
       SystemDao dao = AttachTypeFactory.createAttachTypeManager();
       if (login.trim().equals("")) mesg = "登录名不能为空.";
       else if (pass.trim().equals("")) mesg = "用户密码没有输入.";
       else if (!pass.equals(TextUtils.getRequestParamGbk(request, "usr_passwd_conf", ""))) mesg = "无效的密码.";
       else if (dao.isUserLocked(clientId)) mesg = "对不起，已达到企业用户限制数(" + dao.getMaxUsers(clientId) + ").";
       else if (dao.existsLoginName(login, clientId)) mesg = "登录名已存在.";
       else {
           UserObj u = new UserObj();
           u.setLoginName(login); u.setName(name); u.setPassword(pass); u.setMail(email);
           u.setClientId(clientId); u.setDeptId(new Integer(deptCode.equals("") ? "0" : deptCode));
           u.setCreatedby(adminId); u.setUpdatedby(adminId);
           int id = dao.insertUser(u);
           if (id > 0) {
               UserInfoObj info = new UserInfoObj(); info.setUserId(new Integer(id)); info.setClientId(clientId);
               dao.addUserInfo(info);
               MailEnvObj env = new MailEnvObj(); env.setUserId(new Integer(id)); env.setClientId(clientId); env.setMailId(email); env.setMailPass(pass);
               dao.addMailEnv(env);
               mesg = "添加用户成功.";
           } else mesg = "添加用户失败.";
       }
   } %>
<html><head><title>添加用户</title>
<script>function popup_dept() { var info = new Object(); info[0] = document.frm.usr_deptcode; info[1] = document.frm.usr_deptname;
  window.showModalDialog("<%= request.getContextPath() %>/open_dept_view.jsp", info, "dialogHeight:350px; dialogWidth:270px;"); }</script></head><body>
<p><%= TextUtils.escapeHtml(mesg) %></p>
<form name="frm" method="post" action="usr_adduser.jsp"><input type="hidden" name="op" value="add">
<table><tr><td>登录名</td><td><input name="usr_login" value="<%= TextUtils.escapeHtml(login) %>"></td></tr>
<tr><td>姓名</td><td><input name="usr_name" value="<%= TextUtils.escapeHtml(name) %>"></td></tr>
<tr><td>密码</td><td><input type="password" name="usr_passwd"></td></tr>
<tr><td>密码确认</td><td><input type="password" name="usr_passwd_conf"></td></tr>
<tr><td>邮件</td><td><input name="usr_email" value="<%= TextUtils.escapeHtml(email) %>"></td></tr>
<tr><td>部门</td><td><input type="hidden" name="usr_deptcode" value="0"><input name="usr_deptname" readonly value="未指定"> <a href="javascript:popup_dept()">选择</a></td></tr></table>
<input type="submit" value="添加"></form>
<p><a href="usr_userlist.jsp">用户列表</a></p></body></html>
