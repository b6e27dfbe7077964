/*
 * Represents a server error as an exception holding a numeric code and a message; the message is
 * also passed to Exception. Two instances are equal when both fields match.
 */
package com.pelnelio.scmdataprovider.exception;

import checks.Preconditions;

public final class ServerException extends Exception {
  public final int code;
  
  public final String errorMessage;
  
  public ServerException(int paramInt, String paramString) {
    super(paramString);
    this.code = paramInt;
    this.errorMessage = paramString;
  }
  
  public boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof ServerException))
      return false; 
    // Example: (404, "x") and (404, "y") are not equal because the messages differ, even though
    // the codes match.
    return (this.code != ((ServerException)other).code) ? false : (!Preconditions.areEqual(this.errorMessage, ((ServerException)other).errorMessage) ? false : true);
  }
  
  public int hashCode() {
    int result = this.code;
    // Combines the fields as code * 31 + message hash, which fits equals; for code 500 that is
    // 15500 plus the message's hashCode.
    return result * 31 + this.errorMessage.hashCode();
  }
  
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ServerException(code=");
    sb.append(code);
    sb.append(", errorMessage=");
    return sb.append(errorMessage).append(')').toString();
  }
}
