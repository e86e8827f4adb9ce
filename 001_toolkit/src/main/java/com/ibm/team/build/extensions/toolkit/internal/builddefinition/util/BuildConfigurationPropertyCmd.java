package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;

/**
 * Property backed by the BuildConfigurationDetailsCmd tables. It declares its own dbg and
 * simpleName, hiding the parent's fields. The parent's dbg, which setAsis reads, is set only
 * through setDebugger.
 */
public class BuildConfigurationPropertyCmd extends BuildConfigurationProperty implements IBuildDefinitionProperty {

	private IDebugger dbg;
	private final String simpleName;

	private String name;
	private String value;

	private Boolean override;;

	/**
	 * Constructor.
	 *
	 * @param name - Name.
	 * @param dbg - Debugger.
	 */
	public BuildConfigurationPropertyCmd(final String name, final IDebugger dbg) {
		// The no-arg super constructor leaves the parent's dbg null even though this class
		// receives one. Call setDebugger before setAsis.
		super();
		this.override = false;
		this.name = name;
		this.dbg = dbg;
		this.simpleName = getClass().getSimpleName();
	}

	/**
	 * Constructor.
	 */
	public BuildConfigurationPropertyCmd() {
		// Leaves both dbg fields null. Any tracing setter, including setName, throws
		// NullPointerException until setDebugger runs.
		super();
		this.override = false;
		this.simpleName = getClass().getSimpleName();
	}

	/**
	 * Validate name.
	 *
	 * @param dataCollector - a helper class that simplifies the use of
	 *           multiple helper pages that collect information for a new IBuildProperty
	 *           in this build definition.
	 * @return true, if this is a valid validation; false, otherwise.
	 */
	public final boolean validateName(@SuppressWarnings("unused") final IBuildDefinitionDataCollector dataCollector) {
		// Sets kindEnum from the current name; a name missing from the kind table leaves it null.
		// setName does not refresh kindEnum, so this must run again after a rename. It always
		// returns true.
		this.kindEnum = BuildConfigurationDetailsCmd.getKind().get(this.name);
		if (this.dbg.isDebug()) {
			Debug.inout(this.dbg, this.dbg.getDebugLevel(), this.simpleName, new MethodName() {}.getName(),
					LogString.valueOf(this.name));
		}
		return true;
	}

	/**
	 * Set value to the default value.
	 *
	 * @param dataCollector - a helper class that simplifies the use of
	 *           multiple helper pages that collect information for a new IBuildProperty
	 *           in this build definition.
	 * @return true, if this is a valid validation; false, otherwise.
	 */
	public final boolean validateValue(@SuppressWarnings("unused") final IBuildDefinitionDataCollector dataCollector) {
		// Overwrites any value set earlier with the table default. The result is null for a name
		// missing from the defaults table.
		this.value = getDefault();
		if (this.dbg.isDebug()) {
			Debug.inout(this.dbg, this.dbg.getDebugLevel(), this.simpleName, new MethodName() {}.getName(),
					LogString.valueOf(this.name));
		}
		return true;
	}

	/**
	 * Get "Kind" of property Enum.
	 *
	 * @return a kind instance.
	 */
	@Override
	public final IBuildPropertyKindEnumeration.Kind getKindEnum() {
		return this.kindEnum;
	}

	/**
	 * Return alias setting.
	 *
	 * @return Alias.
	 */
	public final String getAlias() {
		return BuildConfigurationDetailsCmd.getAlias().get(this.name);
	}

	/**
	 * Return one of a list of default settings.
	 *
	 * @return Default.
	 */
	public final String getDefault() {
		return BuildConfigurationDetailsCmd.getDefaults().get(this.name);
	}

	/**
	 * Return element setting.
	 *
	 * @return Element.
	 */
	public final String getElement() {
		return BuildConfigurationDetailsCmd.getElement().get(this.name);
	}

	/**
	 * Return value of "Kind" of property setting.
	 *
	 * @return BUILD, BUILD_RESULT, COMPONENT, CUSTOM, DATASET, INTEGER,
	 *          LANGUAGE, LIBRARY, LIBRARY_LIST, NOT_DEFINABLE__FOR_BUILD_TYPE,
	 *          NOT_SUPPORTED, SEARCH_PATH, STREAM, STRING, STRING_LIST,
	 *          STRING_PAIR, STRING_PAIR_LIST, TIMESTAMP, TRANSLATOR, WORKITEM, or
	 *          WORKSPACE.
	 */
	public final String getKind() {
		// A name missing from the kind table throws NullPointerException, because the map lookup
		// returns null before getKind is called on it.
		return BuildConfigurationDetailsCmd.getKind().get(this.name).getKind(null);
	}

	/**
	 * Return the visible state.
	 *
	 * @return True, if visible.
	 */
	public final Boolean isVisible() {
		return BuildConfigurationDetailsCmd.getVisible().get(this.name);
	}

	/**
	 * Return the include state.
	 *
	 * @return True, if included.
	 */
	public final Boolean isInclude() {
		return BuildConfigurationDetailsCmd.getInclude().get(this.name);
	}

	/**
	 * Return whether to override configuration property.
	 *
	 * @return true or false.
	 */
	public final Boolean isOverride() {
		return this.override;
	}

	/**
	 * Set debugger.
	 *
	 * @param dbg - Debugger
	 */
	@Override
	public final void setDebugger(final IDebugger dbg) {
		super.setDebugger(dbg);
		// Keeps both copies in step, since the parent and this class each read their own field.
		this.dbg = dbg;
	}

	/**
	 * Get name.
	 *
	 * @return Local name.
	 */
	@Override
	public final String getName() {
		return this.name;
	}

	/**
	 * Set name.
	 *
	 * @param name - Name.
	 */
	@Override
	public final void setName(final String name) {
		this.name = name;
		if (this.dbg.isTrace()) {
			Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.name);
		}
	}

	/**
	 * Get value.
	 *
	 * @return Local value.
	 */
	@Override
	public final String getValue() {
		return this.value;
	}

	/**
	 * Set value.
	 *
	 * @param value - Value.
	 */
	@Override
	public final void setValue(final String value) {
		this.value = value;
		if (this.dbg.isTrace()) {
			Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.value);
		}
	}

	/**
	 * Return whether to override configuration property.
	 *
	 * @return True or False.
	 */
	public final Boolean getOverride() {
		return this.override;
	}

	/**
	 * Set whether to override configuration property.
	 *
	 * @param override - override configuration property.
	 */
	public final void setOverride(final Boolean override) {
		// A null argument is stored as is, so isOverride and getOverride may then return null.
		this.override = override;
		if (this.dbg.isTrace()) {
			Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.override);
		}
	}

}
