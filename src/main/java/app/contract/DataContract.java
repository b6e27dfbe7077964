/*
 * Lets a flow host pass one untyped value from step to step.
 */
package app.contract;

/**
 * A step of a multi-step flow that carries data: the host reads it with getData when moving on
 * and hands it to the next step with setData.
 */
public interface DataContract {
    Object getData();

    void setData(Object data);
}
