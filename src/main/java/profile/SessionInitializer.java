package profile;

import app.forms.ValidationCallback;
import app.shared.SessionProviders;
import app.shared.SessionSource;
import providers.Constants;
import providers.Provider;

import java.util.List;

public final class SessionInitializer implements ValidationCallback, Provider {

    public static final Provider INSTANCE = new SessionInitializer();

    @Override
    public Object get() {
        List items = Constants.items;
        return ((SessionSource) SessionProviders.provider.get()).getSession();
    }

    @Override
    public void onValidated() {
    }
}
