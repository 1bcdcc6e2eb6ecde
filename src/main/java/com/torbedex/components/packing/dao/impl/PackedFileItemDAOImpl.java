/*
 * Stores and reads PackedFileItem entities by handing create, update, delete and id lookup to the
 * base Hibernate DAO, which learns the entity class from getModelClass. Items are linked to a
 * packed file by packedFileId.
 */
package com.torbedex.components.packing.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.components.packing.dao.PackedFileItemDAO;
import com.torbedex.components.packing.model.PackedFileItem;

import java.util.List;

public class PackedFileItemDAOImpl  extends BaseDAOHibernate implements PackedFileItemDAO {

	@Override
	protected Class getModelClass() {
		return PackedFileItem.class;
	}
	public void createPackedFileItem(PackedFileItem pf) {
		super.doCreateObject(pf);
		
		
	}

	public void deletePackedFile(PackedFileItem pf) {
		// Removes the given item object through Hibernate rather than by id.
		super.doDeleteObject(pf);
		
	}

	public void updatePackedFile(PackedFileItem pf) {
		super.doUpdateObject(pf);
	}
	

	@SuppressWarnings("unchecked")
	public List  queryPackedFileItems(String packedFileId) {
		StringBuffer sb = new StringBuffer(
				" from PackedFileItem pf where pf.packedFileId=?");
		java.util.List list=null;
		// The id is bound as a positional parameter, so quotes in it need no escaping.
		list=super.doFind(sb.toString(),new String[]{packedFileId});;
		
		return list;
	}
	public PackedFileItem getPackedFileItemById(String id) {
		return (PackedFileItem)super.doFindObjectById(id);
	}




}
