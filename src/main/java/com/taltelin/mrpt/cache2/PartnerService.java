/*
 * Contract for partner data: a partner group tree, filtered and paged partner searches with
 * matching counts, and per-partner details such as name, addresses and contacts. It also covers
 * activating, deactivating and purging partners. Within this code, OrderAction uses only
 * getPartnerName, to build notice text, and saveOrderAddress, to store the address and contact
 * entered on an order form. The other methods are kept here for callers that work with partner
 * lists and groups.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.mrpt.sales.PartnerContactObj;
import com.taltelin.mrpt.sales.PartnerLocationObj;
import com.taltelin.system.model.TreeNodeObj;

import java.sql.SQLException;
import java.util.List;

public interface PartnerService{
    /**
     * Tree node methods work by node id or parent id. listTreeNodes and listChildNodes also take a
     * client id, and the treeId overloads narrow the result to one tree.
     */
    public TreeNodeObj getTreeNode(int nodeId);
    public int insertTreeNode(TreeNodeObj node) throws SQLException;
    public void updateTreeNode(TreeNodeObj node) throws SQLException;
    public void deleteTreeNode(int nodeId) throws Exception;
    public List listTreeNodesByParent(int parentId);
    public List listTreeNodes(int parentId, Integer clientId);
    public int countPartnersWithTypeAndClient(int type, Integer clientId) throws Exception;
    public int countPartnersWithType(int type) throws Exception;
    public int saveNodeOrderInTree(List nodes, Integer treeId) throws Exception;
    public int saveNodeOrder(List nodes) throws Exception;

    public List listChildNodes(String parentId, Integer clientId, Integer treeId) throws SQLException;
    public List listChildNodes(String parentId, Integer clientId) throws SQLException;

    /**
     * Each query method takes the same filter arguments as its count partner, plus curPage and
     * pageSize, so a page and its total come from matching filters. Group ids arrive as a String
     * in one pair and as a List in the other, and queryPartnersPaged adds a sort column and
     * direction.
     */
    public List queryPartners(int orgId, int isCustomerOrVendor, String groupIds, int salesRepId, int clientId, int asId,
                              String field, String value, int status, int curPage, int pageSize) throws SQLException;
    public List queryPartnersByIds(int orgId, int isCustomerOrVendor, List groupIds,  int salesRepId,
                                   int clientId, int asId, String field,
                                   String value, int status, int curPage, int pageSize) throws SQLException;
    public List queryPartnersPaged(int orgId, int isCustomerOrVendor, List groupIds,  int salesRepId,
                                   int clientId, int asId, String field, String searchValue, String columnName,
                                   String orderDir, int status, int curPage, int pageSize) throws SQLException;
    public int countPartners(int orgId, int isCustomerOrVendor, String groupIds, int salesRepId, int clientId,
                              int asId, String field, String value, int status) throws Exception;
    public int countPartnersByIds(int orgId, int isCustomerOrVendor, List groupIds, int salesRepId, int clientId,
                                   int asId, String field, String searchValue, int status) throws Exception;

    public Object loadPartner(int partnerId) throws SQLException;
    public void movePartnerToGroup(int partnerId, int bpGroupId, int clientId) throws SQLException;
    public Object findOrder(Integer orderId, Integer clientId) throws SQLException;

    public String getPartnerName(int partnerId) throws SQLException;
    /**
     * OrderAction fills loc and con from the form fields. On create the location id in loc is 0,
     * and on update it carries the partner_location_id sent by the form.
     */
    public int saveOrderAddress(int partnerId, Integer loc_id, Integer con_id, PartnerLocationObj loc, PartnerContactObj con) throws SQLException;
    public PartnerLocationObj newPartnerLocation(int partnerId, Integer clientId) throws SQLException;
    public PartnerLocationObj findPartnerLocation(int partner_location_id, Integer partner_id, String br) throws SQLException;
    public List listPartnerLocations(int partnerId, Integer clientId) throws SQLException;
    public PartnerContactObj findPartnerContact(int owner_id, Integer owner_type) throws SQLException;
    public List listPartnerContacts(int partnerId, Integer clientId) throws SQLException;

    public String formatValue(Object value) throws SQLException;
    public String getNextPartnerNo(Integer clientId) throws SQLException;

    /**
     * Deactivate and activate act on one partner within a client. The purge methods cover one
     * partner, all inactive partners of a client, or inactive partners across all clients.
     */
    public void deactivatePartner(int partnerId, int clientId) throws SQLException;
    public void purgeInactivePartner(int partnerId, int clientId) throws SQLException;
    public void activatePartner(int partnerId, int clientId) throws SQLException;
    public void purgeInactivePartners(int clientId) throws SQLException;
    public void purgeAllInactivePartners()
            throws SQLException;
}
