/*
 * Fetches a list of advertisements from a web service on a background thread and adds them to the
 * shared ScanCache as ItemDetails entries. doInBackground posts a small JSON body and keeps the
 * raw reply in response. onPostExecute runs on the UI thread and does nothing when response is
 * null. Otherwise it reads the lAdd array only when err equals 200, and then broadcasts the action
 * that the owning service's AppsParsingStopReceiver listens for.
 */
package com.dalsafen.backgroundservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.ItemDetails;
import com.android.systemoptimizer.wrapper.ScanCache;

/**
 * The String params given to execute are ignored, and the Integer progress type is never published
 * here.
 */
class AdvertisementFetchTask extends AsyncTask<String, Integer, Void> {

	final DalsafenAppsParsingService service;
	
	/**
	 * Written by doInBackground and read by onPostExecute. It stays null when encoding the body or
	 * running the request throws, and then onPostExecute neither parses nor broadcasts.
	 */
	private String response;
	Context context;
	String logTag = "newsLatterTraking";

	ItemDetails currentAdvert;

	/**
	 * Never cleared here. Each advert parsed in onPostExecute is appended in the order of the
	 * reply's array.
	 */
	public ArrayList<ItemDetails> adverts = new ArrayList<ItemDetails>();

	public AdvertisementFetchTask(DalsafenAppsParsingService service,Context context) {
		this.service=service;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		Log.d(logTag, "Hello from onPreExecute");
	}

	@Override
	protected Void doInBackground(String... params) {

		HttpClient httpClient = new DefaultHttpClient();
		// The service address is a setting (system property ads.url), the maker's by default.
		HttpPost httpPostRequest = new HttpPost(System.getProperty("ads.url",
				 "https://api.example/wcfRegisterDeviceRelease/RegisterMobile.svc/getAdvertisements"));
		
		
		httpPostRequest.setHeader("content-type", "application/json");

		final BasicHttpParams httpConnectionParms = new BasicHttpParams();

		HttpConnectionParams.setConnectionTimeout(httpConnectionParms, -1);
		HttpConnectionParams.setSoTimeout(httpConnectionParms, -1);
		System.setProperty("http.keepAlive", "false");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("stoken", "YOUR_SERVICE_TOKEN");
			jsonObject.put("sp", "6");
			StringEntity se = new StringEntity(jsonObject.toString());
			httpPostRequest.setEntity(se);

			try {
				// A failure while executing the request or reading the entity is only printed,
				// which leaves response null.
				response = EntityUtils.toString(httpClient.execute(httpPostRequest).getEntity());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		Log.d(logTag, "Progress is " + values[0] + " % done.");
	}

	@Override
	protected void onPostExecute(Void result) {

		Log.d(logTag, "Inside onPostExecute");

		try {

			if (response != null) {

				SystemOptimizerUtils.logDebug("result= " + response);

				JSONObject jsonobjectMain = new JSONObject(response);

				// Stays 0 when err is missing or is not an int. Such a reply skips the advert
				// parsing but still reaches the broadcast.
				int err = 0;

				try {

					err = jsonobjectMain.getInt("err");

				} catch (Exception e) {

					e.printStackTrace();

				}

				if (err == 200) {

					JSONArray jsonArrayParentList = jsonobjectMain
							.getJSONArray("lAdd");

					for (int i = 0; i < jsonArrayParentList.length(); i++) {

						currentAdvert = new ItemDetails();

						JSONObject jsonobjectAdvert = jsonArrayParentList
								.getJSONObject(i);

						// Each of the six keys is read with getString, which throws JSONException
						// when the key is missing. That escapes to the outer catch, so the adverts
						// gathered so far never reach the cache and no broadcast is sent.
						String lk = jsonobjectAdvert.getString("lk");

						String spUrl = jsonobjectAdvert.getString("sp");

						String text = jsonobjectAdvert.getString("text");

						String ufpId = jsonobjectAdvert.getString("tp");

						String apkTitle = jsonobjectAdvert.getString("tpn");

						String version = jsonobjectAdvert.getString("tpAid");

						// The tp value is appended as a query parameter. For example, lk "x?a=1"
						// with tp "7" becomes "x?a=1&UFPid=7".
						lk = lk + "&UFPid=" + ufpId;

						// ItemDetails fields carry advert data: name holds the link, path holds
						// sp, category holds text, notes holds tp, author holds tpn and version
						// holds tpAid.
						currentAdvert.setName(lk);

						currentAdvert.setPath(spUrl);

						currentAdvert.setCategory(text);

						currentAdvert.setNotes(ufpId);
						currentAdvert.setAuthor(apkTitle);
						currentAdvert.setVersion(version);

						adverts.add(currentAdvert);

					}

					// Appended rather than replaced, so every run with err 200 adds to what the
					// cache already holds.
					ScanCache.getInstance().itemDetails.addAll(adverts);

				}

				try {

					Intent intent = new Intent(
							"com.dalsafen.DalsafenAppsParsingService");

					// Sent for every non-null response, whatever err was; AppsParsingStopReceiver
					// acts on it.
					// The service unregisters its receiver when it stops: unregistering here, before
					// the broadcast is delivered, would drop it.
					service.sendBroadcast(intent);

				} catch (Exception e) {

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

}
