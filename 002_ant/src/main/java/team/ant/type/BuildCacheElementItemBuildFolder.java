/*
 * Binds the buildFolder element id and the buildFolderCache element to BuildCacheBuildFolderType,
 * whose processAreaName attribute is stored as the type's name. Both create and clear first
 * resolve that name to a process area through getProcessArea. That lookup throws before any cache
 * work when the name is blank or no area matches. Create then asks the factory for that area's
 * build folders, and clear removes cache entries selected by the area's item UUID.
 */
package team.ant.type;

import com.ibm.team.build.extensions.client.BuildCacheFactory;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

/**
 * Build cache: the build folders of a process area by name.
 */
public class BuildCacheElementItemBuildFolder extends AbstractBuildCacheElementItem {

    public static final String ELEMENT_ID = "buildFolder";

    public BuildCacheElementItemBuildFolder() {
        super(ELEMENT_ID, "buildFolderCache", BuildCacheBuildFolderType.class);
    }

    @Override
    protected void create(final ITeamRepository repo, final AbstractBuildCacheType type, final IDebugger dbg) throws TeamRepositoryException {
        BuildCacheFactory.createBuildFolderHandle(repo, getProcessArea(repo, type, dbg), true, true, false, dbg);
    }

    @Override
    protected void clear(final ITeamRepository repo, final AbstractBuildCacheType type, final boolean delete, final IDebugger dbg)
            throws TeamRepositoryException {
        // The process area's item UUID string, not its name, selects the entries cleared from the
        // buildFolder cache; delete is passed through unchanged.
        BuildCacheFactory.clearCache(repo, ELEMENT_ID, getProcessArea(repo, type, dbg).getItemId().getUuidValue(), delete);
    }

    private static IProcessArea getProcessArea(final ITeamRepository repo, final AbstractBuildCacheType type, final IDebugger dbg)
            throws TeamRepositoryException {
        if (!Verification.isNonBlank(type.getName())) {
            throw new TeamRepositoryException(Common.COMMON_REQUIRED_PROCESSAREANAME);
        }
        // A null result is reported as a not-found exception that carries the name as given.
        final IProcessArea processArea = BuildCacheFactory.addProcessArea(repo, type.getName(), null, dbg);
        if (processArea == null) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_PROCESSAREA, type.getName()));
        }
        return processArea;
    }
}
