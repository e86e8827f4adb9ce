package team.ant.type;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.DataType;

/**
 * 
 * Defines a leaf node naming a build engine property (name) and the property
 * it is copied from (copy). Both attributes must be non-blank, must not contain
 * white space and must not be an unresolved property reference.
 * 
 */
public class CreateBuildEnginePropertyCopyType extends DataType
{
	/* Declare error rules */
	private final static String rule = Messages.CBE_TYPE_ENGINEPROPERTYCOPY;

	/* The Debugger used for this object */
	private IDebugger dbg;
	
	/* Get the simple name of this object - used for debug purposes */
	private final String simpleName;
	
	/* The property name */
	private String name;

	/* The property source property name */
	private String copy;

	/**
	 * @param project
	 *            the Ant project (not used).
	 */
	public CreateBuildEnginePropertyCopyType(final Project project)
	{
		// The project is not kept, so no property expansion happens in this type. setDebugger must
		// be called before any setter or validate method, since they all dereference dbg.
		super();

		// Get the simple name of the class to use with debugging
		this.simpleName = this.getClass().getSimpleName();
	}

	/**
	 * An implementation of validateCopy() method; to validate the property copy
	 * value based on copy property 'special' rules.
	 * 
	 * @return true if the property copy value is valid; otherwise false.
	 */
	public final boolean validateCopy()
	{
		/* Ensure that the property copy has a valid value */
		if (copy == null || copy.equals(""))
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_COPY_NONBLANK, rule, new Object[] {}), Project.MSG_ERR);
			// Null and empty are refused first, so the later checks never see a null copy name.
			return false;
		}

		/* Ensure that the property copy is not a substitutable property String */
		else if (copy.startsWith("${") || copy.startsWith("$${"))
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_COPY_PROPERTY, rule, new Object[] { LogString.valueOf(copy) }),
					Project.MSG_ERR);
			// A reference such as ${src} that Ant left literal because it was undefined is
			// refused. Only the prefix is tested.
			return false;
		}
		else
		{
			/* Ensure that the property copy name does not contain any white space */
			final Pattern p = Pattern.compile("\\s");
			final Matcher m = p.matcher(copy);
			// White space anywhere in the copy name is refused, e.g. "src prop".
			if (m.find())
			{
				/* Log an error and return false */
				dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_COPY_WHITESPC, rule, new Object[] {LogString.valueOf(copy)}),
						Project.MSG_ERR);
				return false;
			}
		}

		/* Output the status of executing this method */
		if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));

		// Unlike the RBF and team property types, the copy name is not checked against any table
		// of known names. Any non-blank, space-free name that does not start with a reference
		// passes.
		return true;
	}

	/**
	 * An implementation of validateName() method; to validate the property name
	 * value based on name attribute 'special' rules.
	 * 
	 * @return true if the property name is valid; otherwise false.
	 */
	public final boolean validateName()
	{
		/* Ensure that the property name has a valid value */
		if (name == null || name.equals(""))
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NONBLANK, rule, new Object[] {}), Project.MSG_ERR);
			return false;
		}

		/* Ensure that the property name is not a substitutable property String */
		else if (name.startsWith("${") || name.startsWith("$${"))
		{
			/* Log an error and return false */
			dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_PROPERTY, rule, new Object[] { LogString.valueOf(name) }),
					Project.MSG_ERR);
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
						Project.MSG_ERR);
				return false;
			}
		}

		/* Output the status of executing this method */
		if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));

		// Neither validate method looks at the other attribute, so both must be called to cover
		// name and copy.
		return true;
	}

	/**
	 * This method is called to initialize the Debugger.
	 * 
	 * @param dbg the Debugger.
	 */
	public final void setDebugger(IDebugger dbg)
	{
		// There is no base setDebugger to forward to, so this field is the only debugger this
		// object uses.
		this.dbg = dbg;
	}
	
	/**
	 * Returns the name of the property the value is copied from.
	 * 
	 * @return the property main source value.
	 */
	public final String getCopy()
	{
		return copy;
	}

	/**
	 * This method is called as part of the DataType logic. The String value is
	 * extracted from the build file as part of the DataType processing and is
	 * passed to this method to be used.
	 * 
	 * @param copy the property main source value.
	 */
	public final void setCopy(final String copy)
	{
		this.copy = copy;

		/* Output the status of executing this method */
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.copy);
	}

	/**
	 * Returns the property name.
	 * 
	 * @return the property name.
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * This method is called as part of the DataType logic. The String value is
	 * extracted from the build file as part of the DataType processing and is
	 * passed to this method to be used.
	 * 
	 * @param name the property name.
	 */
	public final void setName(final String name)
	{
		this.name = name;

		/* Output the status of executing this method */
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.name);
	}
}
