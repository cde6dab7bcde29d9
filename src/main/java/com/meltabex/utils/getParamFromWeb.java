/*
 * Fetches a plain-text settings file over HTTP on a background thread and turns it into ad-network
 * switches and IDs held in public fields. The constructor returns at once. The thread uses the
 * shared client from HttpClientFactory, buffers the response, then reads it line by line, setting
 * a flag for each "Name=yes" line and a value for each "Key=value" line. text moves from "empty"
 * to "reading" to the full body, so callers can poll it to know when parsing is done. Flags are
 * only ever set to true, so a line such as "ADMob=no" leaves the default false.
 */
package com.meltabex.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;

public class getParamFromWeb {
	  
    // Written last, after every flag and ID, so a reader that sees the whole body here also sees them.
    public volatile String text = "empty";
    public Boolean bADMob = false;
    public Boolean bmMedia = false;
    public Boolean bINMOBI = false;
    public Boolean bChartboost = false;
    public Boolean bTappx = false;
    public Boolean bStartApp = false;
    public boolean bAppnext = false;
    public boolean bAppnextMoreApps = false;
    public String ADMobID = "";
    public String mMediaID = "";
    public String INMOBIID = "";
    public String ChartboostID = "";
    public String ChartboostSIGNATURE = "";
    public String TappxID = "";
    public String StartAppDeveloper = "";
    public String StartAppApplicationID = "";
    public String AppnextID = "";
    public String AppnextMoreAppsID = "";
    public boolean beomobi;
    

	public getParamFromWeb(final String sWebAddress)
	{



		// The thread is neither kept nor joined; each constructor call starts a fresh request.
		new Thread(new Runnable() {

			public void run() {
			    // Get the shared HttpClient and build the GET request
				HttpClient httpclient = HttpClientFactory.getThreadSafeClient();  


			    HttpGet httpget = new HttpGet(sWebAddress);

			    HttpResponse response = null;

				try {
					response = httpclient.execute(httpget);
				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}           


			    // If the request or the reading of its body failed, every field keeps its default
			    // and text stays "empty".
			    if(response!= null)  
			    {
			    
				HttpEntity entity = response.getEntity();
				    BufferedHttpEntity buf = null;
					try {
						// Buffering holds the whole entity in memory so getContent can be read
						// from the start.
						buf = new BufferedHttpEntity(entity);
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}

				    InputStream is = null;
					try {
						is = buf.getContent();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}

				    // InputStreamReader with no charset decodes with the platform default.
				    BufferedReader r = new BufferedReader(new InputStreamReader(is));

				    StringBuilder total = new StringBuilder();


				    String line;

				    // Set only once the body is buffered, so "empty" after the thread ends means
				    // the request or the buffering failed.
				    text = "reading";
				    
					try {
						while ((line = r.readLine()) != null) {
							
							  
							//Ricevo i parametri in input, uno per riga; vale solo la prima chiave trovata
							if(line.contains("ADMob=yes"))
							  {
								  
								  bADMob = true;
							  }
							  else if(line.contains("mMedia=yes"))
							  {
								  
								  bmMedia = true;
							  }
							  else if(line.contains("INMOBI=yes"))
							  {
								  
								  bINMOBI = true;
							  }
							  else if(line.contains("Chartboost=yes"))
							  {
								  
								  bChartboost = true;
							  }
							  else if(line.contains("INMOBIID"))
							  {
								  
								  // Each offset is the key's length plus one for "=", so only the
								  // value after it is kept: "INMOBIID=abc" gives "abc". The key is
								  // assumed to start the line; any text before it shifts the cut.
								  INMOBIID = line.substring(9);
							  }
							  else if(line.contains("mMediaID"))
							  {
								  
								  mMediaID = line.substring(9);
							  }
							  else if(line.contains("ADMobID"))
							  {
								  
								  ADMobID = line.substring(8);
							  }
							  
							  else if(line.contains("ChartboostID"))
							  {
								  
								  ChartboostID = line.substring(13);
							  }
							  
							  else if(line.contains("ChartboostSIGNATURE"))
							  {
								  
								  // A "ChartboostSIGNATURE=..." line does not contain
								  // "ChartboostID", so it passes the earlier branch and reaches
								  // this one.
								  ChartboostSIGNATURE = line.substring(20);
							  }
							  
							  else if(line.contains("Tappx=yes"))
							  {
								  
								  bTappx = true;
							  }
							  
							  else if(line.contains("TappxID"))
							  {
								  
								  TappxID = line.substring(8);
							  }
							  
							  else if(line.contains("StartApp=yes"))
							  {
								  
								  bStartApp = true;
							  }
							  
							  else if(line.contains("StartAppDeveloper"))
							  {
								   
								  StartAppDeveloper = line.substring(18);
							  }
							  
							  else if(line.contains("StartAppApplicationID"))
							  {
								  
								  StartAppApplicationID = line.substring(22);
							  }
							  
							  else if(line.contains("Appnext=yes"))
							  {
								  
								  bAppnext = true;
							  }
							  
							  else if(line.contains("AppnextID"))
							  {
								  
								  AppnextID = line.substring(10);
							  }
							  
							  else if(line.contains("AppnextMoreApps=yes"))
							  {
								  
								  bAppnextMoreApps = true;
							  }
							  
							  else if(line.contains("AppnextMoreAppsID"))
							  {
								  
								  AppnextMoreAppsID = line.substring(18);
							  }

							  else if(line.contains("eomobi=yes"))
							  {

								  beomobi= true;
							  }
							  // Every line, matched or not, goes into the body kept in text.
							  total.append(line + "\n");
						}

					    text = total.toString();
					} catch (IOException e) {
						// If reading throws partway, text stays "reading", and flags or IDs from
						// lines already read stay set.
						e.printStackTrace();
					}
				    
				    
			    }
			    
			}
		}).

		start();

}
	
}
