/*
 * Holds one name and value pair of a build definition's schedule, set from a nested element of the
 * definition tasks, and checks it against the task's custom property kinds. setDebugger must run
 * before setName, setValue or addText, because they trace through it. validateName must run before
 * validateValue, since it sets the kind that validateValue reads. A valid name records this
 * element in the collector's specified properties. validateValue reuses the shared value check
 * and, for list kinds, also requires every entry to be a day.
 */
package team.ant.type;

import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildScheduleTools;
import com.ibm.team.repository.common.util.NLS;

import java.util.Arrays;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.DataType;

/**
 * A setting of the schedule of a build definition: the <code>schdBuildProperty</code> element of
 * the definition tasks. The names are the template's schedule settings: team.schedule.enabled,
 * .days (mon to sun, separated by commas or blanks), .hour, .minute and .interval (minutes between
 * builds; 0 builds once a day). The settings of one task make one schedule entry.
 * 
 * <pre>
 * &lt;xt:schdBuildProperty name="team.schedule.hour" value="2"/&gt;
 * </pre>
 */
public class CreateBuildDefinitionPropertySchdType extends DataType {

    private static final String rule = Messages.CBD_TYPE_SCHDBUILDPROPERTY;

    private IDebugger dbg;
    private final String simpleName;
    private final Project project;

    private String name;
    private String value;
    /**
     * Set only by validateName, from the task's custom kinds; validateValue calls isKindStringList
     * on it once valueError passes, so validateName must have succeeded first.
     */
    private IBuildPropertyKindEnumeration.Kind kindEnum;

    public CreateBuildDefinitionPropertySchdType(final Project project) {
        this.simpleName = getClass().getSimpleName();
        this.project = project;
    }

    @SuppressWarnings("unchecked")
    public final boolean validateName(@SuppressWarnings("rawtypes") final IBuildDefinitionDataCollector dataCollector) {
        // A null name skips the lookup, so a missing name and an unknown name both end in the
        // not-found message.
        kindEnum = (name == null) ? null : dataCollector.getTask().getBuildDefinitionDetailsTeam().getKindCustom().get(name);
        if (kindEnum == null) {
            dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTFOUND, rule, LogString.valueOf(name)), Project.MSG_ERR);
            return false;
        }
        dataCollector.getPropertySpecified().put(name, this);
        if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
        return true;
    }

    public final boolean validateValue(@SuppressWarnings("rawtypes") final IBuildDefinitionDataCollector dataCollector) {
        String error = AbstractBuildDefinitionConfigTableType.valueError(rule, name, value, kindEnum);
        // Only list kinds are matched against BuildScheduleTools.DAYS. For example, the value "
        // Mon, Wed fri " becomes mon, wed and fri through getValues, and each of these must appear
        // in DAYS.
        if (error == null && kindEnum.isKindStringList() && !Arrays.asList(BuildScheduleTools.DAYS).containsAll(Arrays.asList(getValues()))) {
            error = NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTDAY, rule, LogString.valueOf(name), LogString.valueOf(value));
        }
        if (error != null) {
            dbg.log(error, Project.MSG_ERR);
            return false;
        }
        return true;
    }

    /**
     * @return the values of a list, in lower case.
     */
    public final String[] getValues() {
        // Trimming first keeps leading separators from producing an empty first entry; runs of
        // commas and whitespace split alike. An empty value gives one empty entry.
        return value.trim().toLowerCase().split("[,\\s]+");
    }

    public final void setDebugger(final IDebugger dbg) {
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

    /**
     * Body text becomes the value after the project's property references in it are replaced.
     */
    public void addText(final String text) {
        setValue(project.replaceProperties(text));
    }
}
