/*
 * Gates the application on a trial end date. When the static validate flag is on, the class reads
 * a Base64-encoded date from WEB-INF/classes/SERIAL at load time. validate() then passes until
 * that date; after it, validate() deletes three JSP pages and fails. main produces an encoded date
 * string of that kind and writes it to a file.
 */
package com.torbedex.bpaf.security.yale;

import com.torbedex.bpaf.common.helper.Base64Helper;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.FileHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 版本验证类
 */
public class ValidateVersion implements Serializable {

	private static final long serialVersionUID = 656742141826876643L;

	private static Logger logger = Logger.getLogger(ValidateVersion.class);

	private static boolean validate = false;
	private static List<String> delFileList = new ArrayList<String>();
	private static Calendar trialDate = null;

	static {
		// These real paths are resolved once, when the class loads.
		delFileList.add(FileHelper.getFileRealPath("/bpaf/common/common.jsp"));
		delFileList.add(FileHelper.getFileRealPath("/frame/templateFrame.jsp"));
		delFileList.add(FileHelper.getFileRealPath("/frame/contentFrame.jsp"));

		// With the flag off, nothing is read and trialDate stays null; validate() then returns
		// true without looking at it.
		if (validate) {
			try {
				// 读取有效期
				String serialId = Base64Helper.decodeBase64(FileHelper.readFile(FileHelper.getFileRealPath("/WEB-INF/classes/SERIAL")));

				// 将字符串转换成日期
				trialDate = DateHelper.converStrToCalendar(serialId);
				logger.info("\u6709\u6548\u671f\u81f3\uff1a" + serialId);
			} catch (Exception e) {
				logger.error("\u8bfb\u53d6\u6709\u6548\u671f\u5931\u8d25", e);
			}
		}
	}

	public static boolean validate() {
		if (validate) {
			// A missing, unreadable or unparsable SERIAL leaves trialDate null, which fails every
			// check.
			if (trialDate == null) {
				logger.warn("\u8bfb\u53d6\u6709\u6548\u671f\u5931\u8d25");
				return false;
			}

			// 获取当前日期
			Calendar now = Calendar.getInstance();

			// 如果当前日期在有效期内，则验证成功，否则删除页面文件，验证失败
			if (now.before(trialDate)) {
				return true;
			} else {
				// At or after the end date the listed files are deleted on every call, and the
				// result of each delete() is ignored.
				for (String file : delFileList) {
					new File(file).delete();
				}

				return false;
			}
		} else {
			return true;
		}

	}

	public static void main(String[] args) throws Exception {

		// 存放序列码路径
		String dir = "C:/SERIAL";

		// 试用天数
		int trialDays = 60;

		// 生成有效日期
		Calendar calendar = Calendar.getInstance();
		// The end date is now plus 60 days, keeping the time of day. It is formatted as yyyy-MM-dd
		// HH:mm:ss and Base64-encoded before being written under dir.
		calendar.add(Calendar.DATE, trialDays);

		// 有效日期转换成字符串
		String s = DateHelper.converCalendarToStr(calendar, "yyyy-MM-dd HH:mm:ss");
		System.out.println("\u6709\u6548\u671f\u81f3\uff1a" + s);

		// Base64编码
		s = Base64Helper.encodeBase64(s);
		System.out.println("\u5e8f\u5217\u7801SERIALID\uff1a" + s);

		// 生成序列码文件
		FileHelper.createFile(dir, s);
	}
}
