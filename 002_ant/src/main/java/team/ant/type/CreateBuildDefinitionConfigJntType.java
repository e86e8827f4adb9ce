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
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsJnt;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;

import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigJntData;

/**
 * This class supports the <code>jntbuildproperty</code> attribute for the
 * <code>createbuilddefinitionconfig</code> task.
 * 
 *      Sample use:
 * 
 * <pre>
 * &lt;createbuilddefinitionconfig..>
 *     &lt;jntbuildproperty name="JUnitOutputDirPropertyName">junit</jntbuildproperty>
 * &lt;/createbuilddefinitionconfig&gt;
 * </pre>
 * 
 */
public class CreateBuildDefinitionConfigJntType extends
		AbstractBuildDefinitionConfigType implements IBuildDefinitionProperty {

	/**
	 * This is the definition for this rule. Used within Ant to specify the
	 * <code>jntbuildproperty</code> attribute of the
	 * <code>createbuilddefinitionconfig</code> task.
	 */
	private final static String rule = Messages.CBD_TYPE_JNTBUILDPROPERTY;

	private IDebugger dbg;
	private final String simpleName;

	private final Project project;
	private String name;
	private String value;

	// optional attributes
	private Boolean override = false; // type=Boolean

	/**
	 * Constructor
	 * 
	 * @param project
	 *            Ant project
	 */
	public CreateBuildDefinitionConfigJntType(Project project) {
		// The class name tags every debug trace.
		this.simpleName = this.getClass().getSimpleName();

		// The project is kept to expand property references in body text.
		this.project = project;
	}

	/**
	 * Validate the <code>jntbuildproperty</code> attribute <code>name</code>
	 * for a given attribute key.
	 * 
	 * @param dataCollector
	 *            Build Definition Data
	 * @return TRUE is valid attribute key
	 */
	public final boolean validateName(
			IBuildDefinitionDataCollector dataCollector) {
		// The collector must be the JUnit data type. Any other collector fails this cast with
		// ClassCastException.
		CreateBuildDefinitionConfigJntData dataCollectorJnt = (CreateBuildDefinitionConfigJntData) dataCollector;

		/**
		 * name={@literal <_jnt_buildproperty__key>}
		 */
		if (this.name == null || this.name.equals("")) {
			// Null and empty are handled first, so the string tests below never see a missing
			// name.
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NONBLANK,
					CreateBuildDefinitionConfigJntType.rule), Project.MSG_ERR);
			return false;
		}

		// A leading "${" means the Ant property reference was left unresolved. "$${" is tested
		// separately because it does not start with "${".
		if (this.name.startsWith("${") || this.name.startsWith("$${")) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_PROPERTY,
					CreateBuildDefinitionConfigJntType.rule,
					LogString.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		{
			/**
			 * Condition: Attribute key contains white space
			 */
			Pattern p = Pattern.compile("\\s"); // detect white space
			Matcher m = p.matcher(this.name);
			// A single whitespace character anywhere in the key is enough to reject it, for
			// example "JUnit Dir".
			if (m.find()) {
				dbg.log(NLS.bind(
						Messages.CBD_INVALID_ATTRIBUTE_NAME_WHITESPC,
						CreateBuildDefinitionConfigJntType.rule,
						LogString.valueOf(this.name)), Project.MSG_ERR);
				return false;
			}
		}
		// The key must appear in BuildConfigurationDetailsJnt, so the kind lookup that follows
		// runs only for a known key.
		if (!BuildConfigurationDetailsJnt.getName().contains(this.name)) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTFOUND,
					CreateBuildDefinitionConfigJntType.rule,
					LogString.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		// kind
		this.kindEnum = BuildConfigurationDetailsJnt.getKind().get(this.name);

		// Both kind checks run after kindEnum has been assigned for this key.
		if (this.isKindNotDefinable()) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTRSRVD,
					CreateBuildDefinitionConfigJntType.rule,
					LogString.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		if (this.isKindNotSupported()) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTVALID,
					CreateBuildDefinitionConfigJntType.rule,
					LogString.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		// not visible and no override -> error
		{
			// hiddenWithoutOverride is set only when the key is not visible and override is false. visible=false
			// with override=false gives 1 & 1 = 1 and fails. visible=false with override=true
			// gives 1 & 0 = 0 and passes. A visible key always passes.
			int hiddenWithoutOverride = (this.isVisible() ? 0 : 1) & ((this.isOverride()) ? 0
					: 1); // truth table adjustment

			if (hiddenWithoutOverride != 0) {
				dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_INTERNAL,
						CreateBuildDefinitionConfigJntType.rule, LogString
								.valueOf(this.name)), Project.MSG_ERR);
				return false;
			}
		}

		/*
		 * Save off the valid entry for processing.
		 */
		dataCollectorJnt.getPropertySpecified().put(this.name, this);

		// Reaching this point means the entry was stored in the collector under its name. Any
		// failed check returns before the collector is touched.
		if (dbg.isDebug()) {
			Debug.inout(dbg, dbg.getDebugLevel(), simpleName,
					new MethodName() {
					}.getName(), LogString.valueOf(this.name));
		}
		return true;
	}

	public final boolean validateValue(IBuildDefinitionDataCollector dataCollector) {
		// check value for NULL
		if (this.value == null) {
			// A missing value fails here. An empty string passes and is left to the kind checks
			// below.
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NONNULL,
					CreateBuildDefinitionConfigJntType.rule, LogString
							.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		if (this.isKindBoolean()) {
			if (!Verification.isTrueFalseEmpty(this.value)) {
				dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN,
						CreateBuildDefinitionConfigJntType.rule, LogString
								.valueOf(this.name), LogString
								.valueOf(this.value)), Project.MSG_ERR);
				return false;
			}
		}
		if (this.isKindInteger()) {
			// Integer-kind values must satisfy Numerics.isInteger. Other kinds get no further
			// check here.
			if (!Numerics.isInteger(this.value)) {
				dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTINTEGER,
						CreateBuildDefinitionConfigJntType.rule, LogString
								.valueOf(this.name), LogString
								.valueOf(this.value)), Project.MSG_ERR);
				return false;
			}
		}

		if (dbg.isDebug()) {
			Debug.inout(dbg, dbg.getDebugLevel(), simpleName,
					new MethodName() {
					}.getName(), LogString.valueOf(this.name));
		}
		return true;
	}

	/**
	 * Kind
	 */
	public final IBuildPropertyKindEnumeration.Kind getKindEnum() {
		return this.kindEnum;
	}

	public final String getAlias() {
		// These lookups are keyed by name and only find an entry for a name that validateName
		// accepted.
		return BuildConfigurationDetailsJnt.getAlias().get(this.name);
	}

	public final String getDefault() {
		return BuildConfigurationDetailsJnt.getDefaults().get(this.name);
	}

	public final String getElement() {
		return BuildConfigurationDetailsJnt.getElement().get(this.name);
	}

	public final String getKind() {
		return BuildConfigurationDetailsJnt.getKind().get(this.name).getKind(null);
	}

	public final String getElementId() {
		// This id is fixed and is shared by every key of this property type.
		return "com.ibm.team.build.junit.publishing";
	}

	public final Boolean isVisible() {
		return BuildConfigurationDetailsJnt.getVisible().get(this.name);
	}

	public final Boolean isInclude() {
		return BuildConfigurationDetailsJnt.getInclude().get(this.name);
	}

	/**
	 * override flag
	 * 
	 * @return override flag setting
	 */
	public final Boolean isOverride() {
		return this.override;
	}

	public final void setDebugger(IDebugger dbg) {
		super.setDebugger(dbg);

		// This class logs through its own field, so the debugger is stored here as well as in the
		// superclass.
		this.dbg = dbg;
	}

	/***************************************
	 * 
	 * <hr>
	 * <h1>Ant attributes for 'jntbuildproperty' of
	 * 'createbuilddefinitionconfig'</h1>
	 * </br> Setters: Ant uses the setter methods to assign the attribute
	 * values. <update internal data> to match the Ant attribute data.
	 * 
	 * Attributes name and value are required the others are optional
	 * 
	 **************************************/

	/**
	 * name=<_jnt_buildproperty__key>
	 */
	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
		// The debugger is dereferenced here, so setDebugger must be called before any attribute is
		// assigned.
		if ( dbg.isTrace() ) {
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.name);
		}
	}

	/**
	 * value=<_jnt_buildproperty__value>
	 */
	public final String getValue() {
		return this.value;
	}

	public final void setValue(String value) {
		this.value = value;
		if ( dbg.isTrace() ) {
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.value);
		}
	}

	/**
	 * override='true' | 'false'
	 * 
	 * If the literal value is true, then a build property will occur for this
	 * attribute. If the value is false, then a build property will occur only
	 * if the attribute key was discovered and has the display property of
	 * visible.
	 * 
	 */
	public final Boolean getOverride() {
		return this.override;
	}

	public final void setOverride(Boolean override) {
		// The default is false, so a hidden key without this attribute fails validateName.
		this.override = override;
		if ( dbg.isTrace() ) {
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.override);
		}
	}

	/**
	 * Support the use of CDATA in the Ant task
	 */
	public void addText(String text) {
		// Body text overwrites any value set through setValue, with ${...} references expanded by
		// the project first. Whichever runs last sets the value.
		this.value = this.project.replaceProperties(text);
		if ( dbg.isTrace() ) {
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.value);
		}
	}
}
