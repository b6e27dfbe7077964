/*
 * Carries a result code plus response and path strings.
 */
package app.form;

public final class ApiResult {
    public int code;
    public String response;
    public String path;

    public ApiResult() {
        this(0, null, null, 7);
    }

    /**
     * Set bits 1, 2 and 4 of i2 default code to 0 and response and path to empty; the no-argument
     * constructor passes 7, defaulting all three.
     */
    public ApiResult(int i, String str, String str2, int i2) {
        String str3 = "";
        i = (i2 & 1) != 0 ? 0 : i;
        str = (i2 & 2) != 0 ? str3 : str;
        str2 = (i2 & 4) != 0 ? str3 : str2;

        this.code = i;
        this.response = str;
        this.path = str2;
    }
}
