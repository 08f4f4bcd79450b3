/*
 * Wraps the push-notification and user endpoints of a remote service as static methods that each
 * build a form POST and report the reply to a listener. Each request method reads its URL from a
 * string resource and puts its own fields into params. AddAllGeneralParams then adds the shared
 * device, locale and app fields and the headers, and most methods next run an endpoint-level
 * controller hook before posting through AsyncHttpClient with an anonymous
 * JsonHttpResponseHandler. A reply counts as success only when its Response field equals 1;
 * otherwise the server Message, a parse error or the transport error goes to failure.
 * checkVersionControl alone keeps state across calls.
 */
package com.lib.selnenia.push_notification.api;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.selnenia.push_notification.PushNotificationController;
import com.lib.selnenia.push_notification.R;
import com.lib.selnenia.push_notification.api.gson.JsonProvider;
import com.lib.selnenia.push_notification.api.http_handler.AsyncHttpClient;
import com.lib.selnenia.push_notification.api.http_handler.JsonHttpResponseHandler;
import com.lib.selnenia.push_notification.api.http_handler.RequestParams;
import com.lib.selnenia.push_notification.api.listener.CheckVersionListener;
import com.lib.selnenia.push_notification.api.listener.OnActionTaken;
import com.lib.selnenia.push_notification.api.listener.ResponseListener;
import com.lib.selnenia.push_notification.api.model.ApiResponse;
import com.lib.selnenia.push_notification.api.model.CheckVersionControl;
import com.lib.selnenia.push_notification.api.model.KeyValuePair;
import com.lib.selnenia.push_notification.api.model.Language;
import com.lib.selnenia.push_notification.api.model.Platform;
import com.lib.selnenia.push_notification.api.model.PushMessage;
import com.lib.selnenia.push_notification.api.model.Registration;
import com.lib.selnenia.push_notification.api.model.RegistrationSetting;
import com.lib.selnenia.push_notification.api.model.Zone;
import com.lib.selnenia.push_notification.get_settings.SettingHeader;
import com.lib.selnenia.push_notification.utils.IMEIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and each request method creates its own client and parameter bags, so
 * separate calls share no request objects. The mutable state shared between calls is the two
 * public tag fields and the two version-control fields further down.
 */
public class APICalls {

	/**
	 * Sent as the channeltag header on every request built through AddAllGeneralParams. The field
	 * is public and not final and is read when each request is built, so assigning it changes the
	 * header for all later requests.
	 */
	public static String APIS_CHANNELTAG_MOBILE = "MOB";
	/**
	 * Sent as the platformtag header. Like the channel tag it is read at request time, so a
	 * reassignment affects every request built afterwards.
	 */
	public static String APIS_PLATFORM_TAG = "Android";

	/**
	 * Appends the fields common to every endpoint, mutating params and headers in place. Callers
	 * add their own fields first and call this afterwards, so the onAllAPIs hook at the end sees
	 * the complete request and can add or change entries before any endpoint hook runs and before
	 * the post.
	 */
	private static void AddAllGeneralParams(RequestParams params,
			RequestParams headers, String AppGuid, final Context con) {
		// AppGuid comes from the caller, not from the controller, so each request can name a
		// different application.
		params.add("AppGuid", AppGuid);

		// General Parameters
		params.add("languageid", PushNotificationController.getInstance()
				.getLanguage());
		// The device id is computed from the context and a fixed string, and the same call is made
		// again for the deviceid header below. Body and header therefore both carry whatever
		// IMEIHelper returns for these arguments.
		params.add("deviceudid", IMEIHelper.getDeviceID(con,
				"com.selnenia.fcm"));
		// Model and OS release are read from the running device on every call, so they follow the
		// hardware and OS updates without any library setting.
		params.add("devicename", Build.MODEL);
		// isproduction and platformid are constants in the code, so every request sends the same
		// two values whatever the build.
		params.add("isproduction", "1");
		params.add("OSVersion", Build.VERSION.RELEASE);
		params.add("platformid", "2");
		// Country code and version come from the controller singleton at call time, so a value
		// changed through the controller appears on the next request.
		params.add("CountryCode", APICalls.getCountryCode());
		params.add("Version", PushNotificationController.getInstance()
				.getApplicationVersion());

		// Get network
		String[] network = APICallsUtils.getNetwork(con);
		// MCC and MNC are sent only when getNetwork returns at least two entries, and a null or
		// one-element result leaves both out. For example a result of {"a", "b"} sends MCC=a and
		// MNC=b, and any entries past the second are ignored.
		if (network != null && network.length > 1) {
			params.add("MCC", network[0]);
			params.add("MNC", network[1]);
		}

		// Header parameters
		headers.add("appversion", PushNotificationController.getInstance()
				.getApplicationVersion());
		// The headers repeat the app version and device id already in the body, and add the
		// channel and platform tags from the public static fields.
		headers.add("channeltag", APIS_CHANNELTAG_MOBILE);
		headers.add("platformtag", APIS_PLATFORM_TAG);
		headers.add("deviceid", IMEIHelper.getDeviceID(con,
				"com.selnenia.fcm"));
		// end of Header parameters

		PushNotificationController.getInstance().onAllAPIs(params, headers);

	}

