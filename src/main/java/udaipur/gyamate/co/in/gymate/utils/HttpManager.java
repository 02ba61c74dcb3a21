package udaipur.gyamate.co.in.gymate.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import udaipur.gyamate.co.in.gymate.model.RequestPackage;

/**
 * Sends a RequestPackage and returns the response body.
 */
public class HttpManager {

    /**
     * A POST sends the parameters as its form body; returns an empty body on an I/O error, which
     * every caller's parsing then takes as a bad answer.
     */
    public static String getData(RequestPackage p) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(p.getUri()).openConnection();
            con.setRequestMethod(p.getMethod());
            // Any other method sends no body, so its parameters are never sent.
            if (p.getMethod().equals(Utils.METHOD_POST)) {
                // Has to be set before getOutputStream, which would throw otherwise.
                con.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
                writer.write(p.getEncodeParams());
                writer.flush();
                writer.close();
            }
            // For a response code of 400 or more this throws, so an error reply also yields the
            // empty body.
            InputStream in = con.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1)
                body.write(buffer, 0, n);
            in.close();
            // Decoded once, after the whole body is read, so a multibyte character split across
            // two buffers stays intact.
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on success and on error alike.
            if (con != null)
                con.disconnect();
        }
    }
}
