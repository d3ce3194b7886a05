/*
 * Checked exception raised by the sign service's socket reads and writes.
 */
package com.vallanor.client.signservice;

public class ConnectionException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ConnectionException(String msg)
	{
			super(msg);
	}	
}
