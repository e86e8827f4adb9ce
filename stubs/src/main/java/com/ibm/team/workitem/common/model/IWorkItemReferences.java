/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

import com.ibm.team.links.common.IReference;
import com.ibm.team.links.common.registry.IEndPointDescriptor;

import java.util.List;

/** The links of a work item, grouped by the end point of their link type. */
public interface IWorkItemReferences {

	List<IEndPointDescriptor> getTypes();

	List<IReference> getReferences(IEndPointDescriptor endPoint);

	void add(IEndPointDescriptor endPoint, IReference reference);

	void remove(IReference reference);
}
