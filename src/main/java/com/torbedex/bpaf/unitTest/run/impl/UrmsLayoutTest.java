/*
 * Checks the layout methods of the adaptor returned by SpringHelper and collects one report line
 * per check. It first looks up a preexisting layout and lists all layouts. It then creates a
 * GUID-named layout, updates its image field and deletes it, in that order. Each later step reads
 * the layout made by the create step. Any failed or throwing check clears the returned flag, and
 * the joined report goes to setResultValue.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.core.model.UmLayout;

import java.util.List;

public class UrmsLayoutTest extends TestAdaptor<String>{

	UrmsAdaptor urmsAdaptor;
	
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	public boolean validate() throws Exception {
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		char[] enter = {'\r','\n'};
		
		// Only the first lookup uses this existing id; the create, update and delete checks work
		// on a new layout.
		String layIdInit = "c25195149525437aaf3bbb4a8ed549d0";
		
		//查询功能接口测试
		UmLayout layout = null;
		List list = null;
		try {
			layout = this.urmsAdaptor.findLayoutById(layIdInit);
			if(layout != null)
				msg.append("findLayoutById(String)接口查询成功。").append(enter);
			else{
				msg.append("findLayoutById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findLayoutById(String)接口查询异常。").append(enter);
			result = false;
		}
		
		try {
			list = this.urmsAdaptor.queryAllLayout();
			// Passes only for a non-null, non-empty list.
			if(list != null && list.size() > 0)
				msg.append("queryAllLayout()接口查询成功。").append(enter);
			else{
				msg.append("queryAllLayout()接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryAllLayout()接口查询异常。").append(enter);
			result = false;
		}
		
		//创建功能接口测试
		String layoutId = GuidHelper.genRandomGUID();
		try {
			layout = new UmLayout();
			layout.setLayid(layoutId);
			layout.setLayname(layoutId.substring(0, 5));
			this.urmsAdaptor.createLayout(layout);
			
			layout = this.urmsAdaptor.findLayoutById(layoutId);
			if(layout != null)
				msg.append("createLayout(UmLayout)接口创建成功。").append(enter);
			else{
				msg.append("createLayout(UmLayout)接口创建失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createLayout(UmLayout)接口创建异常。").append(enter);
			result = false;
		}
		
		//修改功能接口测试
		try {
			// Works on the layout created above; if that lookup returns null, the setter throws
			// NullPointerException, which is recorded as an exception.
			layout = this.urmsAdaptor.findLayoutById(layoutId);
			// The image field is set to the id's first ten characters, and the value read back
			// must equal that exact prefix.
			layout.setLayimg(layoutId.substring(0, 10));
			this.urmsAdaptor.updateLayout(layout);
			
			layout = this.urmsAdaptor.findLayoutById(layoutId);
			if(layout != null && layoutId.substring(0, 10).equals(layout.getLayimg()))
				msg.append("updateLayout(UmLayout)修改内容区布局成功。").append(enter);
			else{
				msg.append("updateLayout(UmLayout)修改内容区布局失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateLayout(UmLayout)修改内容区布局异常。").append(enter);
			result = false;
		}
		
		//删除功能接口测试
		try {
			// Takes an array of ids, so a one-element array removes only the test layout; success
			// is a null lookup afterwards.
			this.urmsAdaptor.deleteLayout(new String[]{layoutId});
					
			layout = this.urmsAdaptor.findLayoutById(layoutId);
			if(layout == null)
				msg.append("deleteLayout(UmLayout)删除内容区布局成功。").append(enter);
			else{
				msg.append("deleteLayout(UmLayout)删除内容区布局失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteLayout(UmLayout)删除内容区布局异常。").append(enter);
			result = false;
		}
		
		setResultValue(msg.toString());
		return result;
	}
}
