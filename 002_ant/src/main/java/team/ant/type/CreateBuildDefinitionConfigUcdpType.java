package team.ant.type;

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

/**
 * One UCDP configuration property element. Its name must be a key known to
 * BuildConfigurationDetailsUcdp, and every lookup below is keyed by that name.
 */
public class CreateBuildDefinitionConfigUcdpType extends AbstractBuildDefinitionConfigType implements IBuildDefinitionProperty {
    private final static String rule = Messages.CBD_TYPE_UCDPBUILDPROPERTY;

    private IDebugger dbg;
    private final String simpleName;        // Could not be static, an instance of the class is needed to call it.

    private final Project project;          // Reference to the Ant project to be able to substitute any variables using Ant targets.

    private String name;                    // Property name
    private String value;                   // Property value
    private Boolean override = false;       // Boolean determining if this element's value should override one defined using the XML attribute.

    public CreateBuildDefinitionConfigUcdpType(Project project) {

        this.simpleName = getClass().getSimpleName();
        this.project = project;
    }

    /**
     * Check the name assigned to this element, log any potential errors, and return a Boolean.
     *
     * @param   dataCollector The DataCollector defining the current build definition.
     * @return  true if no errors found, otherwise false.
     */
    @Override
    public final boolean validateName(IBuildDefinitionDataCollector dataCollector) {

        // The cast assumes the collector is a CreateBuildDefinitionConfigUcdpData. Any other
        // collector type throws ClassCastException here.
        CreateBuildDefinitionConfigUcdpData dataCollectorUcdp = (CreateBuildDefinitionConfigUcdpData) dataCollector;

        Pattern p;
        Matcher m;

        // Name is mandatory.  Make sure we have a non blank value to process.
        if (name == null || name.equals("")) {
            dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NONBLANK, rule, new Object[0]), Project.MSG_ERR);
            return false;
        }

        // If this is an Ant property being passed into name, don't validate the remaining attributes.
        if (name.startsWith("${") || name.startsWith("$${")) {
            dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_PROPERTY, rule, new Object[]{LogString.valueOf(name)}), Project.MSG_ERR);
            return false;
        }

        // Verify value passed in for name doesn't include any blanks.
        p = Pattern.compile("\\s");
        m = p.matcher(name);
        if (m.find()) {
            dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_WHITESPC, rule, new Object[]{LogString.valueOf(name)}), Project.MSG_ERR);
            return false;
        }

        // Verify name passed in is one defined in BuildConfigurationDetailsUcdp.
        if (!BuildConfigurationDetailsUcdp.getName().contains(name)) {
            dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTFOUND, rule, new Object[]{LogString.valueOf(name)}), Project.MSG_ERR);
            return false;
        }

        // Only process if this kind is definable (i.e., not a reserved IBM UCDP element).
        kindEnum = (IBuildPropertyKindEnumeration.Kind) BuildConfigurationDetailsUcdp.getKind().get(name);
        if (isKindNotDefinable()) {
            dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTRSRVD, rule, new Object[]{LogString.valueOf(name)}), Project.MSG_ERR);
            return false;
        }

        // Only process if this kind is supported in the Ant task.
        if (isKindNotSupported()) {
            dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTVALID, rule, new Object[]{LogString.valueOf(name)}), Project.MSG_ERR);
            return false;
        }

        // Do not permit invisible and non-overridable resources!
        if ((!isVisible()) & (!isOverride())) {
            dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_INTERNAL, rule, new Object[]{LogString.valueOf(name)}), Project.MSG_ERR);
            return false;
        }

        // Place this attribute into the map of specified properties.
        dataCollectorUcdp.getPropertySpecified().put(name, this);

        // Output debug line indicating we're done if debugging enabled.
        if (dbg.isDebug()) {
            Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName(){}.getName(), LogString.valueOf(name));
        }

        return true;
    }

    /**
     * Checks the value against the rules for this name's kind and for two specific names. It
     * relies on kindEnum having been set by validateName, and the first failing check returns
     * false.
     */
    @Override
    public final boolean validateValue(IBuildDefinitionDataCollector dataCollector) {

        // Make sure the value passed in isn't null.  Whitespace is allowed.
        if (value == null) {
            dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NONNULL, rule, new Object[]{LogString.valueOf(name)}), Project.MSG_ERR);
            return false;
        }

        // The kind checks and name checks are independent ifs, so one value can be tested by
        // several of them.
        if (isKindBoolean()) {
            // If this is a Boolean, make sure the value is valid.
            if (!Verification.isTrueFalseEmpty(value)) {
                dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN, rule, new Object[]{LogString.valueOf(name), LogString.valueOf(value)}), Project.MSG_ERR);
                return false;
            }
        }
        if (isKindInteger()) {
            // If this is an Integer, make sure the value is valid
            if (!Numerics.isInteger(value)) {
                dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTINTEGER, rule, new Object[]{LogString.valueOf(name), LogString.valueOf(value)}), Project.MSG_ERR);
                return false;
            }
        }
        // Exact, case-sensitive comparison against the enum constants' toString.
        if ("team.udeploy.triggerPolicy".equals(name)) {
            // If this is trigger policy, make sure the value is a valid trigger policy (i.e., NO_ERRORS, NO_WARNINGS, ALWAYS)
            if (!UDeployConfigurationElement.TriggerPolicy.ALWAYS.toString().equals(value) &&
                    !UDeployConfigurationElement.TriggerPolicy.NO_ERRORS.toString().equals(value) &&
                    !UDeployConfigurationElement.TriggerPolicy.NO_WARNINGS.toString().equals(value)) {
                dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTTRIGGER, rule, new Object[]{LogString.valueOf(name), LogString.valueOf(value)}), Project.MSG_ERR);
                return false;
            }
        }
        if ("team.udeploy.passwordType".equals(name)) {
            // If this is password type, make sure the value is empty, PASSWORD or PASSWORD_FILE
            if (!"".equals(value) &&
                    !"PASSWORD".equals(value) &&
                    !"PASSWORD_FILE".equals(value)) {
                dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTPWTYPE, rule, new Object[]{LogString.valueOf(name), LogString.valueOf(value)}), Project.MSG_ERR);
                return false;
            }
        }

        // Output debug line indicating we're done if debugging enabled.
        if (dbg.isDebug()) {
            Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName(){}.getName(), LogString.valueOf(name));
        }

        return true;
    }

    @Override
    public final IBuildPropertyKindEnumeration.Kind getKindEnum(){
        return kindEnum;
    }

    /**
     * These lookups return whatever the details maps hold for name, or null if name is absent.
     */
    public final String getAlias() {
        return (String) BuildConfigurationDetailsUcdp.getAlias().get(name);
    }

    public final String getDefault() {
        return (String) BuildConfigurationDetailsUcdp.getDefaults().get(name);
    }

    @Override
    public final String getElement() {
        return (String) BuildConfigurationDetailsUcdp.getElement().get(name);
    }

    @Override
    public final String getKind() {
        // Throws NullPointerException if name has no entry in the kind map, so it is only usable
        // after validateName has accepted the name.
        return ((IBuildPropertyKindEnumeration.Kind) BuildConfigurationDetailsUcdp.getKind().get(name)).getKind(null);
    }

    @Override
    public final String getElementId() {
        return "com.ibm.team.build.udeploy";
    }

    @Override
    public final Boolean isVisible() {
        return (Boolean) BuildConfigurationDetailsUcdp.getVisible().get(name);
    }

    @Override
    public final Boolean isInclude() {
        return (Boolean) BuildConfigurationDetailsUcdp.getInclude().get(name);
    }

    public final Boolean isOverride() {
        return override;
    }

    @Override
    public final void setDebugger(IDebugger debugger) {
        super.setDebugger(debugger);

        // The debugger is kept locally because every setter dereferences dbg. setDebugger must be
        // called before setName, setValue, setOverride or addText.
        this.dbg = debugger;        // Need to override this method in order to obtain a pointer to the debugger
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.name);
        }
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final void setValue(String value) {
        this.value = value;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.value);
        }
    }

    public final Boolean getOverride() {
        return override;
    }

    public final void setOverride(Boolean override) {
        this.override = override;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.override);
        }
    }

    public void addText(String text) {
        // Element text is substituted through the Ant project and replaces value outright.
        // Whichever of setValue and addText runs last determines the value.
        this.value = project.replaceProperties(text);

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.value);
        }
    }
}
