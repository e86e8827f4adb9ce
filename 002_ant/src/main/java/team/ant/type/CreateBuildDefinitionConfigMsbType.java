package team.ant.type;

import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsMsb;

import org.apache.tools.ant.Project;

/**
 * A property of the MSBuild configuration element: the msbBuildProperty element of the
 * definition tasks.
 */
public class CreateBuildDefinitionConfigMsbType extends AbstractBuildDefinitionConfigTableType {

    public CreateBuildDefinitionConfigMsbType(final Project project) {
        // The element id names the configuration element that holds these properties, and the
        // table lists the names it allows.
        super(project, Messages.CBD_TYPE_MSBBUILDPROPERTY, "com.ibm.team.build.msbuild", BuildConfigurationDetailsMsb.getTable());
    }
}
