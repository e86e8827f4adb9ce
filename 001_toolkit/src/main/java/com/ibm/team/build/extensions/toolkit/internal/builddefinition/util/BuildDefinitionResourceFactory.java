/*
 * Creates build definition resource objects whose classes are named only as strings and loaded at
 * run time, so this code compiles without them. Each create method builds a new AntClassLoader,
 * loads its one fixed class name, instantiates that class through its no-argument constructor and
 * calls init with the caller's repository, process area and debugger before returning the object.
 * Any Exception along the way becomes a TeamRepositoryException whose message names the class
 * being loaded and whose cause is the original exception. The class keeps no state between calls,
 * so each call stands alone.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.client.IBuildDefinitionResource;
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

public class BuildDefinitionResourceFactory {

    /**
     * Used as the class name in the debug logging of every create method.
     */
    private static final String className = BuildDefinitionResourceFactory.class.getSimpleName();

    /**
     * These fully qualified names are passed to loadClass. A wrong name shows up only at run time,
     * as a load-class TeamRepositoryException naming the string.
     */
    private static final String RESOURCE_CLASSNAME_DATASET =
        "com.ibm.team.enterprise.build.extensions.client.BuildDefinitionResourceDataset"; //$NON-NLS-1$
    private static final String RESOURCE_CLASSNAME_DATASETEXISTING =
        "com.ibm.team.enterprise.build.extensions.client.BuildDefinitionResourceDatasetExisting"; //$NON-NLS-1$
    private static final String RESOURCE_CLASSNAME_LANGUAGE =
        "com.ibm.team.enterprise.build.extensions.client.BuildDefinitionResourceLanguage"; //$NON-NLS-1$
    private static final String RESOURCE_CLASSNAME_LANGUAGEIBMI =
        "com.ibm.team.enterprise.build.extensions.client.BuildDefinitionResourceLanguageIBMi"; //$NON-NLS-1$
    private static final String RESOURCE_CLASSNAME_LANGUAGEZOS =
        "com.ibm.team.enterprise.build.extensions.client.BuildDefinitionResourceLanguageZos"; //$NON-NLS-1$
    private static final String RESOURCE_CLASSNAME_LIBRARY =
        "com.ibm.team.enterprise.build.extensions.client.BuildDefinitionResourceLibrary"; //$NON-NLS-1$
    private static final String RESOURCE_CLASSNAME_LIBRARYEXISTING =
        "com.ibm.team.enterprise.build.extensions.client.BuildDefinitionResourceLibraryExisting"; //$NON-NLS-1$
    private static final String RESOURCE_CLASSNAME_SEARCHPATH =
        "com.ibm.team.enterprise.build.extensions.client.BuildDefinitionResourceSearchPath"; //$NON-NLS-1$
    private static final String RESOURCE_CLASSNAME_TRANSLATOR =
        "com.ibm.team.enterprise.build.extensions.client.BuildDefinitionResourceTranslator"; //$NON-NLS-1$
    private static final String RESOURCE_CLASSNAME_TRANSLATORIBMI =
        "com.ibm.team.enterprise.build.extensions.client.BuildDefinitionResourceTranslatorIBMi"; //$NON-NLS-1$
    private static final String RESOURCE_CLASSNAME_TRANSLATORZOS =
        "com.ibm.team.enterprise.build.extensions.client.BuildDefinitionResourceTranslatorZos"; //$NON-NLS-1$

    private BuildDefinitionResourceFactory() {
        // prevent instantiation
    }

    /**
     * Loads RESOURCE_CLASSNAME_DATASET. The debug check after the try dereferences dbg outside the
     * catch, so a NullPointerException from a null debugger there propagates unwrapped, unless
     * init has already failed on it inside the try.
     */
    public static IBuildDefinitionResource createDatasetResource(ITeamRepository repository, IProcessArea processArea,
        IDebugger dbg) throws TeamRepositoryException {
        // Remains null only if the try fails, and in that case the method throws, so a normal
        // return never yields null.
        IBuildDefinitionResource resource = null;

        try {
            @SuppressWarnings("resource")
            AntClassLoader loader = new AntClassLoader();
            Class<?> c = loader.loadClass(RESOURCE_CLASSNAME_DATASET);
            // Class.newInstance needs an accessible no-argument constructor. Any exception that
            // constructor throws propagates unchecked, and the catch below then wraps it.
            // The cast fails with ClassCastException if the loaded class does not implement
            // IBuildDefinitionResource, or if the loader defined a separate copy of that
            // interface. That failure is reported as a load-class error.
            resource = (IBuildDefinitionResource) c.newInstance();
            // init runs before the object is returned, so callers receive it already bound to the
            // repository and process area. A failure inside init is wrapped in the same way as a
            // load failure, and the partly initialised object is discarded.
            resource.init(repository, processArea, dbg);
        } catch (Exception exception) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS,
                RESOURCE_CLASSNAME_DATASET), exception);
        }

        // Reached only on success, so the log records the created resource in the string form that
        // LogString gives it.
        if (dbg.isDebug()) {
            Debug.inout(dbg, className, new MethodName() {}.getName(), LogString.valueOf(resource));
        }

        return resource;
    }

    /**
     * Same steps as createDatasetResource, for the class named by
     * RESOURCE_CLASSNAME_DATASETEXISTING. The error message carries that name, which separates
     * this failure from a plain dataset one.
     */
    public static IBuildDefinitionResource createDatasetResourceExisting(ITeamRepository repository,
        IProcessArea processArea, IDebugger dbg) throws TeamRepositoryException {
        IBuildDefinitionResource resource = null;

        try {
            @SuppressWarnings("resource")
            AntClassLoader loader = new AntClassLoader();
            Class<?> c = loader.loadClass(RESOURCE_CLASSNAME_DATASETEXISTING);
            resource = (IBuildDefinitionResource) c.newInstance();
            resource.init(repository, processArea, dbg);
        } catch (Exception exception) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS,
                RESOURCE_CLASSNAME_DATASETEXISTING), exception);
        }

        if (dbg.isDebug()) {
            Debug.inout(dbg, className, new MethodName() {}.getName(), LogString.valueOf(resource));
        }

        return resource;
    }

    /**
     * Loads RESOURCE_CLASSNAME_LANGUAGE. The IBMi and Zos variants below differ only in the class
     * name, so the caller picks the language resource by choosing which method to call.
     */
    public static IBuildDefinitionResource createLanguageResource(ITeamRepository repository, IProcessArea processArea,
        IDebugger dbg) throws TeamRepositoryException {
        IBuildDefinitionResource resource = null;

        try {
            @SuppressWarnings("resource")
            AntClassLoader loader = new AntClassLoader();
            Class<?> c = loader.loadClass(RESOURCE_CLASSNAME_LANGUAGE);
            resource = (IBuildDefinitionResource) c.newInstance();
            resource.init(repository, processArea, dbg);
        } catch (Exception exception) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS,
                RESOURCE_CLASSNAME_LANGUAGE), exception);
        }

        if (dbg.isDebug()) {
            Debug.inout(dbg, className, new MethodName() {}.getName(), LogString.valueOf(resource));
        }

        return resource;
    }

    /**
     * Loads RESOURCE_CLASSNAME_LANGUAGEIBMI. Load, instantiation and init failures are all
     * reported with that name in the message.
     */
    public static IBuildDefinitionResource createLanguageResourceIBMi(ITeamRepository repository,
        IProcessArea processArea, IDebugger dbg) throws TeamRepositoryException {
        IBuildDefinitionResource resource = null;

        try {
            @SuppressWarnings("resource")
            AntClassLoader loader = new AntClassLoader();
            Class<?> c = loader.loadClass(RESOURCE_CLASSNAME_LANGUAGEIBMI);
            resource = (IBuildDefinitionResource) c.newInstance();
            resource.init(repository, processArea, dbg);
        } catch (Exception exception) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS,
                RESOURCE_CLASSNAME_LANGUAGEIBMI), exception);
        }

        if (dbg.isDebug()) {
            Debug.inout(dbg, className, new MethodName() {}.getName(), LogString.valueOf(resource));
        }

        return resource;
    }

    /**
     * Loads RESOURCE_CLASSNAME_LANGUAGEZOS. As in the other methods, dbg is passed to init and
     * then checked again here for the closing debug log.
     */
    public static IBuildDefinitionResource createLanguageResourceZos(ITeamRepository repository,
        IProcessArea processArea, IDebugger dbg) throws TeamRepositoryException {
        IBuildDefinitionResource resource = null;

        try {
            @SuppressWarnings("resource")
            AntClassLoader loader = new AntClassLoader();
            Class<?> c = loader.loadClass(RESOURCE_CLASSNAME_LANGUAGEZOS);
            resource = (IBuildDefinitionResource) c.newInstance();
            resource.init(repository, processArea, dbg);
        } catch (Exception exception) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS,
                RESOURCE_CLASSNAME_LANGUAGEZOS), exception);
        }

        if (dbg.isDebug()) {
            Debug.inout(dbg, className, new MethodName() {}.getName(), LogString.valueOf(resource));
        }

        return resource;
    }

    /**
     * Loads RESOURCE_CLASSNAME_LIBRARY. Each call returns a separate, freshly initialised
     * instance, even when it is called repeatedly with the same repository and process area.
     */
    public static IBuildDefinitionResource createLibraryResource(ITeamRepository repository, IProcessArea processArea,
        IDebugger dbg) throws TeamRepositoryException {
        IBuildDefinitionResource resource = null;

        try {
            @SuppressWarnings("resource")
            AntClassLoader loader = new AntClassLoader();
            Class<?> c = loader.loadClass(RESOURCE_CLASSNAME_LIBRARY);
            resource = (IBuildDefinitionResource) c.newInstance();
            resource.init(repository, processArea, dbg);
        } catch (Exception exception) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS,
                RESOURCE_CLASSNAME_LIBRARY), exception);
        }

        if (dbg.isDebug()) {
            Debug.inout(dbg, className, new MethodName() {}.getName(), LogString.valueOf(resource));
        }

        return resource;
    }

    /**
     * Loads RESOURCE_CLASSNAME_LIBRARYEXISTING. It is a separate class from the plain library
     * resource, so either one can fail to load while the other succeeds.
     */
    public static IBuildDefinitionResource createLibraryResourceExisting(ITeamRepository repository,
        IProcessArea processArea, IDebugger dbg) throws TeamRepositoryException {
        IBuildDefinitionResource resource = null;

        try {
            @SuppressWarnings("resource")
            AntClassLoader loader = new AntClassLoader();
            Class<?> c = loader.loadClass(RESOURCE_CLASSNAME_LIBRARYEXISTING);
            resource = (IBuildDefinitionResource) c.newInstance();
            resource.init(repository, processArea, dbg);
        } catch (Exception exception) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS,
                RESOURCE_CLASSNAME_LIBRARYEXISTING), exception);
        }

        if (dbg.isDebug()) {
            Debug.inout(dbg, className, new MethodName() {}.getName(), LogString.valueOf(resource));
        }

        return resource;
    }

    /**
     * Loads RESOURCE_CLASSNAME_SEARCHPATH. Unlike the language, library and translator resources,
     * it has no platform or existing variant in this factory.
     */
    public static IBuildDefinitionResource createSearchPathResource(ITeamRepository repository,
        IProcessArea processArea, IDebugger dbg) throws TeamRepositoryException {
        IBuildDefinitionResource resource = null;

        try {
            @SuppressWarnings("resource")
            AntClassLoader loader = new AntClassLoader();
            Class<?> c = loader.loadClass(RESOURCE_CLASSNAME_SEARCHPATH);
            resource = (IBuildDefinitionResource) c.newInstance();
            resource.init(repository, processArea, dbg);
        } catch (Exception exception) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS,
                RESOURCE_CLASSNAME_SEARCHPATH), exception);
        }

        if (dbg.isDebug()) {
            Debug.inout(dbg, className, new MethodName() {}.getName(), LogString.valueOf(resource));
        }

        return resource;
    }

    /**
     * Loads RESOURCE_CLASSNAME_TRANSLATOR. The IBMi and Zos variants below follow the same steps
     * and differ only in the class they load.
     */
    public static IBuildDefinitionResource createTranslatorResource(ITeamRepository repository,
        IProcessArea processArea, IDebugger dbg) throws TeamRepositoryException {
        IBuildDefinitionResource resource = null;

        try {
            @SuppressWarnings("resource")
            AntClassLoader loader = new AntClassLoader();
            Class<?> c = loader.loadClass(RESOURCE_CLASSNAME_TRANSLATOR);
            resource = (IBuildDefinitionResource) c.newInstance();
            resource.init(repository, processArea, dbg);
        } catch (Exception exception) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS,
                RESOURCE_CLASSNAME_TRANSLATOR), exception);
        }

        if (dbg.isDebug()) {
            Debug.inout(dbg, className, new MethodName() {}.getName(), LogString.valueOf(resource));
        }

        return resource;
    }

    /**
     * Loads RESOURCE_CLASSNAME_TRANSLATORIBMI. The returned object is typed only as
     * IBuildDefinitionResource, so anything specific to that class can be reached only by casting
     * it.
     */
    public static IBuildDefinitionResource createTranslatorResourceIBMi(ITeamRepository repository,
        IProcessArea processArea, IDebugger dbg) throws TeamRepositoryException {
        IBuildDefinitionResource resource = null;

        try {
            @SuppressWarnings("resource")
            AntClassLoader loader = new AntClassLoader();
            Class<?> c = loader.loadClass(RESOURCE_CLASSNAME_TRANSLATORIBMI);
            resource = (IBuildDefinitionResource) c.newInstance();
            resource.init(repository, processArea, dbg);
        } catch (Exception exception) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS,
                RESOURCE_CLASSNAME_TRANSLATORIBMI), exception);
        }

        if (dbg.isDebug()) {
            Debug.inout(dbg, className, new MethodName() {}.getName(), LogString.valueOf(resource));
        }

        return resource;
    }

    /**
     * Loads RESOURCE_CLASSNAME_TRANSLATORZOS. A TeamRepositoryException thrown here always has the
     * original exception as its cause, which keeps the underlying load or init error available to
     * the caller.
     */
    public static IBuildDefinitionResource createTranslatorResourceZos(ITeamRepository repository,
        IProcessArea processArea, IDebugger dbg) throws TeamRepositoryException {
        IBuildDefinitionResource resource = null;

        try {
            @SuppressWarnings("resource")
            AntClassLoader loader = new AntClassLoader();
            Class<?> c = loader.loadClass(RESOURCE_CLASSNAME_TRANSLATORZOS);
            resource = (IBuildDefinitionResource) c.newInstance();
            resource.init(repository, processArea, dbg);
        } catch (Exception exception) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_EXCEPTION_LOADCLASS,
                RESOURCE_CLASSNAME_TRANSLATORZOS), exception);
        }

        if (dbg.isDebug()) {
            Debug.inout(dbg, className, new MethodName() {}.getName(), LogString.valueOf(resource));
        }

        return resource;
    }

}
