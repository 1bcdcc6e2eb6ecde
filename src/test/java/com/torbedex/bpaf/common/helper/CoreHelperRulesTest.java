package com.torbedex.bpaf.common.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.common.base.DateConvert;
import com.torbedex.bpaf.common.vo.ExcelError;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.wfe.common.helper.CalendarUtil;
import com.torbedex.serial.CalendarDeserializerFactory;
import com.torbedex.test.WebApp;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.sf.ehcache.CacheManager;
import net.sf.json.JSONObject;

import org.apache.axis.Constants;
import org.apache.axis.encoding.ser.SimpleDeserializer;
import org.h2.jdbcx.JdbcConnectionPool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules of the shared helpers that the jobs rest on. */
public class CoreHelperRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void splitTakesTheSeparatorLiterally() {
		// "|" and "." are regex metacharacters; the attachment lists and codes are split on them as text
		assertArrayEquals(new String[] { "a.doc", "", "b c" }, StringHelper.split("a.doc||b c", "|"));
		assertArrayEquals(new String[] { "1", "2" }, StringHelper.split("1.2", "."));
	}

	@Test
	public void convert2IntGivesZeroOnBadInput() {
		// BaseStrutsAction falls back to page 1 and the configured page size on 0
		assertEquals(0, StringHelper.convert2Int("2x"));
		assertEquals(0, StringHelper.convert2Int(null));
		assertEquals(7, StringHelper.convert2Int(" 7 "));
	}

	@Test
	public void dateStringsAreReadBackBySqlDateAndTimestamp() throws Exception {
		Calendar cal = new GregorianCalendar(2021, Calendar.MARCH, 4, 5, 6, 7);
		assertEquals("2021-03-04", java.sql.Date.valueOf(DateHelper.convertCalToStr(cal)).toString());
		assertEquals(cal.getTimeInMillis(), Timestamp.valueOf(DateHelper.converDateToLongStr(cal.getTime(), 19)).getTime());
		assertEquals("2021-03-04 05:06", DateHelper.converDateToLongStr(cal, 16));
		assertEquals("2021-03-04 05:06:07", DateHelper.converDateToLongStr(cal, 1000));
		// yyyy-MM-dd HH:mm as posted by the forms, and the check that a string is earlier than another
		assertEquals(new GregorianCalendar(2021, Calendar.MARCH, 4, 5, 6).getTime(), DateHelper.convertStrToDate("2021-03-04 05:06"));
		assertTrue(DateHelper.computeInterval("2021-03-04", "2021-03-04 00:00:01") < 0);
	}

	@Test
	public void calendarUtilPadsShortStringsToTheTimestampFormat() {
		Timestamp ts = CalendarUtil.ConvertStrToTimestamp("2021-03-04", "yyyy-MM-dd HH:mm:ss.SSS");
		assertEquals(Timestamp.valueOf("2021-03-04 00:00:00.0"), ts);
		assertEquals(Timestamp.valueOf("2021-03-04 05:06:07.0"), CalendarUtil.ConvertStrToTimestamp("2021-03-04 05:06:07", null));
		Calendar cal = CalendarUtil.ConvertStrToCalendar("2021-03-04 05:06");
		assertEquals("2021-03-04 05:06", CalendarUtil.ConvertCalendarToStr(cal, "yyyy-MM-dd HH:mm"));
	}

	/** The web service clients read a blank or bare "T" dateTime of a reply as null, and a full one as its time. */
	@Test
	public void soapCalendarDeserializerReadsBlankAsNull() throws Exception {
		SimpleDeserializer d = (SimpleDeserializer) new CalendarDeserializerFactory(Calendar.class, Constants.XSD_DATETIME)
				.getDeserializerAs(Constants.AXIS_SAX);
		assertNull(d.makeValue(""));
		assertNull(d.makeValue("T"));
		assertEquals(1614834367000L, ((Calendar) d.makeValue("2021-03-04T05:06:07.000Z")).getTimeInMillis());
	}

	@Test
	public void dateConvertTurnsFormStringsIntoDates() {
		DateConvert convert = new DateConvert();
		assertNull(convert.convert(Date.class, " "));
		assertEquals(new GregorianCalendar(2021, Calendar.MARCH, 4).getTime(), convert.convert(Date.class, "2021-03-04"));
	}

	@Test
	public void zipEntriesAreRelativeAndChineseNamesSurviveTheRoundTrip() throws Exception {
		File src = tmp.newFolder("plugin");
		write(new File(src, "readme.txt"), "hello");
		write(new File(src, "setup/\u8bf4\u660e.xml"), "<a/>");
		File zip = new File(tmp.getRoot(), "out/plugin.zip");
		ZipHelper.createZip(src.getPath(), zip.getPath());

		List<String> names = new ArrayList<String>();
		ZipFile zf = new ZipFile(zip, Charset.forName("GBK"));
		for (Enumeration<? extends ZipEntry> e = zf.entries(); e.hasMoreElements();) {
			names.add(e.nextElement().getName());
		}
		zf.close();
		assertTrue(names.toString(), names.contains("readme.txt"));
		assertTrue(names.toString(), names.contains("setup/\u8bf4\u660e.xml"));

		File out = new File(tmp.getRoot(), "released");
		ZipHelper.releaseZipToFile(zip.getPath(), out.getPath());
		assertEquals("<a/>", read(new File(out, "setup/\u8bf4\u660e.xml")));
		assertEquals("hello", read(new File(out, "readme.txt")));
	}

	@Test
	public void unescapeReversesJavaScriptEscape() {
		// escape("\u4e2d\u6587 a%z") in a browser gives %u4E2D%u6587%20a%25z; a lone % stays
		assertEquals("\u4e2d\u6587 a%z", Escape.unescape("%u4E2D%u6587%20a%25z"));
		assertEquals("100%", Escape.unescape("100%"));
	}

	@Test
	public void guidIs32HexCharactersAndUnique() {
		String a = GuidHelper.genRandomGUID();
		assertTrue(a, a.matches("[0-9A-F]{32}"));
		assertTrue(!a.equals(GuidHelper.genRandomGUID()));
	}

	@Test
	public void excelErrorsReadTheirTextFromTheMessageFile() {
		NoticeMessages nm = new NoticeMessages();
		nm.add("system.bigsyscode", new ExcelError(3, 1, "system.error.bigsyscode", Integer.valueOf(20)));
		String text = ((ExcelError) nm.getErrors().get(0)).getMessage();
		assertTrue(text, text.contains("3") && text.contains("1") && text.contains("20"));
		assertTrue(text, !text.contains("{") && !text.contains("system.error"));
	}

	@Test
	public void jsonRendersClassArraysAsNamesAndDatesWithThePattern() {
		// Java2Js builds the argument types of the JavaScript proxies from this
		assertEquals("[\"java.lang.String\",\"int\",\"[Ljava.lang.String;\"]",
				JsonUtil.getJsonString4JavaPOJO(new Class[] { String.class, int.class, String[].class }));
		Holder h = new Holder();
		h.setWhen(new GregorianCalendar(2021, Calendar.MARCH, 4, 5, 6, 7).getTime());
		String json = JsonUtil.getJsonString4JavaPOJO(new Object[] { h }, new String[] { "name" }, "yyyy-MM-dd HH:mm:ss");
		assertEquals("[{\"when\":\"2021-03-04 05:06:07\"}]", json);
		Object[] rows = JsonUtil.getObjectArray4Json("[{\"a\":1},{\"a\":2}]");
		assertEquals(2, ((JSONObject) rows[1]).getInt("a"));
	}

	@Test
	public void cacheManagerBeanServesTheThreeCaches() throws Exception {
		// CacheFactory wraps whatever the cacheManager bean returns for these names
		WebApp.start();
		CacheManager manager = (CacheManager) WebApp.spring().getBean("cacheManager");
		for (String name : new String[] { "fixCache", "instantCache", "methodCache" }) {
			assertTrue(name, manager.getCache(name) != null);
		}
	}

	/** A count by SQL outside a request and a transaction gives its session and connection back to the pool. */
	@Test
	public void rowsBySqlGiveTheirConnectionBack() throws Exception {
		WebApp.start();
		JdbcConnectionPool pool = (JdbcConnectionPool) WebApp.spring().getBean("dataSource");
		Method count = BaseDAOHibernate.class.getDeclaredMethod("getRowsBySQL", String.class);
		count.setAccessible(true);
		int active = pool.getActiveConnections();
		for (int i = 0; i < 3; i++) {
			assertEquals(1, count.invoke(WebApp.spring().getBean("wfQueryDAO"), "select count(*) from CT_TABLE where TABLE_CODE = 'CustomTable'"));
		}
		assertTrue(pool.getActiveConnections() + " of " + active, pool.getActiveConnections() < active + 3);
	}

	/** The copy with a date format (CertAction, SuperviseCfgAction) takes a primitive number and a date read back as a Timestamp. */
	@Test
	public void copyPropertiesTakesPrimitivesAndTimestamps() {
		Counted from = new Counted();
		from.setCount(3);
		from.setWhen(Timestamp.valueOf("2021-03-04 05:06:07"));
		Counted to = new Counted();
		BeanUtil.copyProperties(to, from, "yyyy-MM-dd");
		assertEquals(3, to.getCount());
		assertEquals(from.getWhen(), to.getWhen());
	}

	public static class Counted {
		private int count;
		private Date when;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public Date getWhen() {
			return when;
		}

		public void setWhen(Date when) {
			this.when = when;
		}
	}

	public static class Holder {
		private Date when;
		private String name = "x";

		public Date getWhen() {
			return when;
		}

		public void setWhen(Date when) {
			this.when = when;
		}

		public String getName() {
			return name;
		}
	}

	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	private static String read(File f) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
