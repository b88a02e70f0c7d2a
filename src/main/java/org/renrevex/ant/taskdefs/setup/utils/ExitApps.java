/*
 * Prints the configured message to standard output, then ends the whole JVM with status 1, which
 * stops the build and everything else in that process.
 */
package org.renrevex.ant.taskdefs.setup.utils;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class ExitApps extends Task {

    private String _sMessage;

    public void init() {
    }

    /** Set the message*/
    public void setMessage(String sMessage) {
        this._sMessage = sMessage;
    }

    /** Exit the application */
    public void execute() throws BuildException {
        System.out.println(_sMessage);
        System.exit(1);
    }

}
