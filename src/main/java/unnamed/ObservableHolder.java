package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class ObservableHolder {
    // "Nothing pending", so a posted null still counts as a value.
    public static final Object NOT_SET = new Object();
    public final Object dataLock = new Object();
    public Object pendingData = NOT_SET;
    private final ArrayList<Observer> observers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable postValueRunnable = new ActionTask(this, 21);

    public interface Observer {
        void onChanged(Object value);
    }

    public void observe(Observer observer) {
        observers.add(observer);
    }

    public void setValue(Object value) {
        for (Observer observer : observers) {
            observer.onChanged(value);
        }
    }

    // Only a post while none is pending posts the task, which delivers the last value posted.
    protected void postValue(Object value) {
        boolean postTask;
        synchronized (dataLock) {
            postTask = pendingData == NOT_SET;
            pendingData = value;
        }
        if (postTask) {
            mainHandler.post(postValueRunnable);
        }
    }
}
