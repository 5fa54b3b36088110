package com.telteria.wilddogcore;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to get access to the instance of TelteriaOptions initialized.
 * This class encapsulated an "APP" object, which can be initialized more than once and got by name
 */

public class TelteriaApp {

    public static final String DEFAULT_APP_NAME = "[default]";

    private final Context applicationContext;
    private final TelteriaOptions telteriaOptions;
    /**
     * Always replaced by the constructor argument, so this default value is never observed.
     */
    private String appName = DEFAULT_APP_NAME;

    /**
     * Registry of apps by name. It stays null until the first createApp call, so getInstance must
     * come after an initializeApp.
     */
    private static Map<String, TelteriaApp> instances;



    protected TelteriaApp(Context context, String name, TelteriaOptions options) {

        this.telteriaOptions = options;
        this.applicationContext = context;
        this.appName = name;

    }

    /**
     * Entry point to Telteria. Initialize and Get Telteria instance.
     *
     * createing with TelteriaOptions as its 2nd parameter and without name can be used only once.
     *
     * @param context
     * @param options
     * @return TelteriaApp instance
     */
    public static TelteriaApp initializeApp(Context context, TelteriaOptions options){

        return createApp(context,options,DEFAULT_APP_NAME);
    }

    /**
     * Entry point to Telteria. Initialize and Get Telteria instance.
     *
     * creating with TelteriaOptions as its 2nd parameter and with name can be used only once per name
     *
     * @param context
     * @param options
     * @param name
     * @return TelteriaApp instance
     */
    public static TelteriaApp initializeApp(Context context, TelteriaOptions options, String name){

        // Named apps must use a non-empty name other than the default name. This keeps the default
        // slot for the two-argument initializeApp.
        if (TextUtils.isEmpty(name)){
            throw new RuntimeException("The name of instance can't be empty ! please set it");

        }
        if (DEFAULT_APP_NAME.equals(name)) {
            throw new IllegalArgumentException("Your name argument is Illegal!");
        }

        return createApp(context,options,name);
    }

    private static TelteriaApp createApp(Context context, TelteriaOptions options, String name){

        // All input is checked before the registry is touched, so failed input leaves no entry
        // behind.
        if (context == null) {
            throw new NullPointerException("Your Context can't be empty!");
        }
        if (options == null) {
            throw new NullPointerException("Your TelteriaOptions can't be empty!");
        }
        if (TextUtils.isEmpty(options.getSyncUrl())){
            throw new NullPointerException("Your SyncUrl can't be empty!");
        }

        if(instances == null){
            instances = new HashMap<>();
        }

        // A second call with the same name throws, and the first registered app is kept.
        TelteriaApp app1 = instances.get(name);
        if(app1 != null){
            throw new IllegalStateException("You can't call initializeApp() more than once !");
        }

        TelteriaApp telteriaApp = new TelteriaApp(context,name,options);

        instances.put(name,telteriaApp);

        return telteriaApp;

    }

    /**
     * get default instance if you have already called {@link TelteriaApp#initializeApp(Context, TelteriaOptions) }
     *
     * @return the default TelteriaApp instance
     */
    public static TelteriaApp getInstance(){

        // Returns null when only named apps were created. Unlike the named lookup, it does not
        // throw.
        return instances.get(DEFAULT_APP_NAME);
    }

    /**
     * get instance by name if you have already called {@link TelteriaApp#initializeApp(Context, TelteriaOptions, String) }
     * with this name
     *
     * @param name
     * @return TelteriaApp instance. Throw a runtimeExeception if not found.
     */
    public static TelteriaApp getInstance(String name){

        if (TextUtils.isEmpty(name)){
            throw new RuntimeException("The name of instance you want to get can't be empty ! please set it");

        }

        // An unknown name throws, never returns null.
        TelteriaApp app = instances.get(name);
        if (app == null) {
            throw new RuntimeException("The TelteriaApp you want to get is not found ");
        }

        return app;

    }


    /**
     * Accessor getter of context
     *
     * @return Context
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Accessor getter of name
     *
     * @return String
     */
    public String getName(){
        return appName;
    }

    /**
     * Accessor getter of TelteriaOptions
     *
     * @return TelteriaOptions
     */
    public TelteriaOptions getTelteriaOptions() {
        return telteriaOptions;
    }

}
