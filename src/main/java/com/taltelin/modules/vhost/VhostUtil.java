/*
 * Resolves the virtual site serving a request from its host name and offers per-site helpers:
 * client and portal lookups, parsing of site parameters and config bits, and subject and article
 * queries for JSP pages. It also provisions a client site by copying a template client's subjects,
 * articles, portals, menus, portal pages and knowledge-tree nodes under fresh ids, and writes the
 * layout files for those portals. The copy steps run in a fixed order because later steps look up,
 * by client, flag or name, the rows that earlier steps inserted. Most request lookups go through
 * getCurrentWebSite, which reads the shared SystemCache held in siteService. Static home pages are
 * made by fetching a rendered template page over HTTP and rewriting its relative links into
 * absolute ones.
 */
package com.taltelin.modules.vhost;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.util.NameValuePair;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.DaoFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.ClientObj;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpRecoverableException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Category;

/** vhost多站点维护的功能类 */
public class VhostUtil {
  /**
   * Logger written to only by the redirect failure in requireClientIdChecked; the other failures
   * in this class go to standard output or are dropped.
   */
  private static Category LOG = Category.getInstance(ResultCodes.LOG_CATEGORY);
  /**
   * Shared cache of sites and clients: getCurrentWebSite looks sites up by domain and getClient
   * looks clients up by id. updateSiteConfigFlag asks it to reload sites after writing
   * site_config, so cached reads see the new bits.
   */
  private  static SystemCache siteService = new SystemCache();

  /** 根据主机名get公司站点,没找到返回null*/
  public static WebSiteObj findWebSite(HttpServletRequest request){
    // Reads the site row from the database on every call, unlike getCurrentWebSite, which uses
    // siteService. The result is the site whose domain equals the request host name, or null when
    // no row matches.
    WebSiteObj WebSiteObj = null;

    String domainAddress = request.getServerName();
    WebSiteObj bean = new WebSiteObj();
    PageInfo pi = QueryHelper.newPageInfo();
    // The host name goes through escapeSqlText before it is placed inside the quoted literal.
    pi.setSql("SELECT * FROM "+TableNames.webSiteTable+" where domain='"+escapeSqlText(domainAddress)+"'");
    List list = pi.getCurrentRecords();
    try{
      list = pi.copyToBeans(bean,list);
    }catch(Exception ee){
      System.out.println("the error is:"+ee.getMessage());
    }
    // When several rows share one domain, only the first row returned is used.
    if(list.size()>=1){
      WebSiteObj = (WebSiteObj)list.get(0);
  }
    return WebSiteObj;
  }
  /** 获取当前站点*/
  public static WebSiteObj getCurrentWebSite(HttpServletRequest request){
    WebSiteObj v=null;
    // Any exception from the cache is dropped, so callers get null both for an unknown host and
    // for a cache failure. Most helpers below treat null as "no site".
    try{
      String domainAddress = request.getServerName();
      v = siteService.getWebsite(domainAddress);
    }catch(Exception ee){
    }
  return v;
  }

/** 获取当前域名对应的站点密匙 */
  public static String getSiteKey(HttpServletRequest request){
    String siteKey="";
    // The key is returned only when bit 26 of the current site's site_config is set. Otherwise the
    // result is the empty string, as it is when any step throws, for example when there is no
    // current site.
    try{
    if(VhostUtil.hasSiteConfigFlag(26,request))
      siteKey = getCurrentWebSite(request).getSiteKey();
    else
      siteKey="";
    }catch(Exception ee){

    }
  return siteKey;
  }

  //目标文件夹和站点文件夹
  public static String getDocumentDirAndSiteKey(HttpServletRequest request){

    String logicPath="";
    // Result is the client's document directory, three spaces, then the site key. For example,
    // directory /data/c7 and key abc give "/data/c7   abc". Any failure along the way yields the
    // empty string.
    try{
      WebSiteObj webSite = getCurrentWebSite(request);
      Integer clientId = webSite.getClientId();
    ClientObj ClientObj = siteService.getClient(clientId);
    if(VhostUtil.hasSiteConfigFlag(26,request))
      logicPath=ClientObj.getDocumentdir()+"   "+webSite.getSiteKey() ;
    else
      logicPath=ClientObj.getDocumentdir()+"   "+webSite.getSiteKey();
    }catch(Exception ee){

    }
  return logicPath;
}

  /** 获取当前Client的文件资料存储目录 */
  public static String getDocumentDir(HttpServletRequest request){
    String dir="";
    // Goes from host to site, then to the client id, then to the cached client record. A missing
    // site or client throws inside the try, and the result stays the empty string.
    try{
        Integer clientId = getCurrentWebSite(request).getClientId();
      dir = siteService.getClient(clientId).getDocumentdir();
    }catch(Exception ee){
    }
  return dir;
  }
  /** 获取当前Client 的clientId,以字符串回传*/
  public static String getClientIdString(HttpServletRequest request){
    String clientIdStr="-1";
    // Stays "-1" when there is no site, when a lookup throws, or when the site has no client id.
    try{
        Integer clientId = getCurrentWebSite(request).getClientId();
        if(clientId!=null)clientIdStr=clientId.toString();
    }catch(Exception ee){
    }
  return clientIdStr;
  }

  /** 获取当前Virtual Site 和 client以及产品演示标志*/
  public static Map getVhostClientMap(HttpServletRequest request){
    // Joins the site row with its client row to add the client name, product_root and
    // ifonly_product to the site columns in one map. The listArticles*ForClient and
    // listArticlesOfTree helpers read its client_id entry.
    String domainAddress = request.getServerName();
    String sql = "select vw.*, c.name,c.product_root,c.ifonly_product from "
    +TableNames.webSiteTable+" vw ,"
    +TableNames.clientTable+" c where vw.client_id=c.client_id and vw.domain='"+escapeSqlText(domainAddress)+"'";
    return QueryHelper.queryMap(sql);
  }

  /** 转义SQL字符串常量中的引号和反斜杠 */
  private static String escapeSqlText(String value){
    // Doubles each backslash and then each single quote, so the value can sit inside a quoted SQL
    // literal. For example, a'b\c becomes a''b\\c. Null passes through as null.
    if(value==null) return null;
    return value.replaceAll("\\\\","\\\\\\\\").replaceAll("'","''");
  }
  /** 获取Virtual Host绑定的动态页面(即portal.jsp可以使用的有效portal)*/
  public static java.util.List getVhostPortalList(HttpServletRequest request){
    String domainAddress = request.getServerName();
    // Portals of the client that owns the request host, limited to portal types F, 0 and W.
    String sql = "select vp.* from "+TableNames.portalTable+" vp,"
    +TableNames.clientTable+" c ,"
    +TableNames.webSiteTable+" vw where vw.client_id=c.client_id and vp.client_id=c.client_id and vw.domain='"+escapeSqlText(domainAddress)+"' and ( vp.portal_type='F' or vp.portal_type='0' or vp.portal_type='W')";
    return QueryHelper.queryList(sql);
  }
  /** 获取默认的动态页面 (即portal.jsp显示的缺省portal)*/
  public static Map getPortalMap(HttpServletRequest request){
    String domainAddress = request.getServerName();
    String sql = null;
    // An explicit numeric portal_id request parameter selects that portal directly. Otherwise the
    // host's client portal of type 0 is used.
    String portal_id=request.getParameter("portal_id");
    // portal_id 直接拼入SQL,只接受数字
    if(portal_id!=null && portal_id.matches("-?\\d+")){
      // The regex allows only an optional minus sign followed by digits, for example 12 or -3, so
      // the value can be appended unquoted. Anything else, such as 12a, falls through to the host
      // query.
      sql = "select vp.* from "+TableNames.portalTable+" vp where portal_id="+portal_id;
    }else{
      sql = "select vp.* from "+TableNames.portalTable+" vp,"
      +TableNames.clientTable+" c ,"
      +TableNames.webSiteTable+" vw where vw.client_id=c.client_id and vp.client_id=c.client_id and vw.domain='"+escapeSqlText(domainAddress)+"' and vp.portal_type='0'";
    }
    Map portalMap = QueryHelper.queryMap(sql);
    // When a portal row was found, its lang column sets portal_lang in the session, but only for
    // zh_CN or en_US. Other languages leave any earlier session value as it was.
    if (portalMap.get("portal_type")!=null){
      String lang = portalMap.get("lang").toString();
      if(lang.equals("zh_CN"))
        request.getSession(true).setAttribute("portal_lang","zh_CN");
      else if(lang.equals("en_US"))
        request.getSession(true).setAttribute("portal_lang","en_US");
    }
    // Guarantees a portal_id key, 0 when no portal matched, so pages can read it without a null
    // check.
    if (portalMap.get("portal_id")==null) portalMap.put("portal_id",new Integer(0));


    return portalMap;
  }
  /** 直接通过DAO层去获取ClientObj*/
  public static ClientObj getClientFromDb(Integer clientId) {

    // Loads the client by id through the DAO, bypassing siteService; any DAO error becomes null.
    SqlExecutor clientManager = VhostModels.clientManager();
    try {
      return (ClientObj) clientManager.getById(clientId);

    } catch (Exception e) {
   return null;
    }

  }
  /** 从站点缓存获取客户*/
  public static ClientObj getClient(Integer clientId) {
    try{
      // Cached counterpart of getClientFromDb; failures also come back as null.
      return siteService.getClient(clientId);
    }catch(Exception ee){
      return null;
    }
  }
  /** 为用户授予缺省角色*/
  public static void authDefaultRoles(Integer userId) {
    // Grants the default roles with client id 0.
    VhostUtil.authDefaultUser(userId,new Integer(0));
  }
  /** 为指定客户下的用户授予缺省角色*/
  public static void authDefaultUser(Integer userId,Integer clientId) {
    SqlExecutor roleUserManager = VhostModels.roleUserManager();
    List userRoleList=null;
    try {
      // Roles flagged ifclient='Y' are the defaults. One role-user record is built per such role,
      // carrying the given user and client.
      userRoleList=QueryHelper.queryList("select * from "+TableNames.roleTable+" where ifclient='Y'",20);//缺省的权限

      Object[] userRoleBeans = new Object[userRoleList.size()];
      for(int i=0;i<userRoleList.size();i++) {
        RoleUserObj roleuserBean = new RoleUserObj();
        Map map = (Map)userRoleList.get(i);
        roleuserBean.setRoleId(new Integer(((map.get("role_id")).toString())));
        roleuserBean.setUserId(userId);
        roleuserBean.setClientId(clientId);
        userRoleBeans[i]=roleuserBean;
      }

      // All records go in one batch. An error is printed and swallowed, so callers cannot tell
      // whether the grants were stored.
      roleUserManager.executeBatch(userRoleBeans);

    } catch (Exception e) {
      e.printStackTrace(System.out);
      System.out.println("authDefaultUser Error:" + e.getMessage());
    }
  }
  /** 获取站点的域名后缀*/
  public static String getDomainSuffix(HttpServletRequest request){
    String domainAddress = request.getServerName();
    String suffix="";
    // Each of the three known www host names maps to the same name without the www prefix. Any
    // other host falls back to the third suffix.
    if(domainAddress.equals("www.site-one.example"))suffix="site-one.example";
    else if(domainAddress.equals("www.site-two.example"))suffix="site-two.example";
    else if(domainAddress.equals("www.site-three.example"))suffix="site-three.example";
    else suffix="site-three.example";
    return suffix;
  }
  /** 获取当前站点的clientId,如果没有则返回-1*/
  public static Integer getClientIdOrDefault(HttpServletRequest request){
    // Gives -1 when there is no current site, but otherwise returns the site's own client id,
    // which may itself be null.
    WebSiteObj webSite = getCurrentWebSite(request);
    return webSite==null?new Integer(-1):webSite.getClientId();
  }
  /** 根据客户ID获取VHOST对象*/
  public static WebSiteObj findWebSiteByClientId(String clientId){
    WebSiteObj WebSiteObj = null;

    WebSiteObj bean = new WebSiteObj();
    PageInfo pi = QueryHelper.newPageInfo();
    // Same bean-copy pattern as findWebSite, filtered by client id. The result is the first
    // matching site, or null.
    pi.setSql("SELECT * FROM "+TableNames.webSiteTable+" where client_id='"+clientId+"'");
    List list = pi.getCurrentRecords();

    try{
      list = pi.copyToBeans(bean,list);
    }catch(Exception ee){
      System.out.println("the error is:"+ee.getMessage());
    }

    if(list.size()>=1){
      WebSiteObj = (WebSiteObj)list.get(0);
  }

    return WebSiteObj;
  }
  /**
   * 返回有效的客户编号，或返回-1.并且重定向至topurl.jsp
   * @param request ServletRequest
   * @param response HttpServletResponse
   * @return Integer
   */
  public static Integer requireClientId(HttpServletRequest request,HttpServletResponse response){
    // Shortcut with check=false: only a client id in the session is required, with no comparison
    // to the host's site.
    return requireClientIdChecked(request,response,false);
  }
    /**
   * 检查注册用户的clientId与当前站点对应的clientId是否一致
   * @param request ServletRequest
   * @param response HttpServletResponse
   * @param check boolean 是否执行clientId一致性检查
   * @return Integer
   */
  public static Integer requireClientIdChecked(HttpServletRequest request,HttpServletResponse response,boolean check){
      // With no client id in the session, the user is redirected to topurl.jsp and -1 is returned.
      // When check is true, the session id is returned only if it equals the client id of the site
      // serving the host; a missing site or a mismatch gives -1 without a redirect. For example,
      // session 7 on a host of client 7 returns 7, and on a host of client 9 returns -1.
      if(SessionHelper.getClientId2(request)==null){
      try{
        response.sendRedirect(request.getContextPath()+"/vhost_mgr/topurl.jsp");
      }catch(Exception ee){
        LOG.error("error:sendRedirect"+ee.getMessage());
      }
      // -1 is the "no valid client" value that every failing branch of this method returns.
      return new Integer(-1);
    }else if(!check)return SessionHelper.getClientId2(request);
  else if(VhostUtil.getClientIdOrDefault(request)==null || VhostUtil.getClientIdOrDefault(request).equals(new Integer(-1)))return new Integer(-1);
    else if(SessionHelper.getClientId2(request).equals(VhostUtil.getClientIdOrDefault(request)))return SessionHelper.getClientId2(request);
    else return new Integer(-1);
  }

  public static String getServerName(HttpServletRequest request) {
    return request.getServerName();
  }

  /** 通过域名找到ClientId */
  private static Integer getClientIdByDomain(String domain){
    // The client_id value is cast to String before parsing, so this expects the query layer to
    // return text. With several rows the last one wins; with none the result is null.
    Integer clientId=null;
    PageInfo pi = QueryHelper.newPageInfo();
    pi.setSql("SELECT client_id FROM "+TableNames.webSiteTable+" where domain='"+escapeSqlText(domain)+"'");
    List list = pi.getCurrentRecords();

    for(int i=0;i<list.size();i++){
      Map map = (Map) list.get(i);
      String clientIdStr=(String)map.get("client_id");
      clientId=new Integer(clientIdStr);
    }
    return clientId;
  }

