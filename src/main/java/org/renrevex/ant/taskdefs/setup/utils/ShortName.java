package org.renrevex.ant.taskdefs.setup.utils;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class ShortName extends Task {

    private String sValue;

    private String propertyShortName;

    public void init() {
    }

    public void setShortName(String sShortName) {
        this.propertyShortName = sShortName;
    }

    public void setValue(String sValue) {
        this.sValue = sValue;
    }

    /** Get the last name component of a path */
    public void execute() throws BuildException {

        String shortName;
        File f;

        try {
            // A null value makes the File constructor throw, which fails the build.
            f = new File(sValue);
            // getName returns the text after the last separator, e.g. "/opt/app/lib" gives "lib";
            // a path ending in the separator is normalised first.
            shortName = f.getName();
            if (this.propertyShortName != null) {
                getProject().setProperty(this.propertyShortName, shortName);
            }
        }
        catch (Exception e) {
            throw new BuildException("No value to take the short name from", e);
        }

    }

}
