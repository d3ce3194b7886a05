/*
 * Abstract base that adds nothing to IPayTrans; concrete payment classes extend it.
 */
package com.vallanor.client.trans.base;

public abstract class _PayTrans implements IPayTrans {
	
}
