/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.client;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.model.IAttachment;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.ICategory;
import com.ibm.team.workitem.common.model.IDeliverable;
import com.ibm.team.workitem.common.model.IEnumeration;
import com.ibm.team.workitem.common.model.IIteration;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemType;

import java.io.InputStream;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IWorkItemClient {

	IWorkItemWorkingCopyManager getWorkItemWorkingCopyManager();

	/** The attribute of the project area with the identifier, or null. */
	IAttribute findAttribute(IProjectAreaHandle projectArea, String identifier, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The work item with the id, or null. */
	IWorkItem findWorkItemById(int id, String profile, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The work item type of the project area with the identifier, or null. */
	IWorkItemType findWorkItemType(IProjectAreaHandle projectArea, String identifier, IProgressMonitor monitor) throws TeamRepositoryException;

	List<IWorkItemType> findWorkItemTypes(IProjectAreaHandle projectArea, IProgressMonitor monitor) throws TeamRepositoryException;

	List<ICategory> findCategories(IProjectAreaHandle projectArea, IProgressMonitor monitor) throws TeamRepositoryException;

	List<IIteration> findIterations(IProjectAreaHandle projectArea, IProgressMonitor monitor) throws TeamRepositoryException;

	List<IDeliverable> findDeliverablesByProjectArea(IProjectAreaHandle projectArea, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The literals of the attribute when its values are an enumeration's, else null. */
	IEnumeration resolveEnumeration(IAttribute attribute, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Store a file on the server; link it to work items to attach it. */
	IAttachment createAttachment(IProjectAreaHandle projectArea, String name, String contentType, String encoding, InputStream content,
			IProgressMonitor monitor) throws TeamRepositoryException;
}
