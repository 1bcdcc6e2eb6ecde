/*
 * Declares the single operation that builds search index records from stored files.
 */
package com.torbedex.bpse.file.service;

import com.torbedex.bpaf.common.base.BaseService;

public interface IFileAnalysisService extends BaseService {
	
	public void fileAnalysis(String[] resourceIds) throws Exception;

}
