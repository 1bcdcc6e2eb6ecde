/*
 * Client-side proxy for the remote WfService workflow interface. Each public method packs its
 * operation name, its declared parameter types and its argument values into arrays and hands them
 * to the private invoke, which forwards them to the base class's call. invoke is the single place
 * where remote faults are sorted, so callers can catch the server's WfeException apart from other
 * RemoteException failures. Results come back as Object and are cast, or unboxed for int, long and
 * boolean, while void operations pass null as the return class. The three constructors chain into
 * one, which hands the WfService interface and BEAN_CLASSES to the base class.
 */
package com.torbedex.wfengine.process.service;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Calendar;

import org.apache.axis.AxisFault;

import com.torbedex.serial.BeanSoapBindingStub;

import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfAccredit;
import com.torbedex.wfengine.definition.model.WfAccreditLog;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfActivityField;
import com.torbedex.wfengine.definition.model.WfActivityNote;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfEXPStrategy;
import com.torbedex.wfengine.definition.model.WfExpression;
import com.torbedex.wfengine.definition.model.WfJSStrategy;
import com.torbedex.wfengine.definition.model.WfOrgStrategy;
import com.torbedex.wfengine.definition.model.WfParticipant;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfProcessAttach;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.definition.model.WfSelectStrategy;
import com.torbedex.wfengine.definition.model.WfShowStrategy;
import com.torbedex.wfengine.definition.model.WfSyscode;
import com.torbedex.wfengine.definition.model.WfWorkday;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfActorProperty;
import com.torbedex.wfengine.process.model.WfClientData;
import com.torbedex.wfengine.process.model.WfLastSubmitLog;
import com.torbedex.wfengine.process.model.WfLatelyActor;
import com.torbedex.wfengine.process.model.WfLockInfo;
import com.torbedex.wfengine.process.model.WfMapItem;
import com.torbedex.wfengine.process.model.WfProcessInstExt;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfProcessPath;
import com.torbedex.wfengine.process.model.WfProcessTrace;
import com.torbedex.wfengine.process.model.WfRouteInstance;
import com.torbedex.wfengine.process.model.WfToread;
import com.torbedex.wfengine.process.model.WfToreadGroup;
import com.torbedex.wfengine.process.model.WfWorkitem;
import com.torbedex.wfengine.process.model.WfWorkitemGroup;
import com.torbedex.wfengine.process.model.WfWorkitemn;
import com.torbedex.wfengine.process.model.WfWorkitemo;

/**
 * 工作流引擎WfService的SOAP客户端（WfServiceServiceLocator构造）：
 * 每个方法把操作名和参数交给同一个invoke，由Axis Call发往定位器给出的地址；
 * 模型类按JavaBean注册序列化，Calendar用com.torbedex.serial的工厂。
 * 
 */
public class WfServiceSoapBindingStub extends BeanSoapBindingStub implements WfService {

	// 在线传递的模型类，按JavaBean方式序列化
	private static final Class[] BEAN_CLASSES = new Class[] {
		Org.class, Pagelet.class,
		WfAccredit.class, WfAccreditLog.class, WfActivity.class, WfActivityField.class,
		WfActivityNote.class, WfApptype.class, WfEXPStrategy.class, WfExpression.class,
		WfJSStrategy.class, WfOrgStrategy.class, WfParticipant.class, WfProcess.class,
		WfProcessAttach.class, WfRoute.class, WfSelectStrategy.class, WfShowStrategy.class,
		WfSyscode.class, WfWorkday.class,
		WfActivityInstance.class, WfActorProperty.class, WfClientData.class, WfLastSubmitLog.class,
		WfLatelyActor.class, WfLockInfo.class, WfMapItem.class, WfProcessInstExt.class,
		WfProcessInstance.class, WfProcessPath.class, WfProcessTrace.class, WfRouteInstance.class,
		WfToread.class, WfToreadGroup.class, WfWorkitem.class, WfWorkitemGroup.class,
		WfWorkitemn.class, WfWorkitemo.class };

	/**
	 * Chains through the one-argument constructor with a null Service, which in turn passes a null
	 * endpoint, so both values reach the base-class constructor as null.
	 */
	public WfServiceSoapBindingStub() throws AxisFault {
		this(null);
	}

	/**
	 * Keeps the given Service but leaves endpointURL null; only the three-argument constructor
	 * accepts an address.
	 */
	public WfServiceSoapBindingStub(javax.xml.rpc.Service service) throws AxisFault {
		this(null, service);
	}

