/*
 * Sample export extension: it appends "......." to the value, stores a jxl Label at column colnum
 * and row rownum in rsmap under "WritableCell", and returns 1.
 */
package com.torbedex.bpaf.ext;

import java.util.HashMap;

import jxl.write.Label;
import jxl.write.WritableCellFormat;

public class TestCustomTableExt	 extends CustomTableExportExt {
	protected int exportExt(String value, Integer rownum, Integer colnum,
			WritableCellFormat styleModifier, HashMap rsmap)
			throws Exception {
		value=value+".......";
		Label label=new Label(colnum,rownum,value);
		rsmap.put("WritableCell",label);
		return 1;
	}
}
