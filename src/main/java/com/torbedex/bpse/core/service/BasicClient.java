/*
 * Test entry point that creates a Hessian proxy for BpseService at a fixed endpoint, fills one
 * BsCommonVO with sample values and submits it as an "AddIndex" request. Network failures or a
 * BpseException escape main as thrown exceptions.
 */
package com.torbedex.bpse.core.service;

import com.caucho.hessian.client.HessianProxyFactory;
import com.torbedex.bpse.core.model.BsCommonVO;

/**
 * Description:通过Hessian向BPSE提交一条索引数据的测试客户端
 */
public class BasicClient {
	public static void main(String[] args) throws Exception {
		String url = "http://203.0.113.10:8765/bpse/hessian";
		HessianProxyFactory factory = new HessianProxyFactory();
		
		BpseService basic = (BpseService) factory.create(BpseService.class, url);
		BsCommonVO vo = new BsCommonVO();
		vo.setResourceid("cca9");
		vo.setIsSecret("is");
		vo.setExtendcode("kkk");
		vo.setFilename("bbc");
		vo.setIndexTitle("walter is my son");
		vo.setIndexContent("小华，你好啊、tom");
		vo.setDataType("file");
		vo.setControlFlag("AddIndex");
		vo.setUrl("www.21cn.com/abbcc/abc.jsp");
		basic.submit(vo);
		
	}
}
