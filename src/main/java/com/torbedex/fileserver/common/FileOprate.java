/*
 * Moves file bytes between streams and files on disk, and reads and writes the length-prefixed XML
 * messages this server exchanges with clients. uploadFile writes an incoming stream into a file
 * from a given offset, and downloadFile streams a file out from an offset. Both size their copy
 * buffer from SystemParameter.bufferSize, so that value must be set before either runs.
 * clientRequestXml reads a 2-byte length followed by that many bytes of XML, and serverResponseXml
 * writes replies in the same layout.
 */
package com.torbedex.fileserver.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.apache.log4j.Logger;

/**
 * <p>
 * Description:文件操作类
 * </p>
 */
public class FileOprate {
	
	// 日志
	private static Logger logger = Logger.getLogger(FileOprate.class.getName());

	public static void uploadFile(String filename, InputStream inputStream,
			long position, long fileSize) throws IOException {
		// Mode "rwd" makes each write to the file content go straight through to storage.
		RandomAccessFile oSavedFile = new RandomAccessFile(filename, "rwd");
		try {
		// Only a transfer starting at offset 0 presets the file length; a resumed transfer keeps
		// the length the first call set. For example, position 0 and fileSize 1000 give a
		// 1000-byte file before any byte is written.
		if (position == 0) {
			oSavedFile.setLength(fileSize);
		}
		DebugAssist.info("一传到文件",filename);
		oSavedFile.seek(position);
		byte[] b = new byte[SystemParameter.bufferSize];

		int nRead;
		// Copying stops when read returns 0 or -1, and the bytes go to consecutive positions
		// starting at the seek offset.
		while ((nRead = inputStream.read(b)) > 0) {
			oSavedFile.write(b, 0, nRead);
		}

		} finally {
			oSavedFile.close();
		}
		oSavedFile = null;
	}

	public static void downloadFile(String filename, OutputStream outputStream,
			long position) throws IOException {
		RandomAccessFile file = new RandomAccessFile(filename, "r");
		try {

		file.seek(position);

		byte[] b = new byte[SystemParameter.bufferSize];

		int nRead;
		// If the offset is at or past the end of the file, the first read returns -1 and only the
		// flush happens.
		while ((nRead = file.read(b)) != -1) {
			outputStream.write(b, 0, nRead);
		}
		System.out.println("write file.");
		outputStream.flush();
		} finally {
			file.close();
		}
		file = null;
	}

	public FileOprate() {
		super();
	}

	public static void main(String[] args) throws IOException {
		InputStream in = new FileInputStream("e:\\jdk150.ZH_cn.chm");
		// With position 0 and fileSize 0, setLength empties any existing target before the source
		// is copied in from the start.
		FileOprate.uploadFile("e:\\jdk150.ZH_cn2.chm", in, 0, 0);
		in.close();
		in = null;
	}
	/**
	 * 
	 * <p>
	 * 说明：客户端请求
	 * </p>
	 * 
	 * @param inputStream
	 * @return
	 */
	public static String clientRequestXml(InputStream inputStream) {
		String requestXml = "";
		
		try {
			//1 读取协议的前两个字节，转化成一个十进制的长度
			// |--------------| |-------|
			//     2byte          *byte
			//  协议的长度        协议的内容
			byte[] lengthByte = new byte[2];
			int got = 0;
			// Reads can return fewer bytes than asked for, so this loops until both length bytes
			// arrive. If the stream ends first, the missing bytes stay zero.
			while (got < lengthByte.length) {
				int r = inputStream.read(lengthByte, got, lengthByte.length - got);
				if (r <= 0) {
					break;
				}
				got += r;
			}
			FileOprate.printHexString(lengthByte);		
			short length = FormatTransfer.hBytesToShort(lengthByte);
			logger.info("FileOprate.clientRequestXml 读取到的协议长度 length :"+length);
			
			
			//2 读取长度为 协议的长度的协议内容
			byte[] body = new byte[length];
		    //读取协议内容，输入有可能不足全部内容，把读取到的放入body中
			int n = 0;
		    
			// Same partial-read loop for the body. If the stream ends early, the tail of body
			// stays zero bytes.
			while (n < length) {
		      int i = inputStream.read(body, n, length - n);
		      if (i <= 0) {
		        break;
		      }
		      n += i;
		    }
			// On an IOException this line is skipped, so the method returns the initial empty
			// string.
			requestXml = FormatTransfer.AnotherByteToString(body);
		} catch (IOException e) {
			logger.info(e.getMessage());
			logger.info("FileOperate.clientRequestXml() catch an Exception---");
			logger.info(e);
		}
		
		System.out.println("FileOperate.clientRequestXml() - requestXml-->"
				+ requestXml);
		logger.info("FileOperate.clientRequestXml() - requestXml-->"+ requestXml);
		return requestXml;
	}

	/**
	 * 
	 * <p>
	 * 说明：向客户端写回协议，先写两个字节的长度，再写协议内容
	 * </p>
	 * 
	 * @param outputStream
	 * @param xmlString
	 */
	public static void serverResponseXml(OutputStream outputStream,
			String xmlString) throws IOException {
		byte[] bytes = FormatTransfer.stringToByte(xmlString);
		
		// The cast keeps only the low 16 bits of the length. For example, a 40000-byte body is
		// sent as -25536.
		byte[] byteOut = FormatTransfer.toHH((short)bytes.length);
		outputStream.write(byteOut);
		outputStream.write(bytes);
		outputStream.flush();
	}
	
	public static String inputStream2String(InputStream input)
    throws IOException
  {
    String result = "";
    InputStreamReader isr = new InputStreamReader(input);
    BufferedReader reader = new BufferedReader(isr);

    String line = null;
    while ((line = reader.readLine()) != null) {
      // readLine strips the line terminators, so the lines are joined with no separator between
      // them.
      result = result + line;
    }
    // Closing the reader also closes the stream that was passed in.
    reader.close();
    return result;
  }
	


	public static void printHexString(byte[] b)
	  {
	    StringBuffer buf = new StringBuffer("");
	    for (int i = 0; i < b.length; ++i)
	    {
	      // The mask treats the byte as unsigned. For example, -1 becomes 255 and prints as "FF",
	      // and 5 prints as "5" and is padded to "05".
	      String hex = Integer.toHexString(b[i] & 0xFF);
	      if (hex.length() == 1) {
	        hex = '0' + hex;
	      }
	      buf.append(hex.toUpperCase());
	    }
	    System.out.println(buf);
	    logger.info(" 打印byte[]以16进制形式-->FileOprate.printHexString : " + buf) ;
		     
	  }
}
