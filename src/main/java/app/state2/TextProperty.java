package app.state2;

import app.events.SessionHelper;

/**
 * Text styling read from string settings; fontSize is left out of toString.
 */
public final class TextProperty {
    public SessionHelper fontProperty = new SessionHelper(8);
    public String textAlignment;
    public String textColor;
    public String showText;
    public String text;
    public int fontSize;

    public final boolean isShowText() {
        // Only the text true, in any letter case, counts; null or any other value gives false.
        return String.valueOf(true).equalsIgnoreCase(this.showText);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TextProperty{fontProperty=");
        sb.append(this.fontProperty);
        sb.append(", textAlignment='");
        sb.append(this.textAlignment);
        sb.append("', textColor='");
        sb.append(this.textColor);
        sb.append("', showText='");
        sb.append(this.showText);
        sb.append("', text='");
        // The closing quote and brace, the text and the builder are handed to appendAndBuild,
        // which produces the returned string.
        return app.text.UrlBuilder.appendAndBuild(this.text, "'}", sb);
    }
}
