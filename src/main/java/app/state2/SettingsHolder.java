package app.state2;

/**
 * Settings for a titled item with a URL, code and key, plus five styled text slots.
 */
public final class SettingsHolder {
    public String title;
    public String subtitle;
    public String url;
    public String code;
    public String key;
    public TextProperty colorPrimary;
    public TextProperty colorSecondary;
    public TextProperty colorTertiary;
    public TextProperty colorQuaternary;
    public TextProperty colorQuinary;
    public app.consent2.ConsentDataHandler cache = new app.consent2.ConsentDataHandler(15);

    {
        colorPrimary = new TextProperty();
        colorSecondary = new TextProperty();
        colorTertiary = new TextProperty();
        colorQuaternary = new TextProperty();
        colorQuinary = new TextProperty();
    }

}
