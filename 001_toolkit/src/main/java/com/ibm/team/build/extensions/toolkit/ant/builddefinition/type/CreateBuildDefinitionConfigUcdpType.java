package com.ibm.team.build.extensions.toolkit.ant.builddefinition.type;

import com.ibm.team.build.common.builddefinition.UDeployConfigurationElement;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.util.Numerics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigUcdpData;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsUcdp;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;

import team.ant.type.AbstractBuildDefinitionConfigType;

/**
 * UrbanCode Deploy configuration build property.
 */
public class CreateBuildDefinitionConfigUcdpType extends AbstractBuildDefinitionConfigType implements IBuildDefinitionProperty {

  /**
   * Audit tag passed as the first argument of every validation message, so each log line names the
   * rule that rejected the property.
   */
  private final static String rule = Messages.CBD_TYPE_UCDPBUILDPROPERTY;		//	Audit tag
  
  /**
   * Null until setDebugger runs. Every setter and both validators dereference it, so the debugger
   * must be set first.
   */
  private IDebugger dbg;                                                        //  IDebugger interface

  private final String simpleName;                                              //  Simple class name
  private final Project project;

  private String name;                                                          //  Build property
  private String value;                                                         //  Build property values

  /**
   * Defaults to false, so validateName rejects a property that is not visible unless
   * setOverride(true) was called.
   */
  private Boolean override = false;                                             //	Specified some property value explictly 


  /**
   * Constructor.
   * @param project           ANT project
   */
  public CreateBuildDefinitionConfigUcdpType(final Project project) {

  	//	Simple class name
    simpleName = getClass().getSimpleName();

    //	ANT project
    this.project = project;
  }

