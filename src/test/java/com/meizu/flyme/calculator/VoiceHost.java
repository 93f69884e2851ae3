/*
 * Makes the voice assistant look installed to the app's package manager, with a package entry
 * under its package name. It also sets up a voice service through Robolectric and registers that
 * service's onBind binder for a bind intent with the service action and that package. A later
 * bindService call with a matching intent then connects to the real service object instead of
 * finding nothing.
 */
package com.meizu.flyme.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import voice.assistant.VoiceAssistantService;

/** Installs the voice assistant stand-in as the device would: its package, and its bound service. */
final class VoiceHost {
    static final String PACKAGE = "com.meizu.voiceassistant";

    static void install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionCode = 7000001;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent bind = new Intent("com.meizu.voiceassistant.support.VoiceService").setPackage(PACKAGE);
        // The service is created and set up before onBind is called, and the binder it returns is
        // the one every matching bind gets.
        VoiceAssistantService service = Robolectric.setupService(VoiceAssistantService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(PACKAGE, VoiceAssistantService.class.getName()), service.onBind(bind));
    }

    private VoiceHost() {
    }
}
