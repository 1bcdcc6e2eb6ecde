/*
 * Adds nothing to the inherited serialization of the attribute map into a tag.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.HtmlService;

public class HtmSpan extends HtmServImpl implements HtmlService{	
	
	
}
