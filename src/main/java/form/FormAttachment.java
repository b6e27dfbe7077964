/*
 * Holds one upload of a dynamic form: which file was sent, which field it belongs to, and what the
 * server returned.
 */
package form;

/**
 * A file attached to a dynamic form field: the local path uploaded, the field it belongs to and
 * the server's answer to the upload, which the form submission then refers to.
 */
public final class FormAttachment {
    public String path = "";
    public int fieldId;
    public String response = "";
}
