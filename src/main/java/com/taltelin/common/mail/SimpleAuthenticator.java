/*
 * Authenticator that answers each JavaMail login request with the stored username and password.
 */
package com.taltelin.common.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class SimpleAuthenticator extends Authenticator
{
  private String username = null;
  private String password = null;

  public void setUsername(String username)
  {
    this.username = username;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public SimpleAuthenticator(String username, String password)
  {
    setUsername(username);
    setPassword(password);
  }

  /**
   * Reads the fields at request time, so setter calls made after construction affect later logins.
   */
  public PasswordAuthentication getPasswordAuthentication() {
    return new PasswordAuthentication(this.username, this.password);
  }
}
