/*
 * Stores the Java String hashCode of value, as a signed decimal string, in the property named by
 * addproperty; nothing is written when addproperty is unset.
 */
package org.renrevex.ant.taskdefs.setup.utils;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class Hash extends Task {

    private String sValue;

    private String addproperty;

    public void init() {
    }

    public void setAddproperty(String sAddproperty) {
        this.addproperty = sAddproperty;
    }

    public void setValue(String sValue) {
        this.sValue = sValue;
    }

    /** Get the hash of a string */
    public void execute() throws BuildException {

        // With no value the property gets "0"; for example, value "a" gives "97".
        int hash = 0;

        if (this.sValue != null) {
            try {
                hash = this.sValue.hashCode();
            }
            catch (Exception e) {
            }
        }
        if (this.addproperty != null) {
            getProject().setProperty(this.addproperty, "" + hash);
        }
    }

}
