/*
 * Result of an operation: either Success, holding non-null data, or Failure, holding an error
 * text. Both carry a mutable code that defaults to 101 and a message that defaults to empty.
 * Equality and hash of each subclass come from its payload alone, so code and message never affect
 * them.
 */
package ui;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ApiResult<T> {
    /**
     * Every result starts with code 101; nothing in these classes changes it, though the field is
     * public.
     */
    public int code = 101;
    public String message = "";

    public static final class Success<T> extends ApiResult<T> {

        public final T data;

        public Success(T data) {
            // Passing null selects the marker constructor, which does the same as the no-argument
            // one.
            super(null);
            Preconditions.checkNotNullParameter(data, "data");
            this.data = data;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Success)) {
                return false;
            }
            Success other = (Success) obj;
            T t = this.data;
            return Preconditions.areEqual(t, other.data);
        }

        @Override
        public int hashCode() {
            // Matches equals, which compares only data.
            return this.data.hashCode();
        }

        @Override
        public String toString() {
            return AutoPayUtils.newBuilder("Success(data=").append(this.data).append(')').toString();
        }
    }

    /**
     * Carries no data; its type parameter only lets a failure stand for any ApiResult type.
     */
    public static final class Failure<T> extends ApiResult<T> {

        public final String errMessage;

        public Failure(String errMessage) {
            super(null);
            Preconditions.checkNotNullParameter(errMessage, "errMessage");
            this.errMessage = errMessage;
            // The error text is also the result's message, which most callers read.
            this.message = errMessage;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Failure)) {
                return false;
            }
            Failure other = (Failure) obj;
            return Preconditions.areEqual(this.errMessage, other.errMessage);
        }

        @Override
        public int hashCode() {
            return this.errMessage.hashCode();
        }

        @Override
        public String toString() {
            // The text form starts with "Error(errMessage=", not the class name.
            return AppUtils.appendChar(AutoPayUtils.newBuilder("Error(errMessage="), this.errMessage, ')');
        }
    }

    public ApiResult() {
    }

    public ApiResult(DefaultConstructorMarker defaultConstructorMarker) {
    }

    /**
     * Changes message only; a Failure's errMessage, and with it equality, stays as constructed.
     */
    public final void setMessage(String message) {
        this.message = message;
    }
}
