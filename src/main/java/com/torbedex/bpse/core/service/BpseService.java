/*
 * Single remote operation: submit one BsCommonVO index record, which may raise BpseException.
 */
package com.torbedex.bpse.core.service;

import com.torbedex.bpse.core.model.BsCommonVO;

/**
 * Description: 给业务系统提供的外部WEBSERVICE接口API
 */
public interface BpseService {
	public void submit(BsCommonVO bsCommonVO) throws BpseException;
}
