package org.renrevex.ant.taskdefs.setup.input;

import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.input.InputHandler;
import org.apache.tools.ant.input.InputRequest;
import org.apache.tools.ant.util.StringUtils;
import org.renrevex.ant.taskdefs.setup.input.handlers.SetupInputHandler;
import org.renrevex.ant.taskdefs.setup.input.types.InputIntRequest;
import org.renrevex.ant.taskdefs.setup.input.types.InputStringRequest;

/**
 * Clase para pedir una cadena de entrada de datos al usuario.
 */


public class inputValue extends inputBase
{
  //~ Methods

  /**
   * init.
   */
  public void init()
  {
    super.init();
  }

  /**
   * execute.
   * This method executes the task.
   */
  public void execute() throws BuildException
  {
    // Buscamos texto, default y ayuda para este parametro.
    setMessageValue();


    /* Si hay lista de valores validos, creamos el vector que almacena */
    /* los posibles valores. */
    /* Si el tipo es booleano, los valores posibles son: y,n. */
    Vector vAccept   = null;

    // Hardcodeamos los valores posibles para el dato de tipo boolean.
    if (_sType != null && _sType.equalsIgnoreCase("boolean"))
    {
      // Overrides any validargs given in the build file, so boolean input accepts only "y" or "n".
      validargs = "y,n";
    }

    if (validargs != null)
    {
      // Splits on commas, e.g. "a,b,c" gives [a, b, c]; accepted values are then matched exactly
      // against the input.
      vAccept = StringUtils.split(validargs, ',');
    }

    // creamos la peticion de introduccion de datos para el usuario.
    InputRequest request = null;
    if (_sType != null && _sType.equalsIgnoreCase("int"))
    {
      // Only "int" gets integer checking; "boolean", "string" and an unknown or missing type all
      // use a plain string request.
      request = new InputIntRequest(_sMessage,_sDefaultValue, _sHelpValue, vAccept);
    }
    else if (_sType != null && _sType.equalsIgnoreCase("string"))
    {
      request = new InputStringRequest(_sMessage,_sDefaultValue, _sHelpValue, vAccept);
    }
    else if (_sType != null && _sType.equalsIgnoreCase("boolean"))
    {
      request = new InputStringRequest(_sMessage,_sDefaultValue, _sHelpValue, vAccept);
    }
    else
    {
      // Si no tenemos tipo, entonces el dato es de tipo string.
      request = new InputStringRequest(_sMessage,_sDefaultValue, _sHelpValue, vAccept);
    }

    // Gestionamos la entrada de datos del usuario segun la peticion creada arriba.
    InputHandler handler = new SetupInputHandler(getProject(), this);
    // Blocks until the request reports valid input, re-prompting on each rejected line.
    handler.handleInput(request);

    if (addproperty != null)
    {
      // Stores the checked input, or the default substituted for an empty line; an existing
      // property is overwritten.
      getProject().setProperty(addproperty, request.getInput());
    }
  }
}
