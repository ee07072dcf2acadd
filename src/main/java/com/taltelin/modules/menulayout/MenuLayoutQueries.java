/*
 * Builds the table mappings and executors that the layout service uses: one for the user-template
 * rows, held as UserTemplatesObj, and one for the menu rows, held as MenuMypageObj. Each store
 * method wraps a freshly built TableRelation in a new SqlExecutor from QueryHelper.
 */
package com.taltelin.modules.menulayout;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.modules.mypage.MenuMypageObj;
import com.taltelin.modules.mypage.UserTemplatesObj;

public final class MenuLayoutQueries {
    public MenuLayoutQueries() {
    }

    public static TableRelation userTemplateQuery() {
        return new TableRelation(TableNames.tableName95, "utId",null,new UserTemplatesObj());
    }

    public static SqlExecutor userTemplateStore() {
        return QueryHelper.newDAOService(userTemplateQuery());
    }

    /**
     * Unlike userTemplateQuery, this passes a third column name, "clientId", where the template
     * mapping passes null.
     */
    public static TableRelation menuQuery() {
        return new TableRelation(TableNames.tableName70, "menuId", "clientId",
                                 new
                                 MenuMypageObj());
    }

    public static SqlExecutor menuStore() {
        return QueryHelper.newDAOService(menuQuery());
    }

}
