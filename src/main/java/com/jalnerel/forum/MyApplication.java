/*
 * Creates the app-wide EventBus and starts Fresco, once per process. getBus returns null until
 * onCreate has run, and every caller gets the same bus instance.
 */
package com.jalnerel.forum;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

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
        // Native code is off (see the manifest), so Fresco decodes in Java.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }
}
