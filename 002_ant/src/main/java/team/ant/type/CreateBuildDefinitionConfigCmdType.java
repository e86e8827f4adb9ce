/*
 * Models a build property element nested inside a command line builder element of an Ant build
 * definition. Ant fills in name, value and override through the setters, or through nested text
 * via addText, which expands project properties first. validateName then checks the name against
 * the BuildConfigurationDetailsCmd tables, stores its kind and registers this object in the
 * collector's specified-property map, and validateValue checks the value against that kind.
 * validateName must run before validateValue, and setDebugger before any setter, validator or
 * addText, since each of them reads dbg. Failures are logged at MSG_ERR and reported as false
 * rather than thrown.
 */
package team.ant.type;

import com.ibm.team.build.common.builddefinition.EnvironmentVariablePolicy;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.util.Numerics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsCmd;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;

import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigCmdData;

/**
 * Model a BuildProperty element.  An instance of this
 * object is created when Ant encounters a BuildProperty element
 * inside a Command Line Builder element.
 *
 * Custom tasks are not supposed to declare properties other than
 * objects of valid task/types, attributes and parameters, however an
 * inner class can be used if for example the required properties by
 * the task can appear only once in the XML (as an XML tag element
 * or as an XML attribute).  This is one of the best ways to accomplish
 * logical sub groups desired in the same task.
 */
public class CreateBuildDefinitionConfigCmdType extends AbstractBuildDefinitionConfigType implements IBuildDefinitionProperty {

	/**
	 * Message text used as the first argument of every error message here, so each log line names
	 * the element type that failed.
	 */
	private static final String rule = Messages.CBD_TYPE_CMDBUILDPROPERTY;
    private IDebugger dbg;
    private final String simpleName;
    private final Project project;

    private String         name;
    private String         value;
    /**
     * Defaults to FALSE, so a property that is not visible passes validateName only when override
     * is explicitly set to true.
     */
    private Boolean        override = Boolean.FALSE;

	public CreateBuildDefinitionConfigCmdType(final Project project)
	{
		super();
        simpleName  = this.getClass().getSimpleName();
    	this.project = project;
	}

