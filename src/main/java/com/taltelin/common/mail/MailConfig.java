/*
 * Reads mail settings from the "mail" resource bundle on the classpath; getSetting turns any
 * lookup failure, such as a missing key, into an empty string.
 */
package com.taltelin.common.mail;

import java.util.ResourceBundle;

public class MailConfig
{
  private ResourceBundle bundle = null;
  public MailConfig()
  {
    // getBundle throws MissingResourceException here if no "mail" bundle can be found.
    this.bundle = ResourceBundle.getBundle("mail");
  }

  public String getSetting(String sKey)
  {
    String sVal = "";
    try
    {
      sVal = this.bundle.getString(sKey);
    } catch (Exception e) {
    }
    return sVal;
  }

  public static void main(String[] args)
  {
    MailConfig cfg = new MailConfig();

    System.out.println("config msgTo is:" + cfg.getSetting("msgTo"));
  }
}
