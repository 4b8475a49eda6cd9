/*
 * Function0 that closes a BaseActivity when invoked; its which field chooses whether the store
 * page is opened first. Both branches return Unit, which is what Function0 callers expect.
 */
package app.base;

public final class ExitAction implements kotlin.jvm.functions.Function0<Object> {
    // 0 only finishes the activity; any other value opens the store page first.
    public final int which;
    public final BaseActivity activity;

    public ExitAction(BaseActivity baseActivity, int which) {
        this.which = which;
        activity = baseActivity;
    }

    @Override
    public final Object invoke() {
        switch (which) {
            case 0: {
                activity.finish();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                BaseActivity baseActivity = activity;
                // The page is opened before finish, so the launching activity is still valid when
                // openUrl runs.
                baseActivity.openUrl("market://details?id=com.example.shopapp", false);
                baseActivity.finish();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
