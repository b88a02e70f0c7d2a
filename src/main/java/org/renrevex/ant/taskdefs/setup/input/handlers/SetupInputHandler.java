package org.renrevex.ant.taskdefs.setup.input.handlers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.input.InputHandler;
import org.apache.tools.ant.input.InputRequest;
import org.renrevex.ant.taskdefs.setup.input.types.InputBaseRequest;

/**
 * Customized <code>InputHandler</code> implementation.
 *
 * <p>This reads input from the console.
 *
 *
 */
public class SetupInputHandler implements InputHandler {
    private Project _project = null;
    private Task _task = null;

    // One reader per input stream for the whole build: a new BufferedReader per request would
    // read ahead and lose the answers piped for the next requests.
    private static InputStream _inputStream = null;
    private static BufferedReader _reader = null;

    /**
     * Constructor.
     */
    public SetupInputHandler(Project project, Task task) {
        _project = project;
        _task    = task;
    }

    /**
     * Handles the input request by writing the prompt to the console, and
     * reading the user's response.
     *
     * <p>This loops until the input request is satisfied.
     * @param request The <code>InputRequest</code> to process.
     * @see #getPrompt
     */
    public void handleInput(InputRequest request) throws BuildException {
        ((InputBaseRequest) request).setProject(_project);
        ((InputBaseRequest) request).setTask(_task);
        // Project and task are set before prompting because the requests log help through them.
        String prompt = getPrompt(request);

        // Leemos los datos de entrada del usuario por consola.
        InputStream inputStream = getInputStream();
        if (_inputStream != inputStream) {
            _inputStream = inputStream;
            _reader = new BufferedReader(new InputStreamReader(inputStream));
        }
        BufferedReader in = _reader;

        // Loops until isInputValid accepts; a help request "?" counts as invalid, so the prompt is
        // shown again.
        do {
            try
            {
              // Prioridad -1: el prompt se muestra siempre.
              _project.log(_task, prompt, -1);

              // readLine returns null at end of stream: the default is taken if there is one,
              // otherwise no answer can come and the build fails.
              String input = in.readLine();
              request.setInput(input);
              if (input == null && !request.isInputValid()) {
                throw new BuildException("No more input from Console for: " + request.getPrompt());
              }
            }
            catch (IOException e) {
              throw new BuildException("Failed to read input from Console.", e);
            }
        } while (!request.isInputValid());
    }

    /**
     * Gets the prompt to be displayed to the user.
     *
     * <p>Override this method to have special prompts.
     * @param request The request to be prompted for.
     * @return The prompt to be displayed to the user.
     * @see org.apache.tools.ant.input.InputRequest#getPrompt
     */
    protected String getPrompt(InputRequest request)
    {
      // Builds the text shown before reading. Example with accepted values [y, n] and default y:
      // "Continue (y,n,?) [y] :".
      String prompt = request.getPrompt();

      // The cast assumes every request passed in is an InputBaseRequest; any other type fails with
      // ClassCastException.
      String sDefaultValue = ((InputBaseRequest) request).getDefaultValue();
      Vector vAccept       = ((InputBaseRequest) request).getAccept();

      // We are doing a special prompt for multiple-choice questions.
      if (vAccept != null)
      {
        StringBuffer sb = new StringBuffer(prompt);

        sb.append(" (");

        Enumeration elements = vAccept.elements();
        boolean bFirst = true;

        while (elements.hasMoreElements())
        {
          // Comma goes before every value except the first, so no trailing separator appears
          // before ",?".
          if (!bFirst) sb.append(",");
          sb.append(elements.nextElement());

          bFirst = false;
        }

        // Siempre habilitamos la ayuda.
        sb.append(",?");

        // Fin del parentesis.
        sb.append(")");

        if (sDefaultValue != null)
        {
          // The default is shown in brackets; an empty line then selects it.
          sb.append(" [" + sDefaultValue + "]");
        }

        // Para dejar espacio despues del prompt, lo ponemos con espacio.
        sb.append(" :");

        prompt = sb.toString();
      }
      else if (sDefaultValue != null)
      {
        // Pedimos por consola el valor
        StringBuffer sb = new StringBuffer(prompt);

        // Without a list only the help option is shown. Example: "Port (?) [8080] :".
        sb.append(" (?) ");      // Siempre habilitamos la ayuda.
        sb.append("[" + sDefaultValue + "] ");

        // Para dejar espacio despues del prompt, lo ponemos con espacio.
        sb.append(":");

        prompt = sb.toString();
      }
      else
      {
        // Pedimos por consola el valor
        StringBuffer sb = new StringBuffer(prompt);

        sb.append(" (?) ");      // Siempre habilitamos la ayuda.

        // Para dejar espacio despues del prompt, lo ponemos con espacio.
        sb.append(":");

        prompt = sb.toString();
      }

      return prompt;
    }

    /**
     * Gets the <CODE>InputStream</CODE> to use for input.
     *
     * @return The <CODE>InputStream</CODE> that is used to read the
     * input data.
     */
    protected InputStream getInputStream() {
        // Overridable so input can come from a stream other than the console.
        return System.in;
    }
}
