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
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsJdt;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;

import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigJdtData;

/**
 * This class supports the <code>jdtbuildproperty</code> attribute for the
 * <code>createbuilddefinitionconfig</code> task.
 * 
 *      Sample use:
 * 
 * <pre>
 * &lt;createbuilddefinitionconfig&gt;
 *     &lt;jdtbuildproperty name="src.dir">/src/<b>my</b>source</jdtbuildproperty>
 *     &lt;jdtbuildproperty name="test.io">true</jdtbuildproperty>
 * &lt;/createbuilddefinitionconfig&gt;
 * </pre>
 * 
 */
public class CreateBuildDefinitionConfigJdtType extends
		AbstractBuildDefinitionConfigType implements IBuildDefinitionProperty {

	/**
	 * This is the definition for this rule. Used within Ant to specify the
	 * <code>jdtbuildproperty</code> attribute of the
	 * <code>createbuilddefinitionconfig</code> task.
	 */
	private static final String rule = Messages.CBD_TYPE_JDTBUILDPROPERTY;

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
	public CreateBuildDefinitionConfigJdtType(Project project) {
		// The class name is used as the tag in every debug trace.
		this.simpleName = this.getClass().getSimpleName();

		// The project is kept so that property references in body text can be expanded.
		this.project = project;
	}

	/**
	 * Validate the <code>jdtbuildproperty</code> attribute <code>name</code>
	 * for a given attribute key.
	 * 
	 * @param dataCollector
	 *            Build Definition Data
	 * @return TRUE is valid attribute key
	 */
	public final boolean validateName(
			IBuildDefinitionDataCollector dataCollector) {
		// The collector must be the JDT data type. Any other collector fails this cast with
		// ClassCastException.
		CreateBuildDefinitionConfigJdtData dataCollectorJdt = (CreateBuildDefinitionConfigJdtData) dataCollector;

		/**
		 * name={@literal <_jdt_buildproperty__key>}
		 */
		if (this.name == null || this.name.equals("")) {
			// Null and empty are tested first, so the string calls below never run on a missing
			// name.
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NONBLANK,
					CreateBuildDefinitionConfigJdtType.rule), Project.MSG_ERR);
			return false;
		}

		// A name that still starts with "${" is an Ant property that was never resolved. "$${"
		// needs its own test because it does not start with "${".
		if (this.name.startsWith("${") || this.name.startsWith("$${")) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_PROPERTY,
					CreateBuildDefinitionConfigJdtType.rule,
					LogString.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		{
			/**
			 * Condition: Attribute key contains white space
			 */
			Pattern p = Pattern.compile("\\s"); // detect white space
			Matcher m = p.matcher(this.name);
			// find() succeeds on a whitespace character anywhere in the key, so both "src dir" and
			// a key ending in a tab are rejected.
			if (m.find()) {
				dbg.log(NLS.bind(
						Messages.CBD_INVALID_ATTRIBUTE_NAME_WHITESPC,
						CreateBuildDefinitionConfigJdtType.rule,
						LogString.valueOf(this.name)), Project.MSG_ERR);
				return false;
			}
		}

		// Only keys listed in BuildConfigurationDetailsJdt are accepted, so the kind lookup that
		// follows runs only for a known key.
		if (!BuildConfigurationDetailsJdt.getName().contains(this.name)) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTFOUND,
					CreateBuildDefinitionConfigJdtType.rule,
					LogString.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		// kind
		this.kindEnum = BuildConfigurationDetailsJdt.getKind().get(this.name);

		// Both kind checks come after kindEnum has been assigned from this key's table entry.
		if (this.isKindNotDefinable()) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTRSRVD,
					CreateBuildDefinitionConfigJdtType.rule,
					LogString.valueOf(this.name)), Project.MSG_ERR);
			return false;

		}

		if (this.isKindNotSupported()) {
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTVALID,
					CreateBuildDefinitionConfigJdtType.rule,
					LogString.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}

		// not visible and no override -> error
		{
			// hiddenWithoutOverride is 1 only when the key is hidden and override is off. visible=false with
			// override=false gives 1 & 1 = 1 and is rejected. visible=false with override=true
			// gives 1 & 0 = 0 and passes. A visible key always passes.
			int hiddenWithoutOverride = (this.isVisible() ? 0 : 1) & ((this.isOverride()) ? 0
					: 1); // truth table adjustment

			if (hiddenWithoutOverride != 0) {
				dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_INTERNAL,
						CreateBuildDefinitionConfigJdtType.rule, LogString
								.valueOf(this.name)), Project.MSG_ERR);
				return false;
			}
		}

		/*
		 * Save off the valid entry for processing.
		 */
		dataCollectorJdt.getPropertySpecified().put(this.name, this);

		// Only an entry that passed every check above has been registered in the collector under
		// its name. Each failed check returns before the collector is touched.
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
			// A missing value fails here. An empty string passes this test and is judged only by
			// the kind checks below.
			dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NONNULL,
					CreateBuildDefinitionConfigJdtType.rule, LogString
							.valueOf(this.name)), Project.MSG_ERR);
			return false;
		}
		if (this.isKindBoolean()) {
			if (!Verification.isTrueFalseEmpty(this.value)) {
				dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN,
						CreateBuildDefinitionConfigJdtType.rule, LogString
								.valueOf(this.name), LogString
								.valueOf(this.value)), Project.MSG_ERR);
				return false;
			}
		}
		if (this.isKindInteger()) {
			// Integer-kind values must satisfy Numerics.isInteger. Values of any other kind get no
			// further check here.
			if (!Numerics.isInteger(this.value)) {
				dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTINTEGER,
						CreateBuildDefinitionConfigJdtType.rule,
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
		// Every lookup here is keyed by name, so it only returns a table entry for a name that
		// validateName accepted.
		return BuildConfigurationDetailsJdt.getAlias().get(this.name);
	}

	public final String getDefault() {
		return BuildConfigurationDetailsJdt.getDefaults().get(this.name);
	}

	public final String getElement() {
		return BuildConfigurationDetailsJdt.getElement().get(this.name);
	}

	public final String getKind() {
		return BuildConfigurationDetailsJdt.getKind().get(this.name).getKind(null);
	}

	public final String getElementId() {
		// This id is fixed and is the same for every key of this property type.
		return "com.ibm.team.build.jdt.publishing";
	}

	public final Boolean isVisible() {
		return BuildConfigurationDetailsJdt.getVisible().get(this.name);
	}

	public final Boolean isInclude() {
		return BuildConfigurationDetailsJdt.getInclude().get(this.name);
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

		// A separate reference is kept because this class logs through its own field, not the
		// superclass copy.
		this.dbg = dbg;
	}

	/***************************************
	 * 
	 * <hr>
	 * <h1>Ant attributes for 'jdtbuildproperty' of
	 * 'createbuilddefinitionconfig'</h1>
	 * </br> Setters: Ant uses the setter methods to assign the attribute
	 * values. <update internal data> to match the Ant attribute data.
	 * 
	 * Attributes name and value are required the others are optional
	 * 
	 **************************************/

	/**
	 * name=<_jdt_buildproperty__key>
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
	 * value=<_jdt_buildproperty__value>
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
		// The default is false, so without this attribute a hidden key fails validateName.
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
		// references. Whichever of the two runs last decides the value.
		this.value = this.project.replaceProperties(text);
		if ( dbg.isTrace() ) {
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.value);
		}
	}
}
