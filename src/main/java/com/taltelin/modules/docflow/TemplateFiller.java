/*
 * Declares two steps on an untyped template bean that are given the servlet request and response.
 * DocTemplateFiller implements both steps.
 */
package com.taltelin.modules.docflow;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface TemplateFiller {

  /**
   * 获取要处理的模板对象并处理，返回处理后模板对象
   */
  public Object fillTemplate(Object bean, HttpServletRequest request, HttpServletResponse response) throws Exception;

  /**
   * 处理模板对象
   */
  public Object prepare(Object bean, HttpServletRequest request, HttpServletResponse response) throws Exception;
}
