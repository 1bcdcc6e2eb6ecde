/*
 * Stand-in for the maker's search server (BPSE), which cannot be had: its select service at
 * BPSE_SERVICE_URL/select/, answering the queries the project sends (bpse.util.BpseRequestUtil)
 * from the entries LocalBpseService stores, in the XML the project parses:
 *   <response><lst name="responseHeader">..</lst>
 *     <result name="response" numFound=".." start=".."><doc><str name="FIELD">..</str>..</doc>..</result>
 *     <lst name="highlighting"><lst name="RESOURCEID"><arr name="FIELD"><str>..<em>..</em>..</str></arr></lst>..</lst>
 *   </response>
 * Parameters: q (keywords and FIELD:value terms, joined by AND / OR (the default between terms),
 * NOT and parentheses; backslash escapes; a keyword matches the title, summary or content), fq
 * (filter query, same syntax), start, rows, sort ("FIELD asc|desc"), hl=true with hl.fl (fields
 * to highlight). A FIELD:value term matches when the field equals the value, when one of its
 * comma-separated values does, or, for the title, summary and content, when it contains it;
 * FIELD:* matches any non-empty field. Matching ignores case.
 */
package com.torbedex.bpse.stub;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

import com.torbedex.bpse.core.model.BsCommonVO;

