/*
 * Builds a user's mail folder list as two index-aligned vectors of real and display names plus a
 * real-to-display map. All three are cached in the HTTP session, so instances from the same
 * session share them until a refresh reloads them.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.ServerConfig;
import com.taltelin.modules.mail.model.MailFolderObj;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpSession;

public class MailFolderList {
    private final  String realFolderKey="MAILrealfolderList";
    private final  String viewFolderKey="MAILviewfolderList";
    private final  String folderMapKey="MAILfolderListMap";

    private Vector realFolders = null;
    private Vector viewFolders = null;
    private Map folderMap = null;

    private Integer userId = null;

    //邮件目录名称前缀
    private static String rootFolderName;
    static {
        rootFolderName = "";
        rootFolderName = ServerConfig.getMailFolderPrefix();
    }




public MailFolderList(HttpSession session){
  initFolders( session, false );
}

public MailFolderList(HttpSession session, boolean refresh){
    initFolders( session, refresh );
}

//初始化目录列表
private void initFolders( HttpSession session, boolean refresh ){

  // An absent attribute leaves the field null, which forces the reload below.
  realFolders = (Vector)session.getAttribute(realFolderKey);
  viewFolders = (Vector)session.getAttribute(viewFolderKey);
  folderMap = (Map)session.getAttribute(folderMapKey);

  userId =  com.taltelin.system.SessionHelper.getUserIdFromSession(session);

  // Reloads when asked or when no cached real folder list exists, then writes the fresh lists back
  // for later instances.
  if( refresh || realFolders == null || realFolders.size() < 1 ){
    loadDefaultFolders(session);
    session.setAttribute(realFolderKey,realFolders);
    session.setAttribute(viewFolderKey,viewFolders);
    session.setAttribute(folderMapKey,folderMap);
  }

}

//加载化默认目录
private void loadDefaultFolders(HttpSession session){

  realFolders = new Vector();
  viewFolders = new Vector();
  folderMap = new HashMap();

  realFolders.add( "inbox");
  viewFolders.add("收件箱" );
  folderMap.put("inbox", "收件箱" );


  realFolders.add( "sentbox");
  viewFolders.add("发件箱" );
  folderMap.put("sentbox", "发件箱" );

  realFolders.add( "tempbox");
  viewFolders.add("草稿箱" );
  folderMap.put("tempbox", "草稿箱" );

  realFolders.add( "trash");
  viewFolders.add("垃圾箱" );
  folderMap.put("trash", "垃圾箱" );

  //用户自定义目录
  try {
        // Custom folders, looked up by user id, follow the four defaults in the same order in both
        // vectors, so index i stays paired across them; on a failure only what was added before it
        // remains.
        List v = (List) MailDescriptors.folderCriteria().listByForeignKey(userId);
        for (int i = 0; i < v.size(); i++) {
          MailFolderObj mfo = (MailFolderObj) v.get(i);
          realFolders.add(mfo.getDir());
          viewFolders.add(mfo.getName());
          folderMap.put(mfo.getDir(), mfo.getName());
        }
  }
  catch (Exception ex) {
      // 取不到自定义目录时只保留默认目录
  }

}

//返回真实的目录名称
public Enumeration getRealFolderNames(){
    return realFolders.elements();
}
//返回用于显示的目录名称
public Enumeration getViewFolderNames(){
    return viewFolders.elements();
}

//通过真实的目录名取得对应显示用目录名
public String getFolderDisplayName( String folderName ){
  String tempName = folderName;

  // With a non-empty folder prefix, a name containing "inbox." loses everything up to its first
  // dot, e.g. "inbox.trash" becomes "trash" and maps to its display name; unknown names come back
  // as given.
  if( !rootFolderName.equals("") )
    if( tempName.indexOf("inbox.")!=-1 )
      tempName = tempName.substring(tempName.indexOf(".")+1);
  String temp = (String)( folderMap.get(  tempName ));
  return ((temp==null) ? tempName : temp);
}

}
