/*
 * Resolves valueOf:name by looking up the named property and expanding any property references
 * inside its value.
 */
package team.ant.type;

import org.apache.tools.ant.PropertyHelper;

public class ValueOfEvaluator implements PropertyHelper.PropertyEvaluator {
    private static final String prefix = "valueOf:";

    public Object evaluate(String property, PropertyHelper propertyHelper) {
        if (property.startsWith(prefix) && propertyHelper.getProject() != null) {
            final String prop = property.substring(prefix.length());
            final String val = propertyHelper.getProject().getProperty(prop);
            // An unset property yields the bare name, so "valueOf:missing" returns "missing".
            String retval = prop;
            if (val != null) {
                try {
                    retval = propertyHelper.getProject().replaceProperties(val);
                }
                // fall back to the raw value when it cannot be expanded
                catch (Exception e) {
                    retval = val;
                }
            }
            return retval;
        }
        // Null lets other evaluators handle properties without this prefix.
        return null;
    }
}
