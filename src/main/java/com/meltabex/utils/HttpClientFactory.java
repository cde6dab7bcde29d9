/*
 * Hands out one process-wide DefaultHttpClient, built lazily on the first request and reused after
 * that.
 */
package com.meltabex.utils;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class HttpClientFactory
{
    private static DefaultHttpClient client;
    public synchronized static DefaultHttpClient getThreadSafeClient() 
    {   
        if (client != null)
       {
    	  return client;   
       }     
        // The first client only supplies default params and a scheme registry. The returned client
        // uses a ThreadSafeClientConnManager so threads can share it, and synchronized stops
        // concurrent first calls from building two.
        client = new DefaultHttpClient();   
        ClientConnectionManager mgr = client.getConnectionManager();     
        HttpParams params = client.getParams();  
        client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);    
        return client;
    }
}
