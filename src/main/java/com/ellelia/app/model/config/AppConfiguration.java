/*
 * Read-only holder of the snapshot's configuration, giving out its pixelboxx URL and script
 * entries.
 */
package com.ellelia.app.model.config;

public class AppConfiguration {

    private String pixelboxxUrl;

    private ScriptsData scripts;

    public String getPixelboxxUrl() {
        return pixelboxxUrl;
    }

    public ScriptsData getScripts() {
        return scripts;
    }
}
