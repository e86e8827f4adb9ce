package team.ant.type;

import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsMvn;

import org.apache.tools.ant.Project;

/**
 * A property of the Maven configuration element: the mvnBuildProperty element of the
 * definition tasks.
 */
public class CreateBuildDefinitionConfigMvnType extends AbstractBuildDefinitionConfigTableType {

    public CreateBuildDefinitionConfigMvnType(final Project project) {
        // The element id names the configuration element that holds these properties, and the
        // table lists the names it allows.
        super(project, Messages.CBD_TYPE_MVNBUILDPROPERTY, "com.ibm.team.build.maven", BuildConfigurationDetailsMvn.getTable());
    }
}
