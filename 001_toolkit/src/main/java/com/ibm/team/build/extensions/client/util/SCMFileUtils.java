package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * File item lookups.
 * 
 */
public final class SCMFileUtils {

	/**
	 * @return the handle of the file item with the UUID, or null for a blank UUID.
	 */
	public static IFileItemHandle getFileItemHandle(final String uuid, final IDebugger dbg) {
		// The handle carries only the id. Nothing is fetched, so the item may still not exist.
		return Verification.isNonBlank(uuid) ? (IFileItemHandle) IFileItem.ITEM_TYPE.createItemHandle(UUID.valueOf(uuid), null) : null;
	}

	/**
	 * @return the file item of the component in the workspace, or null when there is none.
	 */
	public static IFileItem getFileItem(final IWorkspaceConnection wsConnection, final IComponentHandle componentHandle,
			final IFileItemHandle fileItemHandle, final IProgressMonitor monitor, final IDebugger dbg) throws TeamRepositoryException {
		try {
			// The file is looked up in this workspace's configuration of the component, not in the
			// repository at large.
			final IVersionable versionable = wsConnection.configuration(componentHandle).fetchCompleteItem(fileItemHandle, monitor);
			// A versionable that is not a file, such as a folder, also gives null.
			return (versionable instanceof IFileItem) ? (IFileItem) versionable : null;
		} catch (ItemNotFoundException e) {
			return null;
		}
	}

	/**
	 * @return the path /component/project/.../file of the file item, the form that a FILEITEM
	 *         property value is given in.
	 */
	public static String getFileFullPath(final IWorkspaceConnection wsConnection, final IComponentHandle componentHandle, final IFileItem fileItem,
			final IProgressMonitor monitor, final IDebugger dbg) throws TeamRepositoryException {
		final IConfiguration configuration = wsConnection.configuration(componentHandle);
		String path = "";
		// Walks up from the file one fetch per level. The root folder has no parent, so the loop
		// stops there and the root adds no name to the path.
		for (IVersionable versionable = fileItem; versionable.getParent() != null; versionable = configuration.fetchCompleteItem(versionable.getParent(),
				monitor)) {
			// Names are put in front. For example, file a.txt in folder src of project p gives
			// "/p/src/a.txt".
			path = "/" + versionable.getName() + path;
		}
		// The component is fetched from the repository, not from the configuration, to get its
		// name.
		final IItemHandle component = wsConnection.teamRepository().itemManager().fetchCompleteItem(componentHandle, IItemManager.DEFAULT, monitor);
		// For example, component C and the path above give "/C/p/src/a.txt".
		return "/" + ((IComponent) component).getName() + path;
	}

	private SCMFileUtils() {
	}
}
