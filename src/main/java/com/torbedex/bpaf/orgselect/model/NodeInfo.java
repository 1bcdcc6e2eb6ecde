/*
 * Describes one node of a tree as sent by the browser, rebuilt for each request from a URL-encoded
 * JSON parameter. getInstance decodes the text as UTF-8, parses it, and lets json-lib fill the
 * bean through its setters, so JSON property names must match these fields. A node can carry its
 * parent's description nested through parentInfo.
 */
package com.torbedex.bpaf.orgselect.model;

import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public class NodeInfo {
	Logger logger = Logger.getLogger(this.getClass());

	public static final String split = "_";
	private boolean virtual;
	private String rootIds;

	private String index;

	private NodeInfo parentInfo;

	private String id;

	private String treeId;
	private String path;
	private String rootId;
	private int depth;

	/**
	 * Reads the "nodeInfo" parameter; decoding or parsing errors propagate to the caller as
	 * exceptions.
	 */
	public static NodeInfo getInstance(HttpServletRequest request) throws Exception {
		String s = request.getParameter("nodeInfo");
		s = URLDecoder.decode(s, "UTF-8");
		JSONObject o = JSONObject.fromObject(s);
		return (NodeInfo) JSONObject.toBean(o, NodeInfo.class);
	}

	public boolean isVirtual() {
		return virtual;
	}

	public void setVirtual(boolean virtual) {
		this.virtual = virtual;
	}

	public String getRootIds() {
		return rootIds;
	}

	public void setRootIds(String rootIds) {
		this.rootIds = rootIds;
	}

	public String getIndex() {
		return index;
	}

	/**
	 * Virtual nodes report "0"; otherwise index must contain an underscore, and the second
	 * underscore-separated part is returned, so "3_7" gives "7".
	 */
	public String getSubIndex() {
		if (isVirtual())
			return "0";
		return getIndex().split("_")[1];
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public NodeInfo getParentInfo() {
		return parentInfo;
	}

	public void setParentInfo(NodeInfo parentInfo) {
		this.parentInfo = parentInfo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTreeId() {
		return treeId;
	}

	public void setTreeId(String treeId) {
		this.treeId = treeId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getRootId() {
		return rootId;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

}
