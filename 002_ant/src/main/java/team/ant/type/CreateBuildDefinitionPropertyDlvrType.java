package team.ant.type;

import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionDetailsDeliver;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionFactory;

import org.apache.tools.ant.Project;

/**
 * A property of the post-build deliver of a build definition: the <code>dlvrBuildProperty</code>
 * element of the definition tasks, stored in the configuration element
 * com.ibm.team.build.autoDeliver.
 * 
 * <pre>
 * &lt;xt:dlvrBuildProperty name="team.deliver.target" value="Main"/&gt;
 * </pre>
 */
public class CreateBuildDefinitionPropertyDlvrType extends AbstractBuildDefinitionConfigTableType {

    public CreateBuildDefinitionPropertyDlvrType(final Project project) {
        // The element id is shared with BuildDefinitionFactory, so both refer to the same
        // configuration element. The table lists the allowed names.
        super(project, Messages.CBD_TYPE_DLVRBUILDPROPERTY, BuildDefinitionFactory.ELEMENT_DLVR, BuildDefinitionDetailsDeliver.getTable());
    }
}
