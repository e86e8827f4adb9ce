package team.ant.type;

import com.ibm.team.build.extensions.common.BuildEngineConfigurationDetailsHdsn;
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

import team.ant.data.CreateBuildEngineConfigHdsnData;

/**
 * Defines a leaf node for the Hudson/Jenkins configuration element of an engine. The property value is
 * taken from the value attribute or from the body text of the element (addText). The DataType
 * implements the IBuildEngineProperty interface to do validation independent of any Ant reflection
 * usage; the names, kinds and defaults come from BuildEngineConfigurationDetailsHdsn.
 */
public class CreateBuildEngineConfigHdsnType extends BuildEngineConfigurationProperty implements IBuildEngineProperty
{
	/* Declare error rules */
	private final static String rule = Messages.CBE_TYPE_HDSNENGINEPROPERTY;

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
	public CreateBuildEngineConfigHdsnType(final Project project)
	{
		super();

		this.simpleName = this.getClass().getSimpleName();
		
		/* Keep a reference to the Project */
		this.project = project;
	}

	/**
	 * An implementation of validateName(IBuildEngineDataCollector) method; to
	 * validate the property name based on HDSN data type 'special' rules.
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
		final CreateBuildEngineConfigHdsnData dataCollectorHdsn = (CreateBuildEngineConfigHdsnData) dataCollector;

		/* Ensure that the property name has a valid value */
		if (name == null || name.equals(""))
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NONBLANK, rule, new Object[] {}), 0);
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
					0);
			return false;
		}
		else
		{
			/* Ensure that the property name does not contain any white space */
			final Pattern p = Pattern.compile("\\s");
			final Matcher m = p.matcher(name);
			if (m.find())
			{
				/* Log an error and return false */
				dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_WHITESPC, rule, new Object[] {LogString.valueOf(name)}),
						0);
				return false;
			}

			/* Ensure that the property name is one of the known HDSN property names */
			else if (!BuildEngineConfigurationDetailsHdsn.getName().contains(name))
			{
				/* Log an error and return false */
				dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTFOUND, rule, new Object[] { LogString.valueOf(name) }),
						0);
				return false;
			}
			else
			{
				/* Record the Kind of the named property */
				kindEnum = (IBuildEnginePropertyKindEnumeration.Kind) BuildEngineConfigurationDetailsHdsn.getKind().get(name);

				/* Ensure that the property is not a 'reserved' property */
				if (isKindNotDefinable())
				{
					/* Log an error and return false */
					dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTRSRVD, rule, new Object[] { LogString.valueOf(name) }),
							0);
					return false;
				}

				/* Ensure that the property is a supported property */
				else if (isKindNotSupported())
				{
					/* Log an error and return false */
					dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTVALID, rule, new Object[] { LogString.valueOf(name) }),
							0);
					return false;
				}
			}
		}

		/*
		 * Add the property to the map of discovered properties for further
		 * processing
		 */
		dataCollectorHdsn.getPropertySpecified().put(name, this);
		
		/* Output the status of executing this method */
		if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));

		return true;
	}

	/**
	 * An implementation of validateValue(IBuildEngineDataCollector) method; to
	 * validate the property value based on HDSN data type 'special' rules.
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
					0);
			return false;
		}

		/* Ensure that a boolean property has a boolean value */
		if (isKindBoolean() && !Verification.isTrueFalseEmpty(value))
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN, rule,
					new Object[] { LogString.valueOf(name), LogString.valueOf(value) }), 0);
			return false;
		}

		/* Ensure that an integer property has an integer value */
		if (isKindInteger() && !Numerics.isInteger(value))
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_VALUE_NOTINTEGER, rule,
					new Object[] { LogString.valueOf(name), LogString.valueOf(value) }), 0);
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
		return (String)BuildEngineConfigurationDetailsHdsn.getAlias().get(name);
	}

	/**
	 * This method is called to obtain the default String for this property.
	 * 
	 * @return 
	 *     property default value
	 */
	public final String getDefault()
	{
		return (String)BuildEngineConfigurationDetailsHdsn.getDefaults().get(name);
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
		return (String)BuildEngineConfigurationDetailsHdsn.getElement().get(name);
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
		return ((IBuildEnginePropertyKindEnumeration.Kind)BuildEngineConfigurationDetailsHdsn.getKind().get(name)).getKind(null);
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
		return (Boolean)BuildEngineConfigurationDetailsHdsn.getVisible().get(name);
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
		return (Boolean)BuildEngineConfigurationDetailsHdsn.getInclude().get(name);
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
		value = project.replaceProperties(text);

		/* Output the status of executing this method */
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), value);
	}

}
