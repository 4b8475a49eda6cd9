/*
 * Timer task that starts a new thread running a TaskRunner built from itself: kind 0 passes code
 * 10, any other kind passes code 11.
 */
package app.monitor;

import app.dispatch.TaskRunner;

import java.util.TimerTask;

public final class DelayedTask extends TimerTask {

    public final SessionState owner;
    public final int index;
    public final int kind;

    public DelayedTask(SessionState s, int i, int k) {
        this.kind = k;
        this.owner = s;
        this.index = i;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            new Thread(new TaskRunner(this, 11)).start();
            return;
        }
        new Thread(new TaskRunner(this, 10)).start();
    }
}
