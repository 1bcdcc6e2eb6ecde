/*
 * Implements the UrmsService interface as an Apache Axis RPC client. Each public method boxes its
 * primitive arguments, packs everything into an Object[] and hands it to the private invoke
 * together with an operation name and the expected result class. invoke gets a Call from
 * createCall, which copies the stub's cached endpoint, credentials, timeout, port name and
 * properties onto it. On the first Call only, createCall also registers the type mappings that the
 * constructor collected in four parallel lists. An endpoint must be set before any operation, or
 * invoke throws NoEndPointException. Replies are returned as they are, converted to the expected
 * class, or dropped for void operations, and faults are unwrapped into UrmsException or
 * RemoteException.
 */
package com.torbedex.urms.core.service;

import java.rmi.RemoteException;
import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.JavaUtils;

import com.torbedex.serial.CalendarDeserializerFactory;
import com.torbedex.serial.CalendarSerializerFactory;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.*;

/**
 * Axis SOAP client of the UrmsService port, built by UrmsServiceServiceLocator.
 * Every method sends its operation name and arguments through one Call to the locator's address;
 * the model classes travel as beans, Calendar through the com.torbedex.serial factories.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class UrmsServiceSoapBindingStub extends org.apache.axis.client.Stub implements UrmsService {

	// Namespace of the operation QNames built in invoke. Every method's operation name is
	// qualified by it, so it has to match the namespace the service expects for its operations.
	private static final String NAMESPACE = "http://service.core.urms.torbedex.com";

	// Namespace of every type QName registered in the constructor, both the bean names and the
	// ArrayOf names. Pagelet is registered here too although its class sits in a different
	// package, because only the class's simple name is used as the local part.
	private static final String MODEL_NAMESPACE = "http://model.core.urms.torbedex.com";

	// 按Bean方式序列化的类型
	private static final Class[] BEAN_TYPES = new Class[] {
			Pagelet.class,
			UrmsException.class,
			UmApptype.class,
			UmCert.class,
			UmConfig.class,
			UmCss.class,
			UmDict.class,
			UmDictitem.class,
			UmDolog.class,
			UmField.class,
			UmFlowtemp.class,
			UmFormtype.class,
			UmFrameset.class,
			UmFrametp.class,
			UmFramexml.class,
			UmGroup.class,
			UmGroupitem.class,
			UmItem.class,
			UmLayout.class,
			UmLogon.class,
			UmMapItem.class,
			UmMenu.class,
			UmMenuitem.class,
			UmMessage.class,
			UmMonitor.class,
			UmOpinion.class,
			UmOrg.class,
			UmOrgRepair.class,
			UmOrgtype.class,
			UmParam.class,
			UmPatch.class,
			UmPortlet.class,
			UmRecycleBin.class,
			UmRecycleData.class,
			UmReptype.class,
			UmRole.class,
			UmRoleRight.class,
			UmShortcutmenu.class,
			UmSpuser.class,
			UmStNav.class,
			UmSuperviseCfg.class,
			UmSuperviseMsg.class,
			UmSystem.class,
			UmUser.class,
			UmUserForm.class,
			UmUserMapping.class,
			UmUserRep.class,
			UmUserRight.class,
			UmUserRole.class,
			UmVersion.class,
			UmWebformSearch.class,
			UmWebformSearchitem.class,
			UmWorkItemCfg.class
	};

	// Java class of each mapping. It sits at the same index as its QName and its two factories in
	// the three lists below. addMapping appends to all four lists together, which keeps them the
	// same length for createCall's indexed loop.
	private java.util.List cachedSerClasses = new java.util.ArrayList();

	// XML type name of each mapping. For example, UmUser.class gets the local part UmUser and
	// UmUser[].class gets ArrayOfUmUser, both in the model namespace.
	private java.util.List cachedSerQNames = new java.util.ArrayList();

	// Serializer factory class for each mapping: BeanSerializerFactory for the model types,
	// ArraySerializerFactory for their arrays, and CalendarSerializerFactory for Calendar.
	// Classes, not instances, are stored, and they are passed as classes to
	// Call.registerTypeMapping.
	private java.util.List cachedSerFactories = new java.util.ArrayList();

	// Deserializer factory class for each mapping, paired by index with the serializer factory in
	// the list above.
	private java.util.List cachedDeserFactories = new java.util.ArrayList();

	// Delegates with a null service, so a new Axis Service is created. No endpoint is cached, so
	// cachedEndpoint stays unset until the caller supplies one. Any operation called before then
	// ends in NoEndPointException.
	public UrmsServiceSoapBindingStub() throws AxisFault {
		this(null);
	}

	// Java requires the this(service) call first, so the mappings are collected before the
	// endpoint is cached. The endpoint is the only thing this overload adds, and a null URL leaves
	// the stub without one.
	public UrmsServiceSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		this(service);
		super.cachedEndpoint = endpointURL;
	}

	// Keeps the given service, or creates a plain Axis Service when it is null. The cast that
	// follows needs the given service to be an org.apache.axis.client.Service; any other
	// javax.xml.rpc.Service implementation fails there with ClassCastException.
	public UrmsServiceSoapBindingStub(javax.xml.rpc.Service service) throws AxisFault {
		if (service == null) {
			super.service = new org.apache.axis.client.Service();
		} else {
			super.service = service;
		}
		((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
		// Adds two mappings for each of the 53 bean types, in BEAN_TYPES order. With the Calendar
		// entry added afterwards, each of the four lists ends up with 107 entries.
		for (int i = 0; i < BEAN_TYPES.length; i++) {
			Class cls = BEAN_TYPES[i];
			// Takes the text after the last dot of the class name as the XML local name, so a
			// class whose name ends in .UmOrg gets the local name UmOrg. For a class name without
			// a dot, lastIndexOf returns -1 and the whole name is used.
			String name = cls.getName().substring(cls.getName().lastIndexOf('.') + 1);
			// Maps the class to an XML bean under the model namespace, handled through Axis's bean
			// factories.
			addMapping(cls, new QName(MODEL_NAMESPACE, name), BeanSerializerFactory.class, BeanDeserializerFactory.class);
			// Array.newInstance with length 0 is only a way to obtain the array class, such as
			// UmOrg[].class. That class is mapped to ArrayOfUmOrg, so typed arrays such as
			// UmField[] or UmMessage[] go through the array factories both as arguments and as
			// replies.
			addMapping(java.lang.reflect.Array.newInstance(cls, 0).getClass(), new QName(MODEL_NAMESPACE, "ArrayOf" + name),
					ArraySerializerFactory.class, ArrayDeserializerFactory.class);
		}
		// Calendar values are written and read as xsd:dateTime by the custom factories instead of
		// Axis's own. This mapping is appended last, after every bean and array entry.
		addMapping(Calendar.class, Constants.XSD_DATETIME, CalendarSerializerFactory.class, CalendarDeserializerFactory.class);
	}

	// Appends one mapping to all four lists at once. It is the only writer of those lists, which
	// is what keeps index i describing the same mapping in each one. It only records the mapping;
	// nothing reaches Axis until createCall's first run.
	private void addMapping(Class cls, QName qName, Class serFactory, Class deserFactory) {
		cachedSerClasses.add(cls);
		cachedSerQNames.add(qName);
		cachedSerFactories.add(serFactory);
		cachedDeserFactories.add(deserFactory);
	}

	// Builds a fresh Call for each operation. Stub-level settings are copied only when they have
	// been set, so unset values leave the Call's own defaults in place.
	protected Call createCall() throws RemoteException {
		try {
			Call call = super._createCall();
			// maintainSessionSet tells "never set" apart from "set to false", so the Call's
			// session default is overridden only after the caller has chosen a value.
			if (super.maintainSessionSet) {
				call.setMaintainSession(super.maintainSession);
			}
			if (super.cachedUsername != null) {
				call.setUsername(super.cachedUsername);
			}
			if (super.cachedPassword != null) {
				call.setPassword(super.cachedPassword);
			}
			// invoke has already checked cachedEndpoint for null before calling here, so on that
			// path the target address is always set.
			if (super.cachedEndpoint != null) {
				call.setTargetEndpointAddress(super.cachedEndpoint);
			}
			if (super.cachedTimeout != null) {
				call.setTimeout(super.cachedTimeout);
			}
			if (super.cachedPortName != null) {
				call.setPortName(super.cachedPortName);
			}
			// Copies every property set on the stub onto the Call. Keys are cast to String, so a
			// key of another type fails here and is wrapped by the catch below.
			java.util.Enumeration keys = super.cachedProperties.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				call.setProperty(key, super.cachedProperties.get(key));
			}
			// firstCall returns true only once per stub. The lock lets one thread register the
			// mappings while a thread arriving at the same moment waits. Later Calls skip both the
			// encoding style and the registration.
			synchronized (this) {
				if (firstCall()) {
					// SOAP 1.1 encoding is set for the RPC body on this first Call only.
					call.setEncodingStyle(Constants.URI_SOAP11_ENC);
					// Walks the four lists by the same index: i = 0 registers Pagelet with the
					// bean factories, and i = 1 registers Pagelet[] as ArrayOfPagelet. The final
					// false asks Axis not to force a replacement of a mapping already present.
					for (int i = 0; i < cachedSerFactories.size(); ++i) {
						call.registerTypeMapping((Class) cachedSerClasses.get(i), (QName) cachedSerQNames.get(i),
								(Class) cachedSerFactories.get(i), (Class) cachedDeserFactories.get(i), false);
					}
				}
			}
			return call;
		} catch (Throwable t) {
			throw new AxisFault("Failure trying to get the Call object", t);
		}
	}

	/**
	 * 调用远程操作. <br/>
	 * Sends one operation with its arguments; a fault carrying a UrmsException is thrown as such.
	 */
	private Object invoke(String operation, Object[] args, Class returnType) throws UrmsException, RemoteException {
		// Checked before any Call is built, so a stub without an endpoint fails at once with
		// NoEndPointException, which is itself a RemoteException.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call call = createCall();
		call.setUseSOAPAction(true);
		call.setSOAPActionURI("");
		// Fixes the envelope to SOAP 1.1 for every operation sent through this stub.
		call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		// The operation QName pairs the service namespace with the string each public method
		// passes, which is spelled exactly like that Java method's name. Overloads therefore share
		// one QName and differ only in the number and types of their arguments.
		call.setOperationName(new QName(NAMESPACE, operation));
		// Copies headers and attachments registered on the stub onto this Call before it is sent.
		// Attachments from the reply are taken back by extractAttachments, but only after a
		// successful invoke.
		setRequestHeaders(call);
		setAttachments(call);
		try {
			// Arguments go out by position, in the order of the args array. Each argument's XML
			// type follows from its runtime class through the mappings registered on the first
			// Call, so an int travels as the boxed Integer and a UmUser as a UmUser bean.
			Object resp = call.invoke(args);
			// A reply object that is itself a RemoteException is thrown. Because this happens
			// inside the try, an AxisFault thrown here goes through the catch below and has its
			// detail unwrapped like any other fault.
			if (resp instanceof RemoteException) {
				throw (RemoteException) resp;
			}
			// Reached only for a reply that is not an exception, so reply attachments are
			// collected for successful calls only.
			extractAttachments(call);
			// Returns the reply unchanged in three cases: a void operation (returnType null), a
			// nil reply, or a reply that already fits. For example, a UmUser[] reply with
			// returnType Object[].class passes isInstance because Java arrays are covariant, and a
			// nil reply lets the find methods return null.
			if (returnType == null || resp == null || returnType.isInstance(resp)) {
				return resp;
			}
			// Otherwise JavaUtils.convert tries to adapt the value to the requested class, for
			// example a collection into an array type. If the result is still not of that type,
			// the caller's cast fails with ClassCastException.
			return JavaUtils.convert(resp, returnType);
		} catch (AxisFault fault) {
			// The fault detail is tested for UrmsException first, so a UrmsException sent by the
			// service reaches callers as that checked type whatever its superclass. Only otherwise
			// is the detail thrown as a RemoteException, or, failing both, the fault itself.
			if (fault.detail instanceof UrmsException) {
				throw (UrmsException) fault.detail;
			}
			if (fault.detail instanceof RemoteException) {
				throw (RemoteException) fault.detail;
			}
			throw fault;
		}
	}

	// Unboxes the Boolean reply. A nil reply makes invoke return null, and booleanValue then
	// throws NullPointerException, so callers get true or false only when the service answers with
	// a value.
	public boolean bindCerts(String[] certIds) throws UrmsException, RemoteException {
		return ((Boolean) invoke("bindCerts", new Object[] {certIds}, Boolean.class)).booleanValue();
	}

	// Sends one String. As with every boolean method here, the reply must already be a Boolean, or
	// become one through JavaUtils.convert, before the cast succeeds.
	public boolean checkCreateRole(String userId) throws UrmsException, RemoteException {
		return ((Boolean) invoke("checkCreateRole", new Object[] {userId}, Boolean.class)).booleanValue();
	}

	// Sends userId, then rolecode. Both are strings, so swapping them would still compile and be
	// sent; their position in the array is the only thing tying each value to its server-side
	// parameter.
	public boolean checkDelRole(String userId, String rolecode) throws UrmsException, RemoteException {
		return ((Boolean) invoke("checkDelRole", new Object[] {userId, rolecode}, Boolean.class)).booleanValue();
	}

	public boolean checkEditRole(String userId, String rolecode) throws UrmsException, RemoteException {
		return ((Boolean) invoke("checkEditRole", new Object[] {userId, rolecode}, Boolean.class)).booleanValue();
	}

	// The URL travels as a plain string argument. The decision is made by the service; this method
	// only unboxes its Boolean answer.
	public boolean checkOpenURL(String userid, String url) throws UrmsException, RemoteException {
		return ((Boolean) invoke("checkOpenURL", new Object[] {userid, url}, Boolean.class)).booleanValue();
	}

	// An empty argument array still sends the checkService operation, just with no parameters. Any
	// transport or endpoint problem surfaces as RemoteException rather than as false.
	public boolean checkService() throws UrmsException, RemoteException {
		return ((Boolean) invoke("checkService", new Object[] {}, Boolean.class)).booleanValue();
	}

	public boolean checkViewRole(String userId, String syscode) throws UrmsException, RemoteException {
		return ((Boolean) invoke("checkViewRole", new Object[] {userId, syscode}, Boolean.class)).booleanValue();
	}

	// Unboxes the Integer reply to int. All three countRows overloads send the same operation
	// name, with one or two arguments.
	public int countRows(String queryName) throws UrmsException, RemoteException {
		return ((Integer) invoke("countRows", new Object[] {queryName}, Integer.class)).intValue();
	}

	// Java picks this overload over countRows(String, Object) for any array argument, since
	// Object[] is the more specific type. For example, countRows(q, new String[] {a}) comes here
	// and sends the whole array as one argument.
	public int countRows(String queryName, Object[] parameters) throws UrmsException, RemoteException {
		return ((Integer) invoke("countRows", new Object[] {queryName, parameters}, Integer.class)).intValue();
	}

	// Sends a single non-array parameter as the second argument. A literal null would bind to the
	// Object[] overload above instead, as the more specific one.
	public int countRows(String queryName, Object parameter) throws UrmsException, RemoteException {
		return ((Integer) invoke("countRows", new Object[] {queryName, parameter}, Integer.class)).intValue();
	}

	// Void operations pass null as returnType, so whatever the service sends back is discarded and
	// only faults reach the caller. The same holds for every create, delete and void update method
	// below.
	public void createApptype(UmApptype apptype) throws UrmsException, RemoteException {
		invoke("createApptype", new Object[] {apptype}, null);
	}

	public void createCert(UmCert cert) throws UrmsException, RemoteException {
		invoke("createCert", new Object[] {cert}, null);
	}

	public void createConfig(UmConfig config) throws UrmsException, RemoteException {
		invoke("createConfig", new Object[] {config}, null);
	}

	public void createCss(UmCss css) throws UrmsException, RemoteException {
		invoke("createCss", new Object[] {css}, null);
	}

	public void createDict(UmDict dict) throws UrmsException, RemoteException {
		invoke("createDict", new Object[] {dict}, null);
	}

	public void createDictitem(UmDictitem dictitem) throws UrmsException, RemoteException {
		invoke("createDictitem", new Object[] {dictitem}, null);
	}

	public void createDolog(UmDolog umDolog) throws UrmsException, RemoteException {
		invoke("createDolog", new Object[] {umDolog}, null);
	}

	// Both createDolog overloads send the same operation name. This one puts the boxed opresult
	// first, so 1 goes out as Integer 1 ahead of the UmDolog bean.
	public void createDolog(int opresult, UmDolog dolog) throws UrmsException, RemoteException {
		invoke("createDolog", new Object[] {Integer.valueOf(opresult), dolog}, null);
	}

	// Object[] has no entry of its own among the cached mappings, unlike typed arrays such as
	// UmField[], which map to ArrayOfUmField.
	public void createDologs(Object[] dologs) throws UrmsException, RemoteException {
		invoke("createDologs", new Object[] {dologs}, null);
	}

	public void createField(UmField objfield) throws UrmsException, RemoteException {
		invoke("createField", new Object[] {objfield}, null);
	}

	// Sends apptypeCode first, then the UmField[] through the ArrayOfUmField mapping added in the
	// constructor.
	public void createFields(String apptypeCode, UmField[] fields) throws UrmsException, RemoteException {
		invoke("createFields", new Object[] {apptypeCode, fields}, null);
	}

	public void createFormtype(UmFormtype formtype) throws UrmsException, RemoteException {
		invoke("createFormtype", new Object[] {formtype}, null);
	}

	public void createFrameset(UmFrameset frameset) throws UrmsException, RemoteException {
		invoke("createFrameset", new Object[] {frameset}, null);
	}

	public void createGroup(UmGroup group) throws UrmsException, RemoteException {
		invoke("createGroup", new Object[] {group}, null);
	}

	public void createGroupitem(UmGroupitem groupitem) throws UrmsException, RemoteException {
		invoke("createGroupitem", new Object[] {groupitem}, null);
	}

	public void createLayout(UmLayout layout) throws UrmsException, RemoteException {
		invoke("createLayout", new Object[] {layout}, null);
	}

	public void createMenu(UmMenu menu) throws UrmsException, RemoteException {
		invoke("createMenu", new Object[] {menu}, null);
	}

	public void createMenuitem(UmMenuitem menuitem) throws UrmsException, RemoteException {
		invoke("createMenuitem", new Object[] {menuitem}, null);
	}

	public void createMessage(UmMessage message) throws UrmsException, RemoteException {
		invoke("createMessage", new Object[] {message}, null);
	}

	// UmMessage[] is sent through the ArrayOfUmMessage mapping, unlike createMessage, which sends
	// a single bean.
	public void createMessages(UmMessage[] message) throws UrmsException, RemoteException {
		invoke("createMessages", new Object[] {message}, null);
	}

	public void createMonitor(UmMonitor umonitor) throws UrmsException, RemoteException {
		invoke("createMonitor", new Object[] {umonitor}, null);
	}

	// Takes Object[] rather than a typed UmMonitor[], so no ArrayOf mapping from the cached list
	// applies to the argument itself.
	public void createMonitors(Object[] umonitor) throws UrmsException, RemoteException {
		invoke("createMonitors", new Object[] {umonitor}, null);
	}

	public void createOpinion(UmOpinion opinion) throws UrmsException, RemoteException {
		invoke("createOpinion", new Object[] {opinion}, null);
	}

	public void createOrg(UmOrg org) throws UrmsException, RemoteException {
		invoke("createOrg", new Object[] {org}, null);
	}

	public void createOrgtype(UmOrgtype orgType) throws UrmsException, RemoteException {
		invoke("createOrgtype", new Object[] {orgType}, null);
	}

	public void createParam(UmParam param) throws UrmsException, RemoteException {
		invoke("createParam", new Object[] {param}, null);
	}

	public void createPatch(UmPatch patch) throws UrmsException, RemoteException {
		invoke("createPatch", new Object[] {patch}, null);
	}

	public void createPortlet(UmPortlet portlet) throws UrmsException, RemoteException {
		invoke("createPortlet", new Object[] {portlet}, null);
	}

	public void createReptype(UmReptype reptype) throws UrmsException, RemoteException {
		invoke("createReptype", new Object[] {reptype}, null);
	}

	public void createRole(UmRole role) throws UrmsException, RemoteException {
		invoke("createRole", new Object[] {role}, null);
	}

	public void createRoleRight(UmRoleRight roleRight) throws UrmsException, RemoteException {
		invoke("createRoleRight", new Object[] {roleRight}, null);
	}

	// Sends seven strings in exactly this order. Because they all share one type, the compiler
	// cannot catch two swapped values, and the service receives them by position only.
	public void createRoleRights(String roleCode, String operLevel, String menuId, String menuItemId, String menuCode, String msgCode, String orgLevel) throws UrmsException, RemoteException {
		invoke("createRoleRights", new Object[] {roleCode, operLevel, menuId, menuItemId, menuCode, msgCode, orgLevel}, null);
	}

	// Sends roleid first, then the array of user ids as one argument. deleteRoleUsers and
	// updateRoleUsers use the same pair.
	public void createRoleUsers(String roleid, String[] userIds) throws UrmsException, RemoteException {
		invoke("createRoleUsers", new Object[] {roleid, userIds}, null);
	}

	public void createShortcutmenu(UmShortcutmenu shortcutmenu) throws UrmsException, RemoteException {
		invoke("createShortcutmenu", new Object[] {shortcutmenu}, null);
	}

	public void createSpuser(UmSpuser spuser) throws UrmsException, RemoteException {
		invoke("createSpuser", new Object[] {spuser}, null);
	}

	public void createStNav(UmStNav stNav) throws UrmsException, RemoteException {
		invoke("createStNav", new Object[] {stNav}, null);
	}

	// The operation string copies this Java method's name, createSupervisMsg, and that string is
	// what the server receives. Renaming the method alone would not change it, and editing the
	// string changes the remote operation.
	public void createSupervisMsg(UmSuperviseMsg superviseMsg) throws UrmsException, RemoteException {
		invoke("createSupervisMsg", new Object[] {superviseMsg}, null);
	}

	public void createSuperviseCfg(UmSuperviseCfg superviseCfg) throws UrmsException, RemoteException {
		invoke("createSuperviseCfg", new Object[] {superviseCfg}, null);
	}

	public void createSystem(UmSystem system) throws UrmsException, RemoteException {
		invoke("createSystem", new Object[] {system}, null);
	}

	public void createUser(UmUser user) throws UrmsException, RemoteException {
		invoke("createUser", new Object[] {user}, null);
	}

	public void createUserForm(UmUserForm userForm) throws UrmsException, RemoteException {
		invoke("createUserForm", new Object[] {userForm}, null);
	}

	// The two parallel arrays are sent as separate arguments with no length check here. Pairing
	// sysCodes[i] with sysUserIds[i] is left to the caller and the service.
	public void createUserMapping(String userId, String[] sysCodes, String[] sysUserIds) throws UrmsException, RemoteException {
		invoke("createUserMapping", new Object[] {userId, sysCodes, sysUserIds}, null);
	}

	public void createUserRep(UmUserRep userRep) throws UrmsException, RemoteException {
		invoke("createUserRep", new Object[] {userRep}, null);
	}

	public void createUserRight(UmUserRight userRight) throws UrmsException, RemoteException {
		invoke("createUserRight", new Object[] {userRight}, null);
	}

	// Sends a String[] (menuItemCode) between plain strings, and takes userIds as one String
	// rather than an array.
	public void createUserRights(String roleCode, String[] menuItemCode, String menuCode, String userIds) throws UrmsException, RemoteException {
		invoke("createUserRights", new Object[] {roleCode, menuItemCode, menuCode, userIds}, null);
	}

	public void createUserRole(UmUserRole userrole) throws UrmsException, RemoteException {
		invoke("createUserRole", new Object[] {userrole}, null);
	}

	public void createVersion(UmVersion version) throws UrmsException, RemoteException {
		invoke("createVersion", new Object[] {version}, null);
	}

	public void createWebformSearch(UmWebformSearch umsearch) throws UrmsException, RemoteException {
		invoke("createWebformSearch", new Object[] {umsearch}, null);
	}

	public void createWebformSearchitem(UmWebformSearchitem webformitem) throws UrmsException, RemoteException {
		invoke("createWebformSearchitem", new Object[] {webformitem}, null);
	}

	// Sends flag first, then the typed UmWebformSearchitem[] through its ArrayOf mapping.
	public void createWebformSearchitems(String flag, UmWebformSearchitem[] webformitems) throws UrmsException, RemoteException {
		invoke("createWebformSearchitems", new Object[] {flag, webformitems}, null);
	}

	public void createWorkItemCfg(UmWorkItemCfg workItemCfg) throws UrmsException, RemoteException {
		invoke("createWorkItemCfg", new Object[] {workItemCfg}, null);
	}

	// Object[] argument, as with createDologs and createMonitors.
	public void createWorkItemCfgs(Object[] workItemCfgs) throws UrmsException, RemoteException {
		invoke("createWorkItemCfgs", new Object[] {workItemCfgs}, null);
	}

	// Sends only the id. Whether a missing id is an error is decided by the service, and any error
	// arrives through invoke as UrmsException or RemoteException.
	public void deleteApptypeById(String id) throws UrmsException, RemoteException {
		invoke("deleteApptypeById", new Object[] {id}, null);
	}

	// Sends the whole UmCert bean. deleteCertByUserId and deleteCerts below select by user id, or
	// by an array of ids, instead.
	public void deleteCert(UmCert cert) throws UrmsException, RemoteException {
		invoke("deleteCert", new Object[] {cert}, null);
	}

	public void deleteCertByUserId(String userId) throws UrmsException, RemoteException {
		invoke("deleteCertByUserId", new Object[] {userId}, null);
	}

	public void deleteCerts(String[] certIds) throws UrmsException, RemoteException {
		invoke("deleteCerts", new Object[] {certIds}, null);
	}

	public void deleteConfigById(String id) throws UrmsException, RemoteException {
		invoke("deleteConfigById", new Object[] {id}, null);
	}

	public void deleteCss(UmCss css) throws UrmsException, RemoteException {
		invoke("deleteCss", new Object[] {css}, null);
	}

	// deleteCsses takes a String[] as one argument, while deleteCss above takes the bean.
	public void deleteCsses(String[] obj) throws UrmsException, RemoteException {
		invoke("deleteCsses", new Object[] {obj}, null);
	}

	// Sends a UmRecycleBin bean. Nothing comes back to the caller.
	public void deleteDataToXml(UmRecycleBin recycleBin) throws UrmsException, RemoteException {
		invoke("deleteDataToXml", new Object[] {recycleBin}, null);
	}

	public void deleteDictById(String id) throws UrmsException, RemoteException {
		invoke("deleteDictById", new Object[] {id}, null);
	}

	public void deleteDictitem(UmDictitem dictitem) throws UrmsException, RemoteException {
		invoke("deleteDictitem", new Object[] {dictitem}, null);
	}

	public void deleteDictitemById(String id) throws UrmsException, RemoteException {
		invoke("deleteDictitemById", new Object[] {id}, null);
	}

	public void deleteFieldById(String FieldId) throws UrmsException, RemoteException {
		invoke("deleteFieldById", new Object[] {FieldId}, null);
	}

	public void deleteFields(String[] fieldIds) throws UrmsException, RemoteException {
		invoke("deleteFields", new Object[] {fieldIds}, null);
	}

	public void deleteFieldsByApptype(String apptypeId) throws UrmsException, RemoteException {
		invoke("deleteFieldsByApptype", new Object[] {apptypeId}, null);
	}

	public void deleteFormtype(String id) throws UrmsException, RemoteException {
		invoke("deleteFormtype", new Object[] {id}, null);
	}

	public void deleteFramesetById(String id) throws UrmsException, RemoteException {
		invoke("deleteFramesetById", new Object[] {id}, null);
	}

	public void deleteGroupById(String id) throws UrmsException, RemoteException {
		invoke("deleteGroupById", new Object[] {id}, null);
	}

	public void deleteGroupitem(UmGroupitem groupitem) throws UrmsException, RemoteException {
		invoke("deleteGroupitem", new Object[] {groupitem}, null);
	}

	// Takes an array of layout ids although the name is singular; the whole array is sent as one
	// argument.
	public void deleteLayout(String[] layoutIds) throws UrmsException, RemoteException {
		invoke("deleteLayout", new Object[] {layoutIds}, null);
	}

	public void deleteMenu(String id) throws UrmsException, RemoteException {
		invoke("deleteMenu", new Object[] {id}, null);
	}

	public void deleteMenuitem(UmMenuitem menuitem) throws UrmsException, RemoteException {
		invoke("deleteMenuitem", new Object[] {menuitem}, null);
	}

	public void deleteMessage(UmMessage message) throws UrmsException, RemoteException {
		invoke("deleteMessage", new Object[] {message}, null);
	}

	public void deleteMessagesByAppId(String appId) throws UrmsException, RemoteException {
		invoke("deleteMessagesByAppId", new Object[] {appId}, null);
	}

	public void deleteOpinionByIds(String[] ids) throws UrmsException, RemoteException {
		invoke("deleteOpinionByIds", new Object[] {ids}, null);
	}

	public void deleteOrg(UmOrg umorg) throws UrmsException, RemoteException {
		invoke("deleteOrg", new Object[] {umorg}, null);
	}

	public void deleteOrgById(String id) throws UrmsException, RemoteException {
		invoke("deleteOrgById", new Object[] {id}, null);
	}

	public void deleteOrgtypeById(String id) throws UrmsException, RemoteException {
		invoke("deleteOrgtypeById", new Object[] {id}, null);
	}

	public void deletePortletById(String id) throws UrmsException, RemoteException {
		invoke("deletePortletById", new Object[] {id}, null);
	}

	// UmRecycleBin[] goes out through the ArrayOfUmRecycleBin mapping.
	public void deleteRecycles(UmRecycleBin[] obj) throws UrmsException, RemoteException {
		invoke("deleteRecycles", new Object[] {obj}, null);
	}

	public void deleteReptype(String id) throws UrmsException, RemoteException {
		invoke("deleteReptype", new Object[] {id}, null);
	}

	public void deleteRoleById(String roleId) throws UrmsException, RemoteException {
		invoke("deleteRoleById", new Object[] {roleId}, null);
	}

	public void deleteRoleRight(UmRoleRight roleRight) throws UrmsException, RemoteException {
		invoke("deleteRoleRight", new Object[] {roleRight}, null);
	}

	// Shares the deleteRoleRight operation name with the bean overload above. This one sends two
	// strings, operLevel then orgLevel.
	public void deleteRoleRight(String operLevel, String orgLevel) throws UrmsException, RemoteException {
		invoke("deleteRoleRight", new Object[] {operLevel, orgLevel}, null);
	}

	public void deleteRoleUsers(String roleid, String[] userIds) throws UrmsException, RemoteException {
		invoke("deleteRoleUsers", new Object[] {roleid, userIds}, null);
	}

	public void deleteRoles(String[] roleIds) throws UrmsException, RemoteException {
		invoke("deleteRoles", new Object[] {roleIds}, null);
	}

	public void deleteShortcutmenu(UmShortcutmenu shortcutmenu) throws UrmsException, RemoteException {
		invoke("deleteShortcutmenu", new Object[] {shortcutmenu}, null);
	}

	// Same operation name as the bean overload above. Here the id string is the only argument, so
	// on the wire the two differ only in that argument's type.
	public void deleteShortcutmenu(String id) throws UrmsException, RemoteException {
		invoke("deleteShortcutmenu", new Object[] {id}, null);
	}

	public void deleteSpuserById(String id) throws UrmsException, RemoteException {
		invoke("deleteSpuserById", new Object[] {id}, null);
	}

	public void deleteSuperviseCfg(UmSuperviseCfg superviseCfg) throws UrmsException, RemoteException {
		invoke("deleteSuperviseCfg", new Object[] {superviseCfg}, null);
	}

	public void deleteSystemById(String systemId) throws UrmsException, RemoteException {
		invoke("deleteSystemById", new Object[] {systemId}, null);
	}

	// Sends toUserId, then createUser, both as strings.
	public void deleteUmStNavs(String toUserId, String createUser) throws UrmsException, RemoteException {
		invoke("deleteUmStNavs", new Object[] {toUserId, createUser}, null);
	}

	public void deleteUser(UmUser umuser) throws UrmsException, RemoteException {
		invoke("deleteUser", new Object[] {umuser}, null);
	}

	public void deleteUserById(String userId) throws UrmsException, RemoteException {
		invoke("deleteUserById", new Object[] {userId}, null);
	}

	public void deleteUserForm(UmUserForm userForm) throws UrmsException, RemoteException {
		invoke("deleteUserForm", new Object[] {userForm}, null);
	}

	public void deleteUserForms(String[] ids) throws UrmsException, RemoteException {
		invoke("deleteUserForms", new Object[] {ids}, null);
	}

	public void deleteUserMappingByUserId(String userId) throws UrmsException, RemoteException {
		invoke("deleteUserMappingByUserId", new Object[] {userId}, null);
	}

	public void deleteUserRep(UmUserRep userRep) throws UrmsException, RemoteException {
		invoke("deleteUserRep", new Object[] {userRep}, null);
	}

	public void deleteUserReps(String[] ids) throws UrmsException, RemoteException {
		invoke("deleteUserReps", new Object[] {ids}, null);
	}

	public void deleteUserRights(String roleCode) throws UrmsException, RemoteException {
		invoke("deleteUserRights", new Object[] {roleCode}, null);
	}

	public void deleteUserRoleByUserId(String userId) throws UrmsException, RemoteException {
		invoke("deleteUserRoleByUserId", new Object[] {userId}, null);
	}

	public void deleteWebformSearch(UmWebformSearch umsearch) throws UrmsException, RemoteException {
		invoke("deleteWebformSearch", new Object[] {umsearch}, null);
	}

	// Sends the search id as a string under the same operation name that the bean overload above
	// uses.
	public void deleteWebformSearch(String umsearchid) throws UrmsException, RemoteException {
		invoke("deleteWebformSearch", new Object[] {umsearchid}, null);
	}

	public void deleteWebformSearchitem(UmWebformSearchitem webformitem) throws UrmsException, RemoteException {
		invoke("deleteWebformSearchitem", new Object[] {webformitem}, null);
	}

	// Sends the string id under the same operation name as the bean overload above.
	public void deleteWebformSearchitem(String webformitemid) throws UrmsException, RemoteException {
		invoke("deleteWebformSearchitem", new Object[] {webformitemid}, null);
	}

	// Takes a single id string despite the plural operation name.
	public void deleteWorkItemCfgs(String id) throws UrmsException, RemoteException {
		invoke("deleteWorkItemCfgs", new Object[] {id}, null);
	}

	// Seven doFind overloads share one operation name. They differ in argument count, from one to
	// five, and at equal counts in argument types.
	public Pagelet doFind(String queryName) throws UrmsException, RemoteException {
		return (Pagelet) invoke("doFind", new Object[] {queryName}, Pagelet.class);
	}

	// doFind(q, null) compiles and lands here, because Object[] is more specific than Object in
	// Java's overload resolution.
	public Pagelet doFind(String queryName, Object[] parameters) throws UrmsException, RemoteException {
		return (Pagelet) invoke("doFind", new Object[] {queryName, parameters}, Pagelet.class);
	}

	public Pagelet doFind(String queryName, Object parameter) throws UrmsException, RemoteException {
		return (Pagelet) invoke("doFind", new Object[] {queryName, parameter}, Pagelet.class);
	}

	// offset and pageSize are boxed to Integer and appended after queryName, so doFind(q, 20, 10)
	// sends q, 20, 10.
	public Pagelet doFind(String queryName, int offset, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("doFind", new Object[] {queryName, Integer.valueOf(offset), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// Sends four arguments: the name, the parameter array as one value, then the two boxed ints.
	public Pagelet doFind(String queryName, Object[] parameters, int offset, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("doFind", new Object[] {queryName, parameters, Integer.valueOf(offset), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// Sends four arguments like the overload above; a non-array parameter resolves here rather
	// than to the Object[] form.
	public Pagelet doFind(String queryName, Object parameter, int offset, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("doFind", new Object[] {queryName, parameter, Integer.valueOf(offset), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// sortName comes before expression, for five arguments in all; the two paging ints are boxed
	// last.
	public Pagelet doFind(String queryName, String sortName, Object[] expression, int offset, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("doFind", new Object[] {queryName, sortName, expression, Integer.valueOf(offset), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// paramValue is sent according to its runtime type, using the cached mappings when it is a
	// model bean or a Calendar.
	public Pagelet doFindObjectListByParam(String queryName, String paramName, Object paramValue) throws UrmsException, RemoteException {
		return (Pagelet) invoke("doFindObjectListByParam", new Object[] {queryName, paramName, paramValue}, Pagelet.class);
	}

	// paramNames and paramValues are separate array arguments. Nothing here checks that they have
	// the same length.
	public Pagelet doFindObjectListByParams(String queryName, String[] paramNames, Object[] paramValues) throws UrmsException, RemoteException {
		return (Pagelet) invoke("doFindObjectListByParams", new Object[] {queryName, paramNames, paramValues}, Pagelet.class);
	}

	// The statement text is sent as a string argument. The result is discarded, so only a fault
	// tells the caller that it failed.
	public void executeDDL(String exceuteDDL) throws UrmsException, RemoteException {
		invoke("executeDDL", new Object[] {exceuteDDL}, null);
	}

	// Unboxes the service's Integer reply.
	public int executeUpdate(String exeSql) throws UrmsException, RemoteException {
		return ((Integer) invoke("executeUpdate", new Object[] {exeSql}, Integer.class)).intValue();
	}

	// Sends parameters as one Object[] argument after the statement text.
	public int executeUpdate(String exeSql, Object[] parameters) throws UrmsException, RemoteException {
		return ((Integer) invoke("executeUpdate", new Object[] {exeSql, parameters}, Integer.class)).intValue();
	}

	// Sends status boxed and last. The reply is returned as Object[], which also accepts any typed
	// array reply through array covariance.
	public Object[] filterBelongGroup(Object[] users, String groupId, String groupType, int status) throws UrmsException, RemoteException {
		return (Object[]) invoke("filterBelongGroup", new Object[] {users, groupId, groupType, Integer.valueOf(status)}, Object[].class);
	}

	// A nil reply returns null, since invoke skips conversion for null and the cast of null
	// succeeds. Callers of the single-object find methods have to handle that.
	public UmApptype findApptypeByApptype(String apptypeCode) throws UrmsException, RemoteException {
		return (UmApptype) invoke("findApptypeByApptype", new Object[] {apptypeCode}, UmApptype.class);
	}

	public UmApptype findApptypeById(String id) throws UrmsException, RemoteException {
		return (UmApptype) invoke("findApptypeById", new Object[] {id}, UmApptype.class);
	}

	// Both the argument and the reply are Object[].
	public Object[] findApptypesByCodes(Object[] apptypeCodes) throws UrmsException, RemoteException {
		return (Object[]) invoke("findApptypesByCodes", new Object[] {apptypeCodes}, Object[].class);
	}

	public UmCert findCertById(String id) throws UrmsException, RemoteException {
		return (UmCert) invoke("findCertById", new Object[] {id}, UmCert.class);
	}

	public UmConfig findConfigById(String id) throws UrmsException, RemoteException {
		return (UmConfig) invoke("findConfigById", new Object[] {id}, UmConfig.class);
	}

	// Returns one UmConfig despite the plural operation name. A reply of another type goes through
	// JavaUtils.convert, and the cast fails if it still is not a UmConfig.
	public UmConfig findConfigsByCfgcode(String cfgcode) throws UrmsException, RemoteException {
		return (UmConfig) invoke("findConfigsByCfgcode", new Object[] {cfgcode}, UmConfig.class);
	}

	public UmCss findCssByCode(String cssCode) throws UrmsException, RemoteException {
		return (UmCss) invoke("findCssByCode", new Object[] {cssCode}, UmCss.class);
	}

	public UmCss findCssById(String id) throws UrmsException, RemoteException {
		return (UmCss) invoke("findCssById", new Object[] {id}, UmCss.class);
	}

	public UmDict findDictById(String id) throws UrmsException, RemoteException {
		return (UmDict) invoke("findDictById", new Object[] {id}, UmDict.class);
	}

	// Returns a Pagelet, registered as a bean under the model namespace, rather than a single
	// item.
	public Pagelet findDictitemByDictId(String id) throws UrmsException, RemoteException {
		return (Pagelet) invoke("findDictitemByDictId", new Object[] {id}, Pagelet.class);
	}

	public UmDictitem findDictitemById(String id) throws UrmsException, RemoteException {
		return (UmDictitem) invoke("findDictitemById", new Object[] {id}, UmDictitem.class);
	}

	public UmDict findDictsByDictcode(String dictcode) throws UrmsException, RemoteException {
		return (UmDict) invoke("findDictsByDictcode", new Object[] {dictcode}, UmDict.class);
	}

	public UmField findFieldById(String id) throws UrmsException, RemoteException {
		return (UmField) invoke("findFieldById", new Object[] {id}, UmField.class);
	}

	public UmFormtype findFormtypeById(String id) throws UrmsException, RemoteException {
		return (UmFormtype) invoke("findFormtypeById", new Object[] {id}, UmFormtype.class);
	}

	public UmFormtype findFormtypesByCode(String code) throws UrmsException, RemoteException {
		return (UmFormtype) invoke("findFormtypesByCode", new Object[] {code}, UmFormtype.class);
	}

	// Sends layoutCode as its only argument.
	public UmFrameset findFrameset(String layoutCode) throws UrmsException, RemoteException {
		return (UmFrameset) invoke("findFrameset", new Object[] {layoutCode}, UmFrameset.class);
	}

	public UmFrameset findFramesetByFramesetcode(String code) throws UrmsException, RemoteException {
		return (UmFrameset) invoke("findFramesetByFramesetcode", new Object[] {code}, UmFrameset.class);
	}

	public UmFrameset findFramesetByFramesetname(String name) throws UrmsException, RemoteException {
		return (UmFrameset) invoke("findFramesetByFramesetname", new Object[] {name}, UmFrameset.class);
	}

	public UmFrameset findFramesetById(String id) throws UrmsException, RemoteException {
		return (UmFrameset) invoke("findFramesetById", new Object[] {id}, UmFrameset.class);
	}

	public UmGroup findGroupById(String id) throws UrmsException, RemoteException {
		return (UmGroup) invoke("findGroupById", new Object[] {id}, UmGroup.class);
	}

	public UmLayout findLayoutById(String layoutId) throws UrmsException, RemoteException {
		return (UmLayout) invoke("findLayoutById", new Object[] {layoutId}, UmLayout.class);
	}

	public UmMenu findMenuById(String id) throws UrmsException, RemoteException {
		return (UmMenu) invoke("findMenuById", new Object[] {id}, UmMenu.class);
	}

	// Sends three strings in this order: menuId, menuItemId and system.
	public UmMenuitem findMenuitem(String menuId, String menuItemId, String system) throws UrmsException, RemoteException {
		return (UmMenuitem) invoke("findMenuitem", new Object[] {menuId, menuItemId, system}, UmMenuitem.class);
	}

	public UmMenuitem findMenuitemById(String id) throws UrmsException, RemoteException {
		return (UmMenuitem) invoke("findMenuitemById", new Object[] {id}, UmMenuitem.class);
	}

	public UmMenu findMenusByMenucode(String menucode) throws UrmsException, RemoteException {
		return (UmMenu) invoke("findMenusByMenucode", new Object[] {menucode}, UmMenu.class);
	}

	public UmMessage findMessageById(String id) throws UrmsException, RemoteException {
		return (UmMessage) invoke("findMessageById", new Object[] {id}, UmMessage.class);
	}

	public UmOpinion findOpinionById(String id) throws UrmsException, RemoteException {
		return (UmOpinion) invoke("findOpinionById", new Object[] {id}, UmOpinion.class);
	}

	public UmOrg findOrgByCode(String orgCode) throws UrmsException, RemoteException {
		return (UmOrg) invoke("findOrgByCode", new Object[] {orgCode}, UmOrg.class);
	}

	public UmOrg findOrgById(String id) throws UrmsException, RemoteException {
		return (UmOrg) invoke("findOrgById", new Object[] {id}, UmOrg.class);
	}

	public UmOrg findOrgBySapid(String sapOrgId) throws UrmsException, RemoteException {
		return (UmOrg) invoke("findOrgBySapid", new Object[] {sapOrgId}, UmOrg.class);
	}

	public UmOrgtype findOrgtypeById(String id) throws UrmsException, RemoteException {
		return (UmOrgtype) invoke("findOrgtypeById", new Object[] {id}, UmOrgtype.class);
	}

	public UmOrgtype findOrgtypesByTypecode(String typecode) throws UrmsException, RemoteException {
		return (UmOrgtype) invoke("findOrgtypesByTypecode", new Object[] {typecode}, UmOrgtype.class);
	}

	public UmParam findParamById(String id) throws UrmsException, RemoteException {
		return (UmParam) invoke("findParamById", new Object[] {id}, UmParam.class);
	}

	public UmParam findParamByMenuid(String menuId) throws UrmsException, RemoteException {
		return (UmParam) invoke("findParamByMenuid", new Object[] {menuId}, UmParam.class);
	}

	// Sends code, layoutId and system, in that order.
	public UmPortlet findPortletByCode(String code, String layoutId, String system) throws UrmsException, RemoteException {
		return (UmPortlet) invoke("findPortletByCode", new Object[] {code, layoutId, system}, UmPortlet.class);
	}

	public UmPortlet findPortletById(String id) throws UrmsException, RemoteException {
		return (UmPortlet) invoke("findPortletById", new Object[] {id}, UmPortlet.class);
	}

	public UmRecycleBin findRecycleById(String value) throws UrmsException, RemoteException {
		return (UmRecycleBin) invoke("findRecycleById", new Object[] {value}, UmRecycleBin.class);
	}

	public UmReptype findReptypeById(String id) throws UrmsException, RemoteException {
		return (UmReptype) invoke("findReptypeById", new Object[] {id}, UmReptype.class);
	}

	public UmReptype findReptypesByCode(String code) throws UrmsException, RemoteException {
		return (UmReptype) invoke("findReptypesByCode", new Object[] {code}, UmReptype.class);
	}

	public UmRole findRoleById(String id) throws UrmsException, RemoteException {
		return (UmRole) invoke("findRoleById", new Object[] {id}, UmRole.class);
	}

	public UmRole findRoleByRolecode(String rolecode) throws UrmsException, RemoteException {
		return (UmRole) invoke("findRoleByRolecode", new Object[] {rolecode}, UmRole.class);
	}

	// Sends roleCode, operLevel and menuId, in that order.
	public UmRoleRight findRoleRight(String roleCode, String operLevel, String menuId) throws UrmsException, RemoteException {
		return (UmRoleRight) invoke("findRoleRight", new Object[] {roleCode, operLevel, menuId}, UmRoleRight.class);
	}

	public UmShortcutmenu findShortcutmenu(String menuid, String userid) throws UrmsException, RemoteException {
		return (UmShortcutmenu) invoke("findShortcutmenu", new Object[] {menuid, userid}, UmShortcutmenu.class);
	}

	public UmShortcutmenu findShortcutmenuById(String id) throws UrmsException, RemoteException {
		return (UmShortcutmenu) invoke("findShortcutmenuById", new Object[] {id}, UmShortcutmenu.class);
	}

	public UmSpuser findSpuserById(String id) throws UrmsException, RemoteException {
		return (UmSpuser) invoke("findSpuserById", new Object[] {id}, UmSpuser.class);
	}

	// Sends loginid and password as two plain string arguments. Any matching is done by the
	// service.
	public UmSpuser findSpusers(String loginid, String password) throws UrmsException, RemoteException {
		return (UmSpuser) invoke("findSpusers", new Object[] {loginid, password}, UmSpuser.class);
	}

	public UmSpuser findSpusersByLoginid(String loginid) throws UrmsException, RemoteException {
		return (UmSpuser) invoke("findSpusersByLoginid", new Object[] {loginid}, UmSpuser.class);
	}

	public UmSuperviseCfg findSuperviseCfgByProcessinstanceid(String processid) throws UrmsException, RemoteException {
		return (UmSuperviseCfg) invoke("findSuperviseCfgByProcessinstanceid", new Object[] {processid}, UmSuperviseCfg.class);
	}

	public UmSuperviseCfg findSuperviseCfgByUmsvid(String umsvid) throws UrmsException, RemoteException {
		return (UmSuperviseCfg) invoke("findSuperviseCfgByUmsvid", new Object[] {umsvid}, UmSuperviseCfg.class);
	}

	public UmSystem findSystemById(String id) throws UrmsException, RemoteException {
		return (UmSystem) invoke("findSystemById", new Object[] {id}, UmSystem.class);
	}

	public UmSystem findSystemBySysname(String sysName) throws UrmsException, RemoteException {
		return (UmSystem) invoke("findSystemBySysname", new Object[] {sysName}, UmSystem.class);
	}

	public UmSystem findSystemsBySyscode(String syscode) throws UrmsException, RemoteException {
		return (UmSystem) invoke("findSystemsBySyscode", new Object[] {syscode}, UmSystem.class);
	}

	// Sends logonId and password as two string arguments and returns the UmUser reply, or null for
	// a nil reply.
	public UmUser findUser(String logonId, String password) throws UrmsException, RemoteException {
		return (UmUser) invoke("findUser", new Object[] {logonId, password}, UmUser.class);
	}

	public UmUser findUserByFullName(String fullName) throws UrmsException, RemoteException {
		return (UmUser) invoke("findUserByFullName", new Object[] {fullName}, UmUser.class);
	}

	public UmUser findUserById(String userId) throws UrmsException, RemoteException {
		return (UmUser) invoke("findUserById", new Object[] {userId}, UmUser.class);
	}

	public UmUser findUserByLogonid(String logonId) throws UrmsException, RemoteException {
		return (UmUser) invoke("findUserByLogonid", new Object[] {logonId}, UmUser.class);
	}

	public UmUser findUserBySapid(String sapId) throws UrmsException, RemoteException {
		return (UmUser) invoke("findUserBySapid", new Object[] {sapId}, UmUser.class);
	}

	public UmUserForm findUserFormByCode(String formCode) throws UrmsException, RemoteException {
		return (UmUserForm) invoke("findUserFormByCode", new Object[] {formCode}, UmUserForm.class);
	}

	public UmUserForm findUserFormById(String id) throws UrmsException, RemoteException {
		return (UmUserForm) invoke("findUserFormById", new Object[] {id}, UmUserForm.class);
	}

	public UmFrameset findUserFrameset(String userId) throws UrmsException, RemoteException {
		return (UmFrameset) invoke("findUserFrameset", new Object[] {userId}, UmFrameset.class);
	}

	// Sends userId, then sysCode, and returns a single UmUserMapping.
	public UmUserMapping findUserMappingByUserIdAndSysCode(String userId, String sysCode) throws UrmsException, RemoteException {
		return (UmUserMapping) invoke("findUserMappingByUserIdAndSysCode", new Object[] {userId, sysCode}, UmUserMapping.class);
	}

	public UmUserRep findUserRepByCode(String repCode) throws UrmsException, RemoteException {
		return (UmUserRep) invoke("findUserRepByCode", new Object[] {repCode}, UmUserRep.class);
	}

	public UmUserRep findUserRepById(String id) throws UrmsException, RemoteException {
		return (UmUserRep) invoke("findUserRepById", new Object[] {id}, UmUserRep.class);
	}

	public UmUserRole findUserRoleById(String id) throws UrmsException, RemoteException {
		return (UmUserRole) invoke("findUserRoleById", new Object[] {id}, UmUserRole.class);
	}

	public UmWebformSearch findWebformSearchById(String id) throws UrmsException, RemoteException {
		return (UmWebformSearch) invoke("findWebformSearchById", new Object[] {id}, UmWebformSearch.class);
	}

	public UmWebformSearchitem findWebformSearchitemById(String id) throws UrmsException, RemoteException {
		return (UmWebformSearchitem) invoke("findWebformSearchitemById", new Object[] {id}, UmWebformSearchitem.class);
	}

	public UmWebformSearchitem findWebformSearchitemsByCode(String webformitemcode) throws UrmsException, RemoteException {
		return (UmWebformSearchitem) invoke("findWebformSearchitemsByCode", new Object[] {webformitemcode}, UmWebformSearchitem.class);
	}

	public UmWebformSearch findWebformSearchsByCode(String searchcode) throws UrmsException, RemoteException {
		return (UmWebformSearch) invoke("findWebformSearchsByCode", new Object[] {searchcode}, UmWebformSearch.class);
	}

	// Unboxes the Boolean reply like bindCerts and takes the same String[] argument.
	public boolean freeCerts(String[] certIds) throws UrmsException, RemoteException {
		return ((Boolean) invoke("freeCerts", new Object[] {certIds}, Boolean.class)).booleanValue();
	}

	// Sends 35 model beans in this fixed order, each through the bean mapping registered on the
	// first Call. The reply is discarded. A null for any one of them is still sent in its place,
	// so the positions of the rest do not shift.
	public void genSerialModel(UmApptype apptype, UmSystem system, UmUser user, UmOrgtype orgtype, UmOrg org, UmMenu menu, UmMenuitem menuitem, UmRole role, UmRoleRight roleRight, UmUserRole userRole, UmUserRight userRight, UmDict dict, UmDictitem dictitem, UmGroup group, UmGroupitem groupitem, UmSpuser spuser, UmLogon logon, UmConfig config, UmFramexml framexml, UmFrametp frametp, UmCss css, UmField field, UmItem item, UmParam param, UmDolog dolog, UmMessage message, UmStNav stNav, UmCert cert, UmWorkItemCfg workItemCfg, UmSuperviseCfg superviseCfg, UmSuperviseMsg superviseMsg, UmMonitor monitor, UmShortcutmenu shortcutmenu, UmUserRep userRep, UmReptype reptype) throws UrmsException, RemoteException {
		invoke("genSerialModel", new Object[] {apptype, system, user, orgtype, org, menu, menuitem, role, roleRight, userRole, userRight, dict, dictitem, group, groupitem, spuser, logon, config, framexml, frametp, css, field, item, param, dolog, message, stNav, cert, workItemCfg, superviseCfg, superviseMsg, monitor, shortcutmenu, userRep, reptype}, null);
	}

	// Sends the thumbprint as a string and returns a UmCert, or null.
	public UmCert getCertByThumbPrint(String thumbPrint) throws UrmsException, RemoteException {
		return (UmCert) invoke("getCertByThumbPrint", new Object[] {thumbPrint}, UmCert.class);
	}

	public UmCert getCertByUserid(String userId) throws UrmsException, RemoteException {
		return (UmCert) invoke("getCertByUserid", new Object[] {userId}, UmCert.class);
	}

	// Sends no arguments; the Pagelet comes back through its bean mapping.
	public Pagelet getFlamexml() throws UrmsException, RemoteException {
		return (Pagelet) invoke("getFlamexml", new Object[] {}, Pagelet.class);
	}

	// Returns a String. A reply of another type passes through JavaUtils.convert first.
	public String getForwardURL(String reftablekey, String system, String portalTarget) throws UrmsException, RemoteException {
		return (String) invoke("getForwardURL", new Object[] {reftablekey, system, portalTarget}, String.class);
	}

	// First of three getLogonInfo overloads sharing one operation name; this one sends only
	// logonId.
	public UmLogon getLogonInfo(String logonId) throws UrmsException, RemoteException {
		return (UmLogon) invoke("getLogonInfo", new Object[] {logonId}, UmLogon.class);
	}

	// checkOnly is boxed to Boolean, so on the wire this overload differs from the password
	// overload below only in the type of its second argument.
	public UmLogon getLogonInfo(String logonId, boolean checkOnly) throws UrmsException, RemoteException {
		return (UmLogon) invoke("getLogonInfo", new Object[] {logonId, Boolean.valueOf(checkOnly)}, UmLogon.class);
	}

	// Sends the password as the second string argument, in the place where the overload above
	// sends a Boolean.
	public UmLogon getLogonInfo(String logonId, String password) throws UrmsException, RemoteException {
		return (UmLogon) invoke("getLogonInfo", new Object[] {logonId, password}, UmLogon.class);
	}

	public Pagelet getOrgRoot() throws UrmsException, RemoteException {
		return (Pagelet) invoke("getOrgRoot", new Object[] {}, Pagelet.class);
	}

	// Sends orgId. The no-argument overload above sends the same operation with an empty array.
	public Pagelet getOrgRoot(String orgId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("getOrgRoot", new Object[] {orgId}, Pagelet.class);
	}

	public String getPortalFrame(String syscode, String logonId, String orgid) throws UrmsException, RemoteException {
		return (String) invoke("getPortalFrame", new Object[] {syscode, logonId, orgid}, String.class);
	}

	public UmOrg getSelfOrg(String userId, String logonId) throws UrmsException, RemoteException {
		return (UmOrg) invoke("getSelfOrg", new Object[] {userId, logonId}, UmOrg.class);
	}

	// type is boxed to Integer. The (String, String) overload above sends the same operation name
	// with a string in second place.
	public UmOrg getSelfOrg(String userId, int type) throws UrmsException, RemoteException {
		return (UmOrg) invoke("getSelfOrg", new Object[] {userId, Integer.valueOf(type)}, UmOrg.class);
	}

	// Sends three arguments: userId, the boxed type, then orgType.
	public UmOrg getSelfOrg(String userId, int type, String orgType) throws UrmsException, RemoteException {
		return (UmOrg) invoke("getSelfOrg", new Object[] {userId, Integer.valueOf(type), orgType}, UmOrg.class);
	}

	// Sends userid, then sys_code, and returns the reply as Object[].
	public Object[] getUmStnavs(String userid, String sys_code) throws UrmsException, RemoteException {
		return (Object[]) invoke("getUmStnavs", new Object[] {userid, sys_code}, Object[].class);
	}

	// Sends name, then dbType, and returns the String reply.
	public String getUrmsDDL(String name, String dbType) throws UrmsException, RemoteException {
		return (String) invoke("getUrmsDDL", new Object[] {name, dbType}, String.class);
	}

	// Sends no arguments and returns a String reply.
	public String getUrmsVersion() throws UrmsException, RemoteException {
		return (String) invoke("getUrmsVersion", new Object[] {}, String.class);
	}

	// Sends userId and password; the Boolean reply is unboxed as in bindCerts.
	public boolean initUmUserPassword(String userId, String password) throws UrmsException, RemoteException {
		return ((Boolean) invoke("initUmUserPassword", new Object[] {userId, password}, Boolean.class)).booleanValue();
	}

	public boolean isExistCert(String userId) throws UrmsException, RemoteException {
		return ((Boolean) invoke("isExistCert", new Object[] {userId}, Boolean.class)).booleanValue();
	}

	public boolean isExistCssCode(String apptype, String itemname) throws UrmsException, RemoteException {
		return ((Boolean) invoke("isExistCssCode", new Object[] {apptype, itemname}, Boolean.class)).booleanValue();
	}

	public boolean isExistOpinion(String userId, String id) throws UrmsException, RemoteException {
		return ((Boolean) invoke("isExistOpinion", new Object[] {userId, id}, Boolean.class)).booleanValue();
	}

	public boolean isExistOrg(String parentId, String orgCode) throws UrmsException, RemoteException {
		return ((Boolean) invoke("isExistOrg", new Object[] {parentId, orgCode}, Boolean.class)).booleanValue();
	}

	// Sends userId, then sysCode. As with every isExist method, a nil reply fails on unboxing
	// rather than reading as false.
	public boolean isExistUser(String userId, String sysCode) throws UrmsException, RemoteException {
		return ((Boolean) invoke("isExistUser", new Object[] {userId, sysCode}, Boolean.class)).booleanValue();
	}

	public boolean isExistUserForm(String formCode) throws UrmsException, RemoteException {
		return ((Boolean) invoke("isExistUserForm", new Object[] {formCode}, Boolean.class)).booleanValue();
	}

	public boolean isExistUserRep(String repCode) throws UrmsException, RemoteException {
		return ((Boolean) invoke("isExistUserRep", new Object[] {repCode}, Boolean.class)).booleanValue();
	}

	public boolean isExistUserRight(String userId, String roleId) throws UrmsException, RemoteException {
		return ((Boolean) invoke("isExistUserRight", new Object[] {userId, roleId}, Boolean.class)).booleanValue();
	}

	public boolean isExistUserRole(String userId, String roleId) throws UrmsException, RemoteException {
		return ((Boolean) invoke("isExistUserRole", new Object[] {userId, roleId}, Boolean.class)).booleanValue();
	}

	// Sends an empty array, like the other no-argument list methods, and returns the reply as
	// Object[].
	public Object[] listAllApptype() throws UrmsException, RemoteException {
		return (Object[]) invoke("listAllApptype", new Object[] {}, Object[].class);
	}

	public Object[] listAllCerts() throws UrmsException, RemoteException {
		return (Object[]) invoke("listAllCerts", new Object[] {}, Object[].class);
	}

	public Pagelet listAllConfigs() throws UrmsException, RemoteException {
		return (Pagelet) invoke("listAllConfigs", new Object[] {}, Pagelet.class);
	}

	public Pagelet listAllCsses() throws UrmsException, RemoteException {
		return (Pagelet) invoke("listAllCsses", new Object[] {}, Pagelet.class);
	}

	// isdefault and isdisplay are boxed to Integer and sent in that order. The no-argument
	// overload above shares the operation name.
	public Pagelet listAllCsses(int isdefault, int isdisplay) throws UrmsException, RemoteException {
		return (Pagelet) invoke("listAllCsses", new Object[] {Integer.valueOf(isdefault), Integer.valueOf(isdisplay)}, Pagelet.class);
	}

	public Object[] listAllDictsWithItems() throws UrmsException, RemoteException {
		return (Object[]) invoke("listAllDictsWithItems", new Object[] {}, Object[].class);
	}

	// Sends val, then isOthers boxed to Boolean.
	public Pagelet listAllFormtype(String val, boolean isOthers) throws UrmsException, RemoteException {
		return (Pagelet) invoke("listAllFormtype", new Object[] {val, Boolean.valueOf(isOthers)}, Pagelet.class);
	}

	public Pagelet listAllFramesets() throws UrmsException, RemoteException {
		return (Pagelet) invoke("listAllFramesets", new Object[] {}, Pagelet.class);
	}

	public Pagelet listAllGroups() throws UrmsException, RemoteException {
		return (Pagelet) invoke("listAllGroups", new Object[] {}, Pagelet.class);
	}

	public Object[] listAllLoginLogs() throws UrmsException, RemoteException {
		return (Object[]) invoke("listAllLoginLogs", new Object[] {}, Object[].class);
	}

	public Pagelet listAllMenus() throws UrmsException, RemoteException {
		return (Pagelet) invoke("listAllMenus", new Object[] {}, Pagelet.class);
	}

	public Pagelet listAllOrgs() throws UrmsException, RemoteException {
		return (Pagelet) invoke("listAllOrgs", new Object[] {}, Pagelet.class);
	}

	public Pagelet listAllReptype(String val) throws UrmsException, RemoteException {
		return (Pagelet) invoke("listAllReptype", new Object[] {val}, Pagelet.class);
	}

	public Pagelet listAllRoles() throws UrmsException, RemoteException {
		return (Pagelet) invoke("listAllRoles", new Object[] {}, Pagelet.class);
	}

	public Object[] listAllSystem() throws UrmsException, RemoteException {
		return (Object[]) invoke("listAllSystem", new Object[] {}, Object[].class);
	}

	public Object[] listAllUserForm(String userId) throws UrmsException, RemoteException {
		return (Object[]) invoke("listAllUserForm", new Object[] {userId}, Object[].class);
	}

	public Object[] listAllUserRep() throws UrmsException, RemoteException {
		return (Object[]) invoke("listAllUserRep", new Object[] {}, Object[].class);
	}

	// Sends createUser, then type, both as strings.
	public Object[] listRubbTablesByIdType(String createUser, String type) throws UrmsException, RemoteException {
		return (Object[]) invoke("listRubbTablesByIdType", new Object[] {createUser, type}, Object[].class);
	}

	public Object[] listTypes() throws UrmsException, RemoteException {
		return (Object[]) invoke("listTypes", new Object[] {}, Object[].class);
	}

	public Object[] listWorkItemCfgs(String userId) throws UrmsException, RemoteException {
		return (Object[]) invoke("listWorkItemCfgs", new Object[] {userId}, Object[].class);
	}

	// Adds category as a second string. The one-argument overload above shares the operation name.
	public Object[] listWorkItemCfgs(String userId, String category) throws UrmsException, RemoteException {
		return (Object[]) invoke("listWorkItemCfgs", new Object[] {userId, category}, Object[].class);
	}

	public Pagelet queryAddRoleSystems(String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAddRoleSystems", new Object[] {userId}, Pagelet.class);
	}

	// Sends menuItemCode, menuCode and syscode. queryAllAdminMenuitems and
	// querySystemAdminMenuitems take the same three arguments under other operation names.
	public Pagelet queryAdminMenuItems(String menuItemCode, String menuCode, String syscode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAdminMenuItems", new Object[] {menuItemCode, menuCode, syscode}, Pagelet.class);
	}

	public Pagelet queryAdminMenus(String userId, String syscode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAdminMenus", new Object[] {userId, syscode}, Pagelet.class);
	}

	// Adds sysType as a third string to the two-argument queryAdminMenus.
	public Pagelet queryAdminMenus(String userId, String syscode, String sysType) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAdminMenus", new Object[] {userId, syscode, sysType}, Pagelet.class);
	}

	public Pagelet queryAdminRoles(String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAdminRoles", new Object[] {userId}, Pagelet.class);
	}

	public Pagelet queryAdminSystems(String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAdminSystems", new Object[] {userId}, Pagelet.class);
	}

	public Pagelet queryAllAdminMenuitems(String menuItemCode, String menuCode, String syscode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAllAdminMenuitems", new Object[] {menuItemCode, menuCode, syscode}, Pagelet.class);
	}

	public Pagelet queryAllApptypes() throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAllApptypes", new Object[] {}, Pagelet.class);
	}

	// Sends pageindex, then pagesize, both boxed to Integer.
	public Pagelet queryAllCerts(int pageindex, int pagesize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAllCerts", new Object[] {Integer.valueOf(pageindex), Integer.valueOf(pagesize)}, Pagelet.class);
	}

	public Object[] queryAllLayout() throws UrmsException, RemoteException {
		return (Object[]) invoke("queryAllLayout", new Object[] {}, Object[].class);
	}

	public Pagelet queryAllOpinion() throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAllOpinion", new Object[] {}, Pagelet.class);
	}

	public Pagelet queryAllOrgtypes() throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAllOrgtypes", new Object[] {}, Pagelet.class);
	}

	public Pagelet queryAllSystems() throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAllSystems", new Object[] {}, Pagelet.class);
	}

	public Pagelet queryAllUsers(String id) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryAllUsers", new Object[] {id}, Pagelet.class);
	}

	// First of four queryApptypes overloads sharing one operation name; this one sends one string.
	public Pagelet queryApptypes(String table) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryApptypes", new Object[] {table}, Pagelet.class);
	}

	// Sends two boxed ints, pageIndex then pageSize.
	public Pagelet queryApptypes(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryApptypes", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// Sends the two boxed ints first, then flag.
	public Pagelet queryApptypes(int pageIndex, int pageSize, String flag) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryApptypes", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize), flag}, Pagelet.class);
	}

	// Sends six arguments: two strings, two boxed ints, then order and by.
	public Pagelet queryApptypes(String apptypecode, String apptypename, int pageIndex, int pageSize, String order, String by) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryApptypes", new Object[] {apptypecode, apptypename, Integer.valueOf(pageIndex), Integer.valueOf(pageSize), order, by}, Pagelet.class);
	}

	// Sends the UmCert bean first, then the two boxed paging ints.
	public Pagelet queryCerts(UmCert cert, int pageindex, int pagesize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryCerts", new Object[] {cert, Integer.valueOf(pageindex), Integer.valueOf(pagesize)}, Pagelet.class);
	}

	public Pagelet queryConfigs(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryConfigs", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// Sends cfgcode and cfgtype ahead of the boxed paging ints.
	public Pagelet queryConfigs(String cfgcode, String cfgtype, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryConfigs", new Object[] {cfgcode, cfgtype, Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	public Pagelet queryDictitems(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryDictitems", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	public Pagelet queryDicts(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryDicts", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// Calendar arguments are sent as xsd:dateTime through the custom Calendar factories registered
	// last in the constructor.
	public Pagelet queryDologs(Calendar startdate, Calendar enddate, int pageindex, int pagesize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryDologs", new Object[] {startdate, enddate, Integer.valueOf(pageindex), Integer.valueOf(pagesize)}, Pagelet.class);
	}

	// username sits between the two dates and the paging ints.
	public Pagelet queryDologsbyUsername(Calendar startdate, Calendar enddate, String username, int pageindex, int pagesize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryDologsbyUsername", new Object[] {startdate, enddate, username, Integer.valueOf(pageindex), Integer.valueOf(pagesize)}, Pagelet.class);
	}

	public Pagelet queryEditRoleSystems(String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryEditRoleSystems", new Object[] {userId}, Pagelet.class);
	}

	public Pagelet queryEditRoles(String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryEditRoles", new Object[] {userId}, Pagelet.class);
	}

	public Pagelet queryFieldsByApptype(String table) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryFieldsByApptype", new Object[] {table}, Pagelet.class);
	}

	public Pagelet queryFormtype(int index, int size) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryFormtype", new Object[] {Integer.valueOf(index), Integer.valueOf(size)}, Pagelet.class);
	}

	// isOthers is boxed to Boolean. The other queryFormtypes overload sends two strings instead.
	public Pagelet queryFormtypes(boolean isOthers) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryFormtypes", new Object[] {Boolean.valueOf(isOthers)}, Pagelet.class);
	}

	public Pagelet queryFormtypes(String code, String name) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryFormtypes", new Object[] {code, name}, Pagelet.class);
	}

	// Sends code, name, then the boxed index and size.
	public Pagelet queryFramesetByCodeAndName(String code, String name, int index, int size) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryFramesetByCodeAndName", new Object[] {code, name, Integer.valueOf(index), Integer.valueOf(size)}, Pagelet.class);
	}

	public Pagelet queryGroupChildrens(String menuCode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryGroupChildrens", new Object[] {menuCode}, Pagelet.class);
	}

	public Pagelet queryGroupitems(String code) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryGroupitems", new Object[] {code}, Pagelet.class);
	}

	public Pagelet queryGroups(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryGroups", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	public Pagelet queryHistoryVersion(int pageindex, int pagesize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryHistoryVersion", new Object[] {Integer.valueOf(pageindex), Integer.valueOf(pagesize)}, Pagelet.class);
	}

	public Pagelet queryIsNullFramesets(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryIsNullFramesets", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// queryLoginLogs and queryLoginlogs below are separate operations whose names differ only in
	// letter case. This one pages and returns a Pagelet.
	public Pagelet queryLoginLogs(Calendar startDate, Calendar endDate, int pageindex, int pagesize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryLoginLogs", new Object[] {startDate, endDate, Integer.valueOf(pageindex), Integer.valueOf(pagesize)}, Pagelet.class);
	}

	public Pagelet queryLoginSystems(String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryLoginSystems", new Object[] {userId}, Pagelet.class);
	}

	public Pagelet queryLoginSystems(String userId, int isDefault) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryLoginSystems", new Object[] {userId, Integer.valueOf(isDefault)}, Pagelet.class);
	}

	// Lower-case l: a distinct operation from queryLoginLogs, which takes only the two dates and
	// returns Object[].
	public Object[] queryLoginlogs(Calendar startdate, Calendar enddate) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryLoginlogs", new Object[] {startdate, enddate}, Object[].class);
	}

	public Pagelet queryMenuChildrens(String orgCode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMenuChildrens", new Object[] {orgCode}, Pagelet.class);
	}

	// First of four queryMenuitems overloads: one string here, then two strings, two ints and
	// three strings.
	public Pagelet queryMenuitems(String menuId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMenuitems", new Object[] {menuId}, Pagelet.class);
	}

	public Pagelet queryMenuitems(String sysCode, String menuCode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMenuitems", new Object[] {sysCode, menuCode}, Pagelet.class);
	}

	// Sends two boxed ints under the same operation name that the string overloads around it use.
	public Pagelet queryMenuitems(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMenuitems", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// Adds userId as a third string after sysCode and menuCode.
	public Pagelet queryMenuitems(String sysCode, String menuCode, String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMenuitems", new Object[] {sysCode, menuCode, userId}, Pagelet.class);
	}

	public Pagelet queryMenuitemsByUserIdAndMenuId(String userId, String menuId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMenuitemsByUserIdAndMenuId", new Object[] {userId, menuId}, Pagelet.class);
	}

	public Pagelet queryMenus(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMenus", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// Sends syscode, menucode and menuname. The paging overload above shares the operation name.
	public Pagelet queryMenus(String syscode, String menucode, String menuname) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMenus", new Object[] {syscode, menucode, menuname}, Pagelet.class);
	}

	public Pagelet queryMessages(String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMessages", new Object[] {userId}, Pagelet.class);
	}

	public Pagelet queryMessages(String userId, String type) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMessages", new Object[] {userId, type}, Pagelet.class);
	}

	// Sends userId, then the boxed index and size.
	public Pagelet queryMessages(String userId, int index, int size) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMessages", new Object[] {userId, Integer.valueOf(index), Integer.valueOf(size)}, Pagelet.class);
	}

	// Sends four arguments: userId, type, index and size.
	public Pagelet queryMessages(String userId, String type, int index, int size) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMessages", new Object[] {userId, type, Integer.valueOf(index), Integer.valueOf(size)}, Pagelet.class);
	}

	public Pagelet queryMessagesByAppId(String appId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMessagesByAppId", new Object[] {appId}, Pagelet.class);
	}

	// Sends obj as one Object[] argument, followed by the two boxed ints.
	public Pagelet queryMonitors(Object[] obj, int pageindexi, int pagesize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryMonitors", new Object[] {obj, Integer.valueOf(pageindexi), Integer.valueOf(pagesize)}, Pagelet.class);
	}

	public Pagelet queryNotNullFramesets(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryNotNullFramesets", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	public Pagelet queryOpinionByUserId(String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryOpinionByUserId", new Object[] {userId}, Pagelet.class);
	}

	// Paging form of queryOpinionByUserId, with the two ints boxed after userId.
	public Pagelet queryOpinionByUserId(String userId, int pageindex, int pagesize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryOpinionByUserId", new Object[] {userId, Integer.valueOf(pageindex), Integer.valueOf(pagesize)}, Pagelet.class);
	}

	// Unboxes an Integer reply, as countRows does.
	public int queryOpinionRows(String userId) throws UrmsException, RemoteException {
		return ((Integer) invoke("queryOpinionRows", new Object[] {userId}, Integer.class)).intValue();
	}

	public Object[] queryOrg(String orgName) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryOrg", new Object[] {orgName}, Object[].class);
	}

	// Sends orgCode, then orgName; the reply is Object[], as in the one-argument overload.
	public Object[] queryOrg(String orgCode, String orgName) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryOrg", new Object[] {orgCode, orgName}, Object[].class);
	}

	public Pagelet queryOrgAllUsers(String orgId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryOrgAllUsers", new Object[] {orgId}, Pagelet.class);
	}

	// Paging form of queryOrgAllUsers, with the ints boxed after orgId.
	public Pagelet queryOrgAllUsers(String orgId, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryOrgAllUsers", new Object[] {orgId, Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	public Object[] queryOrgByAttribute(String condition) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryOrgByAttribute", new Object[] {condition}, Object[].class);
	}

	public Pagelet queryOrgChildrens(String orgCode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryOrgChildrens", new Object[] {orgCode}, Pagelet.class);
	}

	// Adds condition as a second string after orgCode.
	public Pagelet queryOrgChildrens(String orgCode, String condition) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryOrgChildrens", new Object[] {orgCode, condition}, Pagelet.class);
	}

	public Pagelet queryOrgTree(String orgCode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryOrgTree", new Object[] {orgCode}, Pagelet.class);
	}

	public Pagelet queryOrgUsers(String orgId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryOrgUsers", new Object[] {orgId}, Pagelet.class);
	}

	// Paging form of queryOrgUsers.
	public Pagelet queryOrgUsers(String orgId, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryOrgUsers", new Object[] {orgId, Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	public Pagelet queryOrgtypes(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryOrgtypes", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// Sends userId, syscode, then sysType.
	public Pagelet queryOthersMenus(String userId, String syscode, String sysType) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryOthersMenus", new Object[] {userId, syscode, sysType}, Pagelet.class);
	}

	public Pagelet queryPagetypes(String systemId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryPagetypes", new Object[] {systemId}, Pagelet.class);
	}

	public Object[] queryPatchByVersion(String version) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryPatchByVersion", new Object[] {version}, Object[].class);
	}

	public Object[] queryPatchNum() throws UrmsException, RemoteException {
		return (Object[]) invoke("queryPatchNum", new Object[] {}, Object[].class);
	}

	// First of three queryPortlets overloads: role alone; then layout and role; then two paging
	// ints.
	public Pagelet queryPortlets(String role) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryPortlets", new Object[] {role}, Pagelet.class);
	}

	public Pagelet queryPortlets(String layout, String role) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryPortlets", new Object[] {layout, role}, Pagelet.class);
	}

	public Pagelet queryPortlets(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryPortlets", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	public Pagelet queryPublicGroups(String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryPublicGroups", new Object[] {userId}, Pagelet.class);
	}

	// Sends type, createId, then the boxed index and size.
	public Pagelet queryRecyclesByType(String type, String createId, int index, int size) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryRecyclesByType", new Object[] {type, createId, Integer.valueOf(index), Integer.valueOf(size)}, Pagelet.class);
	}

	public Object[] queryRefMenuitems(String code) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryRefMenuitems", new Object[] {code}, Object[].class);
	}

	// queryReptype and queryReptypes are different operation names: this one pages by index and
	// size.
	public Pagelet queryReptype(int index, int size) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryReptype", new Object[] {Integer.valueOf(index), Integer.valueOf(size)}, Pagelet.class);
	}

	public Pagelet queryReptypes() throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryReptypes", new Object[] {}, Pagelet.class);
	}

	public Pagelet queryReptypes(String code, String name) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryReptypes", new Object[] {code, name}, Pagelet.class);
	}

	// First of four queryRoleUsers overloads: one string; two strings; a string and two ints; two
	// strings and two ints.
	public Pagelet queryRoleUsers(String roleid) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryRoleUsers", new Object[] {roleid}, Pagelet.class);
	}

	public Pagelet queryRoleUsers(String sysCode, String roleId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryRoleUsers", new Object[] {sysCode, roleId}, Pagelet.class);
	}

	public Pagelet queryRoleUsers(String roleCode, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryRoleUsers", new Object[] {roleCode, Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// Sends roleCode and condition, then the boxed pageindex and pagesize.
	public Pagelet queryRoleUsers(String roleCode, String condition, int pageindex, int pagesize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryRoleUsers", new Object[] {roleCode, condition, Integer.valueOf(pageindex), Integer.valueOf(pagesize)}, Pagelet.class);
	}

	public Pagelet queryRoleUsersByRolecode(String roleCode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryRoleUsersByRolecode", new Object[] {roleCode}, Pagelet.class);
	}

	// Adds flag as a second string to queryRoleUsersByRolecode.
	public Pagelet queryRoleUsersByRolecode(String roleCode, String flag) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryRoleUsersByRolecode", new Object[] {roleCode, flag}, Pagelet.class);
	}

	public Pagelet queryRoles(String logonId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryRoles", new Object[] {logonId}, Pagelet.class);
	}

	// Sends rolecode and rolename ahead of the boxed paging ints. The one-argument overload sends
	// only logonId.
	public Pagelet queryRoles(String rolecode, String rolename, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryRoles", new Object[] {rolecode, rolename, Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	public Pagelet queryRolesBySyscode(String syscode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryRolesBySyscode", new Object[] {syscode}, Pagelet.class);
	}

	public Pagelet queryShortcutmenus(String userId, String sysCode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryShortcutmenus", new Object[] {userId, sysCode}, Pagelet.class);
	}

	public Pagelet querySpusers(String table) throws UrmsException, RemoteException {
		return (Pagelet) invoke("querySpusers", new Object[] {table}, Pagelet.class);
	}

	// Paging form of querySpusers, sending two boxed ints.
	public Pagelet querySpusers(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("querySpusers", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	public Pagelet querySpusersByFramesetid(String table) throws UrmsException, RemoteException {
		return (Pagelet) invoke("querySpusersByFramesetid", new Object[] {table}, Pagelet.class);
	}

	public Object[] queryStNavList(String userId) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryStNavList", new Object[] {userId}, Object[].class);
	}

	// Sends no arguments and returns Object[].
	public Object[] querySuperviseCfgsMature() throws UrmsException, RemoteException {
		return (Object[]) invoke("querySuperviseCfgsMature", new Object[] {}, Object[].class);
	}

	public Object[] querySuperviseMsgByCfgId(String cfgId) throws UrmsException, RemoteException {
		return (Object[]) invoke("querySuperviseMsgByCfgId", new Object[] {cfgId}, Object[].class);
	}

	public Pagelet querySystemAdminMenuitems(String menuItemCode, String menuCode, String syscode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("querySystemAdminMenuitems", new Object[] {menuItemCode, menuCode, syscode}, Pagelet.class);
	}

	public Pagelet querySystemMenus(String syscode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("querySystemMenus", new Object[] {syscode}, Pagelet.class);
	}

	// Adds userId after syscode.
	public Pagelet querySystemMenus(String syscode, String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("querySystemMenus", new Object[] {syscode, userId}, Pagelet.class);
	}

	public Pagelet querySystems(String table) throws UrmsException, RemoteException {
		return (Pagelet) invoke("querySystems", new Object[] {table}, Pagelet.class);
	}

	// querySystems(1) sends one boxed Integer and is a different overload from querySystems(1,
	// 20), which sends two.
	public Pagelet querySystems(int isDefault) throws UrmsException, RemoteException {
		return (Pagelet) invoke("querySystems", new Object[] {Integer.valueOf(isDefault)}, Pagelet.class);
	}

	public Pagelet querySystems(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("querySystems", new Object[] {Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// Sends syscode and sysname, then the boxed paging ints.
	public Pagelet querySystems(String syscode, String sysname, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("querySystems", new Object[] {syscode, sysname, Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	public Pagelet queryUserAllRights(String user) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserAllRights", new Object[] {user}, Pagelet.class);
	}

	public Pagelet queryUserAllRoles(String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserAllRoles", new Object[] {userId}, Pagelet.class);
	}

	public Object[] queryUserByLogonId(String loginId) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryUserByLogonId", new Object[] {loginId}, Object[].class);
	}

	// Returns Object[], while the three other queryUserForms overloads return Pagelet; all four
	// send the same operation name.
	public Object[] queryUserForms(String userId) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryUserForms", new Object[] {userId}, Object[].class);
	}

	public Pagelet queryUserForms(String userId, int index, int size) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserForms", new Object[] {userId, Integer.valueOf(index), Integer.valueOf(size)}, Pagelet.class);
	}

	// The paging ints come first here, then formtype and the boxed isdefault.
	public Pagelet queryUserForms(int index, int size, String formtype, boolean isdefault) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserForms", new Object[] {Integer.valueOf(index), Integer.valueOf(size), formtype, Boolean.valueOf(isdefault)}, Pagelet.class);
	}

	// valCode is a boolean here, boxed to Boolean and sent fourth of six arguments.
	public Pagelet queryUserForms(String userId, String typeId, String valName, boolean valCode, int index, int size) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserForms", new Object[] {userId, typeId, valName, Boolean.valueOf(valCode), Integer.valueOf(index), Integer.valueOf(size)}, Pagelet.class);
	}

	public Pagelet queryUserFormsByFormtype(String userId, String typeId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserFormsByFormtype", new Object[] {userId, typeId}, Pagelet.class);
	}

	// Paging form of queryUserFormsByFormtype.
	public Pagelet queryUserFormsByFormtype(String userId, String typeId, int index, int size) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserFormsByFormtype", new Object[] {userId, typeId, Integer.valueOf(index), Integer.valueOf(size)}, Pagelet.class);
	}

	public Object[] queryUserMappingByUserId(String userId) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryUserMappingByUserId", new Object[] {userId}, Object[].class);
	}

	public Pagelet queryUserMenuitems(String menuCode, String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserMenuitems", new Object[] {menuCode, userId}, Pagelet.class);
	}

	public Pagelet queryUserMenus(String userId, String syscode) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserMenus", new Object[] {userId, syscode}, Pagelet.class);
	}

	public Pagelet queryUserMenus(String userId, String syscode, String sysType) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserMenus", new Object[] {userId, syscode, sysType}, Pagelet.class);
	}

	// Returns Object[], while the other queryUserReps overloads return Pagelet.
	public Object[] queryUserReps(String userId) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryUserReps", new Object[] {userId}, Object[].class);
	}

	public Pagelet queryUserReps(String userId, int index, int size) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserReps", new Object[] {userId, Integer.valueOf(index), Integer.valueOf(size)}, Pagelet.class);
	}

	// Sends the paging ints first, then formtype.
	public Pagelet queryUserReps(int index, int size, String formtype) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserReps", new Object[] {Integer.valueOf(index), Integer.valueOf(size), formtype}, Pagelet.class);
	}

	// Here valCode is a String, unlike the boolean valCode of queryUserForms.
	public Pagelet queryUserReps(String userId, String valName, String valCode, int index, int size) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserReps", new Object[] {userId, valName, valCode, Integer.valueOf(index), Integer.valueOf(size)}, Pagelet.class);
	}

	public Pagelet queryUserRepsByReptype(String userId, String typeId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserRepsByReptype", new Object[] {userId, typeId}, Pagelet.class);
	}

	public Pagelet queryUserRepsByReptype(String userId, String typeId, int index, int size) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserRepsByReptype", new Object[] {userId, typeId, Integer.valueOf(index), Integer.valueOf(size)}, Pagelet.class);
	}

	public Pagelet queryUserRights(String user) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUserRights", new Object[] {user}, Pagelet.class);
	}

	// Sends userIds as one string rather than an array.
	public Pagelet queryUsers(String userIds) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUsers", new Object[] {userIds}, Pagelet.class);
	}

	// Unlike the other queryUsers overloads, this one returns Object[]. So queryUsers(a, b) and
	// queryUsers(a, b, c) differ in return type as well as argument count.
	public Object[] queryUsers(String orgId, String userName) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryUsers", new Object[] {orgId, userName}, Object[].class);
	}

	public Pagelet queryUsers(String opale_flag, String flag, String userName) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUsers", new Object[] {opale_flag, flag, userName}, Pagelet.class);
	}

	// Sends orgId, then two boxed ints. It is told apart from the three-string overload by its
	// argument types alone.
	public Pagelet queryUsers(String orgId, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUsers", new Object[] {orgId, Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// Sends three strings, then the boxed pageIndex and pageSize.
	public Pagelet queryUsers(String opale_flag, String flag, String userName, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUsers", new Object[] {opale_flag, flag, userName, Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	public Pagelet queryUsersByName(String userName) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryUsersByName", new Object[] {userName}, Pagelet.class);
	}

	public Object[] queryVersionsByVersion(String version) throws UrmsException, RemoteException {
		return (Object[]) invoke("queryVersionsByVersion", new Object[] {version}, Object[].class);
	}

	// Sends groupId, then userJson, as plain strings.
	public Pagelet queryViewGroups(String groupId, String userJson) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryViewGroups", new Object[] {groupId, userJson}, Pagelet.class);
	}

	public Pagelet queryViewRoleSystems(String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryViewRoleSystems", new Object[] {userId}, Pagelet.class);
	}

	public Pagelet queryViewRoles(String userId) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryViewRoles", new Object[] {userId}, Pagelet.class);
	}

	// Sends userId, rolecode and rolename, then the boxed paging ints.
	public Pagelet queryViewRoles(String userId, String rolecode, String rolename, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryViewRoles", new Object[] {userId, rolecode, rolename, Integer.valueOf(pageIndex), Integer.valueOf(pageSize)}, Pagelet.class);
	}

	// Sends ipagenum, then ipagesize, both boxed.
	public Pagelet queryWebformSearch(int ipagenum, int ipagesize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryWebformSearch", new Object[] {Integer.valueOf(ipagenum), Integer.valueOf(ipagesize)}, Pagelet.class);
	}

	public Pagelet queryWebformSearchitem(int ipagenum, int ipagesize) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryWebformSearchitem", new Object[] {Integer.valueOf(ipagenum), Integer.valueOf(ipagesize)}, Pagelet.class);
	}

	public Pagelet queryWebformSearchitems(String flag) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryWebformSearchitems", new Object[] {flag}, Pagelet.class);
	}

	// pageSize is sent before pageIndex here, the reverse of paging overloads such as queryMenus.
	// A caller who swaps them still compiles.
	public Pagelet queryWebformSearchitems(int pageSize, int pageIndex, String flag) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryWebformSearchitems", new Object[] {Integer.valueOf(pageSize), Integer.valueOf(pageIndex), flag}, Pagelet.class);
	}

	public Pagelet queryWebformSearchs(String flag) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryWebformSearchs", new Object[] {flag}, Pagelet.class);
	}

	// Same order as queryWebformSearchitems: pageSize, pageIndex, then flag.
	public Pagelet queryWebformSearchs(int pageSize, int pageIndex, String flag) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryWebformSearchs", new Object[] {Integer.valueOf(pageSize), Integer.valueOf(pageIndex), flag}, Pagelet.class);
	}

	// Sends order and by first, then pageSize, pageIndex and flag.
	public Pagelet queryWebformSearchs(String order, String by, int pageSize, int pageIndex, String flag) throws UrmsException, RemoteException {
		return (Pagelet) invoke("queryWebformSearchs", new Object[] {order, by, Integer.valueOf(pageSize), Integer.valueOf(pageIndex), flag}, Pagelet.class);
	}

	// Sends the orgs as one Object[] argument; the reply is discarded.
	public void repairUnfitOrgs(Object[] orgs) throws UrmsException, RemoteException {
		invoke("repairUnfitOrgs", new Object[] {orgs}, null);
	}

	// Sends dataId and xmlData as two array arguments, and returns the String reply, converted
	// first if needed.
	public String revertRecycles(String[] dataId, Object[] xmlData) throws UrmsException, RemoteException {
		return (String) invoke("revertRecycles", new Object[] {dataId, xmlData}, String.class);
	}

	// Sends the whole bean; like every bean update below, nothing is returned.
	public void updateApptype(UmApptype apptype) throws UrmsException, RemoteException {
		invoke("updateApptype", new Object[] {apptype}, null);
	}

	public void updateCert(UmCert cert) throws UrmsException, RemoteException {
		invoke("updateCert", new Object[] {cert}, null);
	}

	public void updateConfig(UmConfig config) throws UrmsException, RemoteException {
		invoke("updateConfig", new Object[] {config}, null);
	}

	public void updateCss(UmCss css) throws UrmsException, RemoteException {
		invoke("updateCss", new Object[] {css}, null);
	}

	public void updateDict(UmDict dict) throws UrmsException, RemoteException {
		invoke("updateDict", new Object[] {dict}, null);
	}

	public void updateDictitem(UmDictitem dictitem) throws UrmsException, RemoteException {
		invoke("updateDictitem", new Object[] {dictitem}, null);
	}

	public void updateField(UmField objfield) throws UrmsException, RemoteException {
		invoke("updateField", new Object[] {objfield}, null);
	}

	public void updateFormtype(UmFormtype formtype) throws UrmsException, RemoteException {
		invoke("updateFormtype", new Object[] {formtype}, null);
	}

	public void updateFrameset(UmFrameset frameset) throws UrmsException, RemoteException {
		invoke("updateFrameset", new Object[] {frameset}, null);
	}

	public void updateGroup(UmGroup group) throws UrmsException, RemoteException {
		invoke("updateGroup", new Object[] {group}, null);
	}

	public void updateLayout(UmLayout layout) throws UrmsException, RemoteException {
		invoke("updateLayout", new Object[] {layout}, null);
	}

	public void updateMenu(UmMenu menu) throws UrmsException, RemoteException {
		invoke("updateMenu", new Object[] {menu}, null);
	}

	// Sends system, orgId and ancestor, in that order.
	public void updateMenuChildrens(String system, String orgId, String ancestor) throws UrmsException, RemoteException {
		invoke("updateMenuChildrens", new Object[] {system, orgId, ancestor}, null);
	}

	public void updateMenuitem(UmMenuitem menuitem) throws UrmsException, RemoteException {
		invoke("updateMenuitem", new Object[] {menuitem}, null);
	}

	public void updateMessage(UmMessage message) throws UrmsException, RemoteException {
		invoke("updateMessage", new Object[] {message}, null);
	}

	// Returns Object[], while updateMessage is void. appId is sent before the ArrayOfUmMessage
	// argument.
	public Object[] updateMessages(String appId, UmMessage[] messages) throws UrmsException, RemoteException {
		return (Object[]) invoke("updateMessages", new Object[] {appId, messages}, Object[].class);
	}

	public void updateOpinion(UmOpinion opinion) throws UrmsException, RemoteException {
		invoke("updateOpinion", new Object[] {opinion}, null);
	}

	public void updateOrg(UmOrg org) throws UrmsException, RemoteException {
		invoke("updateOrg", new Object[] {org}, null);
	}

	// Takes the same six string arguments as updateOrgChildrensUser, in the same order; only the
	// operation name differs.
	public void updateOrgChildrens(String orgId, String refCode, String refName, String refUserCode, String refUserName, String ancestor) throws UrmsException, RemoteException {
		invoke("updateOrgChildrens", new Object[] {orgId, refCode, refName, refUserCode, refUserName, ancestor}, null);
	}

	// Same arguments as updateOrgChildrens, sent under a different operation name.
	public void updateOrgChildrensUser(String orgId, String refCode, String refName, String refUserCode, String refUserName, String ancestor) throws UrmsException, RemoteException {
		invoke("updateOrgChildrensUser", new Object[] {orgId, refCode, refName, refUserCode, refUserName, ancestor}, null);
	}

	public void updateOrgRefData(String orgId) throws UrmsException, RemoteException {
		invoke("updateOrgRefData", new Object[] {orgId}, null);
	}

	// flag is boxed to Boolean after orgId. The one-argument overload above shares the operation
	// name.
	public void updateOrgRefData(String orgId, boolean flag) throws UrmsException, RemoteException {
		invoke("updateOrgRefData", new Object[] {orgId, Boolean.valueOf(flag)}, null);
	}

	public void updateOrgtype(UmOrgtype orgType) throws UrmsException, RemoteException {
		invoke("updateOrgtype", new Object[] {orgType}, null);
	}

	public void updateParam(UmParam param) throws UrmsException, RemoteException {
		invoke("updateParam", new Object[] {param}, null);
	}

	public void updatePortlet(UmPortlet portlet) throws UrmsException, RemoteException {
		invoke("updatePortlet", new Object[] {portlet}, null);
	}

	public void updateReptype(UmReptype reptype) throws UrmsException, RemoteException {
		invoke("updateReptype", new Object[] {reptype}, null);
	}

	public void updateRole(UmRole role) throws UrmsException, RemoteException {
		invoke("updateRole", new Object[] {role}, null);
	}

	// Sends roleid and the user id array, as createRoleUsers and deleteRoleUsers do.
	public void updateRoleUsers(String roleid, String[] userIds) throws UrmsException, RemoteException {
		invoke("updateRoleUsers", new Object[] {roleid, userIds}, null);
	}

	public void updateShortcutmenu(UmShortcutmenu shortcutmenu) throws UrmsException, RemoteException {
		invoke("updateShortcutmenu", new Object[] {shortcutmenu}, null);
	}

	public void updateSpuser(UmSpuser spuser) throws UrmsException, RemoteException {
		invoke("updateSpuser", new Object[] {spuser}, null);
	}

	public void updateSuperviseCfg(UmSuperviseCfg superviseCfg) throws UrmsException, RemoteException {
		invoke("updateSuperviseCfg", new Object[] {superviseCfg}, null);
	}

	public void updateSuperviseMsg(UmSuperviseMsg superviseMsg) throws UrmsException, RemoteException {
		invoke("updateSuperviseMsg", new Object[] {superviseMsg}, null);
	}

	public void updateSystem(UmSystem system) throws UrmsException, RemoteException {
		invoke("updateSystem", new Object[] {system}, null);
	}

	public void updateUser(UmUser user) throws UrmsException, RemoteException {
		invoke("updateUser", new Object[] {user}, null);
	}

	public void updateUserForm(UmUserForm userForm) throws UrmsException, RemoteException {
		invoke("updateUserForm", new Object[] {userForm}, null);
	}

	public void updateUserRep(UmUserRep userRep) throws UrmsException, RemoteException {
		invoke("updateUserRep", new Object[] {userRep}, null);
	}

	public void updateUserRole(UmUserRole userrole) throws UrmsException, RemoteException {
		invoke("updateUserRole", new Object[] {userrole}, null);
	}

	// Sends an Object[] and returns a String reply.
	public String updateUserRoleids(Object[] objs) throws UrmsException, RemoteException {
		return (String) invoke("updateUserRoleids", new Object[] {objs}, String.class);
	}

	public void updateWebformSearch(UmWebformSearch umsearch) throws UrmsException, RemoteException {
		invoke("updateWebformSearch", new Object[] {umsearch}, null);
	}

	public void updateWebformSearchitem(UmWebformSearchitem webformitem) throws UrmsException, RemoteException {
		invoke("updateWebformSearchitem", new Object[] {webformitem}, null);
	}

	// Sends the dataId array and returns a String reply. revertRecycles takes the same ids
	// together with xmlData.
	public String validateRevertData(String[] dataId) throws UrmsException, RemoteException {
		return (String) invoke("validateRevertData", new Object[] {dataId}, String.class);
	}
}
