/*
 * Listens on a TCP port, using 4321 when given 0, and hands each accepted socket to a new
 * SignCommunicator thread in an endless loop. main starts it on the default port.
 */
package com.vallanor.client.signservice;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.Logger;

public class SignService extends Thread
{
		
	private Logger logger = Logger.getLogger(getClass());

	public static final int Default_Port = 4321;

	protected int port;
	protected ServerSocket server_socket;

	public SignService(int port) throws IOException
	{
		if(port == 0) port = Default_Port;
		this.port = port;
		try {
			logger.info(new StringBuffer().append("creat socket,bind port ").append(port).toString());
			logger.info("waiting client connection.........");
			// Binding happens here, so a port already in use fails the constructor, which logs and
			// rethrows the IOException.
			server_socket = new ServerSocket(port);

		} catch (IOException e) {
			logger.info("创建server socket失败.");
			throw e;
		}
	}

	public void run() 
	{
		
		while(true)
		{
				Socket client_socket = null;
				try
				{
						client_socket = server_socket.accept();
						logger.info("Get a client socket ,start to settle receive data");
						SignCommunicator conn = new SignCommunicator(client_socket);
					conn.start();
				} catch (IOException e) {
					// An accept or stream-setup failure is printed, and the loop goes on
					// accepting.
					e.printStackTrace();

					}
		}
	}
	
	public static void main(String args[])
	{
			try {
					SignService service = new SignService(0);
					service.start();
			} catch (IOException e) {
					e.printStackTrace();
			}
   }
}