  /** 创建一个完整的站点*/
   public static boolean createPortalSite(String newClientId,String templateClientId,HttpServletRequest request,ServletContext ctx){
      // Runs five steps in order: portal, subjects, articles, portal pages and layout. Each step
      // runs only if the one before returned true. Articles need the new subjects, and the pages
      // and layout need the new type-0 portal. Nothing is undone when a later step fails, so a
      // false result can leave earlier rows in place.
      boolean flag=false;
        if(createPortal( newClientId, request,  ctx)){
          System.out.println("createPortal ok!");
          if(createSubjects( newClientId, templateClientId, request,  ctx)){
            System.out.println("createSubject ok!");
            if(createArticles( newClientId, templateClientId, request,  ctx)){
              System.out.println("createArticle ok!");
              if(createPortalPages( newClientId, templateClientId, request,  ctx)){
                System.out.println("createPortalpage ok!");
                if(createPortalLayout(newClientId, templateClientId, request,  ctx)){
                  System.out.println("createPortalLayout ok!");
                  flag=true;
                }
              }
            }
          }
        }
    return flag;
  }

  /** 产生一个portal*/
  public static boolean createPortal(String newClientId,HttpServletRequest request,ServletContext ctx){
     SqlExecutor portalManager = VhostModels.portalManager();
      PortalObj portalBean = new PortalObj();
    boolean flag=false;
    // The new portal gets the next id from ValueCache, type 0 and the current time. Type 0 is what
    // createPortalPages and findDefaultPortal later search for.
    portalBean.setPortalId(ValueCache.getIntA(TableNames.portalTable));
    portalBean.setPortalName("企业网站");
    portalBean.setPortalType("0");
    portalBean.setClientId(new Integer(newClientId));
    portalBean.setCreated(new Timestamp(new Date().getTime()));
    try {

      // flag becomes true only if the insert did not throw.
      portalManager.insertReturningId(portalBean);
      flag=true;
    } catch (Exception e) {
      System.out.println("createPortal Error:" + e.getMessage());
    }
    return flag;
  }

  /** 复制模板客户的所有栏目*/
  public static boolean createSubjects(String newClientId,String templateClientId,HttpServletRequest request,ServletContext ctx){

     SqlExecutor subjectManager = VhostModels.subjectManager();
    Collection subjectList=null;
    boolean flag=false;
    try {
      // Loads all subjects of the template client. Each bean is then changed in place to a new id
      // and the new client id, so the loaded objects themselves become the rows inserted.
      subjectList=subjectManager.listByForeignKey(new Integer (templateClientId));
      Object[] subjectBeans = new Object[subjectList.size()];
      Iterator iterator= subjectList.iterator();
      int i=0;
      Integer parentId = new Integer(0);
      while( iterator.hasNext()){
        // A fresh id is drawn for each subject before its bean is read.
        Integer subjectId = ValueCache.getIntA(TableNames.subjectTable);
        SubjectObj subjectObj=(SubjectObj)iterator.next();
        subjectObj.setSubjectId(subjectId);
        subjectObj.setClientId(new Integer(newClientId));
        subjectBeans[i]=subjectObj;
        i++;
      }

      //重新建立父子关系
        for(int j=0;j<subjectBeans.length;j++){
          // The last subject whose content flag is P supplies parentId, using its new id. If no
          // subject is P, parentId stays 0.
          SubjectObj so=(SubjectObj)subjectBeans[j];
          if(so.getContentFlag()!=null && so.getContentFlag().equals("P"))
          parentId=so.getSubjectId();
        }
        for(int j=0;j<subjectBeans.length;j++){
          SubjectObj so=(SubjectObj)subjectBeans[j];
          // Every subject whose parent is not 0 is moved under that one P subject. For example,
          // template children of subjects 3 and 4 all end up under the new P subject's id. A null
          // parent id throws, and the method returns false.
          if(!so.getParentId().equals(new Integer(0)))
          so.setParentId(parentId);
        }
      //批量新增
    subjectManager.executeBatch(subjectBeans);

      flag=true;
    }
    catch (Exception e) {
      System.out.println("createSubject Error:" + e.getMessage());
    }

    return flag;
  }
  /** 复制模板客户的所有文章,并关联到新客户对应标志的栏目*/
  public static boolean createArticles(String newClientId,String templateClientId,HttpServletRequest request,ServletContext ctx){
    // The article descriptor gets clientId as its foreign key, so listByForeignKey below selects
    // the template client's articles.
    TableRelation tableRelation = VhostModels.articleDescriptor();
    tableRelation.setForeignKey("clientId");
    SqlExecutor articleManager = QueryHelper.newDAOService(tableRelation);
    Collection articleList=null;

    SqlExecutor subjectManager = VhostModels.subjectManager();
    SubjectObj subjectObj=null;
    Collection subjectList=null;

      try {
        // Each flag id starts at -1, so an article whose flag has no matching subject in the new
        // client is attached to subject -1.
        Integer subject_N=new Integer(-1);
        Integer subject_I=new Integer(-1);
        Integer subject_1=new Integer(-1);
        Integer subject_2=new Integer(-1);
        Integer subject_3=new Integer(-1);
        Integer subject_B=new Integer(-1);
        Integer subject_C=new Integer(-1);
        // Reads the new client's subjects, which createSubjects must already have inserted. When
        // several subjects share a flag, the last one wins. A subject with a null content flag
        // throws here, and the method returns false.
        subjectList=subjectManager.listByForeignKey(new Integer ( newClientId));
        Iterator iterator= subjectList.iterator();
        while( iterator.hasNext()){
          subjectObj=(SubjectObj)iterator.next();
          if(subjectObj.getContentFlag().equals("N"))subject_N=subjectObj.getSubjectId();
          if(subjectObj.getContentFlag().equals("I"))subject_I=subjectObj.getSubjectId();
          if(subjectObj.getContentFlag().equals("1"))subject_1=subjectObj.getSubjectId();
          if(subjectObj.getContentFlag().equals("2"))subject_2=subjectObj.getSubjectId();
          if(subjectObj.getContentFlag().equals("3"))subject_3=subjectObj.getSubjectId();
          if(subjectObj.getContentFlag().equals("B"))subject_B=subjectObj.getSubjectId();
          if(subjectObj.getContentFlag().equals("C"))subject_C=subjectObj.getSubjectId();
        }

    articleList=articleManager.listByForeignKey(new Integer (templateClientId));
    Object[] articleBeans = new Object[articleList.size()];
    Iterator articleIterator= articleList.iterator();
    int i=0;
    while( articleIterator.hasNext()){
      Integer artId = ValueCache.getIntA(TableNames.articleTable);
      ArticleObj articleObj=(ArticleObj)articleIterator.next();
      //按内容标志关联到新建的subject
      if(articleObj.getContentFlag()!=null && articleObj.getContentFlag().equals("N"))
            articleObj.setSubjectId(subject_N);
      else if(articleObj.getContentFlag()!=null && articleObj.getContentFlag().equals("I"))
        articleObj.setSubjectId(subject_I);
      else if(articleObj.getContentFlag()!=null && articleObj.getContentFlag().equals("1"))
        articleObj.setSubjectId(subject_1);
      else if(articleObj.getContentFlag()!=null && articleObj.getContentFlag().equals("2"))
        articleObj.setSubjectId(subject_2);
      else if(articleObj.getContentFlag()!=null && articleObj.getContentFlag().equals("3"))
        articleObj.setSubjectId(subject_3);
      else if(articleObj.getContentFlag()!=null && articleObj.getContentFlag().equals("B"))
        articleObj.setSubjectId(subject_B);
      else if(articleObj.getContentFlag()!=null && articleObj.getContentFlag().equals("C"))
        articleObj.setSubjectId(subject_C);
      // Articles whose flag is null or not one of N, I, 1, 2, 3, B and C reach this point still
      // holding the template's subject id. Every article then gets a new id and the new client id.
      articleObj.setArticleId(artId);
      articleObj.setClientId(new Integer(newClientId));
      articleBeans[i]=articleObj;
      i++;
    }
    // One batch insert; an exception before or during it makes the method return false.
    articleManager.executeBatch(articleBeans);
        return true;
    }
        catch (Exception e) {
      System.out.println("createArticle Error:" + e.getMessage());
      return false;
    }
  }
 /** 收集客户各标志栏目的subjectId*/
   public static SubjectIdSet getSubjectIdMap(String clientIdStr){
    List subjectList = null;
    // Fills one SubjectIdSet in two passes over the client's subjects. collectSubjectIds sets all
    // seven flags, then collectSubjectIdsNoC sets the six flags other than C again and leaves C
    // from the first pass.
    return collectSubjectIdsNoC(clientIdStr,collectSubjectIds( clientIdStr,new SubjectIdSet()));
  }


    /**
     * collectSubjectIds  把所有标志的subjectId收集起来
     *
     * @param clientIdStr String
     * @param subjs SubjectIdSet
     * @return SubjectIdSet
     */
    public static SubjectIdSet collectSubjectIds(String clientIdStr,
                                                 SubjectIdSet subjs) {
      List subjectList = null;
      SubjectIdSet subjectIdSet = null;
      // Fills the caller's set when one is given, otherwise a new set, and returns it.
      if (subjs != null) subjectIdSet = subjs;
      else subjectIdSet = new SubjectIdSet();

      SqlExecutor subjectManager = VhostModels.subjectManager();
      SubjectObj subjectObj = null;
      Collection subjectList1 = null;

      try {
        Integer subject_N = new Integer( -1);
        Integer subject_I = new Integer( -1);
        Integer subject_1 = new Integer( -1);
        Integer subject_2 = new Integer( -1);
        Integer subject_3 = new Integer( -1);
        Integer subject_B = new Integer( -1);
        Integer subject_C = new Integer( -1);

            // Flags are matched in the order N, I, 1, 2, 3, B, C; for a repeated flag the later
            // subject overwrites the earlier one. A subject with a null flag, or a non-numeric
            // clientIdStr, throws. The exception is swallowed, and the set keeps only what was
            // gathered before that point.
            subjectList1=subjectManager.listByForeignKey(new Integer ( clientIdStr));
            Iterator iterator= subjectList1.iterator();
            while( iterator.hasNext()){
              subjectObj=(SubjectObj)iterator.next();
          if (subjectObj.getContentFlag().equals("N")) {
            subject_N = subjectObj.getSubjectId();
            subjectIdSet.setSubjectN(subject_N);
          } else if (subjectObj.getContentFlag().equals("I")) {
            subject_I = subjectObj.getSubjectId();
            subjectIdSet.setSubjectI(subject_I);
          } else if (subjectObj.getContentFlag().equals("1")) {
            subject_1 = subjectObj.getSubjectId();
            subjectIdSet.setSubject1(subject_1);
          } else if (subjectObj.getContentFlag().equals("2")) {
            subject_2 = subjectObj.getSubjectId();
            subjectIdSet.setSubject2(subject_2);
          } else if (subjectObj.getContentFlag().equals("3")) {
            subject_3 = subjectObj.getSubjectId();
            subjectIdSet.setSubject3(subject_3);
          } else if (subjectObj.getContentFlag().equals("B")) {
            subject_B = subjectObj.getSubjectId();
            subjectIdSet.setSubjectB(subject_B);
          } else if (subjectObj.getContentFlag().equals("C")) {
            subject_C = subjectObj.getSubjectId();
            subjectIdSet.setSubjectC(subject_C);
          }
        }

      } catch (Exception e) {
      }
      return subjectIdSet;
    }
    /**
     * collectSubjectIdsNoC  把所有标志的subjectId收集起来,除开单页
     *
     * @param clientIdStr String
     * @param subjs SubjectIdSet
     * @return SubjectIdSet
     */
    public static SubjectIdSet collectSubjectIdsNoC(String clientIdStr,
                                                  SubjectIdSet subjs) {
      List subjectList = null;
      SubjectIdSet subjectIdSet = null;
      if (subjs != null) subjectIdSet = subjs;
      else subjectIdSet = new SubjectIdSet();

      SqlExecutor subjectManager = VhostModels.subjectManager();
      SubjectObj subjectObj = null;
      Collection subjectList1 = null;

      try {
        Integer subject_N = new Integer( -1);
        Integer subject_I = new Integer( -1);
        Integer subject_1 = new Integer( -1);
        Integer subject_2 = new Integer( -1);
        Integer subject_3 = new Integer( -1);
        Integer subject_B = new Integer( -1);

        // Same scan as collectSubjectIds, except that subjects flagged C are not recorded. The
        // set's C value is whatever the caller's set already held.
        subjectList1=subjectManager.listByForeignKey(new Integer ( clientIdStr));
        Iterator iterator= subjectList1.iterator();
         while( iterator.hasNext()){
           subjectObj=(SubjectObj)iterator.next();
          if (subjectObj.getContentFlag().equals("N")) {
            subject_N = subjectObj.getSubjectId();
            subjectIdSet.setSubjectN(subject_N);
          } else if (subjectObj.getContentFlag().equals("I")) {
            subject_I = subjectObj.getSubjectId();
            subjectIdSet.setSubjectI(subject_I);
          } else if (subjectObj.getContentFlag().equals("1")) {
            subject_1 = subjectObj.getSubjectId();
            subjectIdSet.setSubject1(subject_1);
          } else if (subjectObj.getContentFlag().equals("2")) {
            subject_2 = subjectObj.getSubjectId();
            subjectIdSet.setSubject2(subject_2);
          } else if (subjectObj.getContentFlag().equals("3")) {
            subject_3 = subjectObj.getSubjectId();
            subjectIdSet.setSubject3(subject_3);
          } else if (subjectObj.getContentFlag().equals("B")) {
            subject_B = subjectObj.getSubjectId();
            subjectIdSet.setSubjectB(subject_B);
          }
        }

      } catch (Exception e) {
      }
      return subjectIdSet;
    }


  /* create all the pages related the portal */
  public static boolean createPortalPages(String newClientId,String templateClientId,HttpServletRequest request,ServletContext ctx){
     SqlExecutor portalpageManager = VhostModels.portalpageManager();
    Collection portalList=null;
      try {

        // Finds the new client's type-0 portal; if there is none, the pages are attached to portal
        // -1.
        PortalObj portalObj=(PortalObj)VhostModels.portalManager().queryValues(new String[]{"clientId","portalType"},new Object[]{new Integer(newClientId), "0"});
       Integer portalId=new Integer(-1); if (portalObj!=null) portalId=portalObj.getPortalId();

        // Copies every portal page of the template client, giving each a new id, the new portal id
        // and the new client id.
        portalList=portalpageManager.listByForeignKey(new Integer (templateClientId));
        Object[] portalPageBeans = new Object[portalList.size()];
        int i=0;
        Iterator iterator= portalList.iterator();
         while( iterator.hasNext()){
           Integer portalpageId = ValueCache.getIntA(TableNames.portalpageTable);
           PortalpageObj portalpageObj=(PortalpageObj)iterator.next();
           portalpageObj.setPortalpageId(portalpageId);
           portalpageObj.setPortalId(portalId);
           portalpageObj.setClientId(new Integer(newClientId));
           //write the portalpage to file.
           writePortalPageFile(portalpageObj, request,  ctx);
           portalPageBeans[i]=portalpageObj;
           i++;
         }
       portalpageManager.executeBatch(portalPageBeans);
      return true;
      } catch (Exception e) {
      // Any exception, including a non-numeric client id, gives false with nothing logged.
      return false;
      }
  }

