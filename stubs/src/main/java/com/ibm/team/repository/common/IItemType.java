/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.common;

import java.lang.reflect.Proxy;

/** Makes handles of one item kind: a handle carries only the item id. */
public final class IItemType {

	private final Class<? extends IItemHandle> handleType;

	private IItemType(Class<? extends IItemHandle> handleType) {
		this.handleType = handleType;
	}

	public static IItemType of(Class<? extends IItemHandle> handleType) {
		return new IItemType(handleType);
	}

	/**
	 * The stateId argument is ignored here; real handles also keep a state id.
	 */
	public IItemHandle createItemHandle(UUID itemId, UUID stateId) {
		return (IItemHandle) Proxy.newProxyInstance(handleType.getClassLoader(), new Class<?>[] { handleType },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getItemId":
						return itemId;
					case "sameItemId":
					case "equals":
						return args[0] instanceof IItemHandle && itemId.equals(((IItemHandle) args[0]).getItemId());
					case "hashCode":
						return itemId.hashCode();
					case "toString":
						return handleType.getSimpleName() + "(itemId=" + itemId + ")";
					default:
						throw new UnsupportedOperationException(method.getName() + " on a handle");
					}
				});
	}
}
