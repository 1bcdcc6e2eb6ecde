/*
 * Runs as a daemon thread that polls a shared notify queue in BPAFConfig and dispatches each
 * message to a handler chosen by its numeric type, making up to three attempts per message. Log
 * (UmDolog) and monitor records are buffered in two instance lists. Each pass of run() flushes a
 * list in one batch call to urmsAdaptor once it holds max entries, or once its first entry is
 * older than splitTime. The synchronized add and check methods share these lists under the
 * instance lock. Other message types update user rows, call HTTP logout addresses or run
 * supervision, and the supervision message re-queues itself after each run.
 */
package com.torbedex.bpaf.service.impl;

import com.torbedex.bpaf.common.base.BpafMessage;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.log.LogException;
import com.torbedex.bpaf.log.LogRun;
import com.torbedex.bpaf.log.model.InfoVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmDolog;
import com.torbedex.urms.core.model.UmMonitor;
import com.torbedex.urms.core.service.UrmsException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class NotifyService extends Thread {

    /**
     * Updated only by run(); errorCount grows once per failed attempt, so a single message can add
     * up to three.
     */
    private long errorCount = 0l;
    private long processCount = 0l;
    private long successCount = 0l;
    /**
     * Default of 200 ms, replaced in the constructor; it is both the pause between polls and the
     * base of the retry backoff.
     */
    private int sleepTime = 200;
    private Logger logger = Logger.getLogger(this.getClass());
    /**
     * Looked up from the Spring context when the instance is built, so the context must be ready
     * before construction.
     */
    private UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper.getBean("urmsAdaptor");
    /**
     * Batch size that triggers an immediate flush of either buffer.
     */
    private int max = 20;
    /**
     * 10 * 60 * 1000 = 600000 ms, the age of the first buffered entry that forces a flush of a
     * smaller batch.
     */
    private long splitTime = 10 * 60 * 1000l;
    /**
     * Connect and read timeout in milliseconds for each logout address call.
     */
    private static final int LOGOUT_TIMEOUT = 10 * 1000;
    private List<UmDolog> logList = new ArrayList<UmDolog>();
    private List<UmMonitor> monitorList = new ArrayList<UmMonitor>();

    public NotifyService() {
        sleepTime = BPAFConfig.getSleepTime();
        setPriority(Thread.NORM_PRIORITY);
        // Daemon, so this endless loop does not keep the JVM from exiting.
        setDaemon(true);
    }

    /**
     * sleep method
     */
    protected void wait(int time) {
        // The int parameter overloads rather than overrides Object.wait(long); an interrupt is
        // printed and swallowed, which clears the flag and keeps the loop going.
        try {
            sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * handle data
     * 
     * @param data
     * @throws UrmsException
     */
    protected void handleData(BpafMessage data) throws UrmsException {
        // Unknown types fall to default and return normally, so run() counts them as successes.
        switch (data.getMsgtype()) {
        case 100:
            logoutSystem(data);
            break;
        case 110:
            createDolog(data);
            break;
        case 120:
            modUserAge(data);
            break;
        case 130:
            modUserLastLogin(data);
            break;
        case 140:
            modUserStatus(data);
            break;
        case 150:
            freezeUser(data);
            break;
        case 160:
            makeLog(data);
            break;
        case 170:
            
               superviseAction(data);
             
            break;
        case 180:
            createMonitor(data);
            break;
        default:
            break;
        }
    }

    /**
     * 记录osd中拦截日志
     * 
     * @param data BPAFMessage
     */
    protected synchronized void makeLog(BpafMessage data) {
        // Opt-out switch: only "N" (any case) disables logging; "N".equalsIgnoreCase(null) is
        // false, so a missing value leaves logging on.
        String logstart = URMSConfig.getCfgdbValue("LOGSTART");// 是否记录日志
        if ("N".equalsIgnoreCase(logstart)) {
            return;
        }
        // Keys are loggers and values their InfoVO lists; each entry becomes one UmDolog written
        // at once rather than buffered, and a failure on one entry is logged before the loop moves
        // to the next.
        Map map = (Map) data.getMsg();
        Set<com.torbedex.bpaf.log.Logger> keySet = map.keySet();
        for (com.torbedex.bpaf.log.Logger baseLogger : keySet) {
            try {
                List<InfoVO> befores = (List<InfoVO>) map.get(baseLogger);
                UmDolog log = LogRun.getDolog(baseLogger, befores);
                try {
                    urmsAdaptor.createDolog(log);
                } catch (Exception e) {
                    logger.error("create log error：" + e.getMessage(), e);
                }
            } catch (LogException e) {
                logger.error("创建拦截日志信息过程中错误:" + baseLogger.getClass().getName(), e);
            }catch (Exception e) {
                logger.error("创建拦截日志信息过程中错误:" + baseLogger.getClass().getName(),e);
            }
        }
    }

    /**
     * 督办
     * 
     * @param data
     */
    private synchronized void superviseAction(BpafMessage data) {
        
        try {
            // The bean is fetched on every call instead of being held in a field.
            SuperviseService superviseService = (SuperviseService) SpringHelper
            .getBean("superviseService");
            superviseService.handleSupervice();
        } catch (Exception e) {
            e.printStackTrace();
            logger.warn(e);
        }
        
        // 重新放入队列，使督办持续执行
        BPAFConfig.offerNotifyQueue(new BpafMessage(170, null));
       

    }

    /**
     * 调用各注销地址通知用户注销
     * 
     * @param data
     */
    protected void logoutSystem(BpafMessage data) {
        String userid = data.getId();
        if (userid == null) {
            // URLEncoder.encode throws on null, so a missing id is sent as an empty userid.
            userid = "";
        }
        String loginfrom = (String) data.getMsg();
        // Addresses are chosen by the login source; a null list means nothing to notify.
        List list = com.torbedex.bpaf.common.config.URMSConfig.getLogoutAddr(loginfrom);
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            InputStream inputStream = null;
            try {
                String url = (String) list.get(i);
                // Any entry containing "http" in any case is called; other entries are only
                // logged.
                if (url != null && url.toLowerCase().indexOf("http") != -1) {
                    String encodedUserid = URLEncoder.encode(userid, "UTF-8");
                    if (url.indexOf("?") > 0) {
                        url += "&userid=" + encodedUserid;
                    } else {
                        url += "?userid=" + encodedUserid;
                    }
                    logger.debug("Logout URL: " + url);
                    URL target = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) target.openConnection();
                    connection.setRequestProperty("Connection", "close");
                    connection.setConnectTimeout(LOGOUT_TIMEOUT);
                    connection.setReadTimeout(LOGOUT_TIMEOUT);
                    // Opening the stream sends the GET and throws IOException on an error status;
                    // the body is not read, and a failure on one address does not stop the rest.
                    inputStream = connection.getInputStream();
                    inputStream.close();
                } else {
                    logger.warn("Warning logout address error. " + url);
                }

            } catch (Exception e) {
                // Closes the stream if the exception came after it was opened.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                logger.error("Warning logout error: " + e, e);
            }
        }
    }

    /**
     * 记录系统日志信息
     * 
     * @param data
     */
    protected synchronized void createDolog(BpafMessage data) {
        String logstart = URMSConfig.getCfgdbValue("LOGSTART");// 是否记录日志
        if ("N".equalsIgnoreCase(logstart)) {
            return;
        }
        // Only buffered here; checkDolog writes it later. A payload of another type throws
        // ClassCastException out of handleData and triggers run()'s retries.
        UmDolog log = (UmDolog) data.getMsg();
        logList.add(log);
    }

    /**
     * 检查日志消息
     */
    protected synchronized void checkDolog() {
        try {
            // With max at 20, the twentieth buffered log causes one createDologs call carrying all
            // 20.
            if (logList.size() >= max) {
                logger.debug("create log..." + logList.size());
                urmsAdaptor.createDologs(logList.toArray());
                logList.clear();
            } else if (logList.size() > 0) {
                // Age is taken from the first buffered entry's createdate; e.g. one created 11
                // minutes ago gives 660000 > 600000 and flushes.
                UmDolog temp = logList.get(0);
                long last = Calendar.getInstance().getTimeInMillis()
                        - temp.getCreatedate().getTimeInMillis();
                if (last > splitTime) {
                    logger.debug("create log..." + logList.size());
                    urmsAdaptor.createDologs(logList.toArray());
                    logList.clear();
                }
            }
        } catch (Exception e) {
            logger.error("create log error：" + e.getMessage(), e);
        }
    }

    /**
     * 创建监控对象
     * 
     * @param data
     */
    protected synchronized void createMonitor(BpafMessage data) {
        String monitorstart = URMSConfig.getCfgdbValue("MONITORSTART");// 是否记录监控
        // Opt-in switch, the reverse of LOGSTART: only "Y" (any case) enables monitoring, so a
        // missing value leaves it off.
        if (!"Y".equalsIgnoreCase(monitorstart)) {
            return;
        }
        UmMonitor monitor = (UmMonitor) data.getMsg();
        // Buffered for checkMonitor, which uses the same size and age thresholds as checkDolog.
        monitorList.add(monitor);
    }

    /**
     * 检查监控消息
     */
    protected synchronized void checkMonitor() {
        try {
            if (monitorList.size() >= max) {
                logger.debug("create monitor..." + monitorList.size());
                urmsAdaptor.createMonitors(monitorList.toArray());
                monitorList.clear();
            } else if (monitorList.size() > 0) {
                UmMonitor temp = monitorList.get(0);
                long last = Calendar.getInstance().getTimeInMillis()
                        - temp.getCreatedate().getTimeInMillis();
                if (last > splitTime) {
                    logger.debug("create monitor..." + monitorList.size());
                    urmsAdaptor.createMonitors(monitorList.toArray());
                    monitorList.clear();
                }
            }
        } catch (Exception e) {
            logger.error("create monitor error：" + e.getMessage(), e);
        }
    }

    /**
     * 修改用户age
     * 
     * @param data
     */
    protected synchronized void modUserAge(BpafMessage data) {
        String userid = data.getId();
        Calendar cal = (Calendar) data.getMsg();
        try {
            // The Calendar from the message is bound as the new age; failures are logged without a
            // stack trace and swallowed, so run() never retries them.
            urmsAdaptor
                    .executeUpdate("update UmUser set age = ? where userid=?", new Object[] {
                            cal, userid });
        } catch (Exception e) {
            logger.error("create log error：" + e.getMessage());
        }
    }

    /**
     * 修改用户lastlogin
     * 
     * @param data
     */
    protected synchronized void modUserLastLogin(BpafMessage data) {
        String userid = data.getId();
        // The payload map must carry "lastlogin" as a Calendar and "logintimes" as an Integer;
        // other types throw ClassCastException before the try.
        Map map = (Map) data.getMsg();
        Calendar cal = (Calendar) map.get("lastlogin");
        Integer logintiems = (Integer) map.get("logintimes");
        try {
            urmsAdaptor.executeUpdate(
                    "update UmUser set lastlogin = ?,logintimes = ? where userid=?", new Object[] {
                            cal, logintiems, userid });
        } catch (Exception e) {
            logger.error("create modUserLastLogin error：" + e.getMessage());
        }
    }
    
    /**
     * 修改用户status
     * 
     * @param data
     */
    protected synchronized void modUserStatus(BpafMessage data) {
        String userid = data.getId();
        // The status string is written as given, with no check of its value.
        String status = (String) data.getMsg();
        try {
            urmsAdaptor
                    .executeUpdate("update UmUser set status = ? where userid=?", new Object[] {
                            status, userid });
        } catch (Exception e) {
            logger.error("create log error：" + e.getMessage());
        }
    }
    
    /**
     * 冻结用户
     * 
     * @param data
     */
    protected synchronized void freezeUser(BpafMessage data) {
        String userid = data.getId();
        Calendar cal = (Calendar) data.getMsg();
        try {
            // Freezing sets status to the fixed value '3' and records the Calendar as freezetime
            // in the same statement.
            urmsAdaptor.executeUpdate("update UmUser set status = '3' , freezetime=? where userid=?", new Object[] {
                    cal, userid });
        } catch (Exception e) {
            logger.error("create log error：" + e.getMessage());
        }
    }
    /**
     * run method
     */
    public void run() {
        // Each pass pauses, flushes buffers and handles at most one message, so throughput is
        // bounded by one message per sleepTime.
        while (true) {
            wait(sleepTime);
            checkDolog();
            checkMonitor();
            BpafMessage data = getBpafMessage();
            // Buffers are still flushed on passes that find no message, so age-based flushes
            // happen while the queue is idle.
            if (data == null) {
                continue;
            }
            processCount++;
            // Backoff is sleepTime * i: with 200 ms the waits after failures are 0, 200 and 400
            // ms, the last coming after the final attempt; only the third failure is logged.
            for (int i = 0; i < 3; i++) {
                try {
                    handleData(data);
                    successCount++;
                    break;
                } catch (Exception e) {
                    errorCount++;
                    wait(sleepTime * i);
                    if (i == 2) {
                        logger.error(getName() + " error：" + data.toString(), e);
                    }
                }
            }
        }
    }

    /**
     * get Message
     * 
     * @return
     */
    protected BpafMessage getBpafMessage() {
        // Same queue that superviseAction offers into; a null return makes run() skip the pass.
        return BPAFConfig.pollNotifyQueue();
    }

    public long getProcessCount() {
        return processCount;
    }

    /**
     * Setters let callers overwrite the counters, e.g. reset them to zero between monitoring
     * reads.
     */
    public void setProcessCount(long processCount) {
        this.processCount = processCount;
    }

    public long getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(long successCount) {
        this.successCount = successCount;
    }

    public long getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(long errorCount) {
        this.errorCount = errorCount;
    }
}
