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
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsAnt;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;

import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigAntData;

/**
 * Model a BuildProperty element.  An instance of this
 * object is created when Ant encounters a BuildProperty element
 * inside an Ant Builder element.
 *
 * Custom tasks are not supposed to declare properties other than
 * objects of valid task/types, attributes and parameters, however an 
 * inner class can be used if for example the required properties by
 * the task can appear only once in the XML (as an XML tag element 
 * or as an XML attribute).  This is one of the best ways to accomplish
 * logical sub groups desired in the same task.
 */
public class CreateBuildDefinitionConfigAntType extends AbstractBuildDefinitionConfigType implements IBuildDefinitionProperty {

	/**
	 * Call setDebugger before any setter or addText, since they dereference dbg, and call
	 * validateName before validateValue, which relies on the kind it stores.
	 */
	private static final String rule = Messages.CBD_TYPE_ANTBUILDPROPERTY;
    private IDebugger dbg;
    private final String simpleName;
    private final Project project;
    
    private String         name;
    private String         value;
    /**
     * Defaults to false, so a hidden property is rejected unless the element sets override to
     * true.
     */
    private Boolean        override = Boolean.FALSE;
	    
	public CreateBuildDefinitionConfigAntType(final Project project)
	{
		super();
        simpleName  = this.getClass().getSimpleName();
    	// Kept so that references in nested text can be expanded in addText.
    	this.project = project;
	}	

    @SuppressWarnings("unchecked")
	public final boolean validateName(final IBuildDefinitionDataCollector dataCollector)
	{
		CreateBuildDefinitionConfigAntData dataCollectorAnt = (CreateBuildDefinitionConfigAntData) dataCollector;
		
		if ((name==null)||(name.equals(""))) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NONBLANK, rule), Project.MSG_ERR);
			return false;
		}
		// A name that still begins with a property reference, plain or with the "$$" escape, is
		// rejected as unexpanded.
		if (name.startsWith("${")||name.startsWith("$${")) {
		    dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_PROPERTY, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}
		
		// Any whitespace anywhere in the name fails, including a single trailing tab.
		final Pattern p = Pattern.compile("\\s");
		final Matcher m = p.matcher(name);
		
		if (m.find()) {
		    dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_WHITESPC, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}

		if (BuildConfigurationDetailsAnt.getName().contains(name) == false) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTFOUND, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}
		
		// Stored before the kind checks below so they test this name's kind; getKindEnum returns
		// null until a name gets this far.
		this.kindEnum = BuildConfigurationDetailsAnt.getKind().get(name);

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
		// internally if not the ant builder cannot process the property
		if (this.isVisible()==false & this.isOverride()==false) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_INTERNAL, rule, LogString.valueOf(name)), Project.MSG_ERR);
			return false;
		}
		
		// Add this class to the map of Ant Builder Type BuildProperty(s)
	    dataCollectorAnt.getPropertySpecified().put(name, this);
		
	    if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
	    return true;
	}
	
	public final boolean validateValue(final IBuildDefinitionDataCollector dataCollector)
	{
		// Null is rejected but empty is not; for a boolean kind the empty string passes alongside
		// true and false.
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
		// These lookups by name return null for a name absent from the map.
		return BuildConfigurationDetailsAnt.getAlias().get(name);
	}

	public final String getDefault()
	{
		return BuildConfigurationDetailsAnt.getDefaults().get(name);
	}

	public final String getElement()
	{
		return BuildConfigurationDetailsAnt.getElement().get(name);
	}
	
	public final String getKind()
	{
		// Assumes the name is in the kind map; for an unvalidated name get returns null and this
		// call throws.
		return BuildConfigurationDetailsAnt.getKind().get(name).getKind(null);
	}

	public final String getElementId()
	{
		return "com.ibm.team.build.ant";
	}
	
	public final Boolean isVisible()
	{
		return BuildConfigurationDetailsAnt.getVisible().get(name);
	}

	public final Boolean isInclude()
	{
		return BuildConfigurationDetailsAnt.getInclude().get(name);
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
        // Nested text overwrites any value set through the attribute, after references are
        // expanded against the project.
        this.value = parsedText;
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
    }
    
}
