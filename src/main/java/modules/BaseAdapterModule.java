package modules;

/**
 * Base of the view holders' module classes ("...Module", "...Views"): each keeps the views of
 * one list row that its delegate finds and binds.
 */
public abstract class BaseAdapterModule {
}
