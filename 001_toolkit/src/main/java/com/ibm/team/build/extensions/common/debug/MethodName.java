package com.ibm.team.build.extensions.common.debug;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * The name of the method that creates an anonymous subclass: <code>new MethodName(){}.getName()</code>.
 * 
 */
public class MethodName {

	/**
	 * @return the name of the enclosing method, or of the enclosing class for a constructor or an
	 *         initializer.
	 */
	public String getName() {
		final Method method = getClass().getEnclosingMethod();
		if (method != null) {
			return method.getName();
		}
		final Constructor<?> constructor = getClass().getEnclosingConstructor();
		if (constructor != null) {
			return "<init>";
		}
		return "<clinit>";
	}
}
