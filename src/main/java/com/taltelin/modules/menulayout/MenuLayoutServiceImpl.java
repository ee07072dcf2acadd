/*
 * Implements the layout operations over two tables: per-user template rows (seq_no, pos_x, pos_y,
 * width, height, menu_id) and menu rows. Writes and ad-hoc reads go through DbFactory or
 * QueryHelper, while row-object reads use the SqlExecutor stores from MenuLayoutQueries. The
 * interface's name and url lookups go to MenuMypageCache, but findMenuName and findMenuUrl query
 * the table directly. Most failures are caught and turned into a default result such as 0, false,
 * an empty list or "NOT EXISTS!". addUserTemplate rethrows its failures, and getBottomY wraps them
 * in IllegalStateException.
 */
package com.taltelin.modules.menulayout;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.mypage.UserTemplatesObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class MenuLayoutServiceImpl implements MenuLayoutService {

    private static Category log = Category.getInstance(
            ResultCodes.code33);
    private static String userTemplateTable = TableNames.tableName95;
    private static String menuTable = TableNames.tableName70;

    public MenuLayoutServiceImpl() {
    }

    /**
     * Returns the affected row count from updateWithParams, so 0 means no (user_id, seq_no) row
     * matched or the update failed and was logged. The parameter array must list the four layout
     * values first, then user_id and seq_no, to match the placeholders.
     */
    @Override
    public int updateTemplateLayout(int userId, int seqNo, int posx, int posy,
                                    int width, int height) {
        int i = 0;
        String sql = "update " + TableNames.tableName95 +
                     " set pos_x=?,pos_y=?,width=?,height=? where user_id=? and seq_no=?";
        Object[] v = {
                     new Integer(posx), new Integer(posy), new Integer(width),
                     new Integer(height),
                     new Integer(userId), new Integer(seqNo)};
        try {
            i = DbFactory.updateWithParams(sql, v);
        } catch (Exception ex1) {
            log.error("templateDecide:" + ex1);
        }
        return i;
    }

    /**
     * Rows come back ordered by seq_no. A failure is printed to stdout and yields an empty list
     * rather than null.
     */
    @Override
    public List getUserTemplates(int usrId) {
        List ret = new ArrayList();
        try {
            SqlExecutor sd = MenuLayoutQueries.userTemplateStore();
            String sql = "select " + sd.getColumnList() + " from " +
                         userTemplateTable +
                         " where user_id=? order by seq_no asc";

            ret = (List) sd.listWithParam(sql, new Integer(usrId));
        } catch (Exception ex) {
            System.out.println("getUsrTemplate:" + ex);
        }

        return ret;
    }

    @Override
    public void addUserTemplate(int userId, int posx, int posy, int width,
                                       int height, int mandatory, int menuId) throws Exception  {
        // Every exception is logged and rethrown, so the caller knows when nothing was stored.
        try {
            // The new seq_no is the user's current maximum plus one, so a maximum of 4 gives 5.
            // When the user has no rows, the max is empty and parseInt throws, so seq_no stays 1.
            String ss = QueryHelper.queryString("select max(seq_no) id from " +
                    userTemplateTable + " where user_id=" + userId, "id");

            int seq_no = 1;
            try {
                seq_no = Integer.parseInt(ss);
                seq_no++;
            } catch (Exception ex) {

            }

            SqlExecutor sd = MenuLayoutQueries.userTemplateStore();

            UserTemplatesObj ut = new UserTemplatesObj();
            // utId comes from the executor's own id sequence and is separate from the per-user
            // seq_no.
            ut.setUtId(sd.getNextId());
            ut.setUserId(new Integer(userId));
            ut.setSeqNo(new Integer(seq_no));
            ut.setMenuId(new Integer(menuId));
            ut.setPosX(new Integer(posx));
            ut.setPosY(new Integer(posy));
            ut.setWidth(new Integer(width));
            ut.setHeight(new Integer(height));
            ut.setMandatory(new Integer(mandatory));
            sd.insertReturningId(ut);
        } catch (Exception e) {
            log.error("addUserTemplate:" + e);
            throw e;
        }
    }

    /**
     * Returns true whenever the delete ran without an exception, even if no row matched.
     * Exceptions are caught and reported as false instead of being thrown.
     */
    @Override
    public boolean deleteUserTemplate(int userId, int seqNo) throws Exception {
        boolean rs = false;
        String sql = "delete from " + userTemplateTable +
                     " where user_id=" + userId + " and seq_no=" + seqNo;
        try {
            DbFactory.update(sql);
            rs = true;
        } catch (Exception ex) {
            rs = false;
        }
        return rs;
    }

    /**
     * Only the first row of the pos_y-descending result is used, and its pos_y plus height is
     * returned. For example, pos_y 120 with height 80 gives 200.
     */
    @Override
    public int getBottomY(int userId) {
        Map mp = null;
        int y=0;
        int h=0;
        int ny = 0;
        String sql = "select pos_y,height from " + userTemplateTable +
                     " where user_id=" + userId + " order by pos_y desc";
        try {
            List l = DbFactory.query(sql);
            if (l.size() > 0) {
                mp = (Map) l.get(0);
                y= Integer.parseInt(mp.get("pos_y").toString());
                h=Integer.parseInt(mp.get("height").toString());
                ny=y+h;
            }
        } catch (Exception ex) {
            log.error("getBottomY:" + ex);
            throw new IllegalStateException("getBottomY", ex);
        }
        return ny;
    }

    /**
     * Returns true only when at least one row was updated. A missing row gives false, and so does
     * any exception.
     */
    @Override
    public boolean setTemplateMenu(int userId, int menuId, int seqNo) throws
            Exception {
        boolean b = false;
        Object[] v = {new Integer(menuId), new Integer(userId), new Integer(seqNo)};
        String sql = "update " + userTemplateTable +
                     " set menu_id=? where user_id=? and seq_no=?";
        try {
            if (DbFactory.updateWithParams(sql, v) > 0) {
                b = true;
            }
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }

    /**
     * Returns "" when no row matches the parent and menu ids. A query failure, or a null name that
     * makes toString throw, gives "NOT EXISTS!".
     */
    @Override
    public String getMenuNameByParent(int parentId, int menuId) {
        String s = "";
        String sql = "select name from " + menuTable +
                " where parent_id=? and menu_id=?";
        Object[] v = {new Integer(parentId), new Integer(menuId)};
        try {
            Map m = QueryHelper.queryMap(sql, v);
            if (m != null) {
                s = m.get("name").toString();
            }
        } catch (Exception ex) {
            s = "NOT EXISTS!";
        }
        return s;
    }

    /**
     * Reads the menu table directly rather than through MenuMypageCache, with the same "" and "NOT
     * EXISTS!" results as getMenuNameByParent.
     */
    public String findMenuName(int menuId) {
        String s = "";

        String sql = "select name from " + menuTable + " where menu_id=?";
        Object[] v = {new Integer(menuId)};
        try {
            Map m = QueryHelper.queryMap(sql, v);
            if (m != null) {
                s = m.get("name").toString();
            }
        } catch (Exception ex) {
            s = "NOT EXISTS!";
        }
        return s;
    }


    /**
     * Same lookup pattern as findMenuName, reading the url column instead.
     */
    public String findMenuUrl(int menuId) {

        String s = "";

        String sql = "select url from " + menuTable + " where menu_id=?";
        Object[] v = {new Integer(menuId)};
        try {
            Map m = QueryHelper.queryMap(sql, v);
            if (m != null) {
                s = m.get("url").toString();
            }
        } catch (Exception ex) {
            s = "NOT EXISTS!";
        }
        return s;
    }

    /**
     * A new MenuMypageCache is built on each call, so any reuse of loaded menus across calls
     * depends on CachedDataSource and the fixed cache key.
     */
    @Override
    public String getMenuName(int menuId) {

        return (new MenuMypageCache()).getMenuName(menuId);
    }

    @Override
    public String getMenuUrl(int menuId) {

        return (new MenuMypageCache()).getMenuUrl(menuId);
    }

    /**
     * Rows with parent_id 0 are left out. Errors are swallowed silently and leave the empty list.
     */
    @Override
    public List getAllMenus() {
        List ret = new ArrayList();
        try {
            SqlExecutor sd = MenuLayoutQueries.menuStore();
            String sql = "select " + sd.getColumnList() + " from " +
                         sd.getTable() +
                         " where parent_id<>0 order by menu_id asc";
            ret = (List) sd.listByQuery(sql);
        } catch (Exception ex) {

        }

        return ret;
    }

    /**
     * Works in two queries. The first joins the template table to the menu table to collect the
     * menu ids this user already has on templates. The second lists the remaining menus with a
     * non-zero parent_id in menu_id order. Any failure is logged and gives an empty list.
     */
    @Override
    public List getUnselectedMenus(int userId) {

        List ret = new ArrayList();
        try {
            Map rs = null;

            String s = "";
            SqlExecutor sd = MenuLayoutQueries.menuStore();
            List l = QueryHelper.queryList(
                    "select  sm.menu_id from " +
                    sd.getTable() + " sm ," + userTemplateTable +
                    " ut where  ut.menu_id=sm.menu_id and ut.user_id=?",
                    new Object[] {new Integer(userId)}, 100);
            // The ids are joined with commas and no trailing comma, so ids 3 and 7 give "3,7" and
            // the filter "menu_id not in(3,7) and ".
            for (int k = 0; k < l.size(); k++) {
                rs = (Map) l.get(k);
                s += (String) rs.get("menu_id");
                if (k != l.size() - 1) {
                    s += ",";
                }
            }

            // an empty "not in()" list is invalid SQL, so skip the filter when nothing is selected
            String notIn = s.length() > 0 ? "menu_id not in(" + s + ") and " : "";
            String sql = "select " + sd.getColumnList() + " from " + sd.getTable() +
                         " where " + notIn +
                         "parent_id<>0 order by menu_id asc";

            ret = (List) sd.listByQuery(sql);
        } catch (Exception ex) {
            log.error("getAllNoSelectMenu Error:" + ex);
        }
        return ret;
    }

}