 public static PortalObj findDefaultPortal(String newClientId,HttpServletRequest request,ServletContext ctx) {
   // Returns the client's type-0 portal, or null when none exists or the query throws.
   PortalObj portalObj=null;
  try{
   // Get the default portal
   portalObj=(PortalObj) VhostModels.portalManager().queryValues(new String[]{"clientId","portalType"},new Object[]{new Integer(newClientId), "0"});
 } catch (Exception e) {

   }
   return portalObj;
 }
  /**
   * 生成portalpage文件
   * @param portalPage PortalpageObj
   * @param request HttpServletRequest
   * @param ctx ServletContext
   */
  public static void writePortalPageFile(PortalpageObj portalPage,HttpServletRequest request,ServletContext ctx) {
    ClientObj clientBean = VhostUtil.getClient(portalPage.getClientId());
    // An unknown client leaves the footer name empty rather than failing.
    String clientNameStr = (clientBean != null ? clientBean.getName() : "");
    String x="<%@ page contentType=\"text/html;charset=GBK\"%>\n";
    x+="<HTML><HEAD>\n";
    x+="<LINK rel='stylesheet' type='text/css' href='../../css/"+portalPage.getCssFile()+"'>\n";
    x+="</HEAD>\n";
    x+="<body scroll=auto leftmargin='0' topmargin='0' marginwidth='0' marginheight='0'>\n";
    // clearMarkup turns <% into <\%, ${ into \${ and <jsp: into &lt;jsp:, so the edited page code
    // is shown as text instead of running as JSP.
    x+=VhostUtil.clearMarkup(portalPage.getFinishCode());
    x+="\n<table  border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#FFFFFF\" id=\"copyrights\">\n";
    x+="<tr>\n";
    x+="<td width=\"597\" height=\"60%\" background=\"/portal/portal/portal_res/images/main_bottom.jpg\"><div align=\"right\">\n";
    x+="<p class=\"12ptext\"><font color=\"#999999\">版权所有 2004-2005&copy; "+clientNameStr+"</font></p>\n";
    x+="</div></td>\n";
    x+="<td width=\"381\" height=\"40%\" background=\"/portal/portal/portal_res/images/main_bottom.jpg\"><div align=\"right\">\n";
    x+="<p class=\"12ptext\"><a href=\"/portal/admin.do/ \" target=\"_blank\"><font color=\"#999999\">网站管理</font></a>&nbsp;&nbsp;</p>\n";
    x+="</div></td>\n";
    x+="</tr>\n";
    x+="</table>\n";
    x+="</body></html>\n\n";
    String mystatUrl = "/sta/mystat.jsp";
    // Unlike the page body, this line holds a live JSP expression, so each request to the
    // generated page puts the visitor's user id into the statistics URL.
    x+="\n<script src=\""+mystatUrl+"?client_id="+portalPage.getClientId()+"&user_id=<%=com.taltelin.system.SessionHelper.getUserId(request)%>\"></script>";

    FileUtil fileUtil = new FileUtil();
    PortalHelper portalHelper = new PortalHelper();


    try {
      // Nothing is written when the page has no save-file name. The full path is the portal's base
      // directory from PortalHelper followed by that name. Write errors are printed and dropped.
      if(portalPage.getSaveFile()!=null && !portalPage.getSaveFile().equals("")) {
        String total_save_file= portalHelper.getPortalBasePath(portalPage.getClientId().toString(),portalPage.getPortalId().toString(),"portalpage",ctx)+portalPage.getSaveFile();
        System.out.println("total_save_file:"+total_save_file);
        fileUtil.writeString(x,total_save_file,true);
      }

    } catch (Exception e)  {
      System.out.println("error:"+e.getMessage());
    }


  }

  public static void writeBlueportalPageFile(PortalpageObj portalPage,HttpServletRequest request,ServletContext ctx) {
    // Builds the same document as writePortalPageFile with three differences: a hidden open_script
    // div, the finish code wrapped in a full-size table, and the statistics script at
    // /portal/website_sta/mystat.jsp.
    ClientObj clientBean = VhostUtil.getClient(portalPage.getClientId());
    String clientNameStr = (clientBean != null ? clientBean.getName() : "");
    String x="<%@ page contentType=\"text/html;charset=GBK\"%>\n";
    x+="<HTML><HEAD>\n";
    x+="<LINK rel='stylesheet' type='text/css' href='../../css/"+portalPage.getCssFile()+"'>\n";
    x+="</HEAD>\n";
    x+="<body scroll=auto leftmargin='0' topmargin='0' marginwidth='0' marginheight='0'>\n";
    x+="<DIV id=open_script style=\"display:none\"></DIV>\n";
    x+="<table border='0' width='100%' height='100%'><tr><td>\n";
    x+=VhostUtil.clearMarkup(portalPage.getFinishCode());
    x+="</td></tr></table>\n";
    x+="</table>\n";
    x+="<table  border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#FFFFFF\" id=\"copyrights\">\n";
    x+="<tr>\n";
    x+="<td width=\"597\" height=\"60%\" background=\"/portal/portal/portal_res/images/main_bottom.jpg\"><div align=\"right\">\n";
    x+="<p class=\"12ptext\"><font color=\"#999999\">版权所有 2004-2005&copy; "+clientNameStr+"</font></p>\n";
    x+="</div></td>\n";
    x+="<td width=\"381\" height=\"40%\" background=\"/portal/portal/portal_res/images/main_bottom.jpg\"><div align=\"right\">\n";
    x+="<p class=\"12ptext\"><a href=\"/portal/admin.do/ \" target=\"_blank\"><font color=\"#999999\">网站管理</font></a>&nbsp;&nbsp;</p>\n";
    x+="</div></td>\n";
    x+="</tr>\n";
    x+="</table>\n";
    x+="</body></html>\n\n";
    String mystatUrl = "/portal/website_sta/mystat.jsp";
    x+="\n<script src=\""+mystatUrl+"?client_id="+portalPage.getClientId()+"&user_id=<%=com.taltelin.system.SessionHelper.getUserId(request)%>\"></script>";
    FileUtil fileUtil = new FileUtil();
    PortalHelper portalHelper = new PortalHelper();
    try {
      if(portalPage.getSaveFile()!=null && !portalPage.getSaveFile().equals("")) {
        String total_save_file= portalHelper.getPortalBasePath(portalPage.getClientId().toString(),portalPage.getPortalId().toString(),"portalpage",ctx)+portalPage.getSaveFile();
        System.out.println("total_save_file:"+total_save_file);
        fileUtil.writeString(x,total_save_file,true);
      }

    } catch (Exception e)  {
      System.out.println("error:"+e.getMessage());
    }
  }

  //生成客户portal下的所有页面
 public static void writeAllPortalPages(Integer clientId,HttpServletRequest request,ServletContext ctx) {
     SqlExecutor portalpageManager = VhostModels.portalpageManager();
    Collection portalList=null;
    PortalpageObj portalpageObj = null;
    try {
      // Regenerates the file of each portal page of the client in list order. An exception that
      // escapes writePortalPageFile ends the loop silently, and the later pages are not written.
      portalList=portalpageManager.listByForeignKey(clientId);
      Iterator iterator= portalList.iterator();
          while( iterator.hasNext()){
            portalpageObj=(PortalpageObj)iterator.next();
            writePortalPageFile(portalpageObj,request,ctx);
          }
    }catch (Exception e) {

    }
    }
  /**
     * 把portal布置文件也建起来
     *
     * @param newClientId String
     * @param templateClientId String
     * @param request HttpServletRequest
     * @param ctx ServletContext
     * @return boolean
     */
    public static boolean createPortalLayout(String newClientId,String templateClientId,
                                             HttpServletRequest request,
                                             ServletContext ctx) {
      // Uses the new client's type-0 portal. When there is none, an empty PortalObj stands in, and
      // the index.htm step below is skipped because its type is not 0.
      PortalObj portalObj=findDefaultPortal( newClientId, request,  ctx);
      if(portalObj==null){
        portalObj=new PortalObj();
      }

      String contextPathStr="/portal/portal_page/";
      String savePath = ctx.getRealPath(contextPathStr+templateClientId+"/");

      // Templates are read from /portal/portal_page/<templateClientId>/ under the web root, and
      // file names are joined with a backslash. For example, template 5 reads the real path of
      // /portal/portal_page/5/, then a backslash, then index.jsp.
      String indexPageAfterSavePath =savePath+"\\";
      FileUtil fileUtil = new FileUtil();
      String templateFilePath="";
      String savePagePath="";
      String portalType=(portalObj.getPortalType()!=null ? portalObj.getPortalType() : "");
      //以下是生成该客户的默认首页
      if(portalType.equals("0")){
        // clientindex.htm becomes the client's index.htm, with every <portal_id/> placeholder
        // replaced by the portal id.
        templateFilePath=fileUtil.readJoinedLines(indexPageAfterSavePath+"clientindex.htm", "\n");
        templateFilePath=templateFilePath.replaceAll("<portal_id/>",portalObj.getPortalId().toString());
        savePagePath=ctx.getRealPath(contextPathStr+newClientId+"/")+"\\"+"index.htm";
        fileUtil.writeString(templateFilePath,savePagePath,true);
      }

      //每个portal下都有统一的index.jsp,top.jsp,foot.jsp,main.jsp
      String portalIdStr=portalObj.getPortalId().toString();

      // Files for each portal go to /portal/portal_page/<newClientId>/<portalId>/. index.jsp gets
      // its placeholder replaced, while top.jsp, foot.jsp and main.jsp are copied unchanged.
      String saveImagePath = ctx.getRealPath(contextPathStr+newClientId+"/"+portalIdStr+"/");

      String indexPageSavePath =saveImagePath+"\\";

      //生成新的index.jsp
      templateFilePath=fileUtil.readJoinedLines(indexPageAfterSavePath+"index.jsp", "\n");
      templateFilePath=templateFilePath.replaceAll("<portal_id/>",portalIdStr);
      savePagePath=indexPageSavePath+"index.jsp";
      fileUtil.writeString(templateFilePath,savePagePath,true);

      //生成新的top.jsp
      templateFilePath=fileUtil.readJoinedLines(indexPageAfterSavePath+"top.jsp", "\n");
      savePagePath=indexPageSavePath+"top.jsp";
      fileUtil.writeString(templateFilePath,savePagePath,true);

    //生成新的foot.jsp
    templateFilePath=fileUtil.readJoinedLines(indexPageAfterSavePath+"foot.jsp", "\n");
    savePagePath=indexPageSavePath+"foot.jsp";
    fileUtil.writeString(templateFilePath,savePagePath,true);

    //生成新的main.jsp
     templateFilePath=fileUtil.readJoinedLines(indexPageAfterSavePath+"main.jsp", "\n");
     savePagePath=indexPageSavePath+"main.jsp";
     fileUtil.writeString(templateFilePath,savePagePath,true);
      // Returns true whenever it returns normally; the outcome of the file writes is not checked.
      return true;
    }

    /** 根据client_id删除客户所有的数据表*/
    public static void clearClientData(String clientId,HttpServletRequest request,ServletContext ctx) {
      //先清除纯数据库的情况
      deleteClientRows(clientId,TableNames.USER_SITE);
      // Deletes the client's user-site links, site row and client row first, then everything
      // clearClientTables removes. Each delete catches its own errors, so one failure does not
      // stop the rest.
      deleteClientRows(clientId,TableNames.webSiteTable);
      deleteClientRows(clientId,TableNames.clientTable);
      clearClientTables( clientId, request, ctx);
    }
   /** 根据client_id删除客户portal相关所有的数据表*/
   public static void clearClientTables(String clientId,HttpServletRequest request,ServletContext ctx) {
     // Deletes the portal content rows by client_id, then the client's portal_res directory, the
     // knowledge and favorites rows, and finally the client's kldg and sys static directories.
     deleteClientRows(clientId,TableNames.articleTable);
     deleteClientRows(clientId,TableNames.subjectTable);
     deleteClientRows(clientId,TableNames.portalpageTable);

     //删除关联portal的对象，比如menu
     deleteClientRows(clientId,TableNames.portalTable);
     deleteClientRows(clientId,TableNames.menuTable);

     //删除portal_res/下的文件
     FileUtil fu =new FileUtil();
     deleteResourceDir( clientId,"/portal_res/", request,  ctx);

     deleteResourceDir( clientId,"/portal_res/", request,  ctx);

     //知识本体相关
     deleteClientRows(clientId,TableNames.ctnTable);
     deleteClientRows(clientId,TableNames.OCS);
     deleteClientRows(clientId,TableNames.PAGE);
     deleteClientRows(clientId,TableNames.EQUIPMENT);
     deleteClientRows(clientId,TableNames.MANUFACTURER);

     //收藏夹相关
     deleteClientRows(clientId,TableNames.FAVORITE);
     deleteClientFiles(clientId);

}

