/*
 * Declares the operations on a user's template layout, where each template has a sequence number,
 * a position, a size and a menu, along with menu name, url and list lookups.
 * MenuLayoutServices.create returns the implementation.
 */
package com.taltelin.modules.menulayout;

import java.util.List;

public interface MenuLayoutService {

    int updateTemplateLayout(int userId, int seqNo, int posX, int posY,
            int width, int height);

    List getUserTemplates(int userId);

    void addUserTemplate(int userId, int posX, int posY, int width, int height,
                                int mandatory, int menuId) throws Exception;

    boolean deleteUserTemplate(int userId, int seqNo) throws Exception ;

    /**
     * The implementation derives this from the stored pos_y and height, and returns 0 when the
     * user has no templates.
     */
    int getBottomY(int userId);


    boolean setTemplateMenu(int userId, int menuId, int seqNo) throws Exception ;


    String getMenuNameByParent(int parentId,int menuId);

    String getMenuName(int menuId);

    String getMenuUrl(int menuId);

    List getAllMenus();

    List getUnselectedMenus(int userId);
}
