package team.ant.type;

import com.ibm.team.build.extensions.common.BuildPropertyTable;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationProperty;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionDetailsDeliver;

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
public class CreateBuildDefinitionPropertyDlvrType extends BuildConfigurationProperty implements IBuildDefinitionProperty {

    private static final String rule = Messages.CBD_TYPE_DLVRBUILDPROPERTY;
    private static final BuildPropertyTable table = BuildDefinitionDetailsDeliver.getTable();

    private IDebugger dbg;
    private final String simpleName;
    private final Project project;

    private String name;
    private String value;
    private Boolean override = false;

    public CreateBuildDefinitionPropertyDlvrType(final Project project) {
        this.simpleName = getClass().getSimpleName();
        this.project = project;
    }

    /**
     * A valid name records this element in the collector; without a collector (a default) it is
     * only checked.
     */
    @SuppressWarnings("unchecked")
    public final boolean validateName(@SuppressWarnings("rawtypes") final IBuildDefinitionDataCollector dataCollector) {
        kindEnum = table.kind.get(name);
        final String error = AbstractBuildDefinitionConfigTableType.nameError(rule, name, table.name, kindEnum, isVisible(), override);
        if (error != null) {
            dbg.log(error, 0);
            return false;
        }
        if (dataCollector != null) {
            dataCollector.getPropertySpecified().put(name, this);
        }
        if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
        return true;
    }

    public final boolean validateValue(@SuppressWarnings("rawtypes") final IBuildDefinitionDataCollector dataCollector) {
        final String error = AbstractBuildDefinitionConfigTableType.valueError(rule, name, value, kindEnum);
        if (error != null) {
            dbg.log(error, 0);
            return false;
        }
        return true;
    }

    public final IBuildPropertyKindEnumeration.Kind getKindEnum() {
        return kindEnum;
    }

    public final String getElement() {
        return table.element.get(name);
    }

    public final String getKind() {
        return table.kind.get(name).getKind(null);
    }

    public final Boolean isVisible() {
        return table.visible.get(name);
    }

    public final Boolean isInclude() {
        return table.include.get(name);
    }

    @Override
    public final void setDebugger(final IDebugger dbg) {
        super.setDebugger(dbg);
        this.dbg = dbg;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.name);
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(final String value) {
        this.value = value;
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
    }

    public final void setOverride(final Boolean override) {
        this.override = override;
    }

    public void addText(final String text) {
        setValue(project.replaceProperties(text));
    }
}
