/*
 * Resolves Ant properties written as toStringArguments:name by reading the named project property
 * and returning the text inside its parentheses, or an empty string when that property is unset or
 * does not fit the pattern.
 */
package team.ant.type;

import com.ibm.team.build.extensions.common.util.Verification;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.PropertyHelper;

public class ToStringArgumentsEvaluator implements PropertyHelper.PropertyEvaluator {
    private static final String prefix = "toStringArguments:";

    public Object evaluate(String property, PropertyHelper propertyHelper) {
        if (property.startsWith(prefix) && propertyHelper.getProject() != null) {
            final String val = propertyHelper.getProject().getProperty(
                property.substring(prefix.length()));
            if (val != null) {
                // Group 1 is the text before the first '(' and group 3 runs to the last ')'; for
                // "run(a,b)" group 3 is "a,b", and for "run" it is null.
                final Pattern p = Pattern.compile("([^\\(]*)(\\((.*)\\))?");
                final Matcher m = p.matcher(val);
                if (m.matches()) {
                    return Verification.toNonNull(m.group(3));
                }
            }
            // Also reached when the value does not match; for example "run(a)b" fails because it
            // does not end with ')'.
            return "";
        }
        // Null tells Ant this evaluator does not handle the property.
        return null;
    }
}
