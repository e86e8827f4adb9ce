package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * File lookups in a component.
 * 
 */
public final class SCMVersionable {

	/**
	 * @return the file at the path of folder and file names below the project folder, or null when
	 *         there is none.
	 */
	public static IVersionable findFile(final IConfiguration configuration, final IVersionable projectFolder, final String[] path,
			final IProgressMonitor monitor, final IDebugger dbg) throws TeamRepositoryException {
		IVersionable versionable = projectFolder;
		// Each name goes down one level. An empty path leaves the project folder itself, which is
		// not a file, so the result is null.
		for (final String name : path) {
			// Children are matched by exact name. The first name that is missing ends the search
			// with null.
			final IVersionableHandle handle = configuration.childEntries(versionable, monitor).get(name);
			if (handle == null)
				return null;
			versionable = configuration.fetchCompleteItem(handle, monitor);
		}
		// A path that ends at a folder gives null, not the folder.
		return (versionable instanceof IFileItem) ? versionable : null;
	}

	private SCMVersionable() {
	}
}
