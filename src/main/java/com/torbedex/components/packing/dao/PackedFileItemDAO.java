/*
 * Declares persistence for packed-file items, fetched one at a time by id or all together by their
 * owning packed file's id; update and delete take the item itself.
 */
package com.torbedex.components.packing.dao;

import com.torbedex.components.packing.model.PackedFileItem;

import java.util.List;

public interface PackedFileItemDAO {

	public void createPackedFileItem(PackedFileItem pf);
	public PackedFileItem getPackedFileItemById(String id);
	public void updatePackedFile(PackedFileItem pf);
	public void deletePackedFile(PackedFileItem pf);
	public java.util.List<PackedFileItem> queryPackedFileItems(String packedFileId);
}
