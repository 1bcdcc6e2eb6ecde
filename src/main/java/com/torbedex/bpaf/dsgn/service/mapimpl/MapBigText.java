/*
 * Produces a read-only large text control. It is an htmblock when formatStr is html in any letter
 * case, otherwise a textarea, and at page run time it is filled with a text value read from the
 * dataset table by the row key.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.MapService;

public class MapBigText extends MapServImpl implements MapService, Attribute {

	/**
	 * 编译页面-只读大文本
	 */
	public String composeTag() {
		String dataset = map.get("dataset");
		String fieldname = map.get("field");
		Table table = mb.getEpage().getTableById(dataset);
		boolean isHtml = "html".equalsIgnoreCase(map.get("formatStr"));
		String title = map.get("china");
		if (title == null)
			title = "";

		StringBuffer buf = new StringBuffer();
		// When no table matches the dataset, the element is emitted empty and no query code is
		// generated.
		if (table == null) {
			if (isHtml)
				buf.append("<htmblock title=\"").append(title).append("\" ")
						.append(layout()).append("></htmblock>");
			else
				buf.append("<textarea title=\"").append(title).append("\" ")
						.append(layout()).append("></textarea>");
			return buf.toString();
		}
		// Example: field NOTE in table DOC keyed by ID gives select NOTE from DOC where
		// ID='<_appid>', with the id joined into the SQL at run time.
		StringBuffer sqlbuf = new StringBuffer("select ");
		sqlbuf.append(fieldname).append(" from ").append(table.getTablename())
				.append(" where ").append(table.keyField().getFieldname());

	

		buf.append("\n<%")
				.append(
						" String _blobtxt").append(fieldname).append(" = mapformService.getBlobString(\"")
				.append(sqlbuf).append("='").append("\"+_appid+\"").append("'\");\n");
		buf.append("%>\n");
		if (isHtml) {
			buf.append("<htmblock title=\"").append(title).append("\" ")
					.append(layout()).append("><![CDATA[<%=_blobtxt").append(fieldname).append("%>]]></htmblock>");		
		} 
		else {
			buf.append("<textarea title=\"").append(title).append("\" ")
			.append(layout()).append("><![CDATA[<%=_blobtxt").append(fieldname).append("%>]]></textarea>");
		}
		return buf.toString();
	}
}
