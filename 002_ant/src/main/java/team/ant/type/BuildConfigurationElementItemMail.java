package team.ant.type;

import com.ibm.team.build.common.builddefinition.IEmailNotificationConfigurationElement;
import com.ibm.team.build.common.model.BuildPhase;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItem;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItemMail;
import com.ibm.team.build.extensions.common.IBuildDefinitionConstants;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import com.ibm.team.build.extensions.common.IBuildDefinitionTeamProperty;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Descriptions;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.List;

import team.ant.data.CreateBuildDefinitionDataCollector;

/**
 * Email notification element: it has no properties, no data type and no XML mapping, so processing
 * and validation only write trace output.
 */
public class BuildConfigurationElementItemMail implements IBuildConfigurationElementItem, IBuildConfigurationElementItemMail {
	/** the simple name of this class for use in log and error messages */
	private static final String simpleName = BuildConfigurationElementItemMail.class.getSimpleName();
	
	/** the build element id */
	private static final String elementId = "com.ibm.team.build.email";
	/** the build definition license id */
	private static final String licenseId = IBuildDefinitionConstants.BUILD_LICENSE_NULL;
	/** the build item name */
	private static final String name = Descriptions.EmailNotificationElementName;
    /** the build item description */
    private static final String description = Descriptions.EmailNotificationElementDescription;
	/** the build item build phase */
	private static final BuildPhase buildPhase = IEmailNotificationConfigurationElement.BUILD_PHASE;
	/** the build item supports variable substitution */
	private static final boolean substitution = false;
	/** the build item property name list */
	private static final List<String> propertyNameList = new ArrayList<String>();
	/** the build item build property list */
	private static final List<String> buildPropertyList = new ArrayList<String>();

	/** the build element xml comment property */
	private static final String xmlComment = null;
	/** the build element xml element property */
	private static final String xmlElement = null;

	/** the build item build create build definition data type class */
	private static final Class<?> dataTypeClass = null;
	
	/**
	 * the build item id
	 * @return String
	 */
	public final String getId() {
		return elementId;
	}
	
	/**
	 * the build item element id property
	 * @return String
	 */
	public final String getElementId() {
		return elementId;
	}

	/**
	 * the build item license id property, default is BUILD_LICENSE_NULL
	 * @return String
	 */
	public final String getLicenseId() {
		return licenseId;
	}
	
	/**
	 * the build item name property
	 * @return String
	 */
	public final String getName() {
		return name;
	}
    
    /**
     * the build item description property
     * @return String
     */
    public final String getDescription() {
        return description;
    }
	
	/**
	 * the build item build phase property
	 * @return BuildPhase
	 */
	public final BuildPhase getBuildPhase() {
		return buildPhase;
	}
	
	/**
	 * the build item variable substitution property
	 * @return boolean
	 */
	public final boolean getSubstitution() {
		return substitution;
	}

	/**
	 * the build item configuration property name list
	 * @return List<String>
	 */
	public final List<String> getPropertyNameList() {
		return propertyNameList;
	}
	
	/**
	 * the build item build property list
	 * @return List<String>
	 */
	public final List<String> getBuildPropertyList() {
		return buildPropertyList;
	}

	/**
	 * the build element xml comment property
	 * @return String
	 */
	public final String getXmlComment() {
		return xmlComment;
		
	}
	
	/**
	 * the build element xml element property
	 * @return String
	 */
	public final String getXmlElement() {
		return xmlElement;
		
	}
	
    /**
     * the build item create data collector data type property
     * @return Class<?>
     */
    public final Class<?> getDataTypeClass() {
        return dataTypeClass;
    }

	/**
	 * the team build detail object
	 * @param String propertyName
	 * @return IBuildDefinitionTeamProperty
	 */
	public final IBuildDefinitionTeamProperty getBuildDefinitionDetailsTeam(String propertyName) {
		// There is no team detail for this element, so every property name gives null.
		return null;
	}

	/**
	 * create a build definition property object
	 * @param propertyName
	 * @return IBuildDefinitionProperty
	 */
	public final IBuildDefinitionProperty newConfigProperty(String propertyName, IDebugger dbg) {
		// No property object exists for this element, so every name gives null.
		return null;
	}
	
	/**
	 * the build item create data collector
	 * @param task IBuildDefinitionTask
	 * @return IBuildDefinitionDataCollector
	 */
	public final IBuildDefinitionDataCollector newDataInstance(IBuildDefinitionTask task) {
		// A generic collector is used because this element defines no data type class.
		return new CreateBuildDefinitionDataCollector(task);
		
	}

	/**
	 * the processor for this build item
	 * @param definition IBuildDefinition
	 * @param dataCollector IBuildDefinitionDataCollector
	 * @param dbg IDebugger
	 */
	public final void process(IBuildDefinition definition, IBuildDefinitionDataCollector dataCollector, IDebugger dbg) throws TeamRepositoryException {
		// Only the trace entry and exit are logged; the definition and collector are never read or
		// changed.
		if (dbg.isTrace()) {
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}
		
		if (dbg.isTrace()) {
	    	Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
	    }
				
	}

	/**
	 * the validation for this build item
	 * @param dataCollector IBuildDefinitionDataCollector
	 * @param dbg IDebugger
	 */
	public final void validate(IBuildDefinitionDataCollector dataCollector, IDebugger dbg) throws TeamRepositoryException {
		// Nothing is validated, so any collector content is accepted without error.
		if (dbg.isTrace()) {
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}
		
		if (dbg.isTrace()) {
	    	Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
	    }
	}
}
