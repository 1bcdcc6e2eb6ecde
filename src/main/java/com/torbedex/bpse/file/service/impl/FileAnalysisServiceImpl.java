/*
 * Builds search-index records from files on disk. For each resource id it looks up the stored
 * field and picks a text extractor by the lower-cased extension of its URL. It collects one
 * BsCommonVO per Word (.doc), Excel (.xls) or PDF file, and setCommonValue fills the shared fields
 * the same way for all three formats. Records are gathered in memory and handed to the delete and
 * then the save utility only after every id has been processed.
 */
package com.torbedex.bpse.file.service.impl;

import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.field.dao.ISearchFieldDAO;
import com.torbedex.bpse.field.model.UMSearchField;
import com.torbedex.bpse.file.service.IFileAnalysisService;
import com.torbedex.bpse.util.BpseCommomServiceUtil;
import com.torbedex.bpse.util.BpseOtherUtil;
import com.torbedex.bpse.util.POIWordHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.pdfbox.pdfparser.PDFParser;
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.util.PDFTextStripper;

public class FileAnalysisServiceImpl implements
		IFileAnalysisService {
	
	/**
	 * Injected through the setter; fileAnalysis reads it for every id, so it must be set before
	 * the first call.
	 */
	private ISearchFieldDAO searchFieldDAO;

	public ISearchFieldDAO getSearchFieldDAO() {
		return searchFieldDAO;
	}

	public void setSearchFieldDAO(ISearchFieldDAO searchFieldDAO) {
		this.searchFieldDAO = searchFieldDAO;
	}

	@Override
	public void fileAnalysis(String[] resourceIds) throws Exception {
		List<BsCommonVO> saveFileVoList=new ArrayList<BsCommonVO>();
		// An exception from any extractor leaves this loop, so one unreadable file means none of
		// the batch reaches the delete or save calls.
		for(String resourceId:resourceIds){
			UMSearchField searchField=searchFieldDAO.findUMSearchFieldById(resourceId);
			String allFilePath=searchField.getUrl();
			String extFilename = BpseOtherUtil.getExtName(allFilePath);
			extFilename = extFilename != null ? extFilename.toLowerCase() : "";
			// The substring test also lets through empty or partial extensions such as "" or "ls";
			// these match none of the equality checks below, so the file is skipped like any other
			// type.
			if("doc,xls,pdf".indexOf(extFilename)!=-1){
				if("doc".equals(extFilename)){
					saveFileVoList.add(getWordFile(allFilePath,resourceId));
				}else if("xls".equals(extFilename)){
					saveFileVoList.add(getExcelFile(allFilePath,resourceId));
				}else if("pdf".equals(extFilename)){
					saveFileVoList.add(getPdfFile(allFilePath,resourceId));
				}
			}
		}
		
		// The same list goes first to the delete utility and then to the save utility.
		BpseCommomServiceUtil.deleteBsCommonVOList(saveFileVoList);
		BpseCommomServiceUtil.saveBsCommonVOList(saveFileVoList);
	}

	private BsCommonVO getWordFile(String allFilePath,String resourceId) {
		String content="";
		BsCommonVO commonVO=new BsCommonVO();
		try {
			POIWordHelper poihelper=new POIWordHelper(allFilePath);
			content=poihelper.extractMSWordText();
		} catch (Exception e) {
			e.printStackTrace();
			// Checked failures are rethrown unchecked so the helper needs no throws clause; they
			// still propagate out of fileAnalysis.
			throw new RuntimeException(e);
		}
		
		setCommonValue(commonVO,resourceId,allFilePath,content.toString());
		
		return commonVO;
	}

	private BsCommonVO getExcelFile(String allFilePath,String resourceId) {
		String content="";
		BsCommonVO commonVO=new BsCommonVO();
		try {
			FileInputStream fis = new FileInputStream(allFilePath);
			try {
				content=new ExcelExtractor(new HSSFWorkbook(fis)).getText();
			} finally {
				// Closing in finally releases the file even when workbook parsing throws.
				fis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		setCommonValue(commonVO,resourceId,allFilePath,content);
		
		return commonVO;
	}

	private BsCommonVO getPdfFile(String allFilePath,String resourceId) {
		StringBuffer content=new StringBuffer("");
		BsCommonVO commonVO=new BsCommonVO();
		try {
			FileInputStream fis = new FileInputStream(allFilePath);
			PDDocument doc = null;
			try {
				PDFParser parser = new PDFParser(fis);
				parser.parse();
				doc = parser.getPDDocument();
				PDFTextStripper ts = new PDFTextStripper();
				content.append(ts.getText(doc));
			} finally {
				// The document is closed before the stream, and the inner finally still closes the
				// stream if doc.close throws.
				try {
					if (doc != null) {
						doc.close();
					}
				} finally {
					fis.close();
				}
			}
			// Only this printed copy is trimmed; the indexed content keeps its original
			// whitespace.
			System.out.println(content.toString().trim());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		setCommonValue(commonVO,resourceId,allFilePath,content.toString());
		
		return commonVO;
	}
	
	/**
	 * Title and filename both come from the file name of the path, and both type fields are
	 * "File". The short explanation is derived from the full extracted text.
	 */
	private void setCommonValue(BsCommonVO commonVO,String resourceId,String allFilePath,String content){
		commonVO.setResourceid(resourceId);
		commonVO.setIndexTitle(BpseOtherUtil.getFileName(allFilePath));
		commonVO.setExtendcode("File");
		commonVO.setFilename(BpseOtherUtil.getFileName(allFilePath));
		commonVO.setUrl(allFilePath);
		commonVO.setDataType("File");
		commonVO.setControlFlag("AddIndex");
		commonVO.setShortExplain(BpseOtherUtil.getShortExplain(content));
		commonVO.setIndexContent(content);
	}
}
