/*
 * Checked exception carrying an optional error message, read back through getErrorMessage, default
 * empty.
 */
package com.taltelin.modules.mail;

public class MailException extends Exception {
  private String message = new String("");

  public MailException() {}

  public MailException(String m){
    this.message = m;
  }

  public String getErrorMessage(){
    return this.message;
  }

}
