/*
 * Client-side proxy for the EsbService interface. Each public method packs its operation name, the
 * declared parameter types, the argument values and the expected return type, and passes them to
 * the private invoke helper, which calls the inherited call method. invoke turns an Axis fault
 * carrying an EsbException back into that exception and lets other faults through as
 * RemoteException. Results come back as Object and are cast or unboxed to the interface's return
 * types. The model classes that cross the wire are fixed in BEAN_CLASSES and handed to
 * BeanSoapBindingStub by the one constructor that all the others chain to.
 */
package com.torbedex.esb.core.service;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

import com.torbedex.serial.BeanSoapBindingStub;

import com.torbedex.esb.advice.model.Activity;
import com.torbedex.esb.advice.model.Adparticipant;
import com.torbedex.esb.advice.model.Advice;
import com.torbedex.esb.advice.model.Nonadparticipant;
import com.torbedex.esb.bpaf.model.EsbMapItem;
import com.torbedex.esb.common.exception.EsbException;
import com.torbedex.esb.common.helper.Pagelet;
import com.torbedex.esb.contencfg.model.ContentCfg;
import com.torbedex.esb.report.model.Leader;
import com.torbedex.esb.report.model.Report;

/**
 * ESB服务EsbService的SOAP客户端（EsbServiceServiceLocator构造）：
 * 每个方法把操作名和参数交给同一个invoke，由Axis Call发往定位器给出的地址；
 * 模型类按JavaBean注册序列化，Calendar用com.torbedex.serial的工厂。
 * 
 */
public class EsbServiceSoapBindingStub extends BeanSoapBindingStub implements EsbService {

	// 在线传递的模型类，按JavaBean方式序列化
	private static final Class[] BEAN_CLASSES = new Class[] {
		Pagelet.class, Advice.class, Activity.class, Adparticipant.class, Nonadparticipant.class,
		Report.class, Leader.class, EsbMapItem.class, ContentCfg.class };

	/**
	 * Passes null for both the endpoint URL and the service; what happens with those nulls is
	 * decided by BeanSoapBindingStub.
	 */
	public EsbServiceSoapBindingStub() throws AxisFault {
		this(null);
	}

	/**
	 * Keeps the given service but passes a null endpoint URL.
	 */
	public EsbServiceSoapBindingStub(javax.xml.rpc.Service service) throws AxisFault {
		this(null, service);
	}

