/*
 * Static helpers for the rewards sign-in screens: request signing, reading replies and small view
 * utilities. A signed call takes apiTime for a GMT timestamp and endPoint plus the request path
 * for the URL. getHash then computes an HMAC-SHA256 over them with the body, content type and user
 * token, and toHex renders the digest. The timestamp and hash go into the api-time and
 * api-signature headers of FFUserService calls. Replies are read as text by responseToString,
 * which errorMessage parses for a Message; getSpecdHeader picks one header out of a reply. Every
 * field is static final, so the class keeps no changing state.
 */
package com.seldevik.android.ffuser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.seldevik.android.R;
import com.seldevik.android.api.API;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import retrofit.client.Header;
import retrofit.client.Response;

public class APIHelper {
    /**
     * Method names passed to getHash, whose signed string starts with them; contentTypeJSON is a
     * Content-Type value for the same use.
     */
    static final String methodGET = "GET";
    static final String methodPOST = "POST";
    static final String contentTypeJSON = "application/json";
    static final String TAG = "ffsignin.APIHelper";

    /**
     * The Message of an error reply, or "Network connection failure." when its body is empty, is
     * not an APIResponse or carries no Message.
     */
    public static String errorMessage(Response response) {
        try {
            APIResponse apiResponse = new GsonBuilder().create().fromJson(responseToString(response), APIResponse.class);
            if (apiResponse != null && apiResponse.getMessage() != null) {
                return apiResponse.getMessage();
            }
        } catch (JsonParseException e) {
            Log.e(TAG, "Unreadable error response", e);
        }
        return "Network connection failure.";
    }

    /** The old API's host: its setting API.API_URL (DebugSettings) without the "/api/" path. */
    static String endPoint() {
        return API.API_URL.substring(0, API.API_URL.lastIndexOf("/api/"));
    }

    /**
     * Returns 1 when the field holds fewer than numberOfCharacters characters and 0 otherwise, so
     * "abc" against 5 gives 1 and against 3 gives 0; whitespace counts.
     */
    public static int testForMinCharacters(EditText editTextField, int numberOfCharacters) {
        int iRetValue = 0;
        String s = String.valueOf(editTextField.getText());
        if (s.length() < numberOfCharacters) {
            iRetValue = 1;
        }
        return iRetValue;
    }

    /**
     * True when Build.SERIAL equals one of three fixed values or the build fingerprint starts with
     * "generic"; any other device gives false.
     */
    public static boolean isDevDevice() {
        boolean isDebugVersion = false;
        String serial = android.os.Build.SERIAL;
        if (serial.equals("02ba663c091b038c")
            || serial.equals("015d21098330040f")
            || serial.equals("085bb082")
            || android.os.Build.FINGERPRINT.startsWith("generic")) {
            isDebugVersion = true;
        }
        return isDebugVersion;
    }


    /**
     * A later call with false restores the normal background, undoing an earlier error look.
     */
    public static void assignDrawable(View viewItem, boolean testFailed) {

        if (testFailed) {
            viewItem.setBackgroundResource(R.drawable.ffsignin_edit_text_error);
        } else {
            viewItem.setBackgroundResource(R.drawable.ffsignin_edit_text);
        }
    }

    /**
     * Builds one flat JSON object in list order with every value as a string; a later pair with
     * the same name overwrites an earlier one, and a pair that JSONObject rejects is logged and
     * left out.
     */
    public static String jsonData(List<NameValuePair> values) {

        JSONObject json = new JSONObject();

        for (int i = 0; i < values.size(); i++) {
            NameValuePair nvp = values.get(i);
            try {
                json.put(nvp.getName(), nvp.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * Lines are joined with no separator because readLine drops line endings, so a body "a\nb"
     * comes back as "ab"; on an IOException the text read so far, possibly "", is returned.
     */
    public static String responseToString(Response result) {
        BufferedReader reader;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Name match ignoring case, as HTTP header names are (a server may send "Api-user-token");
     * the first match wins. Returns "" when the header is absent, the same as an empty value.
     */
    public static String getSpecdHeader(String headerName, Response retroFitResp) {
        String specdHeaderValue = "";
        List<Header> headers = retroFitResp.getHeaders();
        for (Header header : headers) {
            String name = header.getName();
            if (name != null) {
                if (name.equalsIgnoreCase(headerName)) {
                    Log.i(TAG, "header.name: " + header.getName());
                    specdHeaderValue = header.getValue();
                    break;
                }
            }
        }
        return specdHeaderValue;
    }


    /**
     * Returns the current moment as 17 digits: four for the year, two each for month, day, 24-hour
     * hour, minute and second, then three for the millisecond.
     */
    public static String apiTime() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The formatter's zone decides the digits; the calendar only supplies epoch milliseconds,
        // which are the same in any zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        long now = calendar.getTimeInMillis();
        return sdf.format(now);
    }


    // HMAC-SHA256 request signature over method, scheme-less URL, body, content type, time and user token, as hex
    public static String getHash(String method, String URL, String jsonBody, String contentType, String apiTime, String userToken) {
        String output = "";
        try {

            Log.i(TAG, "-------------------------");

            Log.i(TAG, "method:" + method);
            Log.i(TAG, "url:" + URL);
            Log.i(TAG, "jsonBody length:" + (jsonBody == null ? 0 : jsonBody.length()));
            Log.i(TAG, "contentType:" + contentType);
            Log.i(TAG, "apiTime:" + apiTime);


            URL = URL.replace("https://", "");
            URL = URL.replace("http://", "");

            Mac sha256_HMAC;
            sha256_HMAC = Mac.getInstance("HmacSHA256");

            SecretKeySpec secret_key;
            // If the key or MAC setup throws, output is still "", and that is returned after the
            // stack trace is printed.
            secret_key = new SecretKeySpec(API.APP_SECRET.getBytes("UTF-8"), sha256_HMAC.getAlgorithm());
            sha256_HMAC.init(secret_key);

            // The parts are joined with no separator, and a null jsonBody or userToken becomes the
            // text "null".
            output = output + method + URL + jsonBody + contentType + apiTime + userToken;

            Log.i(TAG, "-------------------------");

            byte[] outputBytes = sha256_HMAC.doFinal(output.getBytes());
            output = toHex(outputBytes);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return output;
    }

    private static final String HEX = "0123456789abcdef";

    /**
     * Lowercase hex, two characters per byte, high half first; both null and an empty array give
     * "".
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The mask is needed because b >> 4 sign-extends a negative byte: for 0xFF, b >> 4 is -1,
        // and & 0x0f turns it into 15, giving "ff".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }


    /**
     * The OK button's listener does nothing, so a tap only closes the dialog; context must be able
     * to host a dialog, such as an Activity.
     */
    public static void showFailAlert(String title, String message, Context context){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);

        alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }

        });
        alert.show();
    }
}
