package org.renrevex.ant.taskdefs.setup.input.types;

import java.util.Vector;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.input.InputRequest;

/**
 * Keeps its own prompt and input instead of relying on the Ant base class, and adds default, help
 * text and accepted values used by the handler.
 */
public class InputBaseRequest extends InputRequest {
    //~ Instance/static variables..
    protected String  prompt;

    protected String  _sDefaultValue = null;
    protected String  _sHelpValue = null;
    protected Vector  _vAccept = null;
    protected String  input = null;

    //~ Instance/static variables..
    protected Project _project;
    protected Task    _task;

    //~ Constructors..
    public InputBaseRequest(String s) {
        super(s);
        // This constructor leaves default, help and accepted values null, so empty input is never
        // accepted.
        prompt = s;
    }

    /**
     * Construct an <CODE>InputBaseRequest</CODE> with the specified prompt and arguments.
     *
     * @param s String which is used as a prompt when the request is handled
     * for input.
     * @param sDefaultValue Valor default del dato.
     */
    public InputBaseRequest(String s, String sDefaultValue, String sHelpValue, Vector vAccept) {
        // super(s) runs before the null check; the IllegalArgumentException below is the check
        // this class itself guarantees.
        super(s);

        _sDefaultValue = sDefaultValue;
        _sHelpValue    = sHelpValue;
        _vAccept       = vAccept;

        if (s == null) {
            throw new IllegalArgumentException("prompt must not be null");
        }

        prompt = s;
    }

    //~ Methods..
    public void setProject(Project project) {
      _project = project;
    }

    public void setTask(Task task) {
      _task = task;
    }

    /**
     * The prompt is the string that will be sent to the output handler
     * to generate the request.
     *
     * @return The prompt used in this request.
     */
    public String getPrompt() { return prompt;
    }

    public String getDefaultValue() { return _sDefaultValue;
    }

    public Vector getAccept() { return _vAccept;
    }

    /**
     * Subclasses also call this to replace empty input with the default during validation.
     */
    public void setInput(String sInput) { input = sInput;
    }

    public String getInput() { return input;
    }

    public boolean noInput()
    {
      // Null from end of stream counts as empty, as does "".
      return (getInput() == null || getInput().equalsIgnoreCase(""));
    }
}
