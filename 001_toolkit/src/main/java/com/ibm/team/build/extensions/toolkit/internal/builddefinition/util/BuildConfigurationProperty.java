package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.IBuildDefinitionConstants;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.MethodName;

import org.apache.tools.ant.types.DataType;

/**
 * Base Ant data type for one configuration property. The descriptive settings are fixed: their
 * getters return constants and their setters discard the argument. Subclasses supply the name, the
 * value and kindEnum.
 */
public class BuildConfigurationProperty extends DataType implements IBuildConfigurationProperty {

	private IDebugger dbg;
	private final String simpleName;

	/**
	 * Primitive, so setAsis(null) fails with NullPointerException when the Boolean is unboxed.
	 */
	protected boolean asis;

	/**
	 * Null until a subclass assigns it. Every isKind method dereferences it, so calling one before
	 * then throws NullPointerException.
	 */
	protected IBuildPropertyKindEnumeration.Kind kindEnum;

	/**
	 * Constructor.
	 *
	 * @param name - Name.
	 * @param dbg - Debugger.
	 */
	public BuildConfigurationProperty(final String name, final IDebugger dbg) {
		// The name argument is not stored here; subclasses keep their own copy.
		super();
		this.dbg = dbg;
		simpleName = getClass().getSimpleName();
	}

	/**
	 * Constructor.
	 */
	public BuildConfigurationProperty() {
		// dbg stays null here, and setAsis dereferences it, so setDebugger must run first.
		super();
		simpleName = getClass().getSimpleName();
	}

	/**
	 * Get excpetion message parameter.
	 *
	 * @return Exception message.
	 */
	public String getException() {
		return "";
	}

	/**
	 * Return the delimiter used for a listing.
	 *
	 * @return a " " delimiter.
	 */
	public String getSeparator() {
		return " ";
	}

	/**
	 * Get "Description" setting.
	 *
	 * @return an empty string.
	 */
	public final String getDescription() {
		return "";
	}

	/**
	 * Get "Label" setting.
	 *
	 * @return {@link IBuildDefinitionConstants.SETTING_NULL}
	 */
	public final String getLabel() {
		// Returns the null-setting constant, not an empty string as getDescription does.
		return IBuildDefinitionConstants.SETTING_NULL;
	}

	/**
	 * Get "Is Required" setting.
	 *
	 * @return {@link IBuildDefinitionConstants.SETTING_FALSE}
	 */
	public final Boolean getRequired() {
		return false;
	}

	/**
	 * Get "Is General Edit Allowed" setting.
	 *
	 * @return {@link IBuildDefinitionConstants.SETTING_FALSE}
	 */
	public final Boolean getGenericEditAllowed() {
		return false;
	}

	/**
	 * Get "Is Well Known" setting.
	 *
	 * @return {@link IBuildDefinitionConstants.SETTING_FALSE}
	 */
	public final Boolean getWellKnown() {
		return false;
	}

	/**
	 * Get "Scheduled build definition overrides" setting.
	 *
	 * @return {@link IBuildDefinitionConstants.SETTING_FALSE}
	 */
	public final Boolean getScheduleOverride() {
		return false;
	}

	/**
	 * Get "Is Required" setting.
	 *
	 * @return {@link IBuildDefinitionConstants.SETTING_FALSE}
	 */
	public final Boolean isRequired() {
		return false;
	}

	/**
	 * Get "Is General Edit Allowed" setting.
	 *
	 * @return {@link IBuildDefinitionConstants.SETTING_FALSE}
	 */
	public final Boolean isGenericEditAllowed() {
		return false;
	}

	/**
	 * Get "Is Well Known" setting.
	 *
	 * @return {@link IBuildDefinitionConstants.SETTING_FALSE}
	 */
	public final Boolean isWellKnown() {
		return false;
	}

	/**
	 * Get "Use for Scheduled Build Overrides" setting.
	 *
	 * @return {@link IBuildDefinitionConstants.SETTING_FALSE}
	 */
	public final Boolean isScheduleOverride() {
		return false;
	}

