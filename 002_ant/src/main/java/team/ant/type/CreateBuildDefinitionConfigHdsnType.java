package team.ant.type;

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
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsHdsn;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;

import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigHdsnData;

/**
 * Model a BuildProperty element.  An instance of this
 * object is created when Ant encounters a BuildProperty element
 * inside a Hudson Builder element.
 *
 * Custom tasks are not supposed to declare properties other than
 * objects of valid task/types, attributes and parameters, however an
 * inner class can be used if for example the required properties by
 * the task can appear only once in the XML (as an XML tag element
 * or as an XML attribute).  This is one of the best ways to accomplish
 * logical sub groups desired in the same task.
 */
public class CreateBuildDefinitionConfigHdsnType extends AbstractBuildDefinitionConfigType implements IBuildDefinitionProperty {

	/**
	 * setDebugger must come before any setter or addText, which all use dbg, and validateName must
	 * come before validateValue, which reads the kind it stores.
	 */
	private static final String rule = Messages.CBD_TYPE_HDSNBUILDPROPERTY;
    private IDebugger dbg;
	private final String simpleName;
	private final Project project;

    private String         name;
    private String         value;
    /**
     * False by default, so a hidden property is refused unless override is set to true.
     */
    private Boolean        override = Boolean.FALSE;

	public CreateBuildDefinitionConfigHdsnType(final Project project)
	{
		super();
	    simpleName  = this.getClass().getSimpleName();
		// Used in addText to expand property references in nested text.
		this.project = project;
	}

    @SuppressWarnings("unchecked")
	public final boolean validateName(final IBuildDefinitionDataCollector dataCollector)
	{
		CreateBuildDefinitionConfigHdsnData dataCollectorHdsn = (CreateBuildDefinitionConfigHdsnData) dataCollector;

		if ((name==null)||(name.equals(""))) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NONBLANK, rule), Project.MSG_ERR);
			return false;
		}
		// A name that begins with a property reference, plain or "$$" escaped, was never expanded
		// and is refused.
		if (name.startsWith("${")||name.startsWith("$${")) {
		    dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_PROPERTY, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

		// Any whitespace character in the name, even a trailing tab, makes it invalid.
		final Pattern p = Pattern.compile("\\s");
		final Matcher m = p.matcher(name);

		if (m.find()) {
		    dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_WHITESPC, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

		if (BuildConfigurationDetailsHdsn.getName().contains(name) == false) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTFOUND, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

		// Assigned before the kind checks so they apply to this name; getKindEnum returns null
		// until a name gets here.
		this.kindEnum = BuildConfigurationDetailsHdsn.getKind().get(name);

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
		// internally if not the Hudson Builder cannot process the property
		if (this.isVisible()==false & this.isOverride()==false) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_INTERNAL, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

		// Add this class to the map of Hudson Builder Type BuildProperty(s)
	    dataCollectorHdsn.getPropertySpecified().put(name, this);

	    if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
	    return true;
	}

	public final boolean validateValue(final IBuildDefinitionDataCollector dataCollector)
	{
		// Null fails but empty does not; for a boolean kind, empty passes along with true and
		// false.
		if (value==null) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NONNULL, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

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

		if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
		return true;
	}

	public final IBuildPropertyKindEnumeration.Kind getKindEnum()
	{
		return this.kindEnum;
	}

	public final String getAlias()
	{
		// Each lookup by name returns null for a name missing from its map.
		return BuildConfigurationDetailsHdsn.getAlias().get(name);
	}

	public final String getDefault()
	{
		return BuildConfigurationDetailsHdsn.getDefaults().get(name);
	}

	public final String getElement()
	{
		return BuildConfigurationDetailsHdsn.getElement().get(name);
	}

	public final String getKind()
	{
		// Expects a name in the kind map; for an unvalidated name get returns null and this call
		// throws.
		return BuildConfigurationDetailsHdsn.getKind().get(name).getKind(null);
	}

	public final String getElementId()
	{
		return "com.ibm.rational.connector.hudson";
	}

	public final Boolean isVisible()
	{
		return BuildConfigurationDetailsHdsn.getVisible().get(name);
	}

	public final Boolean isInclude()
	{
		return BuildConfigurationDetailsHdsn.getInclude().get(name);
	}

	public final Boolean isOverride()
	{
		return this.override;
	}

	@Override
    public final void setDebugger(final IDebugger dbg)
	{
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
    	final String parsedText = project.replaceProperties(text);
        // Nested text, once expanded, overwrites any value set through the attribute.
        this.value = parsedText;
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
    }

}
