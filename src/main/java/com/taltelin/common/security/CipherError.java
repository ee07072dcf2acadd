/*
 * Unchecked error thrown by BlockCipher on bad buffer sizes; only this package can construct it.
 */
package com.taltelin.common.security;

public class CipherError extends Error
{
	private CipherError()
	{
		super("I thought this error was impossible to create!");
	}

	CipherError(String message)
	{
		super(message);
	}
}
