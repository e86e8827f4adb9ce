package team.ant.type;

import com.ibm.team.build.extensions.common.BuildEngineConfigurationDetailsHdsn;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;

import org.apache.tools.ant.Project;

/**
 * A property of the Hudson/Jenkins configuration element of an engine: the hdsnEngineProperty element of
 * the engine tasks.
 */
public class CreateBuildEngineConfigHdsnType extends AbstractBuildEngineConfigTableType {

    /**
     * Only the message key and the property table differ between the engine configuration types.
     */
    public CreateBuildEngineConfigHdsnType(final Project project) {
        super(project, Messages.CBE_TYPE_HDSNENGINEPROPERTY, BuildEngineConfigurationDetailsHdsn.getTable());
    }
}
