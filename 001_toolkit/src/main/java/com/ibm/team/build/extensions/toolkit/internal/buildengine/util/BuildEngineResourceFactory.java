/*
 * Turns a fixed set of fully qualified class names into initialized IBuildEngineResource objects,
 * with no compile-time link to the classes that implement them. Each resource kind has a short
 * form and a form that takes failOnError; the short form passes true and therefore fails hard. The
 * failOnError form loads its one named class through a fresh AntClassLoader, creates an instance
 * by reflection, calls init with the repository, process area and debugger, and then writes a
 * debug entry when debugging is on. On failure it either throws a TeamRepositoryException that
 * names the class, or prints the stack trace and returns null. Calls share nothing except the
 * constant class names.
 */
package com.ibm.team.build.extensions.toolkit.internal.buildengine.util;

import com.ibm.team.build.extensions.client.IBuildEngineResource;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import org.apache.tools.ant.AntClassLoader;

/**
 * Creates build engine resources by loading their implementation classes by name at run time.
 */
@SuppressWarnings("unused")
public class BuildEngineResourceFactory {

	/**
	 * Simple name of this class, passed to Debug.inout so the debug entry from every create method
	 * carries the same class label.
	 */
	private static final String className = BuildEngineResourceFactory.class.getSimpleName();

	/**
	 * Each constant below is the fully qualified name that one create method loads by reflection.
	 * Nothing refers to these classes at compile time, so a typo or a renamed implementation shows
	 * up only at run time, as the load failure handled in that method's catch block.
	 */
	private static final String RESOURCE_CLASSNAME_DATASET = "com.ibm.team.enterprise.build.extensions.client.BuildEngineResourceDataset";
	private static final String RESOURCE_CLASSNAME_DATASETEXISTING = "com.ibm.team.enterprise.build.extensions.client.BuildEngineResourceDatasetExisting";
	private static final String RESOURCE_CLASSNAME_LANGUAGE = "com.ibm.team.enterprise.build.extensions.client.BuildEngineResourceLanguage";
	private static final String RESOURCE_CLASSNAME_LANGUAGEIBMI = "com.ibm.team.enterprise.build.extensions.client.BuildEngineResourceLanguageIBMi";
	private static final String RESOURCE_CLASSNAME_LANGUAGEZOS = "com.ibm.team.enterprise.build.extensions.client.BuildEngineResourceLanguageZos";
	private static final String RESOURCE_CLASSNAME_LIBRARY = "com.ibm.team.enterprise.build.extensions.client.BuildEngineResourceLibrary";
	private static final String RESOURCE_CLASSNAME_LIBRARYEXISTING = "com.ibm.team.enterprise.build.extensions.client.BuildEngineResourceLibraryExisting";
	private static final String RESOURCE_CLASSNAME_SEARCHPATH = "com.ibm.team.enterprise.build.extensions.client.BuildEngineResourceSearchPath";
	private static final String RESOURCE_CLASSNAME_TRANSLATOR = "com.ibm.team.enterprise.build.extensions.client.BuildEngineResourceTranslator";
	private static final String RESOURCE_CLASSNAME_TRANSLATORIBMI = "com.ibm.team.enterprise.build.extensions.client.BuildEngineResourceTranslatorIBMi";
	private static final String RESOURCE_CLASSNAME_TRANSLATORZOS = "com.ibm.team.enterprise.build.extensions.client.BuildEngineResourceTranslatorZos";

	/**
	 * Private so the class is used only through its static create methods and is never
	 * instantiated.
	 */
	private BuildEngineResourceFactory() {
	}

	/**
	 * Passes failOnError as true, so the caller gets either an initialized dataset resource or a
	 * TeamRepositoryException, never null.
	 */
	public static IBuildEngineResource createDatasetResource(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			IDebugger dbg) throws TeamRepositoryException {
		return createDatasetResource(teamRepository, jazzProcessArea, true, dbg);
	}

