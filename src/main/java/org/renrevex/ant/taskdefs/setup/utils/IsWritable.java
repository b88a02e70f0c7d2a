/*
 * Checks a directory path, creating it with any missing parents when it does not exist, and
 * records "y" or "n" in the property named by addproperty.
 */
package org.renrevex.ant.taskdefs.setup.utils;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class IsWritable extends Task {

    private String _sDirectory;

    private String addproperty;

    public void init() {
    }

    public void setAddproperty(String sAddproperty) {
        this.addproperty = sAddproperty;
    }

    public void setDirectory(String sDirectory) {
        this._sDirectory = sDirectory;
    }

    /** Determine if a dir exists or can be created */
    public void execute() throws BuildException {

        boolean canWrite = false;
        File f;

        if (this._sDirectory != null) {
            try {
                f = new File(_sDirectory);
                // An existing path gives "y" whatever its type or permissions; only a missing path
                // is created.
                if (f.exists()) {
                    canWrite = true;
                }
                else {
                    // mkdirs returns false when creation fails, and a SecurityException is
                    // swallowed by the catch, so both leave "n"; a null directory also gives "n".
                    if (f.mkdirs()) {
                        canWrite = true;
                    }
                }
            }
            catch (Exception e) {
            }
        }
        if (canWrite) {
            if (this.addproperty != null) {
                getProject().setProperty(this.addproperty, "y");
            }
        }
        else {
            if (this.addproperty != null) {
                getProject().setProperty(this.addproperty, "n");
            }
        }
    }

}
