package org.renrevex.ant.taskdefs.setup.utils;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class Crontab extends Task {

    private String _sFile;

    private String _sComandoCrontab = "crontab";

    private String addproperty;

    public void init() {
    }

    public void setFile(String sFile) {
        this._sFile = sFile;
    }

    public void setAddproperty(String sAddproperty) {
        this.addproperty = sAddproperty;
    }

    /**
     * Execute the crontab command to replace the crontab file
     */
    public void execute() throws BuildException {
        boolean resultadoEjecucion = false;
        if (this._sFile != null) {
            try {
                Runtime rt = Runtime.getRuntime();
                // The file path goes to exec as one argument, so it may contain spaces.
                String comando = this._sComandoCrontab + " " + this._sFile;
                System.out.println("Comando Crontab:" + comando);

                Process p = rt.exec(new String[] {this._sComandoCrontab, this._sFile});

                // Both streams are drained on their own threads so the child cannot block on a
                // full pipe before waitFor returns.
                StreamGobbler errorGobbler = new StreamGobbler(
                        p.getErrorStream(), "ERROR");

                // any output?
                StreamGobbler outputGobbler = new StreamGobbler(
                        p.getInputStream(), "OUTPUT");

                // kick them off
                errorGobbler.start();
                outputGobbler.start();

                // wait for the exit code
                int resultado = p.waitFor();
                System.out.println("Resultado:" + resultado);
                // Only exit code zero counts as success; any exception, including an interrupted
                // wait, leaves the result false, and fails the build when there is no addproperty.
                if (resultado == 0) {
                    resultadoEjecucion = true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                if (this.addproperty == null) {
                    throw new BuildException("Crontab failed for file " + this._sFile, e);
                }
            }
        }

        if (resultadoEjecucion) {
            // With no file set, or on any failure, the property is set to "n"; nothing is set when
            // addproperty is absent.
            if (this.addproperty != null) {
                getProject().setProperty(this.addproperty, "y");
            }
        }
        else {
            if (this.addproperty != null) {
                getProject().setProperty(this.addproperty, "n");
            }
        }
    }

}
