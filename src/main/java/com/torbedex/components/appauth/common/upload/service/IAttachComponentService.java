/*
 * Service contract for attachment records: create, update, find by id, query and delete by form
 * and attachment type, batch-save a list for a flow, and delete a directory tree from disk.
 */
package com.torbedex.components.appauth.common.upload.service;

import com.torbedex.components.appauth.common.upload.model.AttachComponent;

import java.io.File;
import java.util.List;

public interface IAttachComponentService  {
	
	public String createAttachComponent(AttachComponent attachComponent);
	 
	public void updateAttachComponent(AttachComponent attachComponent);
	 
	public AttachComponent findAttachComponentById(String resourceid);
	
	/**
	 * Takes an array of record ids; the implementation deletes them one at a time.
	 */
	public void delAttachComponentById(String [] attachComponent);
	 
	public void delAttachComponentByFormId(String formid,String attachtype);
	 
	public List getAttachComponentByFormId(String formid,String attachtype);
	 
	public String getAttachComponentIdByFormId(String formid,String attachtype); 
	 
	 
	public void delAttachComponentByNameAndFormId(String attachname,String formid,String attachtype);

	/**
	 * The implementation deletes the whole tree and throws IllegalArgumentException when given
	 * null or a non-directory.
	 */
	public void deleteDirectory(File dirPath);

	/**
	 * Overload with the same name as the three-argument delete, but with no attachment name.
	 */
	public void delAttachComponentByNameAndFormId(String formid,String attachtype);
	
	public String saveAttachComponent(List attachList,String flowInsId,String typeCode);
	
	 
}
