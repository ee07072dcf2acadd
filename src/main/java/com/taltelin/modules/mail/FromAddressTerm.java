package com.taltelin.modules.mail;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.search.AddressStringTerm;

/**
 * A Search term that matches the From: addresses of a message against a pattern.
 *
 */

public final class FromAddressTerm extends AddressStringTerm
{

    /**
     * Constructor.
     *
     * @param pattern The address pattern
     */
    public FromAddressTerm(String pattern)
    {
        super(pattern);
    }

    /**
     * The match method.
     *
     * @param message The Message
     * @return True if the sender matched
     */
    public boolean match(Message message)
    {
        InternetAddress[] From;
        try
        {
            From = InternetAddress.parse(MailUtils.joinAddresses(message, "from", ", "));
        }
        catch (Exception e)
        {
            return false;
        }

        if (From == null)
        {
            return false;
        }

        for (int i = 0; i < From.length; i++)
        {
            // matches any of the addresses. Should this logic be
            // reversed, that is, require that all From: addresses match ?
            if (super.match(From[i]))
            {
                return true;
            }
        }
        return false;
    }
}
