package unnamed;

import com.zalledex.ringtone.MyApplication;

// Ends a show flow with an event naming its kind (1: the app-open ad on coming to the foreground).
public final class ShowCallback {
    private final int kind;

    public ShowCallback(int kind) {
        this.kind = kind;
    }

    public void onShowAdComplete(MyApplication application) {
        application.logAdEvent("show_complete", null, "flow_" + this.kind);
    }
}
