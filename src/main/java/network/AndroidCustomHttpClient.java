package network;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * Android's TLS setup for the leaderboard connections: sockets that keep their SSL sessions in
 * the app's cache directory, checked with the platform's host name rules.
 */
public class AndroidCustomHttpClient implements HostnameVerifier {
	private static final int HANDSHAKE_TIMEOUT_MILLISECONDS = 15000;

	private final Context context;

	public AndroidCustomHttpClient(final Context context) {
		this.context = context;
	}

	public SSLSocketFactory getCustomFactory() {
		return SSLCertificateSocketFactory.getDefault(HANDSHAKE_TIMEOUT_MILLISECONDS, new SSLSessionCache(context));
	}

	@Override
	public boolean verify(final String hostname, final SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
