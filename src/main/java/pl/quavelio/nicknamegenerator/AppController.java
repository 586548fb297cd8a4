/*
 * Runs once per process before any activity starts, and the package-visible static context is set
 * only here, so code that reads it earlier gets null.
 */
package pl.quavelio.nicknamegenerator;

import android.app.Application;
import android.content.Context;

/**
 * The application class named in the manifest. It keeps the application context for the classes
 * that have none of their own and readies SharedPref before anything else uses it.
 */
public class AppController extends Application {
    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SharedPref.init(context);
    }
}
