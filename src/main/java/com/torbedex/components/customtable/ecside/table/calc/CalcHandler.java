package com.torbedex.components.customtable.ecside.table.calc;

public interface CalcHandler {
	/**
	 * <p>
	 * 用于处理传入的运算值.将值设定到tableProperties对象中以便于计算
	 * </p>
	 * 
	 * @param incrementValue
	 */
	public void processCalcValue(Number incrementValue);
}
