/*
 * Reports whether the app runs as the free version by reading a boolean preference under the same
 * string as Sku, where false or absent means free. GetInstance returns one shared object and sets
 * the static application context that the no-argument IsFreeVersion reads, so it must run before
 * that overload is used. One listener at a time may be registered; it is told the state at once,
 * and again whenever the billing side calls updateItemsStatus.
 */
package com.mivinia.speedtracker.entity;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.mivinia.speedtracker.billing.OnBuyResponseListener;

public class ApplicationStatus implements OnBuyResponseListener
{
    public static String Sku = "com.vallarel.speedtrackerinapp";

    public interface OnApplicationStatusChangedListener
    {
        void OnApplicationStatusChanged(boolean isFreeVersion);
    }

    public interface ApplicationStatatusRegistrator
    {
        void RegisterListener(OnApplicationStatusChangedListener listener);

        void UnregisterListener(OnApplicationStatusChangedListener listener);

        boolean IsApplicationFree();
    }

    private static volatile ApplicationStatus instance;
    private static Context appContext;

    private OnApplicationStatusChangedListener _listener = null;

    /**
     * Each call replaces the stored context with that activity's application context, which
     * outlives the activity.
     */
    public static ApplicationStatus GetInstance(Activity appContext)
    {
        if (instance == null)
        {
            synchronized (ApplicationStatus.class)
            {
                if (instance == null)
                {
                    instance = new ApplicationStatus();
                }
            }
        }
        ApplicationStatus.appContext = appContext.getApplicationContext();
        return instance;
    }

    public static boolean IsFreeVersion()
    {
        Log.d("HMfilterOkHttp", "IsFreeVersion 111 " + (!PreferenceManager.getDefaultSharedPreferences(appContext)
                .getBoolean("com.vallarel.speedtrackerinapp", false)));
        return !PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("com.vallarel.speedtrackerinapp", false);
    }
    public static boolean IsFreeVersion(Context context)
    {
        Log.d("HMfilterOkHttp", "IsFreeVersion 222 " + (!PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("com.vallarel.speedtrackerinapp", false)));
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("com.vallarel.speedtrackerinapp", false);
    }
    /**
     * Replaces any earlier listener rather than adding to it.
     */
    public void RegisterApplicationStatusListener(OnApplicationStatusChangedListener listener)
    {
        _listener = listener;
        if (listener != null)
        {
            listener.OnApplicationStatusChanged(IsFreeVersion());
        }
    }

    public void UnregisterApplicationStatusListener(OnApplicationStatusChangedListener listener)
    {
        // Clears the listener only if it is the one passed in.
        if (_listener == listener)
        {
            _listener = null;
        }
    }

    @Override
    public void updateItemsStatus()
    {
        // Copied to a local so that an unregister between the check and the call cannot make it
        // null.
        OnApplicationStatusChangedListener listener = _listener;
        if (listener != null)
        {
            listener.OnApplicationStatusChanged(IsFreeVersion());
        }
    }

    /**
     * Returns a fixed price string; the context is not used.
     */
    public String GetProVersionCost(Context context)
    {
        return "$3.99";
    }

    public void onDestroy()
    {
    }
}
