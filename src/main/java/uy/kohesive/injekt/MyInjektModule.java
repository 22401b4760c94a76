package uy.kohesive.injekt;

import android.app.Application;

import uy.kohesive.injekt.api.InjektModule;
import uy.kohesive.injekt.api.InjektRegistrar;

/**
 * Registers the Application that extensions get with Injekt.get&lt;Application&gt;() and read
 * their settings from.
 */
public class MyInjektModule implements InjektModule {
    public static final MyInjektModule INSTANCE = new MyInjektModule();

    @Override
    public void registerWith(InjektRegistrar intoModule) {
        registerInjectables(intoModule);
    }

    @Override
    public void registerInjectables(InjektRegistrar registrar) {
        registrar.addSingleton(() -> Application.class, Application.getInstance());
    }
}
