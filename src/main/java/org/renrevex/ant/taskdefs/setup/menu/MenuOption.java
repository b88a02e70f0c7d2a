package org.renrevex.ant.taskdefs.setup.menu;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class MenuOption extends Task {
    
    protected String _sMessage = null;

    public void init(){
        super.init();
    }

    public void setMessage(String sMessage) {
        // The message is stored with a leading tab so it prints indented; a null message becomes
        // the text "null".
        this._sMessage = "\t"+ sMessage;
    }

    /** Logs the message at a priority below MSG_ERR so it is always shown */
    public void execute() throws BuildException {
        getProject().log(this, _sMessage, -3);
    }
}
