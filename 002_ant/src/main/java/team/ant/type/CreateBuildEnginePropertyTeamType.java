package team.ant.type;

import com.ibm.team.build.extensions.common.BuildEngineDetailsTeam;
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
import com.ibm.team.build.extensions.toolkit.internal.buildengine.util.BuildEngineProperty;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;

import team.ant.data.CreateBuildEnginePropertyTeamData;

/**
 * 
 * Defines a leaf node for the &lt;data&gt; tag to create property nodes for the
 * RTC Engine. The DataType derives and then implements the IBuildEngineProperty
 * interface to do validation independent of any Ant reflection usage. The
 * property details are taken from the BuildEngineDetailsTeam of the task.
 * 
 */
public class CreateBuildEnginePropertyTeamType extends BuildEngineProperty implements IBuildEngineProperty
{
	/* Declare error rules */
	private final static String rule = Messages.CBE_TYPE_ENGINEPROPERTYTEAM;

	/* The Debugger used for this object */
	private IDebugger dbg;
	
	/* Get the simple name of this object - used for debug purposes */
	private final String simpleName;
	
	/* The property name */
	private String name;

	/* The property value */
	private String value;

	/* The optional property override - defaults to false */
	private Boolean override = false;

	/**
	 * References the BuildEngineDetailsTeam
	 */
	private BuildEngineDetailsTeam buildEngineDetailsTeam;

	/**
	 * Creates the CreateBuildEnginePropertyTeamType instance.
	 * 
	 * @param project
	 *            the Ant project (not used).
	 */
	public CreateBuildEnginePropertyTeamType(final Project project)
	{
		// buildEngineDetailsTeam stays null until validateName runs, so every details getter below
		// needs validateName called first. dbg must likewise be set through setDebugger before any
		// setter or validate call.
		super();

		// Get the simple name of the class to use with debugging
		this.simpleName = this.getClass().getSimpleName();
	}

	/**
	 * An implementation of validateName(IBuildEngineDataCollector) method; to
	 * validate the property name based on RTC data type 'special' rules.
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
		final CreateBuildEnginePropertyTeamData dataCollectorTeam = (CreateBuildEnginePropertyTeamData) dataCollector;

		/* Cache the Build Engine Details Team reference */
		buildEngineDetailsTeam = dataCollectorTeam.getTask().getBuildEngineDetailsTeam();

