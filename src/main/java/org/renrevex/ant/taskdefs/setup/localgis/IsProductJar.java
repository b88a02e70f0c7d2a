package org.renrevex.ant.taskdefs.setup.localgis;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Clase para saber si un jar pertenece o no a un producto.
 */

public class IsProductJar extends Task {
  private String jar;
  private String addproperty;

  public void init() {
  }

  /**
   * Este metodo recibe el nombre de la propiedad donde guardar
   * el resultado.
   */
  public void setAddproperty(String s) { addproperty = s; }

  /**
   * Este metodo recibe el nombre del jar.
   */
  public void setJar(String sJar) { jar = sJar; }


  public void execute() throws BuildException {
    boolean bProduct = false;

    // Hay que buscar, por ejemplo: fs_ngii_p_std/zzz.jar
    int nOffset = jar.indexOf("/");
    // Any "/" in the name marks a product jar, e.g. "fs_ngii_p_std/zzz.jar"; a bare "zzz.jar" is
    // core. A null jar throws NullPointerException.
    if (nOffset != -1) bProduct = true;

    if (bProduct)
    {
      if (addproperty != null) getProject().setProperty(addproperty, "true");
    }
    else
    {
      if (addproperty != null) getProject().setProperty(addproperty, "false");
    }
  }
}
