package org.renrevex.ant.taskdefs.setup.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Drains a stream of a child process on its own thread, printing each line
 * with its type label, so the child never blocks on a full pipe.
 */
public class StreamGobbler extends Thread {

    private InputStream _is;

    private String _sType;

    public StreamGobbler(InputStream is, String sType) {
        this._is = is;
        this._sType = sType;
    }

    /** Reads the stream line by line to its end */
    public void run() {
        try {
            // InputStreamReader has no charset here, so the child's bytes are decoded with the
            // platform default charset.
            BufferedReader br = new BufferedReader(new InputStreamReader(_is));
            String linea;
            // readLine returns null only at end of stream, after the child closes its end of the
            // pipe.
            while ((linea = br.readLine()) != null) {
                System.out.println(_sType + ">" + linea);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

}
