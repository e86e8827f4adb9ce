/*
 * Binds the buildEngine element id and the buildEngineCache element to BuildCacheBuildEngineType,
 * and fills that cache through BuildCacheFactory when create is called.
 */
package team.ant.type;

import com.ibm.team.build.extensions.client.BuildCacheFactory;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.client.ITeamRepository;

/**
 * Build cache: the build engines by engine id.
 */
public class BuildCacheElementItemBuildEngine extends AbstractBuildCacheElementItem {

    public static final String ELEMENT_ID = "buildEngine";

    public BuildCacheElementItemBuildEngine() {
        super(ELEMENT_ID, "buildEngineCache", BuildCacheBuildEngineType.class);
    }

    @Override
    protected void create(final ITeamRepository repo, final AbstractBuildCacheType type, final IDebugger dbg) {
        // The type argument is not read: only the repository and the debugger reach the factory.
        BuildCacheFactory.createBuildEngine(repo, true, true, false, dbg);
    }
}