    /** 删除table 的 client_id字段等于clientId的所有数据库记录*/
    public static void deleteClientRows(String clientId,String tableName) {
      // clientId is placed unquoted, so it must be a numeric string. For example, table t and "7"
      // give "delete from t  where client_id=7". Errors are printed and swallowed.
      String sql="delete from "+tableName+"  where client_id="+clientId;
      try{
      DbFactory.update(sql);
    }catch(Exception ee){
      System.out.println("error:"+ee.getMessage());
    }
    }

/**
 * deleteResourceDir 删除资源目录下属于该客户的目录
 *
 * @param newClientId String
 * @param orgdir String
 * @param request HttpServletRequest
 * @param ctx ServletContext
 */
public static void deleteResourceDir(String newClientId,String orgdir,HttpServletRequest request,
                                            ServletContext ctx) {
    FileUtil fileUtil = new FileUtil();
    // Resolves orgdir plus the client id under the web root and deletes that directory. For
    // example, "/portal_res/" and "7" give the real path of /portal_res/7. Failures are ignored.
    String realpath = ctx.getRealPath(orgdir+newClientId);
    try{
      fileUtil.deleteDirectory(realpath);

    }catch(Exception ee){

    }

  }
   /** 删除客户有关的静态文件目录*/
  public static void deleteStaticDir(String clientId,String orgdir) {
    FileUtil fileUtil = new FileUtil();
    // The client id is appended directly to the base returned by ServerConfig.subDirPath; delete
    // failures are ignored.
    String staticuri=ServerConfig.subDirPath(orgdir);
    String staticPath =staticuri+clientId;

      try{
        fileUtil.deleteDirectory(staticPath);
      }catch(Exception ee){

        }
    }
    public static void deleteClientFiles(String clientId) {
      // Removes the client's directories under the kldg and sys static trees.
      deleteStaticDir(clientId,"kldg");
      deleteStaticDir(clientId,"sys");
    }


/** 清除专用标识之间的内容(包括clear begin ,clear end)，并去掉编辑器附加的属性；其中的<%、${、<jsp:在生成的jsp页面里作为文字输出*/
  public static String clearMarkup(String value){
     //清除<!--clear begin-->与<!--clear end-->之间的内容
      value=VhostUtil.removeAllBetween(value,"<!--clear begin-->","<!--clear end-->");
      int count=-1;

      // Removes the run of table-cell event handlers and the class attribute added by the editor.
      // Each .*? is lazy, so it stops at the first closing parenthesis, as in TDMouseUp(this).
      value=value.replaceAll("onmouseup=TDMouseUp\\(.*?\\) class=detailtd onmousedown=TDMouseDown\\(.*?\\) ondblclick=TDondbClick\\(.*?\\) onmouseover=TDMouseOver\\(.*?\\) onclick=TDonClick\\(.*?\\)","");
      // The pattern is a regex, so its dot matches any character, and every match is removed from
      // the markup.
      value=value.replaceAll("System.exit","");
      // Removes every occurrence of this absolute-positioning style text.
      value=value.replaceAll("POSITION: absolute; TOP: 0px","");
      // These are literal replacements, not regexes. A null value never gets this far, because
      // removeFirstBetween throws NullPointerException on it.
      value=value.replace("<%","<\\%").replace("${","\\${").replace("<jsp:","&lt;jsp:");
      return value;
  }
  /**
   * removeAllBetween 删除A和B之间相匹配的字符，B标志须在A之后
   *
   * @param value String
   * @param A String
   * @param B String
   * @return String
   */
  public static String removeAllBetween(String value,String A,String B){
         //如果仍有匹配的存在.
         String resultstr="";
         // Removes the first pair, then repeats while hasBetween still sees a begin marker before
         // an end marker. For example, "a[b]c[d]e" with markers [ and ] becomes "ac[d]e" and then
         // "ace". Each pass removes both markers, so the loop ends.
         resultstr=removeFirstBetween( value, A, B);
         while(hasBetween(resultstr, A, B)){
           resultstr=removeFirstBetween( resultstr, A, B);
         }
      return resultstr;
    }
  /**
   * removeFirstBetween 删除A和B之间的字符串。A必在B之前。否则认为无效
   *
   * @param value String
   * @param A String
   * @param B String
   * @return String
   */
  public static String removeFirstBetween(String value,String A,String B){
    String beginStr=A;
            String endStr=B;
            String resultstr="";
            int indexBegin=-1;
            int indexEnd=-1;
            // Only the first occurrence of each marker is examined. In "]x[y]" the first end comes
            // before the first begin, so nothing is removed even though a later pair exists.
            indexBegin=value.indexOf(beginStr);
            indexEnd=value.indexOf(endStr);
            //配对有效可删除
            if(indexBegin!=-1 && indexEnd!=-1 && indexEnd>indexBegin){
              // The end marker itself is dropped too, by skipping endStr.length() characters past
              // its start.
              resultstr=value.substring(0,indexBegin)+value.substring(indexEnd+endStr.length());
            }else {
            //匹配无效。不删除
                resultstr=value;
            }
    return resultstr;
  }
  /**
   * hasBetween 判断A和B相匹配的字段之间是否仍有符合条件的字符串，如果仍有匹配的存在，判断为真
   *
   * @param value String
   * @param A String
   * @param B String
   * @return boolean
   */
  public static boolean hasBetween(String value,String A,String B){
       int count=0;
             String beginStr=A;
             String endStr=B;
             int indexBegin=-1;
             int indexEnd=-1;
             // Uses the same first-occurrence test as removeFirstBetween, so removeAllBetween
             // loops only while a removal can actually happen.
             indexBegin=value.indexOf(beginStr);
             indexEnd=value.indexOf(endStr);
             //配对有效可删除
             if(indexBegin!=-1 && indexEnd!=-1 && indexEnd>indexBegin){
               return true;
             }else {
               return false;
             }
  }

   /** 清除客户的portal数据并按模板客户重新复制*/
   public static boolean createSiteFromTemplate(String newClientId,String templateClientId,HttpServletRequest request,ServletContext ctx){
      boolean flag=false;
      // Rebuilds an existing client's site. Its portal, content and knowledge rows are cleared
      // first. Then subjects and articles, portals and menus, and layouts are copied in that
      // order. Menus must come after content, because remapMenuTarget looks up the new subjects
      // and articles by name.
      clearClientTables( newClientId, request, ctx);

      if(copySubjectAndArticleFor( newClientId, templateClientId, request,  ctx)){
        System.out.println("createSubjectAndArticle ok!");
        if(createPortalAndMenu( newClientId, templateClientId, request,  ctx)){
          System.out.println("createNewPortalAndMenu ok!");
          if(createPortalLayouts(newClientId, templateClientId, request,  ctx)){
            System.out.println("createPortalLayout ok!");
            flag=true;
          }
        }
      }
    return flag;
  }
  /** 单独复制相关栏目和文章*/
  public static boolean copySubjectAndArticleFor(String newClientId,String templateClientId,HttpServletRequest request,ServletContext ctx){
    return copySubjectAndArticle( newClientId,  templateClientId);
  }

  /**
   * copySubjectAndArticle 复制栏目和文章
   *
   * @param newClientId String
   * @param templateClientId String
   * @return boolean
   */
  public static boolean copySubjectAndArticle(String newClientId,String templateClientId){
     SqlExecutor subjectManager = VhostModels.subjectManager();
     SqlExecutor articleManager = VhostModels.articleManager();
    SubjectObj subjectObj=null;
     Collection subjectList=null;

     ArticleObj articleObj=null;
     Collection articleList=null;
     List newSubjectList=new ArrayList();
     List newArticleList=new ArrayList();
     Integer subjectId1=null;
     Integer subjectId2=null;
     Integer subjectId3=null;
     // One timestamp is shared by the created and updated fields of every copied article.
     Timestamp created = new Timestamp(new Date().getTime());
      try {
         // Walks the template tree two levels deep: top-level subjects with parent 0, then the
         // direct children of each. Deeper levels are not copied.
         subjectList=subjectManager.listWithParams(new String[]{"clientId","parentId"},new Object[]{new Integer (templateClientId),new Integer(0)});
          Iterator iterator= subjectList.iterator();
           while( iterator.hasNext()){
             Integer subjectId3n = ValueCache.getIntA(TableNames.subjectTable);
             subjectId3=subjectId3n;
             subjectObj=(SubjectObj)iterator.next();
             // The template's original id is saved before the bean gets its new id, because the
             // child and article queries must use template ids.
             subjectId1=subjectObj.getSubjectId();
             subjectObj.setSubjectId(subjectId3);
             subjectObj.setClientId(new Integer(newClientId));
             newSubjectList.add( subjectObj);

             // subjectList is reassigned here, but the outer loop holds its own iterator, so the
             // top-level walk is unaffected.
             subjectList=subjectManager.listWithParams(new String[]{"clientId","parentId"},new Object[]{new Integer (templateClientId),subjectId1});
              Iterator iterator1= subjectList.iterator();
              if(iterator1.hasNext()){
                while( iterator1.hasNext()){
                  Integer subjectId2n = ValueCache.getIntA(TableNames.subjectTable);
                  subjectId2=subjectId2n;
                  subjectObj=(SubjectObj)iterator1.next();
                  subjectId1=subjectObj.getSubjectId();
                  subjectObj.setSubjectId(subjectId2);
                  subjectObj.setClientId(new Integer(newClientId));
                  // Each child points at its parent's new id.
                  subjectObj.setParentId(subjectId3);
                  newSubjectList.add( subjectObj);

                  // Articles of each child move under the child's new id, with creator and updater
                  // 0 and the shared timestamp.
                  articleList=articleManager.listWithParams(new String[]{"clientId","subjectId"},new Object[]{new Integer (templateClientId),subjectId1});
                   Iterator iterator2= articleList.iterator();
                    while( iterator2.hasNext()){
                      Integer articleId = ValueCache.getIntA(TableNames.articleTable);
                      articleObj=(ArticleObj)iterator2.next();
                      articleObj.setArticleId(articleId);
                      articleObj.setSubjectId(subjectId2);
                      articleObj.setClientId(new Integer(newClientId));
                      articleObj.setCreatedby(new Integer(0));
                      articleObj.setUpdatedby(new Integer(0));
                      articleObj.setCreated(created);
                      articleObj.setUpdated(created);
                      newArticleList.add( articleObj);

                  }
              }
             }else{
               //如果没有子栏目，直接装载该栏目的文章
               articleList=articleManager.listWithParams(new String[]{"clientId","subjectId"},new Object[]{new Integer (templateClientId),subjectId1});
                 Iterator iterator2= articleList.iterator();
                  while( iterator2.hasNext()){
                    Integer articleId = ValueCache.getIntA(TableNames.articleTable);
                    articleObj=(ArticleObj)iterator2.next();
                    articleObj.setArticleId(articleId);
                    // A top subject's own articles are copied only when it has no children.
                    // Articles attached directly to a top subject that has children are not
                    // copied.
                    articleObj.setSubjectId(subjectId3);
                    articleObj.setClientId(new Integer(newClientId));
                    articleObj.setCreatedby(new Integer(0));
                    articleObj.setUpdatedby(new Integer(0));
                    articleObj.setCreated(created);
                    articleObj.setUpdated(created);
                    newArticleList.add( articleObj);
                  }

             }

         }
        // Rows are inserted only after the whole tree has been read, so a read failure inserts
        // nothing. Subjects go in before articles, so a failed article batch leaves the subjects
        // in place.
        subjectManager.executeBatchList(newSubjectList);
        articleManager.executeBatchList(newArticleList);

        return true;
      }
      catch (Exception e) {
        System.out.println("createSubjectAndArticle Error:" + e.getMessage());
        return false;

      }
    }

  /**
   * createPortalAndMenu 复制portal和menu
   *
   * @param newClientId String
   * @param templateClientId String
   * @return boolean
   */
    public static boolean createPortalAndMenu(String newClientId,
                                              String templateClientId,
                                              HttpServletRequest request,
                                              ServletContext ctx) {
       SqlExecutor portalManager = VhostModels.portalManager();
       SqlExecutor menuManager = VhostModels.menuManager();
      PortalObj portalObj=new PortalObj();
      MenuObj menuObj=new MenuObj();
       Collection portalList=null;
       Collection menuList=null;
        List portalList1=new ArrayList();
        List menuList1=new ArrayList();
       Integer portalId=null;
       Integer menuId1=null;
       try {
           // Copies each template portal under a new id. For each portal it copies the top-level
           // menus, found by the template portal id and parent 0, and their direct children, found
           // by the template client and the original menu id.
           portalList=portalManager.listByForeignKey(new Integer (templateClientId));
            Iterator iterator= portalList.iterator();
             while( iterator.hasNext()){
               Integer portalIdn = ValueCache.getIntA(TableNames.portalTable);
               portalId=portalIdn;
               portalObj=(PortalObj)iterator.next();
               // The template portal id is saved before being overwritten, because the menu query
               // needs it.
               Integer portalId2=portalObj.getPortalId();
               portalObj.setPortalId(portalId);
               portalObj.setClientId(new Integer(newClientId));
               portalList1.add( portalObj);
               menuList=menuManager.listWithParams(new String[]{"portalId","parentId"},new Object[]{portalId2 ,new Integer(0)});
                Iterator iterator1= menuList.iterator();
                while( iterator1.hasNext() ){
                  Integer menuId=null;
                  Integer menuId4=ValueCache.getIntA(TableNames.menuTable);
                  menuId1=menuId4;
                  // menuId keeps the new top menu id so the children below can point to it;
                  // menuId1 holds the same value.
                  menuId=menuId4;
                  menuObj=(MenuObj)iterator1.next();
                  // Original template menu id, used to find the children; the variable is then
                  // reused for each child's new id.
                  Integer menuId2=menuObj.getMenuId();
                  menuObj.setMenuId(menuId1);
                  menuObj.setClientId(new Integer(newClientId));
                  menuObj.setPortalId(portalId);
                  menuList1.add( menuObj);
                  //第二级
                  menuList=menuManager.listWithParams(new String[]{"clientId","parentId"},new Object[]{new Integer (templateClientId),menuId2});
                   Iterator iterator2=menuList.iterator();
                    while(iterator2.hasNext() ){
                      Integer menuId3=ValueCache.getIntA(TableNames.menuTable);
                      menuId2=menuId3;
                      menuObj=(MenuObj)iterator2.next();
                      menuObj.setMenuId(menuId2);
                      menuObj.setClientId(new Integer(newClientId));
                      menuObj.setPortalId(portalId);
                      menuObj.setParentId(menuId);
                      menuList1.add( menuObj);
                  }
                }
             }
            // Portals and menus must be inserted before remapping, because getMenuIdByName reads
            // the new client's top menus from the database.
            portalManager.executeBatchList(portalList1);
            menuManager.executeBatchList(menuList1);
            // Each menu is edited in place, since rewriteMenuParameter changes and returns the
            // same object. The list therefore holds the updated menus for the batch update that
            // follows.
            for(int i=0;i<menuList1.size();i++){
              menuObj=(MenuObj)menuList1.get(i);
              //带URL的再一次处理文章和专辑
              menuObj=remapMenuTarget(  menuObj,     request );
            }
            //再一次update其中带url的Menu的参数
            menuManager.executeBatchUpdate(menuList1);

      }catch(Exception e){
        System.out.println("createPortalAndMenu Error:" + e.getMessage());
        return false;

      }
      return true;
    }