	/**
	 * With failOnError true this returns a non-null, initialized resource or throws. With false it
	 * returns null on any failure, so callers that pass false must check the result before using
	 * it.
	 */
	public static IBuildEngineResource createDatasetResource(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			boolean failOnError, IDebugger dbg) throws TeamRepositoryException {

		IBuildEngineResource buildEngineResource = null;

		try {
			// A new AntClassLoader is built on every call and dropped afterwards, so repeated
			// calls repeat the class lookup. The annotation only silences the warning on its
			// no-argument constructor.
			@SuppressWarnings("deprecation")
			AntClassLoader antClassLoader = new AntClassLoader();
			// An unknown name throws ClassNotFoundException here, which reaches the catch below
			// together with every other failure in this block.
			Class<?> resourceClass = antClassLoader.loadClass(RESOURCE_CLASSNAME_DATASET);

			// The class needs a public no-argument constructor. Any exception its constructor
			// throws reaches the catch below like a failed load does.
			// If the class does not implement IBuildEngineResource, this cast fails with
			// ClassCastException, which the catch below also handles.
			buildEngineResource = (IBuildEngineResource) resourceClass.newInstance();
			// init runs only after construction succeeds. Anything it throws, including its own
			// TeamRepositoryException, is caught below and, when failOnError is true, rewrapped
			// under the load-class message instead of passing through unchanged.
			buildEngineResource.init(teamRepository, jazzProcessArea, dbg);

		} catch (Exception e) {
			// The new exception binds the class name into the COMMON_EXCEPTION_LOADCLASS message
			// and keeps the original exception as its cause. Throwing here also skips the debug
			// entry below.
			if (failOnError) {
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS, RESOURCE_CLASSNAME_DATASET), e);
			} else {
				e.printStackTrace();
				// The reset is needed because init can fail after the instance was already
				// assigned. Without it the caller would receive an object whose init never
				// completed.
				buildEngineResource = null;
			}
		}

		// Reached on success and on the non-failing error path. dbg is dereferenced here without a
		// check, so a null debugger throws NullPointerException at this point. The logged value is
		// the result about to be returned, which may be null.
		if (dbg.isDebug())
			Debug.inout(dbg, className, new MethodName() {
			}.getName(), LogString.valueOf(buildEngineResource));

		// Null here only when failOnError was false and one of the steps above failed.
		return buildEngineResource;
	}

	/**
	 * Short form for the existing-dataset resource. failOnError is true, so a failure throws
	 * instead of returning null.
	 */
	public static IBuildEngineResource createDatasetResourceExisting(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			IDebugger dbg) throws TeamRepositoryException {
		return createDatasetResourceExisting(teamRepository, jazzProcessArea, true, dbg);
	}

	/**
	 * Same load, instantiate, init and error sequence as createDatasetResource, but for the class
	 * named by RESOURCE_CLASSNAME_DATASETEXISTING, which also goes into the exception message.
	 */
	public static IBuildEngineResource createDatasetResourceExisting(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			boolean failOnError, IDebugger dbg) throws TeamRepositoryException {

		IBuildEngineResource buildEngineResource = null;

		try {
			@SuppressWarnings("deprecation")
			AntClassLoader antClassLoader = new AntClassLoader();
			Class<?> resourceClass = antClassLoader.loadClass(RESOURCE_CLASSNAME_DATASETEXISTING);

			// As in the dataset method, the class needs a public no-argument constructor and must
			// implement IBuildEngineResource; otherwise the failure goes to the catch below.
			buildEngineResource = (IBuildEngineResource) resourceClass.newInstance();
			buildEngineResource.init(teamRepository, jazzProcessArea, dbg);

		} catch (Exception e) {
			if (failOnError) {
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS, RESOURCE_CLASSNAME_DATASETEXISTING), e);
			} else {
				e.printStackTrace();
				// Cleared so that a resource whose init threw is never handed back.
				buildEngineResource = null;
			}
		}

		if (dbg.isDebug())
			Debug.inout(dbg, className, new MethodName() {
			}.getName(), LogString.valueOf(buildEngineResource));

		return buildEngineResource;
	}

	/**
	 * Short form for the generic language resource, failing hard on any load or init error.
	 */
	public static IBuildEngineResource createLanguageResource(ITeamRepository teamRepository, IProcessArea jazzProcessArea, IDebugger dbg)
			throws TeamRepositoryException {
		return createLanguageResource(teamRepository, jazzProcessArea, true, dbg);
	}

	/**
	 * Loads the class named by RESOURCE_CLASSNAME_LANGUAGE. The IBMi and Zos variants that follow
	 * differ from this method only in the class name they load.
	 */
	public static IBuildEngineResource createLanguageResource(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			boolean failOnError, IDebugger dbg) throws TeamRepositoryException {

		IBuildEngineResource buildEngineResource = null;

		try {
			@SuppressWarnings("deprecation")
			AntClassLoader antClassLoader = new AntClassLoader();
			Class<?> resourceClass = antClassLoader.loadClass(RESOURCE_CLASSNAME_LANGUAGE);

			buildEngineResource = (IBuildEngineResource) resourceClass.newInstance();
			buildEngineResource.init(teamRepository, jazzProcessArea, dbg);

		} catch (Exception e) {
			if (failOnError) {
				// The message names the language class even when the failure came from its init
				// rather than from loading it.
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS, RESOURCE_CLASSNAME_LANGUAGE), e);
			} else {
				e.printStackTrace();
				buildEngineResource = null;
			}
		}

		if (dbg.isDebug())
			Debug.inout(dbg, className, new MethodName() {
			}.getName(), LogString.valueOf(buildEngineResource));

		return buildEngineResource;
	}

	/**
	 * Short form for the IBMi language resource; failOnError is true.
	 */
	public static IBuildEngineResource createLanguageResourceIBMi(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			IDebugger dbg) throws TeamRepositoryException {
		return createLanguageResourceIBMi(teamRepository, jazzProcessArea, true, dbg);
	}

	/**
	 * Uses RESOURCE_CLASSNAME_LANGUAGEIBMI for both the load and the failure message, so the two
	 * stay in step if the constant changes.
	 */
	public static IBuildEngineResource createLanguageResourceIBMi(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			boolean failOnError, IDebugger dbg) throws TeamRepositoryException {

		IBuildEngineResource buildEngineResource = null;

		try {
			@SuppressWarnings("deprecation")
			AntClassLoader antClassLoader = new AntClassLoader();
			Class<?> resourceClass = antClassLoader.loadClass(RESOURCE_CLASSNAME_LANGUAGEIBMI);

			buildEngineResource = (IBuildEngineResource) resourceClass.newInstance();
			buildEngineResource.init(teamRepository, jazzProcessArea, dbg);

		} catch (Exception e) {
			if (failOnError) {
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS, RESOURCE_CLASSNAME_LANGUAGEIBMI), e);
			} else {
				e.printStackTrace();
				buildEngineResource = null;
			}
		}

		if (dbg.isDebug())
			Debug.inout(dbg, className, new MethodName() {
			}.getName(), LogString.valueOf(buildEngineResource));

		// Null only when failOnError was false and loading, construction or init failed.
		return buildEngineResource;
	}

	/**
	 * Short form for the Zos language resource, throwing on any failure.
	 */
	public static IBuildEngineResource createLanguageResourceZos(ITeamRepository teamRepository, IProcessArea jazzProcessArea, IDebugger dbg)
			throws TeamRepositoryException {
		return createLanguageResourceZos(teamRepository, jazzProcessArea, true, dbg);
	}

	/**
	 * Loads RESOURCE_CLASSNAME_LANGUAGEZOS. Its error handling and logging are the same as in the
	 * generic language method.
	 */
	public static IBuildEngineResource createLanguageResourceZos(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			boolean failOnError, IDebugger dbg) throws TeamRepositoryException {

		IBuildEngineResource buildEngineResource = null;

		try {
			@SuppressWarnings("deprecation")
			AntClassLoader antClassLoader = new AntClassLoader();
			Class<?> resourceClass = antClassLoader.loadClass(RESOURCE_CLASSNAME_LANGUAGEZOS);

			buildEngineResource = (IBuildEngineResource) resourceClass.newInstance();
			buildEngineResource.init(teamRepository, jazzProcessArea, dbg);

		} catch (Exception e) {
			if (failOnError) {
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS, RESOURCE_CLASSNAME_LANGUAGEZOS), e);
			} else {
				e.printStackTrace();
				buildEngineResource = null;
			}
		}

		if (dbg.isDebug())
			Debug.inout(dbg, className, new MethodName() {
			}.getName(), LogString.valueOf(buildEngineResource));

		return buildEngineResource;
	}

	/**
	 * Short form for the library resource; failOnError is true.
	 */
	public static IBuildEngineResource createLibraryResource(ITeamRepository teamRepository, IProcessArea jazzProcessArea, IDebugger dbg)
			throws TeamRepositoryException {
		return createLibraryResource(teamRepository, jazzProcessArea, true, dbg);
	}

	/**
	 * Loads RESOURCE_CLASSNAME_LIBRARY through the same load, construct, init, then log sequence
	 * used by every create method here.
	 */
	public static IBuildEngineResource createLibraryResource(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			boolean failOnError, IDebugger dbg) throws TeamRepositoryException {

		IBuildEngineResource buildEngineResource = null;

		try {
			@SuppressWarnings("deprecation")
			AntClassLoader antClassLoader = new AntClassLoader();
			Class<?> resourceClass = antClassLoader.loadClass(RESOURCE_CLASSNAME_LIBRARY);

			buildEngineResource = (IBuildEngineResource) resourceClass.newInstance();
			buildEngineResource.init(teamRepository, jazzProcessArea, dbg);

		} catch (Exception e) {
			if (failOnError) {
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS, RESOURCE_CLASSNAME_LIBRARY), e);
			} else {
				// The stack trace goes to standard error and is the only record of the cause on
				// this path. The debug entry that follows shows just the null result.
				e.printStackTrace();
				buildEngineResource = null;
			}
		}

		if (dbg.isDebug())
			Debug.inout(dbg, className, new MethodName() {
			}.getName(), LogString.valueOf(buildEngineResource));

		return buildEngineResource;
	}

	/**
	 * Short form for the existing-library resource, which throws rather than returning null.
	 */
	public static IBuildEngineResource createLibraryResourceExisting(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			IDebugger dbg) throws TeamRepositoryException {
		return createLibraryResourceExisting(teamRepository, jazzProcessArea, true, dbg);
	}

	/**
	 * Same pattern for RESOURCE_CLASSNAME_LIBRARYEXISTING, kept separate from the plain library
	 * method so each uses its own class name in the load and in the error.
	 */
	public static IBuildEngineResource createLibraryResourceExisting(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			boolean failOnError, IDebugger dbg) throws TeamRepositoryException {

		IBuildEngineResource buildEngineResource = null;

		try {
			@SuppressWarnings("deprecation")
			AntClassLoader antClassLoader = new AntClassLoader();
			Class<?> resourceClass = antClassLoader.loadClass(RESOURCE_CLASSNAME_LIBRARYEXISTING);

			buildEngineResource = (IBuildEngineResource) resourceClass.newInstance();
			buildEngineResource.init(teamRepository, jazzProcessArea, dbg);

		} catch (Exception e) {
			if (failOnError) {
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS, RESOURCE_CLASSNAME_LIBRARYEXISTING), e);
			} else {
				e.printStackTrace();
				buildEngineResource = null;
			}
		}

		if (dbg.isDebug())
			Debug.inout(dbg, className, new MethodName() {
			}.getName(), LogString.valueOf(buildEngineResource));

		return buildEngineResource;
	}

	/**
	 * Short form for the search path resource; failOnError is true.
	 */
	public static IBuildEngineResource createSearchPathResource(ITeamRepository teamRepository, IProcessArea jazzProcessArea, IDebugger dbg)
			throws TeamRepositoryException {
		return createSearchPathResource(teamRepository, jazzProcessArea, true, dbg);
	}

	/**
	 * Loads RESOURCE_CLASSNAME_SEARCHPATH. With failOnError false the caller must be ready for
	 * null.
	 */
	public static IBuildEngineResource createSearchPathResource(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			boolean failOnError, IDebugger dbg) throws TeamRepositoryException {

		IBuildEngineResource buildEngineResource = null;

		try {
			@SuppressWarnings("deprecation")
			AntClassLoader antClassLoader = new AntClassLoader();
			Class<?> resourceClass = antClassLoader.loadClass(RESOURCE_CLASSNAME_SEARCHPATH);

			buildEngineResource = (IBuildEngineResource) resourceClass.newInstance();
			// The resource is returned only after init completes, so callers never see an instance
			// that was constructed but not initialized.
			buildEngineResource.init(teamRepository, jazzProcessArea, dbg);

		} catch (Exception e) {
			if (failOnError) {
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS, RESOURCE_CLASSNAME_SEARCHPATH), e);
			} else {
				e.printStackTrace();
				buildEngineResource = null;
			}
		}

		if (dbg.isDebug())
			Debug.inout(dbg, className, new MethodName() {
			}.getName(), LogString.valueOf(buildEngineResource));

		return buildEngineResource;
	}

	/**
	 * Short form for the generic translator resource, failing hard.
	 */
	public static IBuildEngineResource createTranslatorResource(ITeamRepository teamRepository, IProcessArea jazzProcessArea, IDebugger dbg)
			throws TeamRepositoryException {
		return createTranslatorResource(teamRepository, jazzProcessArea, true, dbg);
	}

	/**
	 * Loads RESOURCE_CLASSNAME_TRANSLATOR. The IBMi and Zos translator methods below repeat this
	 * code with their own class names.
	 */
	public static IBuildEngineResource createTranslatorResource(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			boolean failOnError, IDebugger dbg) throws TeamRepositoryException {

		IBuildEngineResource buildEngineResource = null;

		try {
			@SuppressWarnings("deprecation")
			AntClassLoader antClassLoader = new AntClassLoader();
			Class<?> resourceClass = antClassLoader.loadClass(RESOURCE_CLASSNAME_TRANSLATOR);

			buildEngineResource = (IBuildEngineResource) resourceClass.newInstance();
			buildEngineResource.init(teamRepository, jazzProcessArea, dbg);

		} catch (Exception e) {
			if (failOnError) {
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS, RESOURCE_CLASSNAME_TRANSLATOR), e);
			} else {
				e.printStackTrace();
				buildEngineResource = null;
			}
		}

		if (dbg.isDebug())
			Debug.inout(dbg, className, new MethodName() {
			}.getName(), LogString.valueOf(buildEngineResource));

		return buildEngineResource;
	}

	/**
	 * Short form for the IBMi translator resource; failOnError is true.
	 */
	public static IBuildEngineResource createTranslatorResourceIBMi(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			IDebugger dbg) throws TeamRepositoryException {
		return createTranslatorResourceIBMi(teamRepository, jazzProcessArea, true, dbg);
	}

	/**
	 * Loads RESOURCE_CLASSNAME_TRANSLATORIBMI. A failure is reported under that name whether the
	 * load, the construction or the init went wrong.
	 */
	public static IBuildEngineResource createTranslatorResourceIBMi(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			boolean failOnError, IDebugger dbg) throws TeamRepositoryException {

		IBuildEngineResource buildEngineResource = null;

		try {
			@SuppressWarnings("deprecation")
			AntClassLoader antClassLoader = new AntClassLoader();
			Class<?> resourceClass = antClassLoader.loadClass(RESOURCE_CLASSNAME_TRANSLATORIBMI);

			buildEngineResource = (IBuildEngineResource) resourceClass.newInstance();
			buildEngineResource.init(teamRepository, jazzProcessArea, dbg);

		} catch (Exception e) {
			if (failOnError) {
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS, RESOURCE_CLASSNAME_TRANSLATORIBMI), e);
			} else {
				e.printStackTrace();
				buildEngineResource = null;
			}
		}

		if (dbg.isDebug())
			Debug.inout(dbg, className, new MethodName() {
			}.getName(), LogString.valueOf(buildEngineResource));

		return buildEngineResource;
	}

	/**
	 * Short form for the Zos translator resource, throwing on any failure.
	 */
	public static IBuildEngineResource createTranslatorResourceZos(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			IDebugger dbg) throws TeamRepositoryException {
		return createTranslatorResourceZos(teamRepository, jazzProcessArea, true, dbg);
	}

	/**
	 * Loads RESOURCE_CLASSNAME_TRANSLATORZOS, the last of the constant names, through the same
	 * sequence as the methods above.
	 */
	public static IBuildEngineResource createTranslatorResourceZos(ITeamRepository teamRepository, IProcessArea jazzProcessArea,
			boolean failOnError, IDebugger dbg) throws TeamRepositoryException {

		IBuildEngineResource buildEngineResource = null;

		try {
			@SuppressWarnings("deprecation")
			AntClassLoader antClassLoader = new AntClassLoader();
			Class<?> resourceClass = antClassLoader.loadClass(RESOURCE_CLASSNAME_TRANSLATORZOS);

			buildEngineResource = (IBuildEngineResource) resourceClass.newInstance();
			buildEngineResource.init(teamRepository, jazzProcessArea, dbg);

		} catch (Exception e) {
			if (failOnError) {
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS, RESOURCE_CLASSNAME_TRANSLATORZOS), e);
			} else {
				e.printStackTrace();
				buildEngineResource = null;
			}
		}

		if (dbg.isDebug())
			Debug.inout(dbg, className, new MethodName() {
			}.getName(), LogString.valueOf(buildEngineResource));

		// Non-null unless failOnError was false and a step failed, in which case null is returned
		// after the stack trace is printed.
		return buildEngineResource;
	}

}
