/*
 * Collects NoticeMessage objects grouped by property name and remembers the order in which each
 * property was first added. add files a message under its property and creates a group with the
 * next sequence number when the property is new. getErrors returns one property's messages, or all
 * messages concatenated in first-add order of their properties, and sets each message's text by
 * resolving its key and values through a SimpleIniUtil. clear drops every group and restarts the
 * sequence.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.common.vo.NoticeMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 按属性分组保存的提示消息集合.
 */
public class NoticeMessages {

	/**
	 * Sorts groups by ascending sequence number; subtraction works because the numbers are small
	 * non-negative counters.
	 */
	private static final Comparator MESSAGE_ITEM_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			return ((NoticeMessageItem) o1).getOrder() - ((NoticeMessageItem) o2).getOrder();
		}
	};

	/**
	 * Maps a property name to its NoticeMessageItem; being a HashMap, it also accepts a null
	 * property as a key.
	 */
	private HashMap messages = new HashMap();

	/**
	 * Next sequence number to give out; it advances only when a property is seen for the first
	 * time.
	 */
	protected int iCount = 0;

	private SimpleIniUtil siu = new SimpleIniUtil();

	public NoticeMessages() {
		// The default constructor loads the util's default file; the second loads the given file
		// and encoding, and the third uses the passed util as it is.
		siu.loadFile();
	}

	public NoticeMessages(String propFile, String encode) {
		siu.loadFile(propFile, encode);
	}

	public NoticeMessages(SimpleIniUtil siu) {
		this.siu = siu;
	}

	public void add(String property, NoticeMessage message) {
		NoticeMessageItem item = (NoticeMessageItem) messages.get(property);
		List list = null;
		if (item == null) {
			list = new ArrayList();
			// For example, add("a",m1), add("b",m2), add("a",m3) give "a" order 0 with [m1,m3] and
			// "b" order 1 with [m2].
			item = new NoticeMessageItem(list, iCount++, property);
			messages.put(property, item);
		} else {
			list = item.getList();
		}
		list.add(message);
	}

	public boolean isEmpty() {
		return messages.isEmpty();
	}

	public void clear() {
		messages.clear();
		iCount = 0;
	}

	/**
	 * Builds a new flat list by group order, so the example above yields [m1,m3,m2]; with no
	 * groups it returns the shared immutable empty list.
	 */
	private List get() {
		if (messages.isEmpty())
			return Collections.EMPTY_LIST;

		List results = new ArrayList();
		List noticeItems = new ArrayList();
		Iterator valueIter = messages.values().iterator();
		while (valueIter.hasNext()) {
			noticeItems.add(valueIter.next());
		}
		Collections.sort(noticeItems, MESSAGE_ITEM_COMPARATOR);
		Iterator itemIter = noticeItems.iterator();
		while (itemIter.hasNext()) {
			NoticeMessageItem nmi = (NoticeMessageItem) itemIter.next();
			Iterator msgsIter = nmi.getList().iterator();
			while (msgsIter.hasNext()) {
				results.add(msgsIter.next());
			}
		}

		return results;
	}

	private List get(String property) {
		NoticeMessageItem item = (NoticeMessageItem) messages.get(property);

		if (item == null) {
			return Collections.EMPTY_LIST;
		} else {
			// Returns the group's stored list itself, so changes made through the result change
			// the collection.
			return item.getList();
		}
	}

	public List getErrors() {
		return getErrors(null);
	}

	public List getErrors(String property) {
		List messgesList = null;
		// A null property means all messages, so this path cannot fetch only the group filed under
		// a null property.
		if (property == null) {
			messgesList = this.get();
		} else {
			messgesList = this.get(property);
		}
		Iterator iter = messgesList.iterator();
		while (iter.hasNext()) {
			NoticeMessage message = (NoticeMessage) iter.next();
			String key = message.getKey();
			Object[] objs = message.getValues();
			// Messages without a key keep whatever text they already have.
			if (key == null) {
				continue;
			}
			String value = siu.parse(key, objs);
			// Resolves text onto the stored message objects themselves, so every call re-resolves
			// it from the current key and values.
			message.setMessage(value);
		}

		return messgesList;
	}

	public int size() {
		int total = 0;
		// Counts messages across all groups, not the number of properties.
		Iterator iter = this.messages.values().iterator();
		while (iter.hasNext()) {
			NoticeMessageItem item = (NoticeMessageItem) iter.next();
			total += item.getList().size();
		}
		return total;
	}

	public int size(String property) {
		NoticeMessageItem item = (NoticeMessageItem) messages.get(property);

		return (item == null) ? 0 : item.getList().size();
	}

	/**
	 * Holds one property's message list together with its first-add sequence number.
	 */
	protected class NoticeMessageItem implements Serializable {
		protected List list = null;

		protected int iOrder = 0;

		protected String property = null;

		public NoticeMessageItem(List list, int iOrder, String property) {
			this.list = list;
			this.iOrder = iOrder;
			this.property = property;
		}

		public List getList() {
			return this.list;
		}

		public void setList(List list) {
			this.list = list;
		}

		public int getOrder() {
			return this.iOrder;
		}

		public void setOrder(int iOrder) {
			this.iOrder = iOrder;
		}

		public String getProperty() {
			return this.property;
		}

		public void setProperty(String property) {
			this.property = property;
		}

		@Override
		public String toString() {
			return list.toString();
		}

	}
}
