/*
 * Stores and reads PackedFile records through the base Hibernate DAO helpers, which learn the
 * entity type from getModelClass. Create, update and lookup by id hand the object or id straight
 * to those helpers. Deletion bypasses Hibernate and runs two plain JDBC deletes on the session's
 * connection: first the packedFile row, then its packedfileitem rows. Listing builds an HQL query
 * from optional code and title substrings and passes the paging values to doFind.
 */
package com.torbedex.components.packing.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.components.packing.dao.PackedFileDAO;
import com.torbedex.components.packing.model.PackedFile;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class PackedFileDAOImpl  extends BaseDAOHibernate implements PackedFileDAO {

	@Override
	protected Class getModelClass() {
		return PackedFile.class;
	}
	public void createPackedFile(PackedFile pf) {
		super.doCreateObject(pf);
	}

	public void deletePackedFile(String packedFileId) {
		StringBuffer sb = new StringBuffer("delete from packedFile where packedFileId=?");
		StringBuffer sb2=new StringBuffer("delete from packedfileitem where packedFileId=?");
		// Uses the connection of the current Hibernate session instead of opening a new one.
		Connection con = super.getSession().connection();
		PreparedStatement sta = null;
		PreparedStatement sta2 = null;
		try {
			// With autocommit off, both deletes share one transaction, so the rollback in the
			// catch can undo the first delete if the second fails.
			con.setAutoCommit(false);
			sta = con.prepareStatement(sb.toString());
			sta.setString(1, packedFileId);
			sta.executeUpdate();
			sta2 = con.prepareStatement(sb2.toString());
			sta2.setString(1, packedFileId);
			sta2.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			// After the rollback, the checked SQLException is rethrown unchecked so callers still
			// see the failure.
			throw new RuntimeException(e);
		} finally {
			// Each statement is closed in its own try, so a failed close does not stop the other
			// from closing; sta2 is still null if the failure came before it was prepared.
			if (sta != null) {
				try {
					sta.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (sta2 != null) {
				try {
					sta2.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public PackedFile getPackedFileById(String id) {
		return (PackedFile)super.doFindObjectById(id);
	}

	public List queryAllPackedFile() {
		return null;
	}

	public void updatePackedFile(PackedFile pf) {
		super.doUpdateObject(pf);
	}
	

	
	public List listPackedFile(String code, String title,int pageIndex,int pageSize) {
		// Starting with "where 1=1" lets every optional filter begin with "and", whichever filters
		// are present.
		StringBuffer sb = new StringBuffer(" from PackedFile pf where 1=1 ");
		// quotes are doubled so the values stay inside the HQL literals
		if (code != null&&!"".equals(code)) {
			sb.append("and pf.code like '%" + code.replace("'", "''") + "%'");
		}
		if (title != null&&!"".equals(title)) {
			sb.append("and pf.title like '%" + title.replace("'", "''") + "%'");
		}

		return super.doFind(sb.toString(), pageIndex, pageSize);
	}
	public int findSizePackedFile(String code, String title) {
		return 0;
	}

}
