package com.ibm.team.build.extensions.toolkit.ant;

/**
 * An object of the toolkit as Ant loaded it: the service loaders look the element items up with its
 * class loader, which is the antlib's.
 * 
 */
public final class AntInstance {

	/**
	 * Made once when the class loads, so every call returns the same object and the same class
	 * loader.
	 */
	private static final AntInstance INSTANCE = new AntInstance();

	public static Object getInstance() {
		return INSTANCE;
	}

	private AntInstance() {
	}
}
