/*
 * Builds parameterized SELECT statements over the message table or the cipher message table,
 * always limited to one client, and passes them with their bound values to
 * QueryHelper.queryPageInfo for a paged result. Each method starts from a base WHERE clause and
 * appends one condition per supplied filter, adding values to params in the same order as their
 * '?' marks, while appending each used term to descriptions[0] as a readable summary. Any
 * exception other than SQLException is wrapped in one, so callers handle a single type.
 */
package com.taltelin.modules.search;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.cache.SystemCache;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

public class MessageSearchImpl implements MessageSearch {
  private static Category log = Category.getInstance(ResultCodes.logCategory);
  private static SystemCache service = new SystemCache();

  @Override
  public PageInfo searchMessages(String[] descriptions, String title, String createdby,
      String content, String sDate, String eDate, int pagenumber, int pageSize, Integer clientID)
      throws SQLException {
    PageInfo info = null;
    try {
      // clientID is written into the SQL text rather than bound, so a null value produces
      // client_id=null in the statement.
      String sql = "select * from " + TableNames.messageTable + " where  client_id=" + clientID
          + " ";
      List params = new ArrayList();
      // Every filter argument must be non-null: equals on null throws NullPointerException, which
      // the catch below turns into an SQLException; an empty string skips that filter.
      if (!title.equals("")) {
        // descriptions needs at least one element; if descriptions[0] starts as null, the summary
        // begins with the text null.
        descriptions[0] += " " + title;
        // Here the whole title is one LIKE pattern; unlike searchCipherMessages, a '+' is not
        // split, so a+b matches only titles containing a+b.
        sql += " and title like ?";
        params.add("%" + title + "%");
      }
      if (!createdby.equals("")) {
        sql += " and createdby=?";
        // A non-numeric createdby throws NumberFormatException, which reaches the caller as an
        // SQLException.
        params.add(new Integer(createdby));
      }
      if (!content.equals("")) {
        descriptions[0] += " " + content;
        sql += " and content like ?";
        params.add("%" + content + "%");
      }

      // The date range applies only when both ends are given; a single date adds no condition.
      if (!sDate.equals("") && !eDate.equals("")) {
        java.sql.Timestamp createdSdate = TextUtils.parseDateOrNow(sDate);
        java.sql.Timestamp createdEdate = TextUtils.parseDateOrNow(eDate);
        descriptions[0] += " " + sDate + " ~ " + eDate;
        sql += " and created between ? and  ? ";
        params.add(createdSdate);
        params.add(createdEdate);
      }
      info = QueryHelper.queryPageInfo(sql, params, pageSize, true);
    } catch (Exception ex) {
      // SQLExceptions pass through unchanged; anything else is wrapped with its message and kept
      // as the cause.
      if (ex instanceof SQLException) {
        throw (SQLException) ex;
      }
      throw new SQLException(ex.getMessage(), ex);
    }
    return info;
  }

  @Override
  public PageInfo searchMessagesByText(String[] descriptions, String text, int pagenumber,
      int pageSize, Integer clientID) throws SQLException {
    PageInfo info = null;
    try {
      String sql = "select * from " + TableNames.messageTable + " where  client_id=" + clientID
          + " ";
      List params = new ArrayList();
      if (!text.equals("")) {
        descriptions[0] += " " + text;
        // keywords joined by '+' must all appear in the title
        if (text.indexOf("+") == -1) {
          sql += " and (title like ?";
          params.add("%" + text + "%");
        } else {
          String[] tmpKw = text.split("\\+");
          // split drops trailing empty strings, so text made only of '+' yields no keywords; the
          // one empty keyword then becomes the pattern %%, which matches any non-null title.
          if (tmpKw.length == 0) {
            tmpKw = new String[] {""};
          }
          sql += " and ((";
          for (int i = 0; i < tmpKw.length; i++) {
            if (i != 0) {
              sql += " and ";
            }
            sql += " title like ?";
            params.add("%" + tmpKw[i] + "%");
          }
          sql += " )";
        }
        // Closes the parenthesis opened by either branch above, so the OR with content stays
        // inside the client filter.
        sql += " or content like ?)";
        params.add("%" + text + "%");
      }

      info = QueryHelper.queryPageInfo(sql, params, pageSize, true);
    } catch (Exception ex) {
      if (ex instanceof SQLException) {
        throw (SQLException) ex;
      }
      throw new SQLException(ex.getMessage(), ex);
    }
    return info;
  }

