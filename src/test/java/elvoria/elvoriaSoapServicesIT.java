/*
 * Integration tests that call the Invoker and Connector SOAP services through elvoriaSoap. The
 * Invoker's answer echoes the converter's command line ahead of the text, while error answers keep
 * the text behind a marker. The Connector tests pair it with an elvoriaTestServer and check both
 * the request it relays and the answer it returns.
 */
package elvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Calls the services hosted by jetty (pre-integration-test), with stubs/elvoria as the converter.
 */
public class elvoriaSoapServicesIT {
    /**
     * Service names are appended to this base, and elvoriaSoapClientIT builds its Invoker URL from
     * it too.
     */
    static final String SERVICES = "http://localhost:8080/axis/services/";
    /**
     * Options the converter's echoed command line shows after those sent.
     */
    static final String RC = " -q -r /usr/local/etc/elvoria/elvoria_soap_rc";

    private String convert(String service, String options, String text) {
	return new elvoriaSoap(options, text, SERVICES + service).elvoriaSoapTransaction();
    }

    @Test
    public void invokerAnswersWhatTheConverterPrints() {
	assertEquals("elvoria -k -s c" + RC + "\nかな\n漢字",
		     convert("elvoriaSoapInvoker", "-k -s c ", "かな\n漢字"));
	// "README.md" is not an option, so it is left out of the converter's command line.
	assertEquals("elvoria -k" + RC + "\nかな",
		     convert("elvoriaSoapInvoker", "-k README.md", "かな"));
    }

    @Test
    public void invokerKeepsTheTextWhenRefusedOrTooLarge() {
	assertEquals("*** ERROR: Illegal parameter: -Z \nかな",
		     convert("elvoriaSoapInvoker", "-Z ", "かな"));
	// 8001 characters, one over the 8000 limit named in the error.
	String large = new String(new char[8001]).replace('\0', 'a');
	assertTrue(convert("elvoriaSoapInvoker", "-k ", large)
		   .startsWith("*** ERROR: Your text size (8001) has exceeded MAXSIZE: 8000.\naaa"));
    }

    @Test
    public void connectorPassesTheTextToTheSocketServer() throws Exception {
	// The answer separates lines with ":#;~"; the expected result shows them turned back into line
	// breaks.
	elvoriaTestServer server = new elvoriaTestServer("elvoria -k:#;~かな:#;~漢字");
	String result = convert("elvoriaSoapConnector", "-k ", "かな\n漢字");
	// join waits until the server thread has stored the request.
	server.join();
	assertEquals("<elvoria_param>-k </elvoria_param>かな:#;~漢字", server.request);
	assertEquals("elvoria -k\nかな\n漢字", result);
    }

    @Test
    public void connectorWithNoSocketServer() {
	// No elvoriaTestServer is started, so nothing listens on the port and the text comes back
	// behind the connection error marker.
	assertEquals("*** Error occured in connection.\nかな",
		     convert("elvoriaSoapConnector", "-k ", "かな"));
    }
}
