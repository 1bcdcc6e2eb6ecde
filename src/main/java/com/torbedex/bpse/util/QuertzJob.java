/*
 * Quartz job that refreshes the search index for one resource: it reads the resource id from the
 * job data, loads that search field record through the service, and saves its index. Any failure
 * is logged and rethrown as JobExecutionException so the scheduler sees the run as failed.
 */
package com.torbedex.bpse.util;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpse.field.service.ISearchFieldService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class QuertzJob implements Job {

	protected final Log logger = LogFactory.getLog(getClass());
	private static String KEY = "resourceid";
	private ISearchFieldService searchFieldService = (ISearchFieldService) SpringHelper
			.getBean("SearchFieldService");

	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		// The merged map combines job-detail and trigger data, and trigger values win on duplicate
		// keys.
		JobDataMap map = context.getMergedJobDataMap();
		String resourceid = (String) map.get(KEY);

		try {
			logger.debug("索引更新作业调度开始.....");
			searchFieldService.saveIndex(searchFieldService
					.findUMSearchFieldById(resourceid));
			logger.debug("索引更新作业调度结束.....");
		} catch (Exception e) {
			logger.debug("索引更新作业调度异常.....");

			logger
					.debug("searchFieldService.saveIndex(searchFieldService.findUMSearchFieldById("
							+ resourceid + "))");
			e.printStackTrace();
			throw new JobExecutionException(e);
		}
	}
}
