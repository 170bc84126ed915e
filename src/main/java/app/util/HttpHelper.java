/*
 * Runs HTTP requests through a freshly built Apache HttpClient on each attempt. It retries on
 * connect or read timeouts, follows a 301 by swapping scheme and host, and returns whatever a
 * ResponseHandler makes of the response. Network and protocol failures are wrapped in
 * HttpException, and every throwable is rethrown without being declared, so callers must catch
 * HttpException even though executeWithRetry declares nothing. A lock shared by all callers lets
 * only one request execute at a time. Smaller helpers read server error objects, turn yyyyMMdd
 * dates into epoch millis at local midnight, and copy optional JSON strings.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.galverix.dodgemaps.app.DodgeApp;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.communication.Result;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper
{
	private static final String TAG = HttpHelper.class.getSimpleName();
	
	/**
	 * Each entry is the wait after a timeout, indexed by the zero-based attempt that timed out;
	 * the array length (3) is also the total number of attempts.
	 */
	private static final int[] RETRY_DELAYS_MS = { 0, 1000, 2000 };

	/**
	 * Static, so execute calls from any thread run one at a time even though each attempt has its
	 * own client.
	 */
	private static final Object REQUEST_LOCK = new Object();
	
	/**
	 * Expects an "errors" object whose "error-code" parses as an integer; error-message falls back
	 * to the localised general server error text, e.g. {"errors":{"error-code":"42"}} gives code
	 * 42 with that default message.
	 */
	public static Result getServerError( final JSONObject response ) throws JSONException
	{
		final JSONObject serverError = response.optJSONObject( "errors" );
		
		final String defaultMessage = DodgeApp.getAppContext().getString( R.string.dialog_general_server_error );
		
		final String errorCode = serverError.has( "error-code" ) ? serverError.getString( "error-code" ) : null;
		final String errorMessage = serverError.has( "error-message" ) ? serverError.getString( "error-message" ) : defaultMessage;
		
		return Result.ofCodeAndMessage( Integer.parseInt( errorCode ), errorMessage );
	}
	
	/**
	 * Formats the current time as yyyyMMdd and parses it back, which drops the time of day and
	 * yields the epoch millis of today's midnight in the default time zone.
	 */
	public static Long getTodayMillis() throws ParseException
	{
		final String todayString = new SimpleDateFormat( "yyyyMMdd" ).format( new Date() );
		
        final SimpleDateFormat format = new SimpleDateFormat( "yyyyMMdd", Locale.getDefault() );
        format.setTimeZone( TimeZone.getDefault() );
        
        return format.parse( todayString ).getTime();
	}
	
	/**
	 * Returns null for a null string; otherwise the epoch millis of local midnight on that date,
	 * and a string that does not start with a parsable date throws ParseException.
	 */
	public static Long parseDateMillis( final String dateString ) throws ParseException
	{
		Long result = null;
		
		if( dateString != null )
		{
			final SimpleDateFormat format = new SimpleDateFormat( "yyyyMMdd", Locale.getDefault() );
			format.setTimeZone( TimeZone.getDefault() );
			
			result = format.parse( dateString ).getTime();
		}
		
		return result;
	}
	
	public static Object executeWithRetry( final HttpRequestBase httpRequest, final ResponseHandler responseHandler )
	{
		try
		{
			// Counts attempts, not retries: with three delays the request is tried at most three
			// times.
			final int maxRetries = RETRY_DELAYS_MS.length;
			
	        if ( httpRequest == null )
	        {
	            throw new HttpException( "doRequest: Http request is null." );
	        }
	        
	        Object result = null;
	        
	        int retries = 0;
	        
	        doRequestRetry:
	        while ( retries < maxRetries ) 
	        {
	            HttpResponse response = null;
	            ThreadSafeClientConnManager clientMngr = null;
	            
	            try
	            {
					// Checked before every attempt; without a connected network the call fails at
					// once with code -2 and is not retried, because HttpException is not caught
					// inside the loop.
					final ConnectivityManager connManager = (ConnectivityManager) DodgeApp.getAppContext().getSystemService( Context.CONNECTIVITY_SERVICE );
					final NetworkInfo info = connManager != null ? connManager.getActiveNetworkInfo() : null;
					final boolean connected = info != null && info.isConnected();
					
					if ( !connected ) 
					{
						throw new HttpException( "Internet connection is not established.", -2 );
					}
					
					final SSLSocketFactory socketFactory = createSslSocketFactory();
					socketFactory.setHostnameVerifier( SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER );
					
					// HttpClient parameters.
					final BasicHttpParams httpParams = new BasicHttpParams();
					HttpProtocolParams.setVersion( httpParams, HttpVersion.HTTP_1_1 );
					HttpProtocolParams.setContentCharset( httpParams, "UTF-8" );
					  
					// Set the timeout in milliseconds until a connection is established.
					final int timeoutConnection = 10000;
					HttpConnectionParams.setConnectionTimeout( httpParams, timeoutConnection );
					// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data. 
					final int timeoutSocket = 10000;
					HttpConnectionParams.setSoTimeout( httpParams, timeoutSocket );
					
					// Also limits how long the client waits to get a connection from the manager,
					// again 10 seconds.
					ConnManagerParams.setTimeout( httpParams, 10000 );
		
					// The request URI's scheme selects the socket factory: "http" on port 80,
					// "https" on port 443.
					final SchemeRegistry schemeRegistry = new SchemeRegistry();
					schemeRegistry.register( new Scheme( "http", PlainSocketFactory.getSocketFactory(), 80 ) );
					schemeRegistry.register( new Scheme( "https", SSLSocketFactory.getSocketFactory(), 443 ) );
		
					// A new manager on each attempt, shut down in finally, so no connection
					// outlives the attempt.
					clientMngr = new ThreadSafeClientConnManager( httpParams, schemeRegistry );
					
					final HttpClient httpClient = new DefaultHttpClient( clientMngr, httpParams );
					
					synchronized ( REQUEST_LOCK ) 
					{ 
						// The lock covers only the network exchange; the client is built outside
						// it.
						response = httpClient.execute( httpRequest );
					}
					
		            if ( response != null )
		            {
		                Uri uri = null;
		
		                // Only a 301 status is examined here; any other status goes to the handler
		                // unchanged.
		                if ( HttpStatus.SC_MOVED_PERMANENTLY == response.getStatusLine().getStatusCode() )
		                {
		                    Log.w( TAG, "[Net request] Redirect comes from server." );
		
		                    // Checking new location.
		                    final Header locationHeader = response.getFirstHeader( "Location" );
		
		                    if ( locationHeader != null )
		                    {
		                        final String newLocation = locationHeader.getValue();
		
		                        if( newLocation != null ) 
		                        {
		                            uri = Uri.parse( newLocation );
		                            Log.i( TAG, "[Net request] Redirect to " + uri.toString() );
		                        }
		                    }
		                    else
		                    {
		                        // A 301 without Location leaves uri null, so the redirect response
		                        // itself goes to the handler.
		                        Log.e( TAG, "[Net request] Location header is absent." );
		                    }
		                }
		
		                if ( uri == null )
		                {
		                	// With no handler the result stays null, but the body is still
		                	// consumed below.
		                	if( responseHandler != null )
		                	{
		                		result = responseHandler.handleResponse( response );
		                	}
		                }
		                else
		                {
		                    // Use new scheme and host, but keep old path and query.
		                    final String newScheme = uri.getScheme();
		                    final String newHost = uri.getHost();
		
		                    Uri oldUri = Uri.parse( httpRequest.getURI().toString() );
		
		                    // Only scheme and authority are replaced, so the old path and query
		                    // are kept; authority is set from the host alone, so a port in
		                    // Location is not carried over.
		                    final Uri resultUri = oldUri.buildUpon().scheme( newScheme ).authority( newHost ).build();
		
		                    httpRequest.setURI( URI.create( resultUri.toString() ) );
		                    
		                    Log.e( TAG, "doRequest: do redirect" );
		                    
		                    // The recursive call starts its own three-attempt count and its own
		                    // redirect check, and its result becomes this call's result.
		                    result = executeWithRetry( httpRequest, responseHandler );
		                }
		
		                try
		                {
		                    // Draining the entity frees the connection before the manager shuts
		                    // down; a read error here is ignored because the result is already
		                    // set.
		                    if ( response.getEntity() != null )
		                    {
		                        response.getEntity().consumeContent();
		                    }
		                }
		                catch ( IOException e )
		                {
		                }
		
		                // Any non-null response ends the loop, whatever its status.
		                break doRequestRetry;
		            } // if ( response != null )
		
		            // Reached only when execute returned null, and this failure is not retried.
		            throw new HttpException( "Response is null: " + httpRequest.getURI().toString() );
	            }
	            catch ( ClientProtocolException cpe )
	            {
	            	// executing the request
	                throw new HttpException( httpRequest.getURI().toString(), cpe );
	            }
	            catch ( ConnectTimeoutException cte )
	            {
	            	// Try another time.
	                if ( retries == maxRetries - 1 )
	                {
	                    // A connect timeout on the last attempt is wrapped with the URI as
	                    // message; for example, timeouts on attempts 0 and 1 wait 0 ms and then
	                    // 1000 ms, and a third timeout throws here.
	                    throw new HttpException( httpRequest.getURI().toString(), cte );
	                }
	                try
	                {
	                    // An interrupt cuts the wait short and is swallowed, so the next attempt
	                    // starts at once.
	                    Thread.sleep( RETRY_DELAYS_MS[ retries ] );
	                }
	                catch ( InterruptedException e )
	                {
	                }
	            }
	            catch ( SocketTimeoutException ste )
	            {
	            	// Timed out waiting for response; try once again.
	            	if ( retries == maxRetries - 1 )
	                {
	                    // A read timeout follows the same rule: one in the final attempt is not
	                    // retried.
	                    throw new HttpException( httpRequest.getURI().toString(), ste );
	                }
	                try
	                {
	                    Thread.sleep( RETRY_DELAYS_MS[ retries ] );
	                }
	                catch ( InterruptedException e )
	                {
	                }
	            }
	            catch ( IOException ioe )
	            {
	            	// Other I/O errors, SSL handshake failures among them, are wrapped and not
	            	// retried.
	            	throw new HttpException( httpRequest.getURI().toString(), ioe );
	            }
	            catch ( IllegalArgumentException iae )
	            {
	            	// Wrapped like I/O errors and not retried.
	            	throw new HttpException( httpRequest.getURI().toString(), iae );
	            }
	            finally
	            {
	            	if ( clientMngr != null )
	            	{
	            		// Runs after every attempt, including ones that threw or redirected.
	            		clientMngr.shutdown();
	            	}
	            }
	            
	            // Reached only after a timeout that was not on the last attempt.
	            ++retries;
	        }
	        
	        // The loop ends normally only after a response was handled, and an aborted request
	        // still discards that result and fails with code -3.
	        if ( httpRequest.isAborted() )
	        {
				throw new HttpException("Request is timed out and was aborted.", -3);
	        }
	
	        return result;
		}
		catch ( final Throwable error )
		{
			// Rethrows the original throwable unchanged, checked or not, so an HttpException
			// reaches callers without a throws clause.
			throw sneakyThrow( error );
		}
    }
	
	/**
	 * Returns null for a null json, a missing key or an explicit JSON null; otherwise the value as
	 * a string, with numbers converted.
	 */
	public static String optString( final JSONObject json, final String key )
	{			
		return json != null && !json.isNull( key ) ? json.optString( key, null ) : null;
	}
	
	/**
	 * When the key is absent or JSON null, values is left untouched and any earlier value for
	 * columnName is kept; otherwise the value is stored as a string.
	 */
	public static void putIfPresent( final ContentValues values, final String columnName, final JSONObject json, final String key )
	{
		if( json != null && !json.isNull( key ) )
		{
			values.put( columnName, json.optString( key ) );
        }
	}
	
	/**
	 * Any of the four checked security errors becomes an HttpException with the original as its
	 * cause, so a normal return always gives a non-null factory.
	 */
	private static SSLSocketFactory createSslSocketFactory() throws HttpException 
	{
		SSLSocketFactory res = null;

		GeneralSecurityException tempException = null;

		try 
		{
			final KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			res = new TrustAllSocketFactory(trustStore);
		} 
		catch ( KeyManagementException error ) 
		{
			tempException = error;
		} 
		catch ( UnrecoverableKeyException error ) 
		{
			tempException = error;
		} 
		catch ( NoSuchAlgorithmException error ) 
		{
			tempException = error;
		} 
		catch ( KeyStoreException error ) 
		{
			tempException = error;
		}

		if ( res == null ) 
		{
			throw new HttpException("SSL FACTORY IS NULL", tempException);
		}
		
		return res;
	}
	
	// Rethrows a checked exception without declaring it.
	@SuppressWarnings( "unchecked" )
	private static <T extends Throwable> RuntimeException sneakyThrow( final Throwable thrown ) throws T
	{
		// The cast is unchecked and erased, so no ClassCastException occurs and the throwable
		// propagates as itself; the RuntimeException return type lets callers write throw
		// sneakyThrow(e).
		throw (T) thrown;
	}
}
