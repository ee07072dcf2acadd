package com.taltelin.modules.docflow;

public final class DocServiceFactory {
  
  /**
   * @return a new document service created
   */
  public static GwDocService createService() {
    // Returns a new GwDocDao on every call; no instance is cached or shared.
    return new GwDocDao();
  }
}