	/**
	 * Every construction path ends here, and this is the only place where the WfService interface
	 * and the BEAN_CLASSES list reach the base class. A model type that is newly used in a method
	 * signature below is among the classes handed over only if it is also added to that list.
	 */
	public WfServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// super has to be the first statement, so the class list comes from a static field, which
		// is already initialised before any instance is built.
		super(WfService.class, BEAN_CLASSES, endpointURL, service);
	}

	/**
	 * 调用远程操作(见BeanSoapBindingStub.call)；服务端抛出的WfeException原样抛出，其它错误以AxisFault(RemoteException)抛出
	 */
	private Object invoke(String operation, Class[] argTypes, Object[] args, Class returnClass) throws RemoteException, WfeException {
		// Only AxisFault is caught; any other exception thrown by call leaves this method
		// unchanged.
		try {
			// returnClass is null for the void operations below, and their callers drop whatever
			// comes back; the cast or unboxing of a real result happens in each calling method,
			// not here.
			return call(operation, argTypes, args, returnClass);
		} catch (AxisFault fault) {
			// detail is the Throwable the fault carries. instanceof is false when detail is null
			// or of another type, so such faults fall through to the plain rethrow.
			if (fault.detail instanceof WfeException) {
				// Unwrapping lets callers catch the server's WfeException directly instead of
				// pulling it out of an AxisFault; the instanceof test guarantees that this cast
				// succeeds.
				throw (WfeException) fault.detail;
			}
			// The original fault is rethrown with its detail and stack intact; AxisFault is a
			// RemoteException, which matches the declared throws clause.
			throw fault;
		}
	}

	/**
	 * Three abortProcessInstance overloads share one operation name and differ only in how many
	 * String arguments follow the Org; the argTypes array sent with the call is what tells them
	 * apart.
	 */
	public void abortProcessInstance(Org arg0, String arg1) throws RemoteException, WfeException {
		invoke("abortProcessInstance", new Class[] {Org.class, String.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * Same operation as the two-argument form plus one String. A null String is forwarded as a
	 * null value while argTypes still says String.class.
	 */
	public void abortProcessInstance(Org arg0, String arg1, String arg2) throws RemoteException, WfeException {
		invoke("abortProcessInstance", new Class[] {Org.class, String.class, String.class}, new Object[] {arg0, arg1, arg2}, null);
	}

	/**
	 * Widest abort overload. Both arrays are built by position, so the Class array must list Org
	 * and then three Strings in the same order as the values.
	 */
	public void abortProcessInstance(Org arg0, String arg1, String arg2, String arg3) throws RemoteException, WfeException {
		invoke("abortProcessInstance", new Class[] {Org.class, String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2, arg3}, null);
	}

	/**
	 * Void operation, so null goes as the return class and invoke's result is dropped; returning
	 * without an exception is the only sign of success.
	 */
	public void alterOperator(String arg0, Org arg1, String arg2, String arg3) throws RemoteException, WfeException {
		invoke("alterOperator", new Class[] {String.class, Org.class, String.class, String.class}, new Object[] {arg0, arg1, arg2, arg3}, null);
	}

	/**
	 * assign has two overloads that differ in the second parameter, a single Org versus an
	 * Object[]. Java picks one at compile time from the argument's static type, and the matching
	 * Class array follows from that choice.
	 */
	public void assign(Org arg0, Org arg1, String arg2, Object[] arg3) throws RemoteException, WfeException {
		invoke("assign", new Class[] {Org.class, Org.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3}, null);
	}

	/**
	 * The array is declared as Object[].class, so argTypes says nothing about the runtime types of
	 * its elements.
	 */
	public void assign(Org arg0, Object[] arg1, String arg2, Object[] arg3) throws RemoteException, WfeException {
		invoke("assign", new Class[] {Org.class, Object[].class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3}, null);
	}

	/**
	 * The int parameter is boxed to Integer inside the Object[] of values while argTypes records
	 * int.class, so the primitive type is carried by the Class array, not by the value.
	 */
	public void assist(Org arg0, Org arg1, String arg2, int arg3, Object[] arg4) throws RemoteException, WfeException {
		invoke("assist", new Class[] {Org.class, Org.class, String.class, int.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, null);
	}

	/**
	 * Differs from the other assist only in taking an Object[] as the second parameter; both are
	 * sent under the name assist.
	 */
	public void assist(Org arg0, Object[] arg1, String arg2, int arg3, Object[] arg4) throws RemoteException, WfeException {
		invoke("assist", new Class[] {Org.class, Object[].class, String.class, int.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, null);
	}

	/**
	 * Two Strings, no result. Nothing is checked locally, so empty or null Strings reach the
	 * remote side as they are.
	 */
	public void batchUpdateToreadDel(String arg0, String arg1) throws RemoteException, WfeException {
		invoke("batchUpdateToreadDel", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * Four String arguments are matched by position to four String.class entries; swapping two
	 * arguments still compiles but changes what is sent.
	 */
	public void batchUpdateToreadMsg(String arg0, String arg1, String arg2, String arg3) throws RemoteException, WfeException {
		invoke("batchUpdateToreadMsg", new Class[] {String.class, String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2, arg3}, null);
	}

	/**
	 * Calendar is both a parameter type and the return class here; invoke's Object result is cast
	 * to Calendar.
	 */
	public Calendar calPathCost(Calendar arg0, Object[] arg1) throws RemoteException, WfeException {
		return (Calendar) invoke("calPathCost", new Class[] {Calendar.class, Object[].class}, new Object[] {arg0, arg1}, Calendar.class);
	}

	/**
	 * Declared long, so long.class is requested and the result is cast to Long and unboxed; if the
	 * call yielded null, longValue would throw NullPointerException.
	 */
	public long calculateWorktime(Calendar arg0, Calendar arg1, String arg2) throws RemoteException, WfeException {
		return ((Long) invoke("calculateWorktime", new Class[] {Calendar.class, Calendar.class, String.class}, new Object[] {arg0, arg1, arg2}, long.class)).longValue();
	}

	/**
	 * Takes no arguments, so both arrays are empty rather than null. A fault surfaces as an
	 * exception, because this stub never turns a failure into false.
	 */
	public boolean checkService() throws RemoteException, WfeException {
		return ((Boolean) invoke("checkService", new Class[] {}, new Object[] {}, boolean.class)).booleanValue();
	}

	/**
	 * Four cloneWorkflowInstance overloads all return String; they differ by an optional third
	 * String and an optional trailing Object[].
	 */
	public String cloneWorkflowInstance(String arg0, String arg1) throws RemoteException, WfeException {
		return (String) invoke("cloneWorkflowInstance", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, String.class);
	}

	/**
	 * Two Strings plus an Object[]. Passing a null array sends null in that slot while argTypes
	 * still lists Object[].class.
	 */
	public String cloneWorkflowInstance(String arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		return (String) invoke("cloneWorkflowInstance", new Class[] {String.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2}, String.class);
	}

	/**
	 * Three Strings. Java chooses between this overload and the String, String, Object[] one by
	 * the static type of the third argument, so a bare null literal there is ambiguous and needs a
	 * cast to compile.
	 */
	public String cloneWorkflowInstance(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		return (String) invoke("cloneWorkflowInstance", new Class[] {String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2}, String.class);
	}

	/**
	 * Widest clone overload: three Strings and then an Object[], mirrored entry for entry in the
	 * Class array.
	 */
	public String cloneWorkflowInstance(String arg0, String arg1, String arg2, Object[] arg3) throws RemoteException, WfeException {
		return (String) invoke("cloneWorkflowInstance", new Class[] {String.class, String.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3}, String.class);
	}

	/**
	 * computeOvertime has three overloads with different return types. The two String-argument
	 * forms return String, while the Calendar and WfActivity form returns Calendar, so returnClass
	 * changes with the overload.
	 */
	public String computeOvertime(String arg0, String arg1) throws RemoteException, WfeException {
		return (String) invoke("computeOvertime", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, String.class);
	}

	/**
	 * Adds a third String to the two-String form; the result is still cast to String.
	 */
	public String computeOvertime(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		return (String) invoke("computeOvertime", new Class[] {String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2}, String.class);
	}

	/**
	 * Sends a Calendar and a WfActivity bean and expects a Calendar back, unlike the String-based
	 * overloads of the same operation.
	 */
	public Calendar computeOvertime(Calendar arg0, WfActivity arg1) throws RemoteException, WfeException {
		return (Calendar) invoke("computeOvertime", new Class[] {Calendar.class, WfActivity.class}, new Object[] {arg0, arg1}, Calendar.class);
	}

	/**
	 * The whole String[] is one argument typed String[].class; an empty or null array is sent as
	 * it is, with no local check.
	 */
	public void copyFullProcess(String[] arg0) throws RemoteException, WfeException {
		invoke("copyFullProcess", new Class[] {String[].class}, new Object[] {arg0}, null);
	}

	/**
	 * Same shape as copyFullProcess, one String[] and no result, but a different operation name.
	 */
	public void copyProcess(String[] arg0) throws RemoteException, WfeException {
		invoke("copyProcess", new Class[] {String[].class}, new Object[] {arg0}, null);
	}

	/**
	 * One String in, nothing back; the string is passed through without being parsed.
	 */
	public void copyXpdlProcess(String arg0) throws RemoteException, WfeException {
		invoke("copyXpdlProcess", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * The three countRows overloads all return int through Integer unboxing; this one sends only
	 * the String.
	 */
	public int countRows(String arg0) throws RemoteException, WfeException {
		return ((Integer) invoke("countRows", new Class[] {String.class}, new Object[] {arg0}, int.class)).intValue();
	}

	/**
	 * The second parameter is declared Object. A caller whose argument has the static type
	 * Object[] gets the next overload instead, while one typed Object sends Object.class even if
	 * it holds an array.
	 */
	public int countRows(String arg0, Object arg1) throws RemoteException, WfeException {
		return ((Integer) invoke("countRows", new Class[] {String.class, Object.class}, new Object[] {arg0, arg1}, int.class)).intValue();
	}

	/**
	 * Chosen when the second argument's static type is Object[], in which case argTypes carries
	 * Object[].class.
	 */
	public int countRows(String arg0, Object[] arg1) throws RemoteException, WfeException {
		return ((Integer) invoke("countRows", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, int.class)).intValue();
	}

	/**
	 * Sends one WfClientData bean and expects nothing back.
	 */
	public void createLatelyActors(WfClientData arg0) throws RemoteException, WfeException {
		invoke("createLatelyActors", new Class[] {WfClientData.class}, new Object[] {arg0}, null);
	}

	/**
	 * Returns a WfAccredit built from the call result. This method copies nothing back into arg0,
	 * so server-filled values are only in the returned object.
	 */
	public WfAccredit createWfAccredit(WfAccredit arg0) throws RemoteException, WfeException {
		return (WfAccredit) invoke("createWfAccredit", new Class[] {WfAccredit.class}, new Object[] {arg0}, WfAccredit.class);
	}

	/**
	 * As with createWfAccredit, the returned WfActivity is the cast call result and is not arg0.
	 */
	public WfActivity createWfActivity(WfActivity arg0) throws RemoteException, WfeException {
		return (WfActivity) invoke("createWfActivity", new Class[] {WfActivity.class}, new Object[] {arg0}, WfActivity.class);
	}

	/**
	 * Unlike createWfActivity, this create returns nothing, so null is the return class and no
	 * object comes back.
	 */
	public void createWfActivityNote(WfActivityNote arg0) throws RemoteException, WfeException {
		invoke("createWfActivityNote", new Class[] {WfActivityNote.class}, new Object[] {arg0}, null);
	}

	/**
	 * The result is cast to WfApptype; a result of another type would fail with
	 * ClassCastException.
	 */
	public WfApptype createWfApptype(WfApptype arg0) throws RemoteException, WfeException {
		return (WfApptype) invoke("createWfApptype", new Class[] {WfApptype.class}, new Object[] {arg0}, WfApptype.class);
	}

	/**
	 * Void create; the strategy bean is sent once and the call's return value is discarded.
	 */
	public void createWfEXPStrategy(WfEXPStrategy arg0) throws RemoteException, WfeException {
		invoke("createWfEXPStrategy", new Class[] {WfEXPStrategy.class}, new Object[] {arg0}, null);
	}

	/**
	 * Request and return classes are the same bean type, WfExpression.
	 */
	public WfExpression createWfExpression(WfExpression arg0) throws RemoteException, WfeException {
		return (WfExpression) invoke("createWfExpression", new Class[] {WfExpression.class}, new Object[] {arg0}, WfExpression.class);
	}

	/**
	 * Returns nothing, like the other strategy creates.
	 */
	public void createWfJSStrategy(WfJSStrategy arg0) throws RemoteException, WfeException {
		invoke("createWfJSStrategy", new Class[] {WfJSStrategy.class}, new Object[] {arg0}, null);
	}

	/**
	 * Single-bean form; createWfOrgStrategys takes several at once as an Object[].
	 */
	public void createWfOrgStrategy(WfOrgStrategy arg0) throws RemoteException, WfeException {
		invoke("createWfOrgStrategy", new Class[] {WfOrgStrategy.class}, new Object[] {arg0}, null);
	}

	/**
	 * Batch form: the whole Object[] is one argument, so argTypes has a single Object[].class
	 * entry and says nothing about the element types.
	 */
	public void createWfOrgStrategys(Object[] arg0) throws RemoteException, WfeException {
		invoke("createWfOrgStrategys", new Class[] {Object[].class}, new Object[] {arg0}, null);
	}

	/**
	 * Single participant bean, no result.
	 */
	public void createWfParticipant(WfParticipant arg0) throws RemoteException, WfeException {
		invoke("createWfParticipant", new Class[] {WfParticipant.class}, new Object[] {arg0}, null);
	}

	/**
	 * Batch counterpart of createWfParticipant; an empty array is forwarded unchanged.
	 */
	public void createWfParticipants(Object[] arg0) throws RemoteException, WfeException {
		invoke("createWfParticipants", new Class[] {Object[].class}, new Object[] {arg0}, null);
	}

	/**
	 * Returns the WfProcess from the call result, not the bean that was passed in.
	 */
	public WfProcess createWfProcess(WfProcess arg0) throws RemoteException, WfeException {
		return (WfProcess) invoke("createWfProcess", new Class[] {WfProcess.class}, new Object[] {arg0}, WfProcess.class);
	}

	/**
	 * Void create for a WfProcessAttach bean.
	 */
	public void createWfProcessAttach(WfProcessAttach arg0) throws RemoteException, WfeException {
		invoke("createWfProcessAttach", new Class[] {WfProcessAttach.class}, new Object[] {arg0}, null);
	}

	/**
	 * Returns a WfRoute cast from the call result.
	 */
	public WfRoute createWfRoute(WfRoute arg0) throws RemoteException, WfeException {
		return (WfRoute) invoke("createWfRoute", new Class[] {WfRoute.class}, new Object[] {arg0}, WfRoute.class);
	}

	/**
	 * Single strategy, no result; the Object[] batch form follows.
	 */
	public void createWfSelectStrategy(WfSelectStrategy arg0) throws RemoteException, WfeException {
		invoke("createWfSelectStrategy", new Class[] {WfSelectStrategy.class}, new Object[] {arg0}, null);
	}

	/**
	 * Batch counterpart of createWfSelectStrategy, with the array sent as one argument.
	 */
	public void createWfSelectStrategys(Object[] arg0) throws RemoteException, WfeException {
		invoke("createWfSelectStrategys", new Class[] {Object[].class}, new Object[] {arg0}, null);
	}

	/**
	 * Single WfShowStrategy, no result.
	 */
	public void createWfShowStrategy(WfShowStrategy arg0) throws RemoteException, WfeException {
		invoke("createWfShowStrategy", new Class[] {WfShowStrategy.class}, new Object[] {arg0}, null);
	}

	/**
	 * Batch form of createWfShowStrategy.
	 */
	public void createWfShowStrategys(Object[] arg0) throws RemoteException, WfeException {
		invoke("createWfShowStrategys", new Class[] {Object[].class}, new Object[] {arg0}, null);
	}

	/**
	 * Returns the WfSyscode from the call result, cast from Object.
	 */
	public WfSyscode createWfSyscode(WfSyscode arg0) throws RemoteException, WfeException {
		return (WfSyscode) invoke("createWfSyscode", new Class[] {WfSyscode.class}, new Object[] {arg0}, WfSyscode.class);
	}

	/**
	 * createWfToread has five overloads under one operation name that vary the order and kind of
	 * parameters; this one is Org, Org, String, Object[].
	 */
	public void createWfToread(Org arg0, Org arg1, String arg2, Object[] arg3) throws RemoteException, WfeException {
		invoke("createWfToread", new Class[] {Org.class, Org.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3}, null);
	}

	/**
	 * Org, Object[], String: differs from the next overload only in lacking the trailing Object[].
	 */
	public void createWfToread(Org arg0, Object[] arg1, String arg2) throws RemoteException, WfeException {
		invoke("createWfToread", new Class[] {Org.class, Object[].class, String.class}, new Object[] {arg0, arg1, arg2}, null);
	}

	/**
	 * Org, Object[], String, Object[]; compare the first overload, where the second parameter is a
	 * single Org.
	 */
	public void createWfToread(Org arg0, Object[] arg1, String arg2, Object[] arg3) throws RemoteException, WfeException {
		invoke("createWfToread", new Class[] {Org.class, Object[].class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3}, null);
	}

	/**
	 * Bean form, where all input travels in one WfClientData.
	 */
	public void createWfToread(WfClientData arg0) throws RemoteException, WfeException {
		invoke("createWfToread", new Class[] {WfClientData.class}, new Object[] {arg0}, null);
	}

	/**
	 * Has the same parameter kinds as the Org, Org, String, Object[] form but starts with the
	 * String, so its argTypes order differs and it is a separate overload.
	 */
	public void createWfToread(String arg0, Org arg1, Org arg2, Object[] arg3) throws RemoteException, WfeException {
		invoke("createWfToread", new Class[] {String.class, Org.class, Org.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3}, null);
	}

	/**
	 * Returns the WfWorkday from the call result.
	 */
	public WfWorkday createWfWorkday(WfWorkday arg0) throws RemoteException, WfeException {
		return (WfWorkday) invoke("createWfWorkday", new Class[] {WfWorkday.class}, new Object[] {arg0}, WfWorkday.class);
	}

	/**
	 * The String[] is sent whole; with no return value, an exception is the only way a failure
	 * shows here.
	 */
	public void delFlgWfProcess(String[] arg0) throws RemoteException, WfeException {
		invoke("delFlgWfProcess", new Class[] {String[].class}, new Object[] {arg0}, null);
	}

	/**
	 * Two Strings are forwarded by position; no result.
	 */
	public void delWfParticipantProcessActivityId(String arg0, String arg1) throws RemoteException, WfeException {
		invoke("delWfParticipantProcessActivityId", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * Returns an int through Integer unboxing, unlike most of the delete operations here, which
	 * are void.
	 */
	public int deleteActorInfo(String arg0, String arg1) throws RemoteException, WfeException {
		return ((Integer) invoke("deleteActorInfo", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, int.class)).intValue();
	}

	/**
	 * One String in, nothing back.
	 */
	public void deleteAllRouteInstances(String arg0) throws RemoteException, WfeException {
		invoke("deleteAllRouteInstances", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * Four Strings in and a String back; the returned text goes to the caller uninterpreted.
	 */
	public String deleteDateToRecycle(String arg0, String arg1, String arg2, String arg3) throws RemoteException, WfeException {
		return (String) invoke("deleteDateToRecycle", new Class[] {String.class, String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2, arg3}, String.class);
	}

	/**
	 * Three Strings are forwarded by position; no result.
	 */
	public void deleteLatelyActors(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		invoke("deleteLatelyActors", new Class[] {String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2}, null);
	}

	/**
	 * The operation string is sent exactly as written, so changing its spelling here changes which
	 * operation is requested.
	 */
	public void deleteReycle(String[] arg0) throws RemoteException, WfeException {
		invoke("deleteReycle", new Class[] {String[].class}, new Object[] {arg0}, null);
	}

	/**
	 * Takes a String[] and returns nothing.
	 */
	public void deleteWfAccredits(String[] arg0) throws RemoteException, WfeException {
		invoke("deleteWfAccredits", new Class[] {String[].class}, new Object[] {arg0}, null);
	}

	/**
	 * Sends the whole WfActivity bean rather than an id.
	 */
	public void deleteWfActivity(WfActivity arg0) throws RemoteException, WfeException {
		invoke("deleteWfActivity", new Class[] {WfActivity.class}, new Object[] {arg0}, null);
	}

	/**
	 * One String in, no result.
	 */
	public void deleteWfApptype(String arg0) throws RemoteException, WfeException {
		invoke("deleteWfApptype", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * deleteWfEXPStrategy has two overloads: this one sends the bean, the next one sends two
	 * Strings.
	 */
	public void deleteWfEXPStrategy(WfEXPStrategy arg0) throws RemoteException, WfeException {
		invoke("deleteWfEXPStrategy", new Class[] {WfEXPStrategy.class}, new Object[] {arg0}, null);
	}

	/**
	 * The two-String form of deleteWfEXPStrategy, sent under the same operation name as the bean
	 * form.
	 */
	public void deleteWfEXPStrategy(String arg0, String arg1) throws RemoteException, WfeException {
		invoke("deleteWfEXPStrategy", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * A separate operation name from deleteWfEXPStrategy, taking one String.
	 */
	public void deleteWfEXPStrategyByRouteid(String arg0) throws RemoteException, WfeException {
		invoke("deleteWfEXPStrategyByRouteid", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * deleteWfJSStrategy mirrors deleteWfEXPStrategy, with a bean overload here and a two-String
	 * overload next.
	 */
	public void deleteWfJSStrategy(WfJSStrategy arg0) throws RemoteException, WfeException {
		invoke("deleteWfJSStrategy", new Class[] {WfJSStrategy.class}, new Object[] {arg0}, null);
	}

	/**
	 * Two-String form of deleteWfJSStrategy.
	 */
	public void deleteWfJSStrategy(String arg0, String arg1) throws RemoteException, WfeException {
		invoke("deleteWfJSStrategy", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * One String in, no result.
	 */
	public void deleteWfJSStrategyByRouteid(String arg0) throws RemoteException, WfeException {
		invoke("deleteWfJSStrategyByRouteid", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * Bean form only; there is no two-String overload for this strategy type.
	 */
	public void deleteWfOrgStrategy(WfOrgStrategy arg0) throws RemoteException, WfeException {
		invoke("deleteWfOrgStrategy", new Class[] {WfOrgStrategy.class}, new Object[] {arg0}, null);
	}

	/**
	 * Single String forwarded; no result.
	 */
	public void deleteWfOrgStrategyByRouteid(String arg0) throws RemoteException, WfeException {
		invoke("deleteWfOrgStrategyByRouteid", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * Two Strings, no result.
	 */
	public void deleteWfParticipant(String arg0, String arg1) throws RemoteException, WfeException {
		invoke("deleteWfParticipant", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * Sends the whole WfProcess bean.
	 */
	public void deleteWfProcess(WfProcess arg0) throws RemoteException, WfeException {
		invoke("deleteWfProcess", new Class[] {WfProcess.class}, new Object[] {arg0}, null);
	}

	/**
	 * One String in, nothing back.
	 */
	public void deleteWfProcessAttach(String arg0) throws RemoteException, WfeException {
		invoke("deleteWfProcessAttach", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * Sends the whole WfRoute bean.
	 */
	public void deleteWfRoute(WfRoute arg0) throws RemoteException, WfeException {
		invoke("deleteWfRoute", new Class[] {WfRoute.class}, new Object[] {arg0}, null);
	}

	/**
	 * Bean form for the select strategy.
	 */
	public void deleteWfSelectStrategy(WfSelectStrategy arg0) throws RemoteException, WfeException {
		invoke("deleteWfSelectStrategy", new Class[] {WfSelectStrategy.class}, new Object[] {arg0}, null);
	}

	/**
	 * One String in, no result.
	 */
	public void deleteWfSelectStrategyByRouteid(String arg0) throws RemoteException, WfeException {
		invoke("deleteWfSelectStrategyByRouteid", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * Bean form for the show strategy.
	 */
	public void deleteWfShowStrategy(WfShowStrategy arg0) throws RemoteException, WfeException {
		invoke("deleteWfShowStrategy", new Class[] {WfShowStrategy.class}, new Object[] {arg0}, null);
	}

	/**
	 * One String in, no result.
	 */
	public void deleteWfShowStrategyByRouteid(String arg0) throws RemoteException, WfeException {
		invoke("deleteWfShowStrategyByRouteid", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * Unlike the other batch deletes, this one returns a String, cast from the call result.
	 */
	public String deleteWfSyscodes(String[] arg0) throws RemoteException, WfeException {
		return (String) invoke("deleteWfSyscodes", new Class[] {String[].class}, new Object[] {arg0}, String.class);
	}

	/**
	 * deleteWfToread has a String overload and a String[] overload under one name; a bare null
	 * argument is ambiguous between them at compile time.
	 */
	public void deleteWfToread(String arg0) throws RemoteException, WfeException {
		invoke("deleteWfToread", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * The String[] overload of deleteWfToread, typed String[].class.
	 */
	public void deleteWfToread(String[] arg0) throws RemoteException, WfeException {
		invoke("deleteWfToread", new Class[] {String[].class}, new Object[] {arg0}, null);
	}

	/**
	 * Takes a String[] and returns nothing.
	 */
	public void deleteWfWorkdays(String[] arg0) throws RemoteException, WfeException {
		invoke("deleteWfWorkdays", new Class[] {String[].class}, new Object[] {arg0}, null);
	}

	/**
	 * Takes a single String, while the next operation takes a String[].
	 */
	public void deleteWfactivityNoteByActivityid(String arg0) throws RemoteException, WfeException {
		invoke("deleteWfactivityNoteByActivityid", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * Array form: the whole String[] goes as one argument.
	 */
	public void deleteWfactivityNoteByProcessid(String[] arg0) throws RemoteException, WfeException {
		invoke("deleteWfactivityNoteByProcessid", new Class[] {String[].class}, new Object[] {arg0}, null);
	}

	/**
	 * deleteWorkflowInfo has two overloads; this one is String plus Object[].
	 */
	public void deleteWorkflowInfo(String arg0, Object[] arg1) throws RemoteException, WfeException {
		invoke("deleteWorkflowInfo", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * Adds a second String before the Object[].
	 */
	public void deleteWorkflowInfo(String arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		invoke("deleteWorkflowInfo", new Class[] {String.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2}, null);
	}

	/**
	 * A String[] and an Object[] are sent as two separate arguments; nothing here checks their
	 * lengths against each other.
	 */
	public void deleteWorkitem(String[] arg0, Object[] arg1) throws RemoteException, WfeException {
		invoke("deleteWorkitem", new Class[] {String[].class, Object[].class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * delflagActivity has String and String[] overloads sharing one operation name.
	 */
	public void delflagActivity(String arg0) throws RemoteException, WfeException {
		invoke("delflagActivity", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * The String[] form of delflagActivity.
	 */
	public void delflagActivity(String[] arg0) throws RemoteException, WfeException {
		invoke("delflagActivity", new Class[] {String[].class}, new Object[] {arg0}, null);
	}

	/**
	 * One String in, no result.
	 */
	public void delflagExpression(String arg0) throws RemoteException, WfeException {
		invoke("delflagExpression", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * delflagRoute likewise has a String overload and a String[] overload.
	 */
	public void delflagRoute(String arg0) throws RemoteException, WfeException {
		invoke("delflagRoute", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * The String[] form of delflagRoute.
	 */
	public void delflagRoute(String[] arg0) throws RemoteException, WfeException {
		invoke("delflagRoute", new Class[] {String[].class}, new Object[] {arg0}, null);
	}

	/**
	 * There are five doFind overloads, and each returns a Pagelet cast from the call result; this
	 * one sends only the String.
	 */
	public Pagelet doFind(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("doFind", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * The two ints are boxed into the value array while argTypes keeps int.class for both.
	 */
	public Pagelet doFind(String arg0, int arg1, int arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("doFind", new Class[] {String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * The second parameter is declared Object, so the overload with Object[] is chosen instead
	 * when the caller's static type is an array.
	 */
	public Pagelet doFind(String arg0, Object arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("doFind", new Class[] {String.class, Object.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * Chosen for an Object[] second argument; argTypes carries Object[].class.
	 */
	public Pagelet doFind(String arg0, Object[] arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("doFind", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * Object[] followed by two ints, the widest doFind.
	 */
	public Pagelet doFind(String arg0, Object[] arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("doFind", new Class[] {String.class, Object[].class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * Sends one String name-like value and one Object; the Object's runtime type is not recorded
	 * in argTypes, which lists Object.class.
	 */
	public Pagelet doFindObjectListByParam(String arg0, String arg1, Object arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("doFindObjectListByParam", new Class[] {String.class, String.class, Object.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * The String[] and Object[] are separate arguments; their lengths are not compared here.
	 */
	public Pagelet doFindObjectListByParams(String arg0, String[] arg1, Object[] arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("doFindObjectListByParams", new Class[] {String.class, String[].class, Object[].class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * executeActivity has two overloads, with and without a trailing Object[]; neither returns a
	 * value.
	 */
	public void executeActivity(String arg0) throws RemoteException, WfeException {
		invoke("executeActivity", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * Adds an Object[] after the String.
	 */
	public void executeActivity(String arg0, Object[] arg1) throws RemoteException, WfeException {
		invoke("executeActivity", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * Returns an int from Integer unboxing; a null call result would throw NullPointerException at
	 * intValue.
	 */
	public int executeUpdate(String arg0) throws RemoteException, WfeException {
		return ((Integer) invoke("executeUpdate", new Class[] {String.class}, new Object[] {arg0}, int.class)).intValue();
	}

	/**
	 * Same operation with an Object[] after the String, still unboxed to int.
	 */
	public int executeUpdate(String arg0, Object[] arg1) throws RemoteException, WfeException {
		return ((Integer) invoke("executeUpdate", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, int.class)).intValue();
	}

	/**
	 * A null call result passes through a reference cast unchanged, so this returns null rather
	 * than throwing when nothing comes back.
	 */
	public WfActivity findNotDelWfActivityById(String arg0) throws RemoteException, WfeException {
		return (WfActivity) invoke("findNotDelWfActivityById", new Class[] {String.class}, new Object[] {arg0}, WfActivity.class);
	}

	/**
	 * Returns the WfRoute cast from the call result, or null if the result is null.
	 */
	public WfRoute findNotDelWfRouteById(String arg0) throws RemoteException, WfeException {
		return (WfRoute) invoke("findNotDelWfRouteById", new Class[] {String.class}, new Object[] {arg0}, WfRoute.class);
	}

	/**
	 * Returns a WfProcess cast from the result.
	 */
	public WfProcess findProcessById(String arg0) throws RemoteException, WfeException {
		return (WfProcess) invoke("findProcessById", new Class[] {String.class}, new Object[] {arg0}, WfProcess.class);
	}

	/**
	 * Returns a Pagelet, not a single bean.
	 */
	public Pagelet findProcessCreator(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("findProcessCreator", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * Cast to WfAccredit; a null result stays null.
	 */
	public WfAccredit findWfAccreditById(String arg0) throws RemoteException, WfeException {
		return (WfAccredit) invoke("findWfAccreditById", new Class[] {String.class}, new Object[] {arg0}, WfAccredit.class);
	}

	/**
	 * Cast to WfActivity; a null result stays null.
	 */
	public WfActivity findWfActivityById(String arg0) throws RemoteException, WfeException {
		return (WfActivity) invoke("findWfActivityById", new Class[] {String.class}, new Object[] {arg0}, WfActivity.class);
	}

	/**
	 * Returns a Pagelet for one String.
	 */
	public Pagelet findWfActivityByprocessid(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("findWfActivityByprocessid", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * Cast to WfActivityInstance; a null result stays null.
	 */
	public WfActivityInstance findWfActivityInstanceById(String arg0) throws RemoteException, WfeException {
		return (WfActivityInstance) invoke("findWfActivityInstanceById", new Class[] {String.class}, new Object[] {arg0}, WfActivityInstance.class);
	}

	/**
	 * One String in, one WfActivityNote out.
	 */
	public WfActivityNote findWfActivityNoteByActivityid(String arg0) throws RemoteException, WfeException {
		return (WfActivityNote) invoke("findWfActivityNoteByActivityid", new Class[] {String.class}, new Object[] {arg0}, WfActivityNote.class);
	}

	/**
	 * Cast to WfApptype; a null result stays null.
	 */
	public WfApptype findWfApptypeById(String arg0) throws RemoteException, WfeException {
		return (WfApptype) invoke("findWfApptypeById", new Class[] {String.class}, new Object[] {arg0}, WfApptype.class);
	}

	/**
	 * Returns a Pagelet for one String.
	 */
	public Pagelet findWfApptypeBySyscode(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("findWfApptypeBySyscode", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * Separate operation name from findWfApptypeBySyscode, with the same signature shape.
	 */
	public Pagelet findWfApptypeBySyscodeid(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("findWfApptypeBySyscodeid", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * Two Strings in, one WfEXPStrategy out.
	 */
	public WfEXPStrategy findWfEXPStrategy(String arg0, String arg1) throws RemoteException, WfeException {
		return (WfEXPStrategy) invoke("findWfEXPStrategy", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, WfEXPStrategy.class);
	}

	/**
	 * One String in, one WfEXPStrategy out.
	 */
	public WfEXPStrategy findWfEXPStrategyById(String arg0) throws RemoteException, WfeException {
		return (WfEXPStrategy) invoke("findWfEXPStrategyById", new Class[] {String.class}, new Object[] {arg0}, WfEXPStrategy.class);
	}

	/**
	 * Cast to WfExpression; a null result stays null.
	 */
	public WfExpression findWfExpressionById(String arg0) throws RemoteException, WfeException {
		return (WfExpression) invoke("findWfExpressionById", new Class[] {String.class}, new Object[] {arg0}, WfExpression.class);
	}

	/**
	 * Two Strings in, one WfJSStrategy out.
	 */
	public WfJSStrategy findWfJSStrategy(String arg0, String arg1) throws RemoteException, WfeException {
		return (WfJSStrategy) invoke("findWfJSStrategy", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, WfJSStrategy.class);
	}

	/**
	 * One String in, one WfJSStrategy out.
	 */
	public WfJSStrategy findWfJSStrategyById(String arg0) throws RemoteException, WfeException {
		return (WfJSStrategy) invoke("findWfJSStrategyById", new Class[] {String.class}, new Object[] {arg0}, WfJSStrategy.class);
	}

	/**
	 * Cast to WfOrgStrategy; a null result stays null.
	 */
	public WfOrgStrategy findWfOrgStrategyById(String arg0) throws RemoteException, WfeException {
		return (WfOrgStrategy) invoke("findWfOrgStrategyById", new Class[] {String.class}, new Object[] {arg0}, WfOrgStrategy.class);
	}

	/**
	 * Cast to WfParticipant; a null result stays null.
	 */
	public WfParticipant findWfParticipantById(String arg0) throws RemoteException, WfeException {
		return (WfParticipant) invoke("findWfParticipantById", new Class[] {String.class}, new Object[] {arg0}, WfParticipant.class);
	}

	/**
	 * Cast to WfProcessAttach; a null result stays null.
	 */
	public WfProcessAttach findWfProcessAttachById(String arg0) throws RemoteException, WfeException {
		return (WfProcessAttach) invoke("findWfProcessAttachById", new Class[] {String.class}, new Object[] {arg0}, WfProcessAttach.class);
	}

	/**
	 * Same signature as findProcessById but a different operation name, so the two are separate
	 * remote operations.
	 */
	public WfProcess findWfProcessById(String arg0) throws RemoteException, WfeException {
		return (WfProcess) invoke("findWfProcessById", new Class[] {String.class}, new Object[] {arg0}, WfProcess.class);
	}

	/**
	 * One String in, a single WfProcessInstance out.
	 */
	public WfProcessInstance findWfProcessInstanceByAppId(String arg0) throws RemoteException, WfeException {
		return (WfProcessInstance) invoke("findWfProcessInstanceByAppId", new Class[] {String.class}, new Object[] {arg0}, WfProcessInstance.class);
	}

	/**
	 * Returns an Object[], so the element types are not fixed by this signature and callers cast
	 * each element themselves.
	 */
	public Object[] findWfProcessInstanceByAppIdAppType(String arg0, String arg1) throws RemoteException, WfeException {
		return (Object[]) invoke("findWfProcessInstanceByAppIdAppType", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	/**
	 * Cast to WfProcessInstance; a null result stays null.
	 */
	public WfProcessInstance findWfProcessInstanceById(String arg0) throws RemoteException, WfeException {
		return (WfProcessInstance) invoke("findWfProcessInstanceById", new Class[] {String.class}, new Object[] {arg0}, WfProcessInstance.class);
	}

	/**
	 * Two Strings in, one WfProcessTrace out.
	 */
	public WfProcessTrace findWfProcessTrace(String arg0, String arg1) throws RemoteException, WfeException {
		return (WfProcessTrace) invoke("findWfProcessTrace", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, WfProcessTrace.class);
	}

	/**
	 * One String in, one WfProcessTrace out.
	 */
	public WfProcessTrace findWfProcessTraceByAppId(String arg0) throws RemoteException, WfeException {
		return (WfProcessTrace) invoke("findWfProcessTraceByAppId", new Class[] {String.class}, new Object[] {arg0}, WfProcessTrace.class);
	}

	/**
	 * Same return type as the other WfProcessTrace lookups, under its own operation name.
	 */
	public WfProcessTrace findWfProcessTraceById(String arg0) throws RemoteException, WfeException {
		return (WfProcessTrace) invoke("findWfProcessTraceById", new Class[] {String.class}, new Object[] {arg0}, WfProcessTrace.class);
	}

	/**
	 * Cast to WfRoute; a null result stays null.
	 */
	public WfRoute findWfRouteById(String arg0) throws RemoteException, WfeException {
		return (WfRoute) invoke("findWfRouteById", new Class[] {String.class}, new Object[] {arg0}, WfRoute.class);
	}

	/**
	 * Cast to WfRouteInstance; a null result stays null.
	 */
	public WfRouteInstance findWfRouteInstanceById(String arg0) throws RemoteException, WfeException {
		return (WfRouteInstance) invoke("findWfRouteInstanceById", new Class[] {String.class}, new Object[] {arg0}, WfRouteInstance.class);
	}

	/**
	 * Cast to WfSelectStrategy; a null result stays null.
	 */
	public WfSelectStrategy findWfSelectStrategyById(String arg0) throws RemoteException, WfeException {
		return (WfSelectStrategy) invoke("findWfSelectStrategyById", new Class[] {String.class}, new Object[] {arg0}, WfSelectStrategy.class);
	}

	/**
	 * Cast to WfShowStrategy; a null result stays null.
	 */
	public WfShowStrategy findWfShowStrategyById(String arg0) throws RemoteException, WfeException {
		return (WfShowStrategy) invoke("findWfShowStrategyById", new Class[] {String.class}, new Object[] {arg0}, WfShowStrategy.class);
	}

	/**
	 * One of three WfSyscode lookups, each a separate operation taking one String.
	 */
	public WfSyscode findWfSyscodeByCode(String arg0) throws RemoteException, WfeException {
		return (WfSyscode) invoke("findWfSyscodeByCode", new Class[] {String.class}, new Object[] {arg0}, WfSyscode.class);
	}

	/**
	 * Second WfSyscode lookup, with the same shape as the first.
	 */
	public WfSyscode findWfSyscodeById(String arg0) throws RemoteException, WfeException {
		return (WfSyscode) invoke("findWfSyscodeById", new Class[] {String.class}, new Object[] {arg0}, WfSyscode.class);
	}

	/**
	 * Third WfSyscode lookup, with the same shape as the other two.
	 */
	public WfSyscode findWfSyscodeByName(String arg0) throws RemoteException, WfeException {
		return (WfSyscode) invoke("findWfSyscodeByName", new Class[] {String.class}, new Object[] {arg0}, WfSyscode.class);
	}

	/**
	 * Cast to WfToread; a null result stays null.
	 */
	public WfToread findWfToreadById(String arg0) throws RemoteException, WfeException {
		return (WfToread) invoke("findWfToreadById", new Class[] {String.class}, new Object[] {arg0}, WfToread.class);
	}

	/**
	 * Cast to WfWorkday; a null result stays null.
	 */
	public WfWorkday findWfWorkdayById(String arg0) throws RemoteException, WfeException {
		return (WfWorkday) invoke("findWfWorkdayById", new Class[] {String.class}, new Object[] {arg0}, WfWorkday.class);
	}

	/**
	 * Cast to WfWorkitem; a null result stays null.
	 */
	public WfWorkitem findWfWorkitemById(String arg0) throws RemoteException, WfeException {
		return (WfWorkitem) invoke("findWfWorkitemById", new Class[] {String.class}, new Object[] {arg0}, WfWorkitem.class);
	}

	/**
	 * Boolean result is unboxed; a null result would throw NullPointerException at booleanValue.
	 */
	public boolean flushActivitesApptype(String arg0, String arg1) throws RemoteException, WfeException {
		return ((Boolean) invoke("flushActivitesApptype", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, boolean.class)).booleanValue();
	}

	/**
	 * Takes one argument of each of 28 model types and returns nothing. Every one of those types
	 * also appears in BEAN_CLASSES.
	 */
	public void genSerialModel(Org arg0, Pagelet arg1, WfProcess arg2, WfActivity arg3, WfRoute arg4, WfExpression arg5, WfActivityInstance arg6, WfProcessInstance arg7, WfRouteInstance arg8, WfWorkitem arg9, WfProcessTrace arg10, WfActorProperty arg11, WfParticipant arg12, WfWorkday arg13, WfSyscode arg14, WfApptype arg15, WfAccredit arg16, WfAccreditLog arg17, WfToreadGroup arg18, WfWorkitemGroup arg19, WfMapItem arg20, WfClientData arg21, WfActivityNote arg22, WfShowStrategy arg23, WfJSStrategy arg24, WfEXPStrategy arg25, WfSelectStrategy arg26, WfProcessPath arg27) throws RemoteException, WfeException {
		// With 28 positions, the Class array and the value array must stay aligned index by index,
		// so inserting a parameter means editing both arrays at the same place.
		invoke("genSerialModel", new Class[] {Org.class, Pagelet.class, WfProcess.class, WfActivity.class, WfRoute.class, WfExpression.class, WfActivityInstance.class, WfProcessInstance.class, WfRouteInstance.class, WfWorkitem.class, WfProcessTrace.class, WfActorProperty.class, WfParticipant.class, WfWorkday.class, WfSyscode.class, WfApptype.class, WfAccredit.class, WfAccreditLog.class, WfToreadGroup.class, WfWorkitemGroup.class, WfMapItem.class, WfClientData.class, WfActivityNote.class, WfShowStrategy.class, WfJSStrategy.class, WfEXPStrategy.class, WfSelectStrategy.class, WfProcessPath.class}, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22, arg23, arg24, arg25, arg26, arg27}, null);
	}

	/**
	 * getActivityParticipants has four overloads, and each returns a WfActorProperty; this one
	 * sends only the String.
	 */
	public WfActorProperty getActivityParticipants(String arg0) throws RemoteException, WfeException {
		return (WfActorProperty) invoke("getActivityParticipants", new Class[] {String.class}, new Object[] {arg0}, WfActorProperty.class);
	}

	/**
	 * Adds an Object[] after the String.
	 */
	public WfActorProperty getActivityParticipants(String arg0, Object[] arg1) throws RemoteException, WfeException {
		return (WfActorProperty) invoke("getActivityParticipants", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, WfActorProperty.class);
	}

	/**
	 * Two Strings, no array.
	 */
	public WfActorProperty getActivityParticipants(String arg0, String arg1) throws RemoteException, WfeException {
		return (WfActorProperty) invoke("getActivityParticipants", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, WfActorProperty.class);
	}

	/**
	 * Two Strings and an Object[], the widest form.
	 */
	public WfActorProperty getActivityParticipants(String arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		return (WfActorProperty) invoke("getActivityParticipants", new Class[] {String.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2}, WfActorProperty.class);
	}

	/**
	 * Returns a Pagelet for one String.
	 */
	public Pagelet getAllActivityByProcessid(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("getAllActivityByProcessid", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * No arguments, so both arrays are empty.
	 */
	public Pagelet getAllApptypes() throws RemoteException, WfeException {
		return (Pagelet) invoke("getAllApptypes", new Class[] {}, new Object[] {}, Pagelet.class);
	}

	/**
	 * Returns a Pagelet for one String.
	 */
	public Pagelet getAllControllFields(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("getAllControllFields", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * Two Strings in, a Pagelet out.
	 */
	public Pagelet getAppProcessList(String arg0, String arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("getAppProcessList", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * One String in, one String out, passed through uninterpreted.
	 */
	public String getApptypeName(String arg0) throws RemoteException, WfeException {
		return (String) invoke("getApptypeName", new Class[] {String.class}, new Object[] {arg0}, String.class);
	}

	/**
	 * Returns an Object[] whose element types this signature does not fix.
	 */
	public Object[] getEsignControllFields(String arg0) throws RemoteException, WfeException {
		return (Object[]) invoke("getEsignControllFields", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	/**
	 * A String[] in and a single String out.
	 */
	public String getExpProcessInfo(String[] arg0) throws RemoteException, WfeException {
		return (String) invoke("getExpProcessInfo", new Class[] {String[].class}, new Object[] {arg0}, String.class);
	}

	/**
	 * Same shape as getExpProcessInfo under a different operation name.
	 */
	public String getExpProcessXPDLInfo(String[] arg0) throws RemoteException, WfeException {
		return (String) invoke("getExpProcessXPDLInfo", new Class[] {String[].class}, new Object[] {arg0}, String.class);
	}

	/**
	 * One String in, one String out.
	 */
	public String getFieldsInfo(String arg0) throws RemoteException, WfeException {
		return (String) invoke("getFieldsInfo", new Class[] {String.class}, new Object[] {arg0}, String.class);
	}

	/**
	 * Returns a single WfActivity, or null if the call result is null.
	 */
	public WfActivity getFirstActivity(String arg0) throws RemoteException, WfeException {
		return (WfActivity) invoke("getFirstActivity", new Class[] {String.class}, new Object[] {arg0}, WfActivity.class);
	}

	/**
	 * The result stays a String and is not turned into a URL object here.
	 */
	public String getFlowMapURL(String arg0) throws RemoteException, WfeException {
		return (String) invoke("getFlowMapURL", new Class[] {String.class}, new Object[] {arg0}, String.class);
	}

	/**
	 * Two Strings and two boxed ints in, an Object[] out.
	 */
	public Object[] getGrantWorkitemByApptypeGroup(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Object[]) invoke("getGrantWorkitemByApptypeGroup", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Object[].class);
	}

	/**
	 * Two Strings in, a Pagelet out.
	 */
	public Pagelet getGrantedApptypeGroup(String arg0, String arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("getGrantedApptypeGroup", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * Three Strings and two ints, with the ints last in both arrays.
	 */
	public Pagelet getGrantedWorkitemByApptype(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("getGrantedWorkitemByApptype", new Class[] {String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * Returns an Object[] for two Strings.
	 */
	public Object[] getLevelChildrenOrgs(String arg0, String arg1) throws RemoteException, WfeException {
		return (Object[]) invoke("getLevelChildrenOrgs", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	/**
	 * Same shape as findNotDelWfActivityById but for WfProcess.
	 */
	public WfProcess getNotDelWfProcessById(String arg0) throws RemoteException, WfeException {
		return (WfProcess) invoke("getNotDelWfProcessById", new Class[] {String.class}, new Object[] {arg0}, WfProcess.class);
	}

	/**
	 * No arguments; the Object[] result carries no declared element type.
	 */
	public Object[] getOperations() throws RemoteException, WfeException {
		return (Object[]) invoke("getOperations", new Class[] {}, new Object[] {}, Object[].class);
	}

	/**
	 * No arguments, Object[] back.
	 */
	public Object[] getParticipantFilterList() throws RemoteException, WfeException {
		return (Object[]) invoke("getParticipantFilterList", new Class[] {}, new Object[] {}, Object[].class);
	}

	/**
	 * getProcessDefineList has two overloads; this one sends two Strings.
	 */
	public Pagelet getProcessDefineList(String arg0, String arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("getProcessDefineList", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * Adds an Object[] to the two-String form.
	 */
	public Pagelet getProcessDefineList(String arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("getProcessDefineList", new Class[] {String.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * Returns a WfProcessPath bean cast from the result.
	 */
	public WfProcessPath getProcessPath(String arg0) throws RemoteException, WfeException {
		return (WfProcessPath) invoke("getProcessPath", new Class[] {String.class}, new Object[] {arg0}, WfProcessPath.class);
	}

	/**
	 * getRouteList has String and String plus Object[] overloads.
	 */
	public Pagelet getRouteList(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("getRouteList", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * The Object[] form of getRouteList.
	 */
	public Pagelet getRouteList(String arg0, Object[] arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("getRouteList", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * No arguments, Object[] back.
	 */
	public Object[] getRouteOperations() throws RemoteException, WfeException {
		return (Object[]) invoke("getRouteOperations", new Class[] {}, new Object[] {}, Object[].class);
	}

	/**
	 * One String in, one String out.
	 */
	public String getSyscodeByApptype(String arg0) throws RemoteException, WfeException {
		return (String) invoke("getSyscodeByApptype", new Class[] {String.class}, new Object[] {arg0}, String.class);
	}

	/**
	 * Returns a Pagelet for one String.
	 */
	public Pagelet getSystemProcessList(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("getSystemProcessList", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * The result stays a String.
	 */
	public String getUrlByApptype(String arg0) throws RemoteException, WfeException {
		return (String) invoke("getUrlByApptype", new Class[] {String.class}, new Object[] {arg0}, String.class);
	}

	/**
	 * Two Strings in, one String out.
	 */
	public String getWfcsvcDDL(String arg0, String arg1) throws RemoteException, WfeException {
		return (String) invoke("getWfcsvcDDL", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, String.class);
	}

	/**
	 * The version string is fetched remotely on each call; nothing here caches it.
	 */
	public String getWfeVersion() throws RemoteException, WfeException {
		return (String) invoke("getWfeVersion", new Class[] {}, new Object[] {}, String.class);
	}

	/**
	 * Same parameter shape as getGrantWorkitemByApptypeGroup under a different operation name.
	 */
	public Object[] getWorkitemByApptypeGroup(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Object[]) invoke("getWorkitemByApptypeGroup", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Object[].class);
	}

	/**
	 * getWorkitemList has three overloads that add one String at a time before the two trailing
	 * ints.
	 */
	public Pagelet getWorkitemList(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("getWorkitemList", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * Three Strings then two ints.
	 */
	public Pagelet getWorkitemList(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("getWorkitemList", new Class[] {String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * Four Strings then two ints, the widest form.
	 */
	public Pagelet getWorkitemList(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5) throws RemoteException, WfeException {
		return (Pagelet) invoke("getWorkitemList", new Class[] {String.class, String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5}, Pagelet.class);
	}

	/**
	 * Three Strings and two ints, returning a Pagelet.
	 */
	public Pagelet getWorkitemListByApptype(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("getWorkitemListByApptype", new Class[] {String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * Two Orgs, two Strings and an Object[], in that order in both arrays.
	 */
	public void goback(Org arg0, Org arg1, String arg2, String arg3, Object[] arg4) throws RemoteException, WfeException {
		invoke("goback", new Class[] {Org.class, Org.class, String.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, null);
	}

	/**
	 * One String in, nothing back.
	 */
	public void importProcess(String arg0) throws RemoteException, WfeException {
		invoke("importProcess", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * One String in, nothing back; a separate operation from importProcess.
	 */
	public void importXpdlProcess(String arg0) throws RemoteException, WfeException {
		invoke("importXpdlProcess", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * Boolean result unboxed; an exception, not false, reports a failed call.
	 */
	public boolean isControlFileExist(String arg0, String arg1) throws RemoteException, WfeException {
		return ((Boolean) invoke("isControlFileExist", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, boolean.class)).booleanValue();
	}

	/**
	 * Same shape as isControlFileExist under a different operation name.
	 */
	public boolean isFlowMapExist(String arg0, String arg1) throws RemoteException, WfeException {
		return ((Boolean) invoke("isFlowMapExist", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, boolean.class)).booleanValue();
	}

	/**
	 * One String in, boolean out.
	 */
	public boolean isOpenedWorkitem(String arg0) throws RemoteException, WfeException {
		return ((Boolean) invoke("isOpenedWorkitem", new Class[] {String.class}, new Object[] {arg0}, boolean.class)).booleanValue();
	}

	/**
	 * isToReadExist and isToreadExist differ in letter case and in arity; operation names are
	 * case-sensitive strings, so they are sent as two distinct operations.
	 */
	public boolean isToReadExist(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		return ((Boolean) invoke("isToReadExist", new Class[] {String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2}, boolean.class)).booleanValue();
	}

	/**
	 * The two-String operation with the lower-case r.
	 */
	public boolean isToreadExist(String arg0, String arg1) throws RemoteException, WfeException {
		return ((Boolean) invoke("isToreadExist", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, boolean.class)).booleanValue();
	}

	/**
	 * Two Strings in, boolean out.
	 */
	public boolean isToreadOwner(String arg0, String arg1) throws RemoteException, WfeException {
		return ((Boolean) invoke("isToreadOwner", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, boolean.class)).booleanValue();
	}

	/**
	 * Same shape as isToreadOwner under a different operation name.
	 */
	public boolean isToreadSender(String arg0, String arg1) throws RemoteException, WfeException {
		return ((Boolean) invoke("isToreadSender", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, boolean.class)).booleanValue();
	}

	/**
	 * jumptoActivity has two overloads whose first two parameters swap between Org, String and
	 * String, Org; the argTypes order follows each declaration.
	 */
	public void jumptoActivity(Org arg0, String arg1, String arg2, Object[] arg3, Object[] arg4) throws RemoteException, WfeException {
		invoke("jumptoActivity", new Class[] {Org.class, String.class, String.class, Object[].class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, null);
	}

	/**
	 * The String-first form of jumptoActivity.
	 */
	public void jumptoActivity(String arg0, Org arg1, String arg2, Object[] arg3, Object[] arg4) throws RemoteException, WfeException {
		invoke("jumptoActivity", new Class[] {String.class, Org.class, String.class, Object[].class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, null);
	}

	/**
	 * Two Strings, an Org and an Object[]; no result.
	 */
	public void jumptoCreator(String arg0, String arg1, Org arg2, Object[] arg3) throws RemoteException, WfeException {
		invoke("jumptoCreator", new Class[] {String.class, String.class, Org.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3}, null);
	}

	/**
	 * No arguments, Object[] back.
	 */
	public Object[] listAllWfActivitys() throws RemoteException, WfeException {
		return (Object[]) invoke("listAllWfActivitys", new Class[] {}, new Object[] {}, Object[].class);
	}

	/**
	 * No arguments, Object[] back.
	 */
	public Object[] listAllWfRoutes() throws RemoteException, WfeException {
		return (Object[]) invoke("listAllWfRoutes", new Class[] {}, new Object[] {}, Object[].class);
	}

	/**
	 * listAllWfSyscodes has a no-argument form and a two-int form, both returning a Pagelet.
	 */
	public Pagelet listAllWfSyscodes() throws RemoteException, WfeException {
		return (Pagelet) invoke("listAllWfSyscodes", new Class[] {}, new Object[] {}, Pagelet.class);
	}

	/**
	 * Two boxed ints, typed int.class in argTypes.
	 */
	public Pagelet listAllWfSyscodes(int arg0, int arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("listAllWfSyscodes", new Class[] {int.class, int.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * listAllWfWorkdays mirrors listAllWfSyscodes, with a no-argument form here.
	 */
	public Pagelet listAllWfWorkdays() throws RemoteException, WfeException {
		return (Pagelet) invoke("listAllWfWorkdays", new Class[] {}, new Object[] {}, Pagelet.class);
	}

	/**
	 * The two-int form of listAllWfWorkdays.
	 */
	public Pagelet listAllWfWorkdays(int arg0, int arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("listAllWfWorkdays", new Class[] {int.class, int.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * listNotDelWfProcesses has three overloads: no arguments, one String plus two ints, or two
	 * Strings plus two ints.
	 */
	public Pagelet listNotDelWfProcesses() throws RemoteException, WfeException {
		return (Pagelet) invoke("listNotDelWfProcesses", new Class[] {}, new Object[] {}, Pagelet.class);
	}

	/**
	 * One String and two ints.
	 */
	public Pagelet listNotDelWfProcesses(String arg0, int arg1, int arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("listNotDelWfProcesses", new Class[] {String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * Two Strings and two ints.
	 */
	public Pagelet listNotDelWfProcesses(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("listNotDelWfProcesses", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * Two Strings in, an Object[] out.
	 */
	public Object[] listRubbTablesByIdType(String arg0, String arg1) throws RemoteException, WfeException {
		return (Object[]) invoke("listRubbTablesByIdType", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	/**
	 * Two Strings in, an Object[] out.
	 */
	public Object[] listWfProcessAttachByAttactivityid(String arg0, String arg1) throws RemoteException, WfeException {
		return (Object[]) invoke("listWfProcessAttachByAttactivityid", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	/**
	 * Returns a String, while unlockResource returns an int.
	 */
	public String lockResource(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		return (String) invoke("lockResource", new Class[] {String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2}, String.class);
	}

	/**
	 * queryAcceptAccredits has one-String and two-String overloads.
	 */
	public Pagelet queryAcceptAccredits(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAcceptAccredits", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * The two-String form of queryAcceptAccredits.
	 */
	public Pagelet queryAcceptAccredits(String arg0, String arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAcceptAccredits", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * queryAccreditApptype has two-String and three-String overloads.
	 */
	public Pagelet queryAccreditApptype(String arg0, String arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAccreditApptype", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * The three-String form of queryAccreditApptype.
	 */
	public Pagelet queryAccreditApptype(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAccreditApptype", new Class[] {String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * queryAccreditGrantor has one-String and two-String overloads.
	 */
	public Pagelet queryAccreditGrantor(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAccreditGrantor", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * The two-String form of queryAccreditGrantor.
	 */
	public Pagelet queryAccreditGrantor(String arg0, String arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAccreditGrantor", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * queryAccreditsByIsStartup has two-String and three-String overloads.
	 */
	public Pagelet queryAccreditsByIsStartup(String arg0, String arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAccreditsByIsStartup", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * The three-String form of queryAccreditsByIsStartup.
	 */
	public Pagelet queryAccreditsByIsStartup(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAccreditsByIsStartup", new Class[] {String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * There are three queryAccreditsLog overloads, with zero, one or two Strings before the two
	 * ints.
	 */
	public Pagelet queryAccreditsLog(int arg0, int arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAccreditsLog", new Class[] {int.class, int.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * One String before the ints.
	 */
	public Pagelet queryAccreditsLog(String arg0, int arg1, int arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAccreditsLog", new Class[] {String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * Two Strings before the ints.
	 */
	public Pagelet queryAccreditsLog(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAccreditsLog", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * One String in, a Pagelet out.
	 */
	public Pagelet queryActivityInstances(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryActivityInstances", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * Two ints only.
	 */
	public Pagelet queryAllAccredits(int arg0, int arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAllAccredits", new Class[] {int.class, int.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * No arguments, Object[] back.
	 */
	public Object[] queryAllCorpByProcess() throws RemoteException, WfeException {
		return (Object[]) invoke("queryAllCorpByProcess", new Class[] {}, new Object[] {}, Object[].class);
	}

	/**
	 * One String and two ints.
	 */
	public Pagelet queryAllSendto(String arg0, int arg1, int arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAllSendto", new Class[] {String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * queryAllToread has two overloads, adding one String before the ints.
	 */
	public Pagelet queryAllToread(String arg0, int arg1, int arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAllToread", new Class[] {String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * The two-String form of queryAllToread.
	 */
	public Pagelet queryAllToread(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAllToread", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * queryAllWorkitemsByActivity has a two-String and a three-String form, both ending with two
	 * ints.
	 */
	public Pagelet queryAllWorkitemsByActivity(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAllWorkitemsByActivity", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * The three-String form.
	 */
	public Pagelet queryAllWorkitemsByActivity(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAllWorkitemsByActivity", new Class[] {String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * queryAllWorkitemsByProcess follows the same two-String and three-String pattern.
	 */
	public Pagelet queryAllWorkitemsByProcess(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAllWorkitemsByProcess", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * The three-String form.
	 */
	public Pagelet queryAllWorkitemsByProcess(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAllWorkitemsByProcess", new Class[] {String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * Two Strings and two ints.
	 */
	public Pagelet queryAllWorkitemsByTitle(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryAllWorkitemsByTitle", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * queryApptypeByCorp returns an Object[] and has one-String and two-String forms.
	 */
	public Object[] queryApptypeByCorp(String arg0) throws RemoteException, WfeException {
		return (Object[]) invoke("queryApptypeByCorp", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	/**
	 * The two-String form.
	 */
	public Object[] queryApptypeByCorp(String arg0, String arg1) throws RemoteException, WfeException {
		return (Object[]) invoke("queryApptypeByCorp", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	/**
	 * queryDocToread has one-String and two-String forms before the ints.
	 */
	public Pagelet queryDocToread(String arg0, int arg1, int arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryDocToread", new Class[] {String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * The two-String form.
	 */
	public Pagelet queryDocToread(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryDocToread", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * One String in, a Pagelet out.
	 */
	public Pagelet queryExprByApptype(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryExprByApptype", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * Separate operation from queryExprByApptype with the same signature shape.
	 */
	public Pagelet queryExprByApptypeId(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryExprByApptypeId", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * Two Strings in, an Object[] out.
	 */
	public Object[] queryFromRouteInstances(String arg0, String arg1) throws RemoteException, WfeException {
		return (Object[]) invoke("queryFromRouteInstances", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	/**
	 * queryGrantedWorkitemList has three-String and four-String forms before the two ints.
	 */
	public Pagelet queryGrantedWorkitemList(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryGrantedWorkitemList", new Class[] {String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * The four-String form.
	 */
	public Pagelet queryGrantedWorkitemList(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryGrantedWorkitemList", new Class[] {String.class, String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5}, Pagelet.class);
	}

	/**
	 * Five Strings and then two ints, seven positions that must stay aligned in both arrays.
	 */
	public Pagelet queryGrantedWorkitemListByApptype(String arg0, String arg1, String arg2, String arg3, String arg4, int arg5, int arg6) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryGrantedWorkitemListByApptype", new Class[] {String.class, String.class, String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6}, Pagelet.class);
	}

	/**
	 * Two ints in, an Object[] out.
	 */
	public Object[] queryLatelyActors(int arg0, int arg1) throws RemoteException, WfeException {
		return (Object[]) invoke("queryLatelyActors", new Class[] {int.class, int.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	/**
	 * Five Strings and two ints, the same shape as queryGrantedWorkitemListByApptype.
	 */
	public Pagelet queryNotDeleteProcessByCorp(String arg0, String arg1, String arg2, String arg3, String arg4, int arg5, int arg6) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryNotDeleteProcessByCorp", new Class[] {String.class, String.class, String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6}, Pagelet.class);
	}

	/**
	 * One String in, a Pagelet out.
	 */
	public Pagelet queryNotifyOrgs(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryNotifyOrgs", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * queryOverTimeByCondition has two overloads with different return types: this one returns an
	 * Object[], while the one with two extra ints returns a Pagelet.
	 */
	public Object[] queryOverTimeByCondition(Object[] arg0, String arg1) throws RemoteException, WfeException {
		return (Object[]) invoke("queryOverTimeByCondition", new Class[] {Object[].class, String.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	/**
	 * Adding the two ints changes returnClass to Pagelet.
	 */
	public Pagelet queryOverTimeByCondition(Object[] arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryOverTimeByCondition", new Class[] {Object[].class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * One String and two ints.
	 */
	public Pagelet queryOverToread(String arg0, int arg1, int arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryOverToread", new Class[] {String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * One String and two ints.
	 */
	public Pagelet queryPendingToread(String arg0, int arg1, int arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryPendingToread", new Class[] {String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * Two Strings and two ints.
	 */
	public Pagelet queryPendingToreadBySys(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryPendingToreadBySys", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * Two Strings in, an Object[] out.
	 */
	public Object[] queryProcess(String arg0, String arg1) throws RemoteException, WfeException {
		return (Object[]) invoke("queryProcess", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	/**
	 * One String in, an Object[] out.
	 */
	public Object[] queryProcessByAlias(String arg0) throws RemoteException, WfeException {
		return (Object[]) invoke("queryProcessByAlias", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	/**
	 * One String in, an Object[] out.
	 */
	public Object[] queryProcessByApptype(String arg0) throws RemoteException, WfeException {
		return (Object[]) invoke("queryProcessByApptype", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	/**
	 * Two Strings in, an Object[] out.
	 */
	public Object[] queryProcessNotDeleteByApptype(String arg0, String arg1) throws RemoteException, WfeException {
		return (Object[]) invoke("queryProcessNotDeleteByApptype", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	/**
	 * queryProcessNotDeleteByCorp has three-String and four-String forms before the ints.
	 */
	public Pagelet queryProcessNotDeleteByCorp(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryProcessNotDeleteByCorp", new Class[] {String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * The four-String form.
	 */
	public Pagelet queryProcessNotDeleteByCorp(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryProcessNotDeleteByCorp", new Class[] {String.class, String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5}, Pagelet.class);
	}

	/**
	 * queryProcessNotDeleteByName has two-String and three-String forms before the ints.
	 */
	public Pagelet queryProcessNotDeleteByName(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryProcessNotDeleteByName", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * The three-String form.
	 */
	public Pagelet queryProcessNotDeleteByName(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryProcessNotDeleteByName", new Class[] {String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * There are four queryProcessNotDeleteBySystem overloads: a single String, or two to four
	 * Strings followed by two ints.
	 */
	public Pagelet queryProcessNotDeleteBySystem(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryProcessNotDeleteBySystem", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * Two Strings and two ints.
	 */
	public Pagelet queryProcessNotDeleteBySystem(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryProcessNotDeleteBySystem", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * Three Strings and two ints.
	 */
	public Pagelet queryProcessNotDeleteBySystem(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryProcessNotDeleteBySystem", new Class[] {String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * Four Strings and two ints.
	 */
	public Pagelet queryProcessNotDeleteBySystem(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryProcessNotDeleteBySystem", new Class[] {String.class, String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5}, Pagelet.class);
	}

	/**
	 * One String in, an Object[] out.
	 */
	public Object[] queryProcessParticipants(String arg0) throws RemoteException, WfeException {
		return (Object[]) invoke("queryProcessParticipants", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	/**
	 * queryRouteInstances has one-String and two-String forms.
	 */
	public Pagelet queryRouteInstances(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryRouteInstances", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * The two-String form.
	 */
	public Pagelet queryRouteInstances(String arg0, String arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryRouteInstances", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * One String in, a Pagelet out.
	 */
	public Pagelet queryRoutesByActivityId(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryRoutesByActivityId", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * Two Strings and two ints.
	 */
	public Pagelet querySendtoBySys(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("querySendtoBySys", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * querySendtoGroup has a two-String form and a form with an added int.
	 */
	public Pagelet querySendtoGroup(String arg0, String arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("querySendtoGroup", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * The int is boxed, and argTypes records int.class.
	 */
	public Pagelet querySendtoGroup(String arg0, String arg1, int arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("querySendtoGroup", new Class[] {String.class, String.class, int.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * Three Strings then three ints; each int is boxed in the value array while argTypes keeps
	 * int.class.
	 */
	public Pagelet querySendtos(String arg0, String arg1, String arg2, int arg3, int arg4, int arg5) throws RemoteException, WfeException {
		return (Pagelet) invoke("querySendtos", new Class[] {String.class, String.class, String.class, int.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5}, Pagelet.class);
	}

	/**
	 * Same shape as queryFromRouteInstances under a different operation name.
	 */
	public Object[] queryToRouteInstances(String arg0, String arg1) throws RemoteException, WfeException {
		return (Object[]) invoke("queryToRouteInstances", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	/**
	 * Two Strings and two ints.
	 */
	public Pagelet queryToreadBySys(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryToreadBySys", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * Two Strings and one int.
	 */
	public Pagelet queryToreadGroup(String arg0, String arg1, int arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryToreadGroup", new Class[] {String.class, String.class, int.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * Same shape as querySendtos: three Strings then three ints.
	 */
	public Pagelet queryToreads(String arg0, String arg1, String arg2, int arg3, int arg4, int arg5) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryToreads", new Class[] {String.class, String.class, String.class, int.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5}, Pagelet.class);
	}

	/**
	 * Two Strings in, a Pagelet out.
	 */
	public Pagelet queryWfActivityByOrg(String arg0, String arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWfActivityByOrg", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * One String in, an Object[] out.
	 */
	public Object[] queryWfApptypeByType(String arg0) throws RemoteException, WfeException {
		return (Object[]) invoke("queryWfApptypeByType", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	/**
	 * One String in, an Object[] out.
	 */
	public Object[] queryWfEXPStrategyByRouteid(String arg0) throws RemoteException, WfeException {
		return (Object[]) invoke("queryWfEXPStrategyByRouteid", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	/**
	 * One String in, an Object[] out.
	 */
	public Object[] queryWfJSStrategyByRouteid(String arg0) throws RemoteException, WfeException {
		return (Object[]) invoke("queryWfJSStrategyByRouteid", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	/**
	 * One String in, an Object[] out.
	 */
	public Object[] queryWfOrgStrategyByRouteid(String arg0) throws RemoteException, WfeException {
		return (Object[]) invoke("queryWfOrgStrategyByRouteid", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	/**
	 * One String in, a Pagelet out.
	 */
	public Pagelet queryWfParticipants(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWfParticipants", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * Two Strings in, an Object[] out.
	 */
	public Object[] queryWfProcessByOrg(String arg0, String arg1) throws RemoteException, WfeException {
		return (Object[]) invoke("queryWfProcessByOrg", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Object[].class);
	}

	/**
	 * Two Strings in, a Pagelet out.
	 */
	public Pagelet queryWfRouteByOrg(String arg0, String arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWfRouteByOrg", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * One String in, a Pagelet out.
	 */
	public Pagelet queryWfRouteByProcess(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWfRouteByProcess", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * One String in, an Object[] out.
	 */
	public Object[] queryWfSelectStrategyByRouteid(String arg0) throws RemoteException, WfeException {
		return (Object[]) invoke("queryWfSelectStrategyByRouteid", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	/**
	 * queryWfSendto has a two-String form and a form with two trailing ints.
	 */
	public Pagelet queryWfSendto(String arg0, String arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWfSendto", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * The form with two trailing ints.
	 */
	public Pagelet queryWfSendto(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWfSendto", new Class[] {String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * One String in, an Object[] out.
	 */
	public Object[] queryWfShowStrategyByRouteid(String arg0) throws RemoteException, WfeException {
		return (Object[]) invoke("queryWfShowStrategyByRouteid", new Class[] {String.class}, new Object[] {arg0}, Object[].class);
	}

	/**
	 * queryWfToreads has a form with one int and a form with three ints after the two Strings.
	 */
	public Pagelet queryWfToreads(String arg0, String arg1, int arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWfToreads", new Class[] {String.class, String.class, int.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * The form with three ints.
	 */
	public Pagelet queryWfToreads(String arg0, String arg1, int arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWfToreads", new Class[] {String.class, String.class, int.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * The boolean is boxed to Boolean in the value array while argTypes says boolean.class. The
	 * two queryWorkitemGroup overloads differ completely in their parameter lists.
	 */
	public Pagelet queryWorkitemGroup(String arg0, boolean arg1) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemGroup", new Class[] {String.class, boolean.class}, new Object[] {arg0, arg1}, Pagelet.class);
	}

	/**
	 * The three-String form of queryWorkitemGroup.
	 */
	public Pagelet queryWorkitemGroup(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemGroup", new Class[] {String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * Two Strings and a boxed boolean.
	 */
	public Pagelet queryWorkitemGroupByApptype(String arg0, String arg1, boolean arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemGroupByApptype", new Class[] {String.class, String.class, boolean.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * Same shape as queryWorkitemGroupByApptype under a different operation name.
	 */
	public Pagelet queryWorkitemGroupBySystem(String arg0, String arg1, boolean arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemGroupBySystem", new Class[] {String.class, String.class, boolean.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * queryWorkitemList has two overloads; the second adds a trailing Object[].
	 */
	public Pagelet queryWorkitemList(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemList", new Class[] {String.class, String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5}, Pagelet.class);
	}

	/**
	 * Seven positions in total: four Strings, two ints and an Object[].
	 */
	public Pagelet queryWorkitemList(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5, Object[] arg6) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemList", new Class[] {String.class, String.class, String.class, String.class, int.class, int.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6}, Pagelet.class);
	}

	/**
	 * Three Strings and two ints.
	 */
	public Pagelet queryWorkitemListByFlow(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemListByFlow", new Class[] {String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * Same shape as queryWorkitemListByFlow.
	 */
	public Pagelet queryWorkitemListByNode(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemListByNode", new Class[] {String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * Same shape as queryWorkitemListByFlow.
	 */
	public Pagelet queryWorkitemListOverTime(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemListOverTime", new Class[] {String.class, String.class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, Pagelet.class);
	}

	/**
	 * One String in, a Pagelet out.
	 */
	public Pagelet queryWorkitemOwnerIds(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemOwnerIds", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * One String in, a Pagelet out.
	 */
	public Pagelet queryWorkitemnApptype(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemnApptype", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * Separate operation from queryWorkitemnApptype with the same signature shape.
	 */
	public Pagelet queryWorkitemoApptype(String arg0) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemoApptype", new Class[] {String.class}, new Object[] {arg0}, Pagelet.class);
	}

	/**
	 * queryWorkitems has three-String and four-String forms.
	 */
	public Pagelet queryWorkitems(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitems", new Class[] {String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * The four-String form.
	 */
	public Pagelet queryWorkitems(String arg0, String arg1, String arg2, String arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitems", new Class[] {String.class, String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * Three Strings in, a Pagelet out.
	 */
	public Pagelet queryWorkitemsByAppId(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemsByAppId", new Class[] {String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2}, Pagelet.class);
	}

	/**
	 * Four Strings in, a Pagelet out.
	 */
	public Pagelet queryWorkitemsByAppIdAppType(String arg0, String arg1, String arg2, String arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemsByAppIdAppType", new Class[] {String.class, String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * The Object[] comes first here, ahead of the String and the two ints.
	 */
	public Pagelet queryWorkitemsByCondition(Object[] arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		return (Pagelet) invoke("queryWorkitemsByCondition", new Class[] {Object[].class, String.class, int.class, int.class}, new Object[] {arg0, arg1, arg2, arg3}, Pagelet.class);
	}

	/**
	 * A String, an Org and an Object[]; no result.
	 */
	public void resumeProcessInst(String arg0, Org arg1, Object[] arg2) throws RemoteException, WfeException {
		invoke("resumeProcessInst", new Class[] {String.class, Org.class, Object[].class}, new Object[] {arg0, arg1, arg2}, null);
	}

	/**
	 * A String[] and an Object[] in, a String out.
	 */
	public String revertRecycle(String[] arg0, Object[] arg1) throws RemoteException, WfeException {
		return (String) invoke("revertRecycle", new Class[] {String[].class, Object[].class}, new Object[] {arg0, arg1}, String.class);
	}

	/**
	 * run has six overloads, and none returns a value; this one takes the single WfClientData
	 * bean.
	 */
	public void run(WfClientData arg0) throws RemoteException, WfeException {
		invoke("run", new Class[] {WfClientData.class}, new Object[] {arg0}, null);
	}

	/**
	 * Only a String.
	 */
	public void run(String arg0) throws RemoteException, WfeException {
		invoke("run", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * A String, an Org and two Object[] arguments.
	 */
	public void run(String arg0, Org arg1, Object[] arg2, Object[] arg3) throws RemoteException, WfeException {
		invoke("run", new Class[] {String.class, Org.class, Object[].class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3}, null);
	}

	/**
	 * A String plus an Object[].
	 */
	public void run(String arg0, Object[] arg1) throws RemoteException, WfeException {
		invoke("run", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * Three Strings, an Org and an Object[].
	 */
	public void run(String arg0, String arg1, String arg2, Org arg3, Object[] arg4) throws RemoteException, WfeException {
		invoke("run", new Class[] {String.class, String.class, String.class, Org.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, null);
	}

	/**
	 * The widest run, which adds a second Object[].
	 */
	public void run(String arg0, String arg1, String arg2, Org arg3, Object[] arg4, Object[] arg5) throws RemoteException, WfeException {
		invoke("run", new Class[] {String.class, String.class, String.class, Org.class, Object[].class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5}, null);
	}

	/**
	 * An Org, a String and an Object[]; no result.
	 */
	public void sendback(Org arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		invoke("sendback", new Class[] {Org.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2}, null);
	}

	/**
	 * startActivity has forms with and without a trailing Object[].
	 */
	public void startActivity(String arg0) throws RemoteException, WfeException {
		invoke("startActivity", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * The Object[] form of startActivity.
	 */
	public void startActivity(String arg0, Object[] arg1) throws RemoteException, WfeException {
		invoke("startActivity", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * The startup overloads differ in return type: the two Org-first forms return a WfWorkitem,
	 * while the WfClientData and String-first forms return a String.
	 */
	public WfWorkitem startup(Org arg0, String arg1, String arg2, String arg3) throws RemoteException, WfeException {
		return (WfWorkitem) invoke("startup", new Class[] {Org.class, String.class, String.class, String.class}, new Object[] {arg0, arg1, arg2, arg3}, WfWorkitem.class);
	}

	/**
	 * Org-first with a trailing Object[], still returning a WfWorkitem.
	 */
	public WfWorkitem startup(Org arg0, String arg1, String arg2, String arg3, Object[] arg4) throws RemoteException, WfeException {
		return (WfWorkitem) invoke("startup", new Class[] {Org.class, String.class, String.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, WfWorkitem.class);
	}

	/**
	 * Bean form that returns a String.
	 */
	public String startup(WfClientData arg0) throws RemoteException, WfeException {
		return (String) invoke("startup", new Class[] {WfClientData.class}, new Object[] {arg0}, String.class);
	}

	/**
	 * String-first form that returns a String.
	 */
	public String startup(String arg0, String arg1, String arg2, Org arg3) throws RemoteException, WfeException {
		return (String) invoke("startup", new Class[] {String.class, String.class, String.class, Org.class}, new Object[] {arg0, arg1, arg2, arg3}, String.class);
	}

	/**
	 * String-first form with an Object[], also returning a String.
	 */
	public String startup(String arg0, String arg1, String arg2, Org arg3, Object[] arg4) throws RemoteException, WfeException {
		return (String) invoke("startup", new Class[] {String.class, String.class, String.class, Org.class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3, arg4}, String.class);
	}

	/**
	 * suspendProcessInst has two overloads whose first two parameters swap between Org, String and
	 * String, Org.
	 */
	public void suspendProcessInst(Org arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		invoke("suspendProcessInst", new Class[] {Org.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2}, null);
	}

	/**
	 * The String-first form of suspendProcessInst.
	 */
	public void suspendProcessInst(String arg0, Org arg1, Object[] arg2) throws RemoteException, WfeException {
		invoke("suspendProcessInst", new Class[] {String.class, Org.class, Object[].class}, new Object[] {arg0, arg1, arg2}, null);
	}

	/**
	 * An Org and a String; no result.
	 */
	public void terminateProcessInstance(Org arg0, String arg1) throws RemoteException, WfeException {
		invoke("terminateProcessInstance", new Class[] {Org.class, String.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * The Integer result is unboxed, and a null result would throw NullPointerException.
	 */
	public int unlockResource(String arg0) throws RemoteException, WfeException {
		return ((Integer) invoke("unlockResource", new Class[] {String.class}, new Object[] {arg0}, int.class)).intValue();
	}

	/**
	 * Boolean result unboxed from the call result.
	 */
	public boolean updateActivityExemsg(String arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		return ((Boolean) invoke("updateActivityExemsg", new Class[] {String.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2}, boolean.class)).booleanValue();
	}

	/**
	 * int result from Integer unboxing.
	 */
	public int updateActivityInstance(String arg0, Object[] arg1) throws RemoteException, WfeException {
		return ((Integer) invoke("updateActivityInstance", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, int.class)).intValue();
	}

	/**
	 * Same shape as updateActivityInstance.
	 */
	public int updateProcessInstance(String arg0, Object[] arg1) throws RemoteException, WfeException {
		return ((Integer) invoke("updateProcessInstance", new Class[] {String.class, Object[].class}, new Object[] {arg0, arg1}, int.class)).intValue();
	}

	/**
	 * updateProcessTitle has forms with and without a trailing Object[].
	 */
	public void updateProcessTitle(String arg0, String arg1) throws RemoteException, WfeException {
		invoke("updateProcessTitle", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * The Object[] form of updateProcessTitle.
	 */
	public void updateProcessTitle(String arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		invoke("updateProcessTitle", new Class[] {String.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2}, null);
	}

	/**
	 * updateToreadMsg has forms with and without a trailing Object[].
	 */
	public void updateToreadMsg(String arg0, String arg1) throws RemoteException, WfeException {
		invoke("updateToreadMsg", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * The Object[] form of updateToreadMsg.
	 */
	public void updateToreadMsg(String arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		invoke("updateToreadMsg", new Class[] {String.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2}, null);
	}

	/**
	 * One String in, nothing back.
	 */
	public void updateToreadStatus(String arg0) throws RemoteException, WfeException {
		invoke("updateToreadStatus", new Class[] {String.class}, new Object[] {arg0}, null);
	}

	/**
	 * Two Strings in, nothing back.
	 */
	public void updateUrgeTimes(String arg0, String arg1) throws RemoteException, WfeException {
		invoke("updateUrgeTimes", new Class[] {String.class, String.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * Sends the whole WfAccredit bean; nothing comes back.
	 */
	public void updateWfAccredit(WfAccredit arg0) throws RemoteException, WfeException {
		invoke("updateWfAccredit", new Class[] {WfAccredit.class}, new Object[] {arg0}, null);
	}

	/**
	 * A String[] and a single String as two arguments.
	 */
	public void updateWfAccredits(String[] arg0, String arg1) throws RemoteException, WfeException {
		invoke("updateWfAccredits", new Class[] {String[].class, String.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * Sends the whole WfActivity bean.
	 */
	public void updateWfActivity(WfActivity arg0) throws RemoteException, WfeException {
		invoke("updateWfActivity", new Class[] {WfActivity.class}, new Object[] {arg0}, null);
	}

	/**
	 * Sends the whole WfActivityNote bean.
	 */
	public void updateWfActivityNote(WfActivityNote arg0) throws RemoteException, WfeException {
		invoke("updateWfActivityNote", new Class[] {WfActivityNote.class}, new Object[] {arg0}, null);
	}

	/**
	 * A WfApptype bean plus a separate String.
	 */
	public void updateWfApptype(WfApptype arg0, String arg1) throws RemoteException, WfeException {
		invoke("updateWfApptype", new Class[] {WfApptype.class, String.class}, new Object[] {arg0, arg1}, null);
	}

	/**
	 * Sends the whole WfExpression bean.
	 */
	public void updateWfExpression(WfExpression arg0) throws RemoteException, WfeException {
		invoke("updateWfExpression", new Class[] {WfExpression.class}, new Object[] {arg0}, null);
	}

	/**
	 * Takes an Org, not a WfParticipant, despite the operation name.
	 */
	public void updateWfParticipant(Org arg0) throws RemoteException, WfeException {
		invoke("updateWfParticipant", new Class[] {Org.class}, new Object[] {arg0}, null);
	}

	/**
	 * Sends the whole WfProcess bean.
	 */
	public void updateWfProcess(WfProcess arg0) throws RemoteException, WfeException {
		invoke("updateWfProcess", new Class[] {WfProcess.class}, new Object[] {arg0}, null);
	}

	/**
	 * Sends the whole WfRoute bean.
	 */
	public void updateWfRoute(WfRoute arg0) throws RemoteException, WfeException {
		invoke("updateWfRoute", new Class[] {WfRoute.class}, new Object[] {arg0}, null);
	}

	/**
	 * Sends the whole WfSyscode bean.
	 */
	public void updateWfSyscode(WfSyscode arg0) throws RemoteException, WfeException {
		invoke("updateWfSyscode", new Class[] {WfSyscode.class}, new Object[] {arg0}, null);
	}

	/**
	 * Sends the whole WfWorkday bean.
	 */
	public void updateWfWorkday(WfWorkday arg0) throws RemoteException, WfeException {
		invoke("updateWfWorkday", new Class[] {WfWorkday.class}, new Object[] {arg0}, null);
	}

	/**
	 * int result from Integer unboxing.
	 */
	public int updateWorkitem(String arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		return ((Integer) invoke("updateWorkitem", new Class[] {String.class, String.class, Object[].class}, new Object[] {arg0, arg1, arg2}, int.class)).intValue();
	}

	/**
	 * The whole byte array is one argument with no size limit here, so the full content is already
	 * in memory and goes out in a single call.
	 */
	public void uploadControlFile(String arg0, String arg1, byte[] arg2) throws RemoteException, WfeException {
		invoke("uploadControlFile", new Class[] {String.class, String.class, byte[].class}, new Object[] {arg0, arg1, arg2}, null);
	}

	/**
	 * Same shape as uploadControlFile: two Strings and a byte[].
	 */
	public void uploadFlowMap(String arg0, String arg1, byte[] arg2) throws RemoteException, WfeException {
		invoke("uploadFlowMap", new Class[] {String.class, String.class, byte[].class}, new Object[] {arg0, arg1, arg2}, null);
	}

	/**
	 * A WfProcess bean followed by three Object[] arguments whose element types argTypes does not
	 * record.
	 */
	public void uploadProcessForDesigner(WfProcess arg0, Object[] arg1, Object[] arg2, Object[] arg3) throws RemoteException, WfeException {
		invoke("uploadProcessForDesigner", new Class[] {WfProcess.class, Object[].class, Object[].class, Object[].class}, new Object[] {arg0, arg1, arg2, arg3}, null);
	}

	/**
	 * int result from Integer unboxing.
	 */
	public int withdraw(String arg0, Org arg1, Object[] arg2) throws RemoteException, WfeException {
		return ((Integer) invoke("withdraw", new Class[] {String.class, Org.class, Object[].class}, new Object[] {arg0, arg1, arg2}, int.class)).intValue();
	}
}
