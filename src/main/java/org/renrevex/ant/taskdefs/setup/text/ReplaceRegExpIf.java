/*
 * Runs Ant's regular-expression replace only when the project property named by ifProperty holds
 * exactly "true".
 */
package org.renrevex.ant.taskdefs.setup.text;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.optional.ReplaceRegExp;

public class ReplaceRegExpIf extends ReplaceRegExp {

    private String ifProperty;

    public ReplaceRegExpIf() {
        super();
    }

    public void execute() throws BuildException {

        String valorProperty = getProject().getProperty(this.ifProperty);
        // A missing property, or any other value such as "TRUE" or "yes", skips the replacement
        // silently.
        if (valorProperty != null && valorProperty.equals("true")) {
            super.execute();
        }
    }

    public void setIfProperty(String ifProperty) {
        this.ifProperty = ifProperty;
    }

}
