package com.jalnerel.forum;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import de.greenrobot.event.EventBus;

public class MyApplication extends Application {

    private static EventBus bus;

    public static EventBus getBus() {
        return bus;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bus = new EventBus();
        Fresco.initialize(this);
    }
}
