/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.UUID;

import java.sql.Timestamp;
import java.util.List;

public interface IWorkItem extends IWorkItemHandle, IItem {

	IItemType ITEM_TYPE = IItemType.of(IWorkItemHandle.class);

	/** The profile that loads every attribute. */
	String FULL_PROFILE = "full";

	int getId();

	IProjectAreaHandle getProjectArea();

	XMLString getHTMLSummary();

	void setHTMLSummary(XMLString summary);

	XMLString getHTMLDescription();

	void setHTMLDescription(XMLString description);

	ICategoryHandle getCategory();

	void setCategory(ICategoryHandle category);

	UUID getContextId();

	void setContextId(UUID contextId);

	Timestamp getDueDate();

	void setDueDate(Timestamp dueDate);

	/** The estimate in milliseconds, -1 when none is set. */
	long getDuration();

	void setDuration(long duration);

	IContributorHandle getOwner();

	void setOwner(IContributorHandle owner);

	Identifier getPriority();

	void setPriority(Identifier priority);

	Identifier getSeverity();

	void setSeverity(Identifier severity);

	Identifier getResolution2();

	void setResolution2(Identifier resolution);

	List<String> getTags2();

	void setTags2(List<String> tags);

	IIterationHandle getTarget();

	void setTarget(IIterationHandle target);

	Object getValue(IAttribute attribute);

	void setValue(IAttribute attribute, Object value);

	boolean hasAttribute(IAttribute attribute);

	List<IAttributeHandle> getCustomAttributes();

	IComments getComments();

	ISubscriptions getSubscriptions();

	IApprovals getApprovals();
}