	//** Start SetZone INT=========================================================================================================================================================================================================== */
	/**
	 * set zone for my registration id and identity
	 * 
	 * @param con
	 *            : Instance of Context
	 * @param Identity
	 *            : is user Identity
	 * @param RegistrationGuid
	 *            : registration id
	 * @param oListener
	 *            : Listener for responses ( success , failure )
	 */
	public static void setZone(final Context con, final String Identity,
			final String RegistrationGuid, final String DeviceToken,
			final String AppGuid,
			final ResponseListener<ApiResponse<Boolean>> oListener) {

		// The endpoint URL is a string resource, so con must be a Context able to resolve this
		// library's resources before anything else happens.
		String URL = con.getString(R.string.set_zone);
		// A fresh client is created for every call, so no client object is shared between requests
		// from this class.
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		// Headers travel in their own RequestParams bag, separate from the form body, and both
		// bags are passed to the hooks and to client.post.
		RequestParams headers = new RequestParams();

		// Endpoint fields are added before AddAllGeneralParams, so the shared fields and both
		// controller hooks are applied on top of them.
		params.add("devicetoken", DeviceToken);
		params.add("Identity", Identity);
		params.add("RegistrationGuid", RegistrationGuid);
		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// The controller gets an endpoint-level hook after onAllAPIs. getZones calls this same
		// onZoneRequest hook, so the controller sees both zone requests through one entry point.
		PushNotificationController.getInstance().onZoneRequest(params, headers);

		// getEnableFormURL is read at post time and passed through to the client together with
		// both bags and the response handler below.
		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					// Runs when the client delivers a JSON object body. Every exception from
					// reading or parsing the body is caught here and turned into a listener
					// failure rather than leaving the callback.
					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							// The anonymous TypeToken subclass keeps the full generic type
							// ApiResponse<Boolean>, which a class literal would lose to erasure.
							// JsonProvider.getObject receives that type, and the cast back to
							// ApiResponse<Boolean> is unchecked.
							Type oResponse = new TypeToken<ApiResponse<Boolean>>() {
							}.getType();

							// A Response of 1 marks success; any other value, for example 0, takes
							// the else branch and forwards the server's Message text. A missing
							// Response key makes getInt throw JSONException, which lands in the
							// first catch.
							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								// Here the body is parsed only after the status check, so a
								// failure reply is never turned into an ApiResponse.
								ApiResponse<Boolean> gResult = (ApiResponse<Boolean>) JsonProvider
										.getObject(response.toString(),
												oResponse);
								// Every listener call in these handlers is null-guarded, so
								// passing a null listener makes the request fire-and-forget.
								if (oListener != null)
									oListener.Success(gResult);
							} else {
								// Message is read once for the log and again for the listener. If
								// the key is missing, the first read throws and the listener
								// receives the JSONException message instead.
								Log.e("set Zone Failure",
										""
												+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (JSONException e) {
							// Java requires the more specific JSONException catch to come before
							// the general Exception catch; both branches print the trace and pass
							// the exception message to failure.
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							if (oListener != null)
								oListener.failure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						// Transport errors and bodies that are not a JSON object arrive here with
						// a throwable. The log line is written only when that throwable has a
						// non-null message.
						super.onFailure(statusCode, headers, responseString,
								throwable);
						if (throwable != null
								&& throwable.getMessage() != null)
							Log.e("Register Push Failure",
									throwable.getMessage());

						if (oListener != null)
							oListener.failure(throwable.getMessage());
					}
				});
	}
	//** END SetZone INT=========================================================================================================================================================================================================== */

	//** Start getZone List int=========================================================================================================================================================================================================== */
	/**
	 * get the zones for my device token
	 * 
	 * @param con
	 *            : Instance of Context
	 * @param DeviceToken
	 *            : device token
	 * @param AppGuid
	 *            : application Guid
	 * @param oListener
	 *            : Listener for responses ( success , failure )
	 */
	public static void getZones(final Context con,
			final String DeviceToken, final String AppGuid,
			final ResponseListener<ApiResponse<ArrayList<Zone>>> oListener) {

		// Reads the get_zone resource. The request carries only the device token plus the shared
		// fields.
		String URL = con.getString(R.string.get_zone);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		RequestParams headers = new RequestParams();

		params.add("devicetoken", DeviceToken);
		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// Uses the same onZoneRequest hook as setZone, after onAllAPIs has already run inside
		// AddAllGeneralParams.
		PushNotificationController.getInstance().onZoneRequest(params, headers);

		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							// The TypeToken captures ApiResponse<ArrayList<Zone>> so that the
							// nested list elements are built as Zone objects and not as generic
							// maps.
							Type oResponse = new TypeToken<ApiResponse<ArrayList<Zone>>>() {
							}.getType();

							// Same envelope rule as setZone: a Response of 1 parses the body and
							// passes the whole ApiResponse to Success, and anything else forwards
							// the Message text.
							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								ApiResponse<ArrayList<Zone>> gResult = (ApiResponse<ArrayList<Zone>>) JsonProvider
										.getObject(response.toString(),
												oResponse);
								if (oListener != null)
									oListener.Success(gResult);
							} else {
								Log.e("Zone Failure",
										""
												+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							if (oListener != null)
								oListener.failure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						if (throwable != null
								&& throwable.getMessage() != null)
							Log.e("Register Push Failure",
									throwable.getMessage());

						if (oListener != null)
							oListener.failure(throwable.getMessage());
					}
				});

	}
	//** END getZone List int=========================================================================================================================================================================================================== */
	
	//** START Register Push=========================================================================================================================================================================================================== */
	/**
	 * Register push
	 * 
	 * @param con
	 *            : Instace of android Context
	 * @param DeviceToken
	 *            : GcmToken
	 * @param oListener
	 *            : response listener
	 */
	public static void registerPush(final Context con,
			final String DeviceToken, final String AppGuid,
			final ResponseListener<ApiResponse<Registration>> oListener) {

		// Shares the push_register URL with registerPushSync. The two differ in which controller
		// hook runs before the post and in the controller info printed after the reply.
		String URL = con.getString(R.string.push_register);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		RequestParams headers = new RequestParams();

		// The device token is the only endpoint-specific field; everything else that identifies
		// the device comes from AddAllGeneralParams.
		params.add("devicetoken", DeviceToken);
		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// onRegisterPush sees params and headers after onAllAPIs, so it can override shared fields
		// for registration only.
		PushNotificationController
				.getInstance()
				.onRegisterPush(params, headers);

		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							Type oResponse = new TypeToken<ApiResponse<Registration>>() {
							}.getType();

							// On success the parsed Registration reply is passed whole to the
							// listener; nothing in this handler stores its fields.
							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								ApiResponse<Registration> gResult = (ApiResponse<Registration>) JsonProvider
										.getObject(response.toString(),
												oResponse);
								if (oListener != null)
									oListener.Success(gResult);
							} else {
								Log.e("Register Push Failure",
										""
												+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							if (oListener != null)
								oListener.failure(e.getMessage());
						} finally {
							// The finally block prints the controller's push info after every
							// outcome of onSuccess: a listener Success, a server-reported failure
							// or a caught exception.
							PushNotificationController.getInstance()
									.printPushNotificationInfo();
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						// On a transport failure the info is printed before logging and before the
						// listener runs, so registerPush prints on both callback paths.
						PushNotificationController.getInstance()
								.printPushNotificationInfo();

						if (throwable != null
								&& throwable.getMessage() != null)
							Log.e("Register Push Failure",
									throwable.getMessage());

						if (oListener != null)
							oListener.failure(throwable.getMessage());
					}
				});

	}
	//** END Register Push=========================================================================================================================================================================================================== */

	//** START Register Push sync=========================================================================================================================================================================================================== */
	/**
	 * Register push, notifying the controller through onRegisterPushSync
	 * 
	 * @param con
	 *            : Instace of android Context
	 * @param DeviceToken
	 *            : GcmToken
	 * @param oListener
	 *            : response listener
	 */
	public static void registerPushSync(final Context con,
			final String DeviceToken, final String AppGuid,
			final ResponseListener<ApiResponse<Registration>> oListener) {

		// Posts to the same push_register URL with the same fields as registerPush.
		String URL = con.getString(R.string.push_register);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		RequestParams headers = new RequestParams();

		params.add("devicetoken", DeviceToken);
		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// The only differences in the request from registerPush are this hook, onRegisterPushSync,
		// and, in the handlers below, the absence of the controller info printing.
		PushNotificationController.getInstance().onRegisterPushSync(params,
				headers);

		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							Type oResponse = new TypeToken<ApiResponse<Registration>>() {
							}.getType();

							// The success path matches registerPush: Response 1 parses into
							// ApiResponse<Registration> for the listener, and any other value
							// forwards Message.
							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								ApiResponse<Registration> gResult = (ApiResponse<Registration>) JsonProvider
										.getObject(response.toString(),
												oResponse);
								if (oListener != null)
									oListener.Success(gResult);
							} else {
								Log.e("Register Push Failure",
										""
												+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							if (oListener != null)
								oListener.failure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);

						// This failure handler writes no log line; the listener is the only place
						// the transport error is reported.
						if (oListener != null)
							oListener.failure(throwable.getMessage());
					}
				});

	}
	//** End Register Push sync=========================================================================================================================================================================================================== */

	//** Start UnRegister Push=========================================================================================================================================================================================================== */
	/**
	 * UnRegister push
	 * 
	 * @param con
	 *            : Instace of android Context
	 * @param RegistrationGuid
	 *            : Registration Guid
	 * @param oListener
	 *            : response listener
	 */
	public static void unRegisterPush(final Context con,
			final String RegistrationGuid, final String AppGuid,
			final ResponseListener<String> oListener) {

		// Removes a registration. It needs the registration guid that an earlier registration
		// reply supplied to the caller.
		String URL = con.getString(R.string.push_un_register);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		RequestParams headers = new RequestParams();

		// The key here is lower-case registrationguid, while setZone sends RegistrationGuid. Each
		// key must be sent exactly as written in its own method.
		params.add("registrationguid", RegistrationGuid);
		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// onUnRegisterPush runs after onAllAPIs, so it receives the full request including the
		// registration guid.
		PushNotificationController
				.getInstance()
				.onUnRegisterPush(params, headers);

		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {

							// No body parsing happens on this endpoint. On success the listener
							// receives the Message string itself, matching its
							// ResponseListener<String> type.
							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								if (oListener != null)
									oListener
											.Success(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							} else {
								Log.e("UnRegister Push Failure",
										""
												+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							if (oListener != null)
								oListener.failure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						if (throwable != null
								&& throwable.getMessage() != null)
							Log.e("UnRegister Push Failure",
									throwable.getMessage());

						if (oListener != null)
							oListener.failure(throwable.getMessage());
					}
				});

	}
	//** END UnRegister Push=========================================================================================================================================================================================================== */

	//* START getLanguages push=========================================================================================================================================================================================================== */

	/**
	 * get languages from server
	 * 
	 * @param con
	 *            : Instance of Context
	 * @param AppGuid
	 *            : Specific Application Guid
	 * @param oListener
	 *            : Response listener
	 */
	public static void getLanguages(final Context con, final String AppGuid,
			final ResponseListener<ApiResponse<ArrayList<Language>>> oListener) {

		String URL = con.getString(R.string.push_get_languages);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		// No endpoint-specific fields are added. The request is the shared fields alone, including
		// languageid from the controller.
		RequestParams headers = new RequestParams();

		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// onGetLanguage receives the finished bags just before the post, after onAllAPIs.
		PushNotificationController
				.getInstance()
				.onGetLanguage(params, headers);

		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							Type oResponse = new TypeToken<ApiResponse<ArrayList<Language>>>() {
							}.getType();

							// Unlike setZone, the body is parsed before the status check. If that
							// parse throws, the catch reports the parse error's message even when
							// the server sent its own failure Message.
							ApiResponse<ArrayList<Language>> gResult = (ApiResponse<ArrayList<Language>>) JsonProvider
									.getObject(response.toString(), oResponse);

							// The status is checked only after parsing; a parsed result is handed
							// to Success only when Response equals 1.
							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								if (oListener != null)
									oListener.Success(gResult);
							} else {
								Log.e("Get Languages",
										""
												+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							if (oListener != null)
								oListener.failure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						if (throwable != null
								&& throwable.getMessage() != null)
							Log.e("Get Languages", ""
									+ throwable.getMessage());

						if (oListener != null)
							oListener.failure(throwable.getMessage());
					}
				});
	}
	
	/**
	 * Fetches the platform list using only the shared fields. It calls no endpoint-level
	 * controller hook, so only onAllAPIs inside AddAllGeneralParams can adjust this request.
	 */
	public static void getPlatforms(final Context con, final String AppGuid,
			final ResponseListener<ApiResponse<ArrayList<Platform>>> oListener) {

		String URL = con.getString(R.string.push_get_plaforms);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		RequestParams headers = new RequestParams();

		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// Posted like the other requests, with the enable-form flag read from the controller at
		// this moment.
		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							Type oResponse = new TypeToken<ApiResponse<ArrayList<Platform>>>() {
							}.getType();

							// As in getLanguages, parsing comes first, so a parse exception
							// becomes the failure message whatever the Response value.
							ApiResponse<ArrayList<Platform>> gResult = (ApiResponse<ArrayList<Platform>>) JsonProvider
									.getObject(response.toString(), oResponse);

							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								if (oListener != null)
									oListener.Success(gResult);
							} else {
								Log.e("Get Platforms",
										""
												+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							if (oListener != null)
								oListener.failure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						if (throwable != null
								&& throwable.getMessage() != null)
							Log.e("Get Platforms", ""
									+ throwable.getMessage());

						if (oListener != null)
							oListener.failure(throwable.getMessage());
					}
				});
	}

	//* END getLanguages push=========================================================================================================================================================================================================== */

	//* START getRegistrationSettings ========================================================================================================================================================================================================= */

	public static void getRegistrationSettings(final Context con,
			final String RegistrationGuid, final String AppGuid,
			final ResponseListener<ApiResponse<ArrayList<SettingHeader>>> oListener) {

		// Loads the setting headers for one registration. The reply is parsed into an ArrayList of
		// SettingHeader, a type from the get_settings package rather than from the api model
		// package.
		String URL = con.getString(R.string.push_get_push_settings);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		RequestParams headers = new RequestParams();

		// The registration is named by registrationguid, the same lower-case key unRegisterPush
		// uses.
		params.add("registrationguid", RegistrationGuid);
		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// onGetRegistrationSettings sees the registration guid and all shared fields before the
		// post.
		PushNotificationController
				.getInstance()
				.onGetRegistrationSettings(params, headers);

		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							Type oResponse = new TypeToken<ApiResponse<ArrayList<SettingHeader>>>() {
							}.getType();

							// Parsed before the status check, so a parse exception overrides any
							// server failure Message.
							ApiResponse<ArrayList<SettingHeader>> gResult = (ApiResponse<ArrayList<SettingHeader>>) JsonProvider
									.getObject(response.toString(), oResponse);

							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								if (oListener != null)
									oListener.Success(gResult);
							} else {
								Log.e("Get Reg Settings", ""
										+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							if (oListener != null)
								oListener.failure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						if (throwable != null
								&& throwable.getMessage() != null)
							Log.e("Get Reg Settings", ""
									+ throwable.getMessage());

						if (oListener != null)
							oListener.failure(throwable.getMessage());
					}
				});

	}

	//* END getRegistrationSettings ========================================================================================================================================================================================================= */

	//* START Set Registration setting =========================================================================================================================================================================================================== */

	public static void setRegistrationSetting(final Context con,
			final String AppGuid, final String SettingHeaderID,
			final String SettingID, final ResponseListener<String> oListener) {

		// Updates one setting value. SettingHeaderID is sent under registrationsettinglistID and
		// SettingID under settingvalue. No registration guid is sent; the device is identified
		// only by the shared deviceudid field and deviceid header.
		String URL = con.getString(R.string.push_set_push_settings);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		RequestParams headers = new RequestParams();

		params.add("registrationsettinglistID", SettingHeaderID);
		params.add("settingvalue", SettingID);
		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// onSetRegistrationSettings runs after onAllAPIs and can still change either setting field
		// before the post.
		PushNotificationController
				.getInstance()
				.onSetRegistrationSettings(params, headers);

		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							// As with unregistering, success hands the listener the Message
							// string, and no body model is built.
							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								if (oListener != null)
									oListener
											.Success(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							} else {
								Log.e("Update Reg Settings",
										""
												+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							if (oListener != null)
								oListener.failure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						if (throwable != null
								&& throwable.getMessage() != null)
							Log.e("Update Reg Settings", ""
									+ throwable.getMessage());

						if (oListener != null)
							oListener.failure(throwable.getMessage());
					}
				});

	}

	//* END Set Registration setting =========================================================================================================================================================================================================== */

	//* START set Push Status ====================================================================================================================================================================================================== */

	/**
	 * set status for the push to server
	 * 
	 * @param con
	 *            : Instance of Context
	 * @param AppGuid
	 *            : application Guid
	 * @param Status
	 *            : Push status ( push message object )
	 */
	public static void setPushStatus(final Context con, final String AppGuid,
			final PushMessage Status) {
		// Delegates with a null listener. Because every listener use below is null-guarded,
		// outcomes then show up only in the log, and only on failure.
		setPushStatus(con, AppGuid, Status, null);
	}

	/**
	 * set status for the push to server
	 * 
	 * @param con
	 *            : Instance of Context
	 * @param Status
	 *            : push status object
	 * @param AppGuid
	 *            : application Guid
	 * @param oListener
	 *            : response listener
	 */
	public static void setPushStatus(final Context con, final String AppGuid,
			final PushMessage Status,
			final ResponseListener<String> oListener
    ) {

		// Reports the state of one received push message to the server.
		String URL = con.getString(R.string.push_set_status);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		RequestParams headers = new RequestParams();

		// The status and broadcast flag are turned into strings by concatenation with an empty
		// string, so a status of 3 is sent as "3". Status must not be null, because its getters
		// run here before any request is built.
		params.add("pushstatusId", "" + Status.getStatus());
		params.add("pushid", Status.getId());
        params.add("IsBroadcast" , ""+ Status.isBroadcast());
		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// onSetPushStatus receives the three message fields plus the shared ones, after onAllAPIs.
		PushNotificationController
				.getInstance()
				.onSetPushStatus(params, headers);

		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							// The body is parsed as ApiResponse of a RegistrationSetting list
							// before the status check. The listener still receives only the
							// Message string, and if that parse throws, the reply is reported as a
							// failure through the catch.
							Type oResponse = new TypeToken<ApiResponse<ArrayList<RegistrationSetting>>>() {
							}.getType();

							ApiResponse<ArrayList<RegistrationSetting>> gResult = (ApiResponse<ArrayList<RegistrationSetting>>) JsonProvider
									.getObject(response.toString(), oResponse);

							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								if (oListener != null)
									oListener
											.Success(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							} else {
								Log.e("Send Push Status", ""
										+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							if (oListener != null)
								oListener.failure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						// This handler checks the throwable itself, so both the log and the
						// listener get null when no throwable is supplied.
						Log.e("Send Push Status", "" + (throwable != null ? throwable.getMessage() : null));
						if (oListener != null)
							oListener.failure(throwable != null ? throwable.getMessage() : null);
					}
				});

	}

	//* END set Push Status ====================================================================================================================================================================================================== */

	//* Start set Push Status List============================================================================================================================================================*/
	/**
	 * use to set list of statuses for push messages
	 * 
	 * @param con
	 *            : instance of Context
	 * @param AppGuid
	 *            : Application Guid
	 * @param Status
	 *            : array list of PushMessage Object
	 */
	public static void setPushStatusList(final Context con,
			final String AppGuid, final ArrayList<PushMessage> Status) {
		// Delegates with a null listener, so results are only logged, and only on failure.
		setPushStatusList(con, AppGuid, Status, null);
	}

	/**
	 * use to set list of statuses for push messages
	 * 
	 * @param con
	 *            : instance of Context
	 * @param AppGuid
	 *            : Application Guid
	 * @param Status
	 *            : array list of PushMessage Object
	 * @param oListener
	 *            : response listener
	 */
	public static void setPushStatusList(final Context con,
			final String AppGuid, final ArrayList<PushMessage> Status,
			final ResponseListener<String> oListener) {

		// Sends statuses for many push messages in one request instead of one request per message.
		String URL = con.getString(R.string.push_set_statuses);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		RequestParams headers = new RequestParams();

		// Gson serializes the whole list into one JSON array string under PushStatuses, so the
		// server receives a single form field. An empty list becomes "[]" and a null list becomes
		// "null".
		params.add("PushStatuses", new Gson().toJson(Status));
		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// onSetPushStatusList sees the serialized list string, not the PushMessage objects.
		PushNotificationController
				.getInstance()
				.onSetPushStatusList(params, headers);

		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							// Parsed before the status check as in setPushStatus; the listener
							// receives the Message string on success.
							Type oResponse = new TypeToken<ApiResponse<ArrayList<RegistrationSetting>>>() {
							}.getType();

							ApiResponse<ArrayList<RegistrationSetting>> gResult = (ApiResponse<ArrayList<RegistrationSetting>>) JsonProvider
									.getObject(response.toString(), oResponse);

							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								if (oListener != null)
									oListener
											.Success(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							} else {
								Log.e("Send Push List", ""
										+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							if (oListener != null)
								oListener.failure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						// The throwable is null-checked before both the log and the listener, so a
						// missing throwable reaches the listener as null.
						Log.e("Send Push List", "" + (throwable != null ? throwable.getMessage() : null));
						if (oListener != null)
							oListener.failure(throwable != null ? throwable.getMessage() : null);
					}
				});

	}

	/**
	 * use to set list of statuses for push messages
	 * 
	 * @param con
	 *            : instance of Context
	 * @param AppGuid
	 *            : Application Guid
	 * @param Status
	 *            : array list of PushMessage Object
	 * @param oListener
	 *            : response listener
	 */
	public static synchronized void setPushStatusListSync(final Context con,
			final String AppGuid, final ArrayList<PushMessage> Status,
			final ResponseListener<String> oListener) {

		// Builds the same request as setPushStatusList. Because the method is static synchronized,
		// it locks the APICalls class, the same lock checkVersionControl holds, and that lock
		// covers only this method body up to the client.post call.
		String URL = con.getString(R.string.push_set_statuses);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		RequestParams headers = new RequestParams();

		// The same Gson serialization as the unsynchronized variant: one JSON array string holding
		// every message.
		params.add("PushStatuses", new Gson().toJson(Status));
		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// This variant calls onSetPushStatusListSync, so the controller can tell it apart from
		// setPushStatusList.
		PushNotificationController
				.getInstance()
				.onSetPushStatusListSync(params, headers);

		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							Type oResponse = new TypeToken<ApiResponse<ArrayList<RegistrationSetting>>>() {
							}.getType();

							ApiResponse<ArrayList<RegistrationSetting>> gResult = (ApiResponse<ArrayList<RegistrationSetting>>) JsonProvider
									.getObject(response.toString(), oResponse);

							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								if (oListener != null)
									oListener
											.Success(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							} else {
								Log.e("Send Push List", ""
										+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (Exception e) {
							// A single catch covers JSONException and every other exception, with
							// the same outcome as the paired catches in the other handlers.
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						Log.e("Send Push List", "" + (throwable != null ? throwable.getMessage() : null));
						if (oListener != null)
							oListener.failure(throwable != null ? throwable.getMessage() : null);
					}
				});

	}

	//* END set Push Status List ====================================================================================================================================================================================================== */

	//* START Check Version Control ====================================================================================================================================================================================================== */
	private static boolean isCheckingVersionControlInProgress = false;
	/**
	 * Together with isCheckingVersionControlInProgress, this is the only state kept between
	 * requests. It stays null until the listener runs the OnActionTaken passed to it; after that
	 * it holds the raw reply, and every later checkVersionControl call returns at once.
	 */
	private static JSONObject lastVersionControlStatus = null;
	
	/**
	 * Asks the server whether this app version may run and maps the reply's status id to one
	 * listener callback. Static synchronized makes the test and set of the in-progress flag a
	 * single step. A call made while a request is pending, or after an outcome was acknowledged,
	 * returns silently and never calls the listener.
	 */
	public static synchronized void checkVersionControl(final Context con,
			final String AppGuid, final String extraOne, final String extraTwo,
			final CheckVersionListener oListener) {
		// The flag is set below before the post and cleared only at the start of onSuccess and
		// onFailure, so at most one version check is in flight.
		if(isCheckingVersionControlInProgress)
			return;
		
		// Nothing in this class resets lastVersionControlStatus, so once an outcome is
		// acknowledged no further check is sent for the life of the loaded class.
		if(lastVersionControlStatus != null)
			return;
		
		isCheckingVersionControlInProgress = true;
		
		String URL = con.getString(R.string.check_version_control);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		RequestParams headers = new RequestParams();

		// Only the shared fields are sent; the version itself reaches the server as the Version
		// field and the appversion header.
		AddAllGeneralParams(params, headers, AppGuid, con);

		PushNotificationController
				.getInstance()
				.onCheckVersionControl(params, headers);

		// The handler is kept in a local variable and passed to client.post after it is defined,
		// rather than written inline in the call.
		JsonHttpResponseHandler jsonHandler = new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
					final JSONObject response) {
				// The flag is cleared before any parsing, so a parse error or an exception in the
				// listener cannot leave later checks blocked.
				isCheckingVersionControlInProgress = false;
                super.onSuccess(statusCode, headers, response);
                try {
                    Type gCheckVersion = new TypeToken<ApiResponse<CheckVersionControl>>() {
                    }.getType();
                    // The body is parsed before Response is checked, so a body that fails to parse
                    // goes to failure even if the server reported success.
                    ApiResponse<CheckVersionControl> gResult = (ApiResponse<CheckVersionControl>) JsonProvider
                            .getObject(response.toString(), gCheckVersion);
				
					// The action captures this reply, and the listener decides whether and when to
					// call it. Calling it records the reply and makes every later check a no-op;
					// not calling it lets the next call ask the server again.
					OnActionTaken action = new OnActionTaken() {
						
						@Override
						public void onActionTaken() {
							lastVersionControlStatus = response;
						}
					};
					
					// With Response 1 but a null listener, no callback runs and the action is
					// never offered, so lastVersionControlStatus stays null and the check can be
					// repeated.
					if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
						// send success for this
						if (oListener != null) {
							// 1 = deny, 2 = force update, 3 = optional update, 4 = allow
							switch (gResult.getData().getStatusId()) {
							// Status ids 1 to 4 each map to exactly one callback with the server's
							// return message and the action. Any other id matches no case, so the
							// listener hears nothing and the check stays repeatable.
							case 1:
								oListener.denyAccess(gResult.getData().getReturnMessage(), action);
								break;
							case 2:
								oListener.forceUpdate(gResult.getData().getReturnMessage(), action);
								break;
							case 3:
								oListener.optionalUpdate(gResult.getData().getReturnMessage(), action);
								break;
							case 4:
								oListener.allowAccess(gResult.getData().getReturnMessage(), action);
								break;
							}
						}
					} else {
						// send failure for this
						Log.e("Check Version",
								""
										+ response
												.getString(ApiResponse.APIS_MAINPARSER_Message));
						if (oListener != null)
							oListener
									.failure(response
											.getString(ApiResponse.APIS_MAINPARSER_Message));
					}
				} catch (JSONException e) {
					e.printStackTrace();

					if (oListener != null)
						oListener.failure(e.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					if (oListener != null)
						oListener.failure(e.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
					String responseString, Throwable throwable) {
				// Cleared here too, so a transport failure allows a retry.
				// lastVersionControlStatus is untouched, so the next call sends a fresh request.
				isCheckingVersionControlInProgress = false;
                super.onFailure(statusCode, headers, responseString,
                        throwable);
                Log.e("Check Version", "" + (throwable != null ? throwable.getMessage() : null));
                if (oListener != null)
                    oListener.failure(throwable != null ? throwable.getMessage() : null);
            }
		};

		// The post happens inside the synchronized method, after the flag was set, so a concurrent
		// caller sees the flag already true.
		client.post(con, URL, params, headers, PushNotificationController.getInstance().getEnableFormURL(), jsonHandler);
	}
	//* END Check Version Control ====================================================================================================================================================================================================== */
	
	//* START setUserInfo ================================================================================================================================================================================================= */
	/**
	 * Set User Info
	 * @param con : android Context
	 * @param AppGuid : Application Guid
	 * @param userGuid : User Guid
	 * @param UserInfo : arraylist of key values pair.
	 * @param oListener : response listener.
	 */
	public static void setUserInfo(final Context con,
			final String AppGuid, final String userGuid, final ArrayList<KeyValuePair> UserInfo,
			final ResponseListener<String> oListener) {

		// Sends user attributes for one user: userGuid goes under UserGuid, and the KeyValuePair
		// list goes through Gson as one JSON array string under UserInfo. Two pairs, for example,
		// become a two-element array in a single field.
		String URL = con.getString(R.string.user_set_info);
		AsyncHttpClient client = new AsyncHttpClient();

		// Post parameters
		RequestParams params = new RequestParams();
		RequestParams headers = new RequestParams();

		params.add("UserGuid", userGuid);
		params.add("UserInfo", new Gson().toJson(UserInfo));
		// end post parameters

		AddAllGeneralParams(params, headers, AppGuid, con);

		// onSetUserInfo receives the serialized attribute string and the shared fields before the
		// post.
		PushNotificationController
				.getInstance()
				.onSetUserInfo(params, headers);

		client.post(con, URL, params, headers,
				PushNotificationController.getInstance().getEnableFormURL(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, PreferenceActivity.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							// The body is parsed as ApiResponse of CheckVersionControl before the
							// status check. The listener receives only the Message string, and a
							// parse exception turns the reply into a failure.
							Type oResponse = new TypeToken<ApiResponse<CheckVersionControl>>() {
							}.getType();

							ApiResponse<CheckVersionControl> gResult = (ApiResponse<CheckVersionControl>) JsonProvider
									.getObject(response.toString(), oResponse);

							if (response.getInt(ApiResponse.APIS_MAINPARSER_Response) == 1) {
								if (oListener != null && oListener != null)
									oListener
											.Success(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							} else {
								Log.e("Set User Info",
										""
												+ response.getString(ApiResponse.APIS_MAINPARSER_Message));
								if (oListener != null)
									oListener
											.failure(response
													.getString(ApiResponse.APIS_MAINPARSER_Message));
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (oListener != null)
								oListener.failure(e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
							if (oListener != null)
								oListener.failure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, PreferenceActivity.Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						// Both the log and the listener tolerate a null throwable, passing null on
						// to failure.
						Log.e("Set User Info", "" + (throwable != null ? throwable.getMessage() : null));
						if (oListener != null)
							oListener.failure(throwable != null ? throwable.getMessage() : null);
					}
				});

	}
	//* END setUserInfo ================================================================================================================================================================================================= */
	
	
	public static String getCountryCode() {
		// Reads the country code from the controller at every call, so AddAllGeneralParams always
		// sends the controller's current value.
		return PushNotificationController.getInstance().getCountryCode();
	}
}
