/*
 * Checks integer answers to console prompts: the input handler calls isInputValid after each
 * setInput and asks again while it returns false. An empty answer takes the default, "?" logs the
 * help, and other answers must be in the accepted list, if any, and parse as an int.
 */
package org.renrevex.ant.taskdefs.setup.input.types;

import java.util.Vector;

public class InputIntRequest extends InputBaseRequest
{
    //~ Constructors..
    public InputIntRequest(String s, String sDefaultValue, String sHelpValue, Vector vAccept)
    {
        super(s, sDefaultValue, sHelpValue, vAccept);
    }

    //~ Methods..

    /**
     * Read the input and compare to the expected input.
     */
    public boolean isInputValid()
    {
      try
      {
        if (noInput() && _sDefaultValue == null) return false;
        if (noInput() && _sDefaultValue != null) setInput(_sDefaultValue);

        // La entrada es la ayuda.
        if (!noInput() && getInput().equalsIgnoreCase("?"))
        {
          _project.log(_task, _sHelpValue, -2);

          return false;
        }

        if (noInput()) return true;

        // With accepted values "1,2", the answer "3" returns false with no message; "x" with no
        // list fails parseInt and prints the type message.
        if (_vAccept == null || _vAccept.contains(getInput()))
        {
          // Comprueba que la entrada es un entero.
          Integer.parseInt(getInput());
          return true;
        }

        return false;
      }
      catch (Exception e)
      {
        System.out.println("El valor introducido no corresponde con el tipo esperado");
        System.out.println("Teclea ? para ver la ayuda de la opcion");

        return false;
      }
    }
}
