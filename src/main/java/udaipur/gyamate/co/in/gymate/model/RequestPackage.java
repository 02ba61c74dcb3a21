package udaipur.gyamate.co.in.gymate.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the gym's web API: its address, its method and its form parameters.
 */
public class RequestPackage {

    private String uri;
    /**
     * GET unless setMethod is called. HttpManager writes the parameters as a body only when the
     * method equals Utils.METHOD_POST.
     */
    private String method = "GET";
    /**
     * Keys are unique, so setting a key again replaces its value. HashMap gives the encoded
     * parameters no fixed order.
     */
    private Map<String, String> params = new HashMap<>();

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    /**
     * The parameters as an url-encoded form body, key=value joined by "&"; a null value is sent
     * empty.
     */
    public String getEncodeParams() {
        StringBuilder sb = new StringBuilder();
        // For uid=7 and name "A B" this gives uid=7&name=A+B, in whatever order the map yields
        // them.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (sb.length() > 0)
                sb.append("&");
            // UTF-8 is always supported on Java, so the catch below is not reached in practice.
            try {
                sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=");
                if (param.getValue() != null)
                    sb.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
