/*
 * Defines table mappings for the vhost module and hands out data-access services built on them.
 * Each descriptor method constructs a new TableRelation from a table name, a key field, a linking
 * field or null, and a prototype model object. Each manager method passes its descriptor to
 * QueryHelper.newDAOService. No state is kept between calls, so every manager call builds its
 * descriptor anew. clientId, the key of clientDescriptor, is the linking field of websites,
 * portals, subjects, the guest tables, tasks and orders.
 */
package com.taltelin.modules.vhost;

import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.RoleObj;

public class VhostModels {
    public VhostModels() {
        // Explicit default constructor
    }

    public static TableRelation webSiteDescriptor() {
        // The second argument is the record key and the third the field shared with a parent
        // table; here websites carry clientId.
        return new TableRelation(TableNames.webSiteTable, "vhostId", "clientId", new WebSiteObj());
    }

    public static SqlExecutor webSiteManager() {
        return QueryHelper.newDAOService(webSiteDescriptor());
    }

    public static TableRelation portalDescriptor() {
        return new TableRelation(TableNames.portalTable, "portalId", "clientId", new PortalObj());
    }

    public static SqlExecutor portalManager() {
        return QueryHelper.newDAOService(portalDescriptor());
    }

    public static TableRelation portalpageDescriptor() {
        // Portal pages link to portals through portalId, the key field of portalDescriptor;
        // PortalHelper loads design code through the manager built from this.
        return new TableRelation(TableNames.portalpageTable, "portalpageId", "portalId", new PortalpageObj());
    }

    public static SqlExecutor portalpageManager() {
        return QueryHelper.newDAOService(portalpageDescriptor());
    }

    public static TableRelation datasourceDescriptor() {
        // Datasource rows pass null as the linking field, as do style, client and role-user rows;
        // the key here is spelled "DatasourceId" with a capital D.
        return new TableRelation(TableNames.datasourceTable, "DatasourceId", null, new DatasourceObj());
    }

    public static SqlExecutor datasourceManager() {
        return QueryHelper.newDAOService(datasourceDescriptor());
    }

    public static TableRelation styleDescriptor() {
        // PortalHelper reads style records and the style table name through the manager built from
        // this descriptor.
        return new TableRelation(TableNames.styleTable, "styleId", null, new StyleObj());
    }

    public static SqlExecutor styleManager() {
        // Each call returns a service built on a freshly constructed descriptor; PortalHelper
        // calls it once per lookup or list query.
        return QueryHelper.newDAOService(styleDescriptor());
    }

    public static TableRelation subjectDescriptor() {
        return new TableRelation(TableNames.subjectTable, "subjectId", "clientId", new SubjectObj());
    }

    public static SqlExecutor subjectManager() {
        return QueryHelper.newDAOService(subjectDescriptor());
    }

    public static TableRelation articleDescriptor() {
        // Articles link to subjects through subjectId, the key of subjectDescriptor.
        return new TableRelation(TableNames.articleTable, "articleId", "subjectId", new ArticleObj());
    }

    public static SqlExecutor articleManager() {
        return QueryHelper.newDAOService(articleDescriptor());
    }

    public static TableRelation menuDescriptor() {
        // Menus link to portals by portalId, like portal pages.
        return new TableRelation(TableNames.menuTable, "menuId", "portalId", new MenuObj());
    }

    public static SqlExecutor menuManager() {
        return QueryHelper.newDAOService(menuDescriptor());
    }

    public static TableRelation guestBookDescriptor() {
        return new TableRelation(TableNames.guestBookTable, "bookId", "clientId", new GBookObj());
    }

    public static SqlExecutor guestBookManager() {
        return QueryHelper.newDAOService(guestBookDescriptor());
    }

    public static TableRelation guestImageDescriptor() {
        return new TableRelation(TableNames.guestImageTable, "imageId", "clientId", new GImageObj());
    }

    public static SqlExecutor guestImageManager() {
        return QueryHelper.newDAOService(guestImageDescriptor());
    }

    public static TableRelation guestUserDescriptor() {
        return new TableRelation(TableNames.guestUserTable, "guserId", "clientId", new GuestUserObj());
    }

    public static SqlExecutor guestUserManager() {
        return QueryHelper.newDAOService(guestUserDescriptor());
    }

    public static TableRelation clientDescriptor() {
        // Uses the ClientObj model from the system package; its key clientId is the linking field
        // of most tables above.
        return new TableRelation(TableNames.clientTable, "clientId", null, new ClientObj());
    }

    public static SqlExecutor clientManager() {
        return QueryHelper.newDAOService(clientDescriptor());
    }

    public static TableRelation roleDescriptor() {
        // Roles link by treeNodeId, a field no other descriptor here uses.
        return new TableRelation(TableNames.roleTable, "roleId", "treeNodeId", new RoleObj());
    }

    public static SqlExecutor roleManager() {
        return QueryHelper.newDAOService(roleDescriptor());
    }

    public static TableRelation roleUserDescriptor() {
        // The role-user table uses roleId as its key field name, the same as roleDescriptor, and
        // has no linking field.
        return new TableRelation(TableNames.roleUserTable, "roleId", null, new RoleUserObj());
    }

    public static SqlExecutor roleUserManager() {
        return QueryHelper.newDAOService(roleUserDescriptor());
    }

    public static TableRelation vhostTaskDescriptor() {
        return new TableRelation(TableNames.vhostTaskTable, "vtaskId", "clientId", new VhostTaskObj());
    }

    public static SqlExecutor vhostTaskManager() {
        return QueryHelper.newDAOService(vhostTaskDescriptor());
    }

    public static TableRelation vhostOrderDescriptor() {
        // Orders link to clients by clientId.
        return new TableRelation(TableNames.vhostOrderTable, "orderId", "clientId", new VhostOrderObj());
    }

    public static SqlExecutor vhostOrderManager() {
        return QueryHelper.newDAOService(vhostOrderDescriptor());
    }

    public static TableRelation orderLineDescriptor() {
        // Order lines and order messages both link to orders through orderId, the key of
        // vhostOrderDescriptor.
        return new TableRelation(TableNames.vhostOrderLineTable, "olineId", "orderId", new VhostOrderLineObj());
    }

    public static SqlExecutor orderLineManager() {
        return QueryHelper.newDAOService(orderLineDescriptor());
    }

    public static TableRelation orderMsgDescriptor() {
        return new TableRelation(TableNames.vhostOrderMsgTable, "omsgId", "orderId", new VhostOrderMsgObj());
    }

    public static SqlExecutor orderMsgManager() {
        return QueryHelper.newDAOService(orderMsgDescriptor());
    }
}
