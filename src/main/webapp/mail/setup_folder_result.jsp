<%-- Folders of the user (setup_folder.jsp, setup_folder_edit.jsp): add (name), edit (itemlist = folder id, new name), delete (itemlist = folder ids, comma separated), on the mail server and in mail_folder; back to setup_folder.jsp --%>
<%@ page pageEncoding="UTF-8" errorPage="error.jsp" import="java.util.List,com.taltelin.system.SessionHelper,com.taltelin.common.db.SqlExecutor,com.taltelin.common.util.TextUtils,com.taltelin.modules.mail.*,com.taltelin.modules.mail.model.MailFolderObj" %><%
  Integer userId = SessionHelper.requireUserId(request, response);
  if (userId == null) return;
  String action = TextUtils.blankToEmpty(request.getParameter("action")).trim();
  String name = TextUtils.getRequestParamGbk(request, "name", "").trim();
  List ids = TextUtils.splitComma(TextUtils.blankToEmpty(request.getParameter("itemlist")));
  SqlExecutor folders = MailDescriptors.folderCriteria();
  MailSession mSession = new MailSession(request);
  if (action.equals("add") && name.length() > 0) {
    MailFolderObj folder = new MailFolderObj();
    folder.setFolderId(folders.getNextId());
    folder.setUserId(userId);
    folder.setClientId(SessionHelper.getClientId2(request));
    folder.setIsactive(new Integer(1));
    folder.setName(name);
    folder.setDir(name);
    folder.setCreated(TextUtils.now());
    if (mSession.createFolder(name)) folders.insertReturningId(folder);
  } else {
    for (int i = 0; i < ids.size(); i++) {
      MailFolderObj folder = (MailFolderObj) folders.getById(new Integer(TextUtils.digitsToInt((String) ids.get(i))));
      if (folder == null || !userId.equals(folder.getUserId())) continue;
      if (action.equals("edit") && name.length() > 0) {
        if (mSession.renameFolder(folder.getDir(), name)) {
          folder.setName(name);
          folder.setDir(name);
          folders.updateRecord(folder);
        }
      } else if (action.equals("delete")) {
        mSession.deleteFolder(folder.getDir());
        folders.removeById(folder.getFolderId());
      }
    }
  }
  mSession.closeConnection();
  new MailFolderList(session, true);
  response.sendRedirect("./setup_folder.jsp");
%>
