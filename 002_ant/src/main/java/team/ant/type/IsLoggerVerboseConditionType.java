/*
 * Ant condition that reports whether the Ant arguments stored on the current build request ask for
 * verbose output. It reads the repositoryAddress and requestUUID project properties, fetches the
 * repository and the build request, then reads the antArgs property of the com.ibm.team.build.ant
 * configuration element. It expands Ant properties in that value and scans its tokens. A missing
 * link anywhere in that chain, or any exception, gives false.
 */
package team.ant.type;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.client.util.BuildRequest;
import com.ibm.team.build.extensions.common.QuotedStringTokenizer;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.condition.IsTrue;

/**
 * Check to see if logger is verbose or not.
 * 
 */

public class IsLoggerVerboseConditionType extends IsTrue {

    /**
     * This method evaluates the condition.
     * 
     * @return true if the Ant arguments of the build request contain -v or -verbose.
     */
    public boolean eval() throws BuildException {
        // Without a repository address there is nothing to look up, so the condition is simply
        // false rather than an error.
        String sRepositoryAddress = getProject().getProperty("repositoryAddress");
        if (sRepositoryAddress == null) {
            return false;
        }

        String sRequestUUID = getProject().getProperty("requestUUID");
        if (sRequestUUID == null) {
            return false;
        }

        try {
            ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getTeamRepository(sRepositoryAddress);
            if (repository == null) {
                return false;
            }

            IBuildRequest iBuildRequest = BuildRequest.getBuildRequest(repository, sRequestUUID);
            if (iBuildRequest == null) {
                return false;
            }

            // The Ant configuration is read from the request's build definition instance; a
            // definition without that element counts as not verbose.
            IBuildConfigurationElement antElement = iBuildRequest.getBuildDefinitionInstance().getConfigurationElement("com.ibm.team.build.ant");

            if (antElement == null) {
                return false;
            }

            IConfigurationProperty icp = antElement.getConfigurationProperty("com.ibm.team.build.ant.antArgs");
            if (icp == null) {
                return false;
            }

            // Ant ${...} references are expanded before tokenizing, so a property whose value is
            // -v also counts.
            String sAntargs = getProject().replaceProperties(icp.getValue());
            String[] sTokens = QuotedStringTokenizer.getTokens(sAntargs);
            for (int i = 0; i < sTokens.length; ++i) {
                // Whole tokens are compared ignoring case, so -V or -VERBOSE match but -verbosex
                // does not.
                if (sTokens[i].equalsIgnoreCase("-v ".trim())) {
                    return true;
                }
                if (sTokens[i].equalsIgnoreCase("-verbose ".trim())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Failures from the repository calls are printed and fall through to false.
            e.printStackTrace();
        }

        return false;
    }

}
