package com.torbedex.bpse.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.PicturesTable;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * 
* <p>Function: 抽取WORD</p>
 */
public class POIWordHelper {
    public HWPFDocument msWord;
    private int imgCount = 0;
    private String folderName = "";
    
    public POIWordHelper() {
        
    }
    
    /**
     * 带参数的构造函数
     * 
     * @param input
     *            InputStream 文件流
     * @throws IOException
     */
    public POIWordHelper(InputStream input) throws IOException {
        POIFSFileSystem fsys = new POIFSFileSystem(input);
        msWord = new HWPFDocument(fsys);
        folderName = "ccc";
    }
    
    /**
     * 带参数的构造函数
     * 
     * @param wordFilePath word文件路径
     * @throws IOException
     */
    public POIWordHelper(String wordFilePath) throws IOException {
        File file = new File(wordFilePath);
        InputStream input = new FileInputStream(file);
        POIFSFileSystem fsys = new POIFSFileSystem(input);
        msWord = new HWPFDocument(fsys);
        folderName = "ccc";
    }
    
    /**
     * 对内容进行配置
     * 
     * @param wordFilePath
     *            word文件路径
     * @throws IOException
     */
    public void configMsWord(String wordFilePath) throws IOException {
        File file = new File(wordFilePath);
        InputStream input = new FileInputStream(file);
        POIFSFileSystem fsys = new POIFSFileSystem(input);
        msWord = new HWPFDocument(fsys);
        folderName = "ccc";
    }
    
    /**
     * 取得每一个段落的文字
     * 
     * @return String[]
     */
    public String[] extractParagraphTexts() {
        // 取得文档的整体范围
        Range range = msWord.getRange();
        int numParagraph = range.numParagraphs();
        String[] paragraphs = new String[numParagraph];
        
        // 取得每一个段落的内容，存放到字符串数组中
        for (int i = 0; i < numParagraph; i++) {
            Paragraph p = range.getParagraph(i);
            paragraphs[i] = new String(p.text()); // 存放到字符串数组中
        }
        
        return paragraphs;
    }
    
    /**
     * 取到WORD文档中的文字
     * 
     * @return String
     */
    public String extractMSWordText() {
        Range range = msWord.getRange();
        
        return range.text();
    }
    
    /**
     * 配置并加载图片
     * 
     * @param directory
     *            图片文件的目录保存路径
     * @throws IOException
     *             IOException
     */
    public void extractImagesIntoDirectory(String directory) throws IOException {
        
        PicturesTable pTable = msWord.getPicturesTable();
        
        int numCharacterRuns = msWord.getRange().numCharacterRuns();
        for (int i = 0; i < numCharacterRuns; i++) {
            CharacterRun characterRun = msWord.getRange().getCharacterRun(i);
            // 如果该字符段包括一个图片，将它取出放到一个文件中
            if (pTable.hasPicture(characterRun)) {
                Picture pic = pTable.extractPicture(characterRun, false);
                File f = new File(directory + "/" + folderName);
                if (!f.exists())
                    f.mkdir();
                File bak = null;
                OutputStream bakout = null;
                try {
                    bak = new File("d:\\ExamIMG");
                    if (!bak.exists())
                        bak.mkdir();
                    bak = new File("d:\\ExamIMG/" + folderName);
                    if (!bak.exists())
                        bak.mkdir();
                    bakout = new FileOutputStream(new File("d:\\ExamIMG/" + folderName + "/" + imgCount + ".jpg"));
                    pic.writeImageContent(bakout);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    if (bakout != null)
                        bakout.close();
                    bak = new File("e:\\ExamIMG");
                    if (!bak.exists())
                        bak.mkdir();
                    bak = new File("e:\\ExamIMG/" + folderName);
                    if (!bak.exists())
                        bak.mkdir();
                    bakout = new FileOutputStream(new File("e:\\ExamIMG/" + folderName + "/" + imgCount + ".jpg"));
                    pic.writeImageContent(bakout);
                }
                finally {
                    if (bakout != null)
                        bakout.close();
                }
                
                OutputStream out = new FileOutputStream(new File(directory + "/" + folderName + "/" + imgCount
                        + ".jpg"));
                imgCount++;
                try {
                    pic.writeImageContent(out);
                }
                finally {
                    out.close();
                }
            }
        }
    }
    
    public int getImgCount() {
        return imgCount;
    }
    
    public String getFolderName() {
        return folderName;
    }
    
    public void getWordTableText() throws Exception {
    }
    
    /**
     * 获取表格行
     * <p>
     * 取最后一个分隔标记之后的文字，按表格行结束符拆分
     * </p>
     * @return
     */
    public String[] myGetTableRows() {
        Range range = msWord.getRange();
        
        String msWordText = range.text();
        int markerIdx = msWordText.lastIndexOf("*********************/");
        if (markerIdx >= 0)
            msWordText = msWordText.substring(markerIdx + "*********************/".length(),msWordText.length());
        
        return msWordText.split("\u0007\u0007");
    }
    
    public static void main(String[] args) throws Exception {
        File file = new File("d:\\s\\ccz.doc");
        InputStream input = new FileInputStream(file);
        POIWordHelper poi = new POIWordHelper(input);
        
        System.out.println(poi.extractMSWordText());
        System.out.println(Character.toString('\u0007').equals("\u0001"));
        
    }
}
