/*
 * Declares a task that takes an addproperty attribute, but its execute is empty, so running it
 * sets no property.
 */
package org.renrevex.ant.taskdefs.setup.utils;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class mkdir_E extends Task {

    private String addproperty;

    public void init() {
    }

    public void setAddproperty(String sAddproperty) {
        this.addproperty = sAddproperty;
    }

    public void execute() throws BuildException {

    }
}
