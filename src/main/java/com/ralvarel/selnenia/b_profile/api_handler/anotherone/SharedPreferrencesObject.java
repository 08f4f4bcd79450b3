/*
 * Stores a subclass's fields as JSON in one private SharedPreferences file, keyed by the
 * subclass's runtime class name. load reads the JSON stored under that key and turns it into an
 * instance of the runtime class, then passes that instance and this object to Copier.copy.
 * notifyOnChange turns this object into JSON and writes it back. init must run before
 * notifyOnChange, because notifyOnChange uses the static context that init sets, while load takes
 * its own context.
 */
package com.ralvarel.selnenia.b_profile.api_handler.anotherone;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selnenia.core.common_resources.SharedPreferrenceObject.Copier;

import java.io.Serializable;

public class SharedPreferrencesObject implements Serializable {

	private String classType;
	private static final String TAG_SHARED_PREFERRENCES = "SharedPreferrencesObject_TAG";
	private static Context context;

	public SharedPreferrencesObject() {
		classType = getSharedPreferrencesTag();
	}

	public static void init(Context context) {
		SharedPreferrencesObject.context = context;
	}

	public SharedPreferrencesObject load(Context context) {
		Gson gson = new Gson();
	    // When nothing is stored under the key, getString returns null and Gson returns null, so
	    // this object keeps its current values.
	    SharedPreferrencesObject po
	          = gson.fromJson(context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE)
	    		  .getString(classType, null), getClass());
	    if(po!=null)
	    	Copier.copy(po, this);
	    
	    return (this);
	}

	private void update(Context context) {

		try {
			Gson gson = new Gson();
			SharedPreferences.Editor prefsEditor = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE).edit();
			String json = gson.toJson(this);
			prefsEditor.putString(classType, json);
			// commit writes synchronously, and any exception is only printed, so the caller gets
			// no signal when the write fails.
			prefsEditor.commit();

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private String getSharedPreferrencesTag() {
		return getClass().getName();

	}

	public void notifyOnChange() {
		update(context);
	}
}
