/*
 * Maps an integer tree type to a new TreeProvider built for the request, and holds a static loaded
 * flag that DocCabinetProvider reads and clears to decide when to reload its cabinet list. A type
 * with no case, such as 4 or any value above 10, returns null.
 */
package com.taltelin.modules.knowledge;

import javax.servlet.http.HttpServletRequest;

/**
 * Creates appropriate external provider according to the type in arguments
 *
 */
public class ProviderFactory {

    /**
     * Process-wide and shared by all providers; calling markLoaded makes the next loadCtns of
     * every DocCabinetProvider instance that runs before the flag is cleared reload its list.
     */
    public static boolean loaded = false;

    public static TreeProvider createProvider(int treeType, HttpServletRequest httpRequest) {
        TreeProvider provider = null;

        switch (treeType) {
            case 0:
                provider = new DeptUserTreeProvider(httpRequest);
                break;
            case 1:
                provider = new DbTreeProvider(httpRequest);
                break;
            case 2:
                provider = new CategoryTreeProvider(httpRequest);
                break;
            case 3:
                provider = new DocCabinetProvider(httpRequest);
                break;
            case 5:
                provider = new KnowledgeTreeProvider(httpRequest, 5);
                break;
            case 6:
                provider = new BoardlessTreeProvider(httpRequest, 6);
                break;
            case 7:
                // Types 7 and 10 share one provider class and differ only in the tree id passed,
                // 20 and 21.
                provider = new DeptScopedTreeProvider(httpRequest, 20);
                break;
            case 8:
                // The 30 passed here becomes BoardTreeProvider's treeId, which it uses as the
                // tree_id filter in its node query.
                provider = new BoardTreeProvider(httpRequest, 30);
                break;
            case 9:
                provider = new DocCabinetTreeProvider(httpRequest);
                break;
            case 10:
                provider = new DeptScopedTreeProvider(httpRequest, 21);
                break;
        }
        return provider;
    }

    public static void markLoaded() {
        loaded = true;
    }

    public static void markUnloaded() {
        loaded = false;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
