package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.debug.IDebugger;

/**
 * What a build definition or build engine property holds: its name, value and kind, and the
 * settings of a predefined property.
 * 
 */
public interface IBuildPropertyAttributes {

	/**
	 * getKindEnum gives the Kind, getKind the kind text; both describe the same kind.
	 */
	public IBuildPropertyKindEnumeration.Kind getKindEnum();

	public String getKind();

	public void setKind(String kind);

	/**
	 * @return the configuration element the property needs, or null.
	 */
	public String getElement();

	public String getName();

	public void setName(String name);

	public String getValue();

	public void setValue(String value);

	public String getDescription();

	public void setDescription(String description);

	public String getLabel();

	public void setLabel(String label);

	/**
	 * These flags are Boolean objects and may be null; unboxing a null throws
	 * NullPointerException.
	 */
	public Boolean getRequired();

	public void setRequired(Boolean required);

	public Boolean getGenericEditAllowed();

	public void setGenericEditAllowed(Boolean genericEditAllowed);

	public Boolean getWellKnown();

	public void setWellKnown(Boolean wellKnown);

	public Boolean getScheduleOverride();

	public void setScheduleOverride(Boolean scheduleOverride);

	/**
	 * Visible and include as BuildPropertyTable.add describes them.
	 */
	public Boolean isVisible();

	public Boolean isInclude();

	/**
	 * @return true when the value is stored as given, without conversion.
	 */
	public Boolean getAsis();

	/**
	 * @return the separator of the values of a list.
	 */
	public String getSeparator();

	public void setDebugger(IDebugger dbg);
}
