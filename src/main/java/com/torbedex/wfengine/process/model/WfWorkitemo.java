/*
 * Subclass of WfWorkitem that adds no fields; toWfWorkitemo copies items into this type.
 */
package com.torbedex.wfengine.process.model;

/**
 * 该模型是对WfWorkitem已办工作项实体的封装
 * 构造时不包含任何数据，主要使用其克隆、创建机制
 * 及toWfWorkitemo()方法进行工作项实例之间的拷贝功能
 * 
 */
public class WfWorkitemo extends WfWorkitem {
	private static final long serialVersionUID = 10018018;
	
}
