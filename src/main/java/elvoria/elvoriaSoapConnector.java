/*
 * Serves the converter as an Axis web service method that passes the work to a separate text
 * server over a socket. The static block configures log4j once, when the class loads.
 * elvoriaConvert logs the caller and rejects oversized text. It then prefixes the text with the
 * tagged parameter and hands the request to elvoriaSocket.convert. Any failure there becomes an
 * error message followed by the caller's original text.
 */
package elvoria;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.MessageContext;
import org.apache.axis.transport.http.HTTPConstants;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class elvoriaSoapConnector {

    /**
     * Texts longer than this many chars are refused before any connection is made; for example,
     * 8001 chars returns the size error with the text appended.
     */
    private static final int MAXSIZE     = 8000;

    /**
     * The system property ELVORIA_LOG_PROPERTIES_PATH overrides this fixed default log
     * configuration path.
     */
    private static final String property  =
        System.getProperty("ELVORIA_LOG_PROPERTIES_PATH",
        "/usr/local/tomcat5.5/webapps/axis/WEB-INF/classes/elvoria/log4misima.properties");
    private static final Logger mslog = Logger.getLogger(elvoriaSoapConnector.class.getName());
    static {
        // Runs once per class load, so logging is configured before any request logs.
        PropertyConfigurator.configure(property);
        mslog.info("Log Properties file: " + property);
    }

    /**
     * constructor
     */

    public elvoriaSoapConnector(){
    }

    /**
     * elvoriaConvert method
     * 
     * @param param The parameter for elvoria.
     * @param text The text to be converted by elvoria.
     */

    public String elvoriaConvert(String param, String text)
    {
        String result = null;

        int inputsize = text.length();

        String cHost = null;
        String cAddr = null;
        HttpServletRequest request = null;

        // The request is taken from the current Axis message context, so this method only works
        // while Axis is handling a call.
        request=(HttpServletRequest)MessageContext.getCurrentContext().getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
        cHost = request.getRemoteHost();
        cAddr = request.getRemoteAddr();
        mslog.info("* Client" + " host: " + cHost + " address: " + cAddr);

        if (inputsize > MAXSIZE){
            result =  "*** ERROR: Your text size (" + inputsize + ") has exceeded MAXSIZE: " + MAXSIZE + ".\n" + text;
            mslog.info("* Input Text too big: " + inputsize + ".");
            return result;
        }

        mslog.info("- Params: " + param + " Text length: " + inputsize + " chars.");
        mslog.info("- Texts: |" + text + "|");

        StringBuffer buf = new StringBuffer();
        // The parameter goes inside the tags and the text follows with no separator; for example,
        // param "-e" and text "abc" give "<elvoria_param>-e</elvoria_param>abc".
        buf.append("<elvoria_param>" + param + "</elvoria_param>"+ text);

        elvoriaSocket socket = new elvoriaSocket();

        try {
            result = socket.convert(buf.toString());
        } catch(Exception e) {
            // The caller still gets the input text back, after an error marker line.
            result = "*** Error occured in connection.\n" + text;
            mslog.error("*** Error occured in connection: " + e.getStackTrace());
        } finally {
            socket = null;
        }
            
        mslog.info("- Result: |" + result + "|");
        
        return result;
    }
}
