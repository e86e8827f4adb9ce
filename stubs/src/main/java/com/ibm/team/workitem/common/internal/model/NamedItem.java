/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.internal.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.ICategory;
import com.ibm.team.workitem.common.model.IDeliverable;
import com.ibm.team.workitem.common.model.IEnumeration;
import com.ibm.team.workitem.common.model.IIteration;
import com.ibm.team.workitem.common.model.ILiteral;
import com.ibm.team.workitem.common.model.IWorkItemType;
import com.ibm.team.workitem.common.model.Identifier;

import java.util.ArrayList;
import java.util.List;

/**
 * The named parts of a project area's work item setup, one kind each: a work item type, a category,
 * an iteration, a deliverable, an attribute, an enumeration or one of its literals.
 */
public final class NamedItem extends Item implements IWorkItemType, ICategory, IIteration, IDeliverable, IAttribute, IEnumeration, ILiteral {

	public enum Kind {
		TYPE, CATEGORY, ITERATION, DELIVERABLE, ATTRIBUTE, ENUMERATION, LITERAL
	}

	final TeamRepository repository;
	final Kind kind;
	final IProjectAreaHandle projectArea;
	final String identifier;
	final String name;
	/** Attributes: the value kind. */
	final String attributeType;
	final List<String> types = new ArrayList<>();
	final List<ILiteral> literals = new ArrayList<>();

	public NamedItem(TeamRepository repository, UUID itemId, Kind kind, IProjectAreaHandle projectArea, String identifier, String name,
			String attributeType) {
		super(itemId);
		this.repository = repository;
		this.kind = kind;
		this.projectArea = projectArea;
		this.identifier = identifier;
		this.name = (name == null) ? identifier : name;
		this.attributeType = attributeType;
	}

	public TeamRepository getRepository() {
		return repository;
	}

	/** Custom attributes: the ids of the work item types that have them; empty for all. */
	public List<String> getTypes() {
		return types;
	}

	public boolean is(Kind k, IProjectAreaHandle area) {
		return kind == k && (area == null || projectArea.sameItemId(area));
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public String getAttributeType() {
		return attributeType;
	}

	public IProjectAreaHandle getProjectArea() {
		return projectArea;
	}

	@Override
	public List<ILiteral> getEnumerationLiterals() {
		return literals;
	}

	@Override
	public Identifier getIdentifier2() {
		return Identifier.create(identifier);
	}

	@Override
	public String toString() {
		return name;
	}
}
