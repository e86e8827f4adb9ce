package team.ant.type;

import com.ibm.team.build.extensions.common.BuildEngineConfigurationDetailsRbf;
import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;
import com.ibm.team.build.extensions.common.IBuildEngineProperty;
import com.ibm.team.build.extensions.common.IBuildEnginePropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.util.Numerics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.util.BuildEngineConfigurationProperty;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;

import team.ant.data.CreateBuildEngineConfigRbfData;

/**
 * 
 * Defines a leaf node for the &lt;data&gt; tag to create property nodes for RBF.
 * The property value is taken from the body text of the element (addText). The
 * DataType derives and then implements the IBuildEngineProperty interface to do
 * validation independent of any Ant reflection usage.
 * 
 * <pre>
 * {@code
 * 
 * <rbf name="${DeveloperBuild}">
 *  <data>
 *      <rbf>
 *        <property name="FetchDestination" override="true">c:\builds\sample</property>
 *        <property name="LoadDirectory" override="true">c:\builds\sample\load</property>
 *        <property name="RepositoryAddress" override="true">https://build.example:9443/jazz</property>
 *      </rbf>
 *  </data>
 * </rbf>
 * 
 * }
 * </pre>
 * 
 */
public class CreateBuildEngineConfigRbfType extends BuildEngineConfigurationProperty implements IBuildEngineProperty
{
	/* Declare error rules */
	private final static String rule = Messages.CBE_TYPE_RBFENGINEPROPERTY;

	/* The Debugger used for this object */
	private IDebugger dbg;
	
	/* Get the simple name of this object - used for debug purposes */
	private final String simpleName;
	
	/* A reference to the Project declared on the Tool */
	private final Project project;
	
	/* The property name */
	private String name;

	/* The property value */
	private String value;

	/* The optional property override - defaults to false */
	private Boolean override = false;

	/**
	 * @param project
	 *            the Ant project used to resolve properties in the body text.
	 */
	public CreateBuildEngineConfigRbfType(final Project project)
	{
		// The constructor leaves dbg unset, so setDebugger must be called before any setter,
		// addText or validate method. Each of them dereferences dbg.
		super();

		// Get the simple name of the class to use with debugging
		this.simpleName = this.getClass().getSimpleName();
		
		/* Keep a reference to the Project */
		this.project = project;
	}

