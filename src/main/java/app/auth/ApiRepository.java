/*
 * The private constructor blocks instances and outside subclasses; super(null) only satisfies
 * ApiClient's constructor.
 */
package app.auth;

/**
 * Another name of ApiClient under which callers send requests through its static forms
 * (ApiClient.post, ApiClient.request...).
 */
public abstract class ApiRepository extends ApiClient {

    private ApiRepository() {
        super(null);
    }
}
