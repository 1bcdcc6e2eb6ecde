/*
 * Declares persistence operations for packed-file headers: create, fetch by id, update, delete by
 * id, and a search on code and title that is paged by index and size, with a matching count.
 */
package com.torbedex.components.packing.dao;

import com.torbedex.bpaf.common.base.BaseDAO;
import com.torbedex.components.packing.model.PackedFile;

import java.util.List;

public interface PackedFileDAO extends BaseDAO{

	public void createPackedFile(PackedFile pf);
	public PackedFile getPackedFileById(String id);
	public void updatePackedFile(PackedFile pf);
	public void deletePackedFile(String packedFileId);
	
	public List  queryAllPackedFile();
	
	public List listPackedFile(String code,String title,int pageIndex,int pageSize);
	public int findSizePackedFile(String code,String title);
	
	
	
}
