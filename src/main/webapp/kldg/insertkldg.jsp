<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,java.io.File,org.apache.commons.fileupload.FileItem,com.taltelin.common.ServerConfig,com.taltelin.common.upload.FormUpload,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.KmKldgObj" %>
<%-- A new item of the container ctn_id, posted to insertkldg_result.jsp; with k_id (where insertkldg_result.jsp sends
     back after an edit) the item's fields, saved as they are (update) or as a new version (versionup). A file sent with the attach form (to this
     page) is saved under the knowledge folder and kept in the session map attatchFileMap_kldg_cache_ (name to path),
     which insertkldg_result.jsp saves as the item's attachments --%>
<%! static String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   int ctnId = TextUtils.getIntParam(request, "ctn_id", 0), kId = TextUtils.getIntParam(request, "k_id", 0);
   Map files = (Map) session.getAttribute("attatchFileMap_kldg_cache_");
   if (request.getContentType() != null && request.getContentType().startsWith("multipart/")) {
       FormUpload up = new FormUpload(10 * 1024 * 1024);
       up.parseRequest(request);
       ctnId = TextUtils.digitsToInt(up.getFormField("ctn_id"));
       kId = TextUtils.digitsToInt(up.getFormField("k_id"));
       FileItem item = up.getFile(0);
       if (item != null) {
           String name = up.getFileName(item.getName());
           File dir = new File(ServerConfig.getKldgAttachRoot(), userId + "_" + new Date().getTime());
           dir.mkdirs();
           File f = new File(dir, name);
           item.write(f);
           if (files == null) files = new HashMap();
           files.put(name, f.getPath());
           session.setAttribute("attatchFileMap_kldg_cache_", files);
       }
   }
   KnowledgeService km = ServiceFactory.createCacheStore();
   KmKldgObj k = kId == 0 ? null : (KmKldgObj) km.getKnowledge(kId);
   if (kId != 0 && (k == null || k.getCtnId().intValue() != ctnId)
           || !km.canAccess(request, ctnId, userId.intValue(), clientId)) { out.println("非法访问,已被禁止!"); return; }
   String[] expire = k == null || k.getExpired() == null ? new String[] { "", "", "" } : k.getExpired().toString().substring(0, 10).split("-"); %>
<html><head><title><%= k == null ? "注册新知识" : "修改知识" %></title></head><body>
<p><b><%= km.getContainerPath(ctnId) %></b></p>
<form method="post" action="insertkldg.jsp" enctype="multipart/form-data">
<input type="hidden" name="ctn_id" value="<%= ctnId %>"><input type="hidden" name="k_id" value="<%= kId %>">
附件 <input type="file" name="attatch"> <input type="submit" value="上传">
<% if (files != null) for (Iterator it = files.keySet().iterator(); it.hasNext();) { %> [<%= it.next() %>]<% } %>
</form>
<form method="post" action="insertkldg_result.jsp">
<input type="hidden" name="ctn_id" value="<%= ctnId %>">
<% if (k == null) { %><input type="hidden" name="action_type" value="insert">
<input type="hidden" name="key_type" value="0"><input type="hidden" name="key_id" value="0">
<% } else { %><input type="hidden" name="k_id" value="<%= kId %>">
<input type="hidden" name="key_type" value="<%= k.getKeyType() %>"><input type="hidden" name="key_id" value="<%= k.getKeyId() %>">
<input type="radio" name="action_type" value="update" checked>保存修改 <input type="radio" name="action_type" value="versionup">升级为新版本 (现为 v<%= k.getVersion() %>)
<% } %><table><tr><td>标题</td><td><input name="subject" size="60" value="<%= k == null ? "" : h(km.decodeContent(k.getTitle(), k.getCipherType())) %>"></td></tr>
<tr><td>关键字</td><td><input name="keyword" size="60" value="<%= k == null ? "" : h(k.getKeyword()) %>"></td></tr>
<tr><td>失效期</td><td><input name="expire_year" size="4" value="<%= expire[0] %>">-<input name="expire_month" size="2" value="<%= expire[1] %>">-<input name="expire_day" size="2" value="<%= expire[2] %>"></td></tr>
<tr><td>内容</td><td><textarea name="EditorDefault" rows="15" cols="70"><%= k == null ? "" : h(km.decodeContent(k.getContent(), k.getCipherType())) %></textarea></td></tr></table>
<input type="submit" value="<%= k == null ? "注册" : "保存" %>"></form>
<p><a href="listkldg.jsp?ctn_id=<%= ctnId %>">知识列表</a></p></body></html>