	/**
	 * Every constructor ends here, giving the base class the EsbService interface and the fixed
	 * BEAN_CLASSES list. A model type added to a method signature but not to BEAN_CLASSES is not
	 * registered by this class.
	 */
	public EsbServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super(EsbService.class, BEAN_CLASSES, endpointURL, service);
	}

	/**
	 * 调用远程操作(见BeanSoapBindingStub.call)；服务端抛出的EsbException原样抛出，其它错误以AxisFault(RemoteException)抛出
	 */
	private Object invoke(String operation, Class[] argTypes, Object[] args, Class returnClass) throws RemoteException, EsbException {
		try {
			// call receives the operation name, the declared parameter types, the argument values
			// and the expected return class. The return class is null for the void operations.
			return call(operation, argTypes, args, returnClass);
		} catch (AxisFault fault) {
			// AxisFault exposes the server-side cause in its public detail field. When detail is
			// null, instanceof is false and the fault falls through to the rethrow below.
			if (fault.detail instanceof EsbException) {
				throw (EsbException) fault.detail;
			}
			// AxisFault is a RemoteException, so rethrowing it unchanged fits every public
			// method's throws clause.
			throw fault;
		}
	}

	/**
	 * Each public method sends its own Java name as the operation name. Its Class array mirrors
	 * the declared parameter types in order, including array types such as Object[].class.
	 */
	public void cfgAdviceByAdviceId(Object[] arg0, Advice arg1) throws RemoteException, EsbException {
		invoke("cfgAdviceByAdviceId", new Class[] {Object[].class, Advice.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * This overload and the next share the operation name cfgAdviceBySysCode. Only the second
	 * argTypes entry, Advice.class versus String.class, tells them apart.
	 */
	public void cfgAdviceBySysCode(String arg0, Advice arg1) throws RemoteException, EsbException {
		invoke("cfgAdviceBySysCode", new Class[] {String.class, Advice.class}, new Object[] {arg0, arg1}, null);
	}

	public void cfgAdviceBySysCode(String arg0, String arg1) throws RemoteException, EsbException {
		invoke("cfgAdviceBySysCode", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, null);
	}

	public boolean checkService() throws RemoteException, EsbException {
		// The boolean result arrives boxed, and casting to Boolean and calling booleanValue turns
		// it back into the declared primitive.
		return ((Boolean) invoke("checkService", new Class[] {}, new Object[] {}, boolean.class)).booleanValue();
	}

	public int countRows(String arg0) throws RemoteException, EsbException {
		// countRows has three overloads on one operation name. Each unboxes its Integer result the
		// same way checkService unboxes its Boolean.
		return ((Integer) invoke("countRows", new Class[] {String.class}, new Object[] {arg0}, int.class)).intValue();
	}

	public int countRows(String arg0, Object arg1) throws RemoteException, EsbException {
		// The single argument is declared as Object.class while the next overload declares
		// Object[].class, so an array passed here is still described as a plain Object.
		return ((Integer) invoke("countRows", new Class[] {String.class, Object.class}, new Object[] {arg0, arg1}, int.class)).intValue();
	}

	public int countRows(String arg0, Object[] arg1) throws RemoteException, EsbException {
		return ((Integer) invoke("countRows", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, int.class)).intValue();
	}

	public void createActivity(Activity arg0) throws RemoteException, EsbException {
		// Void operations pass null as the return class and ignore whatever invoke returns.
		invoke("createActivity", new Class[] {Activity.class}, new Object[] {arg0}, null);
	}

	public void createAdparticipant(Adparticipant arg0) throws RemoteException, EsbException {
		invoke("createAdparticipant", new Class[] {Adparticipant.class}, new Object[] {arg0}, null);
	}

	public void createAdvice(Advice arg0) throws RemoteException, EsbException {
		invoke("createAdvice", new Class[] {Advice.class}, new Object[] {arg0}, null);
	}

	public void createNonAdparticipant(Nonadparticipant arg0) throws RemoteException, EsbException {
		invoke("createNonAdparticipant", new Class[] {Nonadparticipant.class}, new Object[] {arg0}, null);
	}

	public void createReportCfg(Report arg0, Object[] arg1) throws RemoteException, EsbException {
		// The Report goes across as a registered bean; argTypes declares no element type for the
		// Object[] that follows it.
		invoke("createReportCfg", new Class[] {Report.class, Object[].class}, new Object[] {arg0, arg1}, null);
	}

	public void delActivity(Activity arg0) throws RemoteException, EsbException {
		invoke("delActivity", new Class[] {Activity.class}, new Object[] {arg0}, null);
	}

	public void delActivityByAdviceId(String arg0) throws RemoteException, EsbException {
		invoke("delActivityByAdviceId", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	public void delAdparticipant(Adparticipant arg0) throws RemoteException, EsbException {
		invoke("delAdparticipant", new Class[] {Adparticipant.class}, new Object[] {arg0}, null);
	}

	public void delAdparticipantByAdviceId(String arg0) throws RemoteException, EsbException {
		invoke("delAdparticipantByAdviceId", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	public void delAdvice(Advice arg0) throws RemoteException, EsbException {
		invoke("delAdvice", new Class[] {Advice.class}, new Object[] {arg0}, null);
	}

	public void delAdvicesByIds(String[] arg0) throws RemoteException, EsbException {
		// The array is declared as String[].class, so its element type is kept in the call, unlike
		// the Object[] parameters elsewhere.
		invoke("delAdvicesByIds", new Class[] {String[].class}, new Object[] {arg0}, null);
	}

	public void delNonAdparticipant(Nonadparticipant arg0) throws RemoteException, EsbException {
		invoke("delNonAdparticipant", new Class[] {Nonadparticipant.class}, new Object[] {arg0}, null);
	}

	public void delNonAdparticipantByAdviceId(String arg0) throws RemoteException, EsbException {
		invoke("delNonAdparticipantByAdviceId", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	public void delRelatedDataByChangedUrmsId(String arg0) throws RemoteException, EsbException {
		invoke("delRelatedDataByChangedUrmsId", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	public Pagelet doFind(String arg0) throws RemoteException, EsbException {
		// doFind has six overloads and all of them return a Pagelet. Its class is passed as the
		// return type, so the reply is read into that registered bean.
		return (Pagelet) invoke("doFind", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	public Pagelet doFind(String arg0, int arg1, int arg2) throws RemoteException, EsbException {
		// The int arguments are autoboxed to Integer inside the Object[], so only the int.class
		// entries in argTypes record that they are primitives. For example, doFind(s, 0, 20) sends
		// the values {s, 0, 20} with the types {String, int, int}.
		return (Pagelet) invoke("doFind", new Class[] {String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	public Pagelet doFind(String arg0, Object arg1) throws RemoteException, EsbException {
		return (Pagelet) invoke("doFind", new Class[] {String.class, Object.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	public Pagelet doFind(String arg0, Object arg1, int arg2, int arg3) throws RemoteException, EsbException {
		return (Pagelet) invoke("doFind", new Class[] {String.class, Object.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	public Pagelet doFind(String arg0, Object[] arg1) throws RemoteException, EsbException {
		return (Pagelet) invoke("doFind", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	public Pagelet doFind(String arg0, Object[] arg1, int arg2, int arg3) throws RemoteException, EsbException {
		return (Pagelet) invoke("doFind", new Class[] {String.class, Object[].class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	public Pagelet doFindObjectListByParam(String arg0, String arg1, Object arg2) throws RemoteException, EsbException {
		return (Pagelet) invoke("doFindObjectListByParam", new Class[] {String.class, String.class, Object.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	public Pagelet doFindObjectListByParams(String arg0, String[] arg1, Object[] arg2) throws RemoteException, EsbException {
		// Sends a String[] and an Object[] in place of the single String and Object pair used by
		// doFindObjectListByParam.
		return (Pagelet) invoke("doFindObjectListByParams", new Class[] {String.class, String[].class, Object[].class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	public int executeUpdate(String arg0) throws RemoteException, EsbException {
		// The two executeUpdate overloads differ only by the optional Object[] second argument;
		// both unbox an Integer result.
		return ((Integer) invoke("executeUpdate", new Class[] {String.class}, new Object[] {arg0}, int.class)).intValue();
	}

	public int executeUpdate(String arg0, Object[] arg1) throws RemoteException, EsbException {
		return ((Integer) invoke("executeUpdate", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, int.class)).intValue();
	}

	public Activity findActivitysByAdviceId(String arg0) throws RemoteException, EsbException {
		// Unlike the neighbouring find methods, which return Object[], this one is declared to
		// return a single Activity bean.
		return (Activity) invoke("findActivitysByAdviceId", new Class[] {String.class}, new Object[] {arg0}, Activity.class);
	}

	public Object[] findActivitysByProcessId(String arg0) throws RemoteException, EsbException {
		// Object[] results are returned as the generic array the call produced, and callers cast
		// each element themselves.
		return (Object[]) invoke("findActivitysByProcessId", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	public Object[] findAdparticipantsByAdviceId(String arg0) throws RemoteException, EsbException {
		return (Object[]) invoke("findAdparticipantsByAdviceId", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	public Object[] findAdparticipantsByProcessId(String arg0) throws RemoteException, EsbException {
		return (Object[]) invoke("findAdparticipantsByProcessId", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	public Object[] findAdviceByActiveId(String arg0) throws RemoteException, EsbException {
		return (Object[]) invoke("findAdviceByActiveId", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	public Object[] findAdvicesBySysCode(String arg0) throws RemoteException, EsbException {
		return (Object[]) invoke("findAdvicesBySysCode", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	public Object[] findNonAdparticipantsByAdviceId(String arg0) throws RemoteException, EsbException {
		return (Object[]) invoke("findNonAdparticipantsByAdviceId", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	public Object[] findNonAdparticipantsByProcessId(String arg0) throws RemoteException, EsbException {
		return (Object[]) invoke("findNonAdparticipantsByProcessId", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	public Advice getAdviceByActiveId(String arg0) throws RemoteException, EsbException {
		return (Advice) invoke("getAdviceByActiveId", new Class[] {String.class}, new Object[] {arg0}, Advice.class);
	}

	public Advice getAdviceById(String arg0) throws RemoteException, EsbException {
		return (Advice) invoke("getAdviceById", new Class[] {String.class}, new Object[] {arg0}, Advice.class);
	}

	public Object[] getAdviceByProcessId(String arg0) throws RemoteException, EsbException {
		return (Object[]) invoke("getAdviceByProcessId", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	public Object[] getAllContentCfg() throws RemoteException, EsbException {
		// Takes no arguments, so both the type array and the value array are empty rather than
		// null.
		return (Object[]) invoke("getAllContentCfg", new Class[] {}, new Object[] {}, Object[].class);
	}

	public String getEsbVersion() throws RemoteException, EsbException {
		// A String result is cast directly, with no unboxing.
		return (String) invoke("getEsbVersion", new Class[] {}, new Object[] {}, String.class);
	}

	public Object[] getEsbWebConfigProperties(Object[] arg0) throws RemoteException, EsbException {
		return (Object[]) invoke("getEsbWebConfigProperties", new Class[] {Object[].class}, new Object[] {arg0}, Object[].class);
	}

	public Object[] listAdvicedProcess(int arg0, int arg1) throws RemoteException, EsbException {
		// Returns a bare Object[], whereas listAdvices below wraps its page in a Pagelet with a
		// total count.
		return (Object[]) invoke("listAdvicedProcess", new Class[] {int.class, int.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	public Pagelet listAdvices(int arg0, int arg1) throws RemoteException, EsbException {
		return (Pagelet) invoke("listAdvices", new Class[] {int.class, int.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	public Pagelet listAdvices(int arg0, int arg1, String arg2, String arg3, String arg4) throws RemoteException, EsbException {
		// Declares int, int and three Strings. A null String still keeps its slot in the value
		// array, because the array is built positionally.
		return (Pagelet) invoke("listAdvices", new Class[] {int.class, int.class, String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	public void modActivity(Activity arg0) throws RemoteException, EsbException {
		invoke("modActivity", new Class[] {Activity.class}, new Object[] {arg0}, null);
	}

	public void modAdparticipant(Adparticipant arg0) throws RemoteException, EsbException {
		invoke("modAdparticipant", new Class[] {Adparticipant.class}, new Object[] {arg0}, null);
	}

	public void modAdvice(Advice arg0) throws RemoteException, EsbException {
		invoke("modAdvice", new Class[] {Advice.class}, new Object[] {arg0}, null);
	}

	public void modNonAdparticipant(Nonadparticipant arg0) throws RemoteException, EsbException {
		invoke("modNonAdparticipant", new Class[] {Nonadparticipant.class}, new Object[] {arg0}, null);
	}

	public void modReportCfg(Report arg0, Object[] arg1) throws RemoteException, EsbException {
		invoke("modReportCfg", new Class[] {Report.class, Object[].class}, new Object[] {arg0, arg1}, null);
	}

	public Object[] queryLeaderByReportId(String arg0) throws RemoteException, EsbException {
		return (Object[]) invoke("queryLeaderByReportId", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	public Report queryReportByActiveId(String arg0) throws RemoteException, EsbException {
		return (Report) invoke("queryReportByActiveId", new Class[] {String.class}, new Object[] {arg0}, Report.class);
	}

	public void sendToEsb(String arg0, String arg1, Object[] arg2) throws RemoteException, EsbException {
		// Returns nothing, so a failure reaches the caller only as the EsbException or AxisFault
		// thrown by invoke.
		invoke("sendToEsb", new Class[] {String.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2}, null);
	}

	public void setEsbWebConfigProperties(Object[] arg0) throws RemoteException, EsbException {
		// The counterpart of getEsbWebConfigProperties: both move an Object[], but that one
		// returns an array while this one only sends one.
		invoke("setEsbWebConfigProperties", new Class[] {Object[].class}, new Object[] {arg0}, null);
	}

	public void updateContentCfgs(Object[] arg0) throws RemoteException, EsbException {
		// Sends its Object[] with no element type declared and expects no result.
		invoke("updateContentCfgs", new Class[] {Object[].class}, new Object[] {arg0}, null);
	}
}
