package com.vallanor.client.commcommponent.factory;

import com.vallanor.client.commcommponent.msgprocess.IInflaterProc;
import com.vallanor.client.commcommponent.msgprocess.impl.InflaterProc;

public class InflaterFactory
{

	/**
	 * <P>
	 * Method:getInstance Create Inflater decompress Instance.
	 * </P>
	 * 
	 * @return IInflaterProc the Instance of IInflaterProc
	 */
	public static IInflaterProc getInstance()
	{
		return new InflaterProc();
	}
}
