package com.vallanor.client.commcommponent.factory;

import com.vallanor.client.commcommponent.msgprocess.IDeflaterProc;
import com.vallanor.client.commcommponent.msgprocess.impl.DeflacterProc;

public class DeflaterFactory
{
	/**
	 * <P>
	 * Method:getInstance Create Deflater Compress Instance.
	 * </P>
	 * 
	 * @return IDeflaterProc the instance of IDeflaterProc.
	 */
	public static IDeflaterProc getInstance()
	{
		return new DeflacterProc();
	}
}
