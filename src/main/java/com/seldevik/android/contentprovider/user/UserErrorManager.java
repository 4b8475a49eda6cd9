/*
 * Keeps an in-memory map from error keys to message values and announces keys through RxJava. put
 * stores a changed value and emits its key, and getObservable replays the stored keys, then
 * follows new ones. showServiceMessage turns a key's value into display text, removes the key, and
 * shows the text once in a Snackbar. Values equal to the two public constants are replaced by
 * string resources, and any other value is shown as is.
 */
package com.seldevik.android.contentprovider.user;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.seldevik.android.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class UserErrorManager {

    public static final String NETWORK_ERROR = "NETWORK_ERROR";
    public static final String UNAUTHORIZED_USER = "UNAUTHORIZED_USER";

    private final Map<String, String> serviceErrors = new HashMap<>();

    /**
     * Emits only keys whose value put changed, and new subscribers get no past emissions, which is
     * why getObservable prepends the keys already stored.
     */
    private final PublishSubject<String> publishSubject = PublishSubject.create();


    public Observable<String> getObservable(){

        // The key set is iterated when a subscriber subscribes, so stored keys arrive first,
        // followed by later puts through the subject.
        Observable<String> keyObservable = Observable.fromIterable(serviceErrors.keySet());
        return Observable.merge(keyObservable, publishSubject);

    }

    public void showServiceMessage(String key, Activity activity){
            showServiceMessage(key, activity, android.R.id.content);
    }

    public void showServiceMessage(String key, Activity activity, int viewId){

        if (hasError(key)) {

            String message = getMessage(activity, key);

            if (message != null) {

                // Removed before showing, so the same key is not shown again until put stores it
                // anew.
                clearMessage(key);

                Snackbar snackbar = Snackbar.make(activity.findViewById(viewId), message, Snackbar.LENGTH_LONG);
                TextView tv = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                // Raises the Snackbar text limit to five lines so longer messages are not cut
                // short.
                tv.setMaxLines(5);
                snackbar.show();
            }
        }

    }

    public void clearMessage(String key){
        serviceErrors.remove(key);
    }

    public String getMessage(Context context, String key){

        int resId;

        String message = serviceErrors.get(key);

        // The stored value, not the key, is checked against the constants; for example,
        // put("login", NETWORK_ERROR) makes getMessage("login") return the network error string
        // resource.
        if (NETWORK_ERROR.equals(message)){
            resId = R.string.global_message_network_error;
        }
        else if (UNAUTHORIZED_USER.equals(message)){
            resId = R.string.user_idle_message;
        }
        else{
            return message;
        }

        message = context.getString(resId);
        return message;
    }

    public boolean hasError(String key){
        return serviceErrors.containsKey(key);
    }

    public void put(String key, String value){
        String currentValue = serviceErrors.get(key);
        // The comparison ignores case, so put(k, "abc") after put(k, "ABC") stores and emits
        // nothing; value must be non-null, since equalsIgnoreCase is called on it.
        if (!value.equalsIgnoreCase(currentValue)) {
            serviceErrors.put(key, value);
            publishSubject.onNext(key);
        }
    }

}
