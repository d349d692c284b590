/*
 * Opens a URL string as an HttpURLConnection. A malformed address throws MalformedURLException,
 * which is an IOException, and a non-HTTP scheme fails the cast.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ConnectionFactory {

	/** The HTTP connection for the address. */
	public static HttpURLConnection openConnection(String url, Context context) throws IOException {
		return (HttpURLConnection) new URL(url).openConnection();
	}
}
