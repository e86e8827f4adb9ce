/*
 * Binds the buildResult element id and the buildResultCache element to BuildCacheBuildResultType,
 * whose buildId attribute is stored as the type's name. Create and clear both look the build
 * definition up by that id through getBuildDefinition. That lookup throws a
 * TeamRepositoryException when the id is blank or matches no definition, so neither method reaches
 * the cache with a bad id. Create adds the definition's build results to the cache, and clear
 * passes the definition's item UUID and the delete flag to the factory.
 */
package team.ant.type;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.extensions.client.BuildCacheFactory;
import com.ibm.team.build.extensions.client.util.BuildDefinition;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

/**
 * Build cache: the build results of a build definition by label. Create loads them.
 */
public class BuildCacheElementItemBuildResult extends AbstractBuildCacheElementItem {

    public static final String ELEMENT_ID = "buildResult";

    public BuildCacheElementItemBuildResult() {
        super(ELEMENT_ID, "buildResultCache", BuildCacheBuildResultType.class);
    }

    @Override
    protected void create(final ITeamRepository repo, final AbstractBuildCacheType type, final IDebugger dbg) throws TeamRepositoryException {
        BuildCacheFactory.addBuildResult(repo, getBuildDefinition(repo, type), null, dbg);
    }

    @Override
    protected void clear(final ITeamRepository repo, final AbstractBuildCacheType type, final boolean delete, final IDebugger dbg)
            throws TeamRepositoryException {
        // The definition's UUID, not the buildId text, is the key of the entries cleared.
        BuildCacheFactory.clearCache(repo, ELEMENT_ID, getBuildDefinition(repo, type).getItemId().getUuidValue(), delete);
    }

    private static IBuildDefinition getBuildDefinition(final ITeamRepository repo, final AbstractBuildCacheType type) throws TeamRepositoryException {
        // A null or blank buildId fails here with the required-attribute message naming buildId,
        // before any repository lookup.
        if (!Verification.isNonBlank(type.getName())) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_REQUIRED_ATTRIBUTE, "buildId"));
        }
        final IBuildDefinition buildDefinition = BuildDefinition.getBuildDefinition(repo, type.getName());
        if (buildDefinition == null) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDDEFINITION, type.getName()));
        }
        return buildDefinition;
    }
}
