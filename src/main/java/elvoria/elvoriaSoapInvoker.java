/*
 * Serves the same service method as the socket connector, but runs the converter as a local child
 * process. Parameter words are filtered by elvoriaParameter.checkArgs, and the result is placed
 * between the command path and the fixed rc flags. Three threads feed the text to the process's
 * stdin and drain its stdout and stderr into one shared elvoriaEdit. The result is taken from that
 * object only after the process exits and both reader threads are joined. A nonzero exit code or
 * any exception gives an error line plus the original text.
 */
package elvoria;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.MessageContext;
import org.apache.axis.transport.http.HTTPConstants;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class elvoriaSoapInvoker {

    /**
     * The trailing space lets the filtered options be appended directly after the command.
     */
    private static final String elvoriaCmd =
        System.getProperty("ELVORIA_CMD", "/usr/local/bin/elvoria") + " ";
    /**
     * The leading space separates these fixed flags from the last option word.
     */
    private static final String elvoriaRc  = " -q -r /usr/local/etc/elvoria/elvoria_soap_rc";
    /**
     * With a non-null environment array, Runtime.exec gives the child only these variables and
     * nothing from the server's own environment.
     */
    private static final String[] elvoriaEnv = {"CHASENRC=/usr/local/etc/chasenutfrc"};

    private static final int MAXSIZE = 8000;

    private static final Logger mslog = Logger.getLogger(elvoriaSoapInvoker.class.getName());
    private static final String property  =
        System.getProperty("ELVORIA_LOG_PROPERTIES_PATH",
                           "/usr/local/tomcat5.5/webapps/axis/WEB-INF/classes/elvoria/log4misima.properties");
    static {
        PropertyConfigurator.configure(property);
        mslog.info("Log Properties file: " + property);
    }

    /**
     * constructor
     */

    public elvoriaSoapInvoker(){
    }

    /**
     * elvoriaConvert method
     * 
     * @param param The parameter for elvoria.
     * @param text The text to be converted by elvoria.
     */
    public String elvoriaConvert(String param, String text ) {

        String result = null;

        int inputsize = text.length();

        String cHost = null;
        String cAddr = null;
        HttpServletRequest request = null;

        request=(HttpServletRequest)MessageContext.getCurrentContext().getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
        cHost = request.getRemoteHost();
        cAddr = request.getRemoteAddr();
        mslog.info("* Client" + " host: " + cHost + " address: " + cAddr);

        // The size check comes before any parameter check, so oversized text is refused even when
        // its parameters are valid.
        if (inputsize > MAXSIZE){
            result =  "*** ERROR: Your text size (" + inputsize + ") has exceeded MAXSIZE: " + MAXSIZE + ".\n" + text;
            mslog.info("* Input Text too big: " + inputsize + ".");
            return result;
        }

        // only the options that the clients accept reach the converter; other words are dropped
        String options = new elvoriaParameter(new String[0]).checkArgs(param.split("\\s+"));
        // A null from checkArgs means the parameter was refused; no process is started and the
        // text comes back after the error line.
        if (options == null){
            result =  "*** ERROR: Illegal parameter: " + param + "\n" + text;
            mslog.info("* Illegal parameter: " + param);
            return result;
        }

        // Runtime.exec(String, String[]) splits this string on whitespace, so each option word
        // becomes a separate argument.
        StringBuffer sb_cmd = new StringBuffer(elvoriaCmd);
        sb_cmd.append(options);
        sb_cmd.append(elvoriaRc);
        String cmd = sb_cmd.toString();

        mslog.info("- Params: " + cmd + " Text length: " + inputsize + " chars.");
        mslog.info("- Texts: |" + text + "|");

        // Both reader threads write into this one object. The stdout plug is flagged true and the
        // stderr plug false, and it is read only after both threads finish.
        elvoriaEdit ed = new elvoriaEdit();
        Process p = null;
        elvoriaInputPlug plugOut = null;
        elvoriaOutputPlug plugIn = null;
        elvoriaInputPlug plugErr = null;

        try {
            Runtime rt = Runtime.getRuntime();
            p = rt.exec(cmd, elvoriaEnv);
            plugIn = new elvoriaOutputPlug(text , p.getOutputStream());
            plugOut = new elvoriaInputPlug(ed,p.getInputStream(),true);
            plugErr = new elvoriaInputPlug(ed,p.getErrorStream(),false);
            // All three threads run while the process runs, so neither output pipe can fill up and
            // stall the child while its input is still being written.
            plugIn.start();
            plugOut.start();
            plugErr.start();
            // The exit code alone decides between the converted text and the error. The writer
            // thread is not joined.
            int rc = p.waitFor();
            // wait until the converter's whole output and errors have been read
            plugOut.join();
            plugErr.join();
            if (rc != 0) {
                // The collected stderr text goes only to the log; the caller sees just the generic
                // message.
                mslog.error("*** elvoria abend. rc:" + rc + "\n" + ed.getEditTextErrors() + "\n" + text);
                result = "*** elvoria abnormal ended.\n" + text;
            } else {
                result = ed.getEditText();
            }
        } catch(Exception e) {
            // Covers failures to start the process and interrupts while waiting or joining.
            result = "*** Error occured in process.\n" + text;
            mslog.error("*** Error occured in process: " + ed.getEditTextErrors());
            mslog.error( e.getStackTrace());
        } finally {
            plugIn = null;
            plugOut = null;
            plugErr = null;
            p = null;
            ed = null;
        }

        mslog.info("- Result: |" + result + "|");

        return result;

    }
}
