/*
 * Reads an XML config and, for each js element, gathers source paths from its fileset. Depending
 * on the tojs, tojsp and compress attributes, it merges the files into one JS file, writes script
 * tags into a JSP, or compresses each file with YUI Compressor into a sibling -min.js file. Every
 * path is joined straight onto WEBROOT. All compression goes through the single COMPRESS_TEMP
 * file, which each call writes, reads back and deletes.
 */
package com.torbedex.components.compress;

import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.Dom4jHelper;
import com.torbedex.bpaf.common.helper.FileHelper;
import com.yahoo.platform.yui.compressor.JavaScriptCompressor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.mozilla.javascript.ErrorReporter;
import org.mozilla.javascript.EvaluatorException;

/**
 * <p>Description: 用Yahoo YUI Compressor压缩JS</p>
 */
public class Compress {

	//项目路径
	public static final String WEBROOT =FileHelper.getFileRealPath(null);
	//配置文件路径
	public static final String COMPRESS_XML =WEBROOT+"/WEB-INF/classes/compress.xml";
	//临时JS，用来存储压缩后的JS内容
	public static final String COMPRESS_TEMP=WEBROOT+"/WEB-INF/classes/temp.js";

	/**
	 * 加载compress.xml，解析后对JS合并，根据配置来选择是否压缩，是否另存为jsp
	 */
	public static void run()throws Exception{
		// Uses the default config path under WEB-INF/classes.
		run(COMPRESS_XML);
	}

	/**
	 * 加载compress.xml，解析后对JS合并，根据配置来选择是否压缩，是否另存为jsp
	 */
	public static void run(String file)throws Exception{
		Document doc = Dom4jHelper.loadXML(new File(file));
		Element root = doc.getRootElement();

		//先删除已经生成的JSP文件
		List<Element> list = root.elements("js");
		// Deletion runs before any writing because tojsp prepends a JSP's existing content, so
		// several js elements naming the same JSP collect tags within one run but not across runs.
		for(Element ele:list){
			String tojsp = ele.attributeValue("tojsp");
			if(tojsp!=null&&!"".equals(tojsp.trim())){
				new File(WEBROOT+""+tojsp).delete();
			}
		}

		//处理js节点
		for(Element ele:list){
			//获取tojs
			String tojs = ele.attributeValue("tojs");
			//获取tojsp
			String tojsp = ele.attributeValue("tojsp");
			//获取compress
			boolean compress = Boolean.parseBoolean(ele.attributeValue("compress"));
			// Only a missing or empty attribute falls back to GBK; a whitespace-only value is
			// passed on as given.
			String charset = ele.attributeValue("charset");//转码默认为GBK
			if(charset==null||"".equals(charset)){
				charset="GBK";
			}
			Element fileset = ele.element("fileset");

			//将fileset中的所有配置文件路径添加到循环中
			List<String> files = getFiles(fileset);
			// A missing fileset or one with no include gives an empty list, so nothing is written
			// or compressed for this element.
			if(files.size()==0)continue;

			// The eight branches cover every combination of tojs set, tojsp set and compress,
			// where "set" means non-null and non-blank after trimming; compress is true only for
			// the text "true" in any letter case.
			if((tojs!=null&&!"".equals(tojs.trim()))&&
			   (tojsp==null||"".equals(tojsp.trim()))&&
			   !compress){
				//tojs 有内容
	          	//tojsp 没内容
	          	//compress 为false
				//把所有文件合并写入tojs
				tojs(tojs,files,charset);
			}else if((tojsp!=null&&!"".equals(tojsp.trim()))&&
					  (tojs==null||"".equals(tojs.trim()))&&
					  !compress){
				//tojsp 有内容
	          	//tojs 没内容
	          	//compress 为false
				//把所有文件的引用写入jsp
				tojsp(tojsp,files,charset);
			}else if((null==tojsp||"".equals(tojsp.trim()))&&
					  (null==tojs||"".equals(tojs.trim()))&&
					  compress){

				//tojsp 没内容
	          	//tojs 没内容
	          	//compress 为true

				//压缩每个文件(写入*-min.js)
				compress(files,charset);

			}else if((null==tojsp||"".equals(tojsp.trim()))&&
					  (null==tojs||"".equals(tojs.trim()))&&
					  !compress){

				//什么都不干啊亲！

			}else if((tojs!=null&&!"".equals(tojs.trim()))&&
					  (tojsp!=null&&!"".equals(tojsp.trim()))&&
					  !compress){

				//tojs和tojsp都有值
				//compress为false
				//把所有文件合并写入tojs
				tojs(tojs,files,charset);
				//把tojs的引用写入tojsp
				List<String> temp = new ArrayList<String>();
				// The JSP references the merged file, not the individual sources.
				temp.add(tojs);
				tojsp(tojsp,temp,charset);

			}else if((null==tojsp||"".equals(tojsp.trim()))&&
					  (tojs!=null&&!"".equals(tojs.trim()))&&
					  compress){
				//tojs有值
				//tojsp无值
				//compress为true
				//先compress之后，再合并输出到tojs，并删除临时的*-min.js
				List<String> temp = compress(files,charset);

				// The merge reads the compressed copies, so each section already starts with its
				// compress header.
				tojs(tojs,temp,charset);

				// The -min.js copies are removed after merging, leaving only the tojs file.
				for(String t:temp){
					new File(WEBROOT+""+t).delete();
				}


			}else if((tojsp!=null&&!"".equals(tojsp.trim()))&&
					  (null==tojs||"".equals(tojs.trim()))&&
					  compress){
				//tojsp有值
				//tojs无值
				// compress为true
				//先compress之后，再把*-min.js的引用写入tojsp
				List<String> temp = compress(files,charset);
				// Here the -min.js files are kept, because the JSP links to them.
				tojsp(tojsp,temp,charset);
			}else if((tojsp!=null&&!"".equals(tojsp.trim()))&&
							  (tojs!=null&&!"".equals(tojs.trim()))&&
							  compress){
				//tojs有值
				//tojsp有值
				// compress为true
				//先compress之后，再合并输出到tojs，并删除临时的*-min.js

				List<String> temp = compress(files,charset);

				tojs(tojs,temp,charset);

				for(String t:temp){
					new File(WEBROOT+""+t).delete();
				}

				//压缩之后输出到tojsp
				temp = new ArrayList<String>();
				// The JSP links only to the merged, compressed file.
				temp.add(tojs);
				tojsp(tojsp,temp,charset);
			}
		}

	}

