/*
 * Makes one JAX-RPC call to the remote operation elvoriaConvert, sending the option string and the
 * text as two string parameters and returning the string result. A failure while building the
 * call, or during the call, is printed to standard error and reported as null, which both clients
 * treat as a reason to keep the original text.
 */
package elvoria;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.encoding.XMLType;

public class elvoriaSoap	{
    private String mParam = null;
    private String mText = null;
    private String endpoint;

    public elvoriaSoap(String param,String text, String server) {
	endpoint = server;
	mParam = param;
	mText = text;
    }
    /**
     * Uses the same default endpoint as elvoriaParameter.
     */
    public elvoriaSoap(String param,String text) {
	endpoint =
		"http://elvoria.example/axis/services/elvoriaSoapConnector";
	mParam = param;
	mText = text;
    }
    
    public String elvoriaSoapTransaction() {
	String returningMessage = null;
	Service service = null;
	Call call = null;
	try {

	    ServiceFactory factory = ServiceFactory.newInstance();
	    service = factory.createService(new QName("elvoria"));
	    call = service.createCall();
	}
	catch (Exception e) {
	    System.err.println("SOAP オブジェクト生成に失敗しました: " +e);
	    return(null);
	}
	
	try {
	    call.setTargetEndpointAddress(endpoint);
	    call.setOperationName(new QName("elvoriaConvert"));
	    // The order of op1 and op2 must match the invoke array below: the option string first,
	    // then the text.
	    call.addParameter("op1", XMLType.XSD_STRING, ParameterMode.IN);
	    call.addParameter("op2", XMLType.XSD_STRING, ParameterMode.IN);
	    call.setReturnType(XMLType.XSD_STRING);
	    
	    returningMessage = (String) call.invoke(new Object[] {
		mParam,mText} );
	}
	catch (Exception e) {
	    System.err.println("WebService 中にエラーが発生しました: " +e);
	    return(null);
	}
	return(returningMessage);
    }
}
