/*
 * Contract for tree nodes: id, display name, code, child nodes and directly attached object nodes.
 */
package com.torbedex.components.appauth.model;

import java.util.Set;

/**
 * 树节点接口
 */
public interface ITreeNode {

	String getResourceid();
	
	String getNodeName();

	String getNodeCode();

	/** 子节点 */
	Set getChildNodes();
	
	/** 直接相关的对象节点 */
	Set getDirectNodes();
}
