/*
 * Implements the service by forwarding calls to one of two DAOs that are injected through setters.
 * Header calls go to pfileDao and item calls go to pfItemDao. Both must be set before any
 * forwarding method runs.
 */
package com.torbedex.components.packing.service.impl;

import com.torbedex.components.packing.dao.PackedFileDAO;
import com.torbedex.components.packing.dao.PackedFileItemDAO;
import com.torbedex.components.packing.model.PackedFile;
import com.torbedex.components.packing.model.PackedFileItem;
import com.torbedex.components.packing.service.PackedFileService;

import java.util.List;

public class PackedFileServiceImpl implements PackedFileService {

	/**
	 * Null until setPfileDao is called; header calls made before that throw NullPointerException.
	 */
	private PackedFileDAO pfileDao;
	/**
	 * Null until setPfItemDao is called; every item call dereferences it.
	 */
	private PackedFileItemDAO pfItemDao;
	public void createPackedFile(PackedFile pf) {
		this.pfileDao.createPackedFile(pf);
		
		
	}

	/**
	 * The DAO deletes both the header row and its item rows by id, so no separate item cleanup is
	 * done here.
	 */
	public void deletePackedFile(String packedFileId) {
		this.pfileDao.deletePackedFile(packedFileId);
	}

	public PackedFile getPackedFileById(String id) {
		return this.pfileDao.getPackedFileById(id);
	}

	public List queryAllPackedFile() {
		return null;
	}

	public void updatePackedFile(PackedFile pf) {
		this.pfileDao.updatePackedFile(pf);
	}
	public PackedFileDAO getPfileDao() {
		return pfileDao;
	}
	public void setPfileDao(PackedFileDAO pfileDao) {
		this.pfileDao = pfileDao;
	}
	
	public PackedFileItemDAO getPfItemDao() {
		return pfItemDao;
	}
	public void setPfItemDao(PackedFileItemDAO pfItemDao) {
		this.pfItemDao = pfItemDao;
	}
	
	public void createPackedFileItem(PackedFileItem pf) {
		this.pfItemDao.createPackedFileItem(pf);
	}

	/**
	 * Item overload of updatePackedFile, forwarded to the item DAO's method of the same name.
	 */
	public void updatePackedFile(PackedFileItem pf) {
		this.pfItemDao.updatePackedFile(pf);
	}

	

	public List queryPackedFileItems(String packedFileId) {
		return this.pfItemDao.queryPackedFileItems(packedFileId);
	}

	public int findSizePackedFile(String code, String title) {
		return this.pfileDao.findSizePackedFile(code, title);
	}

	/**
	 * Passes pageIndex and pageSize through unchanged to the DAO's paged HQL query.
	 */
	public List listPackedFile(String code, String title, int pageIndex,
			int pageSize) {
		return this.pfileDao.listPackedFile(code, title,pageIndex,pageSize);
	}
	public PackedFileItem getPackedFileItemById(String id) {
		return this.pfItemDao.getPackedFileItemById(id);
	}

	/**
	 * Maps to the item DAO's deletePackedFile, which deletes the given item entity rather than a
	 * header.
	 */
	public void deletePackedFileItem(PackedFileItem pf) {
		this.pfItemDao.deletePackedFile(pf);
		
	}

}
