package team.ant.type;

import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.condition.IsTrue;

/**
 * Check to see if a property is NOT set based on single property elements.
 * 
 */
public class IsPropertyFalseConditionType extends IsTrue {

    private String property;
    private String defaultValue = "true";

    /**
     * This method evaluates the condition.
     * 
     * @return true if the property is not set to true.
     */
    public boolean eval() throws BuildException {
        // A blank or null property name is a usage error and throws, rather than evaluating to
        // true.
        if (!Verification.isNonBlank(property)) {
            throw new BuildException(Common.COMMON_REQUIRED_PROPERTY);
        }

        // Negates the True condition's test. defaultValue starts as "true", so the default side is
        // true unless another default is set.
        return !Verification.toBooleanTrueFalse(getProject().getProperty(property), Verification.toBooleanTrueFalse(defaultValue));
    }

    /**
     * Getter
     * 
     * @return value of defaultValue
     * 
     */
    public final String getDefault() {
        return defaultValue;
    }

    /**
     * Setter
     * 
     * @param defaultValue
     *            the value to set the default
     */
    public final void setDefault(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Getter
     * 
     * @return value of property
     * 
     */
    public final String getProperty() {
        return property;
    }

    /**
     * Setter
     * 
     * @param property
     *            the value to set the property
     */
    public final void setProperty(String property) {
        this.property = property;
    }
}
