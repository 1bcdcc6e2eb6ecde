package com.torbedex.bpaf.wfe.common.helper;

import java.lang.reflect.Method;

/**
 * Chosen per property by ObjectConvertUtil, keyed by the setter's parameter type.
 */
interface Converter {
	
	/**
	 * 属性类型转换
	 * @param getMethod 要转换数据的get方法
	 * @param setMethod 转换的数据要保存的set方法
	 * @param format 转换时的格式
	 */
	public void convert(Object scrOb,Object desOb,Method getMethod,Method setMethod,String format) throws ConvertException;

}
