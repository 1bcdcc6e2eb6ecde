package com.torbedex.bpaf.dsgn.model;

import java.util.Map;

public class MapRequest {

	private Map paramMap;

	private Map fileMap;

	/**
	 * @return Returns the fileMap.
	 */
	public Map getFileMap() {
		return fileMap;
	}

	/**
	 * @param fileMap
	 *            The fileMap to set.
	 */
	public void setFileMap(Map fileMap) {
		this.fileMap = fileMap;
	}

	/**
	 * @return Returns the paramMap.
	 */
	public Map getParamMap() {
		return paramMap;
	}

	/**
	 * @param paramMap
	 *            The paramMap to set.
	 */
	public void setParamMap(Map paramMap) {
		this.paramMap = paramMap;
	}

}
