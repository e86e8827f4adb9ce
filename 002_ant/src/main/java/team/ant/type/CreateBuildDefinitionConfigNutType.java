package team.ant.type;

import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsNut;

import org.apache.tools.ant.Project;

/**
 * A property of the NUnit configuration element: the nutBuildProperty element of the
 * definition tasks.
 */
public class CreateBuildDefinitionConfigNutType extends AbstractBuildDefinitionConfigTableType {

    public CreateBuildDefinitionConfigNutType(final Project project) {
        // The element id names the configuration element that holds these properties, and the
        // table lists the names it allows.
        super(project, Messages.CBD_TYPE_NUTBUILDPROPERTY, "com.ibm.team.build.nunit.config", BuildConfigurationDetailsNut.getTable());
    }
}
