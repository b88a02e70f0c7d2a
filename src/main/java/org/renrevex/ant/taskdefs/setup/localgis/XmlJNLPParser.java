package org.renrevex.ant.taskdefs.setup.localgis;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Clase para leer el contenido de un fichero jnlp.
 * Asigna dicho contenido en el proyecto ant.
 */

public class XmlJNLPParser extends Task {
  private String sXMLFile;
  private String propertyCoreFiles;
  private String propertyProductFiles;
  private String propertyAllFiles;

  public void init() {
  }

  /**
   * Este metodo recibe el nombre de la variable a la que se asignara el contenido
   * de los jars asociados al core.
   * Estan separados por coma, y NO tienen la ruta completa.
   * Ejemplo:
   *    provider.jar,ight_wm.jar,forms-1.1.0.jar,gui2D.jar
   */
  public void setCoreFiles(String s) { propertyCoreFiles = s; }

  /**
   * Este metodo recibe el nombre de la variable a la que se asignara el contenido
   * de los jars asociados a los productos.
   * Estan separados por coma, y tienen la ruta completa.
   * Ejemplo:
   *    fs_ngii_p_std/zzz.jar,fs_ngii_p_std/xxx.jar
   */
  public void setProductFiles(String s) { propertyProductFiles = s; }

  /**
   * Este metodo recibe el nombre de la variable a la que se asignara el contenido
   * de todos los jars del proyecto.
   * Estan separados por coma.
   * Ejemplo:
   *    fs_ngii_p_std/zzz.jar,fs_ngii_p_std/xxx.jar,provider.jar,reproyecter_v4.jar,epsg_2005.jar
   */
  public void setAllFiles(String s) { propertyAllFiles = s; }

  /**
   * Este metodo recibe la ruta del fichero jnlp a leer.
   */
  public void setFile(String sXMLFile) { this.sXMLFile = sXMLFile; }

  public void execute() throws BuildException {
    try
    {
			// Get Document Builder
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External entities and external DTDs are turned off, so parsing reads only the given
			// file.
			factory.setValidating(false);
			// No se resuelven entidades externas.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);

			DocumentBuilder db = factory.newDocumentBuilder();

			// Build Document
			File f = new File(sXMLFile);
			// A missing or malformed file ends in the catch below, which fails the build with that
			// error as the cause.
			Document doc = db.parse(f);

      // buscamos los elementos jar del jnlp
      NodeList nJars = doc.getElementsByTagName("jar");

      int numJars = nJars.getLength();

      String coreFiles    = "";
      String productFiles = "";
      String allFiles     = "";

      for (int i = 0; i < numJars; i++)
      {
        Element eJar = (Element) nJars.item(i);

        // getAttribute returns "" when href is missing; such an entry counts as core and adds an
        // empty item.
        String jarName = eJar.getAttribute("href");

        // Hay que buscar, por ejemplo: fs_ngii_p_std/zzz.jar
        int nOffset = jarName.indexOf("/");
        // Same rule as IsProductJar: a "/" in href marks a product jar.
        if (nOffset != -1)
        {
          // Every entry ends with a comma, e.g. "a/x.jar,a/y.jar,"; with no matching jars the
          // property is "".
          productFiles += jarName + ",";
        }
        else
        {
          coreFiles += jarName + ",";
        }

        allFiles += jarName + ",";
      }

      if (propertyCoreFiles != null)
      {
        // Each property is only set when its name was given; the three lists are built either way.
        getProject().setProperty(propertyCoreFiles, coreFiles);
      }

      if (propertyProductFiles != null)
      {
        getProject().setProperty(propertyProductFiles, productFiles);
      }

      if (propertyAllFiles != null)
      {
        getProject().setProperty(propertyAllFiles, allFiles);
      }
    }
    catch (Exception e)
    {
      throw new BuildException(e);
    }
  }
}