	//将要把内容输出到指定的JS文件
	private static void tojs(String tojs,List<String> files,String charset)throws Exception{

		//文件加指定内容说明
		String now = DateHelper.converCalendarToStr(Calendar.getInstance(),"yyyy-MM-dd HH:mm:ss");
		// Output starts with a timestamp header, and each source follows a banner holding its
		// relative path.
		StringBuffer sb = new StringBuffer("//tojs("+now+")");

		for(String file:files){
			sb.append("\n\n///////////////////////////"+file+"///////////////////////////\n");

			// The path is joined without a separator, so the configured dir must start with '/' to
			// land under WEBROOT.
			file = WEBROOT+""+file;
			// readFile returns an empty string on any read error, so an unreadable source leaves
			// only its banner.
			sb.append(readFile(file,charset));
		}
		FileHelper.createFile(WEBROOT+tojs,sb.toString(),charset);
	}

	//创建一个JSP文件，写入指使用JS
	private static void tojsp(String tojsp,List<String> files,String charset)throws Exception{
		//文件加指定内容说明
		String now = DateHelper.converCalendarToStr(Calendar.getInstance(),"yyyy-MM-dd HH:mm:ss");
		StringBuffer sb = new StringBuffer("<%--tojsp("+now+")--%>");

		for(String file:files){
			// For example, /js/a.js becomes src="<%=request.getContextPath()%>/js/a.js", resolved
			// per request at render time.
			sb.append("\n<script type=\"text/javascript\" src=\"<%=request.getContextPath()%>"+file+"\"></script>");
		}

		//如果文件已经存在，把原内容插入到开头
		File file = new File(WEBROOT+""+tojsp);
		// Existing content goes first, so tags from earlier js elements in this run stay above the
		// new ones.
		if(file.exists()){
			sb.insert(0,readFile(WEBROOT+""+tojsp,charset));
		}

		FileHelper.createFile(WEBROOT+""+tojsp,sb.toString(),charset);
	}

	//对指定的JS进行压缩，保存到当前的JS目录中，文件名 ‘FileName-min.js’
	private static List<String> compress(List<String> files,String charset)throws Exception{
		//文件加指定内容说明
		String now = DateHelper.converCalendarToStr(Calendar.getInstance(),"yyyy-MM-dd HH:mm:ss");
		List<String> list = new ArrayList<String>();
		for(String file:files){
			//-min.js
			String name = file.substring(0,file.lastIndexOf("."))+"-min.js";
			file = WEBROOT+""+file;
			String content = compress(file,charset);
			//文件加指定内容说明
			content = "//compress("+now+")\n" + content;
			FileHelper.createFile(WEBROOT+""+name,content,charset);
			list.add(name);
		}
		return list;
	}

