package org.renrevex.ant.taskdefs.setup.input;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Clase Base para pedir una cadena de entrada de datos al usuario.
 */

public class inputBase extends Task {
  //~ Instance Data


  /* Atributos para indicar si se debe salvar el valor en una propiedad, */
  /* e indicar los diferentes valores que puede tener el atributo        */
  protected String            validargs = null;
  /**
   * Only read when set; if null, the entered value is not stored in any project property.
   */
  protected String            addproperty;
  protected String            _sDefaultValue = null;
  protected String            _sHelpValue = null;
  protected String            _sMessage = null;
  protected String            _sSection = null;
  protected String            _sHelp = null;
  protected String            _sParam = null;
  protected String            _sFile = null;
  protected String            _sType = null;
  protected BufferedReader    keyboard;

  //~ Methods


  public void init() {
    // Not used by the input flow shown; SetupInputHandler keeps its own reader on System.in for
    // the whole build.
    keyboard = new BufferedReader(new InputStreamReader(System.in));
  }

  /**
   * Empty here; subclasses such as inputValue do the actual prompting.
   */
  public void execute() throws BuildException {
    return;
  }

  /**
   * Este metodo recibe el mensaje a utilizar directamente.
   */
  public void setMessage(String sMessage) { _sMessage = sMessage; }

  /**
   * Este metodo realiza la lectura de los valores de configuracion.
   *
   * Dependiendo de la especificacion dada, tomara el valor de las
   * propiedades:
   *          apps.config.<param>.text        => Texto a presentar
   *          apps.config.<param>.default => Valor por defecto
   *          apps.config.<param>.help        => Texto de ayuda
   *
   * apps.config.           => Raiz de todos los parametros de configuracion
   * <section>              => Opcional. Agrupacion de los parametros.
   * <param>                => Parametro concreto.
   */
  public void setMessageValue() {
    // A message given directly takes priority; the config properties are then never looked up, and
    // only help from setHelp is resolved.
    if (_sMessage == null) {
      // No hay mensaje, tratamos de recuperar la definicion del fichero de config
      String sCodTexto = null;

      // With no section the keys are apps.config.<param>.*; a null param yields keys like
      // "apps.config.null.text", which normally have no value.
      if (_sSection == null) {
        // Sin seccion
        sCodTexto = "apps.config." + _sParam + ".text";
        // May leave _sMessage null when the property is missing; InputBaseRequest then rejects the
        // null prompt.
        _sMessage = getProject().getProperty(sCodTexto);

        String sCodDefault = "apps.config." + _sParam + ".default";
        // A default from setDefault wins over the config default, because only a null default is
        // filled.
        if (_sDefaultValue == null) _sDefaultValue = getProject().getProperty(sCodDefault);

        String sCodAyuda = "apps.config." + _sParam + ".help";
        _sHelpValue = getProject().getProperty(sCodAyuda);
        // Help is never left null, so the "?" response always has text to show.
        if (_sHelpValue == null) _sHelpValue = "No hay ayuda disponible para este comando";
      }
      else {
        // Con seccion
        sCodTexto = "apps.config." + _sSection + "." + _sParam + ".text";
        _sMessage = getProject().getProperty(sCodTexto);

        String sCodDefault = "apps.config." + _sSection + "." + _sParam + ".default";
        // Same rule as without a section: an attribute default is kept over the config value.
        if (_sDefaultValue == null) _sDefaultValue = getProject().getProperty(sCodDefault);

        String sCodAyuda = "apps.config." + _sSection + "." + _sParam + ".help";
        _sHelpValue = getProject().getProperty(sCodAyuda);
        if (_sHelpValue == null) _sHelpValue = "No hay ayuda disponible para este comando";
      }
    }
    else {
      // En el caso en el que al establecer el mensaje, demos el help, tambien se recoge.
      if (_sHelp != null) {
        // Key is apps.config.<help>.help, with no section, even when a section is set.
        String sCodAyuda = "apps.config." + _sHelp + ".help";
        _sHelpValue = getProject().getProperty(sCodAyuda);
        if (_sHelpValue == null) _sHelpValue = "No hay ayuda disponible para este comando";
      }
    }
  }

  /**
   * Este metodo recibe el valor por defecto, solo si no se ha establecido.
   */
  public void setDefault(String sDefaultValue) {
    // First value wins; a later call, or the config lookup, cannot replace an existing default.
    if (_sDefaultValue == null) {
      _sDefaultValue = sDefaultValue;
    }
  }

  /**
   * Este metodo asigna el parametro para el texto de help.
   *
   * Solo se usa cuando el mensaje se ha dado directamente; la ayuda se
   * lee entonces de:
   *   => apps.config.<help>.help
   */
  public void setHelp(String sHelp) { _sHelp = sHelp; }

  /**
   * Este metodo recibe la lista de posibles valores.
   */
  public void setValidargs(String validargs) { this.validargs = validargs; }

  /**
   * Este metodo recibe el nombre de la propiedad donde guardar
   * el valor introducido.
   */
  public void setAddproperty(String s) { addproperty = s; }

  /**
   * Este metodo asigna la seccion a usar para leer el valor
   * desde el fichero de configuracion.
   */
  public void setSection(String sSection) { _sSection = sSection; }

  /**
   * Este metodo establece el parametro de trabajo.
   */
  public void setParam(String sParam) { _sParam = sParam; }

  /**
   * Este metodo recibe el fichero.
   */
  public void setFile(String sFile) { _sFile = sFile; }

  /**
   * Este metodo nos sirve para establecer el tipo de dato que esperamos
   * recibir (string, int o boolean)
   */
  public void setType(String sType) { _sType = sType; }
}
