/*
 * Immutable pair of a url and a destinationPath string, with value equality over both fields and a
 * readable text form.
 */
package app.pdf;

import app.billing.ui.AppUtils;

import app.billing.ui.AutoPayUtils;

import checks.Preconditions;

public final class RemotePdfData {
    public final String destinationPath;
    public final String url;

    public RemotePdfData(String url, String destinationPath) {
        this.url = url;
        this.destinationPath = destinationPath;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemotePdfData)) {
            return false;
        }
        RemotePdfData remotePdfData = (RemotePdfData) obj;
        // Two instances are equal only when both the url and the destinationPath match.
        if (!Preconditions.equal(this.url, remotePdfData.url)) {
            return false;
        }
        if (!Preconditions.equal(this.destinationPath, remotePdfData.destinationPath)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines 31 times the url hash with the path hash; a null field throws
        // NullPointerException, since the constructor does not reject nulls.
        return (this.url.hashCode() * 31) + this.destinationPath.hashCode();
    }

    public String toString() {
        // Produces text of the form RemotePDFData(url=u, destinationPath=p).
        StringBuilder builder = AutoPayUtils.newBuilder("RemotePDFData(url=");
        builder.append(this.url);
        builder.append(", destinationPath=");
        return AppUtils.appendAndFinish(builder, this.destinationPath, ')');
    }
}