  /**
   * Validates the name of the property.
   * @param dataCollector           data collector.
   * @return true if the name is valid, else false.
   */
  @Override
  public final boolean validateName(IBuildDefinitionDataCollector dataCollector) {

    // The cast means only the Ucdp collector may be passed in; any other collector type throws
    // ClassCastException here.
    final CreateBuildDefinitionConfigUcdpData dataCollectorUcdp = (CreateBuildDefinitionConfigUcdpData) dataCollector;				//	Ucdp data collector
    
    //  Property specified ?
    if (name == null || name.equals("")) {
      // Each failed check logs at level 0 and returns at once, so only the first problem with a
      // name is reported.
      dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NONBLANK,rule),Project.MSG_ERR);
      return false;
    } 
    
    //	ANT variable ?
    if (name.startsWith("${") || name.startsWith("$${")) {
      // Ant leaves a reference to an undefined property as literal text, so a name still starting
      // with "${" means the property behind it was not set.
      dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_PROPERTY,rule,LogString.valueOf(name)),Project.MSG_ERR);
      return false;
    } 

    //	White space present ?
    final Pattern p = Pattern.compile("\\s");
    final Matcher m = p.matcher(name);
    // \s matches any whitespace, including tabs and line breaks, anywhere in the name.
    if (m.find()) {
      dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_WHITESPC,rule,LogString.valueOf(name)),Project.MSG_ERR);
      return false;
    } 

    //	Is the name present in the list of build properties for this build configuration kind ?
    if (! BuildConfigurationDetailsUcdp.getName().contains(name)) {
      // This membership check must come before the kind, visibility and override lookups below,
      // which are keyed by the same name.
      dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTFOUND,rule,LogString.valueOf(name)),Project.MSG_ERR);
      return false;
    } 
    
    //	Do not define reserved attributes
    kindEnum = BuildConfigurationDetailsUcdp.getKind().get(name);										//	Kind from kind enumeration
    // Assigns the inherited kindEnum that getKindEnum returns, so that getter is only meaningful
    // once validateName has got this far.
    if (isKindNotDefinable()) {
      dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTRSRVD,rule,LogString.valueOf(name)),Project.MSG_ERR);
      return false;
    } 
    
    //	Do not define unsupported properties
    if (isKindNotSupported()) {
      dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTVALID,rule,LogString.valueOf(name)),Project.MSG_ERR);
      return false;
    } 

    //  Do not define internal properties
    if (! isVisible() & ! isOverride()) {
      // Both Boolean results are unboxed for the test, so a null from either would throw
      // NullPointerException.
      dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_INTERNAL,rule,LogString.valueOf(name)),Project.MSG_ERR);
      return false;
    } 

    //	Accrue this data type in the data collector
    dataCollectorUcdp.getPropertySpecified().put(name, this);

    //	Trace the exit process
    if (dbg.isDebug())
      Debug.inout(dbg,dbg.getDebugLevel(),simpleName,new MethodName(){}.getName(),LogString.valueOf(name));

    return true;
  }

  /**
   * Validates the value of the property.
   * @param dataCollector           data collector.
   * @return true if the value is valid, else false.
   */
  @Override
  public final boolean validateValue(IBuildDefinitionDataCollector dataCollector) {
    
    //	Property value specified ?
    if (value == null) {
      // Only null is rejected here; an empty string goes on to the kind and name-specific checks
      // below.
      dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NONNULL,rule,LogString.valueOf(name)),Project.MSG_ERR);
      return false;
    } 

    //	Boolean property ?
    if (isKindBoolean()) {
      if (! Verification.isTrueFalseEmpty(value)) {
        dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN,rule,LogString.valueOf(name),LogString.valueOf(value)),Project.MSG_ERR);
        return false;
      }
    }

    //	Integer property ?
    if (isKindInteger()) {
      if (! Numerics.isInteger(value)) {
        dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTINTEGER,rule,LogString.valueOf(name),LogString.valueOf(value)),Project.MSG_ERR);
        return false;
      }
    }

    // Check if trigger policy is valid
    if ("team.udeploy.triggerPolicy".equals(name)) {
      // The value must equal the toString text of one of three TriggerPolicy constants. Unlike the
      // password type below, an empty value is rejected.
      if (!(UDeployConfigurationElement.TriggerPolicy.ALWAYS.toString().equals(value)
        || UDeployConfigurationElement.TriggerPolicy.NO_ERRORS.toString().equals(value)
        || UDeployConfigurationElement.TriggerPolicy.NO_WARNINGS.toString().equals(value))) {
        dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTTRIGGER,
            rule, LogString.valueOf(name), LogString.valueOf(value)),
            Project.MSG_ERR);
        return false;
      }
    }

    // Check if password type is valid
    if ("team.udeploy.passwordType".equals(name)) {
      // Comparison is case-sensitive. Accepted values are an empty value or one of the two literal
      // types.
      if (!"".equals(value)
        && !"PASSWORD".equals(value)
        && !"PASSWORD_FILE".equals(value)) {
        dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTPWTYPE,
            rule, LogString.valueOf(name), LogString.valueOf(value)),
            Project.MSG_ERR);
        return false;
      }
    }

    //	Trace the exit process
    if (dbg.isDebug())
      Debug.inout(dbg,dbg.getDebugLevel(),simpleName,new MethodName(){}.getName(),LogString.valueOf(name));

    return true;
  }

  @Override
  public final IBuildPropertyKindEnumeration.Kind getKindEnum() {
    return kindEnum;
  }

  public final String getAlias() {
    return BuildConfigurationDetailsUcdp.getAlias().get(name);
  }

  public final String getDefault() {
    return BuildConfigurationDetailsUcdp.getDefaults().get(name);
  }

  @Override
  public final String getElement() {
    return BuildConfigurationDetailsUcdp.getElement().get(name);
  }

  @Override
  public final String getKind() {
    // A name with no kind entry throws NullPointerException here, so call this only after
    // validateName accepted the name.
    return BuildConfigurationDetailsUcdp.getKind().get(name).getKind(null);
  }

  @Override
  public final String getElementId() {
    // Fixed element identifier shared by every property of this type.
    return "com.ibm.team.build.udeploy";
  }

  @Override
  public final Boolean isVisible() {
    return BuildConfigurationDetailsUcdp.getVisible().get(name);
  }

  @Override
  public final Boolean isInclude() {
    return BuildConfigurationDetailsUcdp.getInclude().get(name);
  }

  /**
   * Is build property explicity specified.
   * @return Build property explict specification.
   */
  public final Boolean isOverride() {
    return override;
  }

  /**
   * Sets the debugger object.
   * @param dbg                           Debugger
   */
  @Override
  public final void setDebugger(IDebugger dbg) {
    super.setDebugger(dbg);
    this.dbg = dbg;
  }

  /**
   * Gets the name of the property.
   * @return name of the property.
   */
  @Override
  public final String getName() {
    return name;
  }

  /**
   * Sets the name of the property.
   * @param name The name of the property to set.
   */
  @Override
  public final void setName(final String name) {
    // Traces through dbg, so setDebugger must already have been called or this throws
    // NullPointerException.
    this.name = name;
    if (dbg.isTrace())
      Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.name);
  }

  /**
   * @return value of the property.
   */
  @Override
  public final String getValue() {
    return value;
  }

  /**
   * Sets the value of the property.
   * @param value The value of the property to set.
   */
  @Override
  public final void setValue(final String value) {
    this.value = value;
    if (dbg.isTrace())
      Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.value);
  }

  /**
   * Gets override status.
   * @return override status.
   */
  public final Boolean getOverride() {
    return override;
  }

  /**
   * Sets override status.
   * @param override The override status to set.
   */
  public final void setOverride(final Boolean override) {
    this.override = override;
    if (dbg.isTrace())
      Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.override);
  }

  /**
   * Text to be used as value of the property.
   * @param text            Text to be added.
   */
  public void addText(String text) {
    // Ant passes nested text here. ${...} references are expanded against the project, and the
    // result replaces any earlier value rather than appending to it.
    this.value = project.replaceProperties(text);
    if (dbg.isTrace())
      Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.value);
  }

}
