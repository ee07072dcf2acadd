/*
 * Describes each mail table for the shared database layer. Every template method builds a
 * TableRelation from a table name, a column name, an optional second column name and a new model
 * object. The matching criteria method wraps a fresh template in QueryHelper.newDAOService. Each
 * call creates new objects, so two callers never get the same relation or executor.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.modules.mail.model.MailAliasObj;
import com.taltelin.modules.mail.model.MailContactObj;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.modules.mail.model.MailFilterObj;
import com.taltelin.modules.mail.model.MailFolderObj;
import com.taltelin.modules.mail.model.MailGroupObj;
import com.taltelin.modules.mail.model.MailPop3Obj;
import com.taltelin.modules.mail.model.MailPop3iObj;
import com.taltelin.modules.mail.model.MailSignObj;

public final class MailDescriptors {

    /**
     * Env, group, filter and pop3 pass null as the second column name. Contact passes groupId, and
     * pop3i, sign, folder and alias pass userId.
     */
    public static TableRelation envTemplate() {
        return new TableRelation(TableNames.mailEnvTable, "userId", null, new MailEnvObj());
    }

    /**
     * Builds a new template on every call instead of holding one in a static field.
     */
    public static SqlExecutor envCriteria() {
        return QueryHelper.newDAOService(envTemplate());
    }

    public static TableRelation groupTemplate() {
        return new TableRelation(TableNames.mailGroupTable, "groupId", null, new MailGroupObj());
    }

    public static SqlExecutor groupCriteria() {
        return QueryHelper.newDAOService(groupTemplate());
    }

    public static TableRelation contactTemplate() {
        return new TableRelation(TableNames.contactTable, "conId", "groupId", new MailContactObj());
    }
 
    public static SqlExecutor contactCriteria() {
        return QueryHelper.newDAOService(contactTemplate());
    }

    public static TableRelation filterTemplate() {
        return new TableRelation(TableNames.mailFilterTable, "filterId", null, new MailFilterObj());
    }

    public static SqlExecutor filterCriteria() {
        return QueryHelper.newDAOService(filterTemplate());
    }

    public static TableRelation pop3Template() {
        return new TableRelation(TableNames.mailPop3Table, "popId", null, new MailPop3Obj());
    }

    public static SqlExecutor pop3Criteria() {
        return QueryHelper.newDAOService(pop3Template());
    }

    public static TableRelation pop3iTemplate() {
        return new TableRelation(TableNames.mailPop3iTable, "pop3iId", "userId", new MailPop3iObj());
    }

    public static SqlExecutor pop3iCriteria() {
        return QueryHelper.newDAOService(pop3iTemplate());
    }

    public static TableRelation signTemplate() {
        return new TableRelation(TableNames.mailSignTable, "signId", "userId", new MailSignObj());
    }

    public static SqlExecutor signCriteria() {
        return QueryHelper.newDAOService(signTemplate());
    }

    public static TableRelation folderTemplate() {
        return new TableRelation(TableNames.mailFolderTable, "folderId", "userId", new MailFolderObj());
    }

    public static SqlExecutor folderCriteria() {
        return QueryHelper.newDAOService(folderTemplate());
    }

    /**
     * To add a table, write one template method and one criteria method in this same shape.
     */
    public static TableRelation aliasTemplate() {
        return new TableRelation(TableNames.mailAliasTable, "maId", "userId", new MailAliasObj());
    }

    public static SqlExecutor aliasCriteria() {
        return QueryHelper.newDAOService(aliasTemplate());
    }

}
