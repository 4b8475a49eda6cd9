/*
 * Shows one rewards member's profile and returns to the start of the flow when done. newInstance
 * stores the user token and member number in the arguments, and onCreate restores them.
 * onCreateView inflates the layout, wires the Done button and at once starts a signed GET for the
 * profile. On success the reply body is parsed and its toString shown in the text view. On failure
 * the error body is only logged, and the view stays as inflated.
 */
package com.seldevik.android.ffuser;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seldevik.android.R;
import com.seldevik.android.api.API;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragmentAppPlaceHolder extends Fragment {

    private static final String TAG = "ffsignin.FragmentAppPlaceHolder";
    /**
     * Static fields, so each newInstance call overwrites the values seen by every instance. They
     * are also kept in the fragment arguments and restored from them in onCreate.
     */
    private static final String ARG_USER_TOKEN = "userToken";
    private static final String ARG_REWARDS_NUMBER = "rewardsNumber";
    private static String mUserToken;
    private static String mRewardsNumber;

    /**
     * Assigned in bindChildren; null until onCreateView has run.
     */
    TextView mTextViewProfileInfo;
    Button mButtonDone;
    public static FragmentAppPlaceHolder newInstance(String userToken,  String rewardsNumber) {
        FragmentAppPlaceHolder fragment = new FragmentAppPlaceHolder();
        Bundle args = new Bundle();
        args.putString(ARG_USER_TOKEN, userToken);
        args.putString(ARG_REWARDS_NUMBER, rewardsNumber);
        fragment.setArguments(args);
        mUserToken = userToken;
        mRewardsNumber = rewardsNumber;
        return fragment;
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, which is why the
     * values also travel in the arguments bundle.
     */
    public FragmentAppPlaceHolder() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was built without newInstance; the static
        // values then stay as last set.
        if (getArguments() != null) {
            mUserToken = getArguments().getString(ARG_USER_TOKEN);
            mRewardsNumber = getArguments().getString(ARG_REWARDS_NUMBER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_si_app_place_holder, container, false);
        // Binding must come first, because the profile callback writes to mTextViewProfileInfo.
        bindChildren(fragmentView);
        getProfileInfo();
        return fragmentView;
    }

    protected void bindChildren(View fragmentView){
        Log.i(TAG, "bindChildren");
        mTextViewProfileInfo = (TextView) fragmentView.findViewById(R.id.textViewProfileInfo);
        mButtonDone = (Button) fragmentView.findViewById(R.id.buttonContinueToApp);
        mButtonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, " mButtonXXX.click");
                actionDone();
            }
        });
    }

    public void actionDone() {
        Log.i(TAG, "actionBack");
        FragmentManager fragManager = getFragmentManager();
        // Needs at least one back stack entry, or getBackStackEntryAt(0) throws; popping the first
        // entry inclusively empties the whole stack, e.g. entries A, B and this fragment are all
        // removed.
        int rootFragment = fragManager.getBackStackEntryAt(0).getId();
        fragManager.popBackStack(rootFragment,  FragmentManager.POP_BACK_STACK_INCLUSIVE );
    }

    private void getProfileInfo() {

        // Must equal the URL Retrofit requests (endpoint, path and query), since the signature
        // covers it; with number 123 it ends "/api/rewards/v1/profile?RewardsMemberNumber=123",
        // and getHash then strips the scheme.
        String URLForHash = APIHelper.endPoint() + "/api/rewards/v1/profile" + "?RewardsMemberNumber=" + mRewardsNumber;
        String apiTime = APIHelper.apiTime();
        String method = APIHelper.methodGET;
        String appID = API.APP_ID;
        String jsonBody = "";
        // The value is both signed and sent as the Content-Type header below, so the two literals
        // must stay the same.
        String contentType = "CONTENT-TYPE";

        String apiSignatureString = APIHelper.getHash(method, URLForHash, jsonBody, contentType , apiTime, mUserToken);
        // FULL logging goes to RestAdapter.Log.NONE, which writes nothing.
        RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.FULL).setLog(RestAdapter.Log.NONE).setEndpoint(APIHelper.endPoint()).build();

        FFUserService ffService = restAdapter.create(FFUserService.class);

        // Retrofit 1 runs the request in the background and delivers the callback on the Android
        // main thread, so the text view can be set directly.
        ffService.getProfile(mRewardsNumber, appID, apiTime, apiSignatureString, mUserToken, "CONTENT-TYPE", new Callback<RequestProfile>() {

            @Override
            public void success(RequestProfile apiResponse, Response response) {
                Gson gson = new GsonBuilder().create();

                // The displayed text comes from parsing the raw body as the old API's ProfileResponse, not from
                // apiResponse.
                com.seldevik.android.api.response.ProfileResponse apiResponseObject = gson.fromJson(APIHelper.responseToString(response), com.seldevik.android.api.response.ProfileResponse.class);
                Log.i(TAG, "------------------------------------------");
                Log.i(TAG, "apiResponseObject.getValue().toString(): " + apiResponseObject.toString());
                Log.i(TAG, "------------------------------------------");
                mTextViewProfileInfo.setText(apiResponseObject.toString() );
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The error body is only logged; the screen does not change.
                String errorString = APIHelper.responseToString(retrofitError.getResponse());
                Log.e(TAG, "------------------------------------------");
                Log.e(TAG, "errorResponse : " + errorString);
                Log.e(TAG, "------------------------------------------");
            }
        });

    }

}
