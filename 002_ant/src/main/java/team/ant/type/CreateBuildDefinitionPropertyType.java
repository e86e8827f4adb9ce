package team.ant.type;

import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionPropertyUser;

import org.apache.tools.ant.Project;

/**
 * A user build property of a build definition: the <code>buildProperty</code> element of the
 * definition tasks, with name, value (or nested text), kind, description, label, required,
 * genericEditAllowed, wellKnown, scheduleOverride, override and asis.
 * 
 * <pre>
 * &lt;xt:buildProperty name="release" kind="string" value="1.0"/&gt;
 * </pre>
 */
public class CreateBuildDefinitionPropertyType extends BuildDefinitionPropertyUser {

    /**
     * Kept only to expand property references in nested text.
     */
    private final Project project;

    /**
     * The debugger is set by the task when Ant adds the element, before its attributes.
     * 
     * @param project Ant project
     */
    public CreateBuildDefinitionPropertyType(Project project) {
        super(null);
        this.project = project;
    }

    /**
     * Nested text, with its property references expanded, is the value.
     * 
     * @param text nested text
     */
    public void addText(String text) {
        // With the property release set to 1.0, the text "${release}" becomes the value "1.0".
        setValue(project.replaceProperties(text));
    }
}
