package reactive;

/**
 * The receiver a source hands its values to; app.network.BaseAdapterModule.subscribeActual
 * attaches one. No member of it is called by the code.
 */
public interface Subscriber {
}
