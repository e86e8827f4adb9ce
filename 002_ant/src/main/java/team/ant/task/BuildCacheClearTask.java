/*
 * Clears build cache entries as an Ant task. init loads the cache element items and builds a list
 * of cache types for each element id, add registers nested types into those lists, and doProcess
 * asks each element item to clear every type listed under its id. The two maps are state shared by
 * these steps, so init must run before add or doProcess.
 */
package team.ant.task;

import com.ibm.team.build.extensions.client.BuildCacheElementItem;
import com.ibm.team.build.extensions.client.IBuildCacheElementItem;
import com.ibm.team.build.extensions.client.IBuildCacheTask;
import com.ibm.team.build.extensions.common.IBuildCacheType;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.toolkit.ant.AbstractExtensionsTeamTask;
import com.ibm.team.build.extensions.toolkit.ant.AntTools;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.List;
import java.util.Map;

import org.apache.tools.ant.BuildException;

/**
 * Clears the RTC Build Cache.
 */
public class BuildCacheClearTask 
extends AbstractExtensionsTeamTask 
implements IBuildCacheTask {

	/**
	 * Maps each element id to the item that performs the clear for that element; filled in init.
	 */
	private Map<String, IBuildCacheElementItem> buildCacheElementItemMap;
	private Map<String, List<IBuildCacheType>> buildCacheTypeMap;
	
	/* (non-Javadoc)
     * @see com.ibm.team.build.extensions.toolkit.ant.AbstractExtensionsTeamTask#init()
     */
	public void init() {
		// Base initialization runs first; dbg and simpleName, used below, are inherited fields.
		super.init();
		try {
			BuildCacheElementItem buildCacheElement = BuildCacheElementItem.getInstance(dbg);
			buildCacheElementItemMap = buildCacheElement.getElementMap();

	        buildCacheTypeMap = AntTools.getBuildCacheTypeMap(this, AntTools.getTaskTypePrefix(this), 
	        										  buildCacheElementItemMap);
		} catch (Exception e) {
			// Any exception while building the maps is rethrown as a BuildException, which fails
			// the Ant build.
			throw new BuildException(e);
		}
        // Debug setup happens only when debugging is on, and only after both maps are built.
        if (dbg.isDebug()) {
        	Debug.setup(dbg, simpleName);
        }
	}
	
	/* (non-Javadoc)
     * @see com.ibm.team.build.extensions.toolkit.ant.AbstractExtensionsTeamTask#doProcess()
     */
	protected void doProcess()
	throws  TeamRepositoryException {

		Debug.enter(dbg, simpleName);
		
		for (String elementId : buildCacheElementItemMap.keySet()) {
			// Every element id in the item map needs a list in the type map, because the loop
			// iterates whatever get returns for that id.
			for (IBuildCacheType buildCacheType : buildCacheTypeMap.get(elementId)) {
				buildCacheElementItemMap.get(elementId).clear(this, buildCacheType, dbg);
			}
		}
		
		Debug.leave(dbg, simpleName);
	}
	
	/**
	 * @return the {@link ITeamRepository}
	 * @throws TeamRepositoryException
	 */
	public final ITeamRepository getTeamRepository() 
	throws TeamRepositoryException {
		return super.getTeamRepository();
	}
	
	/**
	 * @param repositoryUri - repository URI
	 * @return the {@link ITeamRepository}
	 * @throws TeamRepositoryException
	 */
	public final ITeamRepository getTeamRepository(final String repositoryUri)
	throws TeamRepositoryException {
		return super.getRepositoryManager().getRepository(repositoryUri, true);
	}

	/**
	 * Registers a build cache type under its element id.
	 * @param buildCacheType - build cache type
	 * @throws TeamRepositoryException
	 */
	public void add(IBuildCacheType buildCacheType) 
	throws TeamRepositoryException {
		buildCacheType.setDebugger(dbg);
		// The element id must already be a key that init created. The debugger is attached first,
		// so the stored type carries it into doProcess.
		buildCacheTypeMap.get(buildCacheType.getElementId()).add(buildCacheType);
	}
}
