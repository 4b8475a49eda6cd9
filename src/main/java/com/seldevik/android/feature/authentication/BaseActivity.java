package com.seldevik.android.feature.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.seldevik.android.R;
import com.seldevik.android.network.generated.BaseResponse;
import com.seldevik.android.service.ErrorParser;

import retrofit.RetrofitError;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the email-lookup screens: a form whose continue button (or the done key of its last
 * field) checks the input, runs the screen's request off the main thread and opens the screen the
 * request answers with; a null answer stays here. The button is disabled while a request runs, and
 * a failed request shows the server's message.
 */
abstract class BaseActivity extends com.seldevik.android.application.BaseActivity {
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final CompositeSubscription onStartSubscriptions = new CompositeSubscription();
    private boolean requestRunning;

    /** Ends the running request and shows why it failed. */
    final Action1<Throwable> errorHandler = this::handleError;

    abstract Button getContinueButton();

    /** A screen without input has nothing to check. */
    boolean validateInput() {
        return true;
    }

    abstract Observable<Intent> performRequest();

    boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(shouldShowToolbar());
        }
        if (getContinueButton() != null) {
            getContinueButton().setOnClickListener(view -> submit());
        }
    }

    @Override
    protected void onStop() {
        onStartSubscriptions.clear();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    void registerInput(EditText field) {
        registerInput(field, true);
    }

    /** The done key of a field that submits runs the request as the continue button does. */
    void registerInput(EditText field, boolean submitOnDone) {
        if (submitOnDone) {
            field.setImeOptions(EditorInfo.IME_ACTION_DONE);
            field.setOnEditorActionListener((view, actionId, event) -> {
                if (!requestRunning) {
                    submit();
                }
                return true;
            });
        }
    }

    void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /** Kept until the screen stops. */
    void addOnStartSubscription(Subscription subscription) {
        onStartSubscriptions.add(subscription);
    }

    void submit() {
        if (!validateInput()) {
            return;
        }
        requestRunning = true;
        if (getContinueButton() != null) {
            getContinueButton().setEnabled(false);
        }
        addSubscription(performRequest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openNext, errorHandler));
    }

    private void openNext(Intent intent) {
        finishRequest();
        if (intent != null) {
            startActivity(intent);
        }
    }

    void finishRequest() {
        requestRunning = false;
        if (getContinueButton() != null) {
            getContinueButton().setEnabled(true);
        }
    }

    private void handleError(Throwable error) {
        finishRequest();
        Throwable parsed = ErrorParser.unwrap(error);
        String message = parsed instanceof RetrofitError ? null : parsed.getMessage();
        if (parsed instanceof RetrofitError) {
            BaseResponse<?> response = ErrorParser.parseBody((RetrofitError) parsed, BaseResponse.class);
            message = response != null ? response.getMessage() : null;
        }
        showError(message != null ? message : getString(R.string.error_completing_request));
    }

    protected void showError(String errorMessage) {
        new AlertDialog.Builder(this).setMessage(errorMessage).setPositiveButton(android.R.string.ok, null).show();
    }
}
