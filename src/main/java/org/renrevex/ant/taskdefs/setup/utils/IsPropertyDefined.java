/*
 * Tells whether value is still an unexpanded property reference, writing "true" or "false" to the
 * property named by addproperty, and nothing when addproperty is unset.
 */
package org.renrevex.ant.taskdefs.setup.utils;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class IsPropertyDefined extends Task {

    private String sProperty;

    private String addproperty;

    public void init() {
    }

    public void setAddproperty(String sAddproperty) {
        this.addproperty = sAddproperty;
    }

    public void setProperty(String sProperty) {
        this.sProperty = sProperty;
    }

    /** Sets "true" when the value is an unresolved "${...}" reference, "false" otherwise */
    public void execute() throws BuildException {

        boolean undefined = false;

        if (this.sProperty != null) {
            try {
                // Ant leaves a reference to a missing property unexpanded in an attribute, so its
                // text still begins with "${". Only the prefix is checked: "${a}x" counts as
                // undefined, while "x${a}" or a null value gives "false".
                if (this.sProperty.startsWith("${")) {
                    undefined = true;
                }
            }
            catch (Exception e) {
            }
        }

        if (undefined) {
            if (this.addproperty != null) {
                getProject().setProperty(this.addproperty, "true");
            }
        }
        else {
            if (this.addproperty != null) {
                getProject().setProperty(this.addproperty, "false");
            }
        }
    }

}
