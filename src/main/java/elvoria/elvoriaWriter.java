/*
 * Writes a string as UTF-8 to the stream given in the constructor, or to System.out by default.
 * Each write call wraps the stream in a new buffered writer and flushes it, but never closes it,
 * so the underlying stream stays open for later writes.
 */
package elvoria;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class elvoriaWriter {

    BufferedWriter wt = null;
    OutputStream os = null;

    public elvoriaWriter(OutputStream os){
        this.os = os;
    }

    public elvoriaWriter(){
        this.os = System.out;
    }

    public void write(String str) throws IOException{
        int length = str.length();
        wt = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        wt.write (str, 0, length);
        wt.flush();
    }

}
