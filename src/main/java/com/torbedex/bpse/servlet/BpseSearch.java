/*
 * Handles search requests, GET and POST alike: it builds a query string from the keyword, the
 * and/or mode and an optional module filter, runs it through BpseRequestUtil, and forwards one
 * page of results with paging data to a JSP. `init` runs once before any request. It schedules a
 * job for each search field whose status is "start" and starts a background cache thread. `doGet`
 * caches a map in the user's session on the first request that loads it successfully, and reuses
 * it on later requests.
 */
package com.torbedex.bpse.servlet;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.bpse.Thread.CheckCacheThread;
import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.field.model.UMSearchField;
import com.torbedex.bpse.field.service.ISearchFieldService;
import com.torbedex.bpse.util.BpseQuertzUtil;
import com.torbedex.bpse.util.BpseRequestUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class BpseSearch  extends HttpServlet{

	private static final long serialVersionUID = 6499242656993432735L;
		
	private Logger logger = Logger.getLogger(BpseSearch.class);

	/**
	 * Owned by this servlet instance and started only from init, after every started search field
	 * has been scheduled.
	 */
	private CheckCacheThread cacheTread=new CheckCacheThread();
	@Override
	public void destroy() {
		super.destroy();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException {
		//登录session
		HttpSession session = request.getSession();
		// The session holds the map from the first successful load onward. If the service throws
		// or returns null, nothing is stored, so the next request tries again.
		Map<String, String> map = (Map)session.getAttribute("putOutSys");
		if(map==null){
			ISearchFieldService searchFieldService = (ISearchFieldService) SpringHelper.getBean("SearchFieldService");
			try {
				map=searchFieldService.getIsPutOutSys();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(map!=null){
				// The size is stored as its own attribute next to the map, so the view can read
				// the count directly.
				session.setAttribute("putOutSysSize", map.size());
				session.setAttribute("putOutSys", map);
			}
		}
		String flag = StringHelper.convertStringNull(request.getParameter("flag"));
		String keyword = StringHelper.convertStringNull(request.getParameter("keyword"));
		String or_and = StringHelper.convertStringNull(request.getParameter("or_and"));	
		// The keyword is combined with the and/or mode first. The module filter below is then
		// appended to the already encoded string, so its own value must be escaped and URL-encoded
		// in the same way.
		String searchKeyword = BpseRequestUtil.filterKeywork(keyword,or_and);
		searchKeyword = StringHelper.toUtf8String(searchKeyword);
		
		long beginTime = System.currentTimeMillis();
		String pageIndex = "";
		Map<String, Integer> splitPageMap = null;
		List<BsCommonVO> bslist = null;
		
		//传过来的参数
		String classes = StringHelper.convertStringNull(request.getParameter("classes"));
		// Any value other than "all" narrows the query to one module. For classes "a b" the suffix
		// becomes "%20AND%20menucode:a%5C%20b".
		if(!"all".equals(classes)){
			searchKeyword = searchKeyword + "%20AND%20menucode:" + escapeQueryTerm(classes);
			request.setAttribute("classes",classes);
		}
		
		// The "auth" branch passes the logged-in user's id to the query. It needs a logon in the
		// request, because its userid is read with no null check. The other branch searches
		// without a user.
		if(flag.equals("auth"))
		{			
            LogonVO logonVo = WebHelper.getLogon(request);
            String personId = logonVo.getUserid();
			pageIndex = StringHelper.convertStringNull(request.getParameter("pageIndex"));

			int pageSize =  BPAFConfig.getBpsePageSize(); 
			// A missing page index means page 0. A value that is not a number makes
			// Integer.valueOf throw, and the request fails.
			pageIndex = pageIndex.equals("")?"0":pageIndex;
			int intPageIndex = Integer.valueOf(pageIndex);
			List list = BpseRequestUtil.getAuthXmlDocument(intPageIndex,pageSize, searchKeyword,personId);
			// Both query helpers return a two-element list: element 0 is the page of results, and
			// element 1 is a map with "totalCount" and "pageCount".
			bslist = (List<BsCommonVO>) list.get(0);
			splitPageMap = (Map<String, Integer>) list.get(1);
		
		}else {
			
			pageIndex = StringHelper.convertStringNull(request.getParameter("pageIndex"));
			int pageSize =  BPAFConfig.getBpsePageSize(); 
			pageIndex = pageIndex.equals("")?"0":pageIndex;
			int intPageIndex = Integer.valueOf(pageIndex);
			
			List list = BpseRequestUtil.getXmlDocument(intPageIndex,pageSize, searchKeyword);
			bslist = (List<BsCommonVO>) list.get(0);
			splitPageMap = (Map<String, Integer>) list.get(1);
		}
		
		String splitePageStr = BpseRequestUtil.splitePageStr(Integer.valueOf(pageIndex), splitPageMap.get("totalCount"), splitPageMap.get("pageCount"),searchKeyword);	
		long endTime = System.currentTimeMillis();
		// The elapsed time is reported in seconds. For example, 1250 ms gives 1.25.
		float spendTime = (endTime - beginTime)/1000f;
		
		request.setAttribute("splitePageStr",splitePageStr);
		request.setAttribute("keyword",keyword);
		request.setAttribute("pageIndex",pageIndex);
		request.setAttribute("list",bslist);
		request.setAttribute("totalCount",splitPageMap.get("totalCount"));
		request.setAttribute("pageCount",splitPageMap.get("pageCount"));
		request.setAttribute("spendTime",spendTime);	
		request.setAttribute("classes", classes);
		request.setAttribute("or_and",or_and);
		request.setAttribute("flag",flag);		

		RequestDispatcher rd = getServletContext().getRequestDispatcher("/bpaf/bpse/search_list_child.jsp");
		rd.forward(request,response);

	}

	/**
	 * Makes a module code usable as a single literal query term inside a URL. Every query-syntax
	 * character and every whitespace character is prefixed with a backslash, and the result is
	 * URL-encoded. "+" is then swapped for "%20" so spaces match the "%20" separators used in
	 * doGet.
	 */
	private static String escapeQueryTerm(String value) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (char ch : value.toCharArray()) {
			if ("\\+-!():^[]\"{}~*?|&/".indexOf(ch) >= 0 || Character.isWhitespace(ch)) {
				sb.append('\\');
			}
			sb.append(ch);
		}
		return URLEncoder.encode(sb.toString(), "UTF-8").replace("+", "%20");
	}

	private void updateSplitPageData(List<BsCommonVO> bslist ,Map<String, Integer> splitPageMap){		
			if (bslist != null && bslist.size() > 0){
				splitPageMap.put("totalCount", bslist.size());
				splitPageMap.put("pageCount",1);
			} else{
				splitPageMap.put("totalCount", 0);
				splitPageMap.put("pageCount",1);
			}			
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException {

		// POST takes exactly the same path as GET, so search parameters may arrive either way.
		doGet(request, response);

	}
	@Override
	public void init(ServletConfig config) throws ServletException{
		ISearchFieldService searchFieldService = (ISearchFieldService) SpringHelper.getBean("SearchFieldService");
		try {
			// If the service throws or scheduling a job fails, the remaining fields are not
			// scheduled and the cache thread is not started. The error is only printed.
			List<UMSearchField> searchFieldList = searchFieldService.getUMSearchFieldList();
			for(UMSearchField searchField : searchFieldList){
				if(StringHelper.convertStringNull(searchField.getStatus()).equals("start")){
					BpseQuertzUtil.addJob(searchField.getQuertZString(),searchField.getResourceId());
				}
			}
			cacheTread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// super.init stores the config. getServletContext in doGet depends on this, so it must run
		// even when the setup above fails.
		super.init(config);
	}
	
};
