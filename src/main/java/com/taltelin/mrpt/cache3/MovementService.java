/*
 * Declares the product-side data-access contract, which ServiceFactory.createMovementService backs
 * with ProductDao. It covers tree-node maintenance and ordering, product search, prices, BOMs and
 * lots, product activation and deletion, order print flags, and building inout documents and lines
 * from orders and BOMs. Product searches grow by adding parameters: a word search, an id-list
 * form, then sorting, then customer, then product type. Each takes offset and limit for paging.
 * Most have a count method with the same filters but no sorting or paging. ProductImportTask uses
 * findProductByNameAndValue to skip products that already exist.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.mrpt.sales.OrderlineObj;
import com.taltelin.mrpt.stock.InoutLineObj;
import com.taltelin.mrpt.stock.ProductBomObj;
import com.taltelin.system.model.TreeNodeObj;

import java.sql.SQLException;
import java.util.List;

public interface MovementService {

    /**
     * findTreeNode and getChildNodes declare no checked exception, unlike insertTreeNode and
     * updateTreeNode, so reads by node id need no SQLException handling.
     */
    TreeNodeObj findTreeNode(int nodeId);
    int insertTreeNode(TreeNodeObj treeNode) throws SQLException;
    void updateTreeNode(TreeNodeObj treeNode) throws SQLException;

    void revokeNodeAccess(int nodeId) throws Exception;
    List getChildNodes(int nodeId);
    /**
     * Integer parameters such as clientId are boxed and may be passed as null; int parameters cannot.
     */
    List getChildNodesByClient(int nodeId, Integer clientId);
    int countProductsWithTypeAndClient(int nodeId, Integer clientId) throws Exception;
    int countProductsWithType(int nodeId) throws Exception;
    /**
     * Both ordering methods take the whole list of node ids in one call; the tree form adds a
     * boxed treeId that may be null.
     */
    int saveNodeOrderInTree(List nodeIds, Integer treeId) throws Exception;
    int saveNodeOrder(List nodeIds) throws Exception;

    /**
     * These take the parent id as a String, whereas getChildNodes takes an int nodeId.
     */
    List getChildrenInTree(String parentId, Integer clientId, Integer treeId) throws SQLException;
    List getChildren(String parentId, Integer clientId) throws SQLException;
    List findProductsByCode(int orgId, String code) throws SQLException;
    List queryProducts(String searchWords, int searchType, int clientId, int orgId, String match, String content, int isLeaf, int offset, int limit) throws SQLException;
    List queryProductsByList(List ids, int searchType, int clientId, int orgId, String match, String content, int isLeaf, int offset, int limit) throws SQLException;
    /**
     * The sorted form has no count method of its own; countProductsByList takes exactly its
     * filters, and sorting does not change a count.
     */
    List queryProductsSorted(List ids, int searchType, int clientId, int orgId, String match, String content, String sortName, String sortType, int isLeaf, int offset, int limit) throws SQLException;
    List queryProductsByCustomer(List ids, int searchType, int clientId, int orgId, int customerId, String match, String content, String sortName, String sortType, int isLeaf, int offset, int limit) throws SQLException;
    List queryProductsByType(List ids, int searchType, int clientId, int orgId, int customerId, int prodType, String match, String content, String sortName, String sortType, int isLeaf, int offset, int limit) throws SQLException;
    int countProducts(String searchWords, int searchType, int clientId, int orgId, String match, String content, int isLeaf) throws Exception;
    int countProductsByList(List ids, int searchType, int clientId, int orgId, String match, String content, int isLeaf) throws Exception;
    int countProductsByCustomer(List ids, int searchType, int clientId, int orgId, int customerId, String match, String content, int isLeaf) throws Exception;
    int countProductsByType(List ids, int searchType, int clientId, int orgId, int customerId, int prodType, String match, String content, int isLeaf) throws Exception;
    Object getProduct(int productId) throws SQLException;
    /**
     * Both finders return Object and take boxed asId and clientId; ProductImportTask treats a null
     * result from the name-and-value lookup as a product not yet present.
     */
    Object findProductByUpc(String isbn, Integer asId, Integer clientId) throws SQLException;
    Object findProductByNameAndValue(String name, String value, Integer asId, Integer clientId) throws SQLException;
    boolean isBom(int productId) throws SQLException;
    String getProductName(int productId) throws SQLException;
    /**
     * Looks the price up by a price list version id, while getDefaultProductPrice needs only the
     * product.
     */
    Object getProductPrice(int productId, int plVersionId) throws SQLException;
    Object getDefaultProductPrice(int productId) throws SQLException;
    void setProductCategory(int docStatusId, int asId, int orgId) throws SQLException;
    /**
     * The per-product activation methods pair the product with its clientId;
     * deleteInactiveProducts clears one client, while deleteAllInactiveProducts takes no client
     * argument.
     */
    void toggleProductActive(int productId, int clientId) throws SQLException;
    void deleteInactiveProduct(int productId, int clientId) throws SQLException;
    void reactivateProduct(int productId, int clientId) throws SQLException;
    void deleteInactiveProducts(int clientId) throws SQLException;
    void deleteAllInactiveProducts() throws SQLException;
    /**
     * listPrices and listBoms page with checktype, offset and limit but take no search text or
     * conditions.
     */
    List listPrices(int createdBy, int clientId, int productId, int checktype, int offset, int limit) throws SQLException;

    /**
     * Prices and BOMs follow the product pattern: a conditions string form, an id-list form and a
     * sorted form using orderType and orderWay. Only the first two have count methods.
     */
    List queryPrices(String conditions, int createdBy, int clientId, int productId, String searchType, String caForm, int isLeaf, int offset, int limit) throws SQLException;
    List queryPricesByList(List ids, int createdBy, int clientId, int productId, String searchType, String caForm, int isLeaf, int offset, int limit) throws SQLException;
    List queryPricesSorted(List ids, int createdBy, int clientId, int productId, String searchType, String caForm, String orderType, String orderWay, int isLeaf, int offset, int limit) throws SQLException;
    int countPrices(String conditions, int createdBy, int clientId, int productId, String searchType, String caForm, int isLeaf) throws Exception;
    int countPricesByList(List ids, int createdBy, int clientId, int productId, String searchType, String caForm, int isLeaf) throws Exception;
    List listBoms(int parentBomId, int clientId, int productId, int checktype, int offset, int limit) throws SQLException;
    List queryBoms(String conditions, int parentBomId, int clientId, int productId, String searchType, String caForm, int isLeaf, int offset, int limit) throws SQLException;
    List queryBomsByList(List ids, int parentBomId, int clientId, int productId, String searchType, String caForm, int isLeaf, int offset, int limit) throws SQLException;
    List queryBomsSorted(List ids, int parentBomId, int clientId, int productId, String searchType, String caForm, String orderType, String orderWay, int isLeaf, int offset, int limit) throws SQLException;
    int countBoms(String conditions, int parentBomId, int clientId, int productId, String searchType, String caForm, int isLeaf) throws Exception;
    int countBomsByList(List ids, int parentBomId, int clientId, int productId, String searchType, String caForm, int isLeaf) throws Exception;

    /**
     * Each line method below takes an int id followed by an Integer clientId.
     */
    int getNextBomLineNo(int productId, Integer clientId) throws SQLException;
    List getBomLinesWithComponents(int productId, Integer clientId) throws SQLException;
    List getBomLines(int productId, Integer clientId) throws SQLException;
    /**
     * Both print-flag methods take an int flag, named checktype in the check; the setter returns
     * an int and the check returns a boolean.
     */
    int setOrderIsprinted(int orderId, Integer clientId, int isprinted) throws SQLException;
    boolean checkOrderIsprinted(int orderId, Integer clientId, int checktype) throws SQLException;
    /**
     * Returns an int. The two line builders each return the built InoutLineObj: the order form
     * takes int quantities, and the BOM form takes a float movementQty.
     */
    int createInoutFromOrder(int orderId, Integer clientId, int productId, int fromObjectId, boolean hasScale, int totalPages) throws SQLException;
    InoutLineObj createLineFromOrder(OrderlineObj orderline, Integer inoutId, Integer asId, Integer productId, int qtyToPick, int movementQty) throws SQLException;
    InoutLineObj createLineFromBom(ProductBomObj bom, int orderId, Integer productId, float movementQty, Integer asId, Integer orgId, int movingId, int currentCount) throws SQLException;
    /**
     * Lots have no unsorted or id-list variant; orderType and orderWay are passed directly.
     */
    List queryLots(int createdBy, int clientId, int productId, String searchType, String caForm, String orderType, String orderWay, int isLeaf, int offset, int limit) throws SQLException;
    /**
     * countLots declares Exception rather than SQLException.
     */
    int countLots(int createdBy, int clientId, int productId, String searchType, String caForm, int isLeaf) throws Exception;

}
