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
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsLive;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;

import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigLiveData;

/**
 * This class supports the <code>livebuildproperty</code> attribute for the
 * <code>createbuilddefinitionconfig</code> task.
 * 
 *      Sample use:
 * 
 * <pre>
 * &lt;createbuilddefinitionconfig..>
 *     &lt;livebuildproperty name="enableLiveLog">true</livebuildproperty>
 * &lt;/createbuilddefinitionconfig&gt;
 * </pre>
 * 
 */
public class CreateBuildDefinitionConfigLiveType extends
		AbstractBuildDefinitionConfigType implements IBuildDefinitionProperty {

	/**
	 * This is the definition for this rule. Used within Ant to specify the
	 * <code>livebuildproperty</code> attribute of the
	 * <code>createbuilddefinitionconfig</code> task.
	 */
	private final static String rule = Messages.CBD_TYPE_LIVEBUILDPROPERTY;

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
	public CreateBuildDefinitionConfigLiveType(Project project) {
		// The class name serves as the tag in every debug trace.
		this.simpleName = this.getClass().getSimpleName();

		// The project is kept so that property references in body text can be expanded.
		this.project = project;
	}

	/**
	 * Validate the <code>livebuildproperty</code> attribute <code>name</code>
	 * for a given attribute key.
	 * 
	 * @param dataCollector
	 *            Build Definition Data
	 * @return TRUE is valid attribute key
	 */
	public final boolean validateName(
			IBuildDefinitionDataCollector dataCollector) {
		// The collector must be the live data type. Any other collector fails this cast with
		// ClassCastException.
		CreateBuildDefinitionConfigLiveData dataCollectorLive = (CreateBuildDefinitionConfigLiveData) dataCollector;

		/**
		 * name={@literal <_live_buildproperty__key>}
		 */
		if (this.name == null || this.name.equals("")) {
			// Null and empty are tested first, so the string calls below never run on a missing
			// name.
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NONBLANK,
					CreateBuildDefinitionConfigLiveType.rule), Project.MSG_ERR);
			return false;
		}

		// A name still beginning with "${" is an unresolved Ant property. "$${" does not start
		// with "${", so it needs its own test.
		if (this.name.startsWith("${") || this.name.startsWith("$${")) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_PROPERTY,
					CreateBuildDefinitionConfigLiveType.rule,
					LogString.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		{
			/**
			 * Condition: Attribute key contains white space
			 */
			Pattern p = Pattern.compile("\\s"); // detect white space
			Matcher m = p.matcher(this.name);
			// A single whitespace character anywhere rejects the key, so "enable LiveLog" fails.
			if (m.find()) {
				dbg.log(NLS.bind(
						Messages.CBD_INVALID_ATTRIBUTE_NAME_WHITESPC,
						CreateBuildDefinitionConfigLiveType.rule,
						LogString.valueOf(this.name)), Project.MSG_ERR);
				return false;
			}
		}

		// Only keys in BuildConfigurationDetailsLive are accepted, so the kind lookup that follows
		// runs only for a known key.
		if (!BuildConfigurationDetailsLive.getName().contains(this.name)) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTFOUND,
					CreateBuildDefinitionConfigLiveType.rule,
					LogString.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		// kind
		this.kindEnum = BuildConfigurationDetailsLive.getKind().get(this.name);

		// Both kind checks run after kindEnum has been assigned from this key's entry.
		if (this.isKindNotDefinable()) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTRSRVD,
					CreateBuildDefinitionConfigLiveType.rule,
					LogString.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		if (this.isKindNotSupported()) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTVALID,
					CreateBuildDefinitionConfigLiveType.rule,
					LogString.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		// not visible and no override -> error
		{
			// hiddenWithoutOverride is 1 only when the key is hidden and override is off. visible=false with
			// override=false gives 1 & 1 = 1 and is rejected. visible=false with override=true
			// gives 1 & 0 = 0 and is accepted. A visible key always passes.
			int hiddenWithoutOverride = (this.isVisible() ? 0 : 1) & ((this.isOverride()) ? 0
					: 1); // truth table adjustment

			if (hiddenWithoutOverride != 0) {
				dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_INTERNAL,
						CreateBuildDefinitionConfigLiveType.rule, LogString
								.valueOf(this.name)), Project.MSG_ERR);
				return false;
			}
		}

		/*
		 * Save off the valid entry for processing.
		 */
		dataCollectorLive.getPropertySpecified().put(this.name, this);

		// Only an entry that passed every check above has been put into the collector under its
		// name. Failed checks return before that.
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
			// A missing value fails here. An empty string passes and is judged only by the kind
			// checks below.
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NONNULL,
					CreateBuildDefinitionConfigLiveType.rule, LogString
							.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		if (this.isKindBoolean()) {
			if (!Verification.isTrueFalseEmpty(this.value)) {
				dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN,
						CreateBuildDefinitionConfigLiveType.rule, LogString
								.valueOf(this.name), LogString
								.valueOf(this.value)), Project.MSG_ERR);
				return false;
			}

		}
		if (this.isKindInteger()) {
			// Integer-kind values must satisfy Numerics.isInteger. Values of other kinds get no
			// further check here.
			if (!Numerics.isInteger(this.value)) {
				dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTINTEGER,
						CreateBuildDefinitionConfigLiveType.rule,
						LogString.valueOf(this.name),
						LogString.valueOf(this.value)), Project.MSG_ERR);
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
		// Every lookup here is keyed by name and finds a table entry only for a name that
		// validateName accepted.
		return BuildConfigurationDetailsLive.getAlias().get(this.name);
	}

	public final String getDefault() {
		return BuildConfigurationDetailsLive.getDefaults().get(this.name);
	}

	public final String getElement() {
		return BuildConfigurationDetailsLive.getElement().get(this.name);
	}

	public final String getKind() {
		return BuildConfigurationDetailsLive.getKind().get(this.name).getKind(null);
	}

	public final String getElementId() {
		// This id is fixed and is the same for every key of this property type.
		return "com.ibm.team.build.logging.ILiveLogBuildConfigurationElement";
	}

	public final Boolean isVisible() {
		return BuildConfigurationDetailsLive.getVisible().get(this.name);
	}

	public final Boolean isInclude() {
		return BuildConfigurationDetailsLive.getInclude().get(this.name);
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

		// The reference is stored here too because this class logs through its own field.
		this.dbg = dbg;
	}

	/***************************************
	 * 
	 * <hr>
	 * <h1>Ant attributes for 'livebuildproperty' of
	 * 'createbuilddefinitionconfig'</h1>
	 * </br> Setters: Ant uses the setter methods to assign the attribute
	 * values. <update internal data> to match the Ant attribute data.
	 * 
	 * Attributes name and value are required the others are optional
	 * 
	 **************************************/

	/**
	 * name=<_live_buildproperty__key>
	 */
	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
		// The debugger is used here, so setDebugger must be called before Ant assigns attributes.
		if ( dbg.isTrace() ) {
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.name);
		}
	}

	/**
	 * value=<_live_buildproperty__value>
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
	 * override='true'
	 * <p>
	 * If the literal value is true, then a build property will occur for this
	 * attribute. If the value is false, then a build property will occur only
	 * if the attribute key was discovered and has the display property of
	 * visible.
	 * <p>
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
		// Body text replaces any value from setValue, after the project expands its ${...}
		// references. Whichever runs last decides the value.
		this.value = this.project.replaceProperties(text);
		if ( dbg.isTrace() ) {
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.value);
		}
	}
}
