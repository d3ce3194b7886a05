/*
 * Serves one accepted socket on its own thread. run reads a one-byte flag, a four-byte decimal
 * length and a body of that many bytes, dispatches on the flag, writes a length-prefixed reply and
 * closes the socket. Flag S parses an & and = separated field list into PayData and returns what
 * EbsPay.PayTrans builds from it. Flag V parses the body with EbsPay.convXml2PayData and returns
 * its items rejoined as name=value pairs. fullRecv and send wrap the streams the constructor opens
 * and turn I/O errors into ConnectionException.
 */
package com.vallanor.client.signservice;

import com.vallanor.client.data.PayData;
import com.vallanor.client.exception.PayException;
import com.vallanor.client.trans.EbsPay;
import com.vallanor.client.util.UT;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class SignCommunicator extends Thread
{
	private Logger logger = Logger.getLogger(getClass());
	/**
	 * Sizes of the wire fields: one flag byte, then the body length as ASCII decimal digits.
	 */
	private static final int FLAG_LENGTH=1;
	private static final int BODY_LENGTH=4;
	/**
	 * Separators between fields, and between a field name and its value.
	 */
	private static final String UNSIGN_CHAR="&";
	private static final String VELUES_CHAR="=";
	protected Socket client;
 	protected DataInputStream  in;
	protected DataOutputStream out;
	protected String merchantNo;
	protected byte[] data;

	public SignCommunicator(Socket client_socket) throws IOException 
	{
		this.client = client_socket;
	
		this.in     = new DataInputStream (client.getInputStream( ));
		this.out    = new DataOutputStream(client.getOutputStream());
	}
	
	public void run() 
	{ 
			
		byte[] flag=new byte[FLAG_LENGTH];
		byte[] len=new byte[BODY_LENGTH];
		byte[] body = null;
	  String retStr="";
		try
		{
			fullRecv(flag,0,flag.length);
			fullRecv(len ,0,len.length);
			// A length field of 0031 gives a 31-byte body. A non-numeric field throws
			// NumberFormatException, which is not caught here, so it escapes run after the finally
			// block closes the socket.
			int blen = Integer.parseInt(new String(len));
			body = new byte[blen];
			fullRecv(body,0,body.length);
			logger.debug(new StringBuffer().append("Get Package[").append(new String(flag)).append(new String(len)).append(new String(body)).append("]").toString());
				
			// Any other flag leaves retStr empty, so the reply carries only the length field for
			// zero bytes.
			if(flag[0] == 'S') retStr = doSign(body);
			else if(flag[0] == 'V') retStr = doSignVerify(body);
			
			// The length counts bytes of the default-charset encoding, not characters. It is
			// passed to UT.strAlign with width BODY_LENGTH and '0', and the reply has no flag
			// byte.
			retStr = new StringBuffer().append(UT.strAlign('R',BODY_LENGTH,new StringBuffer().append(retStr.getBytes().length).toString(),'0')).append(retStr).toString();
			logger.debug(new StringBuffer().append("Return Package[").append(retStr).append("]").toString());
			byte[] retbody = retStr.getBytes();
			send(retbody,0,retbody.length);
		
			
		}catch (ConnectionException e){
			e.printStackTrace();
		}finally{
			try{
				client.close();
			}catch(IOException e){
				logger.error(e);
			}
		}
		
	}


	private String doSign(byte[] body) throws ConnectionException{
			String payMsg = "";
			String unSignStr = new String(body);
			String[] fields = UT.strSplit(unSignStr,UNSIGN_CHAR);
			PayData payData = new PayData();
			String[] values;
			try{
				for(int i=0; i<fields.length; i++){
					values = UT.strSplit(fields[i],VELUES_CHAR);
					// The value is the raw field after values[0] and one separator character, so a
					// value that contains = keeps it. Fields that split into fewer than two parts
					// are skipped.
					if(values!=null&&values.length>=2) payData.addItem(values[0],fields[i].substring(values[0].length()+1));
				}
		
				payMsg = EbsPay.PayTrans(payData);
				
			}catch(com.vallanor.client.exception.PayException e){
				logger.error(e);
				
			}catch(Exception e){
				logger.error(e);
				
			}

		// Errors while building or signing are only logged, so run then sends an empty message.
		return payMsg;

	}

	private String doSignVerify(byte[] body) throws ConnectionException{
		StringBuffer unSignBuf = new StringBuffer();
		String payMsg = new String(body);
		String unSignStr = "";
		PayData payData = null;
		try {
			payData =EbsPay.convXml2PayData(payMsg);
			Hashtable datas = payData.getDatas();
			Iterator it = datas.keySet().iterator();
			while(it.hasNext()){
				String name = (String)it.next();
				String value = (String)datas.get(name);
				unSignBuf.append(new StringBuffer().append(name).append(VELUES_CHAR).append(value).append(UNSIGN_CHAR).toString());
			}
			unSignStr = unSignBuf.toString();
			// Drops the & left after the last pair. Names come out in the Hashtable's iteration
			// order.
			if(unSignStr.length()>1) unSignStr = unSignStr.substring(0,unSignStr.length()-1);

		} catch (com.vallanor.client.exception.PayException e) {
			logger.error(e);
		} catch (Exception e) {
			logger.error(e);
		}
		return unSignStr;

	}


	
	
	public void send( byte buff[], int off, int len ) throws ConnectionException 	//发送数据
	{
		if(out == null)
			throw new ConnectionException("Out is NULL! Cannot Send Data!");

		try{
			out.write(buff, off, len); 
			out.flush();
		}catch(IOException exp){
			throw new ConnectionException("connect failed.");
		}

	}

	private int fullRecv(byte buff[], int off, int len)throws ConnectionException	//接收指定长度的数据
	{
		if(in == null)
			throw new ConnectionException("cannot read data! in fullRecv method");

		int position = off;
		try
		{
			int size;

			// Reads in a loop because one read may return fewer bytes than asked. End of stream
			// before the buffer fills becomes a ConnectionException. Every caller passes off 0.
			while (position<len)
			{
				size = in.read(buff, position, len-position);
				if (size < 0)
					throw new ConnectionException("Cannot read data.");
				position += size;
			}
		}
		catch(IOException temp)
		{
			throw new ConnectionException("Cannot read data.");
		}

		return position-off;
	}
	

	public static void main(String[] args) throws Exception
	{
		System.out.println("MerchantId=test&OrderNo=034402934".getBytes().length);
		System.out.println("eJxlUk1v2kAQ/SuIa1SvbUwM0eLIsRdqsNdmvaa4Nz4MGBkDsXEgtxxbqbdeqkaVuPVWqX8gf6ag/owunwJ1T/vevJl5Mxp4v5xEuSx4TMJpXMkLHJ/PBXFv2g/jYSXv0eq7Uv5egVaQJJ1hoEDVsj1MFZ7jBQiOAGoeIQhrvqJhH4Izgga2ENHeq5gausLzvLxLuiLhxT8NkhSCq6BbQ22qbF+/bD6vN99+bn+vt6+f/r593Xz/8edtvX35xfQHDbSJjgi2d23YE4qSKMoQnFhIkOtoto4UxGxAcIYsQD2CPWIqozSd3QEg3Ja4QoETBYETpfJdiS/xoB9MpoD0Mqezoo+dOOHGyWxX5JQKie1RxCwH3YTxRwBd1PTYJtDBFpte5Fk1gS/v7ZUhuBAwMaUmshCmukoRNSyk5HaK/1joGjWsstZIwXMeLdOy0bclue55Upw6bdybPMm3uHHzXPAfvJvGQgtHjWFUc6pOT1YjKWrbVRB88E1dr4eh0/TmspY9zT6OnYVvFoujAVhMZUOUO2ZJHfVXhee+Patlhq/VAIgGpN5IzeEyarrTVnlljsQ0HkaFVlasV2fd6cqPRmOfZpNQ7zx0TSSU6oNovkBW1aiwWc6+ISUqdtlE6n6iy7VIBQiuowcx9R3Etlg8RvcQthBxDRsr7Gw5HoITZFdxvNd/dwfihQ=="
				.getBytes().length);
	}
}
