/*
 * Declares the packing service that callers use for both packed-file headers and their items,
 * mirroring the operations of the two DAO interfaces.
 */
package com.torbedex.components.packing.service;

import com.torbedex.components.packing.model.PackedFile;
import com.torbedex.components.packing.model.PackedFileItem;

import java.util.List;

public interface PackedFileService {

	public void createPackedFile(PackedFile pf);
	public PackedFile getPackedFileById(String id);
	public void updatePackedFile(PackedFile pf);
	public void deletePackedFile(String packedFileId);
	
	public List  queryAllPackedFile();
	
	
	
	public void createPackedFileItem(PackedFileItem pf);
	public PackedFileItem getPackedFileItemById(String id);
	/**
	 * Overload of updatePackedFile that updates an item; Java picks it by the argument's type.
	 */
	public void updatePackedFile(PackedFileItem pf);
	public void deletePackedFileItem(PackedFileItem pf);
	
	/**
	 * Returns the items whose packedFileId equals the given id.
	 */
	public List  queryPackedFileItems(String packedFileId);
	public List listPackedFile(String code,String title,int pageIndex,int pageSize);
	public int findSizePackedFile(String code,String title);
	
	
	
}
