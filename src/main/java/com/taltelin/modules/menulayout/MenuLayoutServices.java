/*
 * Factory that returns a new MenuLayoutServiceImpl on every call.
 */
package com.taltelin.modules.menulayout;

public final class MenuLayoutServices {

    public MenuLayoutServices() {
    }

    public static MenuLayoutService create() {
        return new MenuLayoutServiceImpl();
    }
}
