/*
 * Manual entry point that sends one message through MailSender, with host and sender taken from
 * MailConfig, and prints the outcome.
 */
package com.taltelin.common.mail;

public class MailTest
{
  public static String testRecipient = "recipient@mail.example";

  public static String testBody = "this is test from servlet";

  public static void main(String[] args)
  {
    System.out.println("hello,mail");
    try
    {
      // The non-ASCII subject is written with the GBK charset by send.
      MailSender ms = new MailSender(testRecipient, testBody,"this 我的主题");
     if(ms.send()) System.out.println("succeed"); else System.out.println("failed");
    } catch (Exception ex) {
      System.out.println("system failed");
    }
  }
}