	/**
	 * Is "Kind" of property setting BOOLEAN?.
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindBoolean() {
		return kindEnum.isKindBoolean();
	}

	/**
	 * Is "Kind" of property setting BUILD?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindBuild() {
		return kindEnum.isKindBuild();
	}

	/**
	 * Is "Kind" of property setting BUILD_RESULT?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindBuildResult() {
		return kindEnum.isKindBuildResult();
	}

	/**
	 * Is "Kind" of property setting COMPONENT?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindComponent() {
		return kindEnum.isKindComponent();
	}

	/**
	 * Is "Kind" of property setting CUSTOM?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindCustom() {
		return kindEnum.isKindCustom();
	}

	/**
	 * Is "Kind" of property setting DATASET?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindDataset() {
		return kindEnum.isKindDataset();
	}

	/**
	 * Is "Kind" of property setting INTEGER?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindInteger() {
		return kindEnum.isKindInteger();
	}

	/**
	 * Is "Kind" of property setting LANGUAGE?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindLanguage() {
		return kindEnum.isKindLanguage();
	}

	/**
	 * Is "Kind" of property setting LIBRARY?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindLibrary() {
		return kindEnum.isKindLibrary();
	}

	/**
	 * Is "Kind" of property setting LIBRARY_LIST?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindLibraryList() {
		return kindEnum.isKindLibraryList();
	}

	/**
	 * Is "Kind" of property setting NOT_DEFINABLE__FOR_BUILD_TYPE?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindNotDefinable() {
		return kindEnum.isKindNotDefinable();
	}

	/**
	 * Is "Kind" of property setting NOT_SUPPORTED?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindNotSupported() {
		return kindEnum.isKindNotSupported();
	}

	/**
	 * Is "Kind" of property setting SEARCH_PATH?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindSearchPath() {
		return kindEnum.isKindSearchPath();
	}

	/**
	 * Is "Kind" of property setting STREAM?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindStream() {
		return kindEnum.isKindStream();
	}

	/**
	 * Is "Kind" of property setting STRING?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindString() {
		return kindEnum.isKindString();
	}

	/**
	 * Is "Kind" of property setting STRING_LIST?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindStringList() {
		return kindEnum.isKindStringList();
	}

	/**
	 * Is "Kind" of property setting STRING_PAIR?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindStringPair() {
		return kindEnum.isKindStringPair();
	}

	/**
	 * Is "Kind" of property setting STRING_PAIR_LIST?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindStringPairList() {
		return kindEnum.isKindStringPairList();
	}

	/**
	 * Is "Kind" of property setting TIMESTAMP?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindTimestamp() {
		return kindEnum.isKindTimestamp();
	}

	/**
	 * Is "Kind" of property setting TRANSLATOR?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindTranslator() {
		return kindEnum.isKindTranslator();
	}

	/**
	 * Is "Kind" of property setting WORKITEM?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindWorkitem() {
		return kindEnum.isKindWorkitem();
	}

	/**
	 * Is "Kind" of property setting WORKSPACE?
	 *
	 * @return true, if so.
	 */
	public final Boolean isKindWorkspace() {
		return kindEnum.isKindWorkspace();
	}

	/**
	 * Set "Description" setting. Ignored.
	 *
	 * @param description - Description.
	 */
	public final void setDescription(final String description) {
		// Ant maps each setX method to an attribute of the same name. These empty setters let a
		// build file carry the attribute while the getters above keep returning their fixed
		// values.
		return;
	}

	/**
	 * Set "Kind" of property setting. Ignored.
	 *
	 * @param kind - Kind.
	 */
	public final void setKind(final String kind) {
		return;
	}

	/**
	 * Set "Label" setting. Ignored.
	 *
	 * @param label - Label.
	 */
	public final void setLabel(final String label) {
		return;
	}

	/**
	 * Set "Is Required" setting. Ignored.
	 *
	 * @param required -
	 *           <ul>
	 *           <li>{@link IBuildDefinitionConstants.SETTING_FALSE}
	 *           <li>{@link IBuildDefinitionConstants.SETTING_TRUE}.
	 */
	public final void setRequired(final Boolean required) {
		return;
	}

	/**
	 * Set "Is General Edit Allowed" setting. Ignored.
	 *
	 * @param genericEditAllowed -
	 *           <ul>
	 *           <li>{@link IBuildDefinitionConstants.SETTING_FALSE}
	 *           <li>{@link IBuildDefinitionConstants.SETTING_TRUE}.
	 */
	public final void setGenericEditAllowed(final Boolean genericEditAllowed) {
		return;
	}

	/**
	 * Set "Is Well Known" setting. Ignored.
	 *
	 * @param wellKnown -
	 *           <ul>
	 *           <li>{@link IBuildDefinitionConstants.SETTING_FALSE}
	 *           <li>{@link IBuildDefinitionConstants.SETTING_TRUE}.
	 */
	public final void setWellKnown(final Boolean wellKnown) {
		return;
	}

	/**
	 * Set "Scheduled build definition overrides" setting. Ignored.
	 *
	 * @param scheduleOverride -
	 *           <ul>
	 *           <li>{@link IBuildDefinitionConstants.SETTING_FALSE}
	 *           <li>{@link IBuildDefinitionConstants.SETTING_TRUE}.
	 */
	public final void setScheduleOverride(final Boolean scheduleOverride) {
		return;
	}

	/**
	 * Set debugger.
	 *
	 * @param dbg - Debugger.
	 */
	@Override
	public void setDebugger(final IDebugger dbg) {
		// The only way to give dbg a value after the no-arg constructor.
		this.dbg = dbg;
	}

	/**
	 * Return "asis" setting.
	 *
	 * @return true or false.
	 */
	public final Boolean getAsis() {
		return this.asis;
	}

	/**
	 * Set "asis" setting.
	 *
	 * @param asis -
	 *           <ul>
	 *           <li>{@link IBuildDefinitionConstants.SETTING_FALSE}
	 *           <li>{@link IBuildDefinitionConstants.SETTING_TRUE}.
	 */
	public final void setAsis(final Boolean asis) {
		this.asis = asis;
		// Tracing only; asis is assigned above whether or not tracing is on.
		if (this.dbg.isTrace()) {
			Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), Boolean.valueOf(this.asis));
		}
	}

}
