/*
 * Implements the attachment service mostly by handing each call to an injected IAttachComponentDAO
 * and returning its result. The DAO must be set through its setter before any delegating method
 * runs. Only two methods add logic here: the batch delete loops over an array of ids, and
 * deleteDirectory removes a directory tree from the file system without touching the DAO.
 */
package com.torbedex.components.appauth.common.upload.service.impl;

import com.torbedex.components.appauth.common.upload.dao.IAttachComponentDAO;
import com.torbedex.components.appauth.common.upload.model.AttachComponent;
import com.torbedex.components.appauth.common.upload.service.IAttachComponentService;

import java.io.File;
import java.util.List;

/**
 *  attachComponentService
 *  
 */
public class AttachComponentServiceImpl  implements IAttachComponentService {
	
	/**
	 * Null until setAttachComponentDAO is called, so any delegating method would throw
	 * NullPointerException before injection.
	 */
	private IAttachComponentDAO attachComponentDAO;
	 
	public void setAttachComponentDAO(
			IAttachComponentDAO attachComponentDAO) {
		this.attachComponentDAO = attachComponentDAO;
	}

	public String createAttachComponent(AttachComponent attachComponent) {
		 
		return attachComponentDAO.createAttachComponent(attachComponent);
	}

	public void updateAttachComponent(AttachComponent attachComponent) {
		attachComponentDAO.updateAttachComponent(attachComponent);
	}

	public AttachComponent findAttachComponentById(String resourceid) {
		return attachComponentDAO.findAttachComponentById(resourceid);
	}

	/**
	 * A null or empty array does nothing; each id is a separate DAO call, so if one call throws,
	 * the deletions before it are not undone here.
	 */
	public void delAttachComponentById(String[] attachComponent) {
		if(attachComponent!=null && attachComponent.length>0){
			for(int i=0;i<attachComponent.length;i++){
				attachComponentDAO.delAttachComponentById(attachComponent[i]);
			}
		}		
	}

	public void delAttachComponentByFormId(String formid,String attachtype) {
		attachComponentDAO.delAttachComponentByFormId(formid, attachtype);		
	}

	public List getAttachComponentByFormId(String formid,String attachtype) {
		return attachComponentDAO.getAttachComponentByFormId(formid, attachtype);
	}

	public String getAttachComponentIdByFormId(String formid, String attachtype) {
		return attachComponentDAO.getAttachComponentIdByFormId(formid, attachtype);
	}

	public void delAttachComponentByNameAndFormId(String attachname,
			String formid,String attachtype) {
		attachComponentDAO.delAttachComponentByNameAndFormId(attachname,formid, attachtype);
		
	}
	
	/**
	 * Depth-first: a directory's entries are deleted before the directory itself, because
	 * File.delete does not remove a non-empty directory. For a tree a/b/c.txt, it deletes c.txt,
	 * then b, then a.
	 */
	public void deleteDirectory(File dirPath) {
		
        if (dirPath != null && dirPath.isDirectory()) {

            File[] entries = dirPath.listFiles();

            // Get the number of entries in the directory
            int sz = entries.length;

            // Loop to delete the folder's items
            for (int i = 0; i < sz; i++) {

                // Check whether the folder also has folders inside it
                if (entries[i].isDirectory()) {

                    // Delete the internal folder
                    this.deleteDirectory(entries[i]);
                } else {

                    // A plain file is deleted directly; the boolean result of delete is not
                    // checked.
                    entries[i].delete();
                }
            }

            // Remove the directory
            dirPath.delete();
        } else {

            // For a null argument the message reads "Argument null is not a directory.", since
            // string concatenation renders null as "null".
            throw new IllegalArgumentException("Argument " + dirPath + " is not a directory. ");
        }
    }

	/**
	 * Passes no attachment name; which rows are removed is decided by the DAO overload.
	 */
	public void delAttachComponentByNameAndFormId(String formid, String attachtype) {
		attachComponentDAO.delAttachComponentByNameAndFormId(formid, attachtype);
		
	}

	/**
	 * The list, flow instance id and type code go unchanged to the DAO, and its returned string is
	 * passed back.
	 */
	public String saveAttachComponent(List attachList,String flowInsId,String typeCode) {
		 
		 
		return attachComponentDAO.saveAttachComponent(attachList,flowInsId,typeCode);
		
	}
}