  /**
   * remapMenuTarget 更新菜单的地址参数等
   *
   * @param menuObj MenuObj
   * @param request HttpServletRequest
   * @return MenuObj
   */
  public static MenuObj remapMenuTarget(MenuObj menuObj, HttpServletRequest request) {
      // Rewrites the parameter string of menus that carry known Chinese or English names so they
      // point to the new client's ids. The type code passed on is 1 for a subject, 2 for an
      // article and 3 for a menu. Menus with other names are returned unchanged.
      Integer parentId = menuObj.getParentId();
      String nameStr = menuObj.getName();
      if( nameStr==null) nameStr = "";
      // A null parent id throws here. Top-level menus are recognised by parent 0, and they map the
      // same names differently from second-level menus.
      if (parentId.equals(new Integer(0))) {
        //第一级
        if (nameStr.equals("公司简介"))
          menuObj = rewriteMenuParameter(menuObj, "公司简介", "menu_id", 3,  request);
        else if (nameStr.equals("公司新闻"))
          menuObj = rewriteMenuParameter(menuObj, "企业新闻", "subject_id", 1,  request);
        else if (nameStr.equals("产品展示"))
          menuObj = rewriteMenuParameter(menuObj, "产品展示", "cat_id", 1,  request);
        else if (nameStr.equals("联系我们")) {
          // This name gets both article_id and menu_id. The first call edits menuObj in place, so
          // its return value can be ignored.
          rewriteMenuParameter(menuObj, "联系我们", "article_id", 2,  request);
          menuObj = rewriteMenuParameter(menuObj, "联系我们", "menu_id", 3,  request);
        }
        else if (nameStr.equals("求购产品"))
          menuObj = rewriteMenuParameter(menuObj, "求购产品", "subject_id", 1,  request);
        else if (nameStr.equals("企业招聘"))
          menuObj = rewriteMenuParameter(menuObj, "企业招聘", "subject_id", 1,  request);
        //international
        else if (nameStr.equals("Introduction"))
          menuObj = rewriteMenuParameter(menuObj, "Introduction", "menu_id", 3,  request);
        else if (nameStr.equals("Latest News"))
          menuObj = rewriteMenuParameter(menuObj, "Latest News", "subject_id", 1,  request);
        else if (nameStr.equals("Product Show"))
          menuObj = rewriteMenuParameter(menuObj, "Product Show", "subject_id", 1,  request);
        else if (nameStr.equals("Jobs"))
          menuObj = rewriteMenuParameter(menuObj, "Jobs", "subject_id", 1,  request);


      } else {
        //第二级
        if (nameStr.equals("公司简介")) {
          rewriteMenuParameter(menuObj, "企业介绍", "article_id", 2,  request);
          menuObj = rewriteMenuParameter(menuObj, "公司简介", "menu_id", 3,  request);
        }
        else if (nameStr.equals("组织机构")) {
          rewriteMenuParameter(menuObj, "组织机构", "article_id", 2,  request);
          menuObj = rewriteMenuParameter(menuObj, "公司简介", "menu_id", 3,  request);
        }
        else if (nameStr.equals("企业荣誉")) {
          rewriteMenuParameter(menuObj, "企业荣誉", "article_id", 2,  request);
          menuObj = rewriteMenuParameter(menuObj, "公司简介", "menu_id", 3,  request);
        }
        else if (nameStr.equals("联系我们")) {
          rewriteMenuParameter(menuObj, "联系我们", "article_id", 2,  request);
          menuObj = rewriteMenuParameter(menuObj, "公司简介", "menu_id", 3,  request);
        }
        else if (nameStr.equals("企业招聘")) {
          rewriteMenuParameter(menuObj, "企业招聘", "subject_id", 1,  request);
          menuObj = rewriteMenuParameter(menuObj, "联系我们", "menu_id", 3,  request);
        }

        //international
        else if (nameStr.equals("company")){
          // Both results are assigned here, which has the same effect because the same object is
          // returned.
          menuObj = rewriteMenuParameter(menuObj, "Company Introduction", "article_id", 2,  request);
          menuObj = rewriteMenuParameter(menuObj, "Introduction", "menu_id", 3,  request);
        }
        else if (nameStr.equals("organization")){
         menuObj = rewriteMenuParameter(menuObj, "organization", "article_id", 2,  request);
          menuObj = rewriteMenuParameter(menuObj, "Introduction", "menu_id", 3,  request);
         }

      }

      return menuObj;
    }
  /**
   * getSubjectIdByName 根据name得到subjectId值[仅限第一层栏目]
   *
   * @param name String
   * @param clientId Integer
   * @param request HttpServletRequest
   * @return Integer
   */
  public static Integer getSubjectIdByName(String name,Integer clientId,HttpServletRequest request){
    // Looks names up in a session map of top-level subjects. The map is built from the database on
    // the first call and reused for the rest of the session, whatever clientId later calls pass.
    // Names repeated among a client's subjects map to the last row read.
    Map clientSubjects = (Map)request.getSession(true).getAttribute("client_subjects");
    Integer subjectId=null;
    if (clientSubjects == null) {
      //从数据库加载并缓存到session
      String s = "select * from " + TableNames.subjectTable + " where client_id="+clientId+" and parent_id=0";
      // Rows are turned into name-to-id entries; a null subject_name or subject_id throws.
      List list = QueryHelper.queryList(s,20);
      Map subjectListMap = new HashMap();
      for (int i = 0; i < list.size(); i++) {
        Map oa = (Map) list.get(i);
        String subject = oa.get("subject_name").toString();
        String subject_id = oa.get("subject_id").toString();
        subjectListMap.put(subject, new Integer(subject_id));
      }
      request.getSession(true).setAttribute("client_subjects", subjectListMap);

      subjectId = (Integer) subjectListMap.get(name);
    } else {
      subjectId = (Integer) clientSubjects.get(name);
    }
    return subjectId;
  }
  /**
   * getArticleIdByTitle
   *
   * @param title String
   * @param clientId Integer
   * @param request HttpServletRequest
   * @return Integer
   */
  public static Integer getArticleIdByTitle(String title,Integer clientId,HttpServletRequest request){
    // Same session-cache pattern under client_articles. The cached map holds the articles in the
    // two intro subjects that getSubjectIdByName finds by name.
    Map clientArticles = (Map)request.getSession(true).getAttribute("client_articles");
    Integer articleId=null;
    if (clientArticles == null) {
      //从数据库加载并缓存到session
      Integer subjectId1=getSubjectIdByName( "企业介绍",  clientId,    request);
      Integer subjectId2=getSubjectIdByName( "Introduction",  clientId,    request);
      // A subject that is not found appears as the text null in the list, for example in(12,null);
      // that entry then matches no rows.
      String subjectClause="in("+subjectId1+","+subjectId2+")";
      String s = "select * from " + TableNames.articleTable + " where client_id="+clientId+" and subject_id "+subjectClause;
      List list = QueryHelper.queryList(s,20);

      Map articleListMap= new HashMap();
      for (int i = 0; i < list.size(); i++) {
        Map oa = (Map) list.get(i);
        String title1 = oa.get("title").toString();
        String title_id = oa.get("article_id").toString();
        articleListMap.put(title1, new Integer(title_id));
      }
      request.getSession(true).setAttribute("client_articles", articleListMap);

      articleId = (Integer) articleListMap.get(title);
    } else {
      articleId = (Integer) clientArticles.get(title);
    }
    return articleId;
  }
  /**
   * getMenuIdByName 根据名称得到第一层菜单的menuId
   *
   * @param name String
   * @param clientId Integer
   * @param request HttpServletRequest
   * @return Integer
   */
  public static Integer getMenuIdByName(String name,Integer clientId,HttpServletRequest request){
    // Same pattern for top-level menus, cached under client_menus. createPortalAndMenu depends on
    // the menus being in the database before the first call of the session.
    Map clientMenus = (Map)request.getSession(true).getAttribute("client_menus");
    Integer menuId=null;
    if (clientMenus == null) {
      //从数据库加载并缓存到session
      String s = "select * from " + TableNames.menuTable + " where client_id="+clientId+" and parent_id=0";
      List list = QueryHelper.queryList(s,50);
      Map menuListMap= new HashMap();
      for (int i = 0; i < list.size(); i++) {
        Map oa = (Map) list.get(i);
        String name1 = oa.get("name").toString();
        String name_id = oa.get("menu_id").toString();
        menuListMap.put(name1, new Integer(name_id));
      }
      request.getSession(true).setAttribute("client_menus", menuListMap);
      menuId = (Integer) menuListMap.get(name);
    } else {
      menuId = (Integer) clientMenus.get(name);
    }
    return menuId;
  }

  /**
   * rewriteMenuParameter 更新菜单参数
   *
   * @param menuObj MenuObj
   * @param keyStr String 中文关键字
   * @param paramStr String 参数名
   * @param type int 1,2,3
   * @param request HttpServletRequest
   * @return MenuObj
   */
  public static MenuObj rewriteMenuParameter(MenuObj menuObj,
                                             String keyStr,
                                             String paramStr,
                                             int type,
                                             HttpServletRequest request) {
    Integer keyId = null;
    String paramterStr = menuObj.getParameter();
    if (paramterStr == null) paramterStr = "";
    Integer clientId = menuObj.getClientId();

    // type selects the lookup: 1 finds a subject by name, 2 an article by title, 3 a menu by name.
    // Any other value leaves keyId null.
    if (type == 1)
      keyId = getSubjectIdByName( keyStr,  clientId,   request);
    else if (type == 2)
      keyId = getArticleIdByTitle( keyStr,  clientId,   request);
    else if (type == 3)
      keyId = getMenuIdByName( keyStr,  clientId,   request);

    // A failed lookup writes the literal text null, for example subject_id=null.
    String keyIdStr =  paramStr+"=" + keyId;
    int index = paramterStr.indexOf(paramStr+"=");
    // When the key is absent, the pair is appended. For example, "a=1" with subject_id and id 9
    // becomes "a=1&subject_id=9", and an empty string becomes just "subject_id=9".
    if (index == -1) {
      String temp = "";
      if (paramterStr.equals("")) {
        temp = keyIdStr;
      } else {
        temp = paramterStr + "&" + keyIdStr;
      }

      menuObj.setParameter(temp);
    } else {
      // When the key is present, the old pair runs to the next & or to the end. In
      // "a=1&subject_id=5&b=2" the old pair is "subject_id=5", which becomes "subject_id=9".
      // replaceAll treats the old pair as a regex and replaces every copy of it.
      String temp = paramterStr.substring(index);
      int endIndex = temp.indexOf("&");
      if (endIndex == -1) endIndex = temp.length();
      paramterStr = paramterStr.replaceAll(paramterStr.substring(index,
          index + endIndex), keyIdStr);
      menuObj.setParameter(paramterStr);
    }
    return menuObj;
  }

  /**
   * createPortalLayouts 为新客户的所有portal生成布置文件
   *
   * @param newClientId String
   * @param templateClientId String
   * @param request HttpServletRequest
   * @param ctx ServletContext
   * @return boolean
   */
  public static boolean createPortalLayouts( String newClientId,
                                           String templateClientId,
                                           HttpServletRequest request,
                                           ServletContext ctx) {
    SqlExecutor portalManager = VhostModels.portalManager();
    PortalObj portalObj=new PortalObj();
    Collection portalList=null;
    try {
       // Writes layout files for every portal now stored for the new client; createPortalAndMenu
       // must have inserted those portals.
       portalList=portalManager.listByForeignKey(new Integer (newClientId) );
       Iterator iterator= portalList.iterator();

       while( iterator.hasNext()){
         portalObj=(PortalObj)iterator.next();
       writeDefaultPortalLayout(portalObj,newClientId,templateClientId,
                                  request, ctx);
       }
       return true;
    }
    catch (Exception e) {
      System.out.println("createNewPortalLayout Error:" + e.getMessage());
      return false;
    }
  }
  /** 根据portal生成默认的portal layout文件*/
  public static boolean writeDefaultPortalLayout(PortalObj portalObj,
                                             String newClientId,
                                             String templateClientId,
                                             HttpServletRequest request,
                                             ServletContext ctx){
    // A null portal is replaced by an empty one, which skips the index.htm step.
    if( portalObj==null)portalObj=new PortalObj();


    String contextPathStr="/portal/portal_page/";
    // Unlike createPortalLayout, this always reads templates from the shared folder 0, not from
    // the template client's folder.
    String savePath = ctx.getRealPath(contextPathStr+"0"+"/");
    String indexPageAfterSavePath =savePath+"\\";
    FileUtil fileUtil = new FileUtil();
    String templateFilePath="";
    String savePagePath="";
    String portalType=(portalObj.getPortalType()!=null ? portalObj.getPortalType() : "");
    //以下是生成该客户的默认首页
    if(portalType.equals("0")){
      templateFilePath=fileUtil.readJoinedLines(indexPageAfterSavePath+"clientindex.htm", "\n");

      templateFilePath=templateFilePath.replaceAll("<portal_id/>",portalObj.getPortalId().toString());
      savePagePath=ctx.getRealPath(contextPathStr+newClientId+"/")+"\\"+"index.htm";
      fileUtil.writeString(templateFilePath,savePagePath,true);

    }

    //每个portal下都有统一的index.jsp,top.jsp,foot.jsp,main.jsp
    String portalIdStr=portalObj.getPortalId().toString();

    String saveImagePath = ctx.getRealPath(contextPathStr+newClientId+"/"+portalIdStr+"/");
    String indexPageSavePath =saveImagePath+"\\";

    //生成新的index.jsp
  templateFilePath=fileUtil.readJoinedLines(indexPageAfterSavePath+"index.jsp", "\n");
  //替换portal_id
  templateFilePath=templateFilePath.replaceAll("<portal_id/>",portalIdStr);
  savePagePath=indexPageSavePath+"index.jsp";
  fileUtil.writeString(templateFilePath,savePagePath,true);
  //再以跳转脚本覆盖index.jsp
  templateFilePath="<script>window.location=\""+request.getContextPath()+"/website/blue/index.jsp"+"?portal_id="+portalIdStr+"\"</script>";
  // The index.jsp just written from the template is overwritten with a redirect for this portal.
  // For example, context /app and portal 42 give
  // window.location="/app/website/blue/index.jsp?portal_id=42".
  fileUtil.writeString(templateFilePath,savePagePath,true);
    //生成新的top.jsp
  templateFilePath=fileUtil.readJoinedLines(indexPageAfterSavePath+"top.jsp", "\n");
  savePagePath=indexPageSavePath+"top.jsp";
  fileUtil.writeString(templateFilePath,savePagePath,true);
  //生成新的foot.jsp
  templateFilePath=fileUtil.readJoinedLines(indexPageAfterSavePath+"foot.jsp", "\n");
  savePagePath=indexPageSavePath+"foot.jsp";
  fileUtil.writeString(templateFilePath,savePagePath,true);
  //生成新的main.jsp
   templateFilePath=fileUtil.readJoinedLines(indexPageAfterSavePath+"main.jsp", "\n");
   savePagePath=indexPageSavePath+"main.jsp";
   fileUtil.writeString(templateFilePath,savePagePath,true);


  return true;
  }


/** 复制模板客户的CTN树型结构,只是ClientId与ctn_id不同*/
  public static boolean createCtnTree(String newClientId,String templateClientId,HttpServletRequest request,ServletContext ctx){
     boolean flag=false;
    flag=copyCtnTree( newClientId,  templateClientId);
       return flag;
  }
   /**
    * 复制产生树型结构,不包含知识本体
    * @param newClientId String
    * @param templateClientId String
    * @return boolean
    */
   public static boolean copyCtnTree(String newClientId,String templateClientId){
     SqlExecutor ctnManager = DaoFactory.ctnDao();
     KmCtnObj ctnObj=null;
     Collection ctnList=null;
     List ctnList1=new ArrayList();
     Integer subjectId1=null;
     Integer subjectId2=null;
     Integer subjectId3=null;
     String sql=null;
    try {
      // Top nodes are the template client's nodes under parent 1, in ctn_id order. Each gets a new
      // id from getIntC, the new client id, the current time, creator 0 and kt id 0.
      sql=ctnManager.selectColumnsSql()+" where client_id=? and parent_id=1 order by ctn_id asc";
      ctnList=(List)ctnManager.listWithArgs(sql,new Object[] {new Integer(templateClientId)});
       Iterator iterator= ctnList.iterator();
       while(iterator.hasNext()){
         Integer subjectId3n = ValueCache.getIntC(TableNames.ctnTable);
         subjectId3=subjectId3n;
         ctnObj=(KmCtnObj)iterator.next();
         // The template id is saved so the node's children can be fetched before the bean is
         // renumbered.
         subjectId1=ctnObj.getCtnId();
         ctnObj.setCtnId(subjectId3);
         ctnObj.setClientId(new Integer(newClientId));
         ctnObj.setCreated(TextUtils.now());
         ctnObj.setCreatedby(new Integer(0));
         ctnObj.setKtId(new Integer(0));
         ctnList1.add( ctnObj);
         // Only the direct children of each top node are copied, moved under the top node's new
         // id; deeper nodes are not copied.
         ctnList=ctnManager.listWithParams(new String[]{"clientId","parentId"},new Object[]{new Integer (templateClientId),subjectId1});
           Iterator iterator1= ctnList.iterator();
           if(iterator1.hasNext()){
             while( iterator1.hasNext()){
               Integer subjectId2n = ValueCache.getIntC(TableNames.ctnTable);
               subjectId2=subjectId2n;
               ctnObj=(KmCtnObj)iterator1.next();
               ctnObj.setCtnId(subjectId2);
               ctnObj.setClientId(new Integer(newClientId));
               ctnObj.setParentId(subjectId3);
               ctnObj.setCreated(TextUtils.now());
               ctnObj.setCreatedby(new Integer(0));
               ctnObj.setKtId(new Integer(0));
               ctnList1.add( ctnObj);
             }
         }
    }
     // The cached id value for the ctn table is cleared after all new ids are drawn and before the
     // batch insert.
     ValueCache.clearValue(TableNames.ctnTable);
    ctnManager.executeBatchList(ctnList1);
    return true;
  }
      catch (Exception e) {
    System.out.println("createCtn Error:" + e.getMessage());
      }
    // Returns false on any exception; a failure before executeBatchList means nothing was
    // inserted.
    return false;
  }

