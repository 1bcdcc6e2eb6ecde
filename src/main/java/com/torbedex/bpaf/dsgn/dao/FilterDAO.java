/*
 * Declares persistence operations for Filter records: lookup by id, listing by form code
 * (optionally limited to a user), creation returning the new id, update and delete.
 */
package com.torbedex.bpaf.dsgn.dao;

import com.torbedex.bpaf.dsgn.model.Filter;

import java.util.List;

public interface FilterDAO {
	
	public Filter queryFilterById(String filterId);
	
	public List queryFilterByFormCode(String formCode);
	
	public List queryFilterByFormCodeInPurview(String formCode, String userid);
	
	public String createFilter(Filter filter);
	
	public void modFilter(Filter filter);
	
	public void delFilter(String filterId);

}
