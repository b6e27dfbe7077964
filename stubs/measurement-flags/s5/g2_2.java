// Stand-in for the minified flag supplier interface of Google Play services measurement (an internal
// class no registry serves under this name). Own code written from the app's calls; members the app
// calls only.
package s5;

/** A supplier of one measurement flag value. */
public interface g2_2 {
    Object zza();
}