   /**
    * Same two-level copy as copyCtnTree. Afterwards each new node is given two types, driverType
    * and type, through the knowledge service returned by ServiceFactory.createCacheStore.
    */
   public static boolean copyCtnTreeWithRelations(String newClientId,String templateClientId,int driverType,int type ){
   SqlExecutor ctnManager = DaoFactory.ctnDao();
   KmCtnObj ctnObj=null;
   Collection ctnList=null;
   List ctnList1=new ArrayList();

   Integer subjectId2=null;
   String sql=null;
  try {
    sql=ctnManager.selectColumnsSql()+" where client_id=? and parent_id=1 order by ctn_id asc";
    ctnList=(List)ctnManager.listWithArgs(sql,new Object[] {new Integer(templateClientId)});
     Iterator iterator= ctnList.iterator();
      while(iterator.hasNext()){
        Integer subjectId3 = ValueCache.getIntC(TableNames.ctnTable);
        ctnObj=(KmCtnObj)iterator.next();
        Integer subjectId1=ctnObj.getCtnId();
        ctnObj.setCtnId(subjectId3);
        ctnObj.setClientId(new Integer(newClientId));
        ctnObj.setCreated(TextUtils.now());
        ctnObj.setCreatedby(new Integer(0));
        ctnObj.setKtId(new Integer(0));
        ctnList1.add( ctnObj);
        ctnList=ctnManager.listWithParams(new String[]{"clientId","parentId"},new Object[]{new Integer (templateClientId),subjectId1});
        Iterator iterator1= ctnList.iterator();
          if(iterator1.hasNext()){
            while( iterator1.hasNext()){
              Integer subjectId2n = ValueCache.getIntC(TableNames.ctnTable);
              subjectId2=subjectId2n;
              ctnObj=(KmCtnObj)iterator1.next();
              ctnObj.setCtnId(subjectId2);
              ctnObj.setClientId(new Integer(newClientId));
              ctnObj.setParentId(subjectId3);
              ctnObj.setCreated(TextUtils.now());
              ctnObj.setCreatedby(new Integer(0));
              ctnObj.setKtId(new Integer(0));
              ctnList1.add( ctnObj);
            }
        }
   }

   ValueCache.clearValue(TableNames.ctnTable);
   ctnManager.executeBatchList(ctnList1);
   KnowledgeService kp=null;
   kp = ServiceFactory.createCacheStore();


   // Types are assigned only after the batch insert, so the nodes exist when assignType runs. A
   // failure partway leaves the earlier nodes typed and returns false.
   for(int i=0;i<ctnList1.size();i++){
     KmCtnObj kmCtnObj = (KmCtnObj)ctnList1.get(i);
     int ctnId = kmCtnObj.getCtnId().intValue();
     kp.assignType(ctnId,driverType);
     kp.assignType(ctnId,type );
   }
   return true;

   }
   catch (Exception e) {
   System.out.println("createCtn Error:" + e.getMessage());
   }
   return false;
   }




  /**
   * getSiteParas 获取站点独特的参数
   *
   * @param request HttpServletRequest
   * @return String
   */
  public static String getSiteParas(HttpServletRequest request){
    // Needs a current site. When getCurrentWebSite returns null this throws NullPointerException,
    // which the helpers below do not catch.
    WebSiteObj webSiteObj=getCurrentWebSite(request);
    return webSiteObj.getSiteParas();

  }
  /**
   * Reads 1-based position index from field 0 of the site parameters, which buildSiteParas fills
   * with subject ids. An index of 0 or less is treated as 1, and a position past the end or a
   * non-number gives 0. For example, "11,12,13,14#..." with index 4 gives 14.
   */
  public static int getSiteParaIntAt(HttpServletRequest request, int  index){
    int pri = 0;
    if( index<=0)index=1;
    String sitePara=getSiteParas( request);
    if(sitePara!=null){
      String[] values = extractSiteParaField( sitePara,  0).split(",");
      if (index <= values.length) {
        try {
          pri = Integer.parseInt(values[index - 1]);
        } catch (Exception ee) {}
      }
    }
    return pri;
  }
  /**
   * Splits field 2 into id:flag pairs, for example "30:P,31:N" gives (30,P) and (31,N). An entry
   * without a colon throws on sub1[1] and is skipped. An empty field splits into one empty entry,
   * which is skipped the same way.
   */
  public static List getSiteParaPairs(HttpServletRequest request){
    List list =new ArrayList();
    String sites=getSiteParas( request);
    if(sites!=null){
      String[] sub = extractSiteParaField( sites,  2).split(",");
      for (int j = 0; j < sub.length; j++) {
        String[] sub1 = sub[j].split(":");
        try{
          String mybuyTagStr = sub1[0];
          String mybuyOfferStr = sub1[1];
          NameValuePair pair=new NameValuePair(mybuyTagStr,mybuyOfferStr);
          list.add(pair);
        }catch(Exception ee){

        }
      }
    }
    return list;
  }

  /**
   * Same as getSiteParaIntAt, but reads field 1, which buildSiteParas fills with article ids.
   */
  public static int getSiteParaIntOfType(HttpServletRequest request, int  index){
    int pri = 0;
    if( index<=0)index=1;
    String sitePara=getSiteParas( request);

    if(sitePara!=null){
      String[] values = extractSiteParaField( sitePara,  1).split(",");
      if (index <= values.length) {
        try {
            pri = Integer.parseInt(values[index - 1]);
        } catch (Exception ee) {

        }
      }
    }
    return pri;
  }
  /**
   * extractSiteParaField 抽取站点参数某个子项
   *
   * @param type int 0 1 2
   * @return String
   */
  public static String extractSiteParaField(String sitePara,int type){
    String str="";
    String[] vals2 = null;
    if(sitePara!=null){
      // Splits on #. With two parts, types 0 and 1 return those parts and type 2 returns the empty
      // string. With three parts, each type returns its own part. Any other count, or an unknown
      // type, gives the empty string. For example, "1,2#3#4:P" with type 2 gives "4:P". split
      // drops trailing empty parts, so "1,2#3#" counts as two parts.
      vals2 = sitePara.split("#");

      if ((vals2.length == 2) && (type != 2)) {
        if (type == 0)
          str = vals2[0];
        else
          str = vals2[1];
      }
      if (vals2.length == 3) {
        if (type == 0)
          str = vals2[0];
        else if (type == 1)
          str = vals2[1];
        else if (type == 2)
          str = vals2[2];
      }
    }
    return str;
    }


  /**
   * buildSiteParas 产生一个站点参数串
   *
   * @param clientId Integer
   * @param request HttpServletRequest
   * @return String
   */

   public static String buildSiteParas(Integer clientId,HttpServletRequest request){
     // Builds "subjects#articles#pairs": four subject ids, seven article ids, then four subject
     // ids, the first tagged :P and the others :N. Names that are not found become 0, giving for
     // example "10,11,0,13#20,0,...#11:P,0:N,13:N,14:N".
     String str = "";
     String[] subjectSet=null;
     String[] articleSet=null;
     String[] mybuySet=null;
     subjectSet = new String[] {"企业新闻",
        "产品展示",
        "求购产品",
        "技术支持"
     };

     articleSet = new String[] {"企业介绍",
        "联系我们",
        "企业荣誉",
        "QQ在线",
        "友情链接",
        "企业介绍摘要",
        "联系我们详细"
     };

     mybuySet = new String[] {
        "产品展示",
        "求购产品",
        "技术支持",
        "企业招聘"
     };
    //栏目设置
     Integer id=null;
     for (int i = 0; i < subjectSet.length; i++) {
       // Lookups go through the session caches, so the ids come from whichever client's data the
       // session cached first.
       id = getSubjectIdByName(subjectSet[i], clientId, request);
       if(id==null)id=new Integer(0);
       str = str+ id;
       if (i != subjectSet.length - 1) {
         str = str+",";
       }
     }
    str =str+"#";
     //文章设置
     for (int i = 0; i < articleSet.length; i++) {
       id=getArticleIdByTitle(articleSet[i], clientId, request);
       if(id==null)id=new Integer(0);
       str =str+id;
       if (i != articleSet.length - 1) {
         str =str+",";
       }
     }

     str =str+"#";
     //栏目:标志 设置
     for (int i = 0; i < mybuySet.length; i++) {
       id=getSubjectIdByName(mybuySet[i], clientId, request);
       if(id==null)id=new Integer(0);
       str =str+id;
       if (i==0) str =str+":P";
       else str =str+":N";

       // The comma test uses subjectSet.length, which equals mybuySet.length (four), so no
       // trailing comma is added.
       if (i != subjectSet.length - 1) {
         str =str+",";
       }
     }
    return str;
   }

  /**
   * updateSiteParas  更新站点参数
   *
   * @param vhostId Integer
   * @param clientId Integer
   * @param request HttpServletRequest
   */
  public static void updateSiteParas(Integer vhostId,Integer clientId,HttpServletRequest request) throws Exception {
     // Stores the built parameter string on the site with this vhost id, together with fixed
     // values for template_type ("F"), real_host ("/portal.do") and static_logic_path. SQL errors
     // propagate to the caller.
     String str=VhostUtil.buildSiteParas( clientId, request);
     String sql="UPDATE "+TableNames.webSiteTable+" set template_type=?,real_host=?,site_paras=?,static_logic_path=? WHERE vhost_id=?";

     DbFactory.updateWithParams(sql, new Object[]{"F","/portal.do",str,"沪备00000000号",vhostId});
  }

  /**
   * buildImageUrl 获取图片的绝对路径
   *
   * @param imgPositionId String
   * @param clientId String
   * @return String
   */
 public static String buildImageUrl(String imgPositionId,String clientId,HttpServletRequest request) {
    String url = "";
    // Reads all guest images of the client ordered by show_id and keeps the image_url of the row
    // whose show_id equals imgPositionId. Positions 1 to 7 are recognised, and with duplicates the
    // last row wins.
    List list = QueryHelper.queryList("SELECT * FROM " + TableNames.guestImageTable + " WHERE client_id=" + clientId + " ORDER BY show_id");
    String bannerlink = "";
    String banner = "";
    String leftlink = "";
    for (int i = 0; i < list.size(); i++) {
      Map map = (Map) list.get(i);
      if (map.get("show_id").toString().equals("1") && imgPositionId.equals("1")) {
        bannerlink = map.get("image_url").toString();
        url = bannerlink;
      }
      else if (map.get("show_id").toString().equals("2") && imgPositionId.equals("2")) {
        banner = map.get("image_url").toString();
        url = banner;
      }
      else if (map.get("show_id").toString().equals("3") && imgPositionId.equals("3")) {
        leftlink = map.get("image_url").toString();
        url = leftlink;
      }
      else if (map.get("show_id").toString().equals("4") && imgPositionId.equals("4")) {
        url = map.get("image_url").toString();
      }
      else if (map.get("show_id").toString().equals("5") && imgPositionId.equals("5")) {
        url = map.get("image_url").toString();
      }
      else if (map.get("show_id").toString().equals("6") && imgPositionId.equals("6")) {
        url = map.get("image_url").toString();
      }
      else if (map.get("show_id").toString().equals("7") && imgPositionId.equals("7")) {
        url = map.get("image_url").toString();
      }

    }
    String contentPath=request.getContextPath();
    // A found name is prefixed with the context path, /portal_res/, the client id and /images/.
    // For example, "/app", "7" and "b.jpg" give "/app/portal_res/7/images/b.jpg". No match gives
    // the empty string.
    String imageUrl = contentPath+"/portal_res/"+clientId+"/images/";
    if (url.equals("")) {
      url = "";
    } else
      url =  imageUrl+url;

    return url;
  }