	/**
	 * Compresses one file through COMPRESS_TEMP and returns the result with line breaks removed.
	 */
	private static String compress(String inputFilename,String charset)throws Exception{
		Reader in = new InputStreamReader(new FileInputStream(inputFilename),charset);
        JavaScriptCompressor compressor;
        try {
        // The constructor parses the whole reader, so the input can be closed right after it.
        compressor =new JavaScriptCompressor (in,
        		new ErrorReporter(){
					public void warning(String message,
							String sourceName,
							int line,
							String lineSource,
							int lineOffset){
						// A negative line means the message has no source position, so only the
						// text is printed.
						if(line<0){
							System.err.println("\n[WARNING] "+message);
						}else{
							System.err.println("\n[WARNING] "+line+':'+lineOffset+':'+message);
						}
					}

					public void error(String message,
							String sourceName,
							int line,
							String lineSource,
							int lineOffset){
						if(line<0){
							System.err.println("\n[ERROR] "+message);
						}else{
							System.err.println("\n[ERROR] "+line+':'+lineOffset+':'+message);
						}
					}

					public EvaluatorException runtimeError(String message,
							String sourceName,
							int line,
							String lineSource,
							int lineOffset){
						// The message is logged like any error, and the returned exception is
						// handed back to the parser.
						error(message, sourceName, line, lineSource, lineOffset);
						return new EvaluatorException(message);
					}

        		}
        	);
        } finally {
        in.close();
        }
        in=null;

        Writer out = new OutputStreamWriter(new FileOutputStream(COMPRESS_TEMP),charset);

        // Names are not munged, all semicolons are kept, micro-optimizations are off, and -1 means
        // no forced line breaks.
        boolean munge=false;
        boolean preserveAllSemiColons=true;
        boolean disableOptimizations=true;

        int linebreakpos=-1;
        boolean verbose=false;

        compressor.compress(out,
        					linebreakpos,
        					munge,
        					verbose,
        					preserveAllSemiColons,
        					disableOptimizations
        					);
        out.flush();
        out.close();

        //读文件
        String content=null;
		BufferedReader br = null;
		try{
			 br = new BufferedReader(new InputStreamReader(new FileInputStream(COMPRESS_TEMP),charset));
			StringBuffer sb = new StringBuffer("");
			String data = null;
			// readLine drops line terminators and nothing re-adds them, so any lines in the output
			// are joined with no separator.
			while((data=br.readLine())!=null){
				sb.append(data);
			}
			content = sb.toString();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if(br!=null){
					br.close();
				}
			} catch (IOException e) {
			}
		}

		try{
        	// The temp file is removed after every call, so the next file starts from a fresh one.
        	new File(COMPRESS_TEMP).delete();
        }catch(RuntimeException e){
        	e.printStackTrace();
        }

        return content;
	}

	//获取fileset对应的文件名列表
	public static List<String> getFiles(Element fileset)throws Exception{
		List<String> list = new ArrayList<String>();
		// A null fileset gives an empty list, which run treats as nothing to do.
		if(fileset==null)return list;

		String dir = fileset.attributeValue("dir");
		// A missing dir attribute makes this line throw NullPointerException.
		if(!dir.endsWith("/")){
			dir+="/";
		}
		List<Element> eles = fileset.elements("include");
		for(Element ele:eles){
			String name = ele.attributeValue("name");
			if(name==null||"".equals(name.trim()))
				throw new Exception("include 节点的 name 属性 不能为空！");
			// Only one leading slash is stripped, so dir "/js" and name "/a.js" give "/js/a.js".
			if(name.startsWith("/")){//去掉开头的/
				name = name.substring(1);
			}
			list.add(dir+name);
		}
		return list;
	}

	private static String readFile(String file,String charset){
		BufferedReader br = null;
		try{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file),charset));
			StringBuffer sb = new StringBuffer("");
			String data = null;
			while((data=br.readLine())!=null){
				// Every line ends with \n whatever the file used, and trim then drops leading and
				// trailing blank space.
				sb.append(data+"\n");
			}
			return sb.toString().trim();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if(br!=null)
					br.close();
			} catch (IOException e) {
			}
		}
		// Reached only after a read error, which is printed rather than thrown.
		return "";
	}
}
