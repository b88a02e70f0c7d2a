package org.renrevex.ant.taskdefs.setup.input.types;

import java.util.Vector;

/**
 * Input request for a string value.
 *
 * <p>The input is valid when it is in the list of accepted values, or when
 * there is no such list.</p>
 */
public class InputStringRequest extends InputBaseRequest
{
    //~ Constructors..
    public InputStringRequest(String s, String sDefaultValue, String sHelpValue, Vector vAccept)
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
        // The default replaces the empty input, so the caller reads the default through getInput.
        if (noInput() && _sDefaultValue != null) setInput(_sDefaultValue);

        // La entrada es la ayuda.
        if (!noInput() && getInput().equalsIgnoreCase("?"))
        {
          System.out.println("Ayuda" + _sHelpValue);
          _project.log(_task, _sHelpValue, -2);

          return false;
        }

        // A value is accepted when there is no list; otherwise it must match an entry, case
        // included, e.g. "Y" fails against [y, n].
        if (noInput() || _vAccept == null || _vAccept.contains(getInput()))
        {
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
