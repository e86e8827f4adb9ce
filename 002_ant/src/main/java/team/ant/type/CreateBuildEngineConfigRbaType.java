package team.ant.type;

import com.ibm.team.build.extensions.common.BuildEngineConfigurationDetailsRba;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;

import org.apache.tools.ant.Project;

/**
 * A property of the build agent configuration element of an engine: the rbaEngineProperty element of
 * the engine tasks.
 */
public class CreateBuildEngineConfigRbaType extends AbstractBuildEngineConfigTableType {

    /**
     * Only the message key and the property table differ between the engine configuration types.
     */
    public CreateBuildEngineConfigRbaType(final Project project) {
        super(project, Messages.CBE_TYPE_RBAENGINEPROPERTY, BuildEngineConfigurationDetailsRba.getTable());
    }
}
