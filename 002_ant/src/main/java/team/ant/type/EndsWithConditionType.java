/*
 * Ant condition that is true when one string ends with another. eval requires both attributes to
 * be non-blank according to Verification.isNonBlank and throws BuildException otherwise; only then
 * does it compare them with String.endsWith.
 */
package team.ant.type;

import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.condition.Condition;

public class EndsWithConditionType implements Condition {

    /* *****************************************************************************
     * Attributes
     * ***************************************************************************** */
    private String string;
    private String with;

    /* **************************************************************************
     * Evaluate
     * ************************************************************************** */
    /**
     * Evaluate
     * 
     * @throws BuildException
     */
    public boolean eval() throws BuildException {
        // Both checks run before the comparison, so a blank suffix fails the build instead of
        // matching every string, as an empty suffix would with endsWith.
        if (!Verification.isNonBlank(string)) {
            throw new BuildException(Common.COMMON_REQUIRED_STRING);
        }
        if (!Verification.isNonBlank(with)) {
            throw new BuildException(Common.COMMON_REQUIRED_WITH);
        }

        // Case-sensitive: "app.ZIP" with ".zip" gives false, "app.zip" gives true.
        return string.endsWith(with);
    }

    /* *****************************************************************************
     * Attributes
     * ***************************************************************************** */
    public final String getString() {
        return string;
    }

    public final void setString(String string) {
        this.string = string;
    }

    public final String getWith() {
        return with;
    }

    public final void setWith(String with) {
        this.with = with;
    }

}
