/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.internal.common.model;

import com.ibm.team.build.common.model.IBuildProperty;

public final class BuildProperty implements IBuildProperty {

	private String name;
	private String value;
	private String description;
	private String kind;
	private String label;
	private boolean required;
	private boolean genericEditAllowed;
	private boolean wellKnown;
	private boolean scheduleOverride;

	public BuildProperty() {
	}

	/** A copy of the property. */
	public BuildProperty(IBuildProperty property) {
		name = property.getName();
		value = property.getValue();
		description = property.getDescription();
		kind = property.getKind();
		label = property.getLabel();
		required = property.isRequired();
		genericEditAllowed = property.isGenericEditAllowed();
		wellKnown = property.isWellKnown();
		scheduleOverride = property.isScheduleOverride();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getKind() {
		return kind;
	}

	@Override
	public void setKind(String kind) {
		this.kind = kind;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public boolean isRequired() {
		return required;
	}

	@Override
	public void setRequired(boolean required) {
		this.required = required;
	}

	@Override
	public boolean isGenericEditAllowed() {
		return genericEditAllowed;
	}

	@Override
	public void setGenericEditAllowed(boolean allowed) {
		this.genericEditAllowed = allowed;
	}

	@Override
	public boolean isWellKnown() {
		return wellKnown;
	}

	@Override
	public void setWellKnown(boolean wellKnown) {
		this.wellKnown = wellKnown;
	}

	@Override
	public boolean isScheduleOverride() {
		return scheduleOverride;
	}

	@Override
	public void setScheduleOverride(boolean scheduleOverride) {
		this.scheduleOverride = scheduleOverride;
	}
}
