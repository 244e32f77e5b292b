/*
 * Gets the WebView support-library provider factory by reflection. It finds the class loader that
 * loaded the WebView implementation, loads a glue class through that loader without initializing
 * it, and returns the result of that class's static factory method as an InvocationHandler.
 */
package app.proto;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class WebViewProviderLoader {

    public static InvocationHandler loadProviderFactory()
        throws ClassNotFoundException,
        IllegalAccessException,
        NoSuchMethodException,
        InvocationTargetException {
        ClassLoader clazzLoader;
        // From API 28 the loader is exposed publicly. Below API 28, the hidden static getFactory
        // is called reflectively and the class loader of the returned object's class is used
        // instead.
        if (Build.VERSION.SDK_INT >= 28) {
            clazzLoader = WebView.getWebViewClassLoader();
        } else {
            Object webViewFactory;
            try {
                Method getFactoryMethod = WebView.class.getDeclaredMethod("getFactory");
                getFactoryMethod.setAccessible(true);
                webViewFactory = getFactoryMethod.invoke(null);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Failures in this older-API lookup are wrapped unchecked, while the later lookups
                // propagate as the declared checked exceptions.
                throw new RuntimeException(e);
            }
            clazzLoader = webViewFactory.getClass().getClassLoader();
        }
        // Ask the support library glue code to do the rest of the reflection work:
        Class<?> reflectionUtilClazz =
            Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, clazzLoader);
        Method createProviderFactoryMethod =
            reflectionUtilClazz.getDeclaredMethod("createWebViewProviderFactory");
        // This is a static call with no arguments, and a result that is not an InvocationHandler
        // fails the cast with ClassCastException.
        return (InvocationHandler) createProviderFactoryMethod.invoke(null);
    }

}
