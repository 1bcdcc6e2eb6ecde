/*
 * Serializable dictionary translator: subclasses turn a key into display text or throw
 * LogException.
 */
package com.torbedex.bpaf.log;

import java.io.Serializable;

/**
 * @说明: 字典转换接口。
 */
public abstract class LogTranslate implements Serializable {
	public abstract String translate(String key) throws LogException;

}