public class BpseSelectServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/** The fields a plain keyword is looked up in, and the ones matched by containment. */
	private static final List<String> TEXT_FIELDS = Arrays.asList("indexTitle", "shortExplain", "indexContent");

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doGet(request, response);
	}

	@SuppressWarnings("unchecked")
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		long begin = System.currentTimeMillis();
		Node q = new Parser(param(request, "q", "*:*")).parse();
		String fqText = param(request, "fq", "");
		Node fq = fqText.length() > 0 ? new Parser(fqText).parse() : null;
		int start = Integer.parseInt(param(request, "start", "0"));
		int rows = Integer.parseInt(param(request, "rows", "10"));

		SessionFactory sf = (SessionFactory) WebApplicationContextUtils.getRequiredWebApplicationContext(
				getServletContext()).getBean("sessionFactory");
		List<BsCommonVO> all = new HibernateTemplate(sf).find("from BsCommonVO");
		List<BsCommonVO> found = new ArrayList<BsCommonVO>();
		for (BsCommonVO vo : all) {
			if (q.matches(vo) && (fq == null || fq.matches(vo))) {
				found.add(vo);
			}
		}
		sort(found, param(request, "sort", ""));
		List<BsCommonVO> page = found.subList(Math.min(start, found.size()), Math.min(start + rows, found.size()));

		List<String> words = new ArrayList<String>();
		q.collectWords(words);
		List<String> hlFields = "true".equals(param(request, "hl", "")) ? Arrays.asList(param(request, "hl.fl", "")
				.split("[,\\s]+")) : Collections.<String> emptyList();

		response.setContentType("text/xml;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.println("<response>");
		out.println("<lst name=\"responseHeader\"><int name=\"status\">0</int><int name=\"QTime\">"
				+ (System.currentTimeMillis() - begin) + "</int></lst>");
		out.println("<result name=\"response\" numFound=\"" + found.size() + "\" start=\"" + start + "\">");
		for (BsCommonVO vo : page) {
			out.print("<doc>");
			for (Map.Entry<String, String> f : fields(vo).entrySet()) {
				String tag = "timestamp".equals(f.getKey()) ? "date" : "str";
				out.print("<" + tag + " name=\"" + f.getKey() + "\">" + xml(f.getValue()) + "</" + tag + ">");
			}
			out.println("</doc>");
		}
		out.println("</result>");
		if (!hlFields.isEmpty()) {
			out.println("<lst name=\"highlighting\">");
			for (BsCommonVO vo : page) {
				out.print("<lst name=\"" + xml(vo.getResourceid()) + "\">");
				Map<String, String> values = fields(vo);
				for (String name : hlFields) {
					String marked = highlight(values.get(name), words);
					if (marked != null) {
						out.print("<arr name=\"" + xml(name) + "\"><str>" + xml(marked) + "</str></arr>");
					}
				}
				out.println("</lst>");
			}
			out.println("</lst>");
		}
		out.println("</response>");
	}

	private static String param(HttpServletRequest request, String name, String dflt) {
		String v = request.getParameter(name);
		return v == null || v.trim().length() == 0 ? dflt : v.trim();
	}

	/** The entry's non-empty fields, by name. */
	private static Map<String, String> fields(BsCommonVO vo) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (PropertyDescriptor d : PropertyUtils.getPropertyDescriptors(BsCommonVO.class)) {
			if (d.getReadMethod() != null && d.getWriteMethod() != null && d.getPropertyType() == String.class) {
				String v = value(vo, d.getName());
				if (v != null && v.length() > 0) {
					map.put(d.getName(), v);
				}
			}
		}
		return map;
	}

	private static String value(BsCommonVO vo, String field) {
		try {
			return (String) PropertyUtils.getSimpleProperty(vo, field);
		} catch (Exception e) {
			return null; // no such field
		}
	}

	private static void sort(List<BsCommonVO> list, String sort) {
		String[] parts = sort.split("\\s+");
		if (parts[0].length() == 0) {
			return;
		}
		final String field = parts[0];
		final int dir = parts.length > 1 && "desc".equalsIgnoreCase(parts[1]) ? -1 : 1;
		Collections.sort(list, new Comparator<BsCommonVO>() {
			public int compare(BsCommonVO a, BsCommonVO b) {
				String x = value(a, field), y = value(b, field);
				if (x == null || y == null) {
					return x == null ? (y == null ? 0 : 1) : -1; // entries without the field last
				}
				return dir * x.compareTo(y);
			}
		});
	}

	/** The text with each keyword it contains wrapped in em, or null when it contains none. */
	private static String highlight(String text, List<String> words) {
		if (text == null) {
			return null;
		}
		String lower = text.toLowerCase();
		boolean[] mark = new boolean[text.length()];
		boolean any = false;
		for (String w : words) {
			for (int i = lower.indexOf(w); w.length() > 0 && i >= 0; i = lower.indexOf(w, i + 1)) {
				Arrays.fill(mark, i, i + w.length(), true);
				any = true;
			}
		}
		if (!any) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			if (mark[i] && (i == 0 || !mark[i - 1])) {
				sb.append("<em>");
			}
			sb.append(text.charAt(i));
			if (mark[i] && (i == text.length() - 1 || !mark[i + 1])) {
				sb.append("</em>");
			}
		}
		return sb.toString();
	}

	private static String xml(String s) {
		StringBuffer sb = new StringBuffer();
		for (char c : s.toCharArray()) {
			if (c == '<') {
				sb.append("&lt;");
			} else if (c == '>') {
				sb.append("&gt;");
			} else if (c == '&') {
				sb.append("&amp;");
			} else if (c == '"') {
				sb.append("&quot;");
			} else if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** A parsed query. */
	private interface Node {
		boolean matches(BsCommonVO vo);

		/** The lower-cased values of the terms that must match (for highlighting). */
		void collectWords(List<String> words);
	}

	private static class Term implements Node {
		final String field;
		final String text;

		Term(String field, String text) {
			this.field = field;
			this.text = text.toLowerCase();
		}

		public boolean matches(BsCommonVO vo) {
			if (field == null) {
				for (String f : TEXT_FIELDS) {
					String v = value(vo, f);
					if (v != null && v.toLowerCase().indexOf(text) >= 0) {
						return true;
					}
				}
				return false;
			}
			String v = value(vo, field);
			if (v == null || v.length() == 0) {
				return false;
			}
			v = v.toLowerCase();
			if ("*".equals(text) || v.equals(text) || (TEXT_FIELDS.contains(field) && v.indexOf(text) >= 0)) {
				return true;
			}
			for (String part : v.split(",")) {
				if (part.trim().equals(text)) {
					return true;
				}
			}
			return false;
		}

		public void collectWords(List<String> words) {
			if (!"*".equals(text)) {
				words.add(text);
			}
		}
	}

	/** Matches everything (*:*). */
	private static class All implements Node {
		public boolean matches(BsCommonVO vo) {
			return true;
		}

		public void collectWords(List<String> words) {
		}
	}

	private static class Not implements Node {
		final Node node;

		Not(Node node) {
			this.node = node;
		}

		public boolean matches(BsCommonVO vo) {
			return !node.matches(vo);
		}

		public void collectWords(List<String> words) {
		}
	}

	private static class Bool implements Node {
		final boolean and;
		final List<Node> nodes = new ArrayList<Node>();

		Bool(boolean and) {
			this.and = and;
		}

		public boolean matches(BsCommonVO vo) {
			for (Node n : nodes) {
				if (n.matches(vo) != and) {
					return !and;
				}
			}
			return and;
		}

		public void collectWords(List<String> words) {
			for (Node n : nodes) {
				n.collectWords(words);
			}
		}
	}

	/**
	 * query := and (("OR")? and)* ; and := unary ("AND" unary)* ; unary := ("NOT" | "-")? primary ;
	 * primary := "(" query ")" | [FIELD ":"] value
	 */
	private static class Parser {
		private final String s;
		private int pos;

		Parser(String s) {
			this.s = s;
		}

		Node parse() {
			Node n = or();
			if (n == null) {
				return new Bool(false);
			}
			return n;
		}

		private Node or() {
			Bool or = new Bool(false);
			for (Node n = and(); n != null; n = and()) {
				or.nodes.add(n);
				skipWord("OR");
			}
			return or.nodes.size() == 1 ? or.nodes.get(0) : or.nodes.isEmpty() ? null : or;
		}

		private Node and() {
			Node first = unary();
			if (first == null) {
				return null;
			}
			Bool and = new Bool(true);
			and.nodes.add(first);
			while (skipWord("AND")) {
				Node n = unary();
				if (n != null) {
					and.nodes.add(n);
				}
			}
			return and.nodes.size() == 1 ? first : and;
		}

		private Node unary() {
			skipSpace();
			if (skipWord("NOT") || skipChar('-')) {
				Node n = primary();
				return n == null ? null : new Not(n);
			}
			skipChar('+');
			return primary();
		}

		private Node primary() {
			skipSpace();
			if (pos >= s.length() || s.charAt(pos) == ')') {
				return null;
			}
			if (skipChar('(')) {
				Node n = or();
				skipSpace();
				skipChar(')');
				return n;
			}
			String field = null;
			String text = word();
			if (pos < s.length() && s.charAt(pos) == ':') {
				pos++;
				field = text;
				skipSpace();
				if (skipChar('(')) { // FIELD:(a b) - each value on that field
					Bool group = new Bool(false);
					for (skipSpace(); pos < s.length() && s.charAt(pos) != ')'; skipSpace()) {
						String v = word();
						if (v.length() == 0) {
							pos++;
						} else if (!"OR".equals(v)) {
							group.nodes.add(new Term(field, v));
						}
					}
					skipChar(')');
					return group;
				}
				text = word();
			}
			if ("*".equals(field) && "*".equals(text)) {
				return new All();
			}
			if (text.length() == 0) {
				pos++; // a stray character
				return primary();
			}
			return new Term(field, text);
		}

		/** A value up to whitespace, a parenthesis or an unescaped colon; backslash escapes a character. */
		private String word() {
			StringBuffer sb = new StringBuffer();
			while (pos < s.length()) {
				char c = s.charAt(pos);
				if (c == '\\' && pos + 1 < s.length()) {
					sb.append(s.charAt(pos + 1));
					pos += 2;
					continue;
				}
				if (Character.isWhitespace(c) || c == '(' || c == ')' || c == ':' || c == '"') {
					if (c == '"' && sb.length() == 0) { // a quoted phrase
						int end = s.indexOf('"', pos + 1);
						end = end < 0 ? s.length() : end;
						sb.append(s.substring(pos + 1, end));
						pos = Math.min(end + 1, s.length());
					}
					break;
				}
				sb.append(c);
				pos++;
			}
			return sb.toString();
		}

		private void skipSpace() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
				pos++;
			}
		}

		private boolean skipChar(char c) {
			skipSpace();
			if (pos < s.length() && s.charAt(pos) == c) {
				pos++;
				return true;
			}
			return false;
		}

		/** Skips the operator word when it stands alone at the position. */
		private boolean skipWord(String w) {
			skipSpace();
			int end = pos + w.length();
			if (s.startsWith(w, pos) && (end == s.length() || Character.isWhitespace(s.charAt(end)) || s.charAt(end) == '(')) {
				pos = end;
				return true;
			}
			return false;
		}
	}
}
