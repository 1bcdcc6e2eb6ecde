/*
 * Base type for pluggable extensions. ext does the work, runNext tells the manager whether later
 * extensions may run, order sets their sequence, and stop makes the manager skip them.
 */
package com.torbedex.bpaf.ext;

import org.apache.log4j.Logger;

public abstract class Ext implements Comparable<Ext> {
	
	/**
	 * Built from getClass(), so the logger is named after the concrete subclass.
	 */
	protected Logger logger=Logger.getLogger(getClass());
	
	protected boolean stop=false;
	
	protected int order=0;
	
	abstract public String getMemo();
	
	abstract public int ext(Object... objects) throws Exception;
	
	/**
	 * Defaults to letting the next extension run; returning false ends the chain.
	 */
	public boolean runNext(Object... objects){
		return true;
	}
	
	/**
	 * Ascending by order: orders 1 and 5 give -1, so 1 runs first; equal orders give 0.
	 */
	public int compareTo(Ext ext){
		return getOrder()>ext.getOrder()?1:getOrder()<ext.getOrder()?-1:0;
	}
	
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
	
	protected String extType;
	
	public void setExtType(String extType){
		this.extType=extType;
	}
	
	public String getExtType(){
		return extType;
	}

	
	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	
}
