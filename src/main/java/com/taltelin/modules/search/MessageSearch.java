/*
 * Declares four paged message searches scoped to one client: a field-by-field form and a free-text
 * form, each over plain messages and over cipher messages, all returning a PageInfo and reporting
 * failures as SQLException.
 */
package com.taltelin.modules.search;

import com.taltelin.common.db.PageInfo;

import java.sql.SQLException;

public interface MessageSearch {

  /**
   * The implementation here appends each term it uses to descriptions[0], so callers pass an array
   * of at least one element and read it back.
   */
  public PageInfo searchMessages(String[] descriptions, String title, String createdby,
      String content, String sDate, String eDate, int pagenumber, int pageSize, Integer clientID)
      throws SQLException;

  public PageInfo searchMessagesByText(String[] descriptions, String text, int pagenumber,
      int pageSize, Integer clientID) throws SQLException;

  public PageInfo searchCipherMessages(String[] descriptions, String title, String createdby,
      String content, String sDate, String eDate, int pagenumber, int pageSize, Integer clientID)
      throws SQLException;

  public PageInfo searchCipherMessagesByText(String[] descriptions, String text, int pagenumber,
      int pageSize, Integer clientID) throws SQLException;

}
