package team.ant.type;

import com.ibm.team.build.extensions.common.BuildDefinitionDetailsTeam;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionProperty;

import org.apache.tools.ant.Project;

import team.ant.data.CreateBuildDefinitionPropertyTeamData;

/**
 * A team property of a build definition: the <code>teamBuildProperty</code> element of the
 * definition tasks. The name must be one of the template's team properties; their description,
 * kind, label and flags come from the template, only the value from the build file.
 * 
 * <pre>
 * &lt;xt:teamBuildProperty name="team.udeploy.timeout" value="600"/&gt;
 * </pre>
 */
public class CreateBuildDefinitionPropertyTeamType extends BuildDefinitionProperty implements IBuildDefinitionProperty {

    /**
     * Passed to nameError and valueError with every check of this element.
     */
    private static final String rule = Messages.CBD_TYPE_TEAMBUILDPROPERTY;

    /**
     * Null until setDebugger; the attribute setters and both validators dereference it, so the
     * debugger must be set before any attribute.
     */
    private IDebugger dbg;
    private final String simpleName;
    private final Project project;

    private String name;
    private String value;
    /**
     * A property the template hides is refused unless override is true.
     */
    private Boolean override = false;

    /**
     * Set by validateName from the task of the collector; every getter of the template's settings
     * reads it.
     */
    private BuildDefinitionDetailsTeam details;

    /**
     * The project is kept only to expand property references in nested text.
     */
    public CreateBuildDefinitionPropertyTeamType(final Project project) {
        this.simpleName = getClass().getSimpleName();
        this.project = project;
    }

    /**
     * A valid name records this element in the collector; a name of the Jazz SCM element
     * (team.scm.*) marks that element as required.
     */
    @SuppressWarnings("unchecked")
    public final boolean validateName(@SuppressWarnings("rawtypes") final IBuildDefinitionDataCollector dataCollector) {
        // The collector must be the team-property collector; any other kind fails this cast with a
        // ClassCastException.
        final CreateBuildDefinitionPropertyTeamData dataCollectorTeam = (CreateBuildDefinitionPropertyTeamData) dataCollector;
        // Every getter below reads details, so none may be called before validateName.
        details = dataCollectorTeam.getTask().getBuildDefinitionDetailsTeam();
        // The kind is looked up before the check because nameError needs it and validateValue
        // reuses it.
        kindEnum = details.getKind().get(name);
        // Checked before anything is recorded, so a refused name leaves the collector untouched.
        final String error = AbstractBuildDefinitionConfigTableType.nameError(rule, name, details.getName(), kindEnum, isVisible(), override);
        if (error != null) {
            dbg.log(error, Project.MSG_ERR);
            return false;
        }
        // The constant comes first, so a name without an element in the template simply does not
        // match.
        if (BuildDefinitionDetailsTeam.ELEMENT_JAZZSCM.equals(getElement())) {
            dataCollectorTeam.setRequiredJazzScm(true);
        }
        // Keyed by name: a second element with the same name replaces the first.
        dataCollectorTeam.getPropertySpecified().put(name, this);
        if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
        return true;
    }

    /**
     * Uses the kind found by validateName, so it must run after it.
     */
    public final boolean validateValue(@SuppressWarnings("rawtypes") final IBuildDefinitionDataCollector dataCollector) {
        final String error = AbstractBuildDefinitionConfigTableType.valueError(rule, name, value, kindEnum);
        if (error != null) {
            dbg.log(error, Project.MSG_ERR);
            return false;
        }
        if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
        return true;
    }

    public final IBuildPropertyKindEnumeration.Kind getKindEnum() {
        return kindEnum;
    }

    public final String getDefault() {
        return details.getDefaults().get(name);
    }

    public final String getElement() {
        return details.getElement().get(name);
    }

    public final String getDescription() {
        return details.getDescription().get(name);
    }

    /**
     * @return the kind text a predefined property is stored with.
     */
    public final String getKind() {
        // Unlike the other getters, this dereferences the looked-up kind, so the name must be one
        // the template has a kind for.
        return details.getKind().get(name).getKind(true);
    }

    public final String getLabel() {
        return details.getLabel().get(name);
    }

    public final Boolean getRequired() {
        return details.getRequired().get(name);
    }

    public final Boolean getGenericEditAllowed() {
        return details.getGenericEditAllowed().get(name);
    }

    public final Boolean getWellKnown() {
        return details.getWellKnown().get(name);
    }

    public final Boolean getScheduleOverride() {
        return details.getScheduleOverride().get(name);
    }

    public final Boolean isVisible() {
        return details.getVisible().get(name);
    }

    public final Boolean isInclude() {
        return details.getInclude().get(name);
    }

    /**
     * The template's settings cannot be changed: these setters ignore their argument.
     */
    public final void setDescription(final String description) {
    }

    public final void setKind(final String kind) {
    }

    public final void setLabel(final String label) {
    }

    public final void setRequired(final Boolean required) {
    }

    public final void setGenericEditAllowed(final Boolean genericEditAllowed) {
    }

    public final void setWellKnown(final Boolean wellKnown) {
    }

    public final void setScheduleOverride(final Boolean scheduleOverride) {
    }

    /**
     * Kept in this class as well, because the validators and setters here log through their own
     * field.
     */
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
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.override);
    }

    /**
     * Nested text, with its property references expanded, is the value.
     */
    public void addText(final String text) {
        // With the property rel set to 1.0, the text "v${rel}" becomes the value "v1.0".
        setValue(project.replaceProperties(text));
    }
}
