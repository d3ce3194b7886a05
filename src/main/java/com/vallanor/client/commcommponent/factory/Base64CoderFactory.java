package com.vallanor.client.commcommponent.factory;

import com.vallanor.client.commcommponent.msgprocess.IBase64Coder;
import com.vallanor.client.commcommponent.msgprocess.impl.Base64Coder;

public class Base64CoderFactory
{
	/**
	 * <P>
	 * Method:getInstance Create Base64Coder Instance.
	 * </P>
	 * 
	 * @return IBase64Coder the instance of IBase64Coder.
	 */
	public static IBase64Coder getInstance()
	{
		return new Base64Coder();
	}
}
