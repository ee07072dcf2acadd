/*
 * Fills a template's title and content with the current user's name, department and title and with
 * the current time. fillTemplate casts the bean to GwDocTplObj and runs replaceVars on each field.
 * It writes both results back into the same object and returns it. prepare returns the bean
 * unchanged.
 */
package com.taltelin.modules.docflow;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.groupware.GwDocTplObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.util.regex.Matcher;

public class DocTemplateFiller implements TemplateFiller {

  @Override
  public Object fillTemplate(Object bean, HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    // Any bean that is not a GwDocTplObj makes this cast throw ClassCastException.
    GwDocTplObj model = (GwDocTplObj)bean;
    String title = model.getTitle();
    String content = model.getContent();
    // Each replaceVars call repeats the session and lookup calls, so title and content each read
    // the user data and clock on their own.
    String successTitle = replaceVars(title, request, response);
    String successContent = replaceVars(content, request, response);
    model.setTitle(successTitle);
    model.setContent(successContent);
    return model;
  }
  
  /**
   * Replaces the {user.*} and {date.*} placeholders with the current user's data and the current time.
   */
  private String replaceVars(String str, HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    String replStr = "";
    if (str == null) {
      // A null title or content comes back as an empty string, not null.
      return "";
    }
    Integer nUserID = SessionHelper.getUserId(request);
    
    Integer cust = SessionHelper.getClientId2(request);
    
    String userName = SessionHelper.getCurrentUser(request).getName();
    // Only a null name falls back here; an empty name is kept as it is.
    if (userName == null) {
      userName = "未定义";
    }
    replStr = "";
    String deptName = SystemLookup.getTreeNode(SessionHelper.getCurrentUser(request).getDeptId()).getName();
    // The department falls back on null or empty, unlike the user name.
    if (deptName == null || deptName.equals("")) {
      deptName = "未定义";
    }
    replStr = "";
    String titleName = SystemLookup.getUserTitleName(nUserID, cust);
    if (titleName == null) {
      titleName = "未定义";
    }
    if (titleName != null) {
      // A stored title of "0" is treated the same as a missing title.
      if (titleName.equals("0")) {
        titleName = "未定义";
      }
    }
    
    // replaceAll reads its replacement argument as a regex replacement, so the names are quoted to
    // copy a $ or a backslash as written.
    str = str.replaceAll("\\{user.name\\}", Matcher.quoteReplacement(userName))
        .replaceAll("\\{user.dept\\}", Matcher.quoteReplacement(deptName))
        .replaceAll("\\{user.title\\}", Matcher.quoteReplacement(titleName));
    // The three date placeholders take slices of the same text form: characters 0 to 15, then 0 to
    // 9, then 11 to 15. If the text is shorter than 16 characters, substring throws an exception.
    str = str.replaceAll("\\{date.date\\}", TextUtils.now().toString().substring(0, 16));
    str = str.replaceAll("\\{date.sdate\\}", TextUtils.now().toString().substring(0, 10));
    str = str.replaceAll("\\{date.time\\}", TextUtils.now().toString().substring(11, 16));
    
    return str;
  }
  
  @Override
  public Object prepare(Object bean, HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    return bean;
  }
  
}
