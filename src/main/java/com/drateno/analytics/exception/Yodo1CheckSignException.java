/*
 * Checked exception with a fixed message: the package signature is invalid, so analytics will not
 * work.
 */
package com.drateno.analytics.exception;

/**未进行签名检测或检测无效异常
 *
 */
public class Yodo1CheckSignException extends Exception {

	private static final long serialVersionUID = 1L;

	public Yodo1CheckSignException() {
		super("检测到包签名无效， 统计功能将不能生效");
		
	}
}
