package team.ant.type;

import com.ibm.team.build.extensions.client.BuildCacheFactory;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.client.ITeamRepository;

/**
 * Build cache: the process areas by name, which every build task looks its process areas up in.
 */
public class BuildCacheElementItemProcessArea extends AbstractBuildCacheElementItem {

    public static final String ELEMENT_ID = "processArea";

    public BuildCacheElementItemProcessArea() {
        // The middle argument is the Ant element name, and the class is the type it maps to.
        super(ELEMENT_ID, "processAreaCache", BuildCacheProcessAreaType.class);
    }

    @Override
    protected void create(final ITeamRepository repo, final AbstractBuildCacheType type, final IDebugger dbg) {
        // The type is not read here: every process area of the repository is cached.
        BuildCacheFactory.createProcessArea(repo, dbg);
    }
}
