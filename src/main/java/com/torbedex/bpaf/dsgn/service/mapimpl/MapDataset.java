/*
 * Emits no markup; it prepends to mb's init text a Java statement that fetches the dataset's Table
 * by id, followed by its init script.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

/***
 * <table id="" servicename="" iniscript="xxx" wfscript="yyy" />
 *
 */
public class MapDataset extends MapServImpl implements Attribute {

	/**
	 * 在初始化脚本开头加入数据集的定义及其初始化脚本，不输出标签
	 */
	public String composeTag()
	{
		StringBuffer initext = mb.getInitext();
		
		// For id "t1" this produces Table t1= epage.getTableById("t1"); so later scripts in the
		// page can refer to t1.
		StringBuffer buf = new StringBuffer("\nTable ").append(map.get("id"))
					.append("= epage.getTableById(\"")
					.append(map.get("id"))
					.append("\"); \n");
		String iniscript = map.get("iniscript");
		if (iniscript!=null && iniscript.length()>0){
			// The script passes through mb.clearEncape before it is added.
			StringBuffer script = mb.clearEncape(iniscript);
			buf.append(script).append("\n");
		}
			
		initext.insert(0,buf);
		return "";
	}
	
}
