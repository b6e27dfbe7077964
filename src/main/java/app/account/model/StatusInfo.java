/*
 * Holds an integer status code with a message that starts empty.
 */
package app.account.model;

import org.jetbrains.annotations.NotNull;

public final class StatusInfo {
   public int code;
   @NotNull
   public String message = "";
}
