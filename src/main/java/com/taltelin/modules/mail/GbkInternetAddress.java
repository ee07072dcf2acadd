/*
 * Wraps JavaMail addresses so their personal names are encoded as GBK by default, and expands
 * special group placeholder addresses into the real addresses of their members. parseAddresses
 * parses a comma-separated list and checks each address for one of three prefixes (ktg_d, ktg_p,
 * ktg_cm). The digits between the prefix and '@' are used as an id to fetch users through the
 * shared SystemCache or SystemLookup. Each user's mail is parsed and re-wrapped, and any other
 * address is re-wrapped as it is. Lookup and parse failures are swallowed, so bad entries simply
 * drop out of the result.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.ServerConfig;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.UserObj;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.InternetAddress;

public class GbkInternetAddress extends InternetAddress
{


  /**
   * One cache instance is shared by every parseAddresses call for its client, item and group
   * member lookups.
   */
  private static SystemCache dao = new SystemCache();

  private static boolean chineseLocale = false;
  private static String charset = "ISO8859_1";

  /**
   * Runs once at class load: the charset becomes GBK only when ServerConfig reports a Windows
   * host, otherwise it stays ISO8859_1.
   */
  static
  {
    chineseLocale = ServerConfig.isWindowsHost();
    if(chineseLocale)
        charset = "GBK";
  }

  public GbkInternetAddress()throws Exception
  {
  }

  public GbkInternetAddress(String sAddress)throws Exception
  {
    // The personal name is empty, and the GBK charset applies to it only if a name is set later.
    super(sAddress,"","GBK");
  }

  public GbkInternetAddress(String sAddress,String personal)throws Exception
  {
    super(sAddress,personal,"GBK");
  }

  public GbkInternetAddress(String sAddress,String personal,String charset)throws Exception
  {
    super(sAddress,personal,charset);
  }

  /**
   * Copies the address and personal name from another InternetAddress but re-encodes the name as
   * GBK, whatever charset the source used.
   */
  public GbkInternetAddress(InternetAddress source)throws Exception
  {
    super(source.getAddress(),source.getPersonal(),"GBK");
  }

  public GbkInternetAddress(InternetAddress source,String charset)throws Exception
  {
    super(source.getAddress(),source.getPersonal(),charset);
  }

  public static GbkInternetAddress[] parseAddresses(String sText)throws Exception
  {
    // A malformed list makes parse throw here, and that exception reaches the caller, unlike the
    // per-entry failures below, which are swallowed.
    InternetAddress[] sources = InternetAddress.parse(sText);
    GbkInternetAddress[] addresses = new GbkInternetAddress[sources.length];

    Object member = null;
    List members = new ArrayList();
    //try split multiple deliveries
    for(int i=0;i<sources.length;i++)
    {
      if(sources[i].getAddress().startsWith("ktg_d"))
      {

      	try
      	{
	        String s = sources[i].getAddress();
	        // Takes the id between the 5-character prefix and '@', e.g. "ktg_d42@host" gives "42";
	        // with no '@', indexOf is -1, substring throws, and the entry is silently dropped.
	        s = s.substring(5,s.indexOf("@"));
          List users = dao.getAllUsersOfClient(new Integer(s));
          for(int j=0;j<users.size();j++)
          {
          	try
          	{
	            // Only the first address parsed from each user's mail field is kept, and a user
	            // whose mail fails to parse is skipped without affecting the others.
	            InternetAddress[] ias = InternetAddress.parse(((UserObj)users.get(j)).getMail());
	            if(ias != null && ias.length > 0)
	                members.add(new GbkInternetAddress(ias[0]));
          	}catch(Exception ex){}
          }

      	}catch(Exception ex){}

      }else if(sources[i].getAddress().startsWith("ktg_p"))
      {

      	try
      	{
        	String s = sources[i].getAddress();
        	s = s.substring(5,s.indexOf("@"));
        	List users = null;
        	users = dao.getCopItems(new Integer(s));
          for(int j=0;j<users.size();j++)
          {
          	try
          	{
            	// getCopItems yields Integer ids rather than users, so each id is resolved through
            	// SystemLookup.getUser before its mail is read.
            	InternetAddress[] ias = InternetAddress.parse(SystemLookup.getUser((Integer)users.get(j)).getMail());
            	if(ias != null && ias.length > 0)
              	members.add(new GbkInternetAddress(ias[0]));
          	}
          	catch(Exception ex){}
          }
      	}catch(Exception ex){}

      }else if(sources[i].getAddress().startsWith("ktg_cm")){

      	try
      	{
        	String s = sources[i].getAddress();
        	// This prefix is 6 characters, so the id starts at index 6, e.g. "ktg_cm7@host" gives
        	// "7".
        	s = s.substring(6,s.indexOf("@"));
          List users = dao.getGroupUsers(new Integer(s));
          for(int j=0;j<users.size();j++)
          {
          	try
          	{
	            InternetAddress[] ias = InternetAddress.parse(((UserObj)users.get(j)).getMail());
	            if(ias != null && ias.length > 0)
	                members.add(new GbkInternetAddress(ias[0]));
          	}catch(Exception ex){}
          }
      	}catch(Exception ex){}

      }else
      {
      	try
      	{
      		members.add(new GbkInternetAddress(sources[i]));
      	}catch(Exception ex){}
      }
    }
    //split finished
    Object[] objs = members.toArray();
    // The result is sized to the expanded member list, so it can be longer or shorter than the
    // input and is empty when nothing resolved.
    addresses = new GbkInternetAddress[objs.length];
    for(int i=0;i<objs.length;i++)
    {
    	try
    	{
	    		addresses[i] = (GbkInternetAddress)objs[i];
    	}catch(Exception ex){}
    }
    return addresses;
  }

}
