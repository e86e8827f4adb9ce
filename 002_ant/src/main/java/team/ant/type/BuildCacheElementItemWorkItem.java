/*
 * Binds the workItemHandle element id and the workItemCache element to BuildCacheWorkItemType;
 * create fills the cache through the factory's work item handle method.
 */
package team.ant.type;

import com.ibm.team.build.extensions.client.BuildCacheFactory;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.client.ITeamRepository;

/**
 * Build cache: the work items by id.
 */
public class BuildCacheElementItemWorkItem extends AbstractBuildCacheElementItem {

    public static final String ELEMENT_ID = "workItemHandle";

    public BuildCacheElementItemWorkItem() {
        super(ELEMENT_ID, "workItemCache", BuildCacheWorkItemType.class);
    }

    @Override
    protected void create(final ITeamRepository repo, final AbstractBuildCacheType type, final IDebugger dbg) {
        // The type argument is not read; only the repository and the debugger are passed on.
        BuildCacheFactory.createWorkItemHandle(repo, true, true, false, dbg);
    }
}