  /**
   * 从缓存获取栏目,栏目所属客户须与clientId一致,否则返回null
   * @param subjectId int
   * @param clientId String
   * @return Map
   */
  public static Map getSubjectFromCache(int subjectId, String clientId){
    SubjectCache ca = new SubjectCache();
    Map m1 = null;
    try {
      // Loads the subject through SubjectCache and returns it only if its client_id text equals
      // clientId. A mismatch, a missing subject or any exception gives null.
      m1 = (Map) ca.getOrLoadById(new Integer(subjectId));
       if (clientId.equals(m1.get("client_id").toString())) {
      }else return null;
     } catch (Exception e1) {
       return null;
     }
    return  m1;
    }
    /**
     * 安全的获取Subject ,subjectId 与 client必须同时一致
     * @param subjectId int
     * @param clientId String
     * @return Map
     */
  public static Map getSubjectByIdAndClient(int subjectId, String clientId) {
      // Database form of the same check: both ids are in the WHERE clause, so a subject of another
      // client is simply not found.
      String l = "select * from " + TableNames.subjectTable +
          " where subject_id="+subjectId;
      l += " and client_id=" + clientId;
      return (QueryHelper.queryMap(l));
    }
  /**
   * 根据subjectId获取栏目
   * @param subjectId int
   * @return Map
   */
  public static Map getSubjectById(int subjectId) {
    // Looks up by subject id alone, with no client filter.
    String l = "select * from " + TableNames.subjectTable + " where subject_id=" +
        subjectId;
    return (QueryHelper.queryMap(l));
  }

public static List listChildSubjects(int subjectId,String clientId,HttpServletRequest request,int rownum){
List list=new ArrayList ();
try{
  // Returns the first page of rownum rows of the direct children of subjectId for the client,
  // ordered by seq_num ascending. An error gives an empty list.
  String sql="select * from "+TableNames.subjectTable+" where parent_id="+subjectId;
  sql+=" and client_id="+clientId;
  sql+=" order by seq_num asc ";
    PageInfo pageInfo = QueryHelper.newPageInfo();
  pageInfo.setSql(sql);
  pageInfo.setPageSize(rownum);
list=pageInfo.firstPage();
  }catch(Exception ee){}
  return list;

}

public static List listSubjectOrdered(int subjectId,String clientId,HttpServletRequest request,int rownum){
List list=new ArrayList ();
try{
  // Selects the subject itself, not its children; the page shown is taken from the request by
  // loadFromRequest.
  String sql="select * from "+TableNames.subjectTable+" where subject_id="+subjectId;
  sql+=" and client_id="+clientId;
  sql+=" order by seq_num asc ";
    PageInfo pageInfo = QueryHelper.newPageInfo();
  pageInfo.setSql(sql);
  pageInfo.setPageSize(rownum);
  list=pageInfo.loadFromRequest(request);
  }catch(Exception ee){}
  return list;

}
/**
 * 获取一篇文章并增加阅读次数
 * @param articleId int 文章Id
 * @param clientId String
 * @return Map
 */
/** 根据文章ID与客户ID获取文章(商品) */
public static Map getArticle(Integer articleId,String clientId){
  // Parameterised query; the article must belong to the given client to be returned.
  return QueryHelper.queryMap("select * from "+TableNames.articleTable+" where article_id=? and client_id=?",new Object[]{articleId,clientId});
}
public static Map readArticleAndCount(int articleId,String clientId){
  Map map=null;
  try{
    // The read and the counter update are separate statements. The update is keyed by article id
    // alone and runs even when the client filter found no row.
    String sql="select * from "+TableNames.articleTable+" where article_id="+articleId;
    sql+=" and client_id="+clientId;
    map=QueryHelper.queryMap(sql);
    sql="update "+TableNames.articleTable+" set read_count=read_count+1 where article_id="+articleId;
    DbFactory.update(sql);
  }catch(Exception ee){}
  return map;
}
public static List listArticlesBySubject(int subjectId,String clientId,HttpServletRequest request,int rownum){
List list=new ArrayList ();
try{
  String sql="select * from "+TableNames.articleTable+" where subject_id="+subjectId;
  sql+=" and client_id="+clientId;
  // Pinned articles come first (top_tag descending), then the most recently updated; the page
  // comes from the request parameters by loadFromRequest.
  sql+=" order by top_tag desc ,updated desc ";
  PageInfo pageInfo = QueryHelper.newPageInfo();
  pageInfo.setPageSize(rownum);
  pageInfo.setSql(sql);
  list=pageInfo.loadFromRequest(request);
}catch(Exception ee){}
return list;
}

  public static PageInfo queryArticlesBySubject(int subjectId,String clientId,HttpServletRequest request){
    PageInfo pageInfo=null;
    try{
      // Returns a PageInfo holding only the query, so the caller chooses page size and page. The
      // result is null if building it throws.
      String sql="select * from "+TableNames.articleTable+" where subject_id="+subjectId;
      sql+=" and client_id="+clientId;
      sql+=" order by top_tag desc ,updated desc ";

      pageInfo = QueryHelper.newPageInfo();
      pageInfo.setSql(sql);
    }catch(Exception ee){}
    return pageInfo;
  }
  public static PageInfo queryArticlesBySubjectChildren(int subjectId,String clientId,HttpServletRequest request){
    PageInfo pageInfo=null;
    try{
      // Joins the ids of the direct children into a comma list, for example children 5 and 6 give
      // "in (5,6)", then queries their articles. The parent's own articles are not included.
      String sql="select * from "+TableNames.subjectTable+" where parent_id="+subjectId;
      sql+=" and client_id="+clientId;
      List list = QueryHelper.queryList(sql+" order by seq_num desc ");

      String subjectIdStr="";
      for(int j = 0; j < list.size(); j++) {
        Map map = (Map) list.get(j);
        subjectIdStr += map.get("subject_id");
        if (j != list.size() - 1) {
          subjectIdStr+=",";
        }
      }

      sql="select * from "+TableNames.articleTable+" where subject_id in ("+subjectIdStr+")";
      sql+=" and client_id="+clientId;
      sql+=" order by top_tag desc ,updated desc ";

      pageInfo = QueryHelper.newPageInfo();
      pageInfo.setSql(sql);
  }catch(Exception ee){}
  return pageInfo;
}

 public static List listArticlesForSubject(int subjectId,HttpServletRequest request,int rownum){
   // The client id comes from the site and client join for the request host.
   String client=getVhostClientMap(request).get("client_id").toString();
   return listArticlesBySubject(  subjectId,   client,    request,    rownum);
 }
  /**
   * listArticlesForRequestSubject 列出请求参数subject_id栏目下的所有文章
   *
   * @param request HttpServletRequest
   * @param rownum int
   * @return List
   */
  public static List listArticlesForRequestSubject(HttpServletRequest request,int rownum){
  String clientId=getVhostClientMap(request).get("client_id").toString();
  String subjectId = request.getParameter("subject_id");
  int i=0;
  // A missing or non-numeric subject_id becomes 0.
  try{i=Integer.parseInt( subjectId);}catch (Exception e) {}
  return listArticlesBySubject(  i,   clientId,    request,    rownum);
}


public static List listArticlesOfChildSubjects(int subjectId,String clientId,HttpServletRequest request,int rownum){
List list=new ArrayList ();
try{

  // Builds the same child-id list as queryArticlesBySubjectChildren, but loads a page chosen by
  // the request. Any error gives an empty list.
  String sql="select * from "+TableNames.subjectTable+" where parent_id="+subjectId;
  sql+=" and client_id="+clientId;
  List list1 = QueryHelper.queryList(sql+" order by seq_num desc ");

  String subjectIdStr="";
  for(int j = 0; j < list1.size(); j++) {
    Map map = (Map) list1.get(j);
    subjectIdStr += map.get("subject_id");
    if (j != list1.size() - 1)
      subjectIdStr+=",";
  }

  String sql2="select * from "+TableNames.articleTable+" where client_id="+clientId;
  sql2+=" and subject_id in("+subjectIdStr+")";
  sql2+=" order by top_tag desc ,updated desc ";

    PageInfo pageInfo = QueryHelper.newPageInfo();
  pageInfo.setSql(sql2);
  pageInfo.setPageSize( rownum);
  list=pageInfo.loadFromRequest(request);

  }catch (Exception ee){}
  return list;
}

/** 列出子栏目及其下一级栏目的所有文章*/
public static List listArticlesOfSubjectTree(int subjectId,String clientId,HttpServletRequest request,int rownum){
List list=new ArrayList ();
try{
  String sql="select * from "+TableNames.subjectTable+" where parent_id="+subjectId;
  sql+=" and client_id="+clientId;
  List list1 = QueryHelper.queryList(sql+" order by seq_num desc ");

  String subjectIdStr="";
  for(int j = 0; j < list1.size(); j++) {
    Map map = (Map) list1.get(j);
    // Each child id is appended, followed by up to ten of that child's own children, with every id
    // followed by a comma.
    subjectIdStr += map.get("subject_id");
    subjectIdStr+=",";
    //三级的parentId，
    int subjectId3=0;
    try{
      // A child id that does not parse stays 0, so the grandchild lookup asks for the children of
      // subject 0.
      subjectId3 =Integer.parseInt( map.get("subject_id").toString());
    }catch(Exception ee){}
    List list3=listChildSubjects(subjectId3 ,clientId,request,10);
    for(int k = 0; k < list3.size(); k++) {
      Map map1 = (Map) list3.get(k);
      subjectIdStr +=  map1.get("subject_id");
      subjectIdStr+=",";

    }
  }

  // The final 0 closes the list, for example "5,7,8,0", so it never ends in a comma and never
  // leaves the IN list empty.
  subjectIdStr=subjectIdStr+"0";

  String sql2="select * from "+TableNames.articleTable+" where client_id="+clientId;
  sql2+=" and subject_id in("+subjectIdStr+")";
  sql2+=" order by top_tag desc ,updated desc ";

    PageInfo pageInfo = QueryHelper.newPageInfo();
  pageInfo.setSql(sql2);
  pageInfo.setPageSize(rownum);
  list=pageInfo.loadFromRequest(request);

  }catch (Exception ee){}
  return list;
}



public static List listArticlesOfChildSubjectsForClient(int subjectId,
                                                        HttpServletRequest request,
                                                        int rownum) {
  String client=getVhostClientMap(request).get("client_id").toString();
  return listArticlesOfChildSubjects(subjectId,client,request,rownum);

}
public static List listArticlesOfTree(int subjectId,HttpServletRequest request,int rownum){
  String client=getVhostClientMap(request).get("client_id").toString();
  return listArticlesOfSubjectTree(subjectId,client,request,rownum);

}
  public static String getSiteConfigValue(int pos,int digit,String value){
      // Delegates to TextUtils.checkboxHtml with the field name site_config.
      return TextUtils.checkboxHtml( pos, digit, "site_config", value);
  }

public static boolean hasSiteConfigFlag(int pos, HttpServletRequest request){
  // Tests bit pos of the current site's site_config through BitStatus. A missing site or a null
  // site_config throws.
  return BitStatus.isFlagSet(getCurrentWebSite(request).getSiteConfig().intValue(), pos);
}
  public static int updateSiteConfigFlag(boolean flg, int pos, HttpServletRequest request)throws Exception{
    WebSiteObj webSite=getCurrentWebSite( request);
    Integer vhostId=webSite.getVhostId();
    // Sets or clears bit pos in site_config and writes it back by vhost id. When a row changed,
    // the site cache is reloaded so getCurrentWebSite sees the new value. Returns the update
    // count.
    int ix = BitStatus.setFlag(webSite.getSiteConfig(), flg, pos);
    String sql="UPDATE "+TableNames.webSiteTable+" SET site_config="+ix+" where vhost_id="+vhostId;
     int ll=DbFactory.update(sql);
     if(ll>0){
       siteService.reloadWebsites();
     }
     return ll;
  }

  public static String getNewsTypeName(HttpServletRequest request){
   String typeName="企业新闻" ;
   // ntype 2 selects the second name; any other value, including the default 1, keeps the first.
   int ntypeid=TextUtils.getIntParam(request, "ntype", 1);
     if( ntypeid==2)typeName="技术支持";
   return typeName;
  }

  public static String getNewsSubjectName(HttpServletRequest request){
   String typeName="企业新闻" ;
   // A non-zero ntypeid is looked up in the subject cache for the current client. A subject of
   // another client makes getSubjectFromCache return null, and this lookup then throws.
   int ntypeid=TextUtils.getIntParam(request, "ntypeid", 0);
     String newsStr=getClientIdString(request);
     if( ntypeid!=0)
        typeName = VhostUtil.getSubjectFromCache(ntypeid,  newsStr).get("subject_name").toString() ;
   return typeName;
  }
  public static String getProductSubjectName(HttpServletRequest request){
   String typeName="产品展示" ;

   // Same rule as getNewsSubjectName, with a different default name.
   int ntypeid=TextUtils.getIntParam(request, "ntypeid", 0);
     String newsStr=getClientIdString(request);
     if( ntypeid!=0)
        typeName = VhostUtil.getSubjectFromCache(ntypeid,  newsStr).get("subject_name").toString() ;
   return typeName;
  }
  /**
   * 根据栏目Id获取栏目名称
   * @param value String
   * @param clientStr String
   * @return String
   */
  public static String getSubjectNameById(String value,String clientStr){
    String typeName="" ;
    int ntypeid=0;
    try{
    // A non-numeric value stays 0, and the method returns the empty string.
    ntypeid=Integer.parseInt(value);
    }catch(Exception ee){}
    if( ntypeid!=0)
       typeName = VhostUtil.getSubjectFromCache(ntypeid,  clientStr).get("subject_name").toString() ;
   return typeName;
  }
  public static String getNewsTopImage(HttpServletRequest request){
   String typeName="se_news_top.jpg" ;
   // The image file name follows the same ntype rule as getNewsTypeName.
   int ntypeid=TextUtils.getIntParam(request, "ntype", 1);
     if( ntypeid==2)typeName="se_tech_top.jpg";
   return typeName;

  }


  public static int getNewsTypeId(HttpServletRequest request){
   int typeid=0;
   // ntype 1 reads position 1 and ntype 2 reads position 4 of the site's subject ids; in
   // buildSiteParas order these are the first and fourth subjects of its list. Any other ntype
   // gives 0.
   int ntypeid=TextUtils.getIntParam(request, "ntype", 1);
     if( ntypeid==1)typeid=getSiteParaIntAt(request,1);
     else if( ntypeid==2)typeid=getSiteParaIntAt(request,4);
   return typeid;
  }
  public static int getNewsTypeIdOrDefault(HttpServletRequest request){
   int typeid=0;
   // An explicit non-zero ntypeid wins; otherwise position 1 of the site's subject ids is used.
   int ntypeid=TextUtils.getIntParam(request, "ntypeid", 0);
   if( ntypeid==0)
       typeid=getSiteParaIntAt(request,1);
   else typeid=ntypeid;

   return typeid;
  }

  /**
   *
   * @param request HttpServletRequest
   * @return int
   */
  public static int getNewsSubjectId(HttpServletRequest request){
   int typeid=0;

   // Same as getNewsTypeIdOrDefault, but falls back to position 2, the second subject in
   // buildSiteParas order.
   int ntypeid=TextUtils.getIntParam(request, "ntypeid", 0);
   if( ntypeid==0)
       typeid=getSiteParaIntAt(request,2);
   else typeid=ntypeid;

   return typeid;
  }
  /** 获得jsp文件名 */
  public static String getServletName(HttpServletRequest request){
    String servletPath = request.getServletPath();
    String servletName = "";
    String servletDir  = "";
    int pos = servletPath.lastIndexOf("/");
    // Takes what follows the last slash, for example "/website/a/home.jsp" gives "home.jsp". A
    // path ending in a slash gives the empty string.
    if(servletPath.length()>pos+1) {
      servletName = servletPath.substring(pos+1);
    }
    return servletName;
  }
  /** 将jsp页面的输出内容保存为指定名称的文件 */
  public static void downloadPageTo(HttpServletRequest request,String pageSource, String savePath) throws Exception {
    String servletPath = "http://" + request.getServerName() + ":"
                         + request.getServerPort() + request.getContextPath() + pageSource;

    // Create an instance of HttpClient.
    HttpClient client = new HttpClient();
    HttpMethod method = new GetMethod(servletPath);

    // Execute the method.
    int statusCode = -1;
    int retryCount = 0;
    // Makes up to three attempts while no status has been obtained; an exception leaves the status
    // at -1. Any HTTP status, including an error status, ends the loop, and that response body is
    // saved.
    while (statusCode == -1 && retryCount<3) {
      retryCount++;
      try {
        statusCode = client.executeMethod(method);
      } catch (HttpRecoverableException e) {

      } catch (IOException e) {
      }
    }
    if (statusCode == -1) {
      method.releaseConnection();
      throw new IOException("Page request failed after " + retryCount + " attempts: " + servletPath);
    }
    byte[] b = method.getResponseBody();

    // Release the connection.
    method.releaseConnection();

    FileUtil fileUtil = new FileUtil();

    // The old file is deleted first, because RandomAccessFile in rw mode writes from the start and
    // would otherwise keep any longer tail.
    fileUtil.deleteFile(savePath);
    RandomAccessFile raf = new RandomAccessFile(savePath, "rw");
    raf.write(b);
    raf.close();
    }

