/*
 * HTTP verbs against a URI with request parameters. Results come back as strings, except
 * doGetWithFile, which returns a byte array; doPostWithFile also sends an input stream.
 */
package zenbenix.network;

import java.io.InputStream;
import java.net.URI;

import org.apache.http.params.HttpParams;

public interface SoulHttpClient {
    String doGet(URI domain, HttpParams httpParams);
    byte[] doGetWithFile(URI domain, HttpParams httpParams);
    String doPost(URI domain, HttpParams httpParams);
    String doPostWithFile(URI domain, HttpParams httpParams, InputStream inputStream);
    String doPut(URI domain, HttpParams httpParams);
}
