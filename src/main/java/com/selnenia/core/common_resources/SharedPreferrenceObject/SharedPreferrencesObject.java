/*
 * Stores subclass instances as JSON in one private SharedPreferences file, using the runtime class
 * name as the key. The constructor fixes that key, load reads the stored JSON and copies its
 * fields into the current object, and notifyOnChange writes the current state back. Writing uses
 * the static context given to init, so init must run before any notifyOnChange, while load takes
 * its context as an argument.
 */
package com.selnenia.core.common_resources.SharedPreferrenceObject;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

public class SharedPreferrencesObject implements Serializable {

    private String classType;
    private static final String TAG_SHARED_PREFERRENCES = "SharedPreferrencesObject_TAG";
    private static Context context;
    public static void init(Context context){
        SharedPreferrencesObject.context = context;
    }


    public SharedPreferrencesObject(){
        // The key is the runtime class name, so each subclass gets its own entry; an instance of a
        // subclass com.x.Settings is stored under "com.x.Settings".
        classType = getSharedPreferrencesTag();

    }


    public SharedPreferrencesObject load(Context context) {
        Gson gson = new Gson();
       SharedPreferences p = context.getSharedPreferences(TAG_SHARED_PREFERRENCES,Context.MODE_PRIVATE);
        String json = p.getString(classType,null);
       // When nothing is stored, json is null and Gson returns null, so the copy is skipped and
       // the object keeps its default field values.
       SharedPreferrencesObject loadedPreferrences = gson.fromJson(json,this.getClass());
       if(loadedPreferrences!=null) Copier.copy(loadedPreferrences,this);
       // Returns this object so a call can be chained, as in new Settings().load(ctx).
       return SharedPreferrencesObject.this ;
    }
    private void update(Context context){
        try {
            Gson gson = new Gson();
            SharedPreferences sharedPreferences = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String json = gson.toJson(SharedPreferrencesObject.this);
            editor.putString(classType, json);
            // commit writes synchronously, and any exception here is only printed, so a failed
            // save leaves the previous JSON in place.
            editor.commit();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private String getSharedPreferrencesTag()
    {
        return this.getClass().getName();
    }

    public void notifyOnChange(){
        update(context);
    }
}
