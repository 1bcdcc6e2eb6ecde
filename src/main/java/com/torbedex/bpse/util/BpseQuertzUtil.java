/*
 * Keeps one in-memory Quartz scheduler with three daemon worker threads and manages one job plus
 * one cron trigger per column, both named by the column's resource id. addJob registers the pair,
 * modifyJobTime reschedules the existing trigger or falls back to addJob, and removeJob
 * unschedules the trigger and deletes the job. Every method reaches the scheduler through
 * getScheduler. The store is RAM-only, so jobs do not survive a restart and must be added again.
 */
package com.torbedex.bpse.util;

import java.util.Properties;

import org.apache.log4j.Logger;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

/**
 * 栏目索引的定时作业：每个启动的栏目一个作业（QuertzJob，JobDataMap中resourceid为栏目id），
 * 按栏目的定时表达式（秒 分 时 日 月 周 年）触发。调度器在第一次使用时创建并启动。
 */
public class BpseQuertzUtil {

	private static Logger logger = Logger.getLogger(BpseQuertzUtil.class);

	private static final String JOB_GROUP = "BPSE_JOB_GROUP";

	private static final String TRIGGER_GROUP = "BPSE_TRIGGER_GROUP";

	private static Scheduler scheduler;

	/**
	 * Synchronized so that concurrent first calls build only one scheduler. Daemon worker threads
	 * do not keep the JVM running on their own.
	 */
	private static synchronized Scheduler getScheduler() throws SchedulerException {
		if (scheduler == null) {
			Properties props = new Properties();
			props.setProperty("org.quartz.scheduler.instanceName", "BpseScheduler");
			props.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
			props.setProperty("org.quartz.threadPool.class", "org.quartz.simpl.SimpleThreadPool");
			props.setProperty("org.quartz.threadPool.threadCount", "3");
			props.setProperty("org.quartz.threadPool.makeThreadsDaemons", "true");
			props.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
			scheduler = new StdSchedulerFactory(props).getScheduler();
			scheduler.start();
		}
		return scheduler;
	}

	/**
	 * 添加栏目的定时作业
	 * 
	 * @param cronExpression 定时表达式
	 * @param resourceId 栏目id
	 */
	public static void addJob(String cronExpression, String resourceId) throws Exception {
		// The job and the trigger share the resource id as their name in separate groups. A second
		// addJob for the same id therefore fails in scheduleJob, because that job already exists;
		// modifyJobTime is the path for changing a time.
		JobDetail jobDetail = new JobDetail(resourceId, JOB_GROUP, QuertzJob.class);
		jobDetail.getJobDataMap().put("resourceid", resourceId);
		// The expression is trimmed first, so a null expression throws NullPointerException, and a
		// malformed one fails while the trigger is built, before anything is scheduled.
		CronTrigger trigger = new CronTrigger(resourceId, TRIGGER_GROUP, cronExpression.trim());
		getScheduler().scheduleJob(jobDetail, trigger);
		logger.debug("索引作业" + resourceId + "已添加：" + cronExpression);
	}

	/**
	 * 修改栏目作业的触发时间，没有作业时添加
	 */
	public static void modifyJobTime(String cronExpression, String resourceId) throws Exception {
		// Looks the trigger up by the same name and group that addJob used; null means no job has
		// been added for this column yet.
		CronTrigger trigger = (CronTrigger) getScheduler().getTrigger(resourceId, TRIGGER_GROUP);
		if (trigger == null) {
			addJob(cronExpression, resourceId);
			return;
		}
		// Editing the fetched trigger alone changes nothing in the store; it takes effect only
		// when rescheduleJob replaces the stored trigger.
		trigger.setCronExpression(cronExpression.trim());
		getScheduler().rescheduleJob(resourceId, TRIGGER_GROUP, trigger);
		logger.debug("索引作业" + resourceId + "时间已修改：" + cronExpression);
	}

	/**
	 * 删除栏目的定时作业
	 */
	public static void removeJob(String resourceId) throws Exception {
		// Both calls use the resource id with the group names from addJob, removing the trigger
		// first and then the job.
		getScheduler().unscheduleJob(resourceId, TRIGGER_GROUP);
		getScheduler().deleteJob(resourceId, JOB_GROUP);
		logger.debug("索引作业" + resourceId + "已删除");
	}
}
