package team.ant.type;

import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsMst;

import org.apache.tools.ant.Project;

/**
 * A property of the MSTest configuration element: the mstBuildProperty element of the
 * definition tasks.
 */
public class CreateBuildDefinitionConfigMstType extends AbstractBuildDefinitionConfigTableType {

    public CreateBuildDefinitionConfigMstType(final Project project) {
        // The element id names the configuration element that holds these properties, and the
        // table lists the names it allows.
        super(project, Messages.CBD_TYPE_MSTBUILDPROPERTY, "com.ibm.team.build.mstest.config", BuildConfigurationDetailsMst.getTable());
    }
}
