/*
 * Mutable holder of a title, subtitle and footer, each starting as the empty string, plus an int
 * kind fixed at construction. The setters switch on kind, but both branches assign the value the
 * same way.
 */
package app.textstyle;

public final class TextHolder {

    public final int kind;

    public String title;

    public String subtitle;

    public String footer;


    public TextHolder(int kind) {
        this.kind = kind;
        this.title = "";
        this.subtitle = "";
        this.footer = "";
    }

    public final void setFooter(String footer) {
        // Any kind, including 1, takes the same path, so the result is just footer being replaced.
        switch (kind) {
            case 1:
                this.footer = footer;
                return;
            default:
                this.footer = footer;
                return;
        }
    }

    public final void setSubtitle(String subtitle) {
        switch (kind) {
            case 1:
                this.subtitle = subtitle;
                return;
            default:
                this.subtitle = subtitle;
                return;
        }
    }

    public final void setTitle(String title) {
        switch (kind) {
            case 1:
                this.title = title;
                return;
            default:
                this.title = title;
                return;
        }
    }
}