  @Override
  public PageInfo searchCipherMessages(String[] descriptions, String title, String createdby,
      String content, String sDate, String eDate, int pagenumber, int pageSize, Integer clientID)
      throws SQLException {
    PageInfo info = null;
    try {
      // Only rows where cipher_type and origin_id are both 0 are searched, on top of the client
      // match.
      String sql = "select * from " + TableNames.cipherMessageTable
          + " where cipher_type=0 and origin_id=0 and client_id=" + clientID + " ";
      List params = new ArrayList();
      if (!title.equals("")) {
        descriptions[0] += " " + title;
        // keywords joined by '+' must all appear in the title
        if (title.indexOf("+") == -1) {
          sql += " and title like ?";
          params.add("%" + title + "%");
        } else {
          String[] tmpKw = title.split("\\+");
          if (tmpKw.length == 0) {
            tmpKw = new String[] {""};
          }
          sql += " and (";
          for (int i = 0; i < tmpKw.length; i++) {
            if (i != 0) {
              sql += " and ";
            }
            sql += " title like ?";
            params.add("%" + tmpKw[i] + "%");
          }
          sql += " )";
        }
      }
      if (!createdby.equals("")) {
        sql += " and createdby=?";
        params.add(new Integer(createdby));
      }
      if (!content.equals("")) {
        descriptions[0] += " " + content;
        sql += " and content like ?";
        params.add("%" + content + "%");
      }

      if (!sDate.equals("") && !eDate.equals("")) {
        java.sql.Timestamp createdSdate = TextUtils.parseDateOrNow(sDate);
        java.sql.Timestamp createdEdate = TextUtils.parseDateOrNow(eDate);
        descriptions[0] += " " + sDate + " ~ " + eDate;
        sql += " and created between ? and  ? ";
        params.add(createdSdate);
        params.add(createdEdate);
      }
      info = QueryHelper.queryPageInfo(sql, params, pageSize, true);
    } catch (Exception ex) {
      if (ex instanceof SQLException) {
        throw (SQLException) ex;
      }
      throw new SQLException(ex.getMessage(), ex);
    }
    return info;
  }

  @Override
  public PageInfo searchCipherMessagesByText(String[] descriptions, String text, int pagenumber,
      int pageSize, Integer clientID) throws SQLException {
    PageInfo info = null;
    try {
      // Same cipher_type, origin_id and client restriction as searchCipherMessages; the text
      // condition below is built exactly as in searchMessagesByText.
      String sql = "select * from " + TableNames.cipherMessageTable
          + " where cipher_type=0 and origin_id=0 and client_id=" + clientID + " ";
      List params = new ArrayList();
      if (!text.equals("")) {
        descriptions[0] += " " + text;
        // keywords joined by '+' must all appear in the title
        if (text.indexOf("+") == -1) {
          sql += " and (title like ?";
          params.add("%" + text + "%");
        } else {
          String[] tmpKw = text.split("\\+");
          if (tmpKw.length == 0) {
            tmpKw = new String[] {""};
          }
          sql += " and ((";
          for (int i = 0; i < tmpKw.length; i++) {
            if (i != 0) {
              sql += " and ";
            }
            sql += " title like ?";
            params.add("%" + tmpKw[i] + "%");
          }
          sql += " )";
        }
        sql += " or content like ?)";
        params.add("%" + text + "%");
      }
      info = QueryHelper.queryPageInfo(sql, params, pageSize, true);
    } catch (Exception ex) {
      if (ex instanceof SQLException) {
        throw (SQLException) ex;
      }
      throw new SQLException(ex.getMessage(), ex);
    }
    return info;
  }
}
