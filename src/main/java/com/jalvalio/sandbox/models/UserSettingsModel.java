/*
 * One user_settings row as a name and a string value, plus two known names.
 */
package com.jalvalio.sandbox.models;

public class UserSettingsModel {
    public static final String NAME_COIN = "coin";
    public static final String NAME_APP_VERSION = "app_version";

    public long id;
    public String name;
    public String value;
}
