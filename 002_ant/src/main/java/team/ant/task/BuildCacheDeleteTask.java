/*
 * Deletes build cache entries as an Ant task. During init it gathers the element items and sets
 * up, for each element id, a list of cache types. Nested types reach those lists through add.
 * Finally doProcess walks every element id and calls delete on that element's item once for each
 * listed type. Both maps are shared by these steps and exist only after init.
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
 * Deletes the RTC Build Cache.
 */
public class BuildCacheDeleteTask 
extends AbstractExtensionsTeamTask 
implements IBuildCacheTask {

	/**
	 * Element id to the item that performs the delete for it; assigned during init.
	 */
	private Map<String, IBuildCacheElementItem> buildCacheElementItemMap;
	private Map<String, List<IBuildCacheType>> buildCacheTypeMap;
	
	/* (non-Javadoc)
     * @see com.ibm.team.build.extensions.toolkit.ant.AbstractExtensionsTeamTask#init()
     */
	public void init() {
		// Calls the base init before using the inherited dbg below.
		super.init();
		try {
			BuildCacheElementItem buildCacheElement = BuildCacheElementItem.getInstance(dbg);
			buildCacheElementItemMap = buildCacheElement.getElementMap();

	        buildCacheTypeMap = AntTools.getBuildCacheTypeMap(this, AntTools.getTaskTypePrefix(this), 
	        										  buildCacheElementItemMap);
		} catch (Exception e) {
			// Any exception raised while the maps are prepared turns into a BuildException, so the
			// task fails at init time rather than later.
			throw new BuildException(e);
		}
        // Sets up debug output only when the debugger reports debugging as enabled.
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
			// For two element ids with three types each, for example, this makes six delete calls,
			// each on the item of its own element. Every key of the item map must have a list
			// here.
			for (IBuildCacheType buildCacheType : buildCacheTypeMap.get(elementId)) {
				buildCacheElementItemMap.get(elementId).delete(this, buildCacheType, dbg);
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
		// The element id reported by the type must be a key of the map built in init. The debugger
		// is attached first, so the stored type carries it into doProcess.
		buildCacheTypeMap.get(buildCacheType.getElementId()).add(buildCacheType);
	}
}
