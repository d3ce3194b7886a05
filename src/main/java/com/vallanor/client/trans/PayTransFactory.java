/*
 * Returns a new PayTrans on every call, with no shared instance.
 */
package com.vallanor.client.trans;

import com.vallanor.client.trans.base.IPayTrans;
import com.vallanor.client.trans.imp.PayTrans;

public class PayTransFactory{  
	/**
	 * 获取IPayTrans的实例
	 */
	public static IPayTrans getInstance(){  
		return new PayTrans(); 
	}  
}