    @SuppressWarnings("unchecked")
	public final boolean validateName(final IBuildDefinitionDataCollector dataCollector)
	{
		// The collector must be the command line data class; any other implementation fails this
		// cast with a ClassCastException before any check runs.
		CreateBuildDefinitionConfigCmdData dataCollectorCmd = (CreateBuildDefinitionConfigCmdData) dataCollector;

		if ((name==null)||(name.equals(""))) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NONBLANK, rule), Project.MSG_ERR);
			return false;
		}
		// Rejects a name that still begins with an Ant property reference, such as "${build.tag}"
		// left unexpanded.
		if (name.startsWith("${")||name.startsWith("$${")) {
		    dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_PROPERTY, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

		// Any whitespace character fails, wherever it appears: "a b" fails, and so does a name
		// with a trailing tab.
		final Pattern p = Pattern.compile("\\s");
		final Matcher m = p.matcher(name);

		if (m.find()) {
		    dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_WHITESPC, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

		// Unknown names stop here, before the kind lookup, so kindEnum is only set for names
		// present in the command line table.
		if (BuildConfigurationDetailsCmd.getName().contains(name) == false) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTFOUND, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

		// The kind is stored in the inherited field before the definable and supported checks run,
		// and validateValue reads it later.
		this.kindEnum = BuildConfigurationDetailsCmd.getKind().get(name);

		if (this.isKindNotDefinable()) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTRSRVD, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

		if (this.isKindNotSupported()) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTVALID, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

		// If the Name is valid verify if it is for the generic builder
		// and it is an internal property which is reserved by the members
		// internally if not the command line builder cannot process the property
		if (this.isVisible()==false & this.isOverride()==false) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_INTERNAL, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

		// Add this class to the map of Command Line Builder Type BuildProperty(s)
	    dataCollectorCmd.getPropertySpecified().put(name, this);

	    if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
	    return true;
	}

	public final boolean validateValue(final IBuildDefinitionDataCollector dataCollector)
	{
		// A null value fails, but an empty string gets past this check and goes on to the kind
		// checks.
		if (value==null) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NONNULL, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

		// These checks use the kind stored by validateName, which is why validateName has to run
		// first.
		if (this.isKindBoolean()) {
			if (Verification.isTrueFalseEmpty(this.value)==false) {
				dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN, rule, LogString.valueOf(name), LogString.valueOf(value)), Project.MSG_ERR);
				return false;
			}
		}

		if (this.isKindInteger()) {
			if (Numerics.isInteger(this.value)==false) {
				dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTINTEGER, rule, LogString.valueOf(name), LogString.valueOf(value)), Project.MSG_ERR);
				return false;
			}
		}

		// For the environment variable policy property only, the value must equal the string form
		// of ADD, NONE, OVERRIDE or REPLACE, or be empty; any other text, such as a misspelling,
		// is rejected.
		if(("com.ibm.team.build.cmdline.environmentVariablePolicy").equals(name) &&
		   !EnvironmentVariablePolicy.ADD.toString().equals(value) &&
		   !EnvironmentVariablePolicy.NONE.toString().equals(value) &&
		   !EnvironmentVariablePolicy.OVERRIDE.toString().equals(value) &&
		   !EnvironmentVariablePolicy.REPLACE.toString().equals(value) &&
		   !("").equals(value)) {
				dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTTRIGGER, rule, LogString.valueOf(name), LogString.valueOf(value)), Project.MSG_ERR);
				return false;
		}
		if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
		return true;
	}

	public final IBuildPropertyKindEnumeration.Kind getKindEnum()
	{
		return this.kindEnum;
	}

	public final String getAlias()
	{
		// Like the lookups below, this reads the command line table by the current name, so the
		// result follows whatever name holds when it is called.
		return BuildConfigurationDetailsCmd.getAlias().get(name);
	}

	public final String getDefault()
	{
		return BuildConfigurationDetailsCmd.getDefaults().get(name);
	}

	public final String getElement()
	{
		return BuildConfigurationDetailsCmd.getElement().get(name);
	}

	public final String getKind()
	{
		// Returns the string form of the kind by calling the looked-up kind's getKind with a null
		// argument.
		return BuildConfigurationDetailsCmd.getKind().get(name).getKind(null);
	}

	public final String getElementId()
	{
		// Fixed builder id for the command line builder; the Ant and Hudson property types each
		// return their own id.
		return "com.ibm.team.build.cmdline";
	}

	public final Boolean isVisible()
	{
		return BuildConfigurationDetailsCmd.getVisible().get(name);
	}

	public final Boolean isInclude()
	{
		return BuildConfigurationDetailsCmd.getInclude().get(name);
	}

	public final Boolean isOverride()
	{
		return this.override;
	}

	@Override
    public final void setDebugger(final IDebugger dbg)
	{
	    // The superclass and this class both keep the debugger; every log and trace call in this
	    // class uses the local copy.
	    super.setDebugger(dbg);
		this.dbg = dbg;
	}

    public final String getName()
    {
        return this.name;
    }

    public final void setName(final String name)
    {
        this.name = name;
        // Traces the new name only when trace logging is enabled.
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.name);
    }

    public final String getValue()
    {
        return this.value;
    }

    public final void setValue(final String value)
    {
        this.value = value;
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
    }

    public final Boolean getOverride() {
        return this.override;
    }

    public final void setOverride(final Boolean override) {
        this.override = override;
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.override);
    }

    public void addText(final String text) {
    	// Nested element text is expanded with the project's properties: with dir set to /a,
    	// "${dir}/x" becomes "/a/x". The result replaces any value set earlier through setValue.
    	final String parsedText = project.replaceProperties(text);
        this.value = parsedText;
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
    }

}