  public static void replaceLinesInFile(String oldfile,String newfile,String oldstr,String newstr) throws Exception{
    FileUtil fileUtil=new FileUtil();
    FileReader reader=new FileReader(oldfile);
    BufferedReader in=new BufferedReader(reader);
    String s=null;
    String str="";
    // Reads line by line, applies the replacement to lines containing oldstr, and rebuilds the
    // text with \n endings, dropping empty lines. oldstr is used as a regex and newstr as a
    // replacement string, so $ and backslash are special in them.
    while ((s=in.readLine())!=null) {
      String line=s;
      if(line.indexOf(oldstr)!=-1)
        line=line.replaceAll(oldstr,newstr);
            if(line!=null && line.length()>0)
           str+=line+"\n";
    }
    // The whole file is read and closed before writing, so oldfile and newfile may be the same
    // path, as the static-page generators use them.
    in.close();
    reader.close();
    fileUtil.writeString(str,newfile,true);
  }
  /** 返回当前web url路径 */
  public static String getBaseUrl(HttpServletRequest request) throws Exception{
    String str="";
      str=getServerUrl(request);
      str+=request.getContextPath();
    return str;
  }
  /** 返回当前服务器url路径 */
  public static String getServerUrl(HttpServletRequest request) throws Exception{
    String str="http://"+request.getServerName();
    int port = request.getServerPort();
    if(port!=80)
      str=str+":"+port;
    return str;
  }

/** 生成dynshop模板的静态首页 */
public static void generateStaticShop(HttpServletRequest request) throws Exception{
  String realPath=SystemLookup.getWebSite(request).getStaticPagePath();
  // Nothing is generated when the site has no static page path.
  if (realPath != null && realPath.length() > 0) {
    String servletPath = "/website/dynshop/home.jsp";
    // 生成指定名称的文件
    String savePath1 = realPath + "/index1.htm";
    String savePath = realPath + "/index.htm";

    // The rendered home page is downloaded to index1.htm. index.htm is then produced from it by
    // the chain of replacements below; the first pass reads index1.htm and the later passes
    // rewrite index.htm in place.
    VhostUtil.downloadPageTo(request,servletPath, savePath1);
    String baseUrl = getBaseUrl(request);
    String newstr = "";
    String searchstr = "";
    /* 头部 导航 */
    String[] pageArray = new String[] {
                         "home.jsp","pro.jsp","pro_detail.jsp","otype.jsp","otype_detail.jsp","oart.jsp","shop_cart.jsp","guestbook.jsp","guest_reg.jsp"
    };
    for(int i = 0; i < pageArray.length; i++) {
      //首次从下载的文件生成index.htm，之后在index.htm上替换
      searchstr="href=\""+pageArray[i];
      newstr="href=\""+baseUrl + "/website/dynshop/"+pageArray[i];
      if (i == 0)
        VhostUtil.replaceLinesInFile(savePath1, savePath, searchstr,
                                    newstr);
      else
        VhostUtil.replaceLinesInFile(savePath, savePath, searchstr,
                                    newstr);
    }
    // 登陆页面
    pageArray= new String[] {
               "guest_login.jsp"
    };
    // Form actions pointing at the login page get the same absolute prefix.
    for(int i = 0; i < pageArray.length; i++) {
         searchstr="action=\""+pageArray[i];
         newstr="action=\""+baseUrl+"/website/dynshop/"+pageArray[i];
         VhostUtil.replaceLinesInFile(savePath, savePath, searchstr, newstr);
    }

  String serverUrl = getServerUrl(request);
  pageArray = new String[] {
      "/weboa/login.jsp"
      };
  for (int i = 0; i < pageArray.length; i++) {
    searchstr = "href=\"" + pageArray[i];
    // The OA login link gets only the server URL, because its path already starts at the root.
    newstr = "href=\"" + serverUrl + pageArray[i];
    VhostUtil.replaceLinesInFile(savePath, savePath, searchstr, newstr);
  }
    /* mystat */
  String myStatUrl = request.getContextPath() + "/sta/mystat.jsp";
  // The statistics script source is made absolute with the server URL.
  searchstr = "src=\"" + myStatUrl;
  newstr = "src=\"" + serverUrl + myStatUrl;
  VhostUtil.replaceLinesInFile(savePath, savePath, searchstr, newstr);
  }
}

/** 生成bizblue模板的静态首页 */
public static void generateStaticBizBlue(HttpServletRequest request) throws Exception{
    // Same steps as generateStaticShop for the bizblue pages, without the form-action pass.
    String realPath=SystemLookup.getWebSite(request).getStaticPagePath();

  if (realPath != null && realPath.length() > 0) {
    String servletPath = "/website/bizblue/home.jsp";
    // 生成指定名称的文件
    String savePath1 = realPath + "/index1.htm";
    String savePath = realPath + "/index.htm";

    VhostUtil.downloadPageTo(request,servletPath, savePath1);
    String baseUrl = getBaseUrl(request);
    String newstr = "";
    String searchstr = "";
    /* 头部 导航 */
    String[] pageArray = new String[] {
                         "home.jsp","intro.jsp","honor.jsp","product.jsp","biz.jsp","product_detail.jsp","news.jsp","news_detail.jsp","guestbook.jsp","order.jsp"
    };
    for(int i = 0; i < pageArray.length; i++) {
      //首次从下载的文件生成index.htm，之后在index.htm上替换
      searchstr="href=\""+pageArray[i];
      newstr="href=\""+baseUrl + "/website/bizblue/"+pageArray[i];
      if (i == 0)
        VhostUtil.replaceLinesInFile(savePath1, savePath, searchstr,
                                    newstr);
      else
        VhostUtil.replaceLinesInFile(savePath, savePath, searchstr,
                                    newstr);
    }
  String serverUrl = getServerUrl(request);
  pageArray = new String[] {
      "/weboa/login.jsp"
      };
  for (int i = 0; i < pageArray.length; i++) {
    searchstr = "href=\"" + pageArray[i];
    newstr = "href=\"" + serverUrl + pageArray[i];
    VhostUtil.replaceLinesInFile(savePath, savePath, searchstr, newstr);
  }
    /* mystat */
  String myStatUrl = request.getContextPath() + "/sta/mystat.jsp";
  searchstr = "src=\"" + myStatUrl;
  newstr = "src=\"" + serverUrl + myStatUrl;
  VhostUtil.replaceLinesInFile(savePath, savePath, searchstr, newstr);
  }
}

/** 生成bizgreen模板的静态首页 */
public static void generateStaticBizGreen(HttpServletRequest request) throws Exception{
    // Same steps as the bizblue generator, using the bizgreen page names and folder.
    String realPath=SystemLookup.getWebSite(request).getStaticPagePath();

  if (realPath != null && realPath.length() > 0) {
    String servletPath = "/website/bizgreen/home.jsp";
    // 生成指定名称的文件
    String savePath1 = realPath + "/index1.htm";
    String savePath = realPath + "/index.htm";

    VhostUtil.downloadPageTo(request,servletPath, savePath1);
    String baseUrl = getBaseUrl(request);
    String newstr = "";
    String searchstr = "";
    /* 头部 导航 */
    String[] pageArray = new String[] {
                         "home.jsp","intro.jsp","honor.jsp","prod.jsp","biz.jsp","prod_detail.jsp","news.jsp","news_detail.jsp","guestbook.jsp","order.jsp"
    };
    for(int i = 0; i < pageArray.length; i++) {
      //首次从下载的文件生成index.htm，之后在index.htm上替换
      searchstr="href=\""+pageArray[i];
      newstr="href=\""+baseUrl + "/website/bizgreen/"+pageArray[i];
      if (i == 0)
        VhostUtil.replaceLinesInFile(savePath1, savePath, searchstr,
                                    newstr);
      else
        VhostUtil.replaceLinesInFile(savePath, savePath, searchstr,
                                    newstr);
    }
  String serverUrl = getServerUrl(request);
  pageArray = new String[] {
      "/weboa/login.jsp"
      };
  for (int i = 0; i < pageArray.length; i++) {
    searchstr = "href=\"" + pageArray[i];
    newstr = "href=\"" + serverUrl + pageArray[i];
    VhostUtil.replaceLinesInFile(savePath, savePath, searchstr, newstr);
  }
    /* mystat */
  String myStatUrl = request.getContextPath() + "/sta/mystat.jsp";
  searchstr = "src=\"" + myStatUrl;
  newstr = "src=\"" + serverUrl + myStatUrl;
  VhostUtil.replaceLinesInFile(savePath, savePath, searchstr, newstr);
  }
}


/** 生成simple模板的静态首页 */
public static void generateStaticSimple(HttpServletRequest request) throws Exception{
    String realPath=SystemLookup.getWebSite(request).getStaticPagePath();

  if (realPath != null && realPath.length() > 0) {
    // intro.jsp serves as the home page, so the first replacement pass rewrites intro.jsp links
    // while turning the download into index.htm.
    String servletPath = "/website/simple/intro.jsp";
    // 生成指定名称的文件
    String savePath1 = realPath + "/index1.htm";
    String savePath = realPath + "/index.htm";

    VhostUtil.downloadPageTo(request,servletPath, savePath1);
    String baseUrl =getBaseUrl(request);
    String newstr = "";
    String searchstr = "";
    /* 头部 导航 */
    String[] pageArray = new String[] {
                         "intro.jsp","honor.jsp","prod.jsp","biz.jsp","prod_detail.jsp","news.jsp","news_detail.jsp","guestbook.jsp","order.jsp"
    };
    for(int i = 0; i < pageArray.length; i++) {
      //首次从下载的文件生成index.htm，之后在index.htm上替换
      searchstr="href=\""+pageArray[i];
      newstr="href=\""+baseUrl + "/website/simple/"+pageArray[i];
      if (i == 0)
        VhostUtil.replaceLinesInFile(savePath1, savePath, searchstr,
                                    newstr);
      else
        VhostUtil.replaceLinesInFile(savePath, savePath, searchstr,
                                    newstr);
    }
  String serverUrl = getServerUrl(request);
  pageArray = new String[] {
      "/weboa/login.jsp"
      };
  for (int i = 0; i < pageArray.length; i++) {
    searchstr = "href=\"" + pageArray[i];
    newstr = "href=\"" + serverUrl + pageArray[i];
    VhostUtil.replaceLinesInFile(savePath, savePath, searchstr, newstr);
  }
    /* mystat */
  String myStatUrl = request.getContextPath() + "/sta/mystat.jsp";
  searchstr = "src=\"" + myStatUrl;
  newstr = "src=\"" + serverUrl + myStatUrl;
  VhostUtil.replaceLinesInFile(savePath, savePath, searchstr, newstr);
  }
}

/** 生成dynsite模板的静态首页 */
public static void generateStaticDynSite(HttpServletRequest request) throws Exception{
  // Same pattern as generateStaticShop for the dynsite pages. Its form-action pass puts the server
  // URL and the dynsite folder in front of the OA login path.
  String realPath=SystemLookup.getWebSite(request).getStaticPagePath();
  if (realPath != null && realPath.length() > 0) {
    String servletPath = "/website/dynsite/home.jsp";
    // 生成指定名称的文件
    String savePath1 = realPath + "/index1.htm";
    String savePath = realPath + "/index.htm";

    VhostUtil.downloadPageTo(request,servletPath, savePath1);
    String baseUrl = getBaseUrl(request);
    String newstr = "";
    String searchstr = "";
    /* 头部 导航 */
    String[] pageArray = new String[] {
                         "home.jsp","pro.jsp","pro_detail.jsp","otype.jsp","otype_detail.jsp","oart.jsp","guestbook.jsp"
    };
    for(int i = 0; i < pageArray.length; i++) {
      //首次从下载的文件生成index.htm，之后在index.htm上替换
      searchstr="href=\""+pageArray[i];
      newstr="href=\""+baseUrl + "/website/dynsite/"+pageArray[i];
      if (i == 0)
        VhostUtil.replaceLinesInFile(savePath1, savePath, searchstr,
                                    newstr);
      else
        VhostUtil.replaceLinesInFile(savePath, savePath, searchstr,
                                    newstr);
    }
    // 登陆页面
    pageArray= new String[] {
               "/weboa/login.jsp"
    };
  String serverUrl = getServerUrl(request);
  for(int i = 0; i < pageArray.length; i++) {
    searchstr="action=\""+pageArray[i];
    newstr="action=\""+serverUrl+"/website/dynsite/"+pageArray[i];
    VhostUtil.replaceLinesInFile(savePath, savePath, searchstr, newstr);
  }
 pageArray = new String[] {
      "/weboa/login.jsp"
      };
  for (int i = 0; i < pageArray.length; i++) {
    searchstr = "href=\"" + pageArray[i];
    newstr = "href=\"" + serverUrl + pageArray[i];
    VhostUtil.replaceLinesInFile(savePath, savePath, searchstr, newstr);
  }
    /* mystat */
  String myStatUrl = request.getContextPath() + "/sta/mystat.jsp";
  searchstr = "src=\"" + myStatUrl;
  newstr = "src=\"" + serverUrl + myStatUrl;
  VhostUtil.replaceLinesInFile(savePath, savePath, searchstr, newstr);
  }
}
/** 输出clearMarkup的示例结果 */
  public static void printClearCodeDemo(String[] args) {
    System.out.println("hello");
    String onm=
    "<COLGROUP id=tg>\n"+
    "onmouseup=TDMouseUp(this) class=detailtd onmousedown=TDMouseDown(this) ondblclick=TDondbClick(this) onmouseover=TDMouseOver(this) onclick=TDonClick(this)"

    ;
    onm+="<!--clear begin-->\n";
    onm+="<COL>\n";
    onm+="<COL1>\n";
    onm+="<COL>\n";
    onm+="</COLGROUP>\n";
    onm+="<!--clear end-->\n";
    onm+="<TD></TD>\n";
    // Traced: the text from the begin marker through the end marker is removed, then the editor
    // attribute run, leaving "<COLGROUP id=tg>\n\n<TD></TD>\n".
    String result = VhostUtil.clearMarkup(onm);
    System.out.println("clear code:\n"+result);
  }

}
