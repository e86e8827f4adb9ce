package com.ibm.team.build.extensions.common.debug;

/**
 * The name of the method that creates an anonymous subclass: <code>new MethodName(){}.getName()</code>.
 * 
 */
public class MethodName {

	/**
	 * @return the name of the enclosing method.
	 */
	public String getName() {
		// Works only when the anonymous subclass is created inside a method: in a constructor or
		// initializer getEnclosingMethod() returns null and this throws NullPointerException.
		return getClass().getEnclosingMethod().getName();
	}
}