		/* Ensure that the property name has a valid value */
		if (name == null || name.equals(""))
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NONBLANK, rule, new Object[] {}), Project.MSG_ERR);
			// The details reference was cached before any check, so even a rejected name leaves
			// the details getters able to run.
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
			// Ant leaves an undefined property reference literal, so a leading ${ or $${ means the
			// name did not resolve. Only the prefix is tested.
			return false;
		}
		else
		{
			/* Ensure that the property name does not contain any white space */
			final Pattern p = Pattern.compile("\\s");
			final Matcher m = p.matcher(name);
			// find() refuses white space anywhere in the name, so "Build Dir" fails while
			// "BuildDir" reaches the table lookup.
			if (m.find())
			{
				/* Log an error and return false */
				dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_WHITESPC, rule, new Object[] {LogString.valueOf(name)}),
						Project.MSG_ERR);
				return false;
			}

			/* Ensure that the property name is one of the known team property names */
			else if (!buildEngineDetailsTeam.getName().contains(name))
			{
				/* Log an error and return false */
				dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTFOUND, rule, new Object[] { LogString.valueOf(name) }),
						Project.MSG_ERR);
				// The table of known names comes from the task's BuildEngineDetailsTeam, not a
				// fixed class, so the accepted names depend on the task the collector belongs to.
				return false;
			}
			else
			{
				/* Record the Kind of the named property */
				kindEnum = buildEngineDetailsTeam.getKind().get(name);

				/* Ensure that the property is not a 'reserved' property */
				if (isKindNotDefinable())
				{
					/* Log an error and return false */
					dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTRSRVD, rule, new Object[] { LogString.valueOf(name) }),
							Project.MSG_ERR);
					// A known name can still be refused because of its Kind.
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
		dataCollectorTeam.getPropertySpecified().put(name, this);
		
		/* Output the status of executing this method */
		if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));

		// Only a fully valid name is registered in the collector's specified map. Every early
		// return leaves that map as it was.
		return true;
	}

	/**
	 * An implementation of validateValue(IBuildEngineDataCollector) method; to
	 * validate the property value based on RTC data type 'special' rules.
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
			// Only null is refused here. An empty value is non-null and goes on to the Kind
			// checks.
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
			// The Boolean and integer checks are independent. A value of any other Kind passes
			// once it is non-null.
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
		// kindEnum is assigned only in validateName, after the name lookup succeeds, so it holds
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
		// This dereferences buildEngineDetailsTeam, which is null until validateName has run. The
		// same applies to every details getter below.
		return buildEngineDetailsTeam.getAlias().get(name);
	}

	/**
	 * This method is called to obtain the default String for this property.
	 * 
	 * @return 
	 *     property default value
	 */
	public final String getDefault()
	{
		return buildEngineDetailsTeam.getDefaults().get(name);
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
		return buildEngineDetailsTeam.getElement().get(name);
	}

	/**
	 * This method is called to obtain the description String for this property.
	 * 
	 * @return 
	 *     property description value
	 */
	@Override
	public final String getDescription()
	{
		return buildEngineDetailsTeam.getDescription().get(name);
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
		// This reads the Kind table by name rather than using kindEnum, so it does not depend on
		// the Kind recorded by validateName.
		return buildEngineDetailsTeam.getKind().get(name).getKind(true);
	}

	/**
	 * This method is called to obtain the label String for this property.
	 * 
	 * @return 
	 *     property label value
	 */
	@Override
	public final String getLabel()
	{
		return buildEngineDetailsTeam.getLabel().get(name);
	}

	/**
	 * This method is called to obtain the required Boolean for this property.
	 * 
	 * @return 
	 *     property required value
	 */
	@Override
	public final Boolean getRequired()
	{
		return buildEngineDetailsTeam.getRequired().get(name);
	}

	/**
	 * This method is called to obtain the genericEditAllowed Boolean for this property.
	 * 
	 * @return 
	 *     property genericEditAllowed value
	 */
	@Override
	public final Boolean getGenericEditAllowed()
	{
		return buildEngineDetailsTeam.getGenericEditAllowed().get(name);
	}

	/**
	 * This method is called to obtain the wellKnown Boolean for this property.
	 * 
	 * @return 
	 *     property wellKnown value
	 */
	@Override
	public final Boolean getWellKnown()
	{
		return buildEngineDetailsTeam.getWellKnown().get(name);
	}

	/**
	 * This method is called to obtain the scheduleOverride Boolean for this property.
	 * 
	 * @return 
	 *     property scheduleOverride value
	 */
	@Override
	public final Boolean getScheduleOverride()
	{
		return buildEngineDetailsTeam.getScheduleOverride().get(name);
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
		return buildEngineDetailsTeam.getVisible().get(name);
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
		return buildEngineDetailsTeam.getInclude().get(name);
	}

	/**
	 * This method is called to obtain the required Boolean for this property.
	 * 
	 * @return 
	 *     property required value
	 */
	public final Boolean isRequired()
	{
		// This reads the same map as getRequired, so the two always agree. The same holds for each
		// is/get pair below.
		return buildEngineDetailsTeam.getRequired().get(name);
	}

	/**
	 * This method is called to obtain the genericEditAllowed Boolean for this
	 * property.
	 * 
	 * @return 
	 *     property genericEditAllowed value
	 */
	public final Boolean isGenericEditAllowed()
	{
		return buildEngineDetailsTeam.getGenericEditAllowed().get(name);
	}

	/**
	 * This method is called to obtain the wellKnown Boolean for this property.
	 * 
	 * @return 
	 *     property wellKnown value
	 */
	public final Boolean isWellKnown()
	{
		return buildEngineDetailsTeam.getWellKnown().get(name);
	}

	/**
	 * This method is called to obtain the scheduleOverride Boolean for this property.
	 * 
	 * @return 
	 *     property scheduleOverride value
	 */
	public final Boolean isScheduleOverride()
	{
		return buildEngineDetailsTeam.getScheduleOverride().get(name);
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
	 * Ignored; the description is taken from the build engine details.
	 * 
	 * @param description the property description.
	 */
	@Override
	public void setDescription(final String description)
	{
		// Keeping the setter lets Ant accept the attribute in the build file. The empty body drops
		// the value without calling the base implementation, and the getters answer from
		// buildEngineDetailsTeam instead.
		return;
	}

	/**
	 * Ignored; the kind is taken from the build engine details.
	 * 
	 * @param kind the property kind.
	 */
	@Override
	public void setKind(final String kind)
	{
		return;
	}

	/**
	 * Ignored; the label is taken from the build engine details.
	 * 
	 * @param label the property label.
	 */
	@Override
	public void setLabel(final String label)
	{
		return;
	}

	/**
	 * Ignored; the required flag is taken from the build engine details.
	 * 
	 * @param required the property required Boolean.
	 */
	@Override
	public void setRequired(final Boolean required)
	{
		return;
	}

	/**
	 * Ignored; the generic edit allowed flag is taken from the build engine
	 * details.
	 * 
	 * @param genericEditAllowed the property generic edit allowed Boolean.
	 */
	@Override
	public void setGenericEditAllowed(final Boolean genericEditAllowed)
	{
		return;
	}

	/**
	 * Ignored; the well known flag is taken from the build engine details.
	 * 
	 * @param wellKnown the property well known Boolean.
	 */
	@Override
	public void setWellKnown(final Boolean wellKnown)
	{
		return;
	}

	/**
	 * Ignored; the schedule override flag is taken from the build engine
	 * details.
	 * 
	 * @param scheduleOverride the property scheduleOverride Boolean.
	 */
	@Override
	public void setScheduleOverride(final Boolean scheduleOverride)
	{
		return;
	}

	/**
	 * This method is called to initialize the Debugger.
	 * 
	 * @param dbg the Debugger.
	 */
	@Override
	public final void setDebugger(final IDebugger dbg)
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
		// As with every setter here, dbg must already be set, or the trace check throws
		// NullPointerException.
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
	 * passed to this method to be used.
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
}
