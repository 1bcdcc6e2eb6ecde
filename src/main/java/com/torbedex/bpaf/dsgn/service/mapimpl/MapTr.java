/*
 * Starts a table row by setting the builder's new-line flag, which the next layout() call writes
 * as nl="1"; no markup is returned.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

public class MapTr extends MapServImpl implements Attribute {
	@Override
	public String composeTag() {
		mb.setNewline(true);
		return "";
	}
}
