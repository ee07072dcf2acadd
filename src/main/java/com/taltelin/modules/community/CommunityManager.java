/*
 * Keeps a cache of MemberSelection objects by key, each holding a map from community id to name
 * for one user. The singleton builds its GroupDao once. getState returns the cached entry, running
 * refreshState first when the entry's enabled or visible flag is set, and refreshState reloads
 * through service.listCopsByUserId. markNeedsRefresh and markDirty set those flags on existing
 * entries. The remove and clear methods drop entries, so the next lookup starts from a new
 * MemberSelection.
 */
package com.taltelin.modules.community;

import com.taltelin.modules.cop.CopObj;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 社群管理
 */
public class CommunityManager {

  private static CommunityManager instance;

  private Hashtable states = new Hashtable();
  private GroupDao service = null;

  /**
   * Synchronized lazy creation gives one shared instance; if the constructor throws, nothing is
   * stored and the next call tries again.
   */
  public synchronized static CommunityManager getInstance() throws Exception {
    if (instance == null) {
      instance = new CommunityManager();
    }
    return instance;
  }

  private CommunityManager() throws Exception {

    service = CommunityFactory.createCommunityService();
  }

  private boolean containsState(String key) {
    return states.containsKey(key);
  }

  /**
   * Loads only while the state's enabled flag is set, then clears enabled; visible is left as it
   * is. Map keys are CopObj ids as strings, so id 12 becomes "12". Load errors are ignored and the
   * state is stored anyway with enabled still set, so a later call tries again. An unknown key
   * gets a new MemberSelection stored.
   */
  public void refreshState(String key) {
    MemberSelection state = new MemberSelection();
    if (containsState(key)) {
      state = (MemberSelection) states.get(key);
    }
    try {
      if (state.isEnabled()) {
        List community = service.listCopsByUserId(key);
        Hashtable idToName = new Hashtable();
        for (int i = 0; i < community.size(); i++) {
          CopObj cop = (CopObj) community.get(i);
          idToName.put(cop.getCopId() + "", cop.getName()
          );
        }
        state.setIdToName(idToName);
        state.setEnabled(false);
      }
    }
    catch (Exception ex) {
    }
    states.put(key, state);
  }

  /**
   * Applies the same flag test getState uses to decide on a reload, without creating an entry for
   * an unknown key.
   */
  public boolean isStale(String key) {
    MemberSelection state = new MemberSelection();
    if (containsState(key)) {
      state = (MemberSelection) states.get(key);
    }
    return state.isEnabled() || state.isVisible();
  }

  public MemberSelection getState(String key) {
    MemberSelection state = new MemberSelection();
    if (containsState(key)) {
      state = (MemberSelection) states.get(key);
    }
    // If only visible is set, refreshState loads nothing, because it checks enabled alone, but it
    // still stores the entry.
    if (state.isEnabled() || state.isVisible()) {
      refreshState(key);
      state = (MemberSelection) states.get(key);
    }
    return state;
  }

  /**
   * Keys with no entry are ignored; no entry is created for them.
   */
  public void markNeedsRefresh(String key) {
    MemberSelection state = (MemberSelection)states.get(key);
    if (state != null) {
      state.setEnabled(true);
      states.put(key,state);
    }
  }

  public void removeState(String key) {
    if (containsState(key)) {
      states.remove(key);
    }
  }

  public void removeStates(String[] keys) {
    for (int i = 0; i < keys.length; i++) {
      removeState(keys[i]);
    }
  }

  public void removeStatesByUser(List users) {
    for (int i = 0; i < users.size(); i++) {
      Map row = (Map) users.get(i);
      // Each map needs a non-null user_id; its toString is the key, so Integer 7 and String "7"
      // remove the same entry.
      String key = row.get("user_id").toString();
      removeState(key);
    }
  }

  public void markNeedsRefreshAll(String[] keys) {
    for (int i = 0; i < keys.length; i++) {
      markNeedsRefresh(keys[i]);
    }
  }

  public void markDirty(String key) {
    if (containsState(key)) {
      MemberSelection state = (MemberSelection) states.get(key);
      state.setVisible(true);
      states.put(key, state);
    }
  }

  public void markDirtyAll(String[] keys) {
    for (int i = 0; i < keys.length; i++) {
      markDirty(keys[i]);
    }
  }

  public void clearState(String key) {
    if (containsState(key)) {
      states.remove(key);
    }
  }

  public void  clearAll() {
    // Swaps in a new table rather than clearing the old one.
    states = new Hashtable();
  }
}
