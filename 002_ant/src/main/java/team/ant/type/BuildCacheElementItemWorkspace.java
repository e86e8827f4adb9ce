package team.ant.type;

import com.ibm.team.build.extensions.client.BuildCacheFactory;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.client.ITeamRepository;

/**
 * Build cache: the repository workspaces by name, and the workspaces that the build definition
 * tasks load with their components. Create makes the first; the tasks load the others.
 */
public class BuildCacheElementItemWorkspace extends AbstractBuildCacheElementItem {

    public static final String ELEMENT_ID = "workspace";

    public BuildCacheElementItemWorkspace() {
        super(ELEMENT_ID, "workspaceCache", BuildCacheWorkspaceType.class);
    }

    @Override
    protected void create(final ITeamRepository repo, final AbstractBuildCacheType type, final IDebugger dbg) {
        BuildCacheFactory.createWorkspaceHandle(repo, dbg);
    }

    @Override
    protected void clear(final ITeamRepository repo, final AbstractBuildCacheType type, final boolean delete, final IDebugger dbg) {
        // Clear empties two caches, workspaceHandle as well as the element id, so both kinds of
        // workspace entry go.
        BuildCacheFactory.clearCache(repo, "workspaceHandle", null, delete);
        BuildCacheFactory.clearCache(repo, ELEMENT_ID, null, delete);
    }
}
