/*
 * Hands out MessageSearch objects, building a new MessageSearchImpl on each call.
 */
package com.taltelin.modules.search;

public final class MessageSearchFactory {

  /**
   * create MessageSearch.
   *
   * @return MessageSearch
   */
  public static MessageSearch createSearch() {
    return new MessageSearchImpl();
  }
}