	/**
	 * An implementation of validateName(IBuildEngineDataCollector) method; to
	 * validate the property name based on RBF data type 'special' rules.
	 * 
	 * @param dataCollector
	 *            the data collected during processing of the task element.
	 * @return true if the property name is valid; otherwise false.
	 */
	@Override()
	public final boolean validateName(final IBuildEngineDataCollector dataCollector)
	{
		/**
		 * Cast this to the actual implementation class; allows type safety and
		 * efficiency
		 */
		final CreateBuildEngineConfigRbfData dataCollectorRbf = (CreateBuildEngineConfigRbfData) dataCollector;

		/* Ensure that the property name has a valid value */
		if (name == null || name.equals(""))
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NONBLANK, rule, new Object[] {}), Project.MSG_ERR);
			// Null and empty are refused first, so the prefix, white space and table checks below
			// never see a null name.
			return false;
		}

		/*
		 * Ensure that the property name is not a delayed or immediate resolving
		 * property String
		 */
		else if (name.startsWith("${") || name.startsWith("$${"))
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_PROPERTY, rule, new Object[] { LogString.valueOf(name) }),
					Project.MSG_ERR);
			// Ant leaves an undefined property reference as literal text, so a name still starting
			// with ${ (or the $${ form) did not resolve. Only the prefix is tested.
			return false;
		}
		else
		{
			/* Ensure that the property name does not contain any white space */
			final Pattern p = Pattern.compile("\\s");
			// find() refuses white space anywhere in the name, not only at the ends: "Load
			// Directory" fails, while "LoadDirectory" goes on to the table lookup.
			final Matcher m = p.matcher(name);
			if (m.find())
			{
				/* Log an error and return false */
				dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_WHITESPC, rule, new Object[] {LogString.valueOf(name)}),
						Project.MSG_ERR);
				return false;
			}

			/* Ensure that the property name is one of the known RBF property names */
			else if (!BuildEngineConfigurationDetailsRbf.getName().contains(name))
			{
				/* Log an error and return false */
				dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTFOUND, rule, new Object[] { LogString.valueOf(name) }),
						Project.MSG_ERR);
				// Only names listed by BuildEngineConfigurationDetailsRbf get past here, so the
				// Kind lookup below is always keyed by a known name.
				return false;
			}
			else
			{
				/* Record the Kind of the named property */
				kindEnum = BuildEngineConfigurationDetailsRbf.getKind().get(name);

				/* Ensure that the property is not a 'reserved' property */
				if (isKindNotDefinable())
				{
					/* Log an error and return false */
					dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTRSRVD, rule, new Object[] { LogString.valueOf(name) }),
							Project.MSG_ERR);
					// A listed name can still be refused because of its Kind, so being in the name
					// table alone does not make a property definable.
					return false;
				}

				/* Ensure that the property is a supported property */
				else if (isKindNotSupported())
				{
					/* Log an error and return false */
					dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTVALID, rule, new Object[] { LogString.valueOf(name) }),
							Project.MSG_ERR);
					return false;
				}
			}
		}

		/*
		 * Add the property to the map of discovered properties for further
		 * processing
		 */
		dataCollectorRbf.getPropertySpecified().put(name, this);
		
		/* Output the status of executing this method */
		if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));

		// Only a name that passed every check is put in the collector's specified map. Each early
		// return above leaves the collector untouched.
		return true;
	}

	/**
	 * An implementation of validateValue(IBuildEngineDataCollector) method; to
	 * validate the property value based on RBF data type 'special' rules.
	 * 
	 * @param dataCollector
	 *            the data collected during processing of the task element.
	 * @return true if the property value is valid; otherwise false.
	 */
	@Override()
	public final boolean validateValue(final IBuildEngineDataCollector dataCollector)
	{
		/* Ensure that the property value has a valid value */
		if (value == null)
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_VALUE_NONNULL, rule, new Object[] { LogString.valueOf(name) }),
					Project.MSG_ERR);
			// Only null is refused here. An empty body text is a non-null value and goes on to the
			// Kind checks.
			return false;
		}

		/* Ensure that a boolean property has a boolean value */
		if (isKindBoolean() && !Verification.isTrueFalseEmpty(value))
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN, rule,
					new Object[] { LogString.valueOf(name), LogString.valueOf(value) }), Project.MSG_ERR);
			return false;
		}

		/* Ensure that an integer property has an integer value */
		if (isKindInteger() && !Numerics.isInteger(value))
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_VALUE_NOTINTEGER, rule,
					new Object[] { LogString.valueOf(name), LogString.valueOf(value) }), Project.MSG_ERR);
			// The Boolean and integer checks are independent. A value of any other Kind passes as
			// soon as it is non-null.
			return false;
		}
		
		/* Output the status of executing this method */
		if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));

		return true;
	}

	/**
	 * This method is called to obtain the PropertyKind enumeration of this
	 * property.
	 * 
	 * @return the PropertyKind enumeration for this property.
	 */
	@Override
	public final IBuildEnginePropertyKindEnumeration.Kind getKindEnum()
	{
		// kindEnum is assigned only in validateName, after the name lookup succeeds. It reflects
		// this property's Kind only once that point was reached.
		return kindEnum;
	}

	/**
	 * This method is called to obtain the alias String for this property.
	 * 
	 * @return 
	 *     property alias value
	 */
	public final String getAlias()
	{
		return BuildEngineConfigurationDetailsRbf.getAlias().get(name);
	}

	/**
	 * This method is called to obtain the default String for this property.
	 * 
	 * @return 
	 *     property default value
	 */
	public final String getDefault()
	{
		return BuildEngineConfigurationDetailsRbf.getDefaults().get(name);
	}

	/**
	 * This method is called to obtain the element String for this property.
	 * 
	 * @return 
	 *     property element value
	 */
	@Override
	public final String getElement()
	{
		return BuildEngineConfigurationDetailsRbf.getElement().get(name);
	}

	/**
	 * This method is called to obtain the kind String for this property.
	 * 
	 * @return 
	 *     property kind value
	 */
	@Override
	public final String getKind()
	{
		// Unlike getKindEnum, this reads the Kind table by name on every call, so it does not
		// depend on validateName having run.
		return BuildEngineConfigurationDetailsRbf.getKind().get(name).getKind(null);
	}

	/**
	 * This method is called to obtain the visible Boolean for this property.
	 * 
	 * @return 
	 *     property visible value
	 */
	@Override
	public final Boolean isVisible()
	{
		return BuildEngineConfigurationDetailsRbf.getVisible().get(name);
	}
	
	/**
	 * This method is called to obtain the include Boolean for this property.
	 * 
	 * @return 
	 *     property include value
	 */
	@Override
	public final Boolean isInclude()
	{
		return BuildEngineConfigurationDetailsRbf.getInclude().get(name);
	}

	/**
	 * This method is called to obtain the override Boolean for this property.
	 * 
	 * @return 
	 *     property override value
	 */
	public final Boolean isOverride()
	{
		return override;
	}
	
	/**
	 * This method is called to initialize the Debugger.
	 * 
	 * @param dbg the Debugger.
	 */
	@Override
	public final void setDebugger(IDebugger dbg)
	{
		// The base class is handed the same debugger, so its logging and this class's go through
		// one object.
		super.setDebugger(dbg);
		this.dbg = dbg;
	}
	
	/**
	 * Returns the property name.
	 * 
	 * @return the property name.
	 */
	@Override
	public final String getName()
	{
		return name;
	}

	/**
	 * This method is called as part of the DataType logic. The String value is
	 * extracted from the build file as part of the data type processing and is
	 * passed to this method to be used.
	 * 
	 * @param name the property name.
	 */
	@Override
	public final void setName(final String name)
	{
		this.name = name;

		/* Output the status of executing this method */
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.name);
	}

	/**
	 * Returns the property value.
	 * 
	 * @return the property value.
	 */
	@Override
	public final String getValue()
	{
		return value;
	}

	/**
	 * This method is called as part of the DataType logic. The String value is
	 * extracted from the build file as part of the data type processing and is
	 * passed to this method to be used. Note that addText also stores the body
	 * text of the element in the value.
	 * 
	 * @param value the property value.
	 */
	@Override
	public final void setValue(final String value)
	{
		this.value = value;

		/* Output the status of executing this method */
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
	}

	/**
	 * Returns the property override.
	 * 
	 * @return the property override.
	 */
	public final Boolean getOverride()
	{
		return override;
	}

	/**
	 * 
	 * This method is called as part of the DataType logic. The value is
	 * extracted from the build file as part of the data type processing and is
	 * passed to this method to be used.
	 * 
	 * @param override the property override value.
	 */
	public final void setOverride(final Boolean override)
	{
		// The parameter is a Boolean, so null can replace the false default, and isOverride and
		// getOverride then return null.
		this.override = override;

		/* Output the status of executing this method */
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.override);
	}

	/**
	 * This method is called as part of the DataType logic to process the body
	 * text; project properties in the text are resolved and the result is
	 * stored as the property value.
	 * 
	 * @param text
	 *            the text value
	 */
	public void addText(final String text)
	{
		// References are expanded here: ${root}\load with root set to c:\builds gives
		// c:\builds\load, and undefined ones stay literal. This assigns rather than appends, so
		// whichever of setValue and addText runs last decides the value.
		value = project.replaceProperties(text);

		/* Output the status of executing this method */
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), value);
	}

}
